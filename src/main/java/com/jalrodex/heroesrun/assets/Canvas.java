/*
 * Owns the one sprite batch, camera and helpers that every draw call goes through, and turns the
 * game's y-down, anchor-flag positions into libGDX's y-up coordinates. Callers run begin, then any
 * draw calls, then end; all drawing needs the batch that the first begin creates. alignX and
 * alignY turn an anchor point into a top-left corner, and drawAt flips that corner to the bottom
 * edge libGDX expects. Each draw overload only works out the size before handing over. Text is
 * drawn either from an ImageFont's cells or from a BitmapFont through one shared GlyphLayout.
 */
package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * The shared drawing surface. The screen is 1280x720 with y going down, and positions are anchored
 * as in J2ME: 1 HCENTER, 2 VCENTER, 4 LEFT, 8 RIGHT, 16 TOP, 32 BOTTOM (0 is top-left).
 */
public class Canvas {
	public static final int WIDTH = 1280;
	public static final int HEIGHT = 720;

	protected SpriteBatch batch;
	protected OrthographicCamera camera;
	protected SkeletonRenderer skeletonRenderer;
	protected GlyphLayout layout;
	protected TextureRegion part;
	protected Texture pixel;

	/** Turns a y-down value into libGDX's y-up. */
	public static float convertY(float y) {
		return HEIGHT - y;
	}

	/** Left edge of something of the given width anchored at x. */
	public static float alignX(float x, float width, int align) {
		// Centring is tested first, so flags 1 and 8 together centre. A 370 px wide image at x 640
		// starts at 455 with flag 1 and at 270 with flag 8.
		if ((align & 1) != 0) {
			return x - width / 2;
		}
		if ((align & 8) != 0) {
			return x - width;
		}
		return x;
	}

	/** Top edge of something of the given height anchored at y. */
	protected static float alignY(float y, float height, int align) {
		// Heights follow the same order, so 2 wins over 32. A 20 px image at y 360 with flag 2 has
		// its top at 350.
		if ((align & 2) != 0) {
			return y - height / 2;
		}
		if ((align & 32) != 0) {
			return y - height;
		}
		return y;
	}

	/** Clears the screen and starts the batch. The batch is made on the first call. */
	public void begin() {
		// SpriteBatch and the white pixel texture need a GL context, so they are made here on the
		// first frame and kept for all later frames.
		if (batch == null) {
			batch = new SpriteBatch();
			camera = new OrthographicCamera();
			// false gives a y-up camera with its origin at the bottom-left, so every draw has to
			// subtract from HEIGHT.
			camera.setToOrtho(false, WIDTH, HEIGHT);
			skeletonRenderer = new SkeletonRenderer();
			layout = new GlyphLayout();
			part = new TextureRegion();
			// A 1x1 white texture that fillRect stretches and tints to any rectangle.
			pixel = Assets.Textures.createColorTexture(Color.WHITE, 1, 1);
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Set on every frame so the batch maps the fixed 1280x720 game space onto the screen.
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}

	public void end() {
		batch.end();
	}

	public SpriteBatch getBatch() {
		return batch;
	}

	public Color getColor() {
		return batch.getColor();
	}

	public void setColor(float r, float g, float b, float a) {
		batch.setColor(r, g, b, a);
	}

	public void drawSkeleton(Skeleton skeleton) {
		skeletonRenderer.draw(batch, skeleton);
	}

	/** Draws a region of the given size with its top-left corner at x, y. */
	protected void drawAt(TextureRegion region, float x, float y, float width, float height) {
		// Converts a y-down top edge to libGDX's y-up bottom edge. A 20 px image with its top at y
		// 50 is drawn from y 650.
		batch.draw(region, x, HEIGHT - y - height, width, height);
	}

	public void draw(TextureAsset image, float x, float y) {
		draw(image, x, y, 0);
	}

	public void draw(TextureAsset image, float x, float y, int anchor) {
		draw(image.getTexture(), x, y, anchor);
	}

	/**
	 * The size is scaled before aligning, so the anchor applies to the scaled box. At scale 2, a
	 * 370x20 image anchored 10 at 1200, 360 covers 460..1200 across and 340..380 down.
	 */
	public void draw(TextureAsset image, float x, float y, float scale, byte anchor) {
		float width = image.getWidth() * scale;
		float height = image.getHeight() * scale;
		drawAt(image.getTexture(), alignX(x, width, anchor), alignY(y, height, anchor), width, height);
	}

	/** Draws the part of the image that starts at srcX, srcY and has the given size. */
	public void draw(TextureAsset image, float x, float y, int width, int height, int srcX, int srcY, int anchor) {
		// The shared part region is repointed on every call. The batch copies its corners when it
		// draws, so the reuse does not disturb earlier draws. srcX and srcY are in the texture's
		// own pixels.
		part.setRegion(image.getTexture(), srcX, srcY, width, height);
		drawAt(part, alignX(x, width, anchor), alignY(y, height, anchor), width, height);
	}

	public void draw(Texture texture, float x, float y) {
		// This overload takes no anchor: x, y is always the top-left, and the texture keeps its
		// own size.
		batch.draw(texture, x, HEIGHT - y - texture.getHeight());
	}

	public void draw(TextureRegion region, float x, float y, int anchor) {
		float width = region.getRegionWidth();
		float height = region.getRegionHeight();
		drawAt(region, alignX(x, width, anchor), alignY(y, height, anchor), width, height);
	}

	public void drawText(ImageFont font, String text, float x, float y, int anchor) {
		drawText(font, text, x, y, font.spacing, anchor);
	}

	/** Draws text in an image font; characters missing from its list leave a gap. */
	public void drawText(ImageFont font, String text, float x, float y, int spacing, int anchor) {
		int cell = font.getCellWidth();
		// The whole string is measured once, so the anchor applies to the full line. Each
		// character then steps by one cell plus the spacing: with 185 px cells and spacing 10, the
		// second character starts 195 px after the first.
		float left = alignX(x, font.measure(text, spacing), anchor);
		float top = alignY(y, font.getHeight(), anchor);
		for (int i = 0; i < text.length(); i++) {
			TextureRegion region = font.getCell(text.charAt(i));
			// A missing character still advances the position, which is what leaves the gap.
			if (region != null) {
				drawAt(region, left + i * (cell + spacing), top, cell, font.getHeight());
			}
		}
	}

	public void drawText(BitmapFont font, Color color, float scale, String text, float x, float y) {
		drawText(font, color, scale, text, x, y, 0);
	}

	public void drawText(BitmapFont font, Color color, float scale, String text, float x, float y, int anchor) {
		// Scale and colour are set on the font itself and stay on it after this call, so every
		// call sets both before measuring.
		font.getData().setScale(scale);
		font.setColor(color);
		layout.setText(font, text);
		// The layout is measured after the scale change, so its width and height match what is
		// drawn. BitmapFont draws downward from y, so the aligned top only needs converting to
		// y-up.
		font.draw(batch, layout, alignX(x, layout.width, anchor), convertY(alignY(y, layout.height, anchor)));
	}

	/** Fills a rectangle with a colour (debug boxes). */
	public void fillRect(Color color, float x, float y, int width, int height, int anchor) {
		// The batch colour is saved as a packed float and put back afterwards, so later draws are
		// not tinted by this fill.
		float old = batch.getPackedColor();
		batch.setColor(color);
		batch.draw(pixel, alignX(x, width, anchor), HEIGHT - alignY(y, height, anchor) - height, width, height);
		batch.setPackedColor(old);
	}
}
