/*
 * Builds a Spine actor on a hero's enemy animation asset, with its own skeleton and animation
 * state, then starts looping the stand animation.
 */
package com.jalrodex.heroesrun.assets;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

/**
 * An actor that stands and can switch to attacking.
 */
public class AttackActor extends SpineActor {

    public AttackActor(int hero) {

        // The hero value indexes enemyAnims, so it must be a valid index into that array.
        this.asset          = Assets.Animations.enemyAnims[hero];
        this.skeleton       = new Skeleton(asset.skeletonData);
        this.animationState = new AnimationState(asset.stateData);

        // These 0.2-second blends are set on the asset's state data, so they hold for every actor
        // built from it.
        asset.stateData.setMix("stand", "attack", 0.2f);
        asset.stateData.setMix("attack", "stand", 0.2f);

        playAnimation(0, "stand", true);
    }

    /** @see com.badlogic.gdx.utils.Disposable#dispose() */
    @Override
    public void dispose() {
        asset          = null;
        skeleton       = null;
        animationState = null;
    }
}
