/*
 * Stand-in for the json.core reader's checked exception, written for this project over the framework's
 * org.json.
 */
package json.core;

/**
 * Thrown when text is not valid JSON or a value is missing or of another type.
 */
public class PropertyException extends Exception {

    PropertyException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
