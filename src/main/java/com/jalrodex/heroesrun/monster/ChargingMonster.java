/*
 * An obstacle that waits, charges left and then removes itself after hitting the hero. It stays in
 * state 0 for the length of its idle clip, drawn at a fixed screen x of 640. It then enters state
 * 1 and moves at -700 px/s through the base tick. On contact while not stunned, it plays the
 * explode sound, checks the hero for a hazard and enters state 2. In state 2 it stands still and
 * removes itself once the hit clip's duration has passed.
 */
package com.jalrodex.heroesrun.monster;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;

public class ChargingMonster extends Monster {

	/**
	 * Both timers are loaded once in init from clip durations and only count down afterwards.
	 */
	protected float idleTimer;
	protected float hitTimer;
	protected byte state;
	
	public ChargingMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {

		super(_type, _layer, _kind, _positionX, _positionY);
	}

	/**
	 * tick moves by velocityX, the horizontal speed. It is 0 while idle, -700 px/s while charging, and 0
	 * after a hit. Each state also switches the looping clip.
	 */
	protected void setState(final byte value) {
		
		state = value;
		
		switch(state) {
		
			case 0:

				animation.playAnimation(0, "animation", true);
				velocityX = 0.0f;
			break;
			
			case 1:

				animation.playAnimation(0, "animation1", true);
				velocityX = -700.0f;
			break;
		
			case 2:

				animation.playAnimation(0, "animation2", true);
				velocityX = 0.0f;
			break;
		}
	}

	public void draw(final Canvas canvas, final float cameraX, final float cameraY) {
		
		switch(state) {
		
			case 0:
			
				// While idle, the x position ignores both the camera and the monster's own
				// position.
				animation.draw(canvas, 640.0f, 
					cameraY + getY() - getHalfHeight() / 2);
			break;
			case 1:
			case 2:
			
				animation.draw(canvas, cameraX + getScreenX() + getHalfWidth() / 2, 
					cameraY + getY() - getHalfHeight() / 2);
		
			break;
			
		}
		
		if(GameFlags.isAndroidTv) {
			canvas.fillRect(new Color(Color.RED), 
					getScreenX() + cameraX + sprite.getWidth() / 2 - getHalfWidth() / 2, 
					getY() + cameraY, (int)getHalfWidth(), (int)getHalfHeight(), 
					36);
		}
		drawOverlay(canvas, cameraX, cameraY);
	}
	
	protected void attackPlayer(final float dt) {
		
		switch(state) {
		
			case 0:
				
				idleTimer -= dt;
				
				if(idleTimer <= 0.0f) {
					setState((byte) 1);
				}
			break;
			
			case 1:
				
				final Hero player = StageManager.getInstance().getHero();
				
				// A positive stunTimer means the base hit animation is playing, so a stunned
				// charger cannot hit the hero.
				if(collidesWith(player) && stunTimer <= 0.0f) {
					
					Assets.Sounds.explode.play();
					setState((byte) 2);
					System.out.println("英雄，你受伤了" + (isArmored()));
					player.checkHazard();
				}
			break;
			
			case 2:
				
				hitTimer -= dt;
				// 一定时间后去除障碍物
				if(hitTimer <= 0.0f) StageManager.getInstance().removeMonster(this);
			break;
		}
		
	}
	
	public void init() {
		
		super.init();
		
		// These replace the sprite-sized hit box that super.init set.
		radius = 125.0f;
		hitWidth = 70.0f;
		
		kind = 1;
		
		animation = Assets.Animations.effectSeries[5].createActor();
		
		// setState comes after these lines because it plays clips on the animation created above.
		// It also switches to the idle clip, whose duration idleTimer holds.
		idleTimer = animation.findAnimation("animation").getDuration();
		hitTimer = animation.findAnimation("animation2").getDuration();
		
		setState((byte) 0);
	}
}
