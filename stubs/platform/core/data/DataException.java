/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.core.data;

public class DataException extends Exception {

	public DataException(Throwable cause) {
		super(cause);
	}
}
