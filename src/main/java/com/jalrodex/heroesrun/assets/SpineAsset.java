package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/** Represents an asset containing assets for a spine animation. */
public class SpineAsset extends FrameLoader {
	
	/** Texture atlas. */
	protected TextureAtlas atlas;
	
	/** Loader. */
	protected SkeletonJson skeletonJson;
	
	/** Skeleton data. */
	protected SkeletonData skeletonData;
	
	/** State data. */
	protected AnimationStateData stateData;
	
	/** Settings. */
	protected SpineAsset(String name) {
		super(name);
	}

	/** @see FrameLoader#load() */
	@Override
	public void load() {
		
		//Make sure atlas is loaded
		Assets.load(name + ".atlas", TextureAtlas.class);
		// The atlas load is queued on every call, but the skeleton is built only the first time,
		// while atlas is still null.
		if (atlas == null) {
			// This blocks until the atlas is ready, because buildSkeleton needs it.
			Assets.finishLoading(name + ".atlas");
			atlas = Assets.get(name + ".atlas");
			
			buildSkeleton();
		}
	}
	
	/** @see FrameLoader#unload() */
	@Override
	public void unload() {
		
		//Allow automatic unloading of all assets
		if (atlas != null) {
			Assets.unload(name + ".atlas");
			// If Assets still reports the atlas as loaded, the atlas and skeleton are both kept.
			if (!Assets.isLoaded(name + ".atlas")) {
				atlas = null;
			}
		}
		
		// The skeleton objects were built from the atlas, so they are cleared only together with
		// it.
		if (atlas == null) {
			skeletonJson = null;
			skeletonData = null;
			stateData    = null;
		}
	}
	
	/** @see FrameLoader#queueLoad() */
	@Override
	protected void queueLoad() {
		Assets.load(name + ".atlas", TextureAtlas.class);
	}
	
	/** @see FrameLoader#fetch() */
	@Override
	protected void fetch() {
		if (atlas == null) {
			Assets.finishLoading(name + ".atlas");
			atlas = Assets.get(name + ".atlas");
			
			buildSkeleton();
		}
	}
	
	/** Create an actor for this spine data.
	 * @return newly created actor
	 */
	public SpineActor createActor() {
		return new SpineActor(this);
	}
	
	/** Generate the skeleton once the atlas has been loaded. */
	public void buildSkeleton() {
		// This needs atlas to be set first. The json file shares the asset name, e.g. "name.atlas"
		// and "name.json".
		skeletonJson = new SkeletonJson(atlas);
		skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(name + ".json"));
		stateData    = new AnimationStateData(skeletonData);
	}
}
