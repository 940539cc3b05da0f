/*
 * Checks the small enemies 49–51 and the first two bosses with MonstersTest's helpers: ready gives
 * a run with the layout's own objects filtered out, and until and step drive the frames.
 * enemyAhead turns a height above the hero's feet into the up argument that put measures from the
 * ground at the target x. The boss test starts at stage 1 by setting stageIndex and reloading the
 * sections, then follows the warning pause, the attack, a defeat dealt by direct damage, the stage
 * clear, the banner of stage 2 and the next boss.
 */
package com.jalrodex.heroesrun.stage;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.jalrodex.heroesrun.character.Enemy2;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.hero.IntroHeroState;
import com.jalrodex.heroesrun.hero.PulsingHeroState;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.monster.MonstersTest;
import com.jalrodex.heroesrun.stage.character.Enemy;
import org.junit.Test;

/** The small enemies 49–51 and the two bosses, with the stage's warning, clear and banner. */
public class BossTest {

	/** Puts a small enemy `ahead` of the hero, 100 px above his feet. */
	private static Enemy2 enemyAhead(StageManager world, int code, float ahead) {
		Hero hero = world.getHero();
		// Ground at the target x minus the hero's y, plus 100, keeps the enemy 100 px above his
		// feet even where the ground differs: ground 800 and hero at 780 give up 120, so y = 800 −
		// 120 = 680 = 780 − 100.
		return MonstersTest.put(world, code, ahead, GameHarness.call(() -> world.getSpikeHeightAt(hero.getPositionX() + ahead) - hero.getY() + 100));
	}

	private static boolean dies(StageManager world, int frames) {
		return MonstersTest.until(world, () -> world.getHero().isDead(), frames);
	}

	@Test
	public void smallEnemiesKillOnContactFallToAnAttackBut51StandsShots() {
		StageManager world = MonstersTest.ready();
		Enemy2 runner = enemyAhead(world, 50, 900);
		float x = runner.getPositionX();
		MonstersTest.step(world, 10);
		// Only a runner covers more than 50 px in 10 frames.
		assertTrue("50 runs at the hero", runner.getPositionX() < x - 50);
		assertTrue(dies(world, 90));

		// A fresh run for each case, since the hero died in the one before.
		StageManager third = MonstersTest.ready();
		Enemy2 small = enemyAhead(third, 49, 500);
		GameHarness.press(Input.Keys.ENTER);
		assertTrue("an attack kills 49", MonstersTest.until(third, small::isDefeated, 60));
		assertFalse(third.getHero().isDead());

		StageManager again = MonstersTest.ready();
		Enemy2 guard = enemyAhead(again, 51, 500);
		GameHarness.press(Input.Keys.ENTER);
		assertTrue(dies(again, 90));
		// 51 survives the attack and still kills.
		assertFalse(guard.isDefeated());
	}

	@Test
	public void bossesWarnAttackAndFallThenTheNextStageFollows() {
		StageManager world = MonstersTest.load();
		// Stage 1 is the first with a boss (enemy.dat): start there.
		GameHarness.run(() -> {
			// stageIndex must be set before loadSections so that the sections of stage 1 are
			// loaded; the fields are reachable because the test shares StageManager's package.
			world.stageIndex = 1;
			world.loadSections();
		});
		GameHarness.press(Input.Keys.ENTER);
		assertTrue(MonstersTest.until(world, () -> world.enemy != null, 60));
		Enemy boss = world.enemy;
		// Layer 52 marks the first boss; the next one has 53.
		assertEquals(52, boss.layer);
		assertTrue("warning", world.paused && world.transition instanceof PulsingHeroState);
		GameHarness.screenshot("boss-warning");
		assertTrue(MonstersTest.until(world, () -> !world.paused, 100));
		// Once the warning ends, the boss stands at screen x 1080, within 1 px.
		assertEquals(1080f, boss.getScreenX(), 1f);

		// Its dash or shots kill an unprotected hero.
		assertTrue(dies(world, 480));
		// Respawned and locked so hazards no longer kill while the boss is worn down by hand.
		GameHarness.run(() -> {
			world.respawnHero();
			world.hero.lock();
		});
		// enemy.dat gives it 20 hits on stage 1.
		assertEquals(20, (int) GameHarness.call(() -> {
			// Damage is dealt one point at a time inside one call, and the calls are counted until
			// the boss reads defeated.
			int hits = 0;
			while (!boss.isDefeated()) {
				boss.takeDamage(1);
				hits++;
			}
			return hits;
		}));
		assertTrue(MonstersTest.until(world, boss::isRemovable, 60));

		// Stage clear, then stage 2 under the banner: the world waits while it falls across.
		assertTrue(MonstersTest.until(world, () -> world.transition instanceof IntroHeroState, 1200));
		GameHarness.screenshot("stage-clear");
		assertTrue(MonstersTest.until(world, () -> world.stageIndex == 2, 1200));
		// The scroll must not move during 40 frames while the banner falls.
		float scroll = world.getScrollX();
		MonstersTest.step(world, 40);
		GameHarness.screenshot("stage-banner");
		assertEquals(scroll, world.getScrollX(), 0f);

		// Boss 1 comes with its warning and attacks with shots or a bonus section.
		assertTrue(MonstersTest.until(world, () -> world.enemy != boss && world.paused, 900));
		// A different enemy in a paused world is the next boss's warning.
		assertTrue(world.transition instanceof PulsingHeroState);
		assertEquals(53, world.enemy.layer);
		assertTrue(MonstersTest.until(world, () -> !world.paused, 100));
		// && binds tighter than ||, so particles is tested only when the boss section is not
		// loaded.
		assertTrue(MonstersTest.until(world, () -> world.bossSectionLoaded || world.particles != null && !world.particles.isEmpty(), 260));
		GameHarness.screenshot("boss-1");
	}
}
