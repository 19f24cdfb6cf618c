/*
 * Shows when the basic user's subscription ends and sells one more year through LicensePayment.
 * Each start reloads the users record, and that record's locale drives the button text, the
 * failure message and the status line. While a payment runs, the button is disabled and progress
 * is shown until the callback reports the outcome. A completed payment reloads the record so the
 * status shows the new end time; a failed one shows the localized failure text.
 */
package net.valmerix.rb.basicuser;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.settings.LicensePayment;
import net.valmerix.rb.support.BaseActivity;

/* The BasicUserPayment activity shows the basic user's subscription status and sells one year of basic. */
public class BasicUserPayment extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * This field is replaced on each load and read by translateView; it stays null until a record
     * has been read.
     */
    private User user;

    private Button basicSubscriptionOneYearButton;
    private TextView basicSubscriptionStatus, paymentResultTextView;
    private ProgressBar progressBar;

    /**
     * These two English defaults stand until the localized reads replace them.
     */
    private String translation_basicSubscription = "Basic subscription";
    private String translation_paymentNotCompleted = "The payment did not go through.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_user_payment);
        mDatabase = getDatabase().getReference();

        basicSubscriptionOneYearButton = findViewById(R.id.basicSubscriptionOneYearButton);
        basicSubscriptionStatus = findViewById(R.id.basicSubscriptionStatus);
        paymentResultTextView = findViewById(R.id.textView14);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        basicSubscriptionOneYearButton.setOnClickListener(view -> pay());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading in onStart refreshes the status each time the screen becomes visible again.
        loadUser();
    }

    /** Loads the user, then the texts and the status. */
    private void loadUser() {
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no record, user stays null and no texts or status are set.
                if (dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);
                    translateView();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void translateView() {
        translate("basicSubscriptionOneYear", user.locale, basicSubscriptionOneYearButton::setText);
        // The failure text is only stored here, for pay to show later.
        translate("paymentNotCompleted", user.locale, text -> translation_paymentNotCompleted = text);

        mDatabase.child("localization/basicSubscription").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the locale has no entry, this becomes the text "null".
                translation_basicSubscription = String.valueOf(dataSnapshot.getValue());
                // A missing end time, or one at or before now, shows a dash; for example, an end
                // time one millisecond in the past gives "Basic subscription: -".
                if (user.basicSubscriptionEndTime == null || user.basicSubscriptionEndTime <= System.currentTimeMillis()) {
                    basicSubscriptionStatus.setText(translation_basicSubscription + ": -");
                } else {
                    basicSubscriptionStatus.setText(translation_basicSubscription + ": " + getLocalizedDate(user.locale, 1, user.basicSubscriptionEndTime));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void pay() {
        progressBar.setVisibility(View.VISIBLE);
        // The button stays disabled until the callback runs, so another tap cannot start a second
        // payment meanwhile.
        basicSubscriptionOneYearButton.setEnabled(false);
        paymentResultTextView.setText("");
        // The callback's boolean says whether the payment went through; both outcomes hide the
        // progress bar and re-enable the button.
        LicensePayment.payOneYear(getUid(), "basic", getUid(), paid -> {
            progressBar.setVisibility(View.GONE);
            basicSubscriptionOneYearButton.setEnabled(true);
            if (paid) {
                // A fresh read picks up the end time written for the paid year.
                loadUser();
            } else {
                paymentResultTextView.setText(translation_paymentNotCompleted);
            }
        });
    }
}
