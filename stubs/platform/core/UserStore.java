/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Keeps one text per user in libGDX Preferences. */
public class UserStore {

	private static final UserStore instance = new UserStore();

	private static String user = "default";

	public static void setUser(String name, String token) {
		user = name;
	}

	public static UserStore getInstance() {
		return instance;
	}

	public void save(String text) {
		Preferences prefs = Gdx.app.getPreferences("UserStore");
		prefs.putString(user, text);
		prefs.flush();
	}

	/** The saved text, or null when nothing is saved for the user. */
	public String load() {
		Preferences prefs = Gdx.app.getPreferences("UserStore");
		return prefs.contains(user) ? prefs.getString(user) : null;
	}
}
