/*
 * Builds a level segment as two parallel row arrays, tiles and collisions, by concatenating layer
 * data from GameData. Each factory calls append one or more times, then sets state to -1. state
 * records progress through the rows, extendState only raises it, and isComplete reports once it
 * reaches the last row index. advance restarts state at -1 and counts passes in count.
 */
package com.jalrodex.heroesrun.entity;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.MathUtil;
import com.jalrodex.heroesrun.data.LootTable;

public class TileChunk implements Disposable {
	protected int state;
	protected int count;
	protected float width;
	private boolean loaded;
	private byte[][] collisions;
	private byte[][] tiles;

	public TileChunk(byte type, int value) {
	}

	public static TileChunk create(byte type, int level) {
		LootTable loot = GameData.StageData.createEnemyInfo(level);
		TileChunk chunk;
		if(level == 0) {
			chunk = append(type, null, 41);
		} else {
			chunk = append(type, null, 40);

			// Each loot roll picks the layer number appended next.
			for(int i = 0; i < loot.getCount(); i++) {
				chunk = append(type, chunk, loot.rollDrop());
			}
		}

		chunk.state = -1;
		return chunk;
	}

	public static TileChunk append(byte type, TileChunk c, int num) {
		byte[][][] stage = GameData.StageData.getLayers(num);
		byte[][] l1;
		byte[][] l2;
		if(c == null) {
			c = new TileChunk(type, 0);
			l1 = stage[0];
			l2 = stage[1];
		} else {
			// Copies the old rows first, then the new layer's rows, so row order follows the
			// append calls; only row references are copied, not row contents.
			l1 = new byte[c.tiles.length + stage[0].length][];
			System.arraycopy(c.tiles, 0, l1, 0, c.tiles.length);
			System.arraycopy(stage[0], 0, l1, c.tiles.length, stage[0].length);
			l2 = new byte[c.collisions.length + stage[1].length][];
			System.arraycopy(c.collisions, 0, l2, 0, c.collisions.length);
			System.arraycopy(stage[1], 0, l2, c.collisions.length, stage[1].length);
		}
		c.tiles = l1;
		c.collisions = l2;
		// Each row counts 16 units, so a chunk of 30 rows is 480 wide.
		c.width = c.tiles.length * 16.0F;
		return c;
	}

	/**
	 * Returns null when the parity is -1 (stage 0), so callers must check.
	 */
	public static TileChunk createFromCode(byte type, int num) {
		int stageId = GameData.StageData.getLayerParity(num);

		TileChunk c = null;
		if(stageId != -1) {
			c = append(type, null, stageId);
			c.state = -1;
			c.count = 0;
		}
		return c;
	}

	public static TileChunk createBonus(byte type, int num) {
		TileChunk chunk = append(type, null, MathUtil.randomNonNegative(3) + 47);
		chunk.state = -1;
		chunk.count = 0;
		return chunk;
	}

	public static TileChunk createFilled(byte type, int num) {
		TileChunk c = null;
		for(int i = 0; i < 4; i++) {
			// Four copies of layer 40 in a row.
			c = append(type, c, 40);
		}
		c.state = -1;
		return c;
	}

	public static TileChunk createMixed(byte type, int num) {
		TileChunk chunk = append(type, null, 40);
		for(int i = 0; i < 3; i++) {
			// Three random layers from 42 upward sit between two copies of layer 40.
			chunk = append(type, chunk, MathUtil.randomNonNegative(5) + 42);
		}

		chunk = append(type, chunk, 40);
		chunk.state = -1;
		return chunk;
	}

	public void advance() {
		state = -1;
		count++;
	}

	public void extendState(int reqState) {
		// For example, state 5 with a request of 3 stays 5.
		state = Math.max(reqState, state);
	}

	public byte[][] getLayer(byte layerId) {
		// Layer 1 gives collisions; any other id gives tiles.
		if(layerId == 1) {
			return collisions;
		}
		return tiles;
	}

	public int getCount() {
		return count;
	}

	@Override
	public void dispose() {
		loaded = false;
		tiles = collisions = null;
	}

	public float getWidth() {
		return width;
	}

	public int getState() {
		return state;
	}

	/**
	 * Only valid while tiles is set; dispose() clears it.
	 */
	public boolean isComplete() {
		return state >= tiles.length - 1;
	}
}
