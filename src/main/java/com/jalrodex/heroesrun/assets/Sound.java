/*
 * Keeps the one playing track in a static field. playMusic always stops the current track first,
 * so playing the same track again restarts it.
 */
package com.jalrodex.heroesrun.assets;

/** Plays one music track at a time. */
public class Sound {

	protected static MusicAsset playing;

	/** Stops the track playing and loops the given one. */
	public static void playMusic(MusicAsset music) {
		stopMusic();
		playing = music;
		music.play();
	}

	public static void stopMusic() {
		if (playing != null) {
			playing.stop();
			playing = null;
		}
	}
}
