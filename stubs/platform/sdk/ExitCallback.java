/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.sdk;

import com.badlogic.gdx.Gdx;

public class ExitCallback {

	/** Ends the libGDX application. */
	public void exit() {
		Gdx.app.exit();
	}
}
