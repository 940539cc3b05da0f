/*
 * Base for short full-screen transition effects around the hero. create maps type 0, 1 and 2 to
 * the running, pulsing and intro states and returns null for any other byte. start stores a
 * callback. Each frame, update counts the timer down and calls finish once it reaches zero or
 * below; otherwise it calls advance, which subclasses override along with draw. finish runs the
 * callback at most once and then clears the stage manager's transition.
 */
package com.jalrodex.heroesrun.hero;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.core.event.Callback;

public class HeroState implements Disposable {

	protected float timer;
	protected float posX;
	protected float posY;
	protected Callback callback;
	protected byte state;
	
	public static HeroState create(final byte type) {
		switch(type) {
		
			case 0: return new RunningHeroState();
			case 1: return new PulsingHeroState();
			case 2: return new IntroHeroState();
		}
		
		return null;
	}
	
	public void finish() {
		
		if(callback != null) {
			callback.run();
			// Cleared so that a second call to finish does not run the callback again.
			callback = null;
		}
		
		StageManager.getInstance().clearTransition();
	}
	
	public void update(final float dt) {
		
		// The countdown runs only while the timer is positive. A state whose timer stays at 0
		// never finishes here and only advances.
		if(timer > 0.0f) {
			
			timer -= dt;
			
			if(timer <= 0.0f) {
				finish();
				return;
			}
		}
		
		advance(dt);
	}

	protected void setState(final byte value) {
		state = value;
	}
	
	protected void advance(final float dt) {
		
	}
	
	protected void setPosition(final float x, final float y) {
		posX = x;
		posY = y;
	}
	
	public void start(final Callback _callback) {
		callback = _callback;
	}
	
	public void draw(final Canvas canvas) {
		
	}
	
	@Override
	public void dispose() {
		callback = null;
	}
}
