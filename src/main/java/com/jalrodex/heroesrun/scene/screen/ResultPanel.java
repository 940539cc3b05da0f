/*
 * Shows the end of a run: the score, the best score and the bonus coins over a result frame, with
 * a Spine animation that differs for a new record. The constructor decides the record, picks the
 * animation and wires both choices back to hero select with the background music. It then stores
 * the top score, adds the bonus coins and saves, so results are saved as soon as the panel is
 * built, before it is entered. Only confirm and back are handled.
 */
package com.jalrodex.heroesrun.scene.screen;

import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.ImageFont;
import com.jalrodex.heroesrun.assets.Sound;
import com.jalrodex.heroesrun.assets.SpineActor;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.heroselect.ScreenManager;
import com.jalrodex.heroesrun.widget.AnimationSet;
import com.jalrodex.heroesrun.widget.HudIcons;
import com.jalrodex.heroesrun.widget.TextureAnchor;
import com.jalrodex.heroesrun.stage.StageManager;

public class ResultPanel extends ChoicePanel{
	protected static final TextureAsset[][] resultButtons=new TextureAsset[][]{
		Assets.Textures.cziButtons[3],Assets.Textures.cziButtons[0]
	};
	protected boolean newRecord;
	protected int score;
	protected int bonus;
	protected SpineActor animation;
	protected TextureAsset titleFont;
	protected ImageFont scoreFont;
	protected ImageFont bestFont;
	protected ImageFont bonusFont;
	protected TextureAsset plusIcon;


	public ResultPanel(int points){
		super(new TextureAnchor(Assets.Textures.resultPanel),null,Assets.Textures.cButtons,resultButtons);
		// Compared before updateTopScore runs below, so it sees the previous best.
		this.newRecord=points>GameState.getTopScore();
		this.animation=Assets.Animations.effect24_2.createActor();
		this.titleFont=Assets.Textures.resultTitle;
		this.scoreFont=Assets.Textures.resultJshuNum;
		this.bestFont=Assets.Textures.resultJtu2Num;
		this.bonusFont=Assets.Textures.resultJtu3Num;
		this.plusIcon=Assets.Textures.coin;
		this.score=points;
		this.bonus=StageManager.getInstance().getBonusScore();
		if(newRecord){
			// The first clip plays once, then the looping clip is queued after it.
			animation.playAnimation(0,"animation",false);
			animation.addAnimation(0,"animation1",true);
		}
		else{
			animation.playAnimation(0,"animation2",false);
			animation.addAnimation(0,"animation3",true);
		}
		this.setFirstListener(new AnimationSet.Listener(){
			public void onEvent(){
				ScreenManager.setScreen(ScreenManager.getHeroSelect());
				Sound.playMusic(Assets.Sounds.bgm);
			}
		});
		this.setSecondListener(new AnimationSet.Listener(){
			public void onEvent(){
				ScreenManager.setScreen(ScreenManager.getHeroSelect());
				Sound.playMusic(Assets.Sounds.bgm);
			}
		});
		// No left or right keys are handled, so the focus stays on the first option.
		this.options.select(0);
		GameState.updateTopScore(points);
		GameState.addCoins(this.bonus);
		GameState.saveState();
	}

	protected void drawView(float x, float y) {
		// centerX is the panel's horizontal center for the x passed in.
		float centerX=x+width/2f;
		super.drawView(x, y);
		if(this.animation!=null){
			animation.draw(canvas,centerX,y);
		}
		drawScore(""+score,centerX,y+190f);
		drawBonus(bonus,centerX,y+250f);
		if(bonus>0){
			// The coin counter is shown only when a bonus was earned.
			HudIcons.drawCoins(canvas,1145,60);
		}
	}

	protected void drawOptions(float space, float x, float y) {
		options.get(0).draw(canvas,x,y+40f);
	}

	protected void drawScore(String score,float x,float y){
		canvas.drawText(this.scoreFont,score,x-10f,y-80f,3);
		canvas.draw(this.titleFont,x-130f,y,6);
		canvas.drawText(this.bestFont,""+GameState.getTopScore(),x-10f,y,6);
	}

	protected void drawBonus(int bonus,float x,float y){
		String text="+"+bonus;
		int width=this.bonusFont.measure(text);
		// For "+25" measured w wide, the coin sits w/2 + 10 left of centre, where w/2 is integer
		// division.
		canvas.draw(this.plusIcon,x-width/2-10f,y,10);
		canvas.drawText(this.bonusFont,text,x,y,3);
	}

	protected void onUpdate(float dt) {
		super.onUpdate(dt);
		if(animation!=null){
			animation.update(dt);
		}
		
	}

	protected boolean onKey(int keycode) {
		switch(keycode){
			case -5:
				Assets.Sounds.btnPress.play();
				options.activate();
				return true;
			case -7:
				// With no third listener, cancel falls through to selectSecond, which leads back
				// to hero select just as the first choice does.
				cancel();return true;
			default:
				return false;
		}
	}

	public void selectFirst(){
		// Music stops before the panel closes; the first listener then starts the background music
		// again.
		Sound.stopMusic();
		super.selectFirst();
	}

	protected void load(){
		super.load();
		Assets.Sounds.victory.play();
	}

	protected void unload(){
		super.unload();
		if(this.animation!=null){
			animation.dispose();
			this.animation=null;
		}
	}

	protected void draw(){
		// Everything is drawn 40 units lower than the centred position.
		drawView(x,y+40f);
	}

	protected void loadActors(){
		// Added before super.loadActors so that RenderedPanel loads the view and Scene2 retains
		// these together with the other actors.
		this.addActor(titleFont);
		this.addActor(scoreFont);
		this.addActor(bonusFont);
		this.addActor(bestFont);
		this.addActor(plusIcon);
		super.loadActors();
	}
}
