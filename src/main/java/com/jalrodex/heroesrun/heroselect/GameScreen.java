/*
 * Runs each frame of the game and turns device key presses into scene key codes. render caps the
 * delta and advances GameClock. It keeps an FPS figure and memory samples, and updates only the
 * topmost ScreenManager overlay, or the current scene when none is open. It then draws the current
 * scene and every overlay between begin and end on the canvas shared through Scene2. keyDown
 * translates libGDX key codes into small negative codes and digit characters for
 * ScreenManager.getActiveScreen(), while the other screen and input callbacks do nothing and
 * report input as unhandled.
 */
package com.jalrodex.heroesrun.heroselect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.jalrodex.heroesrun.GameFlags;
import com.jalrodex.heroesrun.core.GameClock;
import com.jalrodex.heroesrun.assets.Assets;
import com.jalrodex.heroesrun.assets.Canvas;
import com.jalrodex.heroesrun.assets.SoundEffect;

public class GameScreen extends ScreenAdapter implements InputProcessor  {
	/**
	 * Memory figures in kilobytes, sampled in render and drawn only when GameFlags.isDemo is set.
	 */
	private long nativeHeapKb;
	private long totalMemKb;
	private long freeMemKb;
	/**
	 * Frame timing shared across instances, used to work out fps once more than a second has
	 * passed.
	 */
	private static float elapsed;
	private static int frameCount;
	private static int fps;

	@Override
	public void show(){
		
	}
	@Override
    public void render(float dt){
		// cap the frame delta
		if (dt >= 0.05F) {
			// A long frame, such as a 0.2 second hitch, advances the game by only 0.05 seconds, so
			// one update never jumps too far.
			dt = 0.05F;
		}

		GameClock.tick(dt);

		GameClock.update();

		elapsed += dt;
		++frameCount;
		if (elapsed > 1.0F) {
			// For example 62 frames over 1.02 seconds gives (int)60.78 = 60, and both counters
			// then restart.
			fps = (int) ((float) frameCount / elapsed);
			elapsed = 0.0F;
			frameCount = 0;
		}

		// Samples every tenth frame, and also straight after the reset above since 0 % 10 is 0;
		// shifting right by 10 turns bytes into kilobytes, so 2,097,152 becomes 2048.
		if (frameCount % 10 == 0) {
			this.nativeHeapKb = Gdx.app.getNativeHeap() >> 10;
			this.totalMemKb = Runtime.getRuntime().totalMemory() >> 10;
			this.freeMemKb = Runtime.getRuntime().freeMemory() >> 10;
		}

		// only the topmost overlay is updated, otherwise the current scene
		if (ScreenManager.overlays.size == 0) {
			ScreenManager.current.update(dt);
		} else {
			ScreenManager.overlays.peek().update(dt);
		}

		SoundEffect.updateTimers(dt);

		Scene2.canvas.begin();
		ScreenManager.current.render();
		int i = 0;

		// Overlays are drawn bottom to top over the current scene, so the last one pushed ends up
		// on top.
		while (i < ScreenManager.overlays.size) {
			// the backdrop goes right below the topmost overlay
			if (i + 1 == ScreenManager.overlays.size) {
				this.drawBackdrop(Scene2.canvas);
			}

			ScreenManager.overlays.get(i).render();
			i++;
		}

		if (GameFlags.isDemo) {
			Scene2.canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, 1.0F, "FPS:" + fps, 5.0F, 5.0F);
			Scene2.canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, 1.0F, "JAVA_HEAP:" + this.nativeHeapKb + "k", 5.0F, 30.0F);
			Scene2.canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, 1.0F, "TOTAL_MEM:" + this.totalMemKb + "k", 5.0F, 55.0F);
			Scene2.canvas.drawText(Assets.Fonts.getFont(), Color.WHITE, 1.0F, "RFEE_MEM:" + this.freeMemKb + "k", 5.0F, 80.0F);
		}

		Scene2.canvas.end();
    }

	protected void drawBackdrop(Canvas canvas) {
		canvas.draw(Assets.Textures.maskTexture, 0.0F, 0.0F);
	}
	@Override
	public boolean mouseMoved(int x,int y){return false;}
	@Override
	public boolean touchDragged(int x,int y,int pointer){return false;}
	@Override
	public boolean touchDown(int x,int y,int pointer,int button){return false;}

	@Override
	public void pause() {

	}

	@Override
	public boolean scrolled(float amountX,float amountY){return false;}
	@Override
	public boolean touchUp(int x,int y,int pointer,int button){return false;}
	@Override
	public boolean keyUp(int keycode){return false;}
	@Override
	public boolean keyTyped(char character){return false;}
	// maps device key codes to the codes the scenes understand
	@Override
	public boolean keyDown(int keycode){
		Scene2 scene=ScreenManager.getActiveScreen();
		if(keycode==Keys.BACK){
			// Back and Escape both map to -7; the arrows map up to -1, down to -2, left to -3 and
			// right to -4, and Enter or centre maps to -5.
			return scene.keyDown(-7);
		}
		switch(keycode){
			case Keys.DPAD_UP :
				return scene.keyDown(-1);
			case Keys.DPAD_RIGHT :
				return scene.keyDown(-4);
			case Keys.DPAD_LEFT :
				return scene.keyDown(-3);
			case Keys.DPAD_DOWN :
				return scene.keyDown(-2);			
			case Keys.ENTER :
			case Keys.DPAD_CENTER :
				return scene.keyDown(-5);
			case Keys.ESCAPE :
				return scene.keyDown(-7);
		}
		
		if(keycode==Keys.MENU || keycode==185){
			return scene.keyDown(-8);
		}
		// digit keys are passed on as the characters '0' to '9'
		if(keycode>=Keys.NUM_0 && keycode<=Keys.NUM_9){
			// NUM_0 plus 3 gives 48 + 3 = 51, the character '3'; numpad digits map the same way.
			return scene.keyDown(keycode-Keys.NUM_0+48);
		}
		if(keycode>=Keys.NUMPAD_0 && keycode<=Keys.NUMPAD_9){
			return scene.keyDown(keycode-Keys.NUMPAD_0+48);
		}
		// Unmapped keys are printed and left unhandled.
		System.out.println("KeyPressed:" + keycode);
		return false;
	}
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
	
	}

	@Override
	public void hide() {
		
	}
}
