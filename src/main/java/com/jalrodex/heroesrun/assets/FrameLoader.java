/*
 * Reference-counts assets: retain loads an asset on its first hold and release unloads it on the
 * last. Subclasses say how their file is queued, fetched and let go, and their load runs queueLoad
 * and then fetch, which blocks until the file is in. isReady pumps the shared asset manager for
 * loads queued in the background.
 */
package com.jalrodex.heroesrun.assets;

/**
 * An asset that stays loaded while something holds it. The first retain loads it and the last
 * release unloads it.
 */
public abstract class FrameLoader {

	/** File name of the asset. */
	protected String name;

	/** Number of holders. */
	protected int holds;

	protected FrameLoader(String name) {
		this.name = name;
	}

	/** Load the asset now. */
	protected abstract void load();

	/** Let go of the loaded asset. */
	protected abstract void unload();

	/** Ask the asset manager to load the asset in the background. */
	protected abstract void queueLoad();

	/** Take the asset from the asset manager. */
	protected abstract void fetch();

	/**
	 * The post-increment compares the old count, so only the step from 0 to 1 loads. Two retains
	 * followed by one release leave the asset loaded.
	 */
	public static void retain(FrameLoader asset) {
		if (asset.holds++ == 0) {
			asset.load();
		}
	}

	public static void release(FrameLoader asset) {
		// The pre-decrement compares the new count, so only the step to 0 unloads. A release with
		// no matching retain takes the count below zero, and then nothing unloads.
		if (--asset.holds == 0) {
			asset.unload();
		}
	}

	/**
	 * A null array is skipped, so callers with no asset list can call these without checking.
	 */
	public static void retainAll(FrameLoader[] assets) {
		if (assets != null) {
			for (int i = 0; i < assets.length; i++) {
				retain(assets[i]);
			}
		}
	}

	public static void releaseAll(FrameLoader[] assets) {
		if (assets != null) {
			for (int i = 0; i < assets.length; i++) {
				release(assets[i]);
			}
		}
	}

	/**
	 * Pumps the asset manager for up to the given time.
	 * @return true when no queued load is left
	 */
	public static boolean isReady(int millis) {
		return Assets.update(millis);
	}
}
