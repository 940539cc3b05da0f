/*
 * Integrates speed over elapsed time into a running total. For example, speed 300 over 0.5 seconds
 * adds 150. Disposing resets the total to zero.
 */
package com.jalrodex.heroesrun.entity;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Canvas;

public class Accumulator implements Disposable {

	private float total;

	public Accumulator(int value) {
		total = 0;
	}

	public float getTotal() {
		return total;
	}

	public void accumulate(float elapsed, float speed) {
		total += speed * elapsed;
	}

	public void draw(Canvas canvas, float x, float y) {

	}

	@Override
	public void dispose() {
		total = 0;
	}
}
