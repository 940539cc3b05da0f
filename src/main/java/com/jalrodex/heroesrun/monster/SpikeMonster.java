/*
 * Spike traps for layers 33, 34 and 35, each with its own clip, hit box and collision rule. Layer
 * 33 draws its tile plus the animation and uses the inherited collision test. Layers 34 and 35
 * draw only the animation at fixed offsets and use a custom vertical test. init sets kind and the
 * box size per layer after super.init, replacing the sprite-based defaults.
 */
package com.jalrodex.heroesrun.monster;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.stage.Collider;

public class SpikeMonster extends Monster {

	public SpikeMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
	}
	
	public void draw(final Canvas canvas, final float cameraX, final float cameraY) {
		
		switch(layer) {
		
			case 33:
				
				canvas.draw(sprite, getScreenX() + cameraX, 
					getY() + cameraY, 36);
				// The clip is drawn 10 px right of the box's centre line and 15 px above the
				// position.
				animation.draw(canvas, cameraX + getScreenX() + getHalfWidth() / 2 + 10.0f, 
					cameraY + getY() - 15.0f);
				break;
				
			case 34:
				
				animation.draw(canvas, cameraX + getScreenX(), 
					cameraY + getY() - 105.0f);
			break;
			
			case 35:
				
				animation.draw(canvas, cameraX + getScreenX() + 105.0f, 
					cameraY + getY() - 35.0f);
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
	
	public boolean collidesWith(final Collider other) {	
		
		final float dx = Math.abs(getCenterX() - other.getCenterX());
		// The horizontal reach is half the sum of both widths. For example, widths 20 and 60 give
		// a reach of 40 px between centres.
		final float rx = (getHalfWidth() + other.getHalfWidth()) / 2.0f;
		final boolean hitX = dx <= rx;
		
		float dy;
		boolean hitY;
		
		switch(layer) {
		
			case 33:
				return super.collidesWith(other);
				
			case 34:
			
				// Layer 34's reference y sits 20 px above its position.
				dy = getY() - 20.0f;

				// The y gap is compared with the height of whichever box starts lower in y.
				// Example for layer 35, whose height is 10: at monster y 300 and hero y 295, dy is
				// greater than the hero's y, and the gap of 5 is within 10, so it hits.
				if(dy <= other.getY()) {
					hitY = (other.getY() - dy) <= other.getHalfHeight();
				} else {
					hitY = (dy - other.getY()) <= getHalfHeight();
				}
			
				if(!hitX || !hitY) return false;
	
				return true;
				
			case 35:
			
				dy = getY();

				if(dy <= other.getY()) {
					hitY = (other.getY() - dy) <= other.getHalfHeight();
				} else {
					hitY = (dy - other.getY()) <= getHalfHeight();
				}
			
				if(!hitX || !hitY) return false;
	
				return true;
		}
		
		// Layers outside 33 to 35 never report a collision.
		return false;
	}
	
	protected void attackPlayer(final float dt) {
		
		super.attackPlayer(dt);
	}
	
	public void init() {
		
		super.init();

		animation = Assets.Animations.effectSeries[4].createActor();
		
		switch(layer) {
		
			case 33:
				
				animation.playAnimation(0, "animation", true);
				
				// Only layer 33 keeps kind 3; the other two force kind 1 whatever the airborne
				// flag says.
				kind = 3;
				radius = 30.0f;
				// Width is fixed at 30, and height is the tile height minus 20 px.
				hitWidth = sprite.getHeight() - 20;
			break;
			case 34:
				
				animation.playAnimation(0, "animation1", true);
				
				kind = 1;
				radius = 20.0f;
				hitWidth = 115.0f;
			break;
			case 35:
				
				animation.playAnimation(0, "animation2", true);
				
				kind = 1;
				// A wide, flat box: 90 px across and 10 px tall.
				radius = 90.0f;
				hitWidth = 10.0f;
			break;
		}
	}
}
