/*
 * Starts one GameApp in the LWJGL3 backend on a daemon thread and lets tests drive it frame by
 * frame. start must come first, since app and Gdx.app exist only after it; later calls return at
 * once and share the same game, screens and saved state. All game access goes through call, which
 * posts the work with postRunnable and blocks for the result. step and screenshot render the
 * current screen themselves because the app's own render does nothing. stepUntil and isLoading
 * build on these to wait out loading screens.
 */
package com.jalrodex.heroesrun.heroselect;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.jalrodex.heroesrun.DesktopLauncher;
import com.jalrodex.heroesrun.GameApp;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the game in libGDX's desktop backend (under Xvfb in CI) for the tests. The window's own
 * loop only runs what the tests post; frames are stepped by the tests through the game's screen
 * with a fixed delta, so that runs repeat.
 */
public class GameHarness {
	public static final float DT = 1 / 60f;
	static GameApp app;

	public static synchronized void start() {
		// A second test class in the same JVM lands here and reuses the running app with all its
		// state.
		if (app != null) {
			return;
		}
		CompletableFuture<Void> created = new CompletableFuture<>();
		Thread thread = new Thread(() -> {
			Lwjgl3ApplicationConfiguration config = DesktopLauncher.config();
			// Preferences go to a temp file named after the process id, so saves stay apart from a
			// player's and from other test JVMs.
			File prefs = new File(System.getProperty("java.io.tmpdir"), "heroesrun-test-" + ProcessHandle.current().pid());
			config.setPreferencesConfig(prefs.getAbsolutePath(), Files.FileType.Absolute);
			config.setIdleFPS(200);
			try {
				// app is assigned before the Lwjgl3Application constructor, which keeps running
				// the window loop and does not return. Completing the future from create is what
				// releases start.
				new Lwjgl3Application(app = new GameApp("max_heroes") {
					@Override
					public void create() {
						super.create();
						created.complete(null);
					}

					@Override
					public void render() {
						// Frames come from step().
					}
				}, config);
			} catch (Throwable t) {
				// A failure during startup is passed to the waiting start, which rethrows it as
				// IllegalStateException.
				created.completeExceptionally(t);
			}
		}, "gdx");
		thread.setDaemon(true);
		thread.start();
		try {
			created.get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Returns once the first scene's loading screen ends, or after 600 frames.
		stepUntil(() -> !isLoading(), 600);
	}

	/** Runs code on the game's thread and returns its result. */
	public static <T> T call(Callable<T> code) {
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(code.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			// An exception thrown by the code comes back as an AssertionError with its cause, so a
			// failing check inside call fails the test. A 60 s timeout or an interrupt becomes
			// IllegalStateException.
			return result.get(60, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			throw new AssertionError(e.getCause());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void run(Runnable code) {
		call(() -> {
			code.run();
			return null;
		});
	}

	/** Runs frames of the game's screen. */
	public static void step(int frames) {
		run(() -> {
			for (int i = 0; i < frames; i++) {
				app.getScreen().render(DT);
			}
		});
	}

	/** Runs frames until the condition holds (checked on the game's thread); false when it never did. */
	public static boolean stepUntil(BooleanSupplier condition, int maxFrames) {
		// The condition is checked every 10 frames. For example, a maxFrames of 1200 runs at most
		// 120 rounds of 10 frames, then makes one last check.
		for (int i = 0; i < maxFrames; i += 10) {
			if (call(condition::getAsBoolean)) {
				return true;
			}
			step(10);
			// The loading screen's listener runs on its own thread.
			Thread.yield();
		}
		return call(condition::getAsBoolean);
	}

	/** Presses a key (libGDX key code) as the device would. */
	public static boolean press(int keycode) {
		return call(() -> Gdx.input.getInputProcessor().keyDown(keycode));
	}

	/** True while the scene still runs its loading screen (read on the game's thread). */
	public static boolean isLoading() {
		Scene scene = ScreenManager.current;
		// With no scene yet, or no transition set, the scene counts as still loading.
		return scene == null || scene.transition == null || scene.isTransitioning();
	}

	/** Draws one frame and saves the screen as a PNG (for looking at). */
	public static void screenshot(String name) {
		run(() -> {
			// One frame is rendered first so the buffer read next holds the current scene.
			app.getScreen().render(DT);
			Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
			PixmapIO.writePNG(Gdx.files.absolute("target/screens/" + name + ".png"), pixmap, 0, true);
			pixmap.dispose();
		});
	}
}
