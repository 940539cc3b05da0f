package com.jalrodex.heroesrun.assets;

/**
 * An actor playing the looping stand animation.
 */
public class StandActor extends SpineActor {

    public StandActor(int hero) {
        super(Assets.Animations.jumpFirstAnims[hero]);
        // Loops "stand" on track 0 from construction.
        playAnimation(0, "stand", true);
    }

}
