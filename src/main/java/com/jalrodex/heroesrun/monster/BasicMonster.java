/*
 * A monster with no overrides, created for layers 30 and 31, that uses all of the base behaviour.
 */
package com.jalrodex.heroesrun.monster;

public class BasicMonster extends Monster {

	public BasicMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
	}
	
}
