/* Stand-in for outside code that cannot be had (the TV store's pay SDK); written from this project's callers only. */
package payment.listener;

import platform.core.PayNotifier;

public class PayListeners {

	/** Payment results (PayNotifier.listener) reach the given listener from now on. */
	public static void setListener(final EventListener l) {
		PayNotifier.listener = new PayNotifier() {
			@Override
			public void onPayResult(String pid, int back) {
				l.onEvent(pid, back);
			}
		};
	}
}
