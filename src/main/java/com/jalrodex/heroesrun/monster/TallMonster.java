/*
 * A monster with a fixed 110 by 55 hit box, set after init so that it replaces the sprite-derived
 * size.
 */
package com.jalrodex.heroesrun.monster;

public class TallMonster extends Monster {

	public TallMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);

		radius = 110.0f;
		hitWidth = 55.0f;
	}
}
