/*
 * Wraps a texture atlas whose life follows FrameLoader's hold count. load queues the file and then
 * blocks until the asset manager has it. findRegion reads from the atlas, so it needs a current
 * hold.
 */
package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A texture atlas, loaded through the asset manager while it is held. */
public class AtlasAsset extends FrameLoader {

	protected TextureAtlas atlas;

	public AtlasAsset(String name) {
		super(name);
	}

	@Override
	public void load() {
		queueLoad();
		fetch();
	}

	@Override
	protected void unload() {
		Assets.unload(name);
		// The asset manager may still count another user of the file, so the atlas is dropped only
		// once the file is really gone.
		if (!Assets.isLoaded(name)) {
			atlas = null;
		}
	}

	@Override
	protected void queueLoad() {
		Assets.load(name, TextureAtlas.class);
	}

	@Override
	protected void fetch() {
		Assets.finishLoading(name);
		atlas = Assets.get(name);
	}

	public TextureRegion findRegion(String name) {
		return atlas.findRegion(name);
	}
}
