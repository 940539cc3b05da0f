package com.jalrodex.heroesrun.assets;

/** An actor that plays the show animation, then stands. */
public class HeroIntroActor extends SpineActor {
	
	public HeroIntroActor(int hero) {
		super(Assets.Animations.enemyAnims[hero]);

		asset.stateData.setMix("stand_1", "show", 0.2f);
		asset.stateData.setMix("show", "stand_1", 0.2f);

		// "show" plays once and then "stand_1" loops after it, with a 0.2 s mix both ways.
		playAnimation(0, "show", false);

		addAnimation(0, "stand_1", true);
	}

}
