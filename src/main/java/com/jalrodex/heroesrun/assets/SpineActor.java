package com.jalrodex.heroesrun.assets;

import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;

/**
 * A general class for animated spine characters
 */
public class SpineActor extends BaseEntity {

    /** Spine asset. */
    protected SpineAsset asset;

    /** Main skeleton. */
    protected Skeleton skeleton;

    /** Animation state. */
    protected AnimationState animationState;

    /** Settings. */
    protected SpineActor() {
    }

    /** Settings. */
    protected SpineActor(SpineAsset spineAsset) {
        this.asset          = spineAsset;

        // Retained here and released in dispose. The asset's skeleton data must already be built,
        // because the skeleton is created from it next.
        FrameLoader.retain(asset);

        this.skeleton       = new Skeleton(spineAsset.skeletonData);
        this.animationState = new AnimationState(spineAsset.stateData);
    }

    /** Find an animation.
     * @param  name  name of animation to find
     * @return found animation
     */
    public Animation findAnimation(String name) {
        return asset.skeletonData.findAnimation(name);
    }

    /** Set rotation of the root bone.
     * @param rotation  rotation
     */
    public void setRootRotation(float rotation) {
        // Rotating the root bone turns the whole skeleton.
        skeleton.getRootBone().setRotation(rotation);
    }


    /** Play a single animation.
     * @param track  animation track
     * @param name   name of animation
     * @param loop   whether the animation loops
     */
    public void playAnimation(int track, String name, boolean loop) {
        animationState.setAnimation(track, name, loop);
        // A zero-time update followed by apply poses the skeleton in the new animation at once,
        // before the next update call.
        animationState.update(0.0f);
        animationState.apply(skeleton);
    }

    /** Draw the skeleton at the given position. */
    public void draw(Canvas canvas, float cx, float cy) {
        // The colour is copied from the canvas on every draw, so the current canvas tint applies.
        skeleton.setColor(canvas.getColor());
        skeleton.setX(cx);
        skeleton.setY(Canvas.convertY(cy));
        // World transforms are recomputed after the root moves. Without this, the bones would draw
        // at the previous pose.
        skeleton.updateWorldTransform();
        canvas.drawSkeleton(skeleton);
    }


    /** Set scale of the root bone.
     * @param scale  scale
     */

    public void setRootScale(float scale) {
        skeleton.getRootBone().setScale(scale);
    }

    /** Add an animation.
     * @param track  animation track
     * @param name   name of animation
     * @param loop   whether the animation loops
     */
    public void addAnimation(int track, String name, boolean loop) {
        // A zero delay queues the animation to start when the current entry on that track ends.
        animationState.addAnimation(track, name, loop, 0.0f);
    }

    /** @see com.badlogic.gdx.utils.Disposable#dispose() */
    @Override
    public void dispose() {
        // After this, the actor must not be updated or drawn, because its fields are null.
        FrameLoader.release(asset);
        asset          = null;
        skeleton       = null;
        animationState = null;
    }

    /** Advance the animation.
     * @param delta  time elapsed (secs)
     */

    public void update(float delta) {
        // The order is required: advance time, pose the skeleton, then compute bone world
        // positions.
        animationState.update(delta);
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
    }

}
