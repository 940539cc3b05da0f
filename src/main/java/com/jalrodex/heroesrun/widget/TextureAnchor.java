/*
 * An Anchor backed by one texture: load retains it with FrameLoader and copies its size into width
 * and height, draw places it at the given point, and dispose releases it. The size reads 0 until
 * load runs.
 */
package com.jalrodex.heroesrun.widget;

import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.assets.TextureAsset;

public class TextureAnchor extends Anchor {
	protected TextureAsset region;

	public TextureAnchor(TextureAsset region) {
		this.region = region;
	}

	@Override
	public void load() {
		super.load();
		FrameLoader.retain(region);
		this.width = region.getWidth();
		this.height = region.getHeight();
	}

	@Override
	public void draw(Canvas canvas, float x, float y) {
		super.draw(canvas, x, y);
		canvas.draw(region, x, y);
	}

	@Override
	public void dispose() {
		super.dispose();
		FrameLoader.release(region);
		region = null;
	}
}
