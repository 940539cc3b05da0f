/*
 * Parses an item row into a name from column 1 and an integer value from column 5, skipping
 * columns 2 to 4.
 */
package com.jalrodex.heroesrun.data;

public class ItemData {

	protected String name;
	protected int value;
	
	public final int itemId;
	
	public ItemData(int id, String[] st) {
		itemId = id;
			int index = 1;
			name = st[index++];
			index++;
			index++;
			index++;
			value = Integer.parseInt(st[index++]);
	}
	
	public String getName() {
		return name;
	}
	
	public int getValue() {
		return value;
	}
}
