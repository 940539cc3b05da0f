/*
 * Slides a two-layer startBox banner across the screen in three timed phases. update is overridden
 * completely, so the base countdown is never used. Phase 0 enters from x = 1560 at 2560 px/s for
 * 0.25 s. Phase 1 snaps to x = 640 and drifts left at 100 px/s for 0.6 s. Phase 2 leaves at 2560
 * px/s for 0.25 s and then calls finish.
 */
package com.jalrodex.heroesrun.hero;

import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.core.event.Callback;

public class RunningHeroState extends HeroState {

	protected TextureAsset[] frames;
	
	public RunningHeroState() {
		
		frames = Assets.Textures.startBox;		
		FrameLoader.retainAll(frames);
	}

	public void start(final Callback _callback) {
		
		super.start(_callback);
		
		setPosition(1280.0f + 280.0f, 360.0f);
		setState((byte) 0);
		// 过场效果的时间
		timer = 0.25f;
		
	}
	
	public void update(final float dt) {
		// 三段：快速滑入、缓慢移动、快速滑出
		switch(state) {
		
			case 0: 
		
				if(timer > 0.0f) {
					posX -= 1280.0f * dt * 2.0f;
					timer -= dt;
				} else {
					setState((byte) 1);
					timer = 0.6f;
					// Phase 0 covers about 2560 * 0.25 = 640 px and ends near x = 920, so x is set
					// to the centre here.
					posX = 640.0f;
				}
				
			break;
			case 1: 
				
				if(timer > 0.0f) {
					
					timer -= dt;
					posX -= dt * 100.0f;
				} else {
					setState((byte) 2);
					timer = 0.25f;
				
				}
			break;
			case 2: 
				if(timer > 0.0f) {
					
					posX -= 1280.0f * dt * 2.0f;
					timer -= dt;
					
					// finish runs only once, because the timer is no longer positive afterwards
					// and this branch is skipped.
					if(timer <= 0.0f) finish();
				}
			break;
		}
	}
	
	public void draw(Canvas canvas) {
		
		canvas.draw(frames[0], posX, posY, 3);
		canvas.draw(frames[1], posX, posY, 3);
	}
	
	@Override
	public void dispose() {
		
		super.dispose();
		
		FrameLoader.releaseAll(frames);
		frames = null;
	}

}
