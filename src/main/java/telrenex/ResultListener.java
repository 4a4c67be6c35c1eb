/*
 * One callback taking an int code and a payload of any type.
 */
package telrenex;

/**
 * Receives a result that MainThreadHandler delivers on the main thread.
 */
public interface ResultListener {
    void onResult(int code, Object data);
}
