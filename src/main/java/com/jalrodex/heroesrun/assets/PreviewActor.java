/*
 * Builds a Spine actor on the bullet effect animation, with its own skeleton and animation state;
 * no animation is set here.
 */
package com.jalrodex.heroesrun.assets;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

/**
 * An actor built from the bullet effect animation.
 */
public class PreviewActor extends SpineActor {

    public PreviewActor() {
        this.asset          = Assets.Animations.bulletEffect;
        this.skeleton       = new Skeleton(asset.skeletonData);
        this.animationState = new AnimationState(asset.stateData);
    }

    /** @see com.badlogic.gdx.utils.Disposable#dispose() */
    @Override
    public void dispose() {
        // Dispose clears this actor's references and leaves the asset itself untouched.
        asset          = null;
        skeleton       = null;
        animationState = null;
    }
}
