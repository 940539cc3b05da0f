/*
 * Checks the world's base rules on seeded runs: which floor the hero stands on, how the camera and
 * the hero's screen position follow the scroll, and how score and energy are counted. Each test
 * starts with startRun and drives frames with StageFlowTest.frames, putting assertions inside the
 * per-frame predicate so every rendered frame is checked, not just the last. y grows downward: a
 * smaller y is higher, and a y past 1080 means the hero fell out of the view.
 */
package com.jalrodex.heroesrun.stage;

import static com.jalrodex.heroesrun.stage.StageFlowTest.frames;
import static com.jalrodex.heroesrun.stage.StageFlowTest.key;
import static com.jalrodex.heroesrun.stage.StageFlowTest.startRun;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.character.Enemy2;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.entity.GroundObstacle;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.scene.screen.CountdownPanel;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules the world rests on: floors, camera and scoring, as a run plays them. */
public class WorldRulesTest {

	@Test
	public void heroRunsOnGroundLandsOnPlatformsAndFallsToDeathInAGap() throws Exception {
		StageManager world = startRun(0, 4);
		Hero hero = GameHarness.call(world::getHero);
		// Hazards can't kill a locked hero; falling still does.
		GameHarness.run(hero::lock);
		assertTrue(GameHarness.stepUntil(() -> hero.getSpeed() > 0, 600));

		// Stage 0 opens with sloped ground pieces: the hero follows their surface, then steps up onto
		// the low platform at x 592 and runs along it.
		assertEquals(GameHarness.call(() -> world.getSpikeHeightAt(hero.getPositionX())), GameHarness.call(hero::getY), 0f);
		assertTrue(frames(120, i -> {
			// Each frame until x 660, the hero stands exactly on the top floor before x 590 and on
			// the bottom floor, the platform, from there on.
			assertEquals(hero.getPositionX() < 590 ? hero.getTopFloor() : hero.getBottomFloor(), hero.getY(), 0f);
			return hero.getPositionX() > 660;
		}));
		// On the platform the bottom floor lies above the ground, so y is below the top floor.
		assertTrue(GameHarness.call(() -> hero.getY() < hero.getTopFloor()));

		// A jump towards the raised platform at x 1072 ends standing on it, 100 px above the ground.
		assertTrue(frames(300, i -> hero.getPositionX() >= 760));
		GameHarness.press(Keys.UP);
		// A bottom floor more than 50 px above the top floor, with the hero standing on it, is the
		// raised platform.
		assertTrue(frames(60, i -> hero.getBottomFloor() < hero.getTopFloor() - 50 && hero.getY() == hero.getBottomFloor()));
		GameHarness.screenshot("floors-platform");

		// Take away the ground ahead: the hero runs off the piece under him and falls to his death.
		GameHarness.run(() -> world.spikes.removeIf(s -> ((GroundObstacle) s).getPositionX() > hero.getPositionX() + 100));
		assertTrue(frames(180, i -> hero.isDead()));
		// Past 1080 he is below the view, and with no ground left the top floor is 1080.
		assertTrue(GameHarness.call(hero::getY) > 1080);
		assertEquals(1080, GameHarness.call(hero::getTopFloor), 0f);
	}

	@Test
	public void heroStaysAt240PastTheScrollAndTheCameraFollowsTheFloor() throws Exception {
		GameState.addCoins(1000);
		StageManager world = startRun(0, 5);
		Hero hero = GameHarness.call(world::getHero);
		assertTrue(GameHarness.stepUntil(() -> hero.getSpeed() > 0, 600));
		GameHarness.step(30);

		// Running and jumping keep the hero 240 px right of the view's left edge (give or take the one
		// frame of running that the drift lags behind the scroll); the camera puts the floor on its
		// middle line (550) as far as its range allows, and does not follow jumps.
		GameHarness.press(Keys.UP);
		// frames must end false, that is, no frame breaks the rules. 520 × DT is one frame of
		// running; the camera's target is 550 − top floor clamped to −360..0, so a top floor of
		// 700 gives −150 and one of 400 gives 0.
		assertFalse(frames(40, i -> Math.abs(hero.getScreenX() - 240) > 520 * GameHarness.DT
				|| Math.abs(world.getCameraY() - Math.max(-360, Math.min(0, 550 - hero.getTopFloor()))) > 10));

		// Unprotected, the hero meets a hazard; a revive puts him back 50 px further on (and the
		// stage's portal pair later throws him far ahead); he drifts back to 240.
		assertTrue(frames(600, i -> hero.isDead()));
		// Without lock the hero dies within 600 frames; the countdown panel then offers the revive
		// that confirm takes.
		assertTrue(GameHarness.stepUntil(() -> ScreenManager.getActiveScreen() instanceof CountdownPanel, 300));
		GameHarness.press(Keys.ENTER);
		// 240 plus the 50 px the revive moves him on.
		assertEquals(290, GameHarness.call(hero::getScreenX), 0.01f);
		GameHarness.run(hero::lock);
		assertTrue(GameHarness.stepUntil(() -> hero.getSpeed() > 0, 600));
		GameHarness.step(900);
		// After 900 frames he must be back at 240, within one frame of running plus 1 px.
		assertEquals(240, GameHarness.call(hero::getScreenX), GameHarness.call(hero::getSpeed) * GameHarness.DT + 1);
	}

	@Test
	public void energyFillsAtTheHeroRateAndScoreCountsDistanceAndBonus() throws Exception {
		// hero.dat, hero 2 (Dax): energy rate 12 per second (column 3), score bonus 20% (column 4).
		StageManager world = startRun(2, 6);
		// Locked, so hazards don't interrupt the counting.
		Hero hero = GameHarness.call(world::getHero);
		GameHarness.run(hero::lock);
		GameHarness.step(60);
		// One second, 60 frames, at 12 per second gives 12.
		assertEquals(12, GameHarness.call(world::getEnergy), 0.01f);

		Set<Object> killed = new HashSet<>();
		int[] last = {0};
		// Starts at 60 to count the frames already stepped.
		int[] frame = {60};
		assertTrue(frames(60 * 30, i -> {
			frame[0]++;
			if (i % 20 == 0) {
				key(Keys.ENTER);
			}
			// One point per 16 px scrolled, plus the bonus (a multiple of 10) raised by the hero's 20%.
			float distance = world.getScrollX() / 16;
			// Example: scroll 3200 gives distance 200; score 320 gives extra round(120 / 12) × 12
			// = 120 and a bonus score of 12.
			int extra = Math.round((world.getScore() - distance) / 12) * 12;
			assertEquals((int) (distance + extra), world.getScore());
			assertEquals(extra / 10, world.getBonusScore());
			int kills = 0;
			if (world.getEnemies() != null) {
				for (Object p : world.getEnemies()) {
					// Each defeated enemy counts once, however many frames it stays in the list.
					if (((Enemy2) p).isDefeated() && killed.add(p)) {
						kills++;
					}
				}
			}
			if (kills > 0) {
				// 100 raised by 20% gives 120 per kill.
				assertEquals("a small enemy is worth 100 bonus", 120 * kills, extra - last[0]);
			}
			last[0] = extra;
			// At 12 per second, 100 takes 500 frames: frame 490 is at 98, still short.
			if (frame[0] == 490) {
				assertFalse(world.isEnergyFull());
			}
			return frame[0] >= 510 && !killed.isEmpty();
		}));
		assertTrue(GameHarness.call(world::isEnergyFull));
		// The energy stops at 100.
		assertEquals(100, GameHarness.call(world::getEnergy), 0f);
	}
}
