/*
 * Computes a vertical camera offset each frame and keeps it between -360 and 0, using the hero's
 * height and two reference heights. update tries its cases in order: first reference on screen,
 * then second reference near the hero, then the hero alone. Each case eases offsetY toward a
 * target band. Speed is kept in a field, so the hero-only cases ramp up across frames. getOffsetY
 * reads the result.
 */
package com.jalrodex.heroesrun.entity;

public class CameraTracker {
	private float baseY;
	private float offsetY;
	float speed;
	final float homeX = 0.0f;
	final float homeY = -360.0f;
	final float restX = 0.0F;
	final float restY = -360F;
	final float lowerScreen = 700.0f;
	final float middleLine = 550.0f;
	final float upperLine = 500.0f;

	public CameraTracker() {
		reset();
	}

	public void reset() {
		baseY = 0.0f;
		offsetY = -360.0f;
	}

	public void update(float elapsed, float hero, float rel, float rel2) {
		float h = 0;
		float dist = 0;

		if(rel < 1080.0F) {
			h = middleLine - rel;

			dist = Math.abs(h);

			// the farther from the middle line, the faster the camera moves
			speed = ((int) (dist / 120.0F) + 1) * 500F * (dist / 1000.0F + 1.0F);

			if(offsetY + rel < middleLine) {
				float maxDist = offsetY + elapsed * speed;
				offsetY = Math.min(maxDist, h);
			} else if(rel + offsetY > middleLine) {
				float maxDist = offsetY - elapsed * speed;
				offsetY = Math.max(maxDist, h);
			} else {
				speed = 0.0F;
			}
		} else if(rel2 < 1080.0F && hero <= rel2 + 30.0F) {
			dist = Math.abs(middleLine - rel2);
			speed = ((int) (dist / 200F) + 1) * 500F * (dist / 500.0F + 0.5F);

			if(offsetY + rel2 < upperLine) {
				float maxDist = offsetY + elapsed * speed;
				offsetY = Math.min(maxDist, upperLine - rel2);
			} else if(offsetY + rel2 > 600.0F) {
				float maxDist = offsetY - elapsed * speed;
				offsetY = Math.max(maxDist, 600F - rel2);
			} else {
				speed = 0.0F;
			}
		} else if(hero < 700.0F && offsetY + hero < 250.0F) {
			// Speed grows by 500 per second up to 500 and carries over between frames.
			speed = Math.min(500F, speed + 500F * elapsed);
			offsetY = Math.min(0.0F, offsetY + speed * elapsed);
		} else if(hero >= 550.0F && offsetY > -360.0F && hero + offsetY > 350.0F) {
			speed = Math.min(500F, speed + 500F * elapsed);
			offsetY = Math.max(-360F, offsetY - speed * elapsed);
		} else {
			speed = 0.0F;
		}

		if(offsetY > 0.0F) {
			offsetY = 0.0F;
		}

		if(offsetY < -360F) {
			offsetY = -360F;
		}
	}

	public float getBaseY() {
		return baseY;
	}

	// get camera relative displacement
	public float getOffsetY() {
		return offsetY;
	}
}
