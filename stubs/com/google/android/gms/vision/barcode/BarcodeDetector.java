/*
 * Stand-in for com.google.android.gms.vision.barcode.BarcodeDetector of Google Mobile Vision
 * (play-services-vision), which is not served here. It detects nothing by itself (there are no
 * camera frames); a test hands it a barcode with scanForTest, which goes to the processor of the
 * detector built last.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class BarcodeDetector extends Detector<Barcode> {

    private static BarcodeDetector lastBuilt;

    /**
     * Kept but never read: scanForTest hands over any barcode, while the real detector finds only
     * the formats set.
     */
    private final int barcodeFormats;

    private BarcodeDetector(int barcodeFormats) {
        this.barcodeFormats = barcodeFormats;
    }

    /**
     * For tests only: hands the barcode to the processor of the detector built last, as if the
     * camera had seen it, on the caller's thread. No app code calls this. Returns false when there is
     * no such detector, it has been released, it has no processor, or its camera is not started.
     */
    public static boolean scanForTest(Barcode barcode) {
        BarcodeDetector detector;
        synchronized (BarcodeDetector.class) {
            detector = lastBuilt;
        }
        return detector != null && detector.deliver(barcode);
    }

    public static class Builder {

        private int barcodeFormats = Barcode.ALL_FORMATS;

        /**
         * The context is ignored here.
         */
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            this.barcodeFormats = formats;
            return this;
        }

        public BarcodeDetector build() {
            BarcodeDetector detector = new BarcodeDetector(barcodeFormats);
            synchronized (BarcodeDetector.class) {
                lastBuilt = detector;
            }
            return detector;
        }
    }
}
