/*
 * Stand-in for the lib.json object reader used by the media analytics network code, written for this
 * project over the framework's org.json.
 */
package lib.json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * A JSON object, read from text or built from a map; toString gives its JSON text.
 */
public class PropertyReader {

    private final JSONObject object;

    public PropertyReader(String json) throws JSONException {
        this.object = new JSONObject(json);
    }

    public PropertyReader(Map<?, ?> map) {
        this.object = new JSONObject(map);
    }

    private PropertyReader(JSONObject object) {
        this.object = object;
    }

    public boolean has(String name) {
        return object.has(name);
    }

    /**
     * The value as text.
     *
     * @throws JSONException when there is no value
     */
    public String getString(String name) throws JSONException {
        return object.getString(name);
    }

    /**
     * The object under the name.
     *
     * @throws JSONException when there is no value or it is not an object
     */
    public PropertyReader getObject(String name) throws JSONException {
        return new PropertyReader(object.getJSONObject(name));
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
