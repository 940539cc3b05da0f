package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/** A sprite that draws a single region. */
public class RegionSprite extends BaseEntity {
	
	/** Rendering layer. */
	protected int layer;
	
	/** Sprite region. */
	protected TextureRegion region;
	
	/** Offset of the center. */
	protected final Vector2 offset = new Vector2();
	
	/** Alpha. */
	protected float alpha;

	/** Settings.
	 * @param region  sprite to draw
	 * @param ox      x offset of center
	 * @param oy      y offset of center
	 * @param layer   rendering layer
	 */
	public RegionSprite(TextureRegion region, float ox, float oy, int layer) {
		this.region = region;
		this.layer  = layer;
		alpha       = 1.0f;
		// offset is final, so it is filled in place rather than reassigned.
		offset.set(ox, oy);
	}

	/** Settings.
	 * @param region  sprite to draw
	 * @param layer   rendering layer
	 */
	public RegionSprite(TextureRegion region, int layer) {
		// Uses a zero offset, so the region is drawn at the given position.
		this(region, 0.0f, 0.0f, layer);
	}

	/** Width of the region. */
	public float getWidth() {
		return region.getRegionWidth();
	}

	/** Draw the region at the given position plus the offset. */
	public void draw(Canvas canvas, float cx, float cy) {
		// The offset is added to the caller's position on every draw, and the layer is passed
		// through unchanged.
		canvas.draw(region, cx + offset.x, cy + offset.y, layer);
	}

	/** Height of the region. */
	public float getHeight() {
		return region.getRegionHeight();
	}
	
	/** @see com.badlogic.gdx.utils.Disposable#dispose() */
	@Override
	public void dispose() {
		// After dispose, region is null, so the width, height and draw methods must not be called.
		region  = null;
	}
}
