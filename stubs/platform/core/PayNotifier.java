/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.core;

/** Receives a payment's result: pid as requested, back 1 = paid. */
public abstract class PayNotifier {

	public static PayNotifier listener;

	public abstract void onPayResult(String pid, int back);
}
