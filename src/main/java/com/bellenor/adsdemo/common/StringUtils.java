/*
 * Two static text checks. isBlank differs from isEmpty only in trimming first, so "  " counts as
 * blank but not as empty.
 */
package com.bellenor.adsdemo.common;

/**
 * Null-safe text checks used by the ad helpers.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * True for null, "" or text made only of whitespace.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
