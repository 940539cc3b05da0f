/*
 * Reads the stage enemy row for a table index, and rolls a random drop id from a fixed id group
 * chosen by that index.
 */
package com.jalrodex.heroesrun.data;

import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.MathUtil;

public class LootTable {

	public final int index;

	protected static final int[][] dropTable = { { 41 }, { 0, 1, 2, 3, 4, 5, 6, 7 },
			{ 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 },
			{ 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 },
			{ 30, 31, 32, 33, 34, 35, 36, 37, 38, 39 }, };


	protected int count;
	protected int kind;
	protected int parity;
	protected float weight;
	protected float chance;

	public LootTable(int idx, String[] stats) {
		index = idx;
		String[] st = GameData.StageData.getEnemyRow(index);
		int cursor = 1;
		// For index 0 the count is fixed at 1 and kind, weight and chance come from columns 1 to
		// 3; other indices read count from column 1 and these from 2 to 4.
		if(idx==0) {
			count = 1;
		}else {
			count = Integer.parseInt(st[cursor++]);
		}
		parity = (index + 1) % 2;
		kind = Integer.parseInt(st[cursor++]);
		weight = Float.parseFloat(st[cursor++]);
		chance = Float.parseFloat(st[cursor++]);
	}


	public int getCount() {
		return count;
	}

	public int rollDrop() {
		// Indices past the last group share it, so index 7 uses group 4; the group length is the
		// bound passed to randomNonNegative.
		int group = Math.min(dropTable.length - 1, index);
		return dropTable[group][MathUtil.randomNonNegative(dropTable[group].length)];
	}

}
