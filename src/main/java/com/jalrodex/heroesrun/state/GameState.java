/*
 * Stores a static speed and a counter that callers set and increment.
 */
package com.jalrodex.heroesrun.state;

public class GameState {

	protected static float speed;
	protected static int count;

	public static void incrementCount() {
		count++;
	}


	public static void setSpeed(float value) {
		speed = value;
	}

}
