/*
 * Gives other widgets a sized, disposable drawable: getWidth and getHeight read plain fields,
 * which stay 0 unless a subclass such as TextureAnchor assigns them.
 */
package com.jalrodex.heroesrun.widget;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Canvas;

/**
 * Base with no-op hooks. Subclasses fill width and height.
 */
public class Anchor implements Disposable {
	protected float width, height;

	public void load() {
		
	}

	public void draw(Canvas canvas,float x,float y) {
		
	}
	
	public float getWidth() {
		return width;
	}

	@Override
	public void dispose() {
		
	}

	public float getHeight() {
		return height;
	}
}
