/*
 * Base for overlay panels centred on the canvas. enter marks the panel active, loads it, centres
 * it using the size that load set, and pushes it onto ScreenManager's overlays. dispose does its
 * work only while the panel is active: it unloads the panel, removes the overlay and then fires
 * the completion listener a single time.
 */
package com.jalrodex.heroesrun.scene.screen;

import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.heroselect.Scene2;

public abstract class Panel extends Scene2{
	protected float x;
	protected float y;
	protected float width;
	protected float height;
	protected Panel.Listener listener;
	private boolean active;

	protected Panel(){
	}

	public void enter(){
		active=true;
		super.enter();
		centerOnScreen();
		ScreenManager.pushOverlay(this);
	}

	public void setListener(Panel.Listener listener){
		this.listener=listener;
	}

	protected void centerOnScreen(){
		x=(Canvas.WIDTH-width)/2f;
		y=(Canvas.HEIGHT-height)/2f;
	}

	protected void fireListener(){
		if(listener!=null){
			listener.onComplete();
			listener=null;
		}
	}

	protected void load(){
	}

	public void dispose(){
		if(active){
			active=false;
			super.dispose();
			ScreenManager.removeOverlay(this);
			fireListener();
		}
	}

	public static interface Listener{
		public void onComplete();
	}
}
