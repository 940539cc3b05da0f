/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.boot;

import platform.core.Callback;

public class Launcher {

	public Launcher init() {
		return this;
	}

	public void start(String[] games, Callback done) {
		done.onDone();
	}
}
