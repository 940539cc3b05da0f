package com.jalrodex.heroesrun.entity;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.stage.Collider;
import com.jalrodex.heroesrun.stage.StageManager;
import com.jalrodex.heroesrun.character.Hero;

public class GroundObstacle extends Obstacle {
	
	/**
	 * Each row is a surface outline of {x offset, height} points with x ascending from 0, chosen
	 * by variant; the last x is the obstacle's extent, as read by getHalfWidth.
	 */
	public static final float [][][] topProfiles = new float [][][] {
		{{0, 150},{640, 150}},			// 1
		{{0,150},{36,152},{140,143},{256,118}},	// 2
		{{0,167},{125,138},{256,118}},			// 3
		{{0,150},{64,134},{128,132}},	// 4
		{{0,132},{64,134},{128,150}},		// 5
		{{0,118},{125,138},{256,166}},			// 6
		{{0,118},{116,142},{220,154},{256,150}},		// 7
		{{0,150},{36,152},{140,138},{256,102}},		// 8
		{{0,198},{180,136},{256,118}},				// 9
		{{0,166},{70,152},{128,150}},		// 10
		{{0,150},{58,152},{128,166}},		// 11
		{{0,118},{76,134},{256,198}},			// 12
		{{0,102},{116,140},{220,152},{256,150}},		// 13
		{{0,198},{36,196},{90,186},{140,168},{256,102}},	// 14
		{{0, 246},{128,172},{256,102}},			// 15
		{{0,182},{75,156},{128,150}},	// 16
		{{0,150},{53,156},{128,182}},	// 17
		{{0,102},{53,126},{256,246}},			// 18
		{{0, 102},{53,136},{175,187},{256,198}},		// 19
	};	
	
	/**
	 * Each row is a closed outline that starts at {0, 0}, runs along the base, then back along the
	 * surface from right to left.
	 */
	public static final float [][][] bottomProfiles = new float [][][] {
		{{0, 0},{640, 0},{640, 152},{0, 152}},			// 1
		{{0, 0},{256, 0},{256, 120},{140,145},{36,154},{0, 152}},	// 2
		{{0, 0},{256, 0},{256, 120},{125,140},{0, 168}},			// 3
		{{0, 0},{128, 0},{128, 152},{64,147},{0, 152}},	// 4
		{{0, 0},{128, 0},{128, 152},{64,147},{0, 152}},		// 5
		{{0, 0},{256, 0},{256, 168},{125,140},{0, 120}},			// 6
		{{0, 0},{256, 0},{256, 152},{220,154},{116,145},{0, 120}},		// 7
		{{0, 0},{256, 0},{256, 104},{140,142},{36,152},{0, 152}},		// 8
		{{0, 0},{256, 0},{256, 120},{180,136},{0, 200}},				// 9
		{{0, 0},{128, 0},{128, 152},{70,152},{0, 168}},		// 10
		{{0, 0},{128, 0},{128, 168},{58,152},{0, 152}},		// 11
		{{0, 0},{256, 0},{256, 200},{76,136},{0, 120}},			// 12
		{{0, 0},{256, 0},{256, 152},{220,154},{116,145},{0, 104}},		// 13
		{{0, 0},{256, 0},{256, 104},{140,170},{90,190},{36,200},{0,200}},	// 14
		{{0, 0},{256, 0},{256, 104},{128,172},{0, 248}},			// 15
		{{0, 0},{128, 0},{128, 152},{75,156},{0, 184}},		// 16
		{{0, 0},{128, 0},{128, 184},{53,156},{0, 152}},		// 17
		{{0, 0},{256, 0},{256, 248},{53,126},{0, 104}},			// 18
		{{0, 0},{256, 0},{256, 200},{175,192},{53,138},{0, 104}},			// 19
	};
	
	
	
	private byte type;
	protected int variant;
	protected TextureAsset texture;
	protected int columnCount;
	protected int rowCount;
	protected float [] [] profile = new float [] [] {};
	protected boolean idle = true;
	
	public GroundObstacle() {};
	
	public GroundObstacle(byte type, int layer, byte kind, float x, float y) {
		super (type, layer, kind, x, y);
		initialize (type, layer, kind, x, y);	
	}

	public void initialize(byte type, int layer, byte kind, float x, float y) {
		this.type = type;
		this.idle = false;
		this.layer = layer;
		this.kind = kind;
		setX(x);
		setY(y);
		group = 4;
		// Variant indexes topProfiles and stageLayers, so layer must lie in 3..21; layer 3 gives
		// the flat 640-wide row.
		variant = layer - 3;
		loadProfile();
		// When type has no texture row, texture and rowCount keep their values (null and 0 after
		// reset), so draw shows neither.
		if( type < Assets.Textures.stageLayers.length) {
			texture = Assets.Textures.stageLayers [type] [variant];
			
			// enough 128px rows of fill to reach the bottom of the 1080px world
			rowCount =  (int)((1080.0F - y) / 128f + 2);
			// Integer division drops a partial column: a 300px wide texture gives 2 columns.
			columnCount = texture.getWidth() / 128;
		}
	}

	@Override
	public void draw(Canvas canvas, float offsetX, float offsetY) {
		if( texture != null)
			canvas.draw(texture, offsetX + getScreenX(), offsetY + getY(), 36);
			
		// The fill grid is drawn only while the top edge is at or above 720 on screen.
		if( offsetY + getY() <= Canvas.HEIGHT) {
			for( int i = 0; i  < rowCount; i ++ ) {
				for (int j = 0; j < columnCount; j++) {
					canvas.draw(Assets.Textures.cloud,
							offsetX + getScreenX() + j * 128, offsetY+ getY() + i * 128, 20);
				}
			}	
		}
		
		if (GameFlags.isAndroidTv) {
			canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, 1, "Index:" + variant, offsetX + getScreenX(), offsetY + getY() - profile [0] [1]);
			canvas.fillRect(new Color(Color.RED), offsetX + getScreenX(), offsetY + getY() - profile [0][1], (int)getHalfWidth(), (int) getHalfHeight(), 20);
		}
	}
	
	@Override
	public boolean collidesWith(Collider other) {
		float d = Math.abs(getCenterX() - other.getCenterX());
		// getHalfWidth returns the full profile extent, so this sum halved is the average of the
		// two extents.
		boolean collide = ( d <= (getHalfWidth() + other.getHalfWidth()) / 2 ) ;
		// The other collider counts only when its y is more than 30 past the surface at the left
		// edge.
		boolean upon = other.getY() > getY() - profile [0][1] + 30;
		return  collide && upon;
	}
	
	/**
	 * Returns 0 outside the obstacle's span. Profile 3 at offset 62.5 gives 167 + 62.5 * (138 -
	 * 167) / 125 = 152.5, so the result is getY() - 152.5.
	 */
	public float getHeightAt(float horizontalAxis) {
		if( getPositionX() <= horizontalAxis && getPositionX() + getHalfWidth() >= horizontalAxis ) {
			if( profile == null) {
				return 0;
			}
			// Exact point matches return first, which also keeps two points sharing an x from
			// dividing by zero below.
			for(int i = 0; i < profile.length; i++ ) {
				if( horizontalAxis == getPositionX() + profile [i][0] ) {
					return getY() - profile [i][1];
				}
			}
			
		
			// linear interpolation between neighbouring profile points
			for(int i = 0; i < profile.length - 1; i ++ ) {
				float x1 = getPositionX() + profile [i][0];
				float x2 = getPositionX() + profile [i+1][0];
				float y1 = profile [i][1];
				float y2 = profile [i+1][1];
				
				if( x1 <= horizontalAxis && x2 >= horizontalAxis ) {
					return getY()- (y1 + (horizontalAxis - x1) * (y2 - y1) / (x2 - x1));
				}
			}
		}
		
		return 0;
	}


	@Override
	public void reset() {
		// Leaves profile null, so width, height and collision calls must wait for the next
		// initialize.
		this.idle = true;
		texture = null;
		profile = null;
		rowCount = 0;
		columnCount = 0;
	}
	
	@Override
	public void update(float dt, float scrollSpeed) {
		if( isOffScreen()) {
			ObjectPool.getInstance().recycleObstacle(this);
			return;
		}
		Hero hero = StageManager.getInstance().getHero();
		if( collidesWith(hero) && hero.getPositionX() < getPositionX() && hero.getY() > getY() - profile [0][1] + 30) {
			hero.pause();
		}
		
	}
	
	

	@Override
	public float getCenterX() {
		return getPositionX() + getHalfWidth() / 2;
	}

	@Override
	public float getHalfWidth() {
		return profile [profile.length - 1][0];
	}

	@Override
	public float getHalfHeight() {
		// Surface height at the left edge plus the distance from getY() down to the 1080 world
		// bottom.
		return profile [0][1] + (1080.0F -
				getY());
	}

	
	@Override
	public float getScreenX() {
		return getPositionX() - StageManager.getInstance().getScrollX() ;
	}
	
	void loadProfile() {
			// The static table row itself is shared, so changing profile would change every
			// obstacle using that variant.
			profile = topProfiles[variant];

	}
	
}
