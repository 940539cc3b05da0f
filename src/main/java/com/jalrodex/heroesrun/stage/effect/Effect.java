/*
 * Runs one timed effect on the hero. The constructor picks the animation, sets the timer and
 * applies the hold on the hero at once. update counts the timer down, and at zero it removes the
 * effect from the hero and runs the callback. dispose frees the animation and undoes the hold.
 * Effect 5 also pulls items on screen toward the hero every frame. The animation field doubles as
 * a flag, so the hold is undone only once.
 */
package com.jalrodex.heroesrun.stage.effect;

import com.badlogic.gdx.utils.Disposable;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.assets.SpineAsset;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.core.event.Callback;
import com.jalrodex.heroesrun.enemy.Monster;
import com.jalrodex.heroesrun.stage.StageManager;

import java.util.Vector;

/**
 * A timed effect on the hero: 0 speed boost, 1 shield, 4 death, 5 magnet, 7 protection after a
 * revive. Its hold on the hero starts when it is created and is undone in dispose.
 */
public class Effect implements Disposable {

	// Speed factor of effect 0; dispose divides it out again.
	private static final float SPEED_SCALE = 1.5f;

	private final byte type;
	private final Hero hero;
	private final Callback callback;
	private float timer;
	private SpineActor animation;

	private Effect(byte type, Hero hero, float value, Callback callback) {
		this.type = type;
		this.hero = hero;
		this.callback = callback;

		SpineAsset source;
		switch (type) {
			case 0:
				source = Assets.Animations.effectTx5;
				break;
			case 1:
				source = Assets.Animations.effectTx9;
				break;
			case 4:
				source = Assets.Animations.effect24_1;
				break;
			case 5:
				source = Assets.Animations.effectTx10;
				break;
			// Effect 7 and any other type use this animation.
			default:
				source = Assets.Animations.effectTx11;
				break;
		}
		animation = source.createActor();

		// The death effect plays once and lasts as long as its animation; the others loop for
		// value seconds.
		animation.playAnimation(0, "animation", type != 4);
		timer = type == 4 ? animation.findAnimation("animation").getDuration() : value;

		switch (type) {
			case 0:
				// dispose calls slowSpeed with the same factor, so the boost and the slow must
				// stay paired.
				hero.boostSpeed(SPEED_SCALE);
				break;
			case 1:
			case 7:
				// The shield and the revive protection both lock the hero until dispose unlocks
				// it.
				hero.lock();
				break;
		}
	}

	public static Effect create(byte type, Hero hero, float value, Callback callback) {
		return new Effect(type, hero, value, callback);
	}

	public byte getType() {
		return type;
	}

	public void update(float dt) {
		animation.update(dt);

		if (type == 5) {
			// Items on screen fly to the hero.
			Vector items = StageManager.getInstance().getItems();
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					Monster item = (Monster) items.elementAt(i);
					// Only items not yet chasing are started, so each item starts once however
					// long the magnet lasts. Items off screen wait until they scroll in.
					if (item.isOnScreen() && !item.isChasing()) {
						item.startChase();
					}
				}
			}
		}

		// With dt 0.016, a 5 second effect reaches zero after about 313 frames.
		timer -= dt;
		if (timer <= 0) {
			// The hero is told first, then the optional callback runs.
			hero.removeEffect(this);

			if (callback != null) {
				callback.run();
			}
		}
	}

	public void render(Canvas canvas, float x, float y) {
		// Drawing stops once dispose has run.
		if (animation != null) {
			animation.draw(canvas, x, y);
		}
	}

	@Override
	public void dispose() {
		// Setting animation to null makes a second dispose do nothing, so the speed and the lock
		// are undone exactly once.
		if (animation != null) {
			animation.dispose();
			animation = null;

			switch (type) {
				case 0:
					hero.slowSpeed(SPEED_SCALE);
					break;
				case 1:
				case 7:
					hero.unlock();
					break;
			}
		}
	}
}
