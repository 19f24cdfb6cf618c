/*
 * Changes the user's sign-in address. onStart localizes the button and the error title from the
 * user's record. A click trims the input and shows the progress bar, then asks Firebase Auth to
 * update the address. On success it copies the address into users/<uid>/email and closes; on
 * failure it shows the exception message in a dialog.
 */
package net.valmerix.rb.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/* The ChangeAccountEmail activity changes the e-mail address the user signs in with. */
public class ChangeAccountEmail extends BaseActivity {

    private DatabaseReference mDatabase;
    private EditText newEmailField;
    private Button changeEmailButton;
    private ProgressBar progressBar;

    /**
     * Default dialog title, replaced by the translation callback in onStart; it stays in English
     * if the user has no record or the translation has not arrived yet.
     */
    private String translation_error = "Error!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_account_email);
        mDatabase = getDatabase().getReference();

        newEmailField = findViewById(R.id.newEmail);
        changeEmailButton = findViewById(R.id.changeEmailButton);
        progressBar = findViewById(R.id.progressBar);
        // The progress bar is shown only while an update request is in flight.
        progressBar.setVisibility(View.GONE);

        changeEmailButton.setOnClickListener(view -> changeEmail());
    }

    @Override
    public void onStart() {
        super.onStart();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    translate("changeEmail", user.locale, changeEmailButton::setText);
                    translate("error", user.locale, text -> translation_error = text);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void changeEmail() {
        String email = newEmailField.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // updateEmail completes asynchronously; a Task listener added without an executor runs on
        // the main thread, so the listener can touch views directly.
        FirebaseAuth.getInstance().getCurrentUser().updateEmail(email).addOnCompleteListener(task -> {
            progressBar.setVisibility(View.GONE);
            if (task.isSuccessful()) {
                // The database copy is written only after Auth accepts the address, so a rejected
                // address never reaches users/<uid>/email. finish does not wait for this write.
                mDatabase.child("users").child(getUid()).child("email").setValue(email);
                finish();
            } else {
                new MaterialAlertDialogBuilder(this)
                        .setTitle(translation_error)
                        .setMessage(task.getException().getMessage())
                        .setPositiveButton("OK", null)
                        .show();
            }
        });
    }
}
