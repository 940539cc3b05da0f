/*
 * Plays a run until the hero dies, then checks the revive countdown, the results after declining
 * it, what is saved and the return to hero select. Expected values are worked out before
 * declining. best is the higher of the run's score and the stored top score. coins is the stored
 * coins plus the run's bonus score. Both must then show in GameState and in the save. Afterwards
 * the run's images must be released once hero select has loaded.
 */
package com.jalrodex.heroesrun.heroselect;

import static org.junit.Assert.*;

import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.scene.screen.CountdownPanel;
import com.jalrodex.heroesrun.scene.screen.ResultPanel;

import org.junit.BeforeClass;
import org.junit.Test;

import platform.core.UserStore;
import org.json.JSONObject;

public class ResultTest {
	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	@Test
	public void declinedReviveShowsResultsSavesAndConfirmGoesToHeroSelect() throws Exception {
		GameHarness.run(() -> GameState.addCoins(1000)); // enough for a revive: the countdown opens
		RunStartTest.startRun();
		GameScene game = ScreenManager.game;
		GameHarness.press(66);
		assertTrue(GameHarness.stepUntil(() -> game.world.getHero().isShowing(), 120));
		GameHarness.step(120);
		GameHarness.run(() -> {
			game.world.addBonus(100);
			UserStore.getInstance().save("");
			// Adding the bonus, clearing the save and killing the hero share one game-thread call,
			// so no frame runs between them. Any save read later comes from the end of the run.
			game.world.getHero().die();
		});
		assertTrue(GameHarness.stepUntil(() -> ScreenManager.overlays.size > 0, 600));
		assertTrue(GameHarness.call(() -> ScreenManager.overlays.peek()) instanceof CountdownPanel);
		int score = GameHarness.call(() -> game.world.getScore());
		int bonus = GameHarness.call(() -> game.world.getBonusScore());
		assertTrue(score > 100 && bonus >= 10);
		int best = Math.max(score, GameState.getTopScore());
		// Example: 1000 stored coins and a bonus score of 110 give 1110 expected after declining.
		int coins = GameState.getCoins() + bonus;

		GameHarness.press(4); // decline
		assertTrue(GameHarness.call(() -> ScreenManager.overlays.peek()) instanceof ResultPanel);
		// The result panel replaces the countdown rather than stacking on it, so exactly one
		// overlay is open.
		assertEquals(1, (int) GameHarness.call(() -> ScreenManager.overlays.size));
		assertEquals(best, GameState.getTopScore());
		assertEquals(coins, GameState.getCoins());
		JSONObject saved = new JSONObject(GameHarness.call(() -> UserStore.getInstance().load()));
		assertEquals(coins, saved.getInt("g"));
		assertEquals(best, saved.getInt("hs"));
		GameHarness.step(30);
		GameHarness.screenshot("result");

		GameHarness.press(66);
		// Confirming on the results leaves for hero select and clears every overlay.
		assertSame(ScreenManager.heroSelect, GameHarness.call(() -> ScreenManager.current));
		assertEquals(0, (int) GameHarness.call(() -> ScreenManager.overlays.size));
		assertSame("menu music", Assets.Sounds.bgm, GameHarness.call(RunStartTest::music));
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		// Once hero select's loading ends, the run's tips image is no longer loaded.
		assertFalse("the run's images are let go", GameHarness.call(() -> Assets.isLoaded("ui/tips.png")));
	}
}
