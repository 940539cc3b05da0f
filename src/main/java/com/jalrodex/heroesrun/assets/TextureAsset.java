/*
 * Holds one image through FrameLoader. The static load only makes a handle; retain or prepare read
 * the file synchronously through the asset manager, and unload drops the region. getTexture,
 * getWidth and getHeight read the region, which wraps the whole texture, so they need the image
 * loaded.
 */
package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** One image, loaded through the asset manager while it is held. */
public class TextureAsset extends FrameLoader {

	/** 2 = linear filtering. */
	protected byte mode;

	/** The whole image, null while unloaded. */
	protected TextureRegion region;

	protected TextureAsset(String name, byte mode) {
		super(name);
		this.mode = mode;
	}

	/** Makes the handle; nothing is loaded yet. */
	public static TextureAsset load(String name, byte mode) {
		return new TextureAsset(name, mode);
	}

	/** Loads the image now, without holding it. */
	public void prepare() {
		// Loads the image without touching the hold count, so no later release pairs with this
		// call.
		load();
	}

	@Override
	protected void load() {
		queueLoad();
		fetch();
	}

	@Override
	protected void unload() {
		Assets.unload(name);
		// The region is cleared even if the asset manager still counts another user of the file.
		region = null;
	}

	@Override
	protected void queueLoad() {
		Assets.load(name, Texture.class);
	}

	@Override
	protected void fetch() {
		Assets.finishLoading(name);
		Texture texture = Assets.get(name);
		// Any other mode keeps the texture's default filtering.
		if (mode == 2) {
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		}
		region = new TextureRegion(texture);
	}

	public TextureRegion getTexture() {
		return region;
	}

	public int getWidth() {
		return region.getRegionWidth();
	}

	public int getHeight() {
		return region.getRegionHeight();
	}
}
