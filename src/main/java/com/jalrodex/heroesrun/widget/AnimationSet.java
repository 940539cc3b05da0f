/*
 * Holds two frame arrays that are drawn together at one position, both indexed by the same
 * frameIndex; playFront sets it to 0 and playBack sets it to 1. Frame arrays are retained with
 * FrameLoader when assigned, and released when replaced or disposed. playFront and playBack fire
 * one-shot listeners, while fireTrigger can fire its listener again and again.
 */
package com.jalrodex.heroesrun.widget;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.assets.TextureAsset;

public class AnimationSet implements Disposable, Renderable {
	protected TextureAsset frontFrames[];
	protected TextureAsset backFrames[];
    /**
     * The same index is used for both arrays; a value past an array's end makes that side draw
     * nothing.
     */
    protected byte frameIndex;
	protected Listener onTrigger;
	protected Listener onEnd;
	
	protected float scale = 1f;
	protected Listener onStart;
	protected Vector2 frontPosition = new Vector2();
	protected Vector2 frontSize = new Vector2();

    public AnimationSet() {
		// frameIndex starts at 0, so a new set begins on index 1 until playFront is called.
		setFront(false);
	}

	public AnimationSet(TextureAsset frontFrames[]) {
		this(frontFrames, null);
	}

	public AnimationSet(TextureAsset frontFrames[], TextureAsset backFrames[]) {
		this();
		setFrontFrames(frontFrames);
		setBackFrames(backFrames);
	}

	protected void updateFrame() {
		if (frontFrames != null && frameIndex < frontFrames.length) {
			// frontSize takes the size of the current front frame.
			frontSize.x = frontFrames[frameIndex].getWidth();
			frontSize.y = frontFrames[frameIndex].getHeight();
		}
	}

	public void setFrameIndex(byte i) {
		frameIndex = i;
		updateFrame();
	}

	public void update(float delta) {

	}

	public void draw(Canvas canvas, float x, float y) {
		int ix = (int) x;
		int iy = (int) y;
		drawFront(canvas, ix, iy);
		// The back frame is drawn at y minus 5, after the front frame; frontPosition keeps the
		// unrounded coordinates of the last draw.
		drawBack(canvas, ix, iy - 5);
		frontPosition.x = x;
		frontPosition.y = y;
	}

	public void drawFront(Canvas canvas, int x, int y) {
		if (frontFrames != null && frameIndex < frontFrames.length) {
			canvas.draw(frontFrames[frameIndex], x, y, scale, (byte) 3);
		}
	}

	public void setOnTrigger(Listener onTrigger) {
		this.onTrigger = onTrigger;
	}

	public void setFront(boolean front) {
		if (front) {
			// Only switches between 0 and 1, and leaves any other index alone.
			if (frameIndex == 1) {
				setFrameIndex((byte) 0);
			}
		} else {
			if (frameIndex == 0) {
				setFrameIndex((byte) 1);
			}
		}
	}

	public void setFrontFrames(TextureAsset frames[]) {
		TextureAsset old[] = frontFrames;
		frontFrames = frames;
		// retain the new frames before releasing the old ones
		FrameLoader.retainAll(frames);
		FrameLoader.releaseAll(old);
		// setBackFrames skips this call because frontSize only tracks the front frames.
		updateFrame();
	}

	public void playFront() {
		setFrameIndex((byte) 0);
		if (onEnd != null) {
			onEnd.onEvent();
			// Cleared after it fires, so onEnd runs at most once per assignment.
			onEnd = null;
		}
	}

	public void drawBack(Canvas canvas, int x, int y) {
		if (backFrames != null && frameIndex < backFrames.length) {
			canvas.draw(backFrames[frameIndex], x, y, scale, (byte) 3);
		}
	}

	public void setBackFrames(TextureAsset frames[]) {
		TextureAsset old[] = backFrames;
		backFrames = frames;
		FrameLoader.retainAll(frames);
		FrameLoader.releaseAll(old);
	}

	@Override
	public void dispose() {
		// Both arrays become null, so later draws find nothing to draw.
		FrameLoader.releaseAll(frontFrames);
		frontFrames = null;
		FrameLoader.releaseAll(backFrames);
		backFrames = null;
	}

	public void playBack() {
		setFrameIndex((byte) 1);
		if (onStart != null) {
			onStart.onEvent();
			onStart = null;
		}
	}

	public void fireTrigger() {
		if (onTrigger != null) {
			// Unlike onEnd and onStart, onTrigger is kept and fires on every call.
			onTrigger.onEvent();
		}
	}

	public interface Listener {
		void onEvent();
	}
}
