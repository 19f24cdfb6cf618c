/*
 * Sends the typed address to Firebase Authentication's password reset call and reports the outcome
 * in a toast, closing the screen on success. Meanwhile it reads the language catalogue to pick a
 * locale, then localizes the field hint, the button and the success message. The success text
 * starts in English and changes only if its localized read finishes before the reset completes.
 */
package net.valmerix.rb.authentication;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.support.BaseActivity;

/** Asks the sign-in service to mail a password reset link to the given address. */
public class ResetPasswordActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * This English fallback is used when the localized text is absent or has not loaded yet.
     */
    private String translation_passwordResetEmailSent = "A password reset e-mail was sent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        mDatabase = getDatabase().getReference();
        EditText email = findViewById(R.id.email);
        findViewById(R.id.resetPasswordButton).setOnClickListener(v ->
                FirebaseAuth.getInstance().sendPasswordResetEmail(email.getText().toString()).addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        Toast.makeText(this, translation_passwordResetEmailSent, Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        // On failure the screen stays open and shows the service's message, so the
                        // address can be corrected and sent again.
                        Toast.makeText(this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));

        mDatabase.child("language").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String locale = WelcomeActivity.deviceLocale(dataSnapshot);
                WelcomeActivity.translate(mDatabase, "email", locale, email);
                WelcomeActivity.translate(mDatabase, "resetPassword", locale, findViewById(R.id.resetPasswordButton));
                mDatabase.child("localization").child("passwordResetEmailSent").child(locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A missing translation keeps the English default instead of showing
                        // "null".
                        if (dataSnapshot.exists()) {
                            translation_passwordResetEmailSent = String.valueOf(dataSnapshot.getValue());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
