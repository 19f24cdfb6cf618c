/*
 * Runs in one of two modes, chosen by the "payPremiumOnBehalfUserID" extra. onStart loads the
 * user's record into the user field and calls translateView. The last label's callback calls
 * showStatus, which reads end times and formats them through statusText. pay disables both buy
 * buttons and calls LicensePayment.payOneYear. When the result comes back it re-enables them, then
 * either refreshes the status or shows a dialog. The member-payment click and statusText read the
 * user field, so they depend on onStart's read having finished.
 */
package net.valmerix.rb.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/*
    The PaymentActivity shows the user's basic and premium subscription status and sells one year of
    basic or one more year of premium. With the "payPremiumOnBehalfUserID" extra it sells one more
    year of premium for that member and shows the member's status only.
 */
public class PaymentActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Set only in the onStart callback and null before it.
     */
    private User user;
    /**
     * Null in the mode where users pay for themselves; otherwise the uid of the member being paid
     * for.
     */
    private String payPremiumOnBehalfUserID;

    private TextView basicSubscriptionStatus, premiumSubscriptionStatus;
    private Button basicSubscriptionOneYearButton, premiumPlusOneYearButton;
    private ProgressBar paymentProgressBar;

    /**
     * These English defaults stay until translateView's callbacks replace them.
     */
    private String translation_basicSubscription = "Basic subscription";
    private String translation_premiumSubscription = "Premium subscription";
    private String translation_note = "Note";
    private String translation_paymentNotCompleted = "The payment did not go through.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        // An Intent with no extras, such as AccountActivity's, leaves payPremiumOnBehalfUserID
        // null and selects the self-payment mode.
        if (extras != null) {
            payPremiumOnBehalfUserID = extras.getString("payPremiumOnBehalfUserID");
        }

        basicSubscriptionStatus = findViewById(R.id.basicSubscriptionStatus);
        premiumSubscriptionStatus = findViewById(R.id.premiumSubscriptionStatus);
        basicSubscriptionOneYearButton = findViewById(R.id.basicSubscriptionOneYearButton);
        premiumPlusOneYearButton = findViewById(R.id.premiumPlusOneYearButton);
        paymentProgressBar = findViewById(R.id.paymentProgressBar);
        paymentProgressBar.setVisibility(View.GONE);

        if (payPremiumOnBehalfUserID != null) {
            // Only premium can be bought for a member, so the basic section is hidden in member
            // mode.
            findViewById(R.id.basicSubscriptionLayout).setVisibility(View.GONE);
        }

        findViewById(R.id.memberPaymentButton).setOnClickListener(view ->
                startActivity(new Intent(this, MemberPayment.class).putExtra("groupKey", user.primaryGroup)));
        // Basic is always bought for the signed-in user, even in member mode, although its section
        // is hidden there.
        basicSubscriptionOneYearButton.setOnClickListener(view -> pay("basic", getUid()));
        // Premium goes to the member in member mode and to the signed-in user otherwise.
        premiumPlusOneYearButton.setOnClickListener(view ->
                pay("premium", payPremiumOnBehalfUserID != null ? payPremiumOnBehalfUserID : getUid()));
    }

    @Override
    public void onStart() {
        super.onStart();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);
                    // For oneself, premium can also be bought for the members of one's primary group.
                    if (payPremiumOnBehalfUserID == null && user.primaryGroup != null) {
                        findViewById(R.id.memberPaymentButton).setVisibility(View.VISIBLE);
                    }
                    translateView();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Of the six lookups, two set button text directly; the other four only store strings that
     * statusText and the dialog use later.
     */
    private void translateView() {
        translate("basicSubscriptionOneYear", user.locale, basicSubscriptionOneYearButton::setText);
        translate("premiumPlusOneYear", user.locale, premiumPlusOneYearButton::setText);
        translate("note", user.locale, text -> translation_note = text);
        translate("paymentNotCompleted", user.locale, text -> translation_paymentNotCompleted = text);
        translate("basicSubscription", user.locale, text -> translation_basicSubscription = text);
        // The status is shown once the last label has arrived.
        translate("premiumSubscription", user.locale, text -> {
            translation_premiumSubscription = text;
            showStatus();
        });
    }

    /** My status, or the member's premium status under the member's name. */
    private void showStatus() {
        // Reads the user's node again instead of using the user field, so the status shows end
        // times written by a payment made since onStart.
        if (payPremiumOnBehalfUserID == null) {
            mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    User me = dataSnapshot.getValue(User.class);
                    basicSubscriptionStatus.setText(statusText(translation_basicSubscription, me.basicSubscriptionEndTime));
                    premiumSubscriptionStatus.setText(statusText(translation_premiumSubscription, me.premiumSubscriptionEndTime));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            // Member mode reads the member's public profile, which LicensePayment also updates
            // with the new premium end time.
            mDatabase.child("publicUserProfileContent").child(payPremiumOnBehalfUserID).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    PublicUserProfile member = dataSnapshot.getValue(PublicUserProfile.class);
                    // Uses the full name only when both parts exist, otherwise getName(); for
                    // example, first name "Ana" with no last name shows getName().
                    String name = member.getFirstName() != null && member.getLastName() != null
                            ? member.getFirstName() + " " + member.getLastName() : member.getName();
                    premiumSubscriptionStatus.setText(name + "\n" + statusText(translation_premiumSubscription, member.getPremiumSubscriptionEndTime()));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /** The end date of a running subscription, or a dash. */
    private String statusText(String label, Long endTime) {
        // A missing end time, or one at or before now, counts as not running; for example, an end
        // time of 1000 with now at 2000 gives "Premium subscription: -".
        if (endTime == null || endTime <= System.currentTimeMillis()) {
            return label + ": -";
        }
        // The date is formatted in the signed-in user's locale, so the user field must be loaded.
        return label + ": " + getLocalizedDate(user.locale, 1, endTime);
    }

    private void pay(String licenseType, String paidTo) {
        // Both buy buttons stay disabled until the result arrives, so a second purchase cannot
        // start while one is pending.
        paymentProgressBar.setVisibility(View.VISIBLE);
        basicSubscriptionOneYearButton.setEnabled(false);
        premiumPlusOneYearButton.setEnabled(false);
        LicensePayment.payOneYear(getUid(), licenseType, paidTo, paid -> {
            // Controls are restored in both outcomes before the result is handled.
            paymentProgressBar.setVisibility(View.GONE);
            basicSubscriptionOneYearButton.setEnabled(true);
            premiumPlusOneYearButton.setEnabled(true);
            if (paid) {
                // A member is paid for once until the member has taken the payment up (MemberPayment).
                if (payPremiumOnBehalfUserID != null) {
                    premiumPlusOneYearButton.setVisibility(View.GONE);
                }
                // Reads the end times again so the extended date appears.
                showStatus();
            } else {
                // Shown when the billing service reports the purchase as not paid.
                new MaterialAlertDialogBuilder(this)
                        .setTitle(translation_note)
                        .setMessage(translation_paymentNotCompleted)
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }
}
