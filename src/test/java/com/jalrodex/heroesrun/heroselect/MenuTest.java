/*
 * Tests the menu: the intro fade, the key that opens hero select, and the quit dialog. Around each
 * test the platform's exit callback is swapped for a counter. The save is set to the marker "{}",
 * so a save the menu makes shows up as a changed value. show and showMenu are shared with other
 * tests; they switch scenes the way the program does and wait out the loading screen.
 */
package com.jalrodex.heroesrun.heroselect;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import platform.core.UserStore;
import org.json.JSONObject;
import platform.sdk.ExitCallback;
import platform.sdk.SdkCallbacks;

public class MenuTest {
	ExitCallback platformExit;
	int exits;

	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	@Before
	public void watchExit() {
		// The callback in place before the test is kept so restoreExit can put it back.
		platformExit = SdkCallbacks.exitCallback;
		SdkCallbacks.setCallback(new ExitCallback() {
			@Override
			public void exit() {
				exits++;
			}
		});
		// A marker save: a save made by the menu replaces it.
		GameHarness.run(() -> UserStore.getInstance().save("{}"));
	}

	@After
	public void restoreExit() {
		SdkCallbacks.setCallback(platformExit);
	}

	/** Switches to the scene as the program does and runs its loading screen. */
	static void show(Scene scene) {
		GameHarness.run(() -> ScreenManager.setScreen(scene));
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
	}

	static Scene2 active() {
		return GameHarness.call(ScreenManager::getActiveScreen);
	}

	/** The menu with its intro fade over. */
	static void showMenu() {
		show(ScreenManager.menu);
		// Stepping 61 more frames ends the intro fade, as the callers of showMenu expect.
		GameHarness.step(61);
	}

	@Test
	public void aKeyDuringTheFadeSkipsItThenAnyKeyOpensHeroSelect() {
		show(ScreenManager.menu);
		// The first key during the fade only sets fadeTimer to 0 and stays on the menu. The second
		// key opens hero select, which is then still loading.
		assertTrue(GameHarness.press(Keys.UP));
		assertSame(ScreenManager.menu, ScreenManager.current);
		assertEquals(0f, ScreenManager.menu.fadeTimer, 0f);
		assertTrue(GameHarness.press(Keys.UP));
		assertSame(ScreenManager.heroSelect, ScreenManager.current);
		assertTrue(GameHarness.call(GameHarness::isLoading));
	}

	@Test
	public void backThenConfirmSavesAndExits() throws Exception {
		showMenu();
		GameHarness.run(() -> GameState.addCoins(3));
		int coins = GameState.getCoins();
		assertTrue(GameHarness.press(Keys.BACK));
		assertTrue(active() instanceof ChoicePanel);
		GameHarness.step(5);
		GameHarness.screenshot("menu-quit");
		// right picks cancel, left back to confirm
		GameHarness.press(Keys.RIGHT);
		GameHarness.press(Keys.LEFT);
		// Confirming calls exit once and saves the current coins, and the dialog closes back to
		// the menu.
		GameHarness.press(Keys.ENTER);
		assertEquals(1, exits);
		assertEquals(coins, new JSONObject(UserStore.getInstance().load()).getInt("g"));
		assertSame(ScreenManager.menu, active());
	}

	@Test
	public void cancellingTheQuitDialogStaysWithoutSaving() {
		showMenu();
		// back on the dialog, then the second option chosen with right
		GameHarness.press(Keys.BACK);
		assertTrue(active() instanceof ChoicePanel);
		// BACK while the dialog is open closes it without choosing anything.
		GameHarness.press(Keys.BACK);
		assertSame(ScreenManager.menu, active());
		GameHarness.press(Keys.BACK);
		GameHarness.press(Keys.RIGHT);
		// DPAD_CENTER takes the second option, so the menu stays, exit is never called and the
		// marker save is left in place.
		GameHarness.press(Keys.DPAD_CENTER);
		assertSame(ScreenManager.menu, active());
		GameHarness.step(5);
		assertEquals(0, exits);
		assertEquals("{}", UserStore.getInstance().load());
		assertSame(ScreenManager.menu, ScreenManager.current);
	}
}
