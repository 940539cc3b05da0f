/* Stand-in for outside code that cannot be had (the TV store's pay SDK); written from this project's callers only. */
package payment.sdk;

import platform.sdk.SdkCallbacks;

public class PaySdk {

	public static PaySdk service = new PaySdk();

	/** Hands the purchase to the registered PayCallback (none registered: nothing is bought). */
	public void pay(String pid, String name, String desc, String price) {
		if (SdkCallbacks.payCallback != null) {
			SdkCallbacks.payCallback.purchase(pid, name, desc, price);
		}
	}
}
