/*
 * Opens a looping music stream from an internal file the first time play runs. The stream stays
 * open across stops, so later plays reuse it. Volume and looping are set again on every play.
 */
package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/** A music track, opened the first time it plays. */
public class MusicAsset {

	protected String name;

	protected float volume;

	protected Music music;

	public MusicAsset(String name, float volume) {
		this.name = name;
		this.volume = volume;
	}

	protected void play() {
		if (music == null) {
			music = Gdx.audio.newMusic(Gdx.files.internal(name));
		}
		music.setVolume(volume);
		music.setLooping(true);
		music.play();
	}

	protected void stop() {
		if (music != null) {
			music.stop();
		}
	}
}
