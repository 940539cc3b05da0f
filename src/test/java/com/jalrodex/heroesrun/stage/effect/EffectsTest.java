/*
 * Checks the hero's shield (effect 1) and the protection after a revive, using MonstersTest to put
 * items in a filtered run and ShotsTest.bossShot to fire at the hero. dies gives the hero 120
 * frames to die. A hit must use the shield up and leave the hero not busy, while a revive must
 * keep him safe until between 4.8 and 5.1 seconds.
 */
package com.jalrodex.heroesrun.stage.effect;

import static org.junit.Assert.*;

import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.character.ShotsTest;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.monster.MonstersTest;
import com.jalrodex.heroesrun.stage.StageManager;
import org.junit.Test;

/** The hero's timed effects (stage.effect.Effect) as the items and hazards give and take them. */
public class EffectsTest {

	private static boolean dies(StageManager world) {
		return MonstersTest.until(world, world.getHero()::isDead, 120);
	}

	@Test
	public void shieldSavesTheHeroFromOneHitAndLeavesNoHold() {
		StageManager world = MonstersTest.ready();
		Hero hero = world.getHero();
		// 0 px ahead puts the item right at the hero, so it is picked up at once.
		MonstersTest.put(world, 44, 0, 0);
		MonstersTest.put(world, 44, 0, 0); // a second one while the first lasts is dropped
		MonstersTest.step(world, 20);
		assertTrue(hero.hasEffect((byte) 1));
		GameHarness.screenshot("shield");
		ShotsTest.bossShot(world, 8);
		assertFalse("the shield takes the hit", dies(world));
		// Once the shield breaks, neither it nor a busy state may remain.
		assertFalse(hero.hasEffect((byte) 1) || hero.isBusy());
		ShotsTest.bossShot(world, 8);
		assertTrue("the next one kills", dies(world));
	}

	@Test
	public void aRevivedHeroIsSafeForFiveSecondsShieldOrNot() {
		StageManager world = MonstersTest.ready();
		Hero hero = world.getHero();
		GameHarness.run(world::respawnHero); // as both revives do
		MonstersTest.step(world, 60); // past his intro
		MonstersTest.put(world, 44, 0, 0); // a shield taken meanwhile goes with its hit, the rest stays
		// Steps so far: 60 past the intro, then 90 after this shot.
		ShotsTest.bossShot(world, 8);
		MonstersTest.step(world, 90);
		assertFalse(hero.hasEffect((byte) 1));
		ShotsTest.bossShot(world, 8);
		// 60 + 90 + 138 = 288 frames, 4.8 s at 60 a second; 18 more reach 306, 5.1 s.
		MonstersTest.step(world, 90 + 48);
		assertTrue("safe at 4.8 s", !hero.isDead() && hero.isBusy());
		MonstersTest.step(world, 18);
		assertFalse("not at 5.1 s", hero.hasEffect((byte) 7) || hero.isBusy());
		ShotsTest.bossShot(world, 8);
		assertTrue(dies(world));
	}
}
