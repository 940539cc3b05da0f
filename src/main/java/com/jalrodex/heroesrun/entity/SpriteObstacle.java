/*
 * Places a single-sprite stage object whose id chooses its texture, its kind value, its draw
 * offset and its off-screen rule. The constructor resolves the sprite from Assets by id. update
 * asks StageManager to remove the object once isOffScreen holds. draw positions it relative to the
 * scroll position plus the camera. Ids 55 and 56 are transition images drawn shifted left by 880
 * and 640 units.
 */
package com.jalrodex.heroesrun.entity;

import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.stage.StageManager;

public class SpriteObstacle extends Obstacle {
	protected TextureAsset sprite;

	public SpriteObstacle(byte type, int id, byte stage, float x, float y) {
		super(type, id, stage, x, y);
		group = 2;

		switch(id) {
		case 27:
		case 28:
			// Ids 27 and 28 select stageObjects[type][0] and [1].
			sprite = Assets.Textures.stageObjects[type][id - 27];
			kind = 1;
			break;
		case 57:
			sprite = Assets.Textures.stageBg[3][0];
			kind = 5;
			break;
		case 55:
			sprite = Assets.Textures.transition[0];
			kind = 1;
			break;
		case 56:
			sprite = Assets.Textures.transition[1];
			kind = 3;
			break;
		default:
			break;
		}
		setX(x);
	}

	@Override
	public void draw(Canvas canvas, float x, float y) {
		// layer holds the id passed to the constructor, set by Obstacle.
		switch(layer) {
		case 27:
		case 28:
			canvas.draw(sprite, x + getScreenX(), y + getY(), 36);
			break;
		case 57:
			canvas.draw(sprite, x + getScreenX(), y + getY(), 36);
			break;
		case 55:
			canvas.draw(sprite, x + getScreenX() - 240F - 640F, y + getY() - 100F, 36);
			break;
		case 56:
			canvas.draw(sprite, x + getScreenX() - 640F, y + getY() + 60F, 36);
			break;
		default:
			break;
		}
	}

	@Override
	public void reset() {
		sprite = null;
	}

	@Override
	public void update(float elapsed, float scroll) {
		if(isOffScreen()) {
			StageManager.getInstance().removeTrap(this);
		}
	}

	@Override
	public float getCenterX() {
		// Adds half of getHalfWidth, which here returns the sprite's width.
		return getPositionX() + getHalfWidth() / 2.0f;
	}

	@Override
	public float getHalfWidth() {
		return sprite.getWidth();
	}

	@Override
	public float getHalfHeight() {
		return sprite.getHeight();
	}

	@Override
	public float getScreenX() {
		return getPositionX() - StageManager.getInstance().getScrollX();
	}

	@Override
	public boolean isOffScreen() {
		// Transition sprites 55 and 56 stay until 300 extra units left of the view. Unknown ids are
		// never off screen.
		switch(layer) {
		case 55:
		case 56:
			return getScreenX() + getHalfWidth() + 300.0f < 0;
		case 57:
		case 27:
		case 28:
			return getScreenX() + getHalfWidth() < 0;
		default:
			return false;
		}
	}
}
