// Stand-in for the Gigya SDK's GSObject: the parameters and data of a Gigya call, over a JSONObject.
package com.gigya.socialize;

import org.json.JSONException;
import org.json.JSONObject;

public class GSObject {
    private final JSONObject json;

    public GSObject() {
        this(new JSONObject());
    }

    private GSObject(JSONObject json) {
        this.json = json;
    }

    public void put(String key, String value) {
        putValue(key, value);
    }

    public void put(String key, boolean value) {
        putValue(key, value);
    }

    public void put(String key, GSObject value) {
        putValue(key, value == null ? null : value.json);
    }

    /**
     * @return the value, or null when the key is missing
     */
    public String getString(String key) {
        // Unlike the Gigya SDK, whose getString(key) throws GSKeyNotFoundException for a missing
        // key, this stub gives null.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = json.opt(key);
        return value == null || value == JSONObject.NULL ? defaultValue : String.valueOf(value);
    }

    public GSObject getObject(String key, GSObject defaultValue) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? defaultValue : new GSObject(value);
    }

    private void putValue(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
