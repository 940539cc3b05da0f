package com.jalrodex.heroesrun.assets;

/** An actor representing the main playable character.
 *
 */
public class RunnerActor extends SpineActor {
	
	/** The name of the current animation. */
	protected String currentAnimation;
	
	/** Whether current animation loops. */
	protected boolean currentLoop;
	
	/** The name of the last animation that is not a jump or roll. */
	protected String queuedAnimation;
	
	/** Whether that animation loops. */
	protected boolean queuedLoop;
	
	/** Settings. */
	public RunnerActor(int hero) {
		super(Assets.Animations.jumpAnims[hero]);

		// A 0.02 s mix makes switching between slide and run almost instant.
		asset.stateData.setMix("slid", "run", 0.02f);
		asset.stateData.setMix("run", "slid", 0.02f);

		asset.stateData.setMix("attack", "run", 0.2f);
		asset.stateData.setMix("run", "attack", 0.2f);

		asset.stateData.setMix("die", "run", 0.3f);
		asset.stateData.setMix("run", "die", 0.3f);
		asset.stateData.setMix("die", "jump_3", 0.3f);
		asset.stateData.setMix("jump_3", "die", 0.3f);

		playAnimation(0, "run", true);
	}
	
	/** @see SpineActor#playAnimation(int, String, boolean) */
	@Override
	public void playAnimation(int track, String name, boolean loop) {
		super.playAnimation(track, name, loop);

		// "jump_3" leaves both the current and the queued animation untouched.
		if ("jump_3".equals(name)) return;

		if ("attack".equals(name) || "skill".equals(name)) {
			// Attack and skill play once and then return to the animation recorded as current,
			// which is left unchanged.
			addAnimation(0, currentAnimation, currentLoop);
		}
		else {
			// Jumps and roll update current but not queued, so queued keeps the last other
			// animation.
			if (name != "jump_3" && name != "jump_1" && name != "jump_2" && name != "roll") {
				queuedAnimation = name;
				queuedLoop      = loop;
			}

			currentAnimation = name;
			currentLoop      = loop;
		}
	}
	
	/** @see SpineActor#addAnimation(int, String, boolean) */
	@Override
	public void addAnimation(int track, String name, boolean loop) {
		super.addAnimation(track, name, loop);

		if (name != "jump_3" && name != "jump_1" && name != "jump_2" && name != "roll") {
			queuedAnimation = name;
			queuedLoop      = loop;
		}

		currentAnimation = name;
		currentLoop      = loop;
	}
}
