/* Stand-in for outside code that cannot be had (the TV store's pay SDK); written from this project's callers only. */
package payment.listener;

public interface EventListener {
	void onEvent(String pid, int back);
}
