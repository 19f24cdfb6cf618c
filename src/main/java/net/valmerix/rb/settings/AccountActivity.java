/*
 * Serves as the account settings screen. onCreate opens four screens from their buttons (e-mail
 * change, account deletion, payment, purchase history) and wires the fifth button to sign-out.
 * onStart reads the user's record once and relabels four of the buttons in the stored locale. The
 * static signOut is also called by DeleteAccount after a successful deletion.
 */
package net.valmerix.rb.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/* The AccountActivity leads to changing the e-mail, deleting the account, payment and the purchase history, and signs out. */
public class AccountActivity extends BaseActivity {

    /**
     * Root database reference, set in onCreate; onStart always runs after onCreate, so it is ready
     * there.
     */
    private DatabaseReference mDatabase;
    private Button changeEmailButton, deleteAccountButton, paymentButton, signOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        mDatabase = getDatabase().getReference();

        // These four buttons are kept in fields because the onStart callback relabels them; the
        // purchase history button is not relabeled, so it is only looked up to attach its
        // listener.
        changeEmailButton = findViewById(R.id.changeEmailButton);
        deleteAccountButton = findViewById(R.id.deleteAccountButton);
        paymentButton = findViewById(R.id.paymentButton);
        signOutButton = findViewById(R.id.signOutButton);

        changeEmailButton.setOnClickListener(view -> startActivity(new Intent(this, ChangeAccountEmail.class)));
        deleteAccountButton.setOnClickListener(view -> startActivity(new Intent(this, DeleteAccount.class)));
        paymentButton.setOnClickListener(view -> startActivity(new Intent(this, PaymentActivity.class)));
        findViewById(R.id.purchaseHistoryButton).setOnClickListener(view -> startActivity(new Intent(this, MyPurchaseHistoryActivity.class)));
        signOutButton.setOnClickListener(view -> signOut(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // A single-value read with no live listener, so nothing has to be removed in onStop, and
        // the labels are fetched again each time the activity starts.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the user has no record, the buttons keep their layout labels.
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    translate("changeEmail", user.locale, changeEmailButton::setText);
                    translate("deleteAccount", user.locale, deleteAccountButton::setText);
                    translate("payment", user.locale, paymentButton::setText);
                    translate("signOut", user.locale, signOutButton::setText);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Signs out and opens the welcome screen on a cleared task: the screens behind this one need a
     * signed-in user.
     */
    public static void signOut(Activity activity) {
        FirebaseAuth.getInstance().signOut();
        // The welcome screen is named by a string, so renaming or moving WelcomeActivity is not
        // caught at compile time.
        Intent intent = new Intent().setClassName(activity, "net.valmerix.rb.authentication.WelcomeActivity");
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK;
        // together they remove every activity in the task, so Back cannot return to a signed-in
        // screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Ends the calling activity explicitly; DeleteAccount passes itself here.
        activity.finish();
    }
}
