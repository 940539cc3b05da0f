/*
 * A monster with no overrides, created for layer 40. toSlot has no case for 40, so its flag row
 * comes from the default slot 1.
 */
package com.jalrodex.heroesrun.monster;

public class GuardMonster extends Monster {

	public GuardMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
	}
}
