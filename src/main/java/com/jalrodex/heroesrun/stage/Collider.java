package com.jalrodex.heroesrun.stage;

import com.badlogic.gdx.utils.Disposable;

/** Represents a generic collider for entities.
 */
public abstract class Collider implements Disposable {
	
	/** The entity kind. */
	protected byte kind;
	
	protected byte group;
	
	protected int layer;

	protected float hitWidth;
	
	protected float hitHeight;

	protected float radius;

	protected float velocityX;

	protected float velocityY;
	
	/** Horizontal position. */
	private float x;

	/** Vertical position. */
	private float y;

	/** Get the collider kind.
	 * @return collider kind
	 */
	public byte getKind() {
		return kind;
	}
	
	/** Set the x-position.
	 * @param x  horizontal position (pixels)
	 */
	public void setX(float x) {
		this.x = x;
	}
	
	/** Set position.
	 * @param x  horizontal position (pixels)
	 * @param y  vertical position (pixels)
	 */
	public void setPosition(float x, float y) {
		// This goes through setX and setY, so an override of either also affects setPosition.
		setX(x);
		setY(y);
	}

	/** Collision check with another entity.
	 * @param other  other entity
	 * @return whether colliding
	 */
	public boolean collidesWith(Collider other) {

		// The threshold is half the sum of the half-widths, e.g. half-widths 20 and 30 allow a
		// centre distance of up to 25.
		boolean horizontalCheck = Math.abs(this.getCenterX() - other.getCenterX()) <= (this.getHalfWidth() + other.getHalfWidth())/2;

		// The collider with the larger y supplies the half-height, e.g. y 100 and 130 with a
		// half-height of 40 at 130 collide.
		boolean verticalCheck = (this.getY() <= other.getY() ? (other.getY() - this.getY()) <= other.getHalfHeight()
		: (this.getY() - other.getY()) <= this.getHalfHeight());

		return horizontalCheck && verticalCheck;
	}

	/** Get the horizontal position.
	 * @return horizontal position (pixels)
	 */
	public float getX() {
		return x;
	}

	/** Set the vertical position.
	 * @param y  vertical position (pixels)
	 */
	public void setY(float y) {
		this.y = y;
	}

	/** Collision check a point with the collider.
	 * @param x  horizontal position (pixels)
	 * @param y  vertical position (pixels)
	 * @return whether colliding
	 */
	public boolean containsPoint(float x, float y) {
		// The base class never reports a point as inside.
		return false;
	}

	public float getPositionX() {
		return this.x;
	}

	public abstract float getCenterX();

	public abstract float getHalfWidth();

	public abstract float getHalfHeight();
	
	/** Get the vertical position.
	 * @return vertical position (pixels)
	 */
	public float getY() {
		return y;
	}

	/** Get the horizontal position relative to the view's left edge.
	 * @return horizontal distance from the view's left edge (pixels)
	 */
	public float getScreenX() {
		// This is x minus the scroll, e.g. x 500 with the scroll at 200 gives 300.
		return getPositionX() - StageManager.getInstance().getScrollX();
	}
}
