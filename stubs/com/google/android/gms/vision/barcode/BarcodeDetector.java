// Stand-in for the Mobile Vision barcode detector (com.google.android.gms:play-services-vision), which needs Play services to decode.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

/**
 * Decodes no image: it hands over the code that is in front of the camera, as set by
 * {@link #setCodeForTest}, once, to the processor, later on the main thread.
 */
public class BarcodeDetector extends Detector<Barcode> {

    private static String codeInView;

    private BarcodeDetector() {
    }

    /** The code the camera would read next; null for none. */
    public static void setCodeForTest(String code) {
        codeInView = code;
    }

    @Override
    public void setProcessor(Processor<Barcode> processor) {
        super.setProcessor(processor);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (codeInView != null && this.processor != null) {
                SparseArray<Barcode> items = new SparseArray<>();
                items.put(0, new Barcode(codeInView));
                codeInView = null;
                this.processor.receiveDetections(new Detections<>(items));
            }
        });
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
