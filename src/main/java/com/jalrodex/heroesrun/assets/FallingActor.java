package com.jalrodex.heroesrun.assets;

import com.jalrodex.heroesrun.heroselect.ScreenManager;

/**
 * An entity that pulses in scale while moving across the screen, pausing once it is on screen.
 */
public class FallingActor extends BaseEntity {

    float x, velocity, deceleration, elapsed, scale;
    boolean rising;

    /** Drawn image. */
    TextureAsset region;

    public FallingActor(TextureAsset region) {
        // Scale starts at 2 and swings between 2 and 2.5 at one unit per second.
        scale      = 2f;
        this.region = region;
        // The texture is retained through FrameLoader when the actor is created.
        FrameLoader.retain(this.region);
    }

    public void reset() {
        // Starts 700 px left of the origin, moving right at 1000 px/s.
        x            = -700;
        deceleration = 400;
        velocity     = 1000;
        elapsed      = 0;
    }

    public void update(float delta) {

        if (rising) {
            scale += delta;

            if (scale >= 2.5f) {
                rising = false;
            }
        }
        else {
            scale -= delta;

            if (scale <= 2) {
                rising = true;
            }
        }

        // Gone past the screen
        if (x > 800) {
            ScreenManager.game.hidePassBanner();
            return;
        }
        // Wait for 1 sec once on screen
        if (elapsed < 1f && x >= 0) {
            // The pause starts once x reaches 0 and lasts 1 s of accumulated delta. After it,
            // elapsed stays at or above 1, so the branch below speeds up.
            elapsed += delta;
            return;
        }
        x += velocity * delta;
        // Slowing down while entering
        if (elapsed < 1f) {
            // Keep slowing down until the speed is low
            if (velocity > 100) {
                // Velocity drops by 400 px/s each second. From 1000 it is about 663 px/s at x = 0,
                // since 1000² − 2·400·700 ≈ 663².
                velocity -= deceleration * delta;
            }
            // If not, just stay there
            else {
                // Position has already advanced this frame, so the actor keeps drifting at about
                // 100 px/s.
                return;
            }
        }
        // Speeding up while leaving
        else {
            velocity += deceleration * delta;
        }
    }

    public void draw(Canvas canvas, float cx, float cy) {
        // Only the horizontal position is animated. The vertical position comes straight from the
        // caller.
        canvas.draw(region,  cx + x, cy, scale, (byte)3);
    }

    @Override
    public void dispose() {
        FrameLoader.release(region);
    }
}
