/*
 * Checks what items 41–48 do when put on a running hero: speed, magnet, shield and flying for the
 * power items, and points for the coins. bonus isolates the points items add by taking the
 * distance part of the score, scrollX / 16, away from the score. Coins are also checked through
 * their state values. The last two tests cover a magnet: coins on screen are pulled toward the
 * hero, power items are not, and a coin still pays only once.
 */
package com.jalrodex.heroesrun.enemy;

import static org.junit.Assert.*;

import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.monster.MonstersTest;
import com.jalrodex.heroesrun.stage.StageManager;
import org.junit.Test;

/** The items 41–48 picked up by a running hero. */
public class ItemsTest {

	/** The bonus counted into the score so far (hero 0 adds no percent). */
	private static int bonus(StageManager world) {
		// Example: a score of 1040 at scrollX 16000 leaves 1040 − 1000 = 40.
		return GameHarness.call(() -> world.getScore() - (int) (world.getScrollX() / 16f));
	}

	private static Monster[] onHero(StageManager world, int... codes) {
		Monster[] items = new Monster[codes.length];
		for (int i = 0; i < codes.length; i++) {
			// Every code goes to offset 0, 0, where the helper relies on the item landing on the
			// hero. The returned array keeps the order of codes, so callers can check states by
			// index.
			items[i] = MonstersTest.put(world, codes[i], 0, 0);
		}
		return items;
	}

	@Test
	public void powerItemsGiveTheirEffects() {
		StageManager world = MonstersTest.ready();
		Hero hero = world.getHero();
		int before = bonus(world);
		onHero(world, 42, 43, 44);
		MonstersTest.step(world, 2);
		assertTrue("speed", hero.hasEffect((byte) 0));
		assertEquals(780f, GameHarness.call(hero::getSpeed), 0.01f);
		assertTrue("magnet", hero.hasEffect((byte) 5));
		assertTrue("shield", hero.hasEffect((byte) 1) && hero.isBusy());
		onHero(world, 41);
		MonstersTest.step(world, 2);
		assertTrue(hero.isFlying());
		// Picking up items 41 to 44 adds 40 in all to the bonus.
		assertEquals(40, bonus(world) - before);
		assertTrue(GameHarness.call(() -> world.getItems().isEmpty()));
		MonstersTest.step(world, 30);
		GameHarness.screenshot("items-fly");
		// The shield lasts the hero's health value in seconds, the fly his speed value.
		MonstersTest.step(world, (int) (hero.heroData.getHealth() * 60) - 30);
		assertFalse(hero.hasEffect((byte) 1) || hero.isBusy());
	}

	@Test
	public void coinsPayTheirBonusOnceEvenWhenAMagnetFollows() {
		StageManager world = MonstersTest.ready();
		int before = bonus(world);
		Monster[] coins = onHero(world, 45, 46, 47, 48, 43);
		MonstersTest.step(world, 1);
		// One frame after pickup, the first two coins are in state 2 and the third is already in
		// state 3.
		assertEquals(2, coins[0].state);
		assertEquals(2, coins[1].state);
		assertEquals(3, coins[2].state);
		MonstersTest.step(world, 5);
		// The five items, in put order, add 40, 30, 20, 10 and 10, which is 110.
		assertEquals(40 + 30 + 20 + 10 + 10, bonus(world) - before);
		assertTrue(MonstersTest.until(world, () -> world.getItems().isEmpty(), 120));
		// Still 110 once every item is gone, so coins the magnet keeps pulling after pickup are
		// not counted again.
		assertEquals(110, bonus(world) - before);
	}

	@Test
	public void magnetPullsCoinsOnScreenButNotPowerItems() {
		StageManager world = MonstersTest.ready();
		onHero(world, 43);
		MonstersTest.step(world, 2);
		int before = bonus(world);
		// The coin and the boost start at the same spot. After 10 frames only the coin has moved
		// toward the hero (state 1, over 100 px further left), while the boost stays in state 0.
		Monster coin = MonstersTest.put(world, 47, 700, 250);
		Monster boost = MonstersTest.put(world, 42, 700, 250);
		MonstersTest.step(world, 10);
		GameHarness.screenshot("items-magnet");
		assertEquals(1, coin.state);
		assertTrue(GameHarness.call(() -> coin.getScreenX() < boost.getScreenX() - 100));
		assertTrue(MonstersTest.until(world, () -> coin.state == 3, 60));
		// Coin 47 alone adds 20 once it reaches state 3.
		assertEquals(20, bonus(world) - before);
		assertEquals(0, boost.state);
	}
}
