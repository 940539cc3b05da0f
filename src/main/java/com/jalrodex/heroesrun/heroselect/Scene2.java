/*
 * Base for anything the GameScreen loop updates and draws, from full scenes to overlay panels.
 * enter retains every registered actor through FrameLoader and then calls load. dispose calls
 * unload, releases each actor and clears the local overlay list, so actors must be added before
 * enter for each retain to pair with a release. Keys and frame updates arrive through keyDown and
 * update, which forward to the subclass hooks.
 */
package com.jalrodex.heroesrun.heroselect;

import com.badlogic.gdx.utils.Array;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.widget.Renderable;

public abstract class Scene2 {
	/**
	 * One static canvas shared by every scene; GameScreen opens and closes it around each frame.
	 */
	protected static Canvas canvas=new Canvas();
	private int frameCount;
	private float elapsed;
	protected Array<FrameLoader> actors;
	private Array<Renderable> overlays;
	
	protected Scene2(){
		actors=new Array<FrameLoader>();
		overlays=new Array<Renderable>();
	}
	
	private final void disposeActors(){
		for(int i=0;i<this.actors.size;i++){
			FrameLoader.release(this.actors.get(i));
		}
	}

	public void enter(){
		loadActors();
		load();
	}

	public void update(float dt){
		onUpdate(dt);
		++frameCount;
		elapsed+=dt;
	}

	protected final void addActor(FrameLoader actor){
		this.actors.add(actor);
	}

	protected void addOverlay(Renderable overlay){
		this.overlays.add(overlay);
	}

	protected final void addActors(FrameLoader[] actors){
		// A null array is skipped, so optional actor sets can be passed straight in.
		if(actors!=null){
			this.actors.addAll(actors);
		}
	}

	protected final void addActorGroups(FrameLoader[][] groups){
		for(int i=0;i<groups.length;i++){
			if(groups[i]!=null){
				this.addActors(groups[i]);
			}
		}
	}

	public boolean keyDown(int keycode){
		return onKey(keycode);
	}

	protected abstract void onUpdate(float dt);
	protected abstract boolean onKey(int keycode);

	public void render(){
		draw();
	}

	protected abstract void load();
	protected abstract void unload();

	protected abstract void draw();

	protected void loadActors(){
		for(int i=0;i<this.actors.size;i++){
			FrameLoader.retain(this.actors.get(i));
		}
	}

	public void dispose(){
		unload();
		disposeActors();
		clearOverlays();
	}

	public int getFrameCount(){
		return frameCount;
	}

	protected void clearOverlays(){
		this.overlays.clear();
	}
}
