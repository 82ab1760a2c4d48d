/*
 * Stand-in for the json.core array reader, written for this project over the framework's org.json.
 */
package json.core;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array.
 */
public class PropertyList {

    private final JSONArray array;

    PropertyList(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    /**
     * The object at the index.
     *
     * @throws PropertyException when there is no value at the index or it is not an object
     */
    public PropertyReader getReader(int index) throws PropertyException {
        try {
            return new PropertyReader(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new PropertyException(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
