/*
 * Shows a three-second loading scene with a scrolling background, a percent counter, a random tip
 * and running hero figures. load() chooses at random between a group of runners that cross the
 * screen and a single runner that runs in and plays a skill animation, and it may start a thread
 * that loads stage data. onUpdate() counts down the shared remaining timer and moves the x
 * positions, and draw() reads both. unload() disposes every actor that load() created, and the
 * scene can finish only once the timer reaches zero.
 */
package com.jalrodex.heroesrun.skill;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.jalrodex.heroesrun.GameConfig;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.ImageFont;
import com.jalrodex.heroesrun.assets.HeroIntroActor;
import com.jalrodex.heroesrun.assets.PreviewActor;
import com.jalrodex.heroesrun.assets.RunnerActor;
import com.jalrodex.heroesrun.assets.TextureAsset;

public class RunnerSkill extends SkillBase {
	/**
	 * Each runner's x target: it stops 50 px short of it while running in, and may go up to 1100
	 * px past it while running out.
	 */
	protected static final float targetX[] = { 820f, 560f, 440f, 590f };
	/**
	 * Pixels per second for each runner, indexed like targetX.
	 */
	protected static final float speed[] = { 1500f, 1100f, 1000f, 1100f };

	protected RunnerActor runner0, runner1, runner2, runner3;
	/**
	 * Start positions are left of the screen: -360, -420, -740 and -490. Runner 2 needs 1130 px at
	 * 1000 px/s, about 1.13 s, to reach its stop, so it is still short of it when the first second
	 * ends.
	 */
	protected float runnerX[] = { targetX[0] - 1180, targetX[1] - 980,
			targetX[2] - 1180, targetX[3] - 1080 };
	/**
	 * Fixed y for each runner; the skill runner, the preview and the hero intro use the entry at
	 * index 2.
	 */
	protected float runnerY[] = { 330, 400, 460, 570 };

	/**
	 * Length of the scene in seconds; the phase checks split it into thirds of 1 s each.
	 */
	protected float duration = 3f;
	/**
	 * Seconds left, counted down from duration by onUpdate.
	 */
	protected float remaining;

	protected TextureAsset loadingText = Assets.Textures.loadingText;
	protected ImageFont loadingNum = Assets.Textures.loadingNum;
	protected TextureAsset loadingBg = Assets.Textures.loadingBg;

	protected float previewTimer;
	/**
	 * Background x, moved 5 px per frame and kept between -1275 and 0 by the wrap.
	 */
	protected int scrollOffset;
	protected int tipIndex;
	protected int variant;
	protected float previewX;
	protected int frameCount;
	protected HeroIntroActor heroIntro;
	protected PreviewActor preview;
	protected RunnerActor skillRunner;

	protected boolean specialMode;
	protected boolean skillStarted;
	protected boolean previewStarted;

	/**
	 * Registers the loading art and the bullet effect with the scene through addActor.
	 */
	public RunnerSkill() {
		addActor(loadingText);
		addActor(loadingNum);
		addActor(loadingBg);
		addActor(Assets.Animations.bulletEffect);
	}

	@Override
	protected boolean onKey(int code) {
		return false;
	}

	@Override
	protected void onUpdate(float delta) {
		frameCount++;

		// After 256 frames the offset reaches -1280 and jumps back to 0, which lines up because
		// drawScroll also draws a second copy 1280 px to the right.
		scrollOffset -= 5;
		if (scrollOffset <= -1280) {
			scrollOffset += 1280;
		}

		// Only the actors that load() created for the chosen mode are non-null, so each one is
		// updated behind a null check.
		if (runner0 != null) {
			runner0.update(delta);
		}
		if (runner1 != null) {
			runner1.update(delta);
		}
		if (runner2 != null) {
			runner2.update(delta);
		}
		if (runner3 != null) {
			runner3.update(delta);
		}

		if (skillRunner != null) {
			skillRunner.update(delta);
		}
		if (heroIntro != null) {
			heroIntro.update(delta);
		}
		if (preview != null) {
			preview.update(delta);
		}

		if (specialMode) {
			if (remaining > 0) {
				// On the last step remaining is set to 0 instead of going negative. draw() and
				// canFinish() both read it.
				if (remaining > delta) {
					// first third: run in, then play the skill animation
					if (remaining > duration * 2f / 3f) {
						// All four positions move, but in this mode only index 2 is drawn, through
						// the skill runner.
						for (int i = 0; i < runnerX.length; ++i) {
							runnerX[i] = Math.min(targetX[i] - 50, runnerX[i]
									+ speed[i] * delta);
						}
					} else {
						// Runs once, on the first update where remaining is at or below 2 s.
						if (!skillStarted) {
							skillStarted = true;
							skillRunner.playAnimation(0, "skill", false);
						}
					}
					remaining -= delta;
				} else {
					remaining = 0f;
				}
			}

			if (skillStarted) {
				// Variant 1 starts its preview 0.7 s after the skill animation begins, 140 px to
				// the right of the skill runner, and then moves it 20 px per frame; increments
				// made before the start are overwritten when previewX is set.
				if (variant == 1) {
					previewTimer -= delta;
					if (!previewStarted && previewTimer <= 0) {
						previewStarted = true;
						preview.playAnimation(0, "js_2_2", true);
						previewX = runnerX[2] + 140;
					} else {
						previewX += 20;
					}
				}
			}
		} else {
			if (remaining > 0) {
				if (remaining > delta) {
					// thirds: run in, drift slowly, run out of the screen
					if (remaining > duration * 2f / 3f) {
						for (int i = 0; i < runnerX.length; ++i) {
							runnerX[i] = Math.min(targetX[i] - 50, runnerX[i]
									+ speed[i] * delta);
						}
					} else if (remaining > duration * 1f / 3f) {
						// Middle second: every runner drifts right at 100 px/s.
						for (int i = 0; i < runnerX.length; ++i) {
							runnerX[i] += 100 * delta;
						}
					} else {
						// Last second: the runners run right, each stopping at targetX + 1100, for
						// example 1920 for runner 0.
						for (int i = 0; i < runnerX.length; ++i) {
							runnerX[i] = Math.min(targetX[i] + 1100, runnerX[i]
									+ speed[i] * delta);
						}
					}
					remaining -= delta;
				} else {
					remaining = 0f;
				}
			}
		}
	}

	@Override
	protected boolean canFinish() {
		// Adds the countdown to the base checks, so the scene lasts at least duration seconds of
		// updates.
		return super.canFinish() && remaining <= 0;
	}

	protected void drawScroll() {
		canvas.draw(loadingBg, scrollOffset, 0, 20);
		canvas.draw(loadingBg, scrollOffset + 1280, 0, 20);
	}

	@Override
	protected void load() {
		// Half of the loads take the skill-runner path, and half take the runner group.
		specialMode = MathUtils.randomBoolean();
		if (specialMode) {
			// heroIntro gets 3 or 4, because MathUtils.random(int, int) includes both ends.
			heroIntro = new HeroIntroActor(MathUtils.random(3, 4));
			variant = MathUtils.random(0, 3);
			// Outside standard mode, variant 2 is rerolled until it differs, which leaves 0, 1 or
			// 3.
			if (!GameConfig.isStandardMode()) {
				while (variant == 2) {
					variant = MathUtils.random(0, 3);
				}
			}
			if (variant == 1) {
				preview = new PreviewActor();
				previewTimer = 0.7f;
			}
			skillRunner = new RunnerActor(variant);
			skillRunner.playAnimation(0, "run", true);

			skillStarted = false;
			previewStarted = false;
		} else {
			runner0 = new RunnerActor(0);
			runner0.playAnimation(0, "run", true);

			runner1 = new RunnerActor(1);
			runner1.playAnimation(0, "run", true);

			// Runner 2 exists only in standard mode; update and draw skip it through the null
			// check.
			if (GameConfig.isStandardMode()) {
				runner2 = new RunnerActor(2);
				runner2.playAnimation(0, "run", true);
			}
			runner3 = new RunnerActor(3);
			runner3.playAnimation(0, "run", true);
		}
		// Restarts the countdown on each load, and the countdown drives both the phases and the
		// percent.
		remaining = duration;
		if (!GameData.StageData.isAllLoaded()) {
			// Stages 0 to 4 load on a separate thread with 120 ms gaps. canFinish() does not wait for
			// this thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < 5; ++i) {
						GameData.StageData.loadStages(i);
						try {
							Thread.sleep(120);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
		// Picks an index from 0 to 3 into Assets.Tips.tips.
		tipIndex = MathUtils.random(0, 3);
	}

	@Override
	protected void unload() {
		// Each actor is disposed and set to null, so the null checks in onUpdate and draw skip it
		// until load creates it again.
		if (runner0 != null) {
			runner0.dispose();
			runner0 = null;
		}
		if (runner1 != null) {
			runner1.dispose();
			runner1 = null;
		}
		if (runner2 != null) {
			runner2.dispose();
			runner2 = null;
		}
		if (runner3 != null) {
			runner3.dispose();
			runner3 = null;
		}

		if (skillRunner != null) {
			skillRunner.dispose();
			skillRunner = null;
		}
		if (heroIntro != null) {
			heroIntro.dispose();
			heroIntro = null;
		}
		if (preview != null) {
			preview.dispose();
			preview = null;
		}
	}

	@Override
	protected void draw() {
		drawScroll();
		// Elapsed share plus one: 1% at the start, 51% with 1.5 s left, and 101% at zero, which
		// the check below clamps to 100.
		int percent = (int) ((duration - remaining) * 100 / duration) + 1;
		if (percent > 100) {
			percent = 100;
		}

		canvas.draw(loadingText, 600, 650, 3);
		canvas.drawText(loadingNum, percent + "%", 600 + 110f, 650f, 3);

		// The tip is centred at x 640, half of the 1280 px width.
		canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, .8f,
				Assets.Tips.tips[tipIndex], 1280 / 2f, 610f, 3);

		if (runner0 != null) {
			runner0.draw(canvas, runnerX[0], runnerY[0]);
		}
		if (runner1 != null) {
			runner1.draw(canvas, runnerX[1], runnerY[1]);
		}
		if (runner2 != null) {
			runner2.draw(canvas, runnerX[2], runnerY[2]);
		}
		if (runner3 != null) {
			runner3.draw(canvas, runnerX[3], runnerY[3]);
		}

		// The skill runner uses index 2's position, so it follows runnerX[2] as onUpdate moves it.
		if (skillRunner != null) {
			skillRunner.draw(canvas, runnerX[2], runnerY[2]);
		}
		if (preview != null) {
			preview.draw(canvas, previewX, runnerY[2] - 100);
		}
		if (heroIntro != null) {
			heroIntro.draw(canvas, 1100, runnerY[2]);
		}
	}
}
