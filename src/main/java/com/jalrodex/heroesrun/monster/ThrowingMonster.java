/*
 * An obstacle that launches the hero, in three states. In state 0, on contact, if the hero's y is
 * at least the monster's y minus its box height, it calls superJump and enters state 1. Otherwise
 * a hero still to its left is paused. State 1 plays the looping clip for half its length and then
 * moves to state 2. State 2 draws stageTiles[12] instead of the layer tile and checks no more
 * contact.
 */
package com.jalrodex.heroesrun.monster;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;

public class ThrowingMonster extends Monster {

	protected TextureAsset usedSprite;
	protected byte state;
	protected float stateTimer;
	
	public ThrowingMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
	}

	protected void setState(final byte value) {
		state = value;
	
		// Only state 1 needs setup; states 0 and 2 only change what draw and attackPlayer do.
		if(state == 1) {
			
			// For example, a 0.8 s clip leaves 0.4 s in state 1.
			stateTimer = animation.findAnimation("animation").getDuration() / 2.0f;
			animation.playAnimation(0, "animation", true);
		}
	}
	
	public void draw(final Canvas canvas, final float cameraX, final float cameraY) {
		
		switch(state) {
		
			// State 0 draws no clip, because the animation starts only in setState(1).
			case 0:
				canvas.draw(sprite, getScreenX() + cameraX, 
					getY() + cameraY, 36);
				break;
			case 1:
				canvas.draw(sprite, getScreenX() + cameraX, 
					getY() + cameraY, 36);
				animation.draw(canvas, cameraX + getScreenX() + 
					getHalfWidth() / 2, cameraY + getY() - getHalfHeight() / 2);
				break;
			case 2:
				
				canvas.draw(usedSprite, getScreenX() + cameraX, 
					getY() + cameraY, 36);
				animation.draw(canvas, cameraX + getScreenX() + 
					getHalfWidth() / 2, cameraY + getY() - getHalfHeight() / 2);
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
		
		// State 2 has no case, so a used monster no longer reacts to the hero.
		switch(state) {
		
			case 0:
				
				final Hero player = StageManager.getInstance().getHero();

				if(collidesWith(player)) {
					
					// Passing this check sends the hero into superJump; failing it can only pause
					// the hero, never launch them.
					if(player.getY() >= getY() - getHalfHeight()) {
					
						setState((byte) 1);
						player.superJump();
					} else {
						
						if(player.getPositionX() < getPositionX()) {
							player.pause();
						}
					}
				}
			break;
			
			case 1:
				
				stateTimer -= dt;
				
				if(stateTimer <= 0.0f) {
					setState((byte) 2);
				}
			break;	
		}
	}
	
	public void init() {
		
		super.init();
		
		kind = 1;
		animation = Assets.Animations.effectSeries[0].createActor();
		// Setting usedSprite here means it already exists before any switch to state 2.
		usedSprite = Assets.Textures.stageTiles[12];
	}
}
