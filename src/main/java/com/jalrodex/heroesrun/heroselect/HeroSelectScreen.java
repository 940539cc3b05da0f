/*
 * Drives the hero selection scene. load builds the four-slot carousel, the upgrade and select
 * buttons, one stand actor and one runner actor per hero, and the stat cache; unload disposes them
 * again. Input from onKey codes and from listener callbacks on slots and buttons flows into
 * selectHero, showUnlockDialog and showUpgradeDialog, which change and save GameState. onUpdate
 * and draw then read the shared selectedIndex and mode every frame. load must run before onUpdate
 * or draw, since those use carousel, heroes, heroStats and the actor arrays without null checks.
 */
package com.jalrodex.heroesrun.heroselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.jalrodex.heroesrun.GameConfig;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.ImageFont;
import com.jalrodex.heroesrun.assets.RunnerActor;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.assets.StandActor;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.data.HeroData;
import com.jalrodex.heroesrun.data.ItemData;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;
import com.jalrodex.heroesrun.scene.screen.TextPanel;
import com.jalrodex.heroesrun.widget.AnimationSet;
import com.jalrodex.heroesrun.widget.AnimationSet.Listener;
import com.jalrodex.heroesrun.widget.Carousel;

import payment.listener.EventListener;
import payment.listener.PayListeners;
import payment.sdk.PaySdk;

/**
 * 英雄选择界面。
 */
public class HeroSelectScreen extends Scene implements EventListener {
	// 选择显示状态
	private final byte modeIdle = 0;
	/**
	 * onKey, drawHeroRoster and the click listeners compare mode with these constants; modeLocked
	 * is never used.
	 */
	private final byte modeSelected = 1;
	private final byte modeDetail = 2;
	private final byte modeLocked = 3;

	// 进度最大宽度
	final float[] barMaxValues = {15f, 15f, 10f};
	final float baseScale = 100f / 100f;
	// 模型位置
	float[] slotX = {108f, 206f, 108f, 206f};
	float[] slotY = {263f, 368f, 480f, 582f};
	/**
	 * Used instead of slotX/slotY outside standard mode; drawHeroRoster skips slot 2 in that mode,
	 * so index 2 of these arrays is never drawn.
	 */
	float[] slotXAlt = {108f, 206f, 108f, 108f};
	float[] slotYAlt = {280f, 410f, 480f, 540f};
	// 英雄属性Y坐标
	float[] statRowY = {134f, 230f, 326f};
	// 英雄标题偏移
	int[] heroOffsetX = {-30, 0, -10, -10};
	// 切换选择项
	private int selectedIndex;
	// 上次操作的时间
	private long lastActionTime;
	// 是否进行攻击
	private boolean attacking;
	// 攻击定时
	private float attackTimer;
	// 滑铲剩余时间
	private float slideTimer;
	// 是否在选择
	private byte mode;
	// 准备升级的英雄的序号
	private int upgradeIndex;
	// 英雄数据
	HeroData[] heroes;
	// 静态模型
	StandActor[] heroModels;
	// 运动模型
	RunnerActor[] heroPlayers;
	// 能力属性
	float[][] heroStats;

	// 英雄滚轮
	Carousel carousel;
	// 购买、升级按钮
	AnimationSet selectButton, upgradeButton;
	// 升级价格
	private int upgradePrice = 0;

	// 进度类
	protected class Progress {
		/**
		 * Fill targets for the three rows; update raises a row by four times its max per second,
		 * so a row fills in 0.25 s once its delay has run out.
		 */
		protected final float[] maxValues = new float[]{154f, 154f, 239f};
		protected float[] delays = new float[3];
		protected float[] values = new float[3];

		/**
		 * Staggers the rows 0.2 s apart and empties them, so the fill replays from zero each time
		 * the hero changes.
		 */
		protected void reset() {
			delays[0] = 0f;
			delays[1] = 0.2f;
			delays[2] = 0.4f;

			values[0] = 0f;
			values[1] = 0f;
			values[2] = 0f;
		}

		/**
		 * A row's delay counts down first and the row only starts growing on a later frame; e.g.
		 * max 154 and delta 0.1 add 61.6 per frame until Math.min caps it.
		 */
		protected void update(float delta) {
			for (int i = 0; i < 3; i++) {
				if (delays[i] > 0f) {
					delays[i] -= delta;
				} else {
					values[i] = Math.min(maxValues[i], values[i] + maxValues[i] * 4f * delta);
				}
			}
		}

		/**
		 * Exact float comparison works because Math.min returns maxValues[index] itself once the
		 * cap is reached.
		 */
		protected boolean isFull(int index) {
			return values[index] == maxValues[index];
		}
	}

	/**
	 * Hero index of the latest unlock request, kept so the payment result in onEvent can unlock
	 * the same hero.
	 */
	private int pendingIndex = 0;
	Progress progress;

	TextureAsset background;
	TextureAsset panelImage;
	TextureAsset levelLabel;
	ImageFont levelValue;
	TextureAsset[] slotImages;
	TextureAsset[] unlockImages;
	TextureAsset[] statIcons;
	TextureAsset[] statLabels;
	TextureAsset[] statBars;
	TextureAsset[] statMarkers;
	ImageFont timeFont;
	TextureAsset[] heroTitles;
	TextureAsset titleImage;
	TextureAsset coinIcon;
	TextureAsset coinBackground;
	ImageFont coinFont;

	TextureAsset attackLabel;
	ImageFont percentFont;
	TextureAsset lockIcon;
	TextureAsset[] guideImages;
	TextureAsset[] heroImages;

	SpineActor heroSpine;
	SpineActor guideSpine;

	/**
	 * 英雄选择界面。
	 */
	public HeroSelectScreen() {
		// Only texture and font fields are bound here; the carousel, buttons, actors and stat
		// cache are created in load.
		background = Assets.Textures.selectBg1;
		panelImage = Assets.Textures.selectBg2;
		levelLabel = Assets.Textures.selectLv;
		levelValue = Assets.Textures.selectLvNum;
		slotImages = Assets.Textures.selectTxk;
		unlockImages = Assets.Textures.selectBtn1;
		statIcons = Assets.Textures.selectSx2;
		statLabels = Assets.Textures.selectSx3;
		statBars = Assets.Textures.selectSx4;
		statMarkers = Assets.Textures.selectSx1;
		timeFont = Assets.Textures.selectSxzi;

		attackLabel = Assets.Textures.selectZi;
		percentFont = Assets.Textures.selectZiNum;
		coinIcon = Assets.Textures.selectIcon;
		coinBackground = Assets.Textures.selectJinbik;
		coinFont = Assets.Textures.selectJinbikNum;
		titleImage = Assets.Textures.selectPanel;
		heroTitles = Assets.Textures.selectName;
		lockIcon = Assets.Textures.selectCsuo;
		guideImages = Assets.Textures.selectBtn2;
		heroImages = Assets.Textures.selectJs;

		addActor(background);
		addActor(panelImage);
		addActor(levelLabel);
		addActor(levelValue);
		addActors(slotImages);
		addActors(unlockImages);
		addActors(statIcons);
		addActors(statLabels);
		addActors(statBars);
		addActors(statMarkers);
		addActor(timeFont);

		addActors(heroTitles);
		addActor(titleImage);
		addActor(coinIcon);
		addActor(coinBackground);
		addActor(coinFont);

		addActor(attackLabel);
		addActor(percentFont);
		addActor(lockIcon);
		addActors(guideImages);
		addActors(heroImages);

		addActors(Assets.Animations.jumpFirstAnims);
		addActors(Assets.Animations.jumpAnims);
	}

	/**
	 * Only the width scales with the stat, truncated to an int; e.g. a 200 px bar with stat 7.5
	 * and max 15 is drawn 100 px wide at full height.
	 */
	void drawScaledImage(TextureAsset region, float maxValue, float stat, float x, float y) {
		int height = region.getHeight();
		int width = (int) (region.getWidth() * stat / maxValue);
		canvas.draw(region, x, y, width, height, 0, 0, 20);
	}

	@Override
	public void onEvent(String event, int id) {
		// The event string must parse as an integer or parseInt throws; "2" and "3" match the
		// first pay argument sent by showUnlockDialog and showUpgradeDialog.
		if (id == 1) {
			int index = Integer.parseInt(event);
			if (index == 2) {
				Assets.Sounds.buy.play();
				// Unlocks pendingIndex without spending coins, unlike the coin purchase path.
				GameState.unlockHero(pendingIndex);

				selectHero(pendingIndex);
				GameState.saveState();
			} else if (index == 3) {
				Assets.Sounds.buy.play();
				heroes[upgradeIndex].levelUp();
				// Stats are written to the selectedIndex row while upgradeIndex is levelled;
				// showUpgradeDialog is only called with selectedIndex, so both point at the hero
				// that was current when the dialog opened.
				heroStats[selectedIndex][0] = heroes[upgradeIndex].getPower();
				heroStats[selectedIndex][1] = heroes[upgradeIndex].getHealth();
				heroStats[selectedIndex][2] = heroes[upgradeIndex].getSpeed();
				GameState.saveState();
			}
		}
	}

	/**
	 * 更新界面与动画。
	 */
	@Override
	protected void onUpdate(float deltaTime) {
		// Every hero's actors advance, not only the selected one's, so switching shows each
		// animation where it left off.
		for (int i = 0; i < heroModels.length; i++) {
			heroModels[i].update(deltaTime);
		}

		for (int i = 0; i < heroPlayers.length; i++) {
			heroPlayers[i].update(deltaTime);
		}

		if (progress != null) {
			progress.update(deltaTime);
		}
		if (heroSpine != null) {
			heroSpine.update(deltaTime);
		}

		if (guideSpine != null) {
			guideSpine.update(deltaTime);
		}

		carousel.update(deltaTime);

		// Eases each displayed stat up by 1 unit per second until it reaches the HeroData value;
		// e.g. 7 moving toward 8 with delta 0.016 becomes 7.016.
		heroStats[selectedIndex][0] = Math.min(heroStats[selectedIndex][0] + 1f * deltaTime, heroes[selectedIndex].getPower());
		heroStats[selectedIndex][1] = Math.min(heroStats[selectedIndex][1] + 1f * deltaTime, heroes[selectedIndex].getHealth());
		heroStats[selectedIndex][2] = Math.min(heroStats[selectedIndex][2] + 1f * deltaTime, heroes[selectedIndex].getSpeed());

		// 定时动画
		long time = System.currentTimeMillis();
		// Every 3 s an idle runner gets a random pick from 0 to 2 inclusive: 0 attacks, 1 slides
		// and 2 keeps running, each about one chance in three.
		if (time - lastActionTime > 3000) {
			lastActionTime = time;
			if (heroPlayers != null) {
				if (!attacking && slideTimer <= 0f) {
					int index = MathUtils.random(0, 2);
					if (index == 0) {
						playAttackAnim();
					} else if (index == 1) {
						playSlideAnim();
					}
				}
			}
		}

		// 定义攻击等待
		if (attacking) {
			// The 0.5 s set by playAttackAnim runs out here and the runner goes back to running.
			attackTimer -= deltaTime;
			if (attackTimer <= 0f) {
				playRunAnim();
				attacking = false;
			}
		}

		// 滑铲等待
		if (slideTimer > 0f) {
			slideTimer -= deltaTime;
			if (slideTimer <= 0f) {
				// Clamping to zero makes the 3 s check above treat the slide as finished.
				slideTimer = 0f;
				playRunAnim();
			}
		}
	}

	@Override
	protected boolean onKey(int keyCode) {
		// Handled codes return true and any other code returns false; -1 and -3 step mode back, -2
		// and -1 move the selection only while idle, -5 confirms, -7 leaves for the menu.
		switch (keyCode) {
			case -1:
				// 切换上一个角色
				if (mode != modeIdle) {
					Assets.Sounds.buttonSound.play();
					mode = modeIdle;
				} else {
					selectPrevHero();
				}
				return true;
			case -2:
				// 切换下一个角色
				if (mode == modeIdle) {
					// Already at the last hero, so nothing moves; selectNextHero also clamps at 3.
					if (selectedIndex != 3) {
						selectNextHero();
					}
				}
				return true;
			case -4:
				if (mode == modeSelected) {
					Assets.Sounds.buttonSound.play();
					mode = modeDetail;
				}
				return true;
			case -3:
				if (mode == modeDetail) {
					Assets.Sounds.buttonSound.play();
					mode = modeSelected;
				} else if (mode == modeSelected) {
					Assets.Sounds.buttonSound.play();
					mode = modeIdle;
				}
				return true;
			case -5:
				Assets.Sounds.btnPress.play();
				// While idle, an unlocked hero becomes current and mode goes to selected, and a
				// locked one opens the unlock dialog; detail opens the upgrade dialog, selected
				// starts the game.
				if (mode == modeIdle) {
					if (GameState.isUnlocked(selectedIndex)) {
						GameState.setHeroIndex(selectedIndex);
						mode = modeSelected;
					} else {
						showUnlockDialog(selectedIndex);
					}
				} else {
					if (mode == modeDetail) {
						showUpgradeDialog(selectedIndex);
					} else if (mode == modeSelected) {
						ScreenManager.setScreen(ScreenManager.game);
					}
				}

				return true;
			case -7:
				ScreenManager.setScreen(ScreenManager.menu);
				return true;
		}
		return false;
	}

	/**
	 * 选择切换英雄并执行一些动作。
	 */
	void selectHero(int index) {
		// Does not refresh heroStats or restart progress; selectPrevHero and selectNextHero do
		// that after calling here.
		selectedIndex = index;

		carousel.select(selectedIndex);

		restartRunAnim();
	}

	void showUpgradeDialog(final int index) {
		upgradeIndex = index;

		// Level 9 is the cap, shown as 10 by drawLevelInfo, which adds one.
		if (heroes[index].getLevel() == 9) {
			TextPanel panel = new TextPanel("已满级无法升级。");
			panel.enter();
		} else if (GameState.getCoins() >= heroes[index].getUpgradeCost()) {
			String message = ("是否消耗%num金币升级英雄？").replaceAll("%num", "" + heroes[index].getUpgradeCost());
			ChoicePanel panel = new ChoicePanel(message);
			panel.setFirstListener(new Listener() {

				@Override
				public void onEvent() {
					Assets.Sounds.buy.play();
					GameState.spendCoins(heroes[index].getUpgradeCost());
					heroes[index].levelUp();
					heroStats[selectedIndex][0] = heroes[index].getPower();
					heroStats[selectedIndex][1] = heroes[index].getHealth();
					heroStats[selectedIndex][2] = heroes[index].getSpeed();
					GameState.saveState();

				}

			});
			panel.enter();
		} else {
			String message = ("(需要%price，当前%num)")//
					.replaceAll("%price", "" + heroes[index].getUpgradeCost())//
					.replaceAll("%num", "" + GameState.getCoins());

			// Integer division truncates; e.g. a cost of 1200 or 1499 gives 2.
			upgradePrice = heroes[index].getUpgradeCost() / 500;
			message = ("金币不足!是否花费%price元升级?").replaceAll("%price", "" + upgradePrice);
			final ChoicePanel panel = new ChoicePanel(message);
			panel.enter();
			// Confirming sends payment code "3"; the level-up itself happens later in onEvent.
			panel.setFirstListener(new Listener() {

				@Override
				public void onEvent() {
					// 注册支付回调并发起支付
					((PayListeners) null).setListener(HeroSelectScreen.this);
					Gdx.app.log("pay", "购买升级");
					((PaySdk) null).service.pay("3", "升级", "支付升至下一级", upgradePrice + "");
				}

			});
		}
	}

	/**
	 * 显示解锁或购买对话框。
	 */
	void showUnlockDialog(final int index) {
		// Set before the range check, so even an ignored request updates pendingIndex.
		pendingIndex = index;

		// Only indices 1 to 3 can be bought, so hero 0 never gets a purchase dialog.
		if (index < 1 || index > 3) {
			return;
		}

		TextPanel panel;
		if (GameFlags.unlockAll) {
			panel = new TextPanel("当前为试用版，不能购买英雄。");
		} else {
			// index + 1 - 1 is just index, so the prop entry matches the hero index, as in
			// drawHeroStage.
			final ItemData data = GameData.PropData.getProp(index + 1 - 1);

			// && binds tighter than ||: standard mode needs stage index unlocked, and other modes
			// accept stage index or index - 1; e.g. hero 3 outside standard mode needs stage 2 or
			// 3.
			if (GameConfig.isStandardMode() && GameState.isStageUnlocked(index) || !GameConfig.isStandardMode() && (GameState.isStageUnlocked(index) || GameState.isStageUnlocked(index - 1))) {
				if (GameState.getCoins() >= data.getValue()) {

					String message = ("消耗%num金币购买%name吗？").replaceAll("%num", "" + data.getValue())//
							.replaceAll("%name", data.getName());
					ChoicePanel panel2 = new ChoicePanel(message);
					panel2.setFirstListener(new Listener() {
						@Override
						public void onEvent() {
							Assets.Sounds.buy.play();

							// Unlocks, selects and charges first, then saves once so all three
							// changes persist together.
							GameState.unlockHero(index);

							selectHero(index);
							GameState.spendCoins(data.getValue());

							GameState.saveState();
						}
					});
					panel2.enter();
					// Returns because panel stays unassigned on this path; the enter at the end is
					// only for the TextPanel cases.
					return;
				} else {

					String message1 = "(需要%price，当前%num)";
					message1.replaceAll("%price", data.getValue() + "")//
							.replaceAll("%num", GameState.getCoins() + "");

					// The cash price shown here is the fixed "15", independent of data.getValue().
					String message = "金币不足!是否花费%price元解锁当前英雄?".replaceAll("%price", "15");

					final ChoicePanel panel2 = new ChoicePanel(message);
					panel2.enter();
					// Confirming sends payment code "2"; the unlock completes in onEvent through
					// pendingIndex.
					panel2.setFirstListener(new Listener() {

						@Override
						public void onEvent() {
							// 注册支付回调并发起支付
							((PayListeners) null).setListener(HeroSelectScreen.this);
							Gdx.app.log("pay", "解锁英雄");
							((PaySdk) null).service.pay("2", "购买" + data.getName(), "购买" + data.getName(), "15");
						}
					});
					return;
				}
			} else
				panel = new TextPanel("请先解锁前一个英雄。");
		}
		panel.enter();
	}

	@Override
	protected void load() {
		// All four slots are built from the same slotImages array.
		carousel = new Carousel();
		carousel.add(new AnimationSet(slotImages));
		carousel.add(new AnimationSet(slotImages));
		carousel.add(new AnimationSet(slotImages));
		carousel.add(new AnimationSet(slotImages));
		addOverlay(carousel);

		upgradeButton = new AnimationSet(unlockImages);
		addOverlay(upgradeButton);
		upgradeButton.setOnTrigger(new Listener() {

			@Override
			public void onEvent() {
				Assets.Sounds.btnPress.play();
				if (GameState.isUnlocked(selectedIndex)) {
					showUpgradeDialog(selectedIndex);
				} else {
					showUnlockDialog(selectedIndex);
				}

			}

		});
		selectButton = new AnimationSet(guideImages);
		addOverlay(selectButton);
		selectButton.setOnTrigger(new Listener() {

			@Override
			public void onEvent() {
				Assets.Sounds.btnPress.play();
				if (GameState.isUnlocked(selectedIndex)) {
					GameState.setHeroIndex(selectedIndex);
					ScreenManager.setScreen(ScreenManager.game);
				} else {
					showUnlockDialog(selectedIndex);
				}

			}

		});

		// Starts on the highest unlocked hero; if none is unlocked, selectedIndex keeps its
		// previous value. heroPlayers is still null here, so restartRunAnim skips the animation.
		for (int i = 3; i >= 0; i--) {
			if (GameState.isUnlocked(i)) {
				selectHero(i);
				break;
			}
		}
		GameState.setHeroIndex(selectedIndex);

		// Each slot captures its own index through a final copy; tapping a slot always drops mode
		// back to idle.
		for (int i = 0; i < 4; i++) {
			final int index = i;
			carousel.get(i).setOnTrigger(new Listener() {

				@Override
				public void onEvent() {
					mode = modeIdle;
					Assets.Sounds.btnPress.play();
					if (GameState.isUnlocked(index)) {
						selectHero(index);

						GameState.setHeroIndex(selectedIndex);
					} else {
						showUnlockDialog(index);
					}
				}

			});
		}

		heroes = GameState.getHeroes();
		// Every row is seeded with the full HeroData values, so the easing in onUpdate starts at
		// its target.
		heroStats = new float[heroes.length][3];
		for (int i = 0; i < heroStats.length; i++) {
			heroStats[i][0] = heroes[i].getPower();
			heroStats[i][1] = heroes[i].getHealth();
			heroStats[i][2] = heroes[i].getSpeed();
		}

		heroModels = new StandActor[4];
		for (int i = 0; i < heroModels.length; i++) {
			heroModels[i] = new StandActor(i);
			if (GameConfig.isStandardMode()) {
				heroModels[i].setRootScale(0.7f);
			} else {
				// Outside standard mode model 0 keeps its default scale.
				if (i == 0) {
					continue;
				} else
					heroModels[i].setRootScale(0.7f);
			}
		}
		heroPlayers = new RunnerActor[4];
		for (int i = 0; i < heroPlayers.length; i++) {
			heroPlayers[i] = new RunnerActor(i);
			heroPlayers[i].setRootScale(0.8f);
		}

		heroSpine = Assets.Animations.effect24_6.createActor();
		heroSpine.playAnimation(0, "animation", true);

		progress = new Progress();
		progress.reset();

		guideSpine = Assets.Animations.battleEffect.createActor();
		guideSpine.playAnimation(0, "animation", true);

		// Opening in selected mode means drawHeroRoster shows the guide animation at once.
		mode = modeSelected;
	}

	@Override
	protected void unload() {
		// Each resource is disposed and nulled behind a null check, so calling unload twice or
		// before load does nothing extra. Textures come from Assets and are not disposed here.
		if (heroModels != null) {
			for (int i = 0; i < heroModels.length; i++) {
				heroModels[i].dispose();
			}
			heroModels = null;
		}
		if (heroPlayers != null) {
			for (int i = 0; i < heroPlayers.length; i++) {
				heroPlayers[i].dispose();
			}
			heroPlayers = null;
		}
		if (heroSpine != null) {
			heroSpine.dispose();
			heroSpine = null;
		}
		if (guideSpine != null) {
			guideSpine.dispose();
			guideSpine = null;
		}
		if (carousel != null) {
			carousel.dispose();
			carousel = null;
		}
		if (upgradeButton != null) {
			upgradeButton.dispose();
			upgradeButton = null;
		}
		if (selectButton != null) {
			selectButton.dispose();
			selectButton = null;
		}
		progress = null;

	}

	@Override
	protected void draw() {
		// Call order fixes the layering: background, coin counter, stage, roster, panel, stats,
		// then level info.
		canvas.draw(background, 0, 0);

		canvas.draw(coinBackground, 1145, 40, 3);
		canvas.draw(coinIcon, 1065, 40, 3);
		canvas.drawText(coinFont, GameState.getCoins() + "", 1145, 40, 3);
		drawHeroStage();
		drawHeroRoster();
		drawHeroPanel();
		drawStats();
		drawLevelInfo();
	}

	/**
	 * 开始执行角色移动动画。
	 */
	void restartRunAnim() {
		if (heroPlayers != null) {
			playRunAnim();
			// Resetting the timer keeps a random attack or slide from firing right after a switch.
			lastActionTime = System.currentTimeMillis();
		}
	}

	/**
	 * 表现角色移动。
	 */
	void playRunAnim() {
		heroPlayers[selectedIndex].playAnimation(0, "run", true);
	}

	/**
	 * make the hero slide
	 */
	void playSlideAnim() {
		// Loops the slide for 1 s; onUpdate counts the timer down and restores the run.
		slideTimer = 1f;
		heroPlayers[selectedIndex].playAnimation(0, "slid", true);
	}

	/**
	 * 表现英雄攻击。
	 */
	void playAttackAnim() {
		// Plays the attack once and lets onUpdate return to the run after 0.5 s.
		attacking = true;
		attackTimer = 0.5f;
		heroPlayers[selectedIndex].playAnimation(0, "attack", false);
	}

	/**
	 * 表现被选择的英雄的大头像。
	 */
	void drawHeroStage() {
		heroSpine.draw(canvas, 640, 520);
		heroModels[selectedIndex].draw(canvas, 640, 540);

		// A locked hero shows its coin price from the same prop entry that showUnlockDialog
		// charges.
		if (!GameState.isUnlocked(selectedIndex)) {
			final ItemData data = GameData.PropData.getProp(selectedIndex + 1 - 1);
			canvas.draw(coinBackground, 640, 586, 3);
			canvas.draw(coinIcon, 560, 586, 3);

			canvas.drawText(coinFont, data.getValue() + "", 640, 586, 3);
		}
	}

	/**
	 * 表现英雄滚轮。
	 */
	void drawHeroRoster() {
		float[] x = slotX;
		float[] y = slotY;
		if (!GameConfig.isStandardMode()) {
			x = slotXAlt;
			y = slotYAlt;
		}
		for (int i = 0; i < 4; i++) {
			// Slot 2 is hidden outside standard mode, matching selectPrevHero and selectNextHero,
			// which jump over it.
			if (!GameConfig.isStandardMode() && i == 2) {
				continue;
			}
			if (mode == modeIdle && selectedIndex == i) {
				// Blinks the selected slot while idle: frame 0 for 400 ms, then frame 1 for 600
				// ms, each second.
				if ((System.currentTimeMillis() % 1000) < 400) {
					canvas.draw(slotImages[0], x[i], y[i] - 43f, 3);
				} else {
					canvas.draw(slotImages[1], x[i], y[i] - 43f, 3);
				}
			} else {
				canvas.draw(slotImages[0], x[i], y[i] - 43f, 3);
			}

			canvas.draw(heroImages[i], x[i] - 15f, y[i], 33);
			if (!GameState.isUnlocked(i)) {
				canvas.draw(lockIcon, x[i] - 15f, y[i] - 20f, 3);
			}
		}

		// Detail mode swaps the button frame; selected mode shows the guide animation instead of
		// the static image.
		canvas.draw(unlockImages[mode == modeDetail ? 1 : 0], 756, 646, 3);
		if (mode == modeSelected) {
			guideSpine.draw(canvas, 474, 650);
		} else {
			canvas.draw(guideImages[0], 479, 640, 3);
		}
	}

	/**
	 * 表现英雄详情面板。
	 */
	void drawHeroPanel() {
		heroPlayers[selectedIndex].draw(canvas, 1100, 620);
		canvas.draw(panelImage, 959, 413, 20);
	}

	/**
	 * 表现能力。
	 */
	void drawStats() {
		for (int i = 0; i < heroStats[selectedIndex].length; i++) {
			canvas.draw(statMarkers[i], 1280, statRowY[i], 24);

			canvas.draw(statIcons[i], 1075, statRowY[i] + 15 + i * 5, 20);

			canvas.draw(statLabels[i], 1067, statRowY[i] + 46 + i * 3, 20);
			drawScaledImage(statBars[i], barMaxValues[i], heroStats[selectedIndex][i], 1067, statRowY[i] + 46 + i * 3);

			// Truncates for the label; e.g. 7.9 shows as +7s.
			int val = (int) (heroStats[selectedIndex][i]);
			canvas.drawText(timeFont, "+" + val + "s", 1178, statRowY[i] + 16 + i * 10, 20);
		}
	}

	/**
	 * 绘制名称、等级与成功率。
	 */
	void drawLevelInfo() {
		// All three blocks depend on row 0 only, so they appear together once the first bar fills,
		// 0.25 s after a reset.
		if (progress.isFull(0)) {
			canvas.draw(titleImage, 255, 147, 20);

			canvas.draw(heroTitles[selectedIndex], heroOffsetX[selectedIndex] + 255 + 145, 152, 24);
		}

		if (progress.isFull(0)) {
			canvas.draw(levelLabel, 406, 158, 20);

			canvas.drawText(levelValue, "" + (heroes[selectedIndex].getLevel() + 1), 450, 158, 20);
		}

		if (progress.isFull(0)) {
			canvas.draw(attackLabel, 276, 203, 20);

			canvas.drawText(percentFont, heroes[selectedIndex].getBonusPercent() + "%", 391, 206, 20);
		}
	}

	/**
	 * 选择上一个英雄。
	 */
	void selectPrevHero() {
		// Clamps at 0 and, outside standard mode, jumps from 3 to 1 over the hidden slot 2.
		int heroTo = Math.max(0, selectedIndex - 1);
		if (!GameConfig.isStandardMode() && heroTo == 2) {
			heroTo--;
		}
		selectHero(heroTo);

		heroStats[selectedIndex][0] = heroes[selectedIndex].getPower();
		heroStats[selectedIndex][1] = heroes[selectedIndex].getHealth();
		heroStats[selectedIndex][2] = heroes[selectedIndex].getSpeed();
		// No click sound plays when the selection lands on hero 0.
		if (selectedIndex > 0) {
			Assets.Sounds.buttonSound.play();
		}
		heroSpine.playAnimation(0, "animation", true);

		// 改变英雄方法时重开执行 能力增长动画
		progress.reset();
	}

	/**
	 * 选择下一个英雄。
	 */
	void selectNextHero() {
		// Clamps at 3 and, outside standard mode, jumps from 1 to 3 over the hidden slot 2.
		int heroTo = Math.min(3, selectedIndex + 1);
		if (!GameConfig.isStandardMode() && heroTo == 2) {
			heroTo += 1;
		}
		selectHero(heroTo);
		heroStats[selectedIndex][0] = heroes[selectedIndex].getPower();
		heroStats[selectedIndex][1] = heroes[selectedIndex].getHealth();
		heroStats[selectedIndex][2] = heroes[selectedIndex].getSpeed();
		// No click sound plays when the selection lands on hero 3.
		if (selectedIndex < 3) {
			Assets.Sounds.buttonSound.play();
		}
		heroSpine.playAnimation(0, "animation", true);

		// 改变英雄方法时重开执行 能力增长动画
		progress.reset();
	}

}
