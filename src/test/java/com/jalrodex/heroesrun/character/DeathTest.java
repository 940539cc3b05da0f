/*
 * Plays the stage until a boss shot kills the hero, then walks each branch of the revive offer.
 * Enough coins give the countdown and a revive for coins. No coins give a pay dialog whose revive
 * waits for the pay result, and declining that dialog shows the result panel. killed sets the coin
 * count, fires the shot and checks that the death effect plays before the dialog appears. Every
 * wait is bounded by a step count.
 */
package com.jalrodex.heroesrun.character;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.monster.MonstersTest;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;
import com.jalrodex.heroesrun.scene.screen.CountdownPanel;
import com.jalrodex.heroesrun.scene.screen.ResultPanel;
import com.jalrodex.heroesrun.stage.StageManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import platform.core.PayNotifier;
import platform.sdk.PayCallback;
import platform.sdk.SdkCallbacks;

/** Death, then the revive on offer: for coins (countdown) or for money (pay dialog), or the result. */
public class DeathTest {

	/** A boss shot kills the hero holding `coins`; waits for the dialog the death effect opens. */
	private static Hero killed(StageManager world, int coins, Class<?> dialog) {
		// Adding the difference sets the total to exactly coins, whatever was there before.
		GameHarness.run(() -> GameState.addCoins(coins - GameState.getCoins()));
		ShotsTest.bossShot(world, 8);
		// Type 8 is the first boss shot, and the hero must die within 120 steps.
		assertTrue(MonstersTest.until(world, world.getHero()::isDead, 120));
		MonstersTest.step(world, 20);
		// Twenty steps after death the death effect is still running, so the dialog must not be
		// there yet.
		assertFalse("the death effect plays first", dialog.isInstance(GameHarness.call(ScreenManager::getActiveScreen)));
		if (coins > 0) {
			GameHarness.screenshot("death-effect");
		}
		assertTrue(MonstersTest.until(world, () -> dialog.isInstance(ScreenManager.getActiveScreen()), 120));
		return world.getHero();
	}

	@Test
	public void withEnoughCoinsTheCountdownRevivesForCoins() {
		StageManager world = MonstersTest.ready();
		Hero hero = killed(world, 1000, CountdownPanel.class);
		GameHarness.screenshot("revive-countdown");
		// The price grows by 50 per spawn and is capped at 300. With a prop value of 100 and 2
		// spawns it is 200, leaving 800 coins.
		int price = Math.min(GameData.PropData.getProp(0).getValue() + 50 * world.getSpawnCount(), 300);
		// ENTER accepts the countdown offer.
		GameHarness.press(Keys.ENTER);
		assertEquals(1000 - price, GameState.getCoins());
		assertSame(ScreenManager.game, GameHarness.call(ScreenManager::getActiveScreen));
		assertFalse(hero.isDead());
		// Effect 7 is the protection after a revive.
		assertTrue(hero.hasEffect((byte) 7));
	}

	@Test
	public void withoutCoinsThePayDialogRevivesOncePaid() {
		StageManager world = MonstersTest.ready();
		List<String> bought = new ArrayList<>();
		PayCallback platform = SdkCallbacks.payCallback;
		// Swaps the SDK pay callback for one that records product ids; finally puts the saved
		// callback back.
		SdkCallbacks.setCallback(new PayCallback() {
			public void purchase(String pid, String name, String desc, String price) {
				bought.add(pid);
			}

			public void SDKInit() {
			}

			public void login(String userId) {
			}

			public void logout() {
			}

			public String getUserName() {
				return null;
			}
		});
		try {
			Hero hero = killed(world, 0, ChoicePanel.class);
			GameHarness.screenshot("revive-pay");
			GameHarness.press(Keys.ENTER);
			assertEquals(List.of("1"), bought);
			// The game resumes while the payment is pending.
			assertSame(ScreenManager.game, GameHarness.call(ScreenManager::getActiveScreen));
			// Result 0 leaves the hero dead, and result 1 for the same product revives the hero.
			GameHarness.run(() -> PayNotifier.listener.onPayResult("1", 0));
			assertTrue("unpaid", hero.isDead());
			GameHarness.run(() -> PayNotifier.listener.onPayResult("1", 1));
			assertFalse(hero.isDead());
			assertTrue(hero.hasEffect((byte) 7));
		} finally {
			SdkCallbacks.setCallback(platform);
		}
	}

	@Test
	public void decliningThePayDialogShowsTheResult() {
		StageManager world = MonstersTest.ready();
		killed(world, 0, ChoicePanel.class);
		// RIGHT moves the choice away from paying before ENTER confirms it.
		GameHarness.press(Keys.RIGHT);
		GameHarness.press(Keys.ENTER);
		assertTrue(GameHarness.call(ScreenManager::getActiveScreen) instanceof ResultPanel);
	}
}
