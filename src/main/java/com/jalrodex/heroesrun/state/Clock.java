/*
 * Holds a shared static time value that getTime only reads.
 */
package com.jalrodex.heroesrun.state;

public class Clock {

	protected static long time;

	
	public static final long getTime() {
		return time;
	}

}
