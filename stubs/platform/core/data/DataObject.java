/* Stand-in for outside code that cannot be had (the platform SDK); written from this project's callers only. */
package platform.core.data;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;

/** A JSON object over libGDX's JsonValue. */
public class DataObject {

	private final JsonValue json;

	public DataObject() {
		json = new JsonValue(JsonValue.ValueType.object);
	}

	public DataObject(String text) throws DataException {
		try {
			json = new JsonReader().parse(text);
		} catch (RuntimeException e) {
			throw new DataException(e);
		}
		if (json == null || !json.isObject()) {
			throw new DataException(new IllegalArgumentException("not a JSON object: " + text));
		}
	}

	public boolean has(String key) {
		return json.has(key);
	}

	public int getInt(String key) throws DataException {
		try {
			return json.getInt(key);
		} catch (RuntimeException e) {
			throw new DataException(e);
		}
	}

	public String getString(String key) throws DataException {
		try {
			return json.getString(key);
		} catch (RuntimeException e) {
			throw new DataException(e);
		}
	}

	public DataObject put(String key, String value) throws DataException {
		return put(key, new JsonValue(value));
	}

	public DataObject put(String key, int value) throws DataException {
		return put(key, new JsonValue(value));
	}

	public DataObject put(String key, long value) throws DataException {
		return put(key, new JsonValue(value));
	}

	private DataObject put(String key, JsonValue value) {
		json.remove(key);
		json.addChild(key, value);
		return this;
	}

	public int length() {
		return json.size;
	}

	@Override
	public String toString() {
		return json.toJson(JsonWriter.OutputType.json);
	}
}
