package com.jalrodex.heroesrun.heroselect;

import com.jalrodex.heroesrun.GameConfig;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.core.event.Callback;
import com.jalrodex.heroesrun.skill.RunnerSkill;
import com.jalrodex.heroesrun.skill.SkillBase;

/**
 * While a transition is running, update, keys and render go to it instead of the base scene.
 */
public abstract class Scene extends Scene2 {

	protected SkillBase transition;

	@Override
	public void enter() {
		beginTransition();
	}

	@Override
	public void update(float dt) {
		if (isTransitioning()) {
			transition.update(dt);
		} else {
			super.update(dt);
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		if (isTransitioning()) {
			return transition.keyDown(keycode);
		}
		return super.keyDown(keycode);
	}

	/**
	 * Replaces any earlier transition with a fresh RunnerSkill.
	 */
	protected void createTransition() {
		transition = new RunnerSkill();
	}

	/**
	 * In the full version a RunnerSkill transition runs first, and when it completes the frames
	 * are loaded for the scene (held until dispose), the loading hold is released and load is
	 * called. Otherwise the base enter runs.
	 */
	protected void beginTransition() {
		if (GameConfig.isFullVersion()) {
			createTransition();
			retainActors();

			transition.setFinishListener(new Callback() {

				@Override
				public void run() {

				}
			});
			transition.setCompleteListener(new Callback() {

				@Override
				public void run() {
					loadActors();
					releaseActors();
					Scene.this.load();
				}
			});
			transition.start();
		} else {
			super.enter();
		}

	}

	protected void retainActors() {
		for (int i = 0; i < actors.size; i++) {
			FrameLoader.retain(actors.get(i));
		}
	}

	protected void releaseActors() {
		for (int i = 0; i < actors.size; i++) {
			FrameLoader.release(actors.get(i));
		}
	}

	/**
	 * Having no transition yet counts as not transitioning.
	 */
	protected boolean isTransitioning() {
		return transition != null && !transition.isDone();
	}

	@Override
	public void render() {
		if (isTransitioning()) {
			transition.render();
		} else {
			super.render();
		}
	}
}
