/*
 * Stand-in for an obfuscated org.json-style array reader (JSONArray), written for this project over the
 * framework's org.json.
 */
package g.a;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array.
 */
public class a_2 {

    private final JSONArray array;

    public a_2(String json) throws b_2 {
        try {
            this.array = new JSONArray(json);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    a_2(JSONArray array) {
        this.array = array;
    }

    /**
     * length().
     */
    public int a() {
        return array.length();
    }

    /**
     * get(index): the value at the index.
     *
     * @throws b_2 when the index is out of range
     */
    public Object a(int index) throws b_2 {
        try {
            return array.get(index);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /**
     * getJSONObject(index).
     *
     * @throws b_2 when there is no value at the index or it is not an object
     */
    public c_2 e(int index) throws b_2 {
        try {
            return new c_2(array.getJSONObject(index));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /**
     * getString(index): the value at the index as text.
     *
     * @throws b_2 when there is no value at the index
     */
    public String g(int index) throws b_2 {
        try {
            return array.getString(index);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
