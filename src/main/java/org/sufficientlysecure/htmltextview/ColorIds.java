/*
 * Holds two public int constants, White and black, and nothing else.
 */
package org.sufficientlysecure.htmltextview;

/**
 * These are compile-time constants, so code that reads them inlines these values.
 */
public final class ColorIds {

    public static final int  White = 0x7f050000;
    public static final int  black = 0x7f050029;
}
