/*
 * Stand-in for com.google.android.gms.vision.Detector of Google Mobile Vision (play-services-vision),
 * which is not served here: finds items in camera frames and hands them to its processor. The
 * stand-in has no camera frames and finds nothing by itself; a test hands it items (see
 * BarcodeDetector.scanForTest), which go to the processor as one set of detections while a started
 * CameraSource runs it.
 */
package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * The real Detector also has detect, receiveFrame and isOperational; here items reach the
 * processor only through deliver.
 */
public abstract class Detector<T> {

    private Processor<T> processor;
    private boolean released;
    /** Set while a CameraSource with this detector is started. */
    boolean cameraRunning;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /**
     * Releases the processor; no detections are delivered afterwards.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        if (processor != null) {
            processor.release();
        }
    }

    /**
     * Hands the items to the processor as one set of detections, on the caller's thread (the real
     * detector calls it on its own thread). Returns false when released, without a processor or
     * when no started camera runs it.
     */
    @SafeVarargs
    protected final boolean deliver(T... items) {
        Processor<T> p = processor;
        if (released || p == null || !cameraRunning) {
            return false;
        }
        SparseArray<T> detected = new SparseArray<>();
        for (int i = 0; i < items.length; i++) {
            detected.append(i, items[i]);
        }
        p.receiveDetections(new Detections<>(detected));
        return true;
    }

    /**
     * Receives what the detector finds.
     */
    public interface Processor<T> {

        void release();

        void receiveDetections(Detections<T> detections);
    }

    /**
     * One set of items found, keyed by item id.
     */
    public static class Detections<T> {

        private final SparseArray<T> detectedItems;

        /**
         * The real constructor also takes frame metadata and whether the detector is operational.
         */
        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
