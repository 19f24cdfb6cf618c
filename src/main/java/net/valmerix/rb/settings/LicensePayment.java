package net.valmerix.rb.settings;

import com.google.firebase.Timestamp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.payment.billing.BillingService;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.models.LicensePurchase;
import net.valmerix.rb.support.BaseActivity;

/**
 * One year of a "basic" or "premium" licence, bought through the billing service. Only once it is
 * paid is the end time extended, from the later of now and the current end, and a premium
 * purchase recorded in the payer's history.
 */
public class LicensePayment {

    /**
     * 365 × 24 × 60 × 60 × 1000 = 31,536,000,000 ms, which is beyond the int range. The 365L keeps
     * the product a long.
     */
    private static final long ONE_YEAR = 365L * 24 * 60 * 60 * 1000;

    public interface Result {
        void onResult(boolean paid);
    }

    /** paidTo is the payer's own uid, or another member's for whom the payer buys premium. */
    public static void payOneYear(String payerUid, String licenseType, String paidTo, Result result) {
        // The product id is the licence type plus "_one_year", e.g. "premium_one_year".
        BillingService.purchase(licenseType + "_one_year", paid -> {
            if (!paid) {
                result.onResult(false);
                return;
            }
            DatabaseReference database = BaseActivity.getDatabase().getReference();
            String endTimeKey = licenseType + "SubscriptionEndTime";
            database.child("users").child(paidTo).child(endTimeKey).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Long currentEnd = dataSnapshot.getValue(Long.class);
                    // A running licence is extended from its end, and an expired or absent one
                    // from now. For example, an end 3 months ahead becomes 15 months ahead, while
                    // an end last month becomes 12 months from now.
                    long end = Math.max(System.currentTimeMillis(), currentEnd == null ? 0 : currentEnd) + ONE_YEAR;

                    Map<String, Object> updates = new HashMap<>();
                    // All paths go in one updateChildren call, so they are written together.
                    updates.put("users/" + paidTo + "/" + endTimeKey, end);
                    if (licenseType.equals("premium")) {
                        // The premium end is also copied to the public profile. PaymentActivity
                        // reads that copy when paying for another member.
                        updates.put("publicUserProfileContent/" + paidTo + "/premiumSubscriptionEndTime", end);
                    }
                    if (!paidTo.equals(payerUid)) {
                        // The payer's uid is stored under the member's uid.
                        updates.put("alreadyPreviouslyPaidPremiumSubscriptionsOnBehalfOfAnotherUser/" + paidTo, payerUid);
                    }
                    // The write is not awaited, so success is reported before it completes.
                    database.updateChildren(updates);

                    // Only premium purchases are recorded, in the payer's own history, even when
                    // paid for someone else.
                    if (licenseType.equals("premium")) {
                        FirebaseFirestore.getInstance().collection("users").document(payerUid).collection("licensePurchaseHistory")
                                .add(new LicensePurchase(licenseType, paidTo, Timestamp.now()));
                    }
                    result.onResult(true);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        });
    }
}
