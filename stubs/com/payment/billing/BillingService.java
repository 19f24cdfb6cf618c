// Stand-in for a billing service (a payment provider's client library), which can't be had here: no
// payment goes through, so every purchase answers unpaid unless a test has called setPaidForTest(true).
// The answer comes later, on the main thread.
package com.payment.billing;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class BillingService {

    private static boolean paidForTest;

    public interface PurchaseListener {
        void onPurchaseFinished(boolean paid);
    }

    /** Tests call this to have the purchases that follow answer paid (true) or unpaid (false). */
    public static synchronized void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Asks the buyer to pay for the product and tells the listener whether it was paid. */
    public static void purchase(@NonNull String productId, @NonNull PurchaseListener listener) {
        boolean paid;
        synchronized (BillingService.class) {
            paid = paidForTest;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFinished(paid));
    }
}
