/*
 * Draws three parallax background layers for a stage level, each tiled horizontally every 1280
 * units. scroll advances each layer by speed times its factor (0.6, 0.7, 0.8), but only after
 * start has been called. draw then repeats the layer's texture from its wrapped position.
 */
package com.jalrodex.heroesrun.entity;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;

public class ScrollingBackground implements Disposable {
	final float[] parallax = {
		0.6f,
		0.7f,
		0.8f
	};
	/**
	 * Vertical offsets per level, one per layer, picked by level in draw.
	 */
	final float[][] offsets = {
		{
			0.0f,
			-320.0f,
			0.0f
		},
		{
			0.0f,
			-600.0f,
			0.0f
		},
		{
			0.0f,
			-410.0f,
			0.0f
		}
	};
	float[] positions;
	float[] speeds;
	boolean scrolling;
	TextureAsset[] tiles;
	byte level;

	public ScrollingBackground(byte level) {
		tiles = Assets.Textures.stageBg[level];
		positions = new float[3];
		speeds = new float[3];
		this.level = level;
	}

	public void start() {
		scrolling = true;
	}

	public void setLevel(byte level) {
		this.level = level;
		tiles = null;
		tiles = Assets.Textures.stageBg[level];
	}

	public void scroll(float elapsed, float speed) {
		if(!scrolling) {
			return;
		}

		for(int i = 0; i < 3; i++) {
			speeds[i] = parallax[i] * speed;
			positions[i] += speeds[i] * elapsed;
		}
	}

	public void draw(Canvas canvas, float cameraX, float cameraY) {
		if(tiles == null) {
			return;
		}

		for(int i = 0; i < 3 && i < tiles.length; i++) {
			// Example: position 1500 gives pos 220 and start 1280. Tiles draw at cameraX-220 and
			// cameraX+1060, then start reaches 3840, which passes 2780 and ends the loop.
			float start = positions[i] - positions[i] % 1280.0F;
			float pos = positions[i] % 1280.0F;

			for(int repeat = 0; start < 1280.0F + positions[i]; repeat++) {
				canvas.draw(tiles[i], cameraX - pos + repeat * 1280.0F, cameraY + 1080.0F + offsets[level][i], 36);

				start += 1280.0F;
			}
		}
	}

	@Override
	public void dispose() {
		tiles = null;
	}
}
