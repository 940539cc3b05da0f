/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.core;

import platform.sdk.SdkCallbacks;

public class Platform {

	private static final Platform instance = new Platform();

	public static Platform getInstance() {
		return instance;
	}

	/** Hands on to the exit callback registered through SdkCallbacks. */
	public void exit() {
		SdkCallbacks.exitCallback.exit();
	}
}
