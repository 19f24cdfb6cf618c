// Stand-in for the Mobile Vision barcode (com.google.android.gms:play-services-vision).
package com.google.android.gms.vision.barcode;

public class Barcode {

    /** The code as it is encoded. */
    public String rawValue;

    public Barcode(String rawValue) {
        this.rawValue = rawValue;
    }
}
