/*
 * A static helper around Character.digit with radix 10, which also accepts non-ASCII Unicode
 * decimal digits.
 */
package telrenex;

/**
 * Character helpers.
 */
public final class CharUtils {

    private CharUtils() {
    }

    /**
     * The value of a decimal digit character, e.g. 7 for '7'; -1 for any other character.
     */
    public static int digitValue(char ch) {
        return Character.digit(ch, 10);
    }
}
