package com.jalrodex.heroesrun.skill;

import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.assets.SoundEffect;
import com.jalrodex.heroesrun.heroselect.Scene2;

import com.jalrodex.heroesrun.core.event.Callback;

/**
 * Each frame, once canFinish() holds, finish() disposes the scene and fires onComplete. Subclasses
 * can make canFinish() stricter.
 */
public abstract class SkillBase extends Scene2 {
    // creation order; only the first instance queues and fetches the shared sounds
    protected final int instanceIndex = instanceCount++;
    protected Callback onFinish;
    protected Callback onComplete;
    protected volatile boolean running;
    protected boolean done;

    @Override
    public void update(float delta) {
        super.update(delta);
        // The sound queue is started only by the first instance, and only on its first frame.
        if (instanceIndex == 0 && getFrameCount() == 1) {
            SoundEffect.queueAllSounds();
        }
        if (canFinish()) {
            finish();
        }
    }

    public void setFinishListener(Callback onFinish) {
        this.onFinish = onFinish;
    }

    /**
     * The running flag makes repeat calls no-ops until the listener thread ends. canFinish() stays
     * false meanwhile, so finish() waits for it.
     */
    public void start() {
        if (!running) {
            running = true;
            enter();
            // the finish listener runs off the render thread
            new Thread() {
                @Override
                public void run() {
                    if (onFinish != null) {
                        onFinish.run();
                        onFinish = null;
                    }
                    running = false;
                }
            }.start();
        }
    }

    public void setCompleteListener(Callback onComplete) {
        this.onComplete = onComplete;
    }

    protected boolean canFinish() {
        return getFrameCount() > 0 && !running && FrameLoader.isReady(0);
    }

    public boolean isDone() {
        return done;
    }

    /**
     * onComplete is cleared after it fires, so it fires once per registered listener. done is set
     * last.
     */
    protected void finish() {
        dispose();
        if (instanceIndex == 0) {
            SoundEffect.fetchAllSounds();
        }
        if (onComplete != null) {
            onComplete.run();
            onComplete = null;
        }
        done = true;
    }

    /**
     * This counter is shared by all subclasses and is bumped during field initialisation.
     */
    protected static int instanceCount = 0;
}
