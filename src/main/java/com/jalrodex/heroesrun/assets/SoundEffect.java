package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Array;
import com.jalrodex.heroesrun.GameFlags;

/** Represents a generic sound effect that can be played.
 *
 */
public class SoundEffect extends FrameLoader {
	
	/** Represents a sound that is scheduled to be played. */
	protected static class PlayingSound {
		
		/** The sound to play. */
		protected SoundEffect sound;
		
		/** Time left before the sound is played. (secs) */
		protected float timeLeft;
	}
	
	/** Instances of sounds. */
	protected static Array<SoundEffect> instances = new Array<SoundEffect>();

	/** Scheduled sounds. */
	protected static Array<PlayingSound> playingSounds = new Array<PlayingSound>();
	
	
	/** The sound effect. */
	protected Sound sound;
	
	/** Play volume. */
	protected float volume;

	/** Settings.
	 * @param name  the name of the sound effect asset
	 * @param volume  play volume
	 */
	protected SoundEffect(String name, float volume) {
		super(name);
		// Every constructed effect adds itself to this static list, so queueAllSounds and
		// fetchAllSounds reach it. Nothing here ever removes it.
		instances.add(this);
		this.volume = volume;
	}

	/** Called on each frame update. Update timers on scheduled sounds.
	 * @param delta  time elapsed during previous frame (secs)
	 */
	public static void updateTimers(float delta) {
		//Run backwards to allow safe removal
		for (int i = playingSounds.size - 1; i >= 0; --i) {
			PlayingSound playing = playingSounds.get(i);
			playing.timeLeft -= delta;

			// A delay already at or below zero plays on the next update call, and any leftover
			// negative time is dropped with the entry.
			if (playing.timeLeft <= 0) {
				playing.sound.play();
				playingSounds.removeIndex(i);
			}
		}
	}
	
	/** Queue all sounds for loading. */
	public static void queueAllSounds() {
		for (int i = 0; i < instances.size; ++i) {
			instances.get(i).queueLoad();
		}
	}
	
	/** Finish loading all sounds. */
	public static void fetchAllSounds() {
		for (int i = 0; i < instances.size; ++i) {
			instances.get(i).fetch();
		}
	}

	/** Stop a playing instance of the sound. Does nothing if the sound hasn't been loaded.
	 * @param id id of playing sound
	 */
	public void stop(long id) {
		if (sound != null) sound.stop(id);
	}

	/** Control whether sound should loop
	 * @param id id of playing sound
	 * @param looping if sound should loop
	 */
	public void setLooping(long id, boolean looping) {
		// Unlike stop and pause, this loads the sound synchronously when it is missing.
		if (sound == null) load();
		sound.setLooping(id, looping);
	}
	
	/** @see FrameLoader#load() */
	@Override
	protected void load() {
		sound = Gdx.audio.newSound(Gdx.files.internal(name));
	}
	
	/** @see FrameLoader#unload() */
	@Override
	protected void unload() {
		// Clearing the field makes the next play or setLooping load the sound again.
		sound.dispose();
		sound = null;
	}
	
	/** @see FrameLoader#queueLoad() */
	@Override
	protected void queueLoad() {
		Assets.load(name, Sound.class);
	}
	
	/** @see FrameLoader#fetch() */
	@Override
	protected void fetch() {
		// A sound already set by load() is kept, not replaced with the one held by Assets.
		if (sound == null) {
			sound = Assets.get(name);
		}
	}

	/** Play the sound, loading it first if needed.
	 * @return id of playing sound
	 */
	public long play() {
		if (sound == null) {
			load();
		}
		// The volume passed is the effect's volume times the global scale, e.g. 1.0 with volumeScale
		// 1.5 gives 1.5.
		return sound.play(volume*GameFlags.volumeScale);
	}

	/** Pause the sound. Does nothing if the sound hasn't been loaded.
	 */
	public void pause() {
		if(sound != null) sound.pause();
	}

}
