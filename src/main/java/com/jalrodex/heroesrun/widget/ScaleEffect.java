/*
 * Draws a pair of frames and, for a selected item, a looping spine highlight that is created in
 * the constructor. update advances that animation and dispose releases it, after which the
 * highlight is no longer drawn.
 */
package com.jalrodex.heroesrun.widget;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.assets.TextureAsset;

public class ScaleEffect implements Disposable {
	final float baseWidth = 125;
	SpineActor animation;

	public ScaleEffect() {
		animation = Assets.Animations.effect24_4.createActor();
		animation.playAnimation(0, "animation", true);
	}

	public void update(float delta) {
		if (animation != null) {
			animation.update(delta);
		}
	}

	public void draw(Canvas canvas, float x, float y, TextureAsset frontFrames[], TextureAsset backFrames[], boolean selected,boolean effect) {
		if (frontFrames != null) {
			// Index 0 is used when the item is selected, and 1 otherwise.
			canvas.draw(frontFrames[selected?0:1], x, y, 3);
		}
		if(backFrames != null){
			canvas.draw(backFrames[selected?0:1], x, y, 3);
		}
		if (selected && animation != null && effect) {
			// scale the highlight to the width of the framed item
			float scale = 1f;
			if(frontFrames != null){
				// For example, a frame 250 px wide gives a scale of 2 against the 125 px base;
				// with no frames, as Carousel passes, the scale stays 1.
				scale = frontFrames[0].getWidth() / baseWidth;
			}
			animation.setRootScale(scale);
			animation.draw(canvas, x, y);
		}
	}

	@Override
	public void dispose() {
		if (animation != null) {
			animation.dispose();
			animation = null;
		}
	}

}
