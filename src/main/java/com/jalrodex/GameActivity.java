/*
 * Android entry activity that starts the libGDX game with default backend settings, then registers
 * an exit callback tied to this activity.
 */
package com.jalrodex;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jalrodex.heroesrun.GameApp;
import com.jalrodex.sdk.SdkExitCallback;

import platform.sdk.SdkCallbacks;

public class GameActivity extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// Any mode other than some_heroes, in any letter case, keeps GameConfig.isStandardMode()
		// true.
		String gameMode="max_heroes";
		initialize(new GameApp(gameMode), config);
		SdkCallbacks.setCallback(new SdkExitCallback(this));
	}

}
