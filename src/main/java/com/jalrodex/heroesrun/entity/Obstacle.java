package com.jalrodex.heroesrun.entity;

import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.stage.Collider;
import com.jalrodex.heroesrun.stage.StageManager;

public abstract class Obstacle extends Collider {
	public Obstacle() {
	}

	public Obstacle(byte type, int id, byte stage, float x, float y) {
		layer = id;
		kind = stage;
		setX(x);
		setY(y);
	}

	@Override
	public abstract float getHalfWidth();

	/**
	 * Horizontal distance from the view's left edge, which turns negative once it has passed.
	 */
	@Override
	public float getScreenX() {
		return getPositionX() - StageManager.getInstance().getScrollX();
	}

	/**
	 * Off screen once the right edge is more than 20 units left of the view.
	 */
	public boolean isOffScreen() {
		return getScreenX() + getHalfWidth() < -20.0f;
	}

	public void draw(Canvas canvas, float cameraX, float cameraY) {
	}

	@Override
	public void dispose() {
		reset();
	}

	public void reset() {
	}

	public void update(float elapsed, float scroll) {
	}
}
