/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.core;

public interface Callback {
	void onDone();
}
