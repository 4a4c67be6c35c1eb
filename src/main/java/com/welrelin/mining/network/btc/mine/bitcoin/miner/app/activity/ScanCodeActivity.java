/*
 * Camera screen that reads a barcode and returns its text to the caller as the "LinkAddress" extra
 * with RESULT_OK. Each resume builds a new detector and camera source, then sets the surface
 * callback that starts the camera once the preview surface exists. The detector's processor posts
 * the first detected barcode to the UI, stores its email address or display value, sets the result
 * and finishes. onPause releases the camera source, so onResume must build both again before the
 * surface callback can start it.
 */
package com.welrelin.mining.network.btc.mine.bitcoin.miner.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.welrelin.mining.network.btc.mine.bitcoin.miner.app.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import java.io.IOException;

import androidx.core.content.ContextCompat;

public class ScanCodeActivity extends AppCompatActivity {

    Activity activity;
    TextView scannedValueView;
    SurfaceView cameraPreview;

    BarcodeDetector barcodeDetector;
    CameraSource cameraSource;
    SurfaceHolder.Callback surfaceCallback;
    Button actionButton;
    /**
     * Starts empty, so the action button's length check fails until a barcode has been read.
     */
    String scannedValue = "";

    /**
     * True when the first detected barcode carried an email field, false when its display value
     * was used.
     */
    boolean isEmailScanned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light status bar icons on Marshmallow and above
            int uiOptions = this.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // bindViews must run first because setupActionButton attaches a listener to actionButton.
        bindViews();
        setupActionButton();
    }

    private void setupActionButton() {
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs the shown text once something has been scanned; the button starts no
                // other action.
                if (scannedValue.length() > 0) {
                    Log.d("1/4 Dta Bardoced -- ", scannedValueView.getText().toString() + "  ---");
                }
            }
        });
    }

    private void setupDetector() {
        // Accepts every barcode format. The camera source feeds its frames to this detector.
        barcodeDetector = new BarcodeDetector.Builder(activity).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        // Asks for a 1920x1080 preview with autofocus. The camera source may pick a nearby
        // supported size.
        cameraSource = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(1920, 1080).setAutoFocusEnabled(true).build();
    }

    private void setupCamera() {

        // The callback of an earlier resume is replaced rather than kept beside the new one.
        cameraPreview.getHolder().removeCallback(surfaceCallback);
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // The camera starts only if CAMERA is already granted. Otherwise permission is
                    // requested with code 201 and nothing is started here; onRequestPermissionsResult
                    // makes the screen again once it is granted.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        cameraSource.start(cameraPreview.getHolder());
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 201);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Can't scan code", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stops the preview when the surface goes away. The camera source itself is
                // released in onPause.
                cameraSource.stop();
            }
        };
        // The new callback is added only after the old one is removed, so only one callback
        // handles surface events.
        cameraPreview.getHolder().addCallback(surfaceCallback);
        // Detector processing and getting result
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> detectedItems = detections.getDetectedItems();
                // Frames with no barcodes are ignored. Only frames with at least one barcode post
                // work to the UI.
                if (detectedItems.size() != 0) {

                    // Detections arrive off the main thread, so view updates and finishing are
                    // posted to the text view's UI queue.
                    scannedValueView.post(new Runnable() {
                        public void run() {
                            // Only the first barcode in the frame is used. An email barcode yields
                            // its address, and any other yields its display value.
                            if (detectedItems.valueAt(0).email != null) {
                                scannedValueView.removeCallbacks(null);
                                scannedValue = detectedItems.valueAt(0).email.address;
                                scannedValueView.setText(scannedValue);
                                isEmailScanned = true;

                                actionButton.setText("ADD CONTENT TO THE MAIL");
                                try {
                                    Intent intent = new Intent();
                                    // The result carries the text just put on the view, which
                                    // equals scannedValue.
                                    intent.putExtra("LinkAddress", scannedValueView.getText().toString());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } catch (Exception e) {
                                    Toast.makeText(activity, "Can't scan code", Toast.LENGTH_SHORT).show();
                                }
                            } else {

                                // The non-email branch sets the same result extra and finishes the
                                // same way; only the button label and the value source differ.
                                isEmailScanned = false;

                                actionButton.setText("LAUNCH URL");
                                scannedValue = detectedItems.valueAt(0).displayValue;
                                scannedValueView.setText(scannedValue);
                                try {
                                    Intent intent = new Intent();
                                    intent.putExtra("LinkAddress", scannedValueView.getText().toString());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } catch (Exception e) {
                                    Toast.makeText(activity, "Can't scan code", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    private void bindViews() {
        scannedValueView = findViewById(R.id.tvScannedBarcodeValue);
        cameraPreview = findViewById(R.id.svScanSurfaceView);
        actionButton = findViewById(R.id.btnScanAction);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here means the camera source cannot be reused, which is why onResume builds a
        // new one.
        cameraSource.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission dialog only paused this screen, so its surface is not created again and
        // nothing would start the camera; a new screen gets a new surface, which starts it.
        if (requestCode == 201 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Runs only when request code 201 is granted. Recreating the screen gives it a new
            // surface, whose callback starts the camera now that permission is held.
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detector must exist before setupCamera, which sets its processor and whose surface
        // callback starts the new camera source.
        setupDetector();
        setupCamera();
    }
}
