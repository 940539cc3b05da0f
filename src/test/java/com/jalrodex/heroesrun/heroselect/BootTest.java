/*
 * Checks what boot leaves behind: data tables read, saved state restored and input on GameScreen.
 * It then runs the menu's loading screen and intro fade, and checks them by counting lit pixels
 * read back from the frame buffer.
 */
package com.jalrodex.heroesrun.heroselect;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.skill.RunnerSkill;

import org.junit.BeforeClass;
import org.junit.Test;

public class BootTest {
	@BeforeClass
	public static void start() {
		GameHarness.start();
	}

	/** Draws a frame and counts the lit pixels of an area given as the game draws (y down). */
	static int litPixels(int x, int y, int w, int h) {
		return GameHarness.call(() -> {
			GameHarness.app.getScreen().render(GameHarness.DT);
			// The frame buffer's origin is bottom left, so y is flipped with the 720 px height.
			// For example, a 40 px strip at game y 680 is read from buffer row 720 − 680 − 40 = 0.
			Pixmap pixmap = Pixmap.createFromFrameBuffer(x, 720 - y - h, w, h);
			int lit = 0;
			for (int i = 0; i < w; i++) {
				for (int j = 0; j < h; j++) {
					// A pixel counts as lit when any of its RGB bytes is set. The low byte, alpha
					// in RGBA8888, is masked out.
					lit += (pixmap.getPixel(i, j) & 0xffffff00) != 0 ? 1 : 0;
				}
			}
			pixmap.dispose();
			return lit;
		});
	}

	@Test
	public void bootLoadsDataAndStateThenTheMenuFollowsItsLoadingScreen() {
		// GameApp.create: tables read, the launcher's callback restored the saved state (hero
		// levels made), input on GameScreen.
		assertEquals(500, GameData.PropData.getProp(1).getValue());
		assertNotNull(GameState.getHeroes()[3]);
		assertSame(ScreenManager.input, GameHarness.call(() -> Gdx.input.getInputProcessor()));
		assertSame(ScreenManager.input, GameHarness.app.getScreen());

		GameHarness.run(() -> ScreenManager.setScreen(ScreenManager.menu));
		assertTrue(ScreenManager.menu.transition instanceof RunnerSkill);
		// 170 frames in, the menu must still show its loading screen; the next wait allows up to
		// 1200 frames for it to end.
		GameHarness.step(170);
		assertTrue(GameHarness.call(GameHarness::isLoading));
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));

		MenuScene menu = ScreenManager.menu;
		assertNotNull(menu.animation);
		// The version (bottom left) stays hidden during the fade; the logo (top right) is drawn.
		assertEquals(0, litPixels(0, 680, 300, 40));
		assertTrue(litPixels(1100, 0, 180, 80) > 0);
		GameHarness.step(60);
		assertTrue(litPixels(0, 680, 300, 40) > 0);
		GameHarness.screenshot("menu");
	}
}
