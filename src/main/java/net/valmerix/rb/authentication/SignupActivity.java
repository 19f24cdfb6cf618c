/*
 * Collects an e-mail, a user kind and agreement to the terms, then passes the e-mail to the auth
 * library's sign-in screen, which creates the account. Only when that screen returns OK does this
 * activity write the users record and a public profile for the uid, then replace the task with the
 * dashboard for the chosen kind. A one-time read of the language catalogue sets locale. The locale
 * drives the labels, the validation message and the terms or privacy text shown in a full-screen
 * viewer.
 */
package net.valmerix.rb.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.firebase.auth.SignInActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericFullScreenTextActivity;

/**
 * Sign-up: the e-mail, the kind of user and the agreement to the terms and the privacy policy. The
 * account is created on the sign-in service's screen; then the user's records are written.
 */
public class SignupActivity extends BaseActivity {

    /**
     * This request code lets onActivityResult recognize the account-creation result.
     */
    private static final int RC_CREATE_ACCOUNT = 1;

    private DatabaseReference mDatabase;
    private EditText emailField;
    private RadioButton professionalUserRadioButton;
    private RadioButton basicUserRadioButton;
    private CheckBox agreeCheckBox;

    /**
     * This value is used until the language read returns, and it is also stored in the new user's
     * record.
     */
    private String locale = "en";
    /**
     * This English fallback for the validation toast is replaced only when the locale has an
     * entry.
     */
    private String translation_checkRequiredInformation = "Check the required information";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        mDatabase = getDatabase().getReference();
        emailField = findViewById(R.id.field_email);
        professionalUserRadioButton = findViewById(R.id.professionalUserRadioButton);
        basicUserRadioButton = findViewById(R.id.basicUserRadioButton);
        agreeCheckBox = findViewById(R.id.agreeCheckBox);
        findViewById(R.id.progressBar).setVisibility(View.GONE);

        // The two kinds are not in a RadioGroup: choosing one clears the other.
        professionalUserRadioButton.setOnClickListener(v -> basicUserRadioButton.setChecked(false));
        // Each button clears the other, so at most one kind is checked after any tap.
        basicUserRadioButton.setOnClickListener(v -> professionalUserRadioButton.setChecked(false));
        findViewById(R.id.termsButton).setOnClickListener(v -> showText("termsOfService"));
        findViewById(R.id.privacyButton).setOnClickListener(v -> showText("privacyPolicy"));
        findViewById(R.id.signupButton).setOnClickListener(v -> signUp());

        mDatabase.child("language").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                locale = WelcomeActivity.deviceLocale(dataSnapshot);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void signUp() {
        // Any one of three gaps blocks sign-up: an empty e-mail, neither kind chosen, or the
        // agreement box unticked. For example, an e-mail with basic chosen but no tick shows the
        // message and starts nothing.
        if (emailField.getText().length() == 0 || !(professionalUserRadioButton.isChecked() || basicUserRadioButton.isChecked())
                || !agreeCheckBox.isChecked()) {
            Toast.makeText(this, translation_checkRequiredInformation, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent createAccount = new Intent(this, SignInActivity.class);
        // The sign-in screen is given the address for the new account; the account is created
        // there, not here.
        createAccount.putExtra(SignInActivity.EXTRA_NEW_ACCOUNT_EMAIL, emailField.getText().toString());
        startActivityForResult(createAccount, RC_CREATE_ACCOUNT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a cancelled or failed account creation, write nothing and stay
        // on this screen.
        if (requestCode != RC_CREATE_ACCOUNT || resultCode != RESULT_OK) {
            return;
        }
        // The field and the radio buttons are read again here, so their state when the result
        // arrives is what gets stored.
        String email = emailField.getText().toString();
        boolean basicUser = basicUserRadioButton.isChecked();
        Map<String, Object> user = new HashMap<>();
        user.put("email", email);
        // ServerValue.TIMESTAMP is replaced by the server's time when the write lands.
        user.put("signUpTime", ServerValue.TIMESTAMP);
        user.put("locale", locale);
        user.put("isBasicUser", basicUser);
        // Both records are keyed by getUid(), read only after the account screen returned OK.
        mDatabase.child("users").child(getUid()).setValue(user);
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", email.split("@")[0]);
        mDatabase.child("publicUserProfileContent").child(getUid()).setValue(profile);

        Intent dashboard = WelcomeActivity.dashboard(this, basicUser);
        // These flags clear the task, so pressing back from the dashboard does not return to
        // sign-up or the welcome screen.
        dashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboard);
        finish();
    }

    private void showText(String key) {
        // The text is fetched on each tap, in the locale known at that moment.
        mDatabase.child("localization").child(key).child(locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Intent text = new Intent(SignupActivity.this, GenericFullScreenTextActivity.class);
                // A missing entry reaches the viewer as the text "null".
                text.putExtra("genericText", String.valueOf(dataSnapshot.getValue()));
                startActivity(text);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Each label fetch runs on its own, so the labels change one by one as the reads return.
     */
    private void translateView() {
        WelcomeActivity.translate(mDatabase, "email", locale, emailField);
        WelcomeActivity.translate(mDatabase, "selectUserType", locale, findViewById(R.id.textView5));
        WelcomeActivity.translate(mDatabase, "professionalUser", locale, professionalUserRadioButton);
        WelcomeActivity.translate(mDatabase, "basicUser", locale, basicUserRadioButton);
        WelcomeActivity.translate(mDatabase, "termsAndPrivacyAgreement", locale, findViewById(R.id.textView6));
        WelcomeActivity.translate(mDatabase, "terms", locale, findViewById(R.id.termsButton));
        WelcomeActivity.translate(mDatabase, "privacy", locale, findViewById(R.id.privacyButton));
        WelcomeActivity.translate(mDatabase, "agreeToTermsAndPrivacy", locale, agreeCheckBox);
        WelcomeActivity.translate(mDatabase, "signUp", locale, findViewById(R.id.signupButton));
        mDatabase.child("localization").child("checkRequiredInformation").child(locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If this locale has no entry, the English message stays.
                if (dataSnapshot.exists()) {
                    translation_checkRequiredInformation = String.valueOf(dataSnapshot.getValue());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
