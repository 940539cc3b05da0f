/*
 * Keeps fractional milliseconds between frames so the committed time does not drift. At 60 fps, a
 * 16.6 ms tick commits 16 and carries 0.6; the next tick makes 17.2 and commits 17.
 */
package com.jalrodex.heroesrun.core;

import com.jalrodex.heroesrun.state.Clock;

/**
 * The writer of Clock.time (milliseconds of play): tick(dt) adds a frame's seconds, update()
 * commits the whole milliseconds added so far.
 */
public class GameClock extends Clock {

	private static float pending;

	/**
	 * Several ticks may add up before one update commits them.
	 */
	public static void tick(float dt) {
		pending += dt * 1000f;
	}

	public static void update() {
		long ms = (long) pending;
		time += ms;
		pending -= ms;
	}
}
