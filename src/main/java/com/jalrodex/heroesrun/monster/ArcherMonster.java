/*
 * An obstacle that applies an effect to the hero instead of harming it directly. On its first
 * contact it adds effect type 0 with value 2.0 to the hero and deactivates, so later overlaps do
 * nothing. It draws its tile sprite, a looping clip and the shared explosion overlay. When
 * GameFlags.isAndroidTv is set, it also fills a red rectangle the size of its hit box.
 */
package com.jalrodex.heroesrun.monster;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.stage.effect.Effect;

public class ArcherMonster extends Monster {

	public ArcherMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
	}
	
	public void draw(final Canvas canvas, final float cameraX, final float cameraY) {
		
		canvas.draw(sprite, getScreenX() + cameraX, 
			getY() + cameraY, 36);
		animation.draw(canvas, cameraX + getScreenX() + 
			getHalfWidth() / 2, cameraY + getY() - getHalfHeight() / 2);
		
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

		if(collidesWith(player)) {
			
			// active starts true and is set false here, so the effect is applied at most once per
			// monster.
			if(isActive() == true) {
				player.addEffect(Effect.create((byte) 0, player, 2.0f, null));
				setActive(false);
			}
		}
	}
	
	public void init() {
		
		super.init();
		
		// This overwrites the kind that super.init derived from the airborne flag.
		kind = 1;
		// init runs from the Monster constructor, so the animation exists before this subclass's
		// constructor body runs.
		animation = Assets.Animations.effectSeries[1].createActor();
		animation.playAnimation(0, "animation", true);
	}
}
