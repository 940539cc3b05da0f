/*
 * Root libGDX game. The constructor records the launch mode in GameConfig, and create() loads
 * flags, data tables and assets in that order before starting the launcher. Saved state is loaded
 * and screens begin only in the launcher's completion callback, so the save is read after the
 * launcher reports done.
 */
package com.jalrodex.heroesrun;

import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.heroselect.ScreenManager;

import platform.boot.Launcher;
import platform.core.Callback;

public class GameApp extends com.badlogic.gdx.Game {
	
	public GameApp(String gameMode) {
		super();
		GameConfig.gameMode=gameMode;
	}
	
	@Override
	public void create () {
		// The back key is delivered to the game instead of closing the activity.
		com.badlogic.gdx.Gdx.input.setCatchBackKey(true);

		GameFlags.initialize();
		GameData.loadAll();
		Assets.loadAll();
		new Launcher().init().start(new String[]{"heroesrun","parkout"}, new Callback(){
			@Override
			public void onDone(){
				GameState.loadState();
				ScreenManager.init(GameApp.this);
			}
		});

	}

}
