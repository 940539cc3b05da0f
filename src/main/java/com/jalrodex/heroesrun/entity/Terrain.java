/*
 * Models a ground piece whose id (22 to 26) picks both a decor sprite and a hit shape from
 * HIT_SHAPES. getSurfaceY gives the ground height under a hero x. Flat pieces use the sprite top
 * plus 35, while id 25 interpolates between its shape points. update asks StageManager to remove
 * the piece once it scrolls off screen.
 */
package com.jalrodex.heroesrun.entity;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.stage.StageManager;

public class Terrain extends Obstacle {
	/**
	 * Each shape lists points as an x offset from the piece's left edge and a height above its y.
	 */
	public static final float[][][] HIT_SHAPES = {
		{
		    {
		        0.0F,
		        237.0F
		    },
		    {
		        84F,
		        237.0F
		    }
		},
		{
		    {
		        0.0F,
		        238.0F
		    },
		    {
		        97F,
		        238.0F
		    }
		},
		{
		    {
		        0.0F,
		        238.0F
		    },
		    {
		        101F,
		        238.0F
		    }
		},
		{
		    {
		        0.0F,
		        263.0F
		    },
		    {
		        193F,
		        345F
		    }
		},
		{
		    {
		        0.0F,
		        152.0F
		    },
		    {
		        64.0F,
		        147F
		    }
		}
	};
	protected float[][] points;
	protected int index;
	protected TextureAsset sprite;

	public Terrain(byte type, int id, byte mod, float x, float y) {
		super(type, id, mod, x, y);
		points = new float[0][];
		group = 2;
		index = id - 22;
		sprite = Assets.Textures.stageDecor[index];
		loadPoints();
		setX(x);
	}

	@Override
	public void draw(Canvas canvas, float x, float y) {
		canvas.draw(sprite, getScreenX() + x, getY() + y, 36);

		// With the Android TV flag set, a red rectangle is also filled over the piece, shifted 35
		// units like the flat surface in getSurfaceY.
		if(GameFlags.isAndroidTv) {
			canvas.fillRect(new Color(Color.RED), x + getScreenX(), y + getY() + 35F, (int) getHalfWidth(), (int) getHalfHeight(), 36);
		}
	}

	public float getSurfaceY(float heroX) {
		int i = 0;
		float surfaceY = 1080.0F;

		switch(layer) {
		case 22:
		case 23:
		case 24:
		case 26:
			surfaceY = getY() - getHalfHeight() + 35F;
			break;
		case 25:
			// Applies only when heroX lies within the piece; otherwise 1080 is returned.
			if(getPositionX() <= heroX && getPositionX() + getHalfWidth() >= heroX && points != null) {
				for(i = 0; i < points.length; i++) {
					if(heroX == getPositionX() + points[i][0]) {
						return getY() - points[i][1];
					}
				}

				// interpolate linearly on the segment that contains heroX
				for(i = 0; i < points.length - 1; i++) {
					float pX1 = getPositionX() + points[i][0];
					float pX2 = getPositionX() + points[i + 1][0];
					float pY1 = points[i][1];
					float y2 = points[i + 1][1];
					if(pX1 <= heroX && pX2 >= heroX) {
						// Example: shape 3 at x 1000 with heroX 1100 gives relY = 100*82/193 ≈
						// 42.5, so the surface is getY() - 305.5.
						float relY = (heroX - pX1) * (y2 - pY1) / (pX2 - pX1);
						return getY() - (pY1 + relY);
					}
				}
			}
			return surfaceY;
		default:
			return surfaceY;
		}
		return surfaceY;
	}

	@Override
	public void update(float elapsed, float scroll) {
		if(isOffScreen()) {
			StageManager.getInstance().removePit(this);
		}
	}

	@Override
	public float getCenterX() {
		return getPositionX() + getHalfWidth() / 2.0f;
	}

	@Override
	public float getHalfWidth() {
		if(sprite != null) {
			// Width is padded by 20; it is zero without a sprite.
			return sprite.getWidth() + 20;
		}
		return 0.0F;
	}

	@Override
	public float getHalfHeight() {
		if(sprite != null) {
			return sprite.getHeight();
		}
		return 0.0F;
	}

	@Override
	public float getScreenX() {
		return getPositionX() - StageManager.getInstance().getScrollX();
	}

	/**
	 * index is id minus 22, so ids 22 to 26 map to shapes 0 to 4.
	 */
	void loadPoints() {
		points = HIT_SHAPES[index];
	}
}
