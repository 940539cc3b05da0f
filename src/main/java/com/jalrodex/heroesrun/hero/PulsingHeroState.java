/*
 * Shows a warning overlay for 1.4 seconds from three warnBox frames placed around a fixed centre.
 * Two of the frames fade in and out, because their alpha values bounce between set bounds on every
 * advance. The frames are retained in the constructor and released in dispose, so those two calls
 * come in pairs. start resets the position, the timer and both oscillators, and the base update
 * keeps calling advance until the timer runs out.
 */
package com.jalrodex.heroesrun.hero;

import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.core.event.Callback;

public class PulsingHeroState extends HeroState {

	protected float pulse;
	protected final float[] pulseRange = {0.4f, 1.0f};
	protected float pulseSpeed = 1.7f;
	protected int pulseDir = 0; // 0=inc, 1=dec
	
	
	protected float glow;
	protected final float[] glowRange = {0.3f, 1.0f};
	protected float glowSpeed = 3.0f;
	protected int glowDir = 0; // 0=inc, 1=dec

	
	protected TextureAsset[] frames;
	
	public PulsingHeroState() {
		
		frames = Assets.Textures.warnBox;		
		FrameLoader.retainAll(frames);
	}
	public void start(final Callback _callback) {
		super.start(_callback);
		
		setPosition(640.0f, 360.0f);
		
		timer = 1.4f;
	
		pulseDir = 0;
		glowDir = 0;
		// Both directions are 0 here, so pulse starts at its lower bound 0.4 and glow at 0.3.
		pulse = pulseRange[pulseDir];
		glow = glowRange[glowDir];
		
	}
	
	public void draw(Canvas canvas) {
		
		drawFrame(canvas, frames[0], posX, posY, pulse);
		// The middle frame is always fully opaque, 20 px right of centre, and the glow frame sits
		// 320 px left of it.
		drawFrame(canvas, frames[2], posX + 20.0f, posY, 1.0f);
		drawFrame(canvas, frames[1], posX - 320.0f, posY, glow);
		
	}
	
	void drawFrame(final Canvas canvas, final TextureAsset frame, final float x, 
		final float y, final float alpha) {
	
		// Only alpha changes. Afterwards alpha goes back to 1 so that later draws on the shared
		// canvas are not faded.
		canvas.setColor(canvas.getColor().r, canvas.getColor().g, 
			canvas.getColor().b, alpha);
		canvas.draw(frame, x, y, 3);
		canvas.setColor(canvas.getColor().r, canvas.getColor().g, 
			canvas.getColor().b, 1.0f);
		
	}
	
	protected void advance(final float dt) {
		
		if(pulseDir == 0) {
			// Rising at 1.7 per second, pulse climbs from 0.4 to 1.0 in about 0.35 s. It clamps
			// exactly at the top, which lets the equality check flip the direction.
			pulse = Math.min(pulseRange[1], pulse + pulseSpeed * dt);
			if(pulse == pulseRange[1]) pulseDir = 1;
		}
		
		// This is a separate if, not an else, so in the frame where the top is reached the value
		// also starts falling.
		if(pulseDir == 1) {
			pulse = Math.max(pulseRange[0], pulse - pulseSpeed * dt);
			if(pulse == pulseRange[0]) pulseDir = 0;
		}
		
		if(glowDir == 0) {
			glow = Math.min(glowRange[1], glow + glowSpeed * dt);
			if(glow == glowRange[1]) glowDir = 1;
		}
		
		if(glowDir == 1) {
			glow = Math.max(glowRange[0], glow - dt * glowSpeed);
			if(glow == glowRange[0]) glowDir = 0;
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		FrameLoader.releaseAll(frames);
		frames = null;
	}
}
