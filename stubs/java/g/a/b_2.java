/*
 * Stand-in for an obfuscated org.json-style reader's checked exception (JSONException), written for this
 * project over the framework's org.json.
 */
package g.a;

/**
 * Thrown when text is not valid JSON or a value is missing or of another type.
 */
public class b_2 extends Exception {

    b_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
