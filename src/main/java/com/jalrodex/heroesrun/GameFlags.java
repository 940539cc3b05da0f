/*
 * Global runtime flags that keep their field defaults, since initialize() changes nothing;
 * GameState reads unlockAll when unlocking heroes.
 */
package com.jalrodex.heroesrun;

public class GameFlags {

	public static boolean isDemo;
	
	public static boolean isAndroidTv;
	
	public static boolean unlockAll;

	public static float volumeScale=1.0f;

	public static final void initialize(){

	}

}
