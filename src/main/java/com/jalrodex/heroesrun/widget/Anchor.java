package com.jalrodex.heroesrun.widget;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Canvas;

/**
 * Base with no-op hooks. Subclasses fill x and y.
 */
public class Anchor implements Disposable {
	protected float x, y;

	public void load() {
		
	}

	public void draw(Canvas canvas,float x,float y) {
		
	}
	
	public float getX() {
		return x;
	}

	@Override
	public void dispose() {
		
	}

	public float getY() {
		return y;
	}
}
