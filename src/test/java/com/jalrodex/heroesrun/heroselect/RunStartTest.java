/*
 * Tests the start of a run from hero select: the loading screen, the game music, the tips shown
 * before play, and the start box that leads into the hero's intro and then scrolling. startRun is
 * shared with ResultTest. It seeds MathUtils.random so a run's random choices repeat, and returns
 * only after the game's loading screen has ended. music reads Sound's private static playing field
 * by reflection, so tests can compare it by identity with an entry of Assets.Sounds.
 */
package com.jalrodex.heroesrun.heroselect;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.MathUtils;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Sound;
import com.jalrodex.heroesrun.skill.RunnerSkill;

import org.junit.BeforeClass;
import org.junit.Test;

public class RunStartTest {
	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	/** The music playing now (Sound keeps it to itself). */
	static Object music() throws Exception {
		java.lang.reflect.Field playing = Sound.class.getDeclaredField("playing");
		playing.setAccessible(true);
		return playing.get(null);
	}

	/** From hero select, confirms hero 0 twice as a player would, and waits out the loading screen. */
	static void startRun() {
		MathUtils.random.setSeed(8);
		GameHarness.run(() -> ScreenManager.setScreen(ScreenManager.heroSelect));
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
		for (int i = 0; i < 4; i++) {
			GameHarness.press(19); // back to idle mode, then to hero 0
		}
		// The first confirm only chooses the hero and stays on hero select; the second starts the
		// game.
		GameHarness.press(66);
		assertSame(ScreenManager.heroSelect, GameHarness.call(() -> ScreenManager.current));
		GameHarness.press(66);
		assertSame(ScreenManager.game, GameHarness.call(() -> ScreenManager.current));
		assertTrue("loading screen", GameHarness.call(() -> GameHarness.isLoading() && ScreenManager.game.transition instanceof RunnerSkill));
		// The screenshot is taken 90 frames into the loading screen. The wait after it allows up
		// to 1200 more frames.
		GameHarness.step(90);
		GameHarness.screenshot("run-loading");
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
	}

	@Test
	public void confirmStartsARunWithTipsAndTheStartBox() throws Exception {
		startRun();
		GameScene game = ScreenManager.game;
		assertEquals(0, (int) GameHarness.call(() -> game.world.getHero().heroData.heroIndex));
		assertSame(Assets.Sounds.bgmGame, GameHarness.call(RunStartTest::music));
		assertTrue("tips", GameHarness.call(() -> game.introActive));
		assertTrue("the scene holds its images after loading", GameHarness.call(() -> Assets.isLoaded("ui/tips.png")));
		assertTrue("start box held", GameHarness.call(() -> Assets.isLoaded("ui/box/start1.png")));
		// This scroll value is the baseline. It must be unchanged after 60 frames under the tips
		// and larger once the hero's intro is over.
		float scroll = GameHarness.call(() -> game.world.getScrollX());
		GameHarness.step(60);
		GameHarness.screenshot("run-tips");
		assertEquals("the world waits under the tips", scroll, GameHarness.call(() -> game.world.getScrollX()), 0);

		assertTrue(GameHarness.press(19)); // other keys are taken but keep the tips
		assertTrue(GameHarness.call(() -> game.introActive));
		assertTrue(GameHarness.press(66));
		assertFalse("confirm dismisses the tips", GameHarness.call(() -> game.introActive));
		// introActive is set back on so the back key can be checked against the same tips.
		GameHarness.run(() -> game.introActive = true);
		assertTrue(GameHarness.press(4));
		assertFalse("back dismisses the tips", GameHarness.call(() -> game.introActive));
		assertEquals("and opens no leave-run dialog", 0, (int) GameHarness.call(() -> ScreenManager.overlays.size));

		GameHarness.step(20);
		GameHarness.screenshot("run-startbox");
		assertTrue("start box ends in the hero's intro", GameHarness.stepUntil(() -> game.world.getHero().isShowing(), 120));
		// By the time the hero's intro shows, the start box image has been unloaded.
		assertFalse("start box released", GameHarness.call(() -> Assets.isLoaded("ui/box/start1.png")));
		// Allows up to 600 frames for the intro to end; 10 frames after that, the world must have
		// moved.
		assertTrue(GameHarness.stepUntil(() -> !game.world.getHero().isShowing(), 600));
		GameHarness.step(10);
		assertTrue("the world moves", GameHarness.call(() -> game.world.getScrollX()) > scroll);
	}
}
