/*
 * Plays seeded runs of hero 0 through whole stages, checking the stage pass, the first boss, and
 * the order in which each stage's sections stream in. startRun seeds MathUtil's private static
 * Random by reflection before switching to the game screen, so layouts and boss rolls repeat from
 * one run to the next; the other tests of the package reuse startRun, frames and key. frames
 * renders up to 60 frames per GameHarness.call and shows every frame to a predicate, from which
 * key can press keys directly. The section test folds each section's count and state into one
 * number per frame, to log when a section starts or moves on.
 */
package com.jalrodex.heroesrun.stage;

import static org.junit.Assert.*;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.MathUtil;
import com.jalrodex.heroesrun.entity.TileChunk;
import com.jalrodex.heroesrun.hero.PulsingHeroState;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.heroselect.ScreenManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.IntPredicate;

import org.junit.Test;

/** A run as GameScene drives it: stage 0 into stage 1 with its boss, and the order of the sections. */
public class StageFlowTest {

	/** Starts a run with the given hero (layout and boss rolls seeded), waits for the loading screen and dismisses the tips. */
	static StageManager startRun(int hero, long seed) throws Exception {
		GameHarness.start();
		// The world rolls its layouts and boss attacks with MathUtil's own Random.
		Field random = MathUtil.class.getDeclaredField("random");
		// The seed goes into the shared Random before the run loads, so every roll of this run
		// follows it.
		random.setAccessible(true);
		((Random) random.get(null)).setSeed(seed);
		GameHarness.run(() -> {
			// Both steps in one call, so the hero index is set before the game screen loads.
			GameState.setHeroIndex(hero);
			ScreenManager.setScreen(ScreenManager.game);
		});
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		GameHarness.press(Keys.ENTER);
		return GameHarness.call(StageManager::getInstance);
	}

	/** Runs frames on the game thread; after each one, frame(i) may press keys or check, and true stops. */
	static boolean frames(int max, IntPredicate frame) {
		// 60 frames per call; for max 130 the calls cover frames 0–59, 60–119 and 120–129.
		for (int i = 0; i < max; i += 60) {
			int first = i;
			if (GameHarness.call(() -> {
				Screen screen = ((Game) Gdx.app.getApplicationListener()).getScreen();
				for (int j = first; j < Math.min(first + 60, max); j++) {
					screen.render(GameHarness.DT);
					// j counts across chunks, so checks such as i % 20 work over the whole run;
					// true returns at once, skipping the rest of the chunk.
					if (frame.test(j)) {
						return true;
					}
				}
				return false;
			})) {
				return true;
			}
		}
		return false;
	}

	static void key(int keycode) {
		// Goes straight to the current input processor with keyDown only, without the harness, so
		// it can be called from inside a frames predicate.
		Gdx.input.getInputProcessor().keyDown(keycode);
	}

	@Test
	public void runPassesStage0AndMeetsTheBossOfStage1() throws Exception {
		StageManager world = startRun(0, 1);
		// Protection only: the hero still runs, falls and collides, but hazards don't kill him.
		GameHarness.run(() -> world.getHero().lock());

		// Up to 40 seconds of frames at 60 a second to reach stage 1.
		assertTrue(frames(60 * 40, i -> world.getStageIndex() == 1));
		GameHarness.screenshot("stage-pass");
		float scroll = GameHarness.call(world::getScrollX);
		GameHarness.step(60);
		assertEquals("the world waits while the pass banner falls", scroll, GameHarness.call(world::getScrollX), 0f);
		// After holding for 60 frames, the scroll must move again within 600.
		assertTrue(GameHarness.stepUntil(() -> world.getScrollX() > scroll, 600));

		assertTrue(frames(60 * 20, i -> world.getEnemy() != null));
		assertEquals(52, GameHarness.call(() -> world.getEnemy().layer).intValue());
		assertTrue(GameHarness.call(() -> world.paused && world.transition instanceof PulsingHeroState));
		assertTrue(GameHarness.stepUntil(() -> !world.paused, 300));
		GameHarness.step(30);
		GameHarness.screenshot("stage1-boss");
		assertFalse(GameHarness.call(() -> world.getHero().isDead()));
	}

	@Test
	public void sectionsStreamInOrderAndExtrasRepeatWhileTheBossLives() throws Exception {
		StageManager world = startRun(0, 2);
		GameHarness.run(() -> world.getHero().lock());
		List<String> log = new ArrayList<>();
		// Per section slot: progress keeps last frame's value, seen the instance it came from.
		long[] progress = new long[5];
		Object[] seen = new Object[5];
		float[] stage0Length = new float[1];
		String[] names = {"first", "extra", "boss", "middle", "end"};

		assertTrue(frames(60 * 150, i -> {
			if (world.getStageIndex() == 0) {
				// Recomputed on every stage 0 frame; on the first stage 1 frame the distance must
				// equal it, and zeroing it makes that check run only once.
				stage0Length[0] = world.getFirstSectionLength() + world.middleSection.getWidth() + world.endSection.getWidth();
			} else if (stage0Length[0] > 0) {
				assertEquals("stage 1 starts where stage 0's end section stops", stage0Length[0], world.getDistance(), 0f);
				stage0Length[0] = 0;
			}
			// Attacks every 20 frames while the boss is present.
			if (world.getStageIndex() == 1 && world.getEnemy() != null && i % 20 == 0) {
				key(Keys.ENTER);
			}
			TileChunk[] sections = {world.firstSection, world.extraSection, world.bossSection, world.middleSection, world.endSection};
			for (int k = 0; k < 5; k++) {
				TileChunk section = sections[k];
				// Count and state in one number: count 2 with state 5 gives 200006, and a null
				// section 0; the +1 tells state 0 apart from no section. This holds while state
				// stays below 99999.
				long now = section == null ? 0 : section.getCount() * 100000L + section.getState() + 1;
				// For the extra section, the same instance with a changed count is a new pass,
				// which is allowed only while the boss is not removable.
				if (k == 1 && section != null && section == seen[k] && section.getCount() != progress[k] / 100000) {
					assertFalse("a new extra pass starts only while the boss lives", world.getEnemy().isRemovable());
				}
				// A new instance is always logged, since its value is at least 1; the same
				// instance is logged when its value changes.
				if (section != null && (section == seen[k] ? now != progress[k] : now != 0)) {
					String entry = world.getStageIndex() + " " + names[k];
					// Repeated entries in a row are folded, so several extra passes log as one.
					if (log.isEmpty() || !log.get(log.size() - 1).equals(entry)) {
						log.add(entry);
					}
					// In stage 1 the middle section may advance only after the boss is removable
					// and the extra section has run more than once.
					if (k == 3 && world.getStageIndex() == 1) {
						assertTrue("the middle comes after the boss", world.getEnemy().isRemovable());
						assertTrue(world.extraSection.getCount() > 1);
					}
				}
				seen[k] = section;
				progress[k] = now;
			}
			return world.getStageIndex() == 2;
		}));
		// Stage 0 logs no extra or boss entries, and stage 1 adds its extra between first and
		// middle.
		assertEquals("[0 first, 0 middle, 0 end, 1 first, 1 extra, 1 middle, 1 end]", log.toString());
		// Stage 2's pass banner is falling: leaving the run now must not leave the next run waiting
		// behind a banner that never moves.
		GameHarness.press(Keys.BACK);
		// Confirms the leave prompt opened by back.
		GameHarness.press(Keys.ENTER);
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		assertSame(ScreenManager.heroSelect, GameHarness.call(ScreenManager::getActiveScreen));
		StageManager next = startRun(0, 2);
		// The next run with the same seed must start running within 600 frames.
		assertTrue(GameHarness.stepUntil(() -> next.getHero().getSpeed() > 0, 600));
	}
}
