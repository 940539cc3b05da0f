/*
 * Drives a boss-style enemy pinned near the right of the scrolling view: update counts down an
 * attack cooldown, startAttack picks one of three attacks and copies its hit delays into
 * comboTimers, and update then calls triggerAttack once per hit as each delay runs out. Damage and
 * death make the sprite pulse red through flashAlpha, which render applies as a tint. The variant,
 * derived from layer, selects the delay table row, the animations and the hit effects. init must
 * run before update or startDying, because both use the animation it creates.
 */
package com.jalrodex.heroesrun.stage.character;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.MathUtil;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.HeroIntroActor;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.entity.ObjectPool;
import com.jalrodex.heroesrun.stage.particle.Particle;
import com.jalrodex.heroesrun.character.Enemy2;
import com.jalrodex.heroesrun.character.Hero;

public class Enemy extends Enemy2 {

	// Delays until each hit of an attack, per variant and attack index
	protected static final float[][][] attackDelays = {
		 {{0.5f, }, {0.5f, }, {2.1f, 1.5f, 0.8f}},
		 {{0.5f, }, {1.4f, 1.2f, 1.0f, 0.6f, 0.4f, 0.2f}, {0.5f, }},
	};

	private HeroIntroActor animation;
	private float offsetX, offsetSpeed;
	private float attackTimer, attackInterval;
	protected float[] comboTimers;
	protected boolean attacking;
	protected int attackIndex;
	protected float flashAlpha, alphaSpeed = 8, flashTimer;

	protected final String[] standAnimations = {"stand_1", "stand_2"};

	private int variant;

	public Enemy(byte layer, float x, float y) {
		super(layer, x, y);
		// Only variant 0 gets its own branches; every other value falls through to the row 1 and
		// else paths.
		variant = layer - 52;
	}

	@Override
	public void takeDamage(int damage) {
		if (!isDefeated()) {
			// Layer 51 loses no hp, but it still flashes when hit.
			if (layer != 51) {
				hp -= damage;
			}

			if (isDefeated()) {
				startDying();
			}
			else {
				flashTimer = 0.8f;
				alphaSpeed = -10;
			}
		}
	}

	protected void triggerAttack(int attackIndex, int index) {
		if (variant == 0) {
			switch (attackIndex) {
				case 0:
					offsetSpeed = -1000;
					break;

				case 1:
				case 2:
					StageManager.getInstance().addParticleAt(8, getPositionX() - 50, getY() - 10);
					break;
			}
		}
		else {
			Particle item;

			switch (attackIndex) {
				case 0:
					StageManager.getInstance().addParticleAt(9, getPositionX() - 50, getY() - 50);
					break;

				case 1:
					// Hits 0 to 2 of variant 1's six-hit attack spawn a low, slow particle, and
					// hits 3 to 5 spawn a higher one moving left at -48.
					if (index < 3) {
						item = ObjectPool.obtainParticle(10, getPositionX() - 130, getY() - 15);

						item.setAnimSpeed(1.1f);
						item.setSpeedX(8.5f);
					}
					else {
						item = ObjectPool.obtainParticle(10, getPositionX() - 130, getY() - 45);

						item.setAnimSpeed(-4);
						item.setSpeedX(-48);
					}
					StageManager.getInstance().addParticle(item);
					break;

				case 2:
					StageManager.getInstance().loadBossSection();
					break;
			}
		}
	}

	@Override
	public void render(Canvas canvas, float cameraOffsetX, float cameraOffsetY) {
		if (isRemovable()) {
			return;
		}

		// The batch colour is copied so it can be restored after the red flash tint, with alpha
		// forced back to 1.
		Color color = canvas.getBatch().getColor().cpy();

		if (flashTimer > 0) {
			canvas.setColor(Color.RED.r, Color.RED.g, Color.RED.b, flashAlpha);
		}

		if (animation != null) {
			animation.draw(canvas, getScreenX() + cameraOffsetX, getY() + cameraOffsetY);
		}

		canvas.setColor(color.r, color.g, color.b, 1);
		
		if (GameFlags.isAndroidTv) {
			canvas.fillRect(new Color(Color.RED), cameraOffsetX + getScreenX(), cameraOffsetY + getY(), (int)getHalfWidth(), (int)getHalfHeight(), 33);
		}
	}

	@Override
	public void dispose() {
		if (animation != null) {
			animation.dispose();
			animation = null;
		}
	}

	/**
	 * Counts only while attackTimer is positive. On expiry it starts an attack and reloads the
	 * interval, so with an interval of 2 an attack fires every 2 seconds of unpaused time.
	 */
	public void updateAttackCooldown(float delta) {
		if (attackTimer > 0 && !isDefeated()) {
			attackTimer -= delta;

			if (attackTimer <= 0) {
				startAttack();
				attackTimer = attackInterval;
			}
		}
	}

	@Override
	public void update(float delta, float scrollSpeed) {
		if (isRemovable()) {
			return;
		}

		// Stay near the right side of the view
		setX(StageManager.getInstance().getScrollX() + 1280 - 200);

		// This slide is started by variant 0's first attack (speed -1000). From 0 the offset runs
		// left until it passes -1280 after about 1.28 s, then wraps to 500. After that it takes
		// the positive branch and returns to 0 in 0.5 s, where it stops and a stand animation
		// resumes.
		if (offsetSpeed != 0) {
			if (offsetX > 0) {
				offsetX += offsetSpeed * delta;

				if (offsetX <= 0) {
					offsetX = 0;
					offsetSpeed = 0;

					animation.playAnimation(0, standAnimations[MathUtil.randomNonNegative(2)], true);
				}
			}
			else {
				offsetX += offsetSpeed * delta;
				if (offsetX < -1280) {
					offsetX = 500;
				}
			}
		}
		else {
			// The attack cooldown is frozen while the slide is running.
			updateAttackCooldown(delta);
		}

		if (animation != null) {
			animation.update(delta);
		}

		if (attacking) {
			if (comboTimers != null) {
				boolean allFired = true;

				// A timer fires its hit only on the frame it crosses zero. Timers already at or
				// below zero count as fired, so the attack ends once no timer is still positive.
				for (int n = 0; n < comboTimers.length; n++) {
					if (comboTimers[n] > 0) {
						comboTimers[n] -= delta;

						if (comboTimers[n] <= 0) {
							triggerAttack(attackIndex, n);
						}
						else {
							allFired = false;
						}
					}
				}

				attacking = !allFired;
			}
			else {
				attacking = false;
			}
		}

		// Once the death timer expires, the enemy is disposed and the method returns, which skips
		// the flash and collision steps below.
		if (deathTimer > 0) {
			deathTimer -= delta;

			if (deathTimer <= 0) {
				dead = true;
				dispose();

				return;
			}
		}

		// While the flash lasts, alpha bounces between 0 and 1 at speed 10. When it ends, alpha is
		// set back to 1 and alphaSpeed to -8.
		if (flashTimer > 0) {
			flashTimer -= delta;

			if (flashTimer <= 0) {
				flashAlpha = 1;
				alphaSpeed = -8;
			}
			else {
				if (alphaSpeed < 0) {
					flashAlpha = Math.max(0, flashAlpha + alphaSpeed * delta);

					if (flashAlpha == 0) {
						alphaSpeed = 10;
					}
				}
				else if (alphaSpeed > 0) {
					flashAlpha = Math.min(1, flashAlpha + alphaSpeed * delta);

					if (flashAlpha == 1) {
						alphaSpeed = -10;
					}
				}
			}
		}

		Hero hero = StageManager.getInstance().getHero();

		if (!isDefeated() && collidesWith(hero)) {
			hero.checkHazard();
		}
	}

	@Override
	public float getCenterX() {
		// The centre adds the slide offset and a quarter of the width, since half of getHalfWidth
		// is used.
		return getPositionX() + offsetX + getHalfWidth() / 2;
	}

	@Override
	public float getScreenX() {
		// Position relative to the view's left edge plus the slide offset; render uses it as the draw x.
		return getPositionX() - StageManager.getInstance().getScrollX() + offsetX;
	}

	@Override
	protected void init() {
		animation = new HeroIntroActor(layer - 49);
		resetHealth();

		radius = 115;
		hitWidth = 160;

		attacking = false;
		comboTimers = null;
	}

	@Override
	protected void resetHealth() {
		hp = GameData.EnemyData.getEnemyHealth(StageManager.getInstance().getStageIndex());
		// The first attack waits one full interval, because the timer starts equal to the
		// interval.
		attackInterval = attackTimer = GameData.EnemyData.getEnemySpeed(StageManager.getInstance().getStageIndex());
	}
	
	@Override
	public void startDying() {
		hp = 0;

		flashTimer = 0.8f;
		alphaSpeed = -10;
		attacking = false;
		animation.playAnimation(0, "die", false);
		// Drops the body onto the spike height at the current x before the 0.5 s death timer
		// starts.
		setY(StageManager.getInstance().getSpikeHeightAt(getPositionX()));

		deathTimer = 0.5f;
	}

	protected void startAttack() {
		// Picks an attack from 0 to 2 with equal weight, relying on randomNonNegative(3) returning
		// a value in that range.
		attackIndex = MathUtil.randomNonNegative(3);
		attacking = true;

		if (variant == 0) {
			comboTimers = attackDelays[0][attackIndex] != null ? attackDelays[0][attackIndex].clone() : null;

			switch (attackIndex) {
				case 0:
					animation.playAnimation(0, "attack_1", false);
					animation.addAnimation(0, "attack_1_1", true);
					break;

				case 1:
					animation.playAnimation(0, "attack_2", false);
					animation.addAnimation(0, standAnimations[MathUtil.randomNonNegative(2)], true);
					break;

				case 2:
					animation.playAnimation(0, "attack_3", false);
					animation.addAnimation(0, standAnimations[MathUtil.randomNonNegative(2)], true);
					break;
			}
		}
		else {
			comboTimers = attackDelays[1][attackIndex] != null ? attackDelays[1][attackIndex].clone() : null;

			switch (attackIndex) {
				case 0:
					animation.playAnimation(0, "attack_1", false);
					animation.addAnimation(0, standAnimations[MathUtil.randomNonNegative(2)], true);
					break;

				case 1:
					animation.playAnimation(0, "attack_2", false);
					animation.addAnimation(0, standAnimations[MathUtil.randomNonNegative(2)], true);
					break;

				case 2:
					animation.playAnimation(0, "attack_3", false);
					animation.addAnimation(0, standAnimations[MathUtil.randomNonNegative(2)], true);
					break;
			}
		}
	}
}
