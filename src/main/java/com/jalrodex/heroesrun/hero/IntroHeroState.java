/*
 * Plays a one-shot animation clip centred at (640, 360). The constructor sets the base timer to
 * the clip's length, so HeroState.update calls finish exactly when the clip ends.
 */
package com.jalrodex.heroesrun.hero;

import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.SpineActor;

public class IntroHeroState extends HeroState {

	protected SpineActor animation;
	
	public IntroHeroState() {
		
		animation = Assets.Animations.effect24_12.createActor();
		animation.playAnimation(0, "animation", false);
		timer = animation.findAnimation("animation").getDuration();
		
		setPosition(640.0f, 360.0f);
	}
	
	@Override
	public void draw(Canvas canvas) {
		animation.draw(canvas, posX, posY);
	}
	
	@Override
	protected void advance(float dt) {
		
		if(animation != null) {
			animation.update(dt);
		}
	}
	
	@Override
	public void dispose() {
		
		// The null check lets dispose run more than once without touching a released actor.
		if(animation != null) {
			animation.dispose();
			animation = null;
		}
	}
}
