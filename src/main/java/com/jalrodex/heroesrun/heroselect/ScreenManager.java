/*
 * Keeps one current scene and a stack of overlay panels, and builds the three screens once in
 * init. getActiveScreen returns the top overlay if there is one, otherwise the current scene.
 * setScreen disposes every overlay and the outgoing scene before entering the new one.
 */
package com.jalrodex.heroesrun.heroselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.jalrodex.heroesrun.GameApp;
import com.jalrodex.heroesrun.scene.screen.Panel;

public class ScreenManager {

	protected static Scene previous;
	protected static Scene current;

	protected static Array<Panel> overlays = new Array<Panel>();
	protected static GameScreen input;

	public static final Scene2 getActiveScreen() {
		return overlays.size == 0 ? current : overlays.peek();
	}

	public static final void init(GameApp app) {
		menu = new MenuScene();
		game = new GameScene();
		heroSelect = new HeroSelectScreen();
		// The menu is entered before the input screen is created and registered with Gdx.
		setScreen(menu);
		input = new GameScreen();
		app.setScreen(input);
		Gdx.input.setInputProcessor(input);
	}

	public static final void pushOverlay(Panel overlay) {
		overlays.add(overlay);
	}

	public static final void setScreen(Scene scene) {
		if (overlays.size > 0) {
			do {
				overlays.pop().dispose();
			} while (overlays.size > 0);
		}
		previous = current;
		if (previous != null) {
			// Setting the scene that is already current disposes it and then enters it again.
			previous.dispose();
		}
		current = scene;
		current.enter();
	}

	public static MenuScene menu;
	public static GameScene game;
	public static HeroSelectScreen heroSelect;

	public static Scene getHeroSelect() {
		return heroSelect;
	}

	public static final void removeOverlay(Panel overlay) {
		overlays.removeValue(overlay, true);
	}

}
