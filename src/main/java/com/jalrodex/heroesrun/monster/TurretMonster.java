/*
 * A monster drawn with stageTiles[13] instead of its layer tile, plus a looping clip offset by
 * (55, -60) from the position, with a fixed 150 by 80 hit box. It keeps the base movement and
 * contact rule, so armor and boss flags from its slot still decide whether it pauses or hits the
 * hero.
 */
package com.jalrodex.heroesrun.monster;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;

public class TurretMonster extends Monster {

	protected TextureAsset turretSprite;
	
	public TurretMonster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
	}
	
	public void draw(final Canvas canvas, final float cameraX, final float cameraY) {
		
		canvas.draw(turretSprite, getScreenX() + cameraX, 
			getY() + cameraY, 36);
		animation.draw(canvas, cameraX + getScreenX() + 55.0f, 
			cameraY + getY() - 60.0f);
		
		if(GameFlags.isAndroidTv) {
			// This rectangle is centred on the layer tile's width, not on turretSprite's.
			canvas.fillRect(new Color(Color.RED), 
					getScreenX() + cameraX + sprite.getWidth() / 2 - getHalfWidth() / 2, 
					getY() + cameraY, (int)getHalfWidth(), (int)getHalfHeight(), 
					36);
		}
		drawOverlay(canvas, cameraX, cameraY);
	}
	
	public void init() {
		
		super.init();
		
		turretSprite = Assets.Textures.stageTiles[13];
		// These replace the sprite-sized box from super.init.
		radius = 150.0f;
		hitWidth = 80.0f;
		
		kind = 1;
		animation = Assets.Animations.effectSeries[3].createActor();
		animation.playAnimation(0, "animation", true);
	}
}
