/*
 * Records one license purchase, with its type, who was paid and when, as a read-only Firebase
 * model.
 */
package net.valmerix.rb.models;

import com.google.firebase.Timestamp;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LicensePurchase {

    private String licenseType;
    private String paidTo;
    /**
     * A Firebase Timestamp, so the time is kept as seconds plus nanoseconds rather than a single
     * number; it is null until set.
     */
    private Timestamp purchaseAt;

    public LicensePurchase() {}

    public LicensePurchase(String licenseType, String paidTo, Timestamp purchaseAt) {
        this.licenseType = licenseType;
        this.paidTo = paidTo;
        this.purchaseAt = purchaseAt;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public String getPaidTo() {
        return paidTo;
    }

    public Timestamp getPurchaseAt() {
        return purchaseAt;
    }

}
