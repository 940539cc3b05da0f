/*
 * Checks the asset layer on a running game through GameHarness. It checks that FrameLoader's
 * counts load and unload textures and Spine assets, and that Canvas places images, image-font text
 * and bitmap text in the expected screen boxes. drawn renders one draw call, reads the frame
 * buffer back and returns the box of non-black pixels. It leaves the box's middle row in gapRow
 * for the spacing checks.
 */
package com.jalrodex.heroesrun.assets;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.jalrodex.heroesrun.heroselect.GameHarness;
import com.jalrodex.heroesrun.heroselect.ScreenManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class AssetLayerTest {
	@BeforeClass
	public static void start() {
		GameHarness.start();
		// The menu holds none of the assets used here.
		GameHarness.run(() -> ScreenManager.setScreen(ScreenManager.menu));
		// Waits up to 1200 harness steps for the menu's loading to finish, so no queued load
		// disturbs the counts below.
		assertTrue(GameHarness.stepUntil(() -> !GameHarness.isLoading(), 1200));
	}

	@Test
	public void assetsLoadOnFirstHoldAndUnloadOnLastRelease() {
		GameHarness.run(() -> {
			TextureAsset image = Assets.Textures.testJump;
			String file = "test/HJT_Jump1.png";
			assertFalse(Assets.isLoaded(file));
			FrameLoader.retain(image);
			FrameLoader.retain(image);
			assertTrue(Assets.isLoaded(file));
			// Holding the image makes its size readable; the test image is 64 px wide.
			assertEquals(64, image.getWidth());
			FrameLoader.release(image);
			assertTrue("one holder is left", Assets.isLoaded(file));
			FrameLoader.release(image);
			assertFalse(Assets.isLoaded(file));
			// The last release also clears the region.
			assertNull(image.getTexture());

			SpineAsset spine = Assets.Animations.effectTx13;
			String atlas = "spn/tx13/tx13.atlas";
			for (int round = 0; round < 2; round++) { // loads again after an unload
				assertFalse(Assets.isLoaded(atlas));
				FrameLoader.retain(spine);
				SpineActor actor = spine.createActor(); // a second holder
				assertTrue(Assets.isLoaded(atlas));
				FrameLoader.release(spine);
				assertNotNull("the actor still holds it", spine.skeletonData);
				actor.dispose();
				assertFalse(Assets.isLoaded(atlas));
				assertNull(spine.skeletonData);
			}
			// Zero milliseconds of pumping still reports ready, since nothing is left queued.
			assertTrue(FrameLoader.isReady(0));
		});
	}

	/** Screen box (y down) of the non-black pixels that draw leaves: {left, top, right, bottom}. */
	static int[] drawn(Canvas canvas, Runnable draw) {
		canvas.begin();
		draw.run();
		canvas.end();
		Pixmap p = Pixmap.createFromFrameBuffer(0, 0, 1280, 720);
		int[] box = { 9999, 9999, -1, -1 };
		for (int y = 0; y < 720; y++) {
			for (int x = 0; x < 1280; x++) {
				// Frame buffer rows come bottom-first, hence 719 - y, which keeps the box in
				// y-down screen terms. The mask drops the alpha byte, so any pixel with colour
				// counts.
				if ((p.getPixel(x, 719 - y) & 0xffffff00) != 0) {
					box[0] = Math.min(box[0], x);
					box[1] = Math.min(box[1], y);
					// Right and bottom are one past the last lit pixel, so right minus left is the
					// drawn width.
					box[2] = Math.max(box[2], x + 1);
					box[3] = Math.max(box[3], y + 1);
				}
			}
		}
		// If nothing was drawn, right is still -1 and the method returns null.
		box = box[2] < 0 ? null : box;
		if (box != null) {
			// Pixel in the middle row of the box, as a gap finder.
			gapRow = new boolean[1280];
			for (int x = 0; x < 1280; x++) {
				// true marks a black pixel in the middle row of the box.
				gapRow[x] = (p.getPixel(x, 719 - (box[1] + box[3]) / 2) & 0xffffff00) == 0;
			}
		}
		p.dispose();
		return box;
	}

	static boolean[] gapRow;

	@Test
	public void canvasPutsImagesAndTextWhereTheAnchorSays() {
		// The pixel boxes below assume a back buffer exactly 1280 px wide.
		assertEquals(1280, (int) GameHarness.call(() -> Gdx.graphics.getBackBufferWidth()));
		GameHarness.run(() -> {
			Canvas canvas = new Canvas();
			// A solid 370x20 bar.
			TextureAsset bar = TextureAsset.load("ui/game/powerBar.png", (byte) 1);
			ImageFont font = new ImageFont("ui/game/powerBar.png", "ab", 10); // two 185 px cells
			FrameLoader.retain(bar);
			FrameLoader.retain(font);
			try {
				// Flag 3 centres both ways, so the 370x20 bar at 640, 360 covers 455..825 and
				// 350..370.
				assertArrayEquals("3 centred", new int[] { 455, 350, 825, 370 }, drawn(canvas, () -> canvas.draw(bar, 640, 360, 3)));
				assertArrayEquals("20 top-left", new int[] { 100, 50, 470, 70 }, drawn(canvas, () -> canvas.draw(bar, 100, 50, 20)));
				// Flag 40 is right plus bottom, so the box ends at 1200, 700.
				assertArrayEquals("40 bottom-right", new int[] { 830, 680, 1200, 700 }, drawn(canvas, () -> canvas.draw(bar, 1200, 700, 40)));
				assertArrayEquals("scaled, 10 right + v-centre", new int[] { 460, 340, 1200, 380 },
						drawn(canvas, () -> canvas.draw(bar, 1200, 360, 2f, (byte) 10)));
				// The energy bar: a 100 px part, left + v-centre.
				assertArrayEquals("part of the image", new int[] { 455, 640, 555, 660 },
						drawn(canvas, () -> canvas.draw(bar, 455f, 650f, 100, 20, 0, 0, 2 | 4)));

				assertEquals(380, font.measure("ab"));
				// The centred text is 380 px wide, so at 640 it starts at 450. The first cell ends
				// at 635 and the second starts at 645, so 635..644 is the 10 px gap.
				assertArrayEquals("text centred", new int[] { 450, 350, 830, 370 }, drawn(canvas, () -> canvas.drawText(font, "ab", 640, 360, 3)));
				assertTrue("spacing between the cells", gapRow[635] && gapRow[644] && !gapRow[634] && !gapRow[645]);
				// Spacing 30 overrides the font's 10. The text is 400 px wide, so right-aligned at
				// 1200 it starts at 800, and the gap runs from 985 to 1014.
				assertArrayEquals("text with its own spacing, bottom-right", new int[] { 800, 680, 1200, 700 },
						drawn(canvas, () -> canvas.drawText(font, "ab", 1200, 700, 30, 40)));
				assertTrue(gapRow[985] && gapRow[1014] && !gapRow[1015]);

				int[] text = drawn(canvas, () -> canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, 1f, "HHHH", 640, 360, 3));
				// Glyph pixels do not fill the exact layout box, so the centre may be 3 px off
				// across and 4 px off down.
				assertEquals("machine font centred across", 640, (text[0] + text[2]) / 2f, 3);
				assertEquals("machine font centred down", 360, (text[1] + text[3]) / 2f, 4);
			} finally {
				// Released in finally so a failed assertion does not leave the bar loaded for
				// other tests.
				FrameLoader.release(bar);
				FrameLoader.release(font);
			}
		});
	}
}
