/*
 * Shows the title screen: load starts the menu music and a Spine animation that plays its show
 * clip once, then loops stand, and starts a one-second timer during which the version text is
 * hidden. The first key inside that second only ends the timer. After that, -7 asks to quit,
 * saving state before exit, and any other key loads all stage data and switches to hero selection.
 * unload disposes the animation, and draw skips it while it is null.
 */
package com.jalrodex.heroesrun.heroselect;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameConfig;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.Sound;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;
import com.jalrodex.heroesrun.widget.AnimationSet;

public class MenuScene extends Scene {

	protected SpineActor animation;
	protected float fadeTimer;

	TextureAsset iconTexture = Assets.Textures.dbLogo;

	public MenuScene() {
		addActor(iconTexture);
	}

	protected void showQuitDialog() {
		ChoicePanel panel = new ChoicePanel("是否确定退出游戏？");
		panel.enter();
		panel.setFirstListener(new AnimationSet.Listener() {
			@Override
			public void onEvent() {
				GameState.saveState();
				exitGame();
			}
		});
	}

	@Override
	protected void onUpdate(float dt) {
		if (animation != null) {
			animation.update(dt);
			// The timer only runs while the animation exists, so between load and unload.
			if (fadeTimer > 0.0f) {
				fadeTimer -= dt;
			}
		}
	}

	@Override
	protected boolean onKey(int keycode) {
		// Ending the timer consumes the key, so it is the next key that acts.
		if (fadeTimer > 0.0f) {
			fadeTimer = 0.0f;
			return true;
		}
		switch (keycode) {

		case -7:
			showQuitDialog();
			break;
		default:
			Assets.Sounds.btnPress.play();
			GameData.StageData.loadAllStages();
			ScreenManager.setScreen(ScreenManager.getHeroSelect());
			break;
		}
		return true;
	}

	@Override
	protected void beginTransition() {
		super.beginTransition();
	}

	@Override
	protected void load() {
		Sound.playMusic(Assets.Sounds.bgm);
		animation = Assets.Animations.fpEffect.createActor();
		animation.playAnimation(0, "show", false);
		animation.addAnimation(0, "stand", true);
		fadeTimer = 1.0f;
	}

	@Override
	protected void unload() {
		if (animation != null) {
			animation.dispose();
			animation = null;
		}
	}

	@Override
	public void draw() {
		if (animation != null) {
			animation.draw(canvas, 637.0f, 360.0f);
		}
		if (fadeTimer <= 0.0f) {
			canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, 0.5f, GameConfig.version, 10, 800 - 100);
		}
		canvas.draw(iconTexture, Canvas.WIDTH - 15, 10, 0.4f, (byte) (8 | 16));
	}

	protected void exitGame() {
		platform.core.Platform.getInstance().exit();
	}
}
