/*
 * Panel whose background is an Anchor view. The view is loaded before the actors are retained, and
 * load copies its size into the panel so Panel.enter can centre it. It is disposed and dropped on
 * unload.
 */
package com.jalrodex.heroesrun.scene.screen;

import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.widget.Anchor;
import com.jalrodex.heroesrun.widget.TextureAnchor;

public abstract class RenderedPanel extends Panel {
	protected Anchor view;

	protected RenderedPanel(){
		this(new TextureAnchor(Assets.Textures.boxFrame));
	}

	protected RenderedPanel(Anchor view){
		this.view=view;
	}

	protected void drawView(float x,float y){
		view.draw(canvas,x,y);
	}

	protected void load(){
		width=view.getWidth();
		height=view.getHeight();
		super.load();
	}

	protected void unload(){
		view.dispose();
		view=null;
	}

	protected void draw(){
		drawView(x,y);
	}

	protected void loadActors(){
		view.load();
		super.loadActors();
	}
}
