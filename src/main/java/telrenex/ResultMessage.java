/*
 * Pairs an int code with a payload; both fields are public and final, set once by the constructor.
 */
package telrenex;

/**
 * A result sent to MainThreadHandler as the obj of a message with what 1.
 */
public class ResultMessage {
    public final int code;
    public final Object data;

    public ResultMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}
