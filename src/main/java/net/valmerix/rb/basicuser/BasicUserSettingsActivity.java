/*
 * Menu for a basic user with four buttons: delete account, language, payment and sign out. The
 * first three open their own screens, and the last calls AccountActivity.signOut with this
 * activity. The button labels come from the user's stored locale.
 */
package net.valmerix.rb.basicuser;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.settings.AccountActivity;
import net.valmerix.rb.settings.DeleteAccount;
import net.valmerix.rb.settings.LanguageActivity;
import net.valmerix.rb.support.BaseActivity;

/* The basic user's settings: delete the account, language, payment and sign out. */
public class BasicUserSettingsActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private Button deleteAccountButton, languageButton, paymentButton, signOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_user_settings);
        mDatabase = getDatabase().getReference();

        deleteAccountButton = findViewById(R.id.deleteAccountButton);
        languageButton = findViewById(R.id.languageButton);
        paymentButton = findViewById(R.id.paymentButton);
        signOutButton = findViewById(R.id.signOutButton);

        deleteAccountButton.setOnClickListener(view -> startActivity(new Intent(this, DeleteAccount.class)));
        languageButton.setOnClickListener(view -> startActivity(new Intent(this, LanguageActivity.class)));
        paymentButton.setOnClickListener(view -> startActivity(new Intent(this, BasicUserPayment.class)));
        // Sign-out is handed to AccountActivity, which receives this activity.
        signOutButton.setOnClickListener(view -> AccountActivity.signOut(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reading in onStart rather than onCreate repeats the lookup each time the screen becomes
        // visible, for example after returning from the language screen, so the labels follow the
        // locale stored at that time.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // With no record, the buttons keep the text from the layout.
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    translate("deleteAccount", user.locale, deleteAccountButton::setText);
                    translate("language", user.locale, languageButton::setText);
                    translate("payment", user.locale, paymentButton::setText);
                    translate("signOut", user.locale, signOutButton::setText);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
