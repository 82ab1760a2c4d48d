/*
 * Stand-in for an obfuscated org.json-style object reader (JSONObject), written for this project over the
 * framework's org.json.
 */
package g.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object.
 */
public class c_2 {

    private final JSONObject object;

    public c_2(String json) throws b_2 {
        try {
            this.object = new JSONObject(json);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    c_2(JSONObject object) {
        this.object = object;
    }

    /**
     * has(name).
     */
    public boolean i(String name) {
        return object.has(name);
    }

    /**
     * optString(name): the value as text, or "" when there is none.
     */
    public String h(String name) {
        return object.optString(name);
    }

    /**
     * getString(name): the value as text.
     *
     * @throws b_2 when there is no value
     */
    public String d(String name) throws b_2 {
        try {
            return object.getString(name);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /**
     * getJSONArray(name).
     *
     * @throws b_2 when there is no value or it is not an array
     */
    public a_2 e(String name) throws b_2 {
        try {
            return new a_2(object.getJSONArray(name));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
