/*
 * Checked exception that JsonReader throws for any failed read, keeping the cause.
 */
package telrenex;

/**
 * Malformed or unreadable JSON.
 */
public class JsonParseException extends Exception {
    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
