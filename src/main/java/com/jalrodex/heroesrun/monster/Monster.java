/*
 * Base for stage obstacles that block or harm the hero. create picks a subclass from the layer
 * number. The constructor then calls init, which maps the layer to a data slot, loads the layer's
 * tile sprite and the slot's flag row, and sizes the hit box from the sprite. Each frame, update
 * runs tick and then attackPlayer, which subclasses override with their own contact rules. Because
 * init runs inside the Monster constructor, subclass init overrides run before the subclass's
 * field initialisers and constructor body, and those run later and can overwrite what init set.
 */
package com.jalrodex.heroesrun.monster;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.entity.Obstacle;

public class Monster extends Obstacle {

	/**
	 * Maps a layer to the row index used by loadFlags. Layers 30 and 31 share slot 0, layers 33 to
	 * 35 share slot 6, and any unlisted layer falls to slot 1.
	 */
	int toSlot(final int layer) {
		
		switch(layer) {
		
			case 29:
				return 4;
				
			case 30:
			case 31:
				return 0;
				
			case 32:
				return 5;
				
			case 33:
			case 34:
			case 35:
				return 6;
				
			case 36:
				return 3;
				
			case 37:
				return 7;
				
			case 38:
				return 2;
				
			case 39:
				return 8;
		}

		return 1;
	}
	
	public static Monster create(final byte type, final int layer, final byte kind, 
		final float x, final float y) {
		
		// Layers 33 to 35 all become SpikeMonster, which picks its clip and hit box from the exact
		// layer.
		switch(layer) {
		
			case 30:
			case 31:
				return new BasicMonster(type, layer, kind, x, y);
				
			case 36:
				return new ArcherMonster(type, layer, kind, x, y);
				
			case 39:
				return new TallMonster(type, layer, kind, x, y);
			
			case 38:
				return new ThrowingMonster(type, layer, kind, x, y);
			
			case 32:
				return new TurretMonster(type, layer, kind, x, y);
				
			case 29:
				return new SummonerMonster(type, layer, kind, x, y);
			
			case 37:
				return new ChargingMonster(type, layer, kind, x, y);
				
			case 40:
				return new GuardMonster(type, layer, kind, x, y);
				
			case 33:
			case 34:
			case 35:
				return new SpikeMonster(type, layer, kind, x, y);
		}
		
		return new Monster(type, layer, kind, x, y);
	}
		
	/**
	 * Positive while the hit animation plays. playHitAnimation sets it and tick counts it down.
	 */
	protected float stunTimer;
	protected TextureAsset sprite;
	protected SpineActor animation;
	protected SpineActor explosionAnim;
	/**
	 * Subclasses clear this after their first reaction, and SummonerMonster also reads it on other
	 * monsters.
	 */
	protected boolean active = true;
	protected int slot;
	protected String[] flags;
	
	public Monster(final byte _type, final int _layer, final byte _kind, 
		final float _positionX, final float _positionY) {
		
		super(_type, _layer, _kind, _positionX, _positionY);
		group = 2;
		init();
	}
	
	public void draw(final Canvas canvas, final float cameraX, final float cameraY) {
		
		canvas.draw(sprite, getScreenX() + cameraX, getY() + cameraY, 
			36);
		
		if(GameFlags.isAndroidTv) {
			canvas.fillRect(new Color(Color.RED), 
					getScreenX() + cameraX + sprite.getWidth() / 2 - getHalfWidth() / 2, 
					getY() + cameraY, (int)getHalfWidth(), (int)getHalfHeight(), 
					36);
		}
		
		drawOverlay(canvas, cameraX, cameraY);
	}
	
	protected void setActive(final boolean value) {
		active = value;
	}
	
	protected void drawOverlay(final Canvas canvas, final float cameraX, final float cameraY) {
		
		if(stunTimer >= 0.0f) {
			explosionAnim.draw(canvas, 
				cameraX + getScreenX() + getHalfWidth() / 2, 
					cameraY + getY() - getHalfHeight() / 2);
		}
	}
	
	/**
	 * Only drops references and does not dispose the animation actors.
	 */
	public void reset() {
	
		flags = null;
		animation = null;
		explosionAnim = null;
		sprite = null;

	}
	
	public void update(final float dt, final float heroSpeed) {
		
		tick(dt);
		attackPlayer(dt);
	}
	
	/**
	 * Off-screen monsters are removed and the rest of the tick is skipped. While stunned, the
	 * monster counts down and is removed once stunTimer goes below zero. Otherwise velocityX is its
	 * horizontal speed in px/s.
	 */
	protected void tick(final float dt) {
		
		if(isOffScreen()) {
			StageManager.getInstance().removeMonster(this);
			return;
		}
		
		// While stunned, the monster does not move; it only advances the explosion clip.
		if(stunTimer > 0.0f) {
			stunTimer -= dt;
			explosionAnim.update(dt);
			
			if(stunTimer < 0.0f) {
				removeFromWorld();
			}
		} else {
			// velocityX stays 0 unless a subclass sets it, so most monsters never move on their
			// own.
			setX(getPositionX() + velocityX * dt);
		}
		
		if(animation != null) animation.update(dt);
	}
	
	protected void attackPlayer(final float dt) {
		
		final Hero player = StageManager.getInstance().getHero();

		if(collidesWith(player)) {
			
			if(isActive() == true) {
				
				// An armored monster holds the hero back only while the hero is still to its left,
				// and a hero that is already busy is not paused.
				if(isArmored() && player.getPositionX() < getPositionX()) {
					if(!player.isBusy()) player.pause();
				}
				
				// A boss-flagged monster hits only once, because it deactivates before
				// checkHazard.
				if(isBoss() == true) {
					
					setActive(false);
					player.checkHazard();
				}
			}
		}
	}
	
	public float getCenterX() {
		// The centre comes from the sprite width, not the hit box, even when a subclass has
		// resized the box.
		return getPositionX() + sprite.getWidth() / 2;
	}
	
	/**
	 * The hit box width is read from radius, which init sets to the sprite's full width unless a
	 * subclass overrides it.
	 */
	public float getHalfWidth() {
		return radius;
	}
	
	public float getHalfHeight() {
		return hitWidth;
	}
	
	/**
	 * layer must be at least 29, because it indexes stageTiles[layer - 29]. slot must be set
	 * before loadFlags, since the flag row depends on it. kind is set last because it reads the
	 * loaded flags.
	 */
	public void init() {
		
		stunTimer = 0.0f;
		slot = toSlot(layer);
		sprite = Assets.Textures.stageTiles[layer - 29];

		explosionAnim = Assets.Animations.effectSeries[5].createActor();

		// Defaults only; most subclasses replace both values after calling super.init.
		radius = sprite.getWidth();
		hitWidth = sprite.getHeight();
		
		loadFlags();
		
		kind = isAirborne() ? (byte) 3 : (byte) 1;
	}
	
	public int getSlot() {
		return slot;
	}
	
	
	
	
	
	void loadFlags() {
		
		// The row is read by index: 2 airborne, 3 armored, 4 fast and 5 boss. Each counts as true
		// only for the exact string "1".
		flags = GameData.StageData.getTrapRow(slot);
	}
	
	public boolean isAirborne() {

		return flags[2].equals("1");
	}
	
	public boolean isArmored() {

		return flags[3].equals("1");
	}
	
	public boolean isFast() {

		return flags[4].equals("1");
	}
	
	public boolean isBoss() {

		return flags[5].equals("1");
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void playHitAnimation() {
		
		// Deactivated first, so contact checks stop reacting while the explosion plays.
		setActive(false);
		
		Assets.Sounds.explode.play();
		
		// tick counts this duration down and removes the monster once it drops below zero. For
		// example, a 0.5 s clip gives 0.5 s of explosion before removal.
		stunTimer = explosionAnim.findAnimation("animation2").getDuration();
		explosionAnim.playAnimation(0, "animation2", false);
	}
	
	public void removeFromWorld() {
		StageManager.getInstance().removeMonster(this);
	}
}
