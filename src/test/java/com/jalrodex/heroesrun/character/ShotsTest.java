/*
 * Drives a boss fight through the harness and checks the damage shots deal: the hero's plain
 * attack, the skill shot and the boss's own shots. The fight test writes StageManager's private
 * stageIndex by reflection and reloads the sections to start in stage 1. It locks the hero, then
 * measures damage as drops in the boss's hp, each read on the game thread. bossShot places one
 * shot of a given type ahead of the hero. The second test uses it to show that each of types 8 to
 * 10 kills a hero with no protection.
 */
package com.jalrodex.heroesrun.character;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.entity.ObjectPool;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.monster.MonstersTest;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.stage.character.Enemy;
import com.jalrodex.heroesrun.stage.particle.Particle;
import java.lang.reflect.Field;
import org.junit.Test;

/** The shots (stage.particle.Particle): the hero's attack and skill, the boss's volleys. */
public class ShotsTest {

	/** Fires a boss shot of the given type from 500 px in front of the hero, as the boss adds it. */
	public static void bossShot(StageManager world, int type) {
		GameHarness.run(() -> {
			Hero hero = world.getHero();
			// The pooled particle starts 500 px ahead of the hero's x and 60 px off his y.
			// Obtaining and adding it both run inside one game-thread call.
			Particle shot = ObjectPool.obtainParticle(type, hero.getPositionX() + 500, hero.getY() - 60);
			if (type == 10) { // the lower half of the second boss's fan
				// Only type 10 gets its speeds set here; types 8 and 9 keep what obtainParticle
				// gives them.
				shot.setAnimSpeed(-4);
				shot.setSpeedX(-48);
			}
			world.addParticle(shot);
		});
	}

	@Test
	public void shotsWearTheBossDownAndTheSkillShotIsTheStronger() throws Exception {
		GameHarness.start();
		GameState.setHeroIndex(0);
		GameHarness.run(() -> ScreenManager.setScreen(ScreenManager.game));
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		StageManager world = GameHarness.call(StageManager::getInstance);
		Field stage = StageManager.class.getDeclaredField("stageIndex");
		// stageIndex is private, so reflection writes it. loadSections then runs in the same
		// game-thread call, so the sections are built for the new index before any frame.
		stage.setAccessible(true);
		GameHarness.call(() -> { // stage 1 is the first with a boss (enemy.dat): start there
			stage.setInt(world, 1);
			world.loadSections();
			return null;
		});
		GameHarness.press(Keys.ENTER); // the tips
		Hero hero = world.getHero();
		GameHarness.run(hero::lock); // the boss's attacks are not under test here
		// Waits until the boss exists, the world isn't paused and the hero runs, so the hp read
		// next is the boss's value before any hit.
		assertTrue("boss", MonstersTest.until(world, () -> world.getEnemy() != null && !world.paused && hero.getSpeed() > 0, 600));
		Enemy boss = world.getEnemy();
		int hp = GameHarness.call(() -> boss.hp);
		GameHarness.press(Keys.ENTER);
		assertTrue(MonstersTest.until(world, () -> boss.hp < hp, 120));
		// attack is the damage of one plain attack, the baseline the skill shot must beat.
		int attack = hp - GameHarness.call(() -> boss.hp);

		// The energy bar is not full yet, so this press must not start the skill.
		GameHarness.press(Keys.LEFT);
		assertFalse("no skill before the bar is full", GameHarness.call(hero::isSkilling));
		// Adding 100 fills the bar; the check after the next press expects the skill to drain it
		// to 0.
		GameHarness.run(() -> world.addEnergy(100));
		GameHarness.press(Keys.LEFT);
		assertTrue("the skill empties the bar", GameHarness.call(() -> hero.isSkilling() && world.getEnergy() == 0));
		int hp2 = GameHarness.call(() -> boss.hp);
		assertTrue(MonstersTest.until(world, () -> boss.hp < hp2, 120));
		GameHarness.screenshot("shot-boss");
		assertTrue("the skill shot is the stronger", hp2 - GameHarness.call(() -> boss.hp) > attack);

		// keyDown is sent on every checked frame with no keyUp, so attacks keep coming. The boss
		// must become removable within 1800 frames.
		assertTrue("attacks alone wear it down", MonstersTest.until(world, () -> {
			Gdx.input.getInputProcessor().keyDown(Keys.ENTER); // held down: an attack whenever the last ends
			return boss.isRemovable();
		}, 1800));
	}

	@Test
	public void bossShotsKillAnUnprotectedHero() {
		for (int type = 8; type <= 10; type++) {
			// Each type gets a fresh world from MonstersTest.ready, so the previous hero's death
			// does not carry over.
			StageManager world = MonstersTest.ready();
			bossShot(world, type);
			assertTrue("type " + type, MonstersTest.until(world, world.getHero()::isDead, 120));
		}
	}
}
