/*
 * Cuts one loaded strip image into equal-width cells, one per character of its list, as soon as
 * the texture is fetched. Canvas.drawText looks characters up with getCell and places them with
 * measure and getCellWidth. Everything except the constructors needs the image loaded through a
 * hold.
 */
package com.jalrodex.heroesrun.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A number font: a strip image with one equal cell per character of its list. */
public class ImageFont extends TextureAsset {

	/** The characters of the cells, in order. */
	protected String chars;

	/** Extra space between two characters. */
	protected int spacing;

	protected TextureRegion[] cells;

	public ImageFont(String name, String chars) {
		this(name, chars, 0);
	}

	public ImageFont(String name, String chars, int spacing) {
		// Mode 1 leaves the texture without linear filtering.
		super(name, (byte) 1);
		this.chars = chars;
		this.spacing = spacing;
	}

	@Override
	protected void fetch() {
		super.fetch();
		// Integer division, so pixels left over past the last whole cell go unused. A 370 px strip
		// with two characters gives 185 px cells.
		int width = getCellWidth();
		cells = new TextureRegion[chars.length()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = new TextureRegion(region, i * width, 0, width, region.getRegionHeight());
		}
	}

	/** The cell of a character, null when the list lacks it. */
	protected TextureRegion getCell(char c) {
		// indexOf returns the first match, so a character listed twice always uses its first cell.
		int index = chars.indexOf(c);
		return index < 0 ? null : cells[index];
	}

	protected int getCellWidth() {
		return region.getRegionWidth() / chars.length();
	}

	public int measure(String text) {
		return measure(text, spacing);
	}

	protected int measure(String text, int spacing) {
		// Spacing sits only between characters: "ab" with 185 px cells and spacing 10 is 2*185+10
		// = 380 px. An empty string gives minus the spacing.
		return text.length() * getCellWidth() + (text.length() - 1) * spacing;
	}
}
