/*
 * Opens a 1280x720 desktop window, the same size as Canvas's drawing space, and runs GameApp in it
 * with the libGDX desktop backend. config is public so other code can reuse the settings.
 */
package com.jalrodex.heroesrun;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Starts the game in libGDX's desktop backend, the host that runs its frames off a device. */
public class DesktopLauncher {

	public static Lwjgl3ApplicationConfiguration config() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Heroes Run");
		config.setWindowedMode(1280, 720);
		return config;
	}

	public static void main(String[] args) {
		new Lwjgl3Application(new GameApp("max_heroes"), config());
	}
}
