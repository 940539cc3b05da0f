/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.sdk;

/** Holds the callbacks the game registers; Platform.exit and PaySdk.pay hand on to them. */
public class SdkCallbacks {

	public static ExitCallback exitCallback = new ExitCallback();

	public static PayCallback payCallback;

	public static void setCallback(ExitCallback callback) {
		exitCallback = callback;
	}

	public static void setCallback(PayCallback callback) {
		payCallback = callback;
	}
}
