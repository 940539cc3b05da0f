/*
 * Runs the in-game screen: it registers HUD and stage textures and animations as actors, drives
 * the StageManager world each frame, routes keys to the hero, and draws the world under a HUD of
 * coins, score, energy bar and stage progress. beginTransition must run before load, draw or
 * onUpdate, because it fetches the world singleton and the hero icon. load then starts the music,
 * the intro overlay and the energy-full animation and resets the world. While the pass banner is
 * open the world is frozen and only the banner updates.
 */
package com.jalrodex.heroesrun.heroselect;

import com.jalrodex.heroesrun.GameConfig;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.ImageFont;
import com.jalrodex.heroesrun.assets.FallingActor;
import com.jalrodex.heroesrun.assets.Sound;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;
import com.jalrodex.heroesrun.widget.HudIcons;
import com.jalrodex.heroesrun.widget.AnimationSet;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.core.event.Callback;

public class GameScene extends Scene {

	protected TextureAsset[] barTextures;// 能量条
	protected TextureAsset barFrame;
	protected TextureAsset hudFrame;
	protected TextureAsset[] scoreBarTextures;
	protected TextureAsset scoreIcon; // headBack
	protected TextureAsset[] arrowTextures;// stageTitle
	protected ImageFont font; // stageNum
	protected TextureAsset overlay;
	protected TextureAsset pauseIcon;
	protected SpineActor animation;
	protected boolean pauseMenuOpen;
	protected FallingActor pauseMenu;
	protected TextureAsset levelIcon; // jsIcons

	/**
	 * Null until beginTransition and again after unload, yet every update, key, draw and HUD path
	 * dereferences it.
	 */
	StageManager world;

	protected boolean introActive;
	protected int introFrames;

	public GameScene() {

		GameScene.this.barTextures = Assets.Textures.powerBars;
		GameScene.this.barFrame = Assets.Textures.powerIcon;
		GameScene.this.hudFrame = Assets.Textures.powerFull;

		GameScene.this.scoreBarTextures = Assets.Textures.progressBars;
		GameScene.this.scoreIcon = Assets.Textures.headBack;
		GameScene.this.arrowTextures = Assets.Textures.stageTitle;

		GameScene.this.font = Assets.Textures.stageNum;
		GameScene.this.overlay = Assets.Textures.tips;
		GameScene.this.pauseIcon = Assets.Textures.pass;
		// These calls fill the actors list that retainActors and releaseActors walk while the
		// transition runs.
		addActors(barTextures);
		addActor(barFrame);
		addActor(hudFrame);
		addActors(scoreBarTextures);
		addActor(scoreIcon);
		addActors(arrowTextures);
		addActor(font);
		addActor(overlay);
		addActor(pauseIcon);

		addActorGroups(Assets.Textures.stageBg);
		addActorGroups(Assets.Textures.stageLayers);
		addActors(Assets.Textures.stageDecor);
		addActor(Assets.GameAtlas.atlas);
		addActors(Assets.Textures.stageTiles);
		addActor(Assets.Textures.cloud);
		addActorGroups(Assets.Textures.stageObjects);
		addActors(Assets.Textures.transition);

		addActor(Assets.Textures.shadow);
		addActor(Assets.Animations.bulletEffect);
		addActor(Assets.Animations.hitEffect);
		addActors(Assets.Animations.effectSeries);
		addActor(Assets.Animations.enemyAnims[0]);
		addActor(Assets.Animations.enemyAnims[1]);
		addActor(Assets.Animations.enemyAnims[2]);

		addActor(Assets.Animations.effect24_12);
	}

	@Override
	protected void onUpdate(float dt) {
		// While the pass banner is open only it animates; the world, intro counter and energy
		// animation all stand still.
		if (pauseMenuOpen) {
			pauseMenu.update(dt);
			return;
		}

		// introFrames counts updates, not time, so the intro ends on the 501st update whatever dt
		// is.
		if (introActive) {
			introFrames++;
			if (introFrames > 500) {
				introActive = false;
			}
		} else {
			// With slowed set, updates 5, 10, 15 and so on advance the world by a single dt, so it
			// runs at a fifth of normal pace.
			if (slowed) {
				frameCounter++;
				// while slowed, the world only advances every fifth frame
				if (frameCounter % 5 == 0) {

					world.update(dt);

					animation.update(dt);
				}
			} else {
				world.update(dt);
				animation.update(dt);
			}
		}
		if (pauseMenuOpen) {
			pauseMenu.update(dt);
			return;
		}
	}
	/**
	 * Counts only slowed updates and is not cleared by load, so the fifth-update phase carries
	 * over between slowed periods.
	 */
	long frameCounter;

	@Override
	protected boolean onKey(int keycode) {
		Hero hero = world.getHero();

		// While the hero is flying, using its skill or showing, keys are left unhandled so no move
		// can cut into those states.
		if (hero.isFlying() || hero.isSkilling() || hero.isShowing()) {
			return false;
		}

		// During the intro every key is consumed and none reaches the hero; only -7 or -5 end it
		// early.
		if (introActive) {
			if (keycode == -7 || keycode == -5) {
				introActive = false;
			}
			return true;
		}
		switch (keycode) {
		case -1:
			hero.jump();
			return true;
		case -2:
			hero.slide();
			return true;
		case -3:
			// The key is consumed even when energy is not full; it then does nothing.
			if (world.isEnergyFull()) {
				hero.throwSkill();
			}
			return true;
		case -5:
			hero.attack();
			return true;
		// Opens a confirmation panel whose first choice returns to hero selection and restarts the
		// menu music; the break leads to the final return true.
		case -7:
			ChoicePanel panel = new ChoicePanel("是否确定退出游戏？");
			panel.enter();
			panel.setFirstListener(new AnimationSet.Listener() {
				@Override
				public void onEvent() {
					ScreenManager.setScreen(ScreenManager.getHeroSelect());
					Sound.playMusic(Assets.Sounds.bgm);
				}
			});
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	protected void beginTransition() {
		// world and levelIcon must be set before the transition starts, because the finish
		// callback, load and draw all use them. GameState.getHeroIndex() must be a valid jsIcons
		// index.
		world = StageManager.getInstance();
		levelIcon = Assets.Textures.jsIcons[GameState.getHeroIndex()];
		addActor(levelIcon);
		// Matches the base Scene flow, except the finish callback has the world load its sections
		// before the complete callback loads actors and calls load.
		if (GameConfig.isFullVersion()) {
			createTransition();
			retainActors();

			transition.setFinishListener(new Callback() {

				@Override
				public void run() {
					world.loadSections();
				}
			});
			transition.setCompleteListener(new Callback() {

				@Override
				public void run() {
					loadActors();
					releaseActors();
					GameScene.this.load();
				}
			});
			transition.start();
		} else {
			super.enter();
		}

	}

	@Override
	protected void load() {
		Sound.playMusic(Assets.Sounds.bgmGame);
		introActive = true;
		introFrames = 0;
		// Every load restarts the intro and clears slow motion and a pass banner left open.
		slowed = false;
		pauseMenuOpen = false;
		// A new actor is created on each load and paired with its dispose in unload.
		animation = Assets.Animations.effect24_13.createActor();
		animation.playAnimation(0, "animation", true);
		pauseMenu = new FallingActor(pauseIcon);
		world.reset();
	}

	@Override
	protected void unload() {
		if (animation != null) {
			animation.dispose();
			animation = null;
		}
		if (pauseMenu != null) {
			pauseMenu.dispose();
			pauseMenu = null;
		}

		// world is cleared after dispose, so beginTransition has to run again before this scene is
		// updated or drawn.
		world.dispose();
		world = null;
	}

	protected boolean slowed;

	@Override
	protected void draw() {
		world.draw(canvas);
		drawHud();
	}

	@Override
	protected void loadActors() {
		super.loadActors();
	}

	protected void drawHud() {
		HudIcons.drawCoins(canvas, Canvas.WIDTH - 135, 60);
		HudIcons.drawScore(canvas, world.getScore(), 145, 60);

		drawEnergyBar();
		drawProgressBar();

		// The intro overlay and banner are drawn after the bars so they sit on top of the HUD.
		if (introActive) {
			canvas.draw(overlay, 640, 360, 3);
		}
		if (pauseMenuOpen) {
			pauseMenu.draw(canvas, 640, 260);
		}
	}

	void drawProgressBar() {
		canvas.draw(scoreBarTextures[0], 640, 50, 3);
		// Fill is the bar width times scroll progress over the first section length, clamped to the
		// full width. For example, a 400 px bar with the view 300 ahead on a 600 length gives 200.
		int width = Math.min((int) (scoreBarTextures[1].getWidth() * (world.getScrollX() - world.getDistance())
				/ world.getFirstSectionLength()), scoreBarTextures[1].getWidth());
		int height = scoreBarTextures[1].getHeight();

		// A negative fill, which occurs when the scroll is behind the distance mark, shows the
		// full bar instead: scroll 100 behind gives the whole width.
		width = (width < 0 ? scoreBarTextures[1].getWidth() : width);
		canvas.draw(scoreBarTextures[1], 400.0f, 72.0f, width, height, 0, 0, (2 | 4));
		// Both icons sit at the right end of the fill, so they slide along the bar as the stage
		// progresses.
		canvas.draw(scoreIcon, width + 400, 68, 1 | 32);
		canvas.draw(levelIcon, width + 400, 68, 1 | 32);

		// The stage number is shown from 1, and the arrows move apart by 20 px per digit: stage 10
		// puts them at 570 and 710.
		String num = (world.getStageIndex() + 1) + "";

		canvas.drawText(font, num, 640.0f, 110.0f, -2, 3);
		canvas.draw(arrowTextures[0], 610 - num.length() * 20, 110, 3);
		canvas.draw(arrowTextures[1], num.length() * 20 + 670, 110, 3);
	}

	void drawEnergyBar() { // 能量条
		if (!world.isEnergyFull()) {
			canvas.draw(barTextures[0], 640, 650, 3);
			canvas.draw(barFrame, 430, 650, 3);
			// Energy is read as a value out of 100, so 50 on a 300 px bar fills 150 px.
			int width = (int) (barTextures[1].getWidth() * world.getEnergy() / 100.0f);
			int height = barTextures[1].getHeight();

			canvas.draw(barTextures[1], 455.0f, 650.0f, width, height, 0, 0, (2 | 4));
		} else {
			// Once energy is full the looping animation replaces the bar, matching the energy
			// check on the skill key in onKey.
			animation.draw(canvas, Canvas.WIDTH / 2 + 35, 650.0f);
		}

	}

	/**
	 * Sets the flag that freezes the world in onUpdate and restarts the banner through reset.
	 */
	public void showPassBanner() {
		pauseMenuOpen = true;
		pauseMenu.reset();
	}

	public void hidePassBanner() {
		pauseMenuOpen = false;
	}

}
