/*
 * Moves and resolves one pooled shot each frame. initType sets the type, speed, range and hit box
 * and starts the looping flight animation. update moves hero shots right with the scrolling and
 * checks every target, and moves boss shots left while steering them toward the hero. A hit swaps
 * in a one-shot hit animation. The shot goes back to ObjectPool when that animation ends, when a
 * hero shot runs out of range, or when the shot leaves the view. draw lowers hero shots by the
 * same half hit width that initType raised them by.
 */
package com.jalrodex.heroesrun.stage.particle;

import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.PreviewAltActor;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.character.Enemy2;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.entity.ObjectPool;
import com.jalrodex.heroesrun.monster.Monster;
import com.jalrodex.heroesrun.stage.Collider;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.stage.character.Enemy;

import java.util.Vector;

/**
 * A shot. Types 0-7 are the hero's (hero = type / 2, even = attack, odd = skill), 8-10 the boss's.
 * x is the world x of the centre, y the bottom of the hit box (a hero's shot is drawn at its
 * middle); pooled by ObjectPool and reused
 * through initType after dispose.
 */
public class Particle extends Collider {

	protected int type;
	protected SpineActor animation;
	protected SpineActor hitAnimation;
	protected float hitTimer;

	// Own horizontal speed in px/s: hero shots add it to the hero's speed, boss shots move by it
	// alone, so the scrolling view brings them to the hero.
	protected float speedX;
	protected float animSpeed;
	protected float travelled, reach;
	protected float targetY;

	/**
	 * The per-use counters are reset here because the same object comes back from the pool.
	 */
	public void initType(int type, float x, float y) {
		this.type = type;
		setPosition(x, y);
		animSpeed = 1;
		travelled = 0;
		hitTimer = 0;

		Hero hero = StageManager.getInstance().getHero();
		String name;

		if (type < 8) {
			// For example, type 3 is hero 2's skill and plays "js_2_2".
			name = "js_" + (type / 2 + 1) + "_" + (type % 2 + 1);
			speedX = 800;
			// A range of 100 reaches the right edge of the view from the hero's place 240 px in.
			reach = (1280 - 240) / hero.getDistanceRatio();
			// Skill shots get a larger hit box: half-width 200 against 100, and half-height 250
			// against 150.
			radius = isSkill() ? 200 : 100;
			hitWidth = isSkill() ? 250 : 150;
			// The hero fires from the middle of the shot, so its hit box reaches below that too.
			setY(y + hitWidth / 2);
		}
		else {
			// Type 8 plays "boss_1", and so on up to type 10 with "boss_3".
			name = "boss_" + (type - 7);
			// The speed is negative, so the shot flies left toward the hero.
			speedX = -100;
			radius = 60;
			hitWidth = 60;
			// Aimed at the middle of the hero's body where it is now.
			targetY = hero.getY() - hero.getHalfHeight() / 2 + hitWidth / 2;
		}

		// Both kinds share one Spine asset and differ only in the animation name.
		animation = Assets.Animations.bulletEffect.createActor();
		animation.playAnimation(0, name, true);
	}

	public void setAnimSpeed(float animSpeed) {
		this.animSpeed = animSpeed;
	}

	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}

	private boolean isSkill() {
		return type % 2 == 1;
	}

	public void update(float dt, float speed) {
		// After a hit only the hit animation plays, then the shot goes back to the pool.
		if (hitAnimation != null) {
			hitAnimation.update(dt);
			hitTimer -= dt;

			if (hitTimer <= 0) {
				// The shot is recycled but still returns at once, so nothing else touches it this
				// frame.
				ObjectPool.recycleParticle(this);
			}
			return;
		}

		// setAnimSpeed scales only the animation clock, not the movement.
		animation.update(dt * animSpeed);

		Hero hero = StageManager.getInstance().getHero();

		if (type < 8) {
			// World x moves with the hero's speed plus the shot's own, but travelled counts only
			// the shot's own 800 px/s, so the range does not depend on how fast the hero runs. At
			// dt 1/60, travelled grows by about 13.3 px.
			setX(getPositionX() + (speed + speedX) * dt);
			travelled += speedX * dt;

			if (hitTargets()) {
				startHit();
				return;
			}
			// The range is checked after the hit test, so a shot that reaches a target on its last
			// frame still hits.
			if (travelled >= reach) {
				ObjectPool.recycleParticle(this);
				return;
			}
		}
		else {
			// y follows x: it reaches targetY when the shot reaches the hero's centre.
			float closing = (speed - speedX) * dt;
			float distance = getCenterX() - hero.getCenterX();

			if (closing > 0 && distance > 0) {
				setY(getY() + (targetY - getY()) * Math.min(1, closing / distance));
			}
			setX(getPositionX() + speedX * dt);

			// Boss shots test only the hero. A touch reports the hazard to the hero and starts the
			// hit animation.
			if (collidesWith(hero)) {
				hero.checkHazard();
				startHit();
				return;
			}
		}

		// The radius margin lets the sprite leave the view fully before it is recycled. This also
		// covers boss shots that have passed the hero.
		if (getScreenX() < -radius || getScreenX() > 1280 + radius) {
			ObjectPool.recycleParticle(this);
		}
	}

	/**
	 * Hits every small enemy, the boss and every monster the shot touches; a skill shot
	 * is larger and does more damage.
	 */
	private boolean hitTargets() {
		StageManager world = StageManager.getInstance();
		// One shot can hit several targets in the same frame, and every target it touches takes
		// damage before the hit animation starts.
		int damage = isSkill() ? 3 : 1;
		boolean hit = false;

		Vector enemies = world.getEnemies();
		if (enemies != null) {
			for (int i = 0; i < enemies.size(); i++) {
				Enemy2 smallEnemy = (Enemy2) enemies.elementAt(i);
				// Defeated enemies are skipped and do not count as a hit.
				if (!smallEnemy.isDefeated() && collidesWith(smallEnemy)) {
					smallEnemy.takeDamage(damage);
					hit = true;
				}
			}
		}

		Enemy enemy = world.getEnemy();
		if (enemy != null && !enemy.isDefeated() && collidesWith(enemy)) {
			enemy.takeDamage(damage);
			hit = true;
		}

		Vector monsters = world.getMonsters();
		if (monsters != null) {
			for (int i = 0; i < monsters.size(); i++) {
				Monster monster = (Monster) monsters.elementAt(i);
				// Monsters only play a hit animation; they take no damage here.
				if (monster.isActive() && collidesWith(monster)) {
					monster.playHitAnimation();
					hit = true;
				}
			}
		}
		return hit;
	}

	private void startHit() {
		// The flight animation is disposed before the hit animation replaces it, so both update
		// and draw switch to the hit branch.
		animation.dispose();
		animation = null;

		hitAnimation = new PreviewAltActor();
		hitAnimation.playAnimation(0, "animation", false);
		// The shot waits this long before going back to the pool.
		hitTimer = hitAnimation.findAnimation("animation").getDuration();
	}

	public void draw(Canvas canvas, float cameraX, float cameraY) {
		// Hero shots are drawn half a hit width below their y, back at the point they were fired
		// from. Boss shots are drawn at y as it is.
		float y = getY() + cameraY - (type < 8 ? hitWidth / 2 : 0);
		if (hitAnimation != null) {
			hitAnimation.draw(canvas, getScreenX() + cameraX, y);
		}
		else if (animation != null) {
			animation.draw(canvas, getScreenX() + cameraX, y);
		}
	}

	@Override
	public float getCenterX() {
		// x is already the centre, so it is returned as it is.
		return getPositionX();
	}

	@Override
	public float getHalfWidth() {
		return radius;
	}

	@Override
	public float getHalfHeight() {
		return hitWidth;
	}

	@Override
	public void dispose() {
		// Both actors are cleared so the pooled object holds no animation before initType runs
		// again.
		if (animation != null) {
			animation.dispose();
			animation = null;
		}
		if (hitAnimation != null) {
			hitAnimation.dispose();
			hitAnimation = null;
		}
	}
}
