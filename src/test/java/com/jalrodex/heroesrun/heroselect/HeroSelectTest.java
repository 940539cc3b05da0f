/*
 * Tests hero select by pressing keys: moving through heroes and modes, unlocking and upgrading
 * with coins or through the platform's payment callback, and keeping asset hold counts steady
 * across scene changes. open writes a save through UserStore and reloads GameState before showing
 * the screen, so every test starts from known coins, unlocked heroes and levels. A replacement
 * PayCallback records each purchase request as pid:price. Payment results are fed in by calling
 * PayNotifier.listener directly, and the platform's callback is put back after each test. Private
 * fields such as mode and holds are read by reflection through field.
 */
package com.jalrodex.heroesrun.heroselect;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.data.HeroData;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;
import com.jalrodex.heroesrun.scene.screen.TextPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import platform.core.PayNotifier;
import platform.core.UserStore;
import org.json.JSONObject;
import platform.sdk.PayCallback;
import platform.sdk.SdkCallbacks;

public class HeroSelectTest {
	PayCallback platformPay;
	List<String> purchases = new ArrayList<>();

	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	@Before
	public void watchPurchases() {
		// The callback in place before the test is kept so restorePay can put it back.
		platformPay = SdkCallbacks.payCallback;
		SdkCallbacks.setCallback(new PayCallback() {
			public void SDKInit() {
			}

			public void purchase(String pid, String name, String desc, String price) {
				// Only the request is recorded; nothing changes in the game until a test calls
				// onPayResult itself.
				purchases.add(pid + ":" + price);
			}

			public void login(String userId) {
			}

			public void logout() {
			}

			public String getUserName() {
				return null;
			}
		});
	}

	@After
	public void restorePay() {
		SdkCallbacks.setCallback(platformPay);
	}

	/** Saves a state the program reads back (coins, unlocked heroes as "1000", hero levels) and opens hero select. */
	static HeroSelectScreen open(int coins, String unlocked, int... levels) {
		GameHarness.call(() -> {
			// Save keys as the tests read them back: g holds coins, ru the unlocked string, and
			// lvN the level of hero N − 1, so levels[0] goes to lv1.
			JSONObject data = new JSONObject().put("gn", "heroesrun").put("g", coins).put("ru", unlocked);
			for (int i = 0; i < levels.length; i++) {
				data.put("lv" + (i + 1), levels[i]);
			}
			UserStore.getInstance().save(data.toString());
			// loadState reads the save back, so GameState holds exactly these values before the
			// screen opens.
			GameState.loadState();
			return null;
		});
		MenuTest.show(ScreenManager.heroSelect);
		return ScreenManager.heroSelect;
	}

	static JSONObject saved() throws Exception {
		return new JSONObject(UserStore.getInstance().load());
	}

	/** The hero the screen's roster has selected. */
	static int selected() {
		HeroSelectScreen screen = ScreenManager.heroSelect;
		int i = 0;
		// Walks the carousel from index 0, comparing by identity. The index of the entry current()
		// returns is the selected hero.
		while (screen.carousel.get(i) != screen.carousel.current()) {
			i++;
		}
		return i;
	}

	static int field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// Any Number field is read and cut to int, so byte, short and int fields all work.
		return ((Number) field.get(owner)).intValue();
	}

	/** 0 browse, 1 selected, 2 detail. */
	static int mode() throws Exception {
		return field(ScreenManager.heroSelect, HeroSelectScreen.class, "mode");
	}

	static void press(int... keys) {
		for (int key : keys) {
			assertTrue(GameHarness.press(key));
		}
	}

	@Test
	public void browseHeroesSwitchModesAndGoBack() throws Exception {
		HeroSelectScreen screen = open(100, "1111", 0, 3, 0, 0);
		assertEquals(3, selected());
		assertEquals(1, mode());
		// Mode trail: RIGHT goes from 1 to 2, LEFT back to 1, and then LEFT followed by RIGHT ends
		// in 0.
		press(Keys.RIGHT);
		assertEquals(2, mode());
		press(Keys.LEFT);
		assertEquals(1, mode());
		press(Keys.LEFT, Keys.RIGHT);
		assertEquals(0, mode());
		press(Keys.UP, Keys.UP);
		assertEquals(1, selected());
		press(Keys.UP, Keys.UP);
		assertEquals(0, selected());
		press(Keys.DOWN);
		// up in another mode only goes back to browsing
		press(Keys.ENTER, Keys.UP);
		assertEquals(0, mode());
		assertEquals(1, selected());
		assertEquals(1, GameState.getHeroIndex());
		HeroData hero = screen.heroes[1];
		// heroStats[1] must hold the hero's power, health and speed, in that order.
		assertArrayEquals(new float[] {hero.getPower(), hero.getHealth(), hero.getSpeed()}, screen.heroStats[1], 0f);
		GameHarness.step(20);
		GameHarness.screenshot("hero-select");
		// Three DOWNs from hero 1 reach hero 3.
		press(Keys.DOWN, Keys.DOWN, Keys.DOWN);
		assertEquals(3, selected());
		press(Keys.BACK);
		assertSame(ScreenManager.menu, ScreenManager.current);
	}

	@Test
	public void unlockWithCoinsNeedsThePreviousHero() throws Exception {
		open(600, "1000");
		// UP then DOWN lands on hero 1 with only hero 0 unlocked, and ENTER opens the unlock
		// choice.
		press(Keys.UP, Keys.DOWN, Keys.ENTER);
		assertTrue(MenuTest.active() instanceof ChoicePanel);
		GameHarness.screenshot("unlock-dialog");
		press(Keys.BACK);
		assertFalse(GameState.isUnlocked(1));
		// The first ENTER reopens the dialog and the second confirms it. The unlock costs 600 −
		// 100 = 500 coins, and both the coins and the unlocked string are saved at once.
		press(Keys.ENTER, Keys.ENTER);
		assertTrue(GameState.isUnlocked(1));
		assertEquals(100, GameState.getCoins());
		assertEquals(1, selected());
		assertEquals("1100", saved().getString("ru"));
		assertEquals(100, saved().getInt("g"));
		// hero 3 while hero 2 is locked: a message, nothing bought
		press(Keys.DOWN, Keys.DOWN, Keys.ENTER);
		assertTrue(MenuTest.active() instanceof TextPanel);
		GameHarness.screenshot("unlock-previous-first");
		// ENTER closes the message and hands control back to hero select, with coins unchanged.
		press(Keys.ENTER);
		assertSame(ScreenManager.heroSelect, MenuTest.active());
		assertFalse(GameState.isUnlocked(3));
		assertEquals(100, GameState.getCoins());
	}

	@Test
	public void upgradeWithCoinsUntilMaxLevel() throws Exception {
		HeroSelectScreen screen = open(1000, "1000", 0);
		press(Keys.RIGHT, Keys.ENTER);
		assertTrue(MenuTest.active() instanceof ChoicePanel);
		// RIGHT then ENTER takes the second option, which leaves the level at 0. Reopening and
		// confirming the first option upgrades.
		press(Keys.RIGHT, Keys.ENTER);
		assertEquals(0, GameState.getHeroes()[0].getLevel());
		press(Keys.ENTER, Keys.ENTER);
		assertEquals(1, GameState.getHeroes()[0].getLevel());
		// Level 0 to 1 cost 500 of the 1000 coins.
		assertEquals(500, GameState.getCoins());
		assertEquals(screen.heroes[0].getPower(), screen.heroStats[0][0], 0f);
		assertEquals("the upgrade is saved at once", 1, saved().getInt("lv1"));
		assertEquals(500, saved().getInt("g"));

		// At level 9 the same keys show a TextPanel instead of a choice, and nothing is spent.
		open(1000, "1000", 9);
		press(Keys.RIGHT, Keys.ENTER);
		assertTrue(MenuTest.active() instanceof TextPanel);
		press(Keys.BACK);
		assertEquals(9, GameState.getHeroes()[0].getLevel());
		assertEquals(1000, GameState.getCoins());
	}

	@Test
	public void buyUnlockAndUpgradeWithMoneyWhenCoinsLack() throws Exception {
		open(0, "1000", 0, 0);
		press(Keys.UP, Keys.DOWN, Keys.ENTER);
		assertTrue(MenuTest.active() instanceof ChoicePanel);
		// RIGHT then ENTER takes the second option and requests nothing. Reopening and confirming
		// the first option with 0 coins asks the platform for pid 2 at price 15.
		press(Keys.RIGHT, Keys.ENTER);
		assertTrue(purchases.isEmpty());
		press(Keys.ENTER, Keys.ENTER);
		assertEquals(List.of("2:15"), purchases);
		// A result of 0 leaves hero 1 locked; a result of 1 unlocks it, selects it and saves it.
		GameHarness.run(() -> PayNotifier.listener.onPayResult("2", 0));
		assertFalse(GameState.isUnlocked(1));
		GameHarness.run(() -> PayNotifier.listener.onPayResult("2", 1));
		assertTrue(GameState.isUnlocked(1));
		assertEquals(1, selected());
		assertEquals("1100", saved().getString("ru"));

		// hero 1 chosen, detail mode, upgrade dialog
		press(Keys.ENTER, Keys.RIGHT, Keys.ENTER, Keys.ENTER);
		// The upgrade is the second request recorded, pid 3 at price 1. Coins stay at 0 since the
		// platform paid.
		assertEquals("3:1", purchases.get(1));
		GameHarness.run(() -> PayNotifier.listener.onPayResult("3", 0));
		assertEquals(0, GameState.getHeroes()[1].getLevel());
		GameHarness.run(() -> PayNotifier.listener.onPayResult("3", 1));
		assertEquals(1, GameState.getHeroes()[1].getLevel());
		assertEquals(0, GameState.getCoins());
		assertEquals("the paid upgrade is saved at once", 1, saved().getInt("lv2"));
	}

	/** Every asset the current scene draws is held (loaded) and frames draw. */
	static void checkLoaded(String name) throws Exception {
		for (FrameLoader asset : ScreenManager.current.actors) {
			// A holds value above 0 means the asset is still held; a TextureAsset must also have
			// its texture created.
			assertTrue(name, field(asset, FrameLoader.class, "holds") > 0);
			if (asset instanceof TextureAsset) {
				assertNotNull(name, ((TextureAsset) asset).getTexture());
			}
		}
		GameHarness.step(30);
	}

	@Test
	public void enteringAndLeavingScenesKeepsTheirAssetsLoaded() throws Exception {
		open(100, "1111", 0, 0, 0, 0);
		// Seeding MathUtils.random makes both rounds draw the same random values.
		MathUtils.random.setSeed(5);
		List<Integer> holdsAtMenu = null;
		// Each round goes menu, hero select, game, hero select, then back to the menu. The holds
		// counted at the menu in round 2 must equal those of round 1, so every scene change
		// releases what it takes.
		for (int round = 0; round < 2; round++) {
			MenuTest.showMenu();
			checkLoaded("menu");
			// what the menu and hero select hold does not grow from round to round
			List<Integer> holds = new ArrayList<>();
			for (FrameLoader asset : ScreenManager.heroSelect.actors) {
				holds.add(field(asset, FrameLoader.class, "holds"));
			}
			for (FrameLoader asset : ScreenManager.menu.actors) {
				holds.add(field(asset, FrameLoader.class, "holds"));
			}
			if (holdsAtMenu != null) {
				assertEquals(holdsAtMenu, holds);
			}
			holdsAtMenu = holds;
			press(Keys.ENTER);
			assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
			checkLoaded("hero select");
			press(Keys.ENTER);
			assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
			assertSame(ScreenManager.game, ScreenManager.current);
			// Dismisses the run's tips before the game's assets are checked.
			press(Keys.ENTER);
			checkLoaded("game");
			GameHarness.step(60);
			// Going from the game straight to hero select and then BACK to the menu closes the
			// loop for the next round.
			MenuTest.show(ScreenManager.heroSelect);
			checkLoaded("hero select again");
			press(Keys.BACK);
			assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		}
		GameHarness.screenshot("menu-again");
	}
}
