/*
 * Stand-in for the json.core object reader, written for this project over the framework's org.json.
 */
package json.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object.
 */
public class PropertyReader {

    private final JSONObject object;

    public PropertyReader(String json) throws PropertyException {
        try {
            this.object = new JSONObject(json);
        } catch (JSONException e) {
            throw new PropertyException(e);
        }
    }

    PropertyReader(JSONObject object) {
        this.object = object;
    }

    public boolean has(String name) {
        return object.has(name);
    }

    /**
     * The value as text, or null when there is none or it is JSON null.
     */
    public String getString(String name) {
        return object.isNull(name) ? null : object.optString(name);
    }

    /**
     * The array under the name.
     *
     * @throws PropertyException when there is no value or it is not an array
     */
    public PropertyList getList(String name) throws PropertyException {
        try {
            return new PropertyList(object.getJSONArray(name));
        } catch (JSONException e) {
            throw new PropertyException(e);
        }
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
