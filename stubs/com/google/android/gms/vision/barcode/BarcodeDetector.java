// Stand-in for the Mobile Vision barcode detector (com.google.android.gms:play-services-vision), which needs Play services to decode.
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/** Decodes the codes in a frame's grey image with ZXing. */
public class BarcodeDetector extends Detector<Barcode> {

    private BarcodeDetector() {
    }

    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        byte[] image = new byte[frame.getGrayscaleImageData().remaining()];
        frame.getGrayscaleImageData().duplicate().get(image);
        int width = frame.getMetadata().getWidth();
        int height = frame.getMetadata().getHeight();
        SparseArray<Barcode> barcodes = new SparseArray<>();
        try {
            // At most one code per frame is decoded, under key 0; Mobile Vision can return several
            // codes from one frame.
            barcodes.put(0, new Barcode(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(image, width, height, 0, 0, width, height, false)))).getText()));
        } catch (NotFoundException e) {
            // No code in this frame.
        }
        return barcodes;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}
