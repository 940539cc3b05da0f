/*
 * Draws the HUD counters: a value on a background, with an icon 80 px to its left. The textures
 * are static and loaded on the first draw call, detected by centerIcon being null, and each one is
 * retained with FrameLoader at that point. drawCoins shows the stored coin count, drawScore shows
 * a given score with the coin icon, and drawRightScore shows a given score with the score icon.
 */
package com.jalrodex.heroesrun.widget;

import com.jalrodex.heroesrun.GameState;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.ImageFont;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.FrameLoader;
import com.jalrodex.heroesrun.assets.TextureAsset;

public class HudIcons {
	protected static ImageFont font;
	protected static TextureAsset leftIcon;
	protected static  TextureAsset centerIcon;
	protected static TextureAsset rightIcon;

	protected static void load() {
		leftIcon = Assets.Textures.coin;
		font = Assets.Textures.scoreNum;
		centerIcon = Assets.Textures.scoreBack;
		rightIcon = Assets.Textures.score;
		FrameLoader.retain(leftIcon);
		FrameLoader.retain(font);
		FrameLoader.retain(centerIcon);
		FrameLoader.retain(rightIcon);
	}

	public static void drawCoins(Canvas canvas, int right, int top) {
		// load sets centerIcon, so this check runs load only once.
		if(centerIcon == null){
			load();
		}
		canvas.draw(centerIcon, right, top, 3);
		canvas.draw(leftIcon, right - 80, top, 3);
		canvas.drawText(font, "" + GameState.getCoins(), right, top,
				3);
	}

	public static void drawScore(Canvas canvas,int score,int x,int y){
		if(centerIcon == null){
			load();
		}
		canvas.draw(centerIcon, x, y, 3);
		canvas.draw(leftIcon, x - 80, y, 3);
		canvas.drawText(font, ""+score, x, y, 3);
	}
	
	public static void drawRightScore(Canvas canvas, int score, int left,int top) {
		if(centerIcon == null){
			load();
		}
		canvas.draw(centerIcon, left, top, 3);
		canvas.draw(rightIcon, left-80, top, 3);
		canvas.drawText(font, ""+score, left, top, 3);
	}
}
