/*
 * Stand-in for com.google.android.gms.vision.CameraSource of Google Mobile Vision
 * (play-services-vision), which is not served here: runs the camera and feeds its frames to a
 * detector. The stand-in opens no camera; it keeps the settings and the started state, and only
 * while it is started does its detector take what a test hands it (BarcodeDetector.scanForTest), as
 * a camera sees only while it runs. release() also releases the detector.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private final Detector<?> detector;
    private final int previewWidth;
    private final int previewHeight;
    private final boolean autoFocusEnabled;
    private boolean started;

    private CameraSource(Detector<?> detector, int previewWidth, int previewHeight, boolean autoFocusEnabled) {
        this.detector = detector;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.autoFocusEnabled = autoFocusEnabled;
    }

    /**
     * Starts the (absent) camera preview on the surface.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        // Never throws, and the surface, preview size and focus setting are ignored; the SDK's
        // start opens the camera and throws IOException when it cannot.
        started = true;
        detector.cameraRunning = true;
        return this;
    }

    public void stop() {
        started = false;
        detector.cameraRunning = false;
    }

    /**
     * Stops the camera and releases the detector.
     */
    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {

        private final Detector<?> detector;
        private int previewWidth = 1024;
        private int previewHeight = 768;
        private boolean autoFocusEnabled;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.previewWidth = width;
            this.previewHeight = height;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            this.autoFocusEnabled = enabled;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, previewWidth, previewHeight, autoFocusEnabled);
        }
    }
}
