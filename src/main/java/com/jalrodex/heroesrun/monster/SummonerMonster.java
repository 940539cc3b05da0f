/*
 * A one-shot link between monsters of the same slot. The first time the hero touches it, it
 * deactivates and moves the hero to the first other active monster in slot 4, which toSlot gives
 * to layer 29, the layer create uses for this class. The hero lands at that monster's centre x, 40
 * px above its y, and that target is deactivated too so it cannot send the hero on again. If the
 * hero passes it without contact, it just deactivates.
 */
package com.jalrodex.heroesrun.monster;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;
import java.util.Vector;

public class SummonerMonster extends Monster {

	public SummonerMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
	}

	public void draw(final Canvas canvas, final float cameraX, final float cameraY) {
		
		canvas.draw(sprite, getScreenX() + cameraX, 
			getY() + cameraY - 20.0f, 36);
		animation.draw(canvas, cameraX + getScreenX() + 
			getHalfWidth() / 2, cameraY + getY() - getHalfHeight() / 2 - 20.0f);
		
		if(GameFlags.isAndroidTv) {
			canvas.fillRect(new Color(Color.RED), 
					getScreenX() + cameraX + sprite.getWidth() / 2 - getHalfWidth() / 2, 
					getY() + cameraY, (int)getHalfWidth(), (int)getHalfHeight(), 
					36);
		}
		drawOverlay(canvas, cameraX, cameraY);
	}
	
	protected void attackPlayer(final float dt) {
		
		final Hero player = StageManager.getInstance().getHero();
		
		if(isActive() == true) {
		
			if(collidesWith(player)) {
						
				setActive(false);
					
				final Vector<Monster> projectiles = StageManager.getInstance().getMonsters();
					
				if(projectiles != null) {
					
					Monster projectile;
					final int total = projectiles.size();
			
					// 把英雄送到下一个仍然有效的同类怪物处
					for(int i = 0; i < total; i++) {
				
						projectile = projectiles.elementAt(i);
				
						// This monster was deactivated just above, so the scan skips it and finds
						// another one.
						if(projectile.isActive() == false) continue;
				
						if(projectile.getSlot() == 4) {
					
							projectile.setActive(false);
							
							player.setPosition(
								projectile.getCenterX(), 
								projectile.getY() - 40.0f
							);
							
							// Only the first match in list order is used, which is not necessarily
							// the nearest one.
							break;
						}
					}
				}
					
				// The return skips the pass-by check below, since the monster is already inactive.
				return;
			}
			
			// Once the hero is right of it without touching it, the monster switches off so it
			// cannot fire later.
			if(getPositionX() < player.getPositionX()) {
				setActive(false);
			}
		}
	}
	
	public void init() {
		
		super.init();
		
		kind = 3;
		animation = Assets.Animations.effectSeries[2].createActor();
		animation.playAnimation(0, "animation", true);
	}
}
