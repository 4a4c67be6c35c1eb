/*
 * Stand-in for com.google.android.gms.vision.barcode.Barcode of Google Mobile Vision
 * (play-services-vision), which is not served here: one barcode found, with its shown value and,
 * for an e-mail code, the e-mail parts. Tests build one and hand it over with
 * BarcodeDetector.scanForTest.
 */
package com.google.android.gms.vision.barcode;

/**
 * Only displayValue and email exist here; the real Barcode also has rawValue, format and more.
 */
public class Barcode {

    /** Detect every barcode format. */
    public static final int ALL_FORMATS = 0;

    /** The value in readable form. */
    public String displayValue;

    /** The e-mail parts of an e-mail code, else null. */
    public Email email;

    public Barcode() {
    }

    /**
     * The parts of an e-mail barcode.
     */
    public static class Email {

        public String address;

        public Email() {
        }
    }
}
