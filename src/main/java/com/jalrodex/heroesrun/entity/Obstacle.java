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
	 * Horizontal distance from the hero, which turns negative once the hero has passed.
	 */
	@Override
	public float getHeightAboveGround() {
		return getPositionX() - StageManager.getInstance().getHeroX();
	}

	/**
	 * Off screen once the right edge is more than 20 units behind the hero.
	 */
	public boolean isOffScreen() {
		return getHeightAboveGround() + getHalfWidth() < -20.0f;
	}

	public void draw(Canvas canvas, float cameraX, float cameraY) {
	}

	@Override
	public void reset() {
	}

	public void update(float elapsed, float scroll) {
	}
}
