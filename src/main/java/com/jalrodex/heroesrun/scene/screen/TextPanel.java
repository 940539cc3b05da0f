/*
 * Shows one string, or a block of lines, centred in a framed view, and closes on confirm or back.
 */
package com.jalrodex.heroesrun.scene.screen;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.assets.Assets;

public class TextPanel extends RenderedPanel{
	protected String text;
	protected String[] lines;

	public TextPanel(String text){
		this.text=text;
	}

	protected void drawView(float x, float y) {
		super.drawView(x, y);
		drawText(x+width/2f, y+height/2f);
	}

	protected void onUpdate(float dt) {
		
		
	}

	protected void drawText(float x, float y) {
		if(text!=null){
			canvas.drawText(Assets.Fonts.getFont(),Color.WHITE,Assets.Fonts.getScale(),text,x,y,3);
		}
		else if(lines!=null){
			float height=Assets.Fonts.getFont().getLineHeight()+5f;
			// start high enough to center the block of lines vertically
			y-=height*(lines.length-1)/2f;
			for(int i=0; i<lines.length; i++){
				canvas.drawText(Assets.Fonts.getFont(),Color.WHITE,Assets.Fonts.getScale(),lines[i],x,y+i*height,3);
			}
		}
	}

	protected boolean onKey(int keycode) {
		switch(keycode){
			case -7:
			case -5:
				dispose();
				return true;
		}
		return false;
	}

	protected void unload() {
		super.unload();
		text=null;
		// The listener runs here during unload, before Panel.dispose removes the overlay, and is
		// cleared, so Panel.fireListener then finds nothing to call.
		if(listener!=null){
			listener.onComplete();
			listener=null;
		}
	}
}
