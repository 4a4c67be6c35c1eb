/*
 * Static, non-instantiable helpers: checkParameter fails fast with the parameter's name in the
 * message, and areEqual compares values without calling equals on a null first argument.
 */
package telrenex;

/**
 * Argument checks of the library parts kept in the app.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    /**
     * Throws NullPointerException naming the parameter when value is null.
     */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean areEqual(Object first, Object second) {
        // When first is non-null, its own equals decides the result, so areEqual(a, b) follows a's
        // equality rules.
        return first == null ? second == null : first.equals(second);
    }
}
