/*
 * Holds one hero's level and the per-level stats parsed from the GameData hero and attribute
 * tables, and returns the value for the current level. The constructor and every levelUp reparse
 * both rows, and each getter then indexes the parsed arrays by level, which levelUp caps at 9.
 */
package com.jalrodex.heroesrun.data;

import com.jalrodex.heroesrun.GameData;

public class HeroData {

	private int level;

	public final int heroIndex;

	protected String name;
	protected int bonusPercent;
	protected float rate;
	protected int[] costs;
	protected float[] powers;
	protected float[] healths;
	protected float[] speeds;
	protected float[] ranges;
	
	/**
	 * start is used directly as an array index by the getters, so it must lie in 0..9.
	 */
	public HeroData(int index, int start) {
		level = start;
		heroIndex = index;
		loadStats();
	}

	private void loadStats() {
		String[][] hero = GameData.HeroData.getHeroRows();
		String[][] ability = GameData.HeroData.getHeroAttrRows();
		
		int cursor;
		name = hero[heroIndex][1];
		rate = Float.parseFloat(hero[heroIndex][3]);
		bonusPercent = Integer.parseInt(hero[heroIndex][4]);
		
		// Nine costs come from hero columns 5 to 13, and costs[k] is what getUpgradeCost reports
		// at level k.
		costs = new int[9];
		cursor = 5;
		for (int i = 0; i < costs.length; i++) {
			costs[i] = Integer.parseInt(hero[heroIndex][cursor++]);
		}

		cursor = 2;
		powers = new float[10];
		healths = new float[10];
		speeds = new float[10];
		ranges = new float[10];

		// Attribute columns are interleaved four per level from column 2, so level 1 reads power,
		// health, speed and range from columns 6 to 9.
		for (int j = 0; j < 10; j++) {
			powers[j] = Float.parseFloat(ability[heroIndex][cursor++]);
			healths[j] = Float.parseFloat(ability[heroIndex][cursor++]);
			speeds[j] = Float.parseFloat(ability[heroIndex][cursor++]);
			ranges[j] = Float.parseFloat(ability[heroIndex][cursor++]);
		}

	}


	public float getEnergyRate() {
		return rate;
	}

	public int getBonusPercent() {
		return bonusPercent;
	}

	public void levelUp() {
		// Capped at 9, the last index of the ten-entry stat arrays, so a call at 9 keeps the level
		// and only reparses.
		level = Math.min(level + 1, 9);
		loadStats();
	}

	public int getLevel() {
		return level;
	}

	public int getUpgradeCost() {
		// At the cap there is no tenth cost, so 0 is returned instead of indexing past the nine
		// entries.
		return level >= 9 ? 0 : costs[level];
	}

	public float getPower() {
		return powers[level];
	}

	public float getHealth() {
		return healths[level];
	}

	public float getSpeed() {
		return speeds[level];
	}

	public float getRange() {
		return ranges[level];
	}

}
