/*
 * A no-argument hook that Effect runs when its timer runs out.
 */
package com.jalrodex.heroesrun.core.event;

/** A plain callback, run once its event has happened. */
public interface Callback {
	void run();
}
