/*
 * Runs a camera screen that reads a code and hands the first decoded value back to the caller.
 * onCreate asks for the camera permission when it is missing and builds a detector whose processor
 * posts the raw value of a detected code to the UI thread. onResume starts the preview with the
 * autofocus and flash extras once the permission is held, onPause stops it, and onDestroy releases
 * the detector. returnCode sets the result and finishes, so later detections have no effect.
 */
package net.valmerix.rb.codereader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import net.valmerix.rb.R;
import net.valmerix.rb.support.BaseActivity;

/**
 * Shows the camera and returns the first code read, as the String extra "Barcode" with RESULT_OK.
 */
public class BarcodeCaptureActivity extends BaseActivity {

    /**
     * Intent extras read in onResume; each defaults to false when the caller leaves it out.
     */
    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String BarcodeObject = "Barcode";

    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private CameraSourcePreview preview;
    private BarcodeDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_capture);

        preview = findViewById(R.id.preview);

        // The system dialog is shown when the permission is missing; the preview is not started
        // here in either case but in onResume.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }

        detector = new BarcodeDetector.Builder(this).build();
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // One frame can hold several codes; valueAt(0) takes only the entry with the
                // smallest key in the SparseArray.
                if (barcodes.size() > 0) {
                    String code = barcodes.valueAt(0).rawValue;
                    // The detector may call from its own thread.
                    runOnUiThread(() -> returnCode(code));
                }
            }

            @Override
            public void release() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // After the permission request the screen resumes again and starts the camera then.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            preview.start(detector, getIntent().getBooleanExtra(AutoFocus, false), getIntent().getBooleanExtra(UseFlash, false));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the screen is hidden and reopened by the next onResume.
        preview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detector.release();
    }

    private void returnCode(String code) {
        // Frames keep arriving after the first result is posted, so every later call is dropped
        // once finish has run and only the first code is returned.
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(BarcodeObject, code);
        setResult(RESULT_OK, data);
        finish();
    }
}
