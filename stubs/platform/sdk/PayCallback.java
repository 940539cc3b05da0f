/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.sdk;

public interface PayCallback {

	void SDKInit();

	void purchase(String pid, String name, String desc, String price);

	void login(String userId);

	void logout();

	String getUserName();
}
