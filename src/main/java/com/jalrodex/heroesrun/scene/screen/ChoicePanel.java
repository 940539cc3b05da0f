/*
 * Builds a two-button dialog on a framed view, with an optional title above a Carousel of choices.
 * Triggering an option records a selection index and disposes the panel. Panel.dispose then calls
 * fireListener, which runs the first, second or third listener for that index before the base
 * completion listener. Left and right move the carousel, confirm activates the focused option, and
 * back cancels.
 */
package com.jalrodex.heroesrun.scene.screen;

import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.widget.Anchor;
import com.jalrodex.heroesrun.widget.AnimationSet;
import com.jalrodex.heroesrun.widget.Carousel;
import com.jalrodex.heroesrun.widget.TextureAnchor;
import com.jalrodex.heroesrun.core.event.Callback;

public class ChoicePanel extends RenderedPanel{
	/**
	 * Default button art; the groups give the faces of the first and second options, so itemGroups
	 * must hold at least two entries.
	 */
	protected static final TextureAsset[] defaultItems=Assets.Textures.cButtons;
	protected static final TextureAsset[][] defaultItemGroups=new TextureAsset[][]{
		Assets.Textures.cziButtons[3],Assets.Textures.cziButtons[2]
	};
	protected String title;
	protected Carousel options;
	protected int selection;
	protected AnimationSet.Listener firstListener;
	protected AnimationSet.Listener secondListener;
	protected AnimationSet.Listener thirdListener;

	public ChoicePanel(){
		this("");
	}

	public ChoicePanel(Anchor view,String title,TextureAsset[] items,TextureAsset[][] itemGroups){
		super(view);
		this.title=title;
		this.options=new Carousel();
		// Only itemGroups[0] and itemGroups[1] are read, one per option.
		options.add(new AnimationSet(items,itemGroups[0]));
		options.add(new AnimationSet(items,itemGroups[1]));
		options.get(0).setOnTrigger(new AnimationSet.Listener(){
			public void onEvent() {
				Assets.Sounds.btnPress.play();
				selectFirst();
			}
		});
		options.get(1).setOnTrigger(new AnimationSet.Listener(){
			public void onEvent() {
				Assets.Sounds.btnPress.play();
				selectSecond();
			}
		});
		// onBack does nothing here; subclasses can override it to react to the carousel's
		// callback.
		options.setListener(new Callback(){
			public void run(){
				onBack();
			}
		});
		addOverlay(options);
	}

	public ChoicePanel(String title){
		this(title,defaultItemGroups);
	}

	public ChoicePanel(String title,TextureAsset[] items,TextureAsset[][] itemGroups){
		this(new TextureAnchor(Assets.Textures.boxFrame),title,items,itemGroups);
	}

	public ChoicePanel(String title,TextureAsset[][] itemGroups){
		this(title,defaultItems,itemGroups);
	}

	protected String[] splitTitle(String title,int length){
		// With length 12, a 15-character title splits into 12 and 3 characters; a title no longer
		// than length gives null.
		if(title.length()>length){
			String[] lines=new String[2];
			lines[0]=title.substring(0,length);
			lines[1]=title.substring(length);
			return lines;
		}
		else{
			return null;
		}
	}

	public void setFirstListener(AnimationSet.Listener listener){
		this.firstListener=listener;
	}

	@Override
	protected void drawView(float x, float y) {
		super.drawView(x, y);
		// The title sits one third of the way down the view, and the options sit 70 units above
		// its bottom edge, 220 units apart.
		drawTitle(x+width/2f, y+height*1/3f);
		drawOptions(220f,x+width/2f,y+height-70f);
	}

	protected void drawOptions(float space,float x,float y){
		options.draw(canvas,space,x,y,1,true);
	}

	public void setSecondListener(AnimationSet.Listener listener){
		this.secondListener=listener;
	}

	protected void onUpdate(float dt) {
		options.update(dt);
	}

	protected void drawTitle(float x,float y){
		if(title!=null){
			// long titles are split into two lines
			if(title.length()>12){
				String[] lines=splitTitle(title,12);
				if(lines!=null){
					float height=Assets.Fonts.getFont().getLineHeight()+5f;
					// With two lines the start moves back half a line, so the pair straddles y
					// evenly.
					y-=height*(lines.length-1)/2f;
					for(int i=0; i<lines.length; i++){
						canvas.drawText(Assets.Fonts.getFont(),Color.WHITE,Assets.Fonts.getScale(),lines[i],x,y+i*height,3);
					}
				}
			}
			else{
				canvas.drawText(Assets.Fonts.getFont(),Color.WHITE,Assets.Fonts.getScale(),title,x,y,3);
			}		
		}
	}

	protected boolean onKey(int keycode) {
		switch(keycode){
			case -4:
				Assets.Sounds.buttonSound.play();
				options.move(1);
				return true;
			case -3:
				Assets.Sounds.buttonSound.play();
				options.move(-1);
				return true;
			case -7:
				cancel();return true;
			case -5:
				Assets.Sounds.btnPress.play();
				options.activate();
				return true;
			default:
				return false;	
		}
	}

	/**
	 * Back picks index 2 when a third listener is set; otherwise it acts like choosing the second
	 * option.
	 */
	public void cancel(){
		if(thirdListener!=null){
			selection=2;
			dispose();
		}
		else{
			selectSecond();
		}
	}

	/**
	 * Each listener is cleared after it runs, so a choice fires only once even if this is called
	 * again.
	 */
	protected void fireListener(){
		switch(selection){
			case 0:
				if(firstListener!=null){
					firstListener.onEvent();
					firstListener=null;
				}
				break;
			case 1:
				if(secondListener!=null){
					secondListener.onEvent();
					secondListener=null;
				}
				break;
			case 2:
				if(thirdListener!=null){
					thirdListener.onEvent();
					thirdListener=null;
				}
				break;
		}
		super.fireListener();
	}

	public void onBack(){
	}

	public void selectFirst(){
		selection=0;
		options.select(selection);
		dispose();
	}

	public void selectSecond(){
		selection=1;
		options.select(selection);
		dispose();
	}

	protected void unload(){
		super.unload();
		// Runs after RenderedPanel has disposed the view; options becomes null, so the panel must
		// not be updated or drawn after dispose.
		options.dispose();
		options=null;
	}

}
