package com.jalrodex.heroesrun.enemy;

import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.RegionSprite;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.assets.SpineAsset;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;
import com.jalrodex.heroesrun.stage.effect.Effect;
import com.jalrodex.heroesrun.entity.ObjectPool;
import com.jalrodex.heroesrun.entity.Obstacle;

public class Monster extends Obstacle {
	
	protected byte state;
	protected SpineActor skeleton;
	protected RegionSprite animation;
	
	protected int itemKind;
	protected float speed;
	protected float verticalSpeed;
	protected float flightTime;
	protected float timer;
	protected float opacity = 1;
	
	public Monster() {};
	
	public Monster( byte type, int layer, byte kind, float x, float y) {
		super ( type, layer, kind, x, y) ;
		initialize (type, layer, kind, x, y);
	};
	
	// monster layers start at 41
	int toKind (int layer) {
		return layer - 41;
	}
	
	protected void setState(byte state) {
		this.state = state;
    }

	/**
	 * Every field is reset here because pooled instances are reused through this method.
	 */
	public void initialize(byte type, int layer, byte kind, float x, float y) {
		this.layer = layer;
		this.kind = kind;
		setX(x);
		setY(y);
		opacity = 1;
		itemKind = toKind(layer);
		// A new sprite is built on every initialize; reset disposes it.
		animation = new RegionSprite( Assets.GameAtlas.atlas.findRegion(Assets.GameAtlas.itemIcons[itemKind]), 36 );
		timer = 0;
		flightTime = 0;
		setState((byte) 0);
		SpineAsset source;
		// Only kinds 4 and 5 get a skeleton; the rest return here, and playAnimation then removes
		// them at once.
		switch( itemKind) {
		case 4:
			source = Assets.Animations.effectTx13;
			break;
		case 5:
			source = Assets.Animations.effect24_14;
			break;
		default:
			return;
		}
		skeleton = source.createActor();
	}

	@Override
	public void draw(Canvas canvas, float offsetX, float offsetY) {
		canvas.setColor(canvas.getColor().r, canvas.getColor().g, canvas.getColor().b, opacity);
			animation.draw(canvas, offsetX + getScreenX(), offsetY + getY());
		// Alpha goes back to 1 so later draws are not faded.
		canvas.setColor(canvas.getColor().r, canvas.getColor().g, canvas.getColor().b, 1);
		if (GameFlags.isAndroidTv) {
			canvas.fillRect(canvas.getColor(), offsetX + getScreenX(), offsetY + getY(), (int)getHalfWidth(), (int) getHalfHeight(), 36);
		}
		
	}
	
	/**
	 * Every known kind scores a bonus. Kind 0 makes the hero fly, and only kinds 1 to 3 fall
	 * through to attach an effect.
	 */
	void collect(Hero hero) {
		int effectType = 0;
		float value = 0;
		switch (itemKind) {
		case 0:
			StageManager.getInstance().addBonus(10);
			hero.fly();
			return;
		case 1:
			effectType = 0;
			value = 5;
			StageManager.getInstance().addBonus(10);
			break;
		case 2:
			effectType = 5;
			value = hero.heroData.getPower();;
			StageManager.getInstance().addBonus(10);
			break;
		case 3:
			effectType = 1;
			value = hero.heroData.getHealth();
			StageManager.getInstance().addBonus(10);
			break;
		case 4:
			Assets.Sounds.gold.play();
			StageManager.getInstance().addBonus(40);
			return;
		case 5:
			StageManager.getInstance().addBonus(30);
			return;
		case 6:
			StageManager.getInstance().addBonus(20);
			return;
		case 7:
			StageManager.getInstance().addBonus(10);
			return;
		default:
			return;
		}
		
		hero.addEffect(Effect.create ((byte) effectType, hero, value, null));
	}
	
	public void drawEffect(Canvas canvas, float offsetX, float offsetY) {
			if( skeleton != null)
				skeleton.draw(canvas, offsetX + getScreenX() + 5, offsetY + getY() - getHalfHeight() + 10);
	}

	@Override
	public void reset() {
		setState((byte) 3);
		if( skeleton != null ) {
			skeleton.dispose();
			skeleton = null;
		}
		if( animation != null) {
			animation.dispose();
			animation = null;
		}
	}

	// moves towards the hero, reaching the hero's centre on both axes at the same time
	protected void chase(float dt) {

		Hero hero = StageManager.getInstance().getHero();
		// Horizontal travel time sets the vertical speed, so both axes arrive together: 400px at
		// speed 800 takes 0.5s, and a 100px vertical gap then needs 200px/s.
		flightTime = Math.abs(hero.getCenterX() - getPositionX()) / speed;
		// An x already aligned gives a zero flight time; a fixed vertical speed avoids dividing by
		// it.
		if (flightTime != 0) {
			verticalSpeed = Math.abs(hero.getY() - hero.getHalfHeight() / 2 - getY()) / flightTime;
		} else {
			verticalSpeed = 400;
			flightTime = Math.abs(hero.getY() - hero.getHalfHeight() / 2 - getY()) / verticalSpeed;
		}


		if (getPositionX() > hero.getCenterX()) {
			// Clamping to the target keeps a large dt from overshooting the hero.
			float x = Math.max(hero.getCenterX(), getPositionX() - dt * speed);
			setX(x);
		} else if (getPositionX() < hero.getCenterX()) {
			float x = Math.min(hero.getCenterX(), getPositionX() + dt * speed);
			setX(x);
		}
		if (getY() > hero.getY() - hero.getHalfHeight() / 2) {
			float y = Math.max(hero.getY() - hero.getHalfHeight() / 2, getY() - dt * verticalSpeed);
			setY(y);
		} else if (getY() < hero.getY() - hero.getHalfHeight() / 2) {
			float y = Math.min(hero.getY() - hero.getHalfHeight() / 2, getY() + dt * verticalSpeed);
			setY(y);
		}

	}
	
	@Override
	public void update(float dt, float scrollSpeed) {
		if( isOffScreen()) {
			remove();
			return;
		}
		Hero hero = StageManager.getInstance().getHero();
		// States: 0 waits for contact, 1 chases, 2 plays the strike and fades, 3 is removed and
		// does nothing.
		switch( state){
		case 0:
			if( collidesWith(hero)) {
				collect(hero);
				beginStrike();
			}
			break;
		case 1:
			chase(dt);
			if( collidesWith(hero)) {
				collect(hero);
				remove();
				return;
			}
			break;
		case 2:	
			timer -= dt;
			// Opacity falls 2 per second and is gone after 0.5s; removal waits for the animation
			// timer.
			opacity = Math.max(0, opacity - dt * 2);
			if( skeleton != null)
				skeleton.update(dt);
			if( timer <= 0) {
				remove();
				return;
			}
			break;
		}
			
	}

	

	@Override
	public float getCenterX() {
		return getPositionX() + getHalfWidth() / 2;
	}

	@Override
	public float getHalfWidth() {
		if( animation != null)
			return animation.getWidth();
		return 0;
	}

	@Override
	public float getHalfHeight() {
		if( animation != null)
			return animation.getHeight();
		return 0;
	}
	
	public void startChase() {
		// Only waiting items (not collected ones) of kinds 4 to 7 chase. chase(0) sets the speeds without moving.
		if( state == 0 && (itemKind == 4 || itemKind == 5 || itemKind == 6 || itemKind == 7) ) {
			setState((byte) 1);
			speed = 800;
			// Speed must be nonzero before chase divides by it.
			chase(0);
		}
	}
	
	public boolean isChasing() {
		return state == 1;
	}
	
	public boolean isOnScreen() {
        return getScreenX() > 0 && getScreenX() < 1000.0F;
    }
	
	protected void beginStrike() {
		playAnimation();
	}
	
	protected void remove() {
    		// State 3 is set before recycling so a held reference does not act on it again.
    		setState((byte) 3);
        ObjectPool.getInstance().recycleItem(this);
	}
	
	protected void playAnimation() {
		setState((byte) 2);
		if( skeleton != null) {
			// The timer runs for the animation's full length.
			timer = skeleton.findAnimation("animation").getDuration();
			skeleton.playAnimation(0, "animation", false);
		}
		else {
			remove();
		}
	}
	
	
}
