/*
 * Shows a timed offer to revive the hero for coins. enter builds a two-option Carousel and starts
 * a 10 second timer. Confirming spends reviveCost coins, respawns the hero through StageManager
 * and closes the panel. Declining, pressing back or letting the timer run out sets a completion
 * listener that opens a ResultPanel with the current score once this panel is disposed. The
 * remaining time is drawn as a bar that shrinks toward zero.
 */
package com.jalrodex.heroesrun.scene.screen;

import com.jalrodex.heroesrun.GameData;
import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.MathUtil;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.ImageFont;
import com.jalrodex.heroesrun.assets.TextureAsset;
import com.jalrodex.heroesrun.data.ItemData;
import com.jalrodex.heroesrun.widget.AnimationSet;
import com.jalrodex.heroesrun.widget.Carousel;
import com.jalrodex.heroesrun.stage.StageManager;

public class CountdownPanel extends Panel{
	TextureAsset[] bgTexture;
	TextureAsset[] leftTexture;
	TextureAsset[] rightTexture;
	ImageFont scoreFont;
	TextureAsset label;
	TextureAsset[] digits;
	ItemData reviveItem;
	float timer;
	int selection;
	final float duration;
	Carousel options;

	public CountdownPanel(){
		this.duration=10.0f;
		this.bgTexture=Assets.Textures.cButtons;
		this.leftTexture=Assets.Textures.cziButtons[3];
		this.rightTexture=Assets.Textures.cziButtons[2];
		this.scoreFont=Assets.Textures.reviveNum;
		this.label=Assets.Textures.revive1;
		this.digits=Assets.Textures.reviveBars;
		this.reviveItem=GameData.PropData.getProp(0);
		// The textures are registered in the constructor so that Scene2.enter retains them before
		// enter builds the carousel that draws them.
		this.addActors(bgTexture);
		this.addActors(leftTexture);
		this.addActors(rightTexture);
		this.addActors(digits);
		this.addActor(scoreFont);
		this.addActor(label);
		this.addActors(digits);
	}

	public void enter(){
		super.enter();
		options=new Carousel();
		options.add(new AnimationSet(this.bgTexture,this.leftTexture));
		options.add(new AnimationSet(this.bgTexture,this.rightTexture));
		options.get(0).setOnTrigger(new AnimationSet.Listener(){
			public void onEvent() {
				Assets.Sounds.btnPress.play();
				onConfirm();
			}
		});
		options.get(1).setOnTrigger(new AnimationSet.Listener(){
			public void onEvent() {
				Assets.Sounds.btnPress.play();
				onTimeout();
			}
		});
		addOverlay(options);
		options.select(0);
		timer=duration;
		selection=0;
	}

	protected void onUpdate(float dt) {
		// Counting stops once the timer reaches zero; on the frame it does, onTimeout runs and the
		// carousel is not updated.
		if(timer>0f){
			timer-=dt;
			if(timer<=0f){
				onTimeout();
				return;
			}
		}
		options.update(dt);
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
				onTimeout();return true;
			case -5:
				options.activate();
				return true;
			default:
				return false;
		}
	}

	protected void onConfirm(){
		// The coins charged are the value from reviveCost() at confirm time.
		GameState.spendCoins(this.reviveCost());
		StageManager.getInstance().respawnHero();
		this.dispose();
	}

	protected void onTimeout(){
		this.setListener(new Panel.Listener(){
			public void onComplete(){
				// Runs from Panel.fireListener after this panel has left the overlay stack, so the
				// result panel is pushed in its place.
				new ResultPanel(StageManager.getInstance().getScore()).enter();
			}
		});
		this.dispose();
	}

	protected int reviveCost(){
		// Item value plus 50 per spawn count: a value of 100 with a count of 2 gives 200, which is
		// passed to MathUtil.clampToMax with 300.
		return MathUtil.clampToMax(reviveItem.getValue()+StageManager.getInstance().getSpawnCount()*50,300);
	}

	protected void unload(){
		this.reviveItem=null;
		this.options.dispose();
		this.options=null;
	}

	protected void draw(){
		canvas.draw(label,640,270,3);
		canvas.drawText(scoreFont,""+reviveCost(),720f,270f,3);
		canvas.draw(digits[0],640,330,3);
		// the bar shrinks with the remaining time
		int barHeight=digits[1].getHeight();
		// With a 400-wide bar and 2.5 of 10 seconds left, the bar is drawn 100 wide.
		int barWidth=(int)(digits[1].getWidth()*timer/duration);
		canvas.draw(digits[1],640-digits[1].getWidth()/2,330f,barWidth,barHeight,0,0,6);
		options.draw(canvas,280f,640f,450f,3,true);
	}
}
