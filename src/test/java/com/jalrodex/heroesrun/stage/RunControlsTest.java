/*
 * Plays one run of hero 0 through every key: jump and jump again in the air, slide, attack, skill,
 * and the back key's leave prompt with both answers. Keys go through GameHarness.press and frames
 * advance with GameHarness.step, stepUntil or StageFlowTest.frames, whose predicate here either
 * tracks the highest point reached or waits for a landing. The hero is locked first so that
 * hazards met while the keys are tried don't end the run, and every read of game state goes
 * through GameHarness.call.
 */
package com.jalrodex.heroesrun.stage;

import static com.jalrodex.heroesrun.stage.StageFlowTest.frames;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.scene.screen.ChoicePanel;

import org.junit.Test;

/** The keys of a run, pressed as the device sends them. */
public class RunControlsTest {

	@Test
	public void jumpSlideAttackSkillAndLeave() throws Exception {
		StageManager world = StageFlowTest.startRun(0, 3);
		Hero hero = GameHarness.call(world::getHero);
		GameHarness.run(hero::lock);
		assertTrue(GameHarness.stepUntil(() -> hero.getSpeed() > 0, 600));
		// 30 more frames so the hero is running on the ground before the first jump.
		GameHarness.step(30);

		// Up jumps; up again in the air jumps once more, higher than one jump goes.
		float ground = GameHarness.call(hero::getY);
		GameHarness.press(Keys.UP);
		float[] top = {ground};
		// The predicate stops only if the top goes above y 0, so normally all 20 frames run while
		// top keeps the smallest y, which is the highest point since y grows downward.
		frames(20, i -> (top[0] = Math.min(top[0], hero.getY())) < 0);
		assertTrue(top[0] < ground - 150);
		GameHarness.press(Keys.UP);
		frames(40, i -> (top[0] = Math.min(top[0], hero.getY())) < 0);
		assertTrue(top[0] < ground - 300);
		// The hero must be back on the top floor within 120 frames.
		assertTrue(frames(120, i -> hero.getY() == hero.getTopFloor()));

		// Down slides for a second under a lower hit box.
		GameHarness.press(Keys.DOWN);
		assertEquals(70, GameHarness.call(hero::getHalfHeight), 0f);
		// A slide lasts under 70 frames, after which the full half-height of 140 returns.
		GameHarness.step(70);
		assertEquals(140, GameHarness.call(hero::getHalfHeight), 0f);

		// Confirm attacks: the shot leaves when the attack ends.
		int shots = GameHarness.call(() -> world.particles == null ? 0 : world.particles.size());
		// particles may still be null before the first shot, so shots counts it as 0.
		GameHarness.press(Keys.ENTER);
		GameHarness.step(30);
		assertTrue(GameHarness.call(() -> world.particles.size()) > shots);

		// Left uses the skill only when the energy is full, and empties it.
		assertFalse(GameHarness.call(world::isEnergyFull));
		GameHarness.press(Keys.LEFT);
		assertFalse(GameHarness.call(hero::isSkilling));
		// The energy must fill within 900 frames before the second press can use the skill.
		assertTrue(GameHarness.stepUntil(world::isEnergyFull, 900));
		GameHarness.press(Keys.LEFT);
		assertTrue(GameHarness.call(hero::isSkilling));
		assertEquals(0, GameHarness.call(world::getEnergy), 0f);
		assertTrue(GameHarness.stepUntil(() -> !hero.isSkilling(), 300));

		// Back asks to leave; cancelling returns to the run, confirming goes to hero select.
		GameHarness.press(Keys.BACK);
		assertTrue(GameHarness.call(() -> ScreenManager.getActiveScreen() instanceof ChoicePanel));
		float scroll = GameHarness.call(world::getScrollX);
		// The prompt holds the world: the scroll must not change over 10 frames.
		GameHarness.step(10);
		assertEquals(scroll, GameHarness.call(world::getScrollX), 0f);
		// A second back cancels: the game screen returns and scrolling goes on.
		GameHarness.press(Keys.BACK);
		assertSame(ScreenManager.game, GameHarness.call(ScreenManager::getActiveScreen));
		GameHarness.step(10);
		assertTrue(GameHarness.call(world::getScrollX) > scroll);
		// Back and then confirm leaves, through a loading screen, to hero select.
		GameHarness.press(Keys.BACK);
		GameHarness.press(Keys.ENTER);
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		assertSame(ScreenManager.heroSelect, GameHarness.call(ScreenManager::getActiveScreen));
	}
}
