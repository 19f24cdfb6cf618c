/*
 * Deletes the account in two steps. checkCredentials re-authenticates the current user with the
 * entered e-mail and password, and only on success shows the checkbox and the delete button.
 * deleteAccount requires the checkbox to be ticked. It writes a server timestamp under
 * deletedUserAccounts/<uid>, then deletes the Auth user, then either signs out through
 * AccountActivity.signOut or shows the error. onStart localizes the button and the credentials
 * message.
 */
package net.valmerix.rb.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/*
    The DeleteAccount activity deletes the signed-in account: the user first re-enters the e-mail
    and password, then confirms. The account is marked under deletedUserAccounts before it goes.
 */
public class DeleteAccount extends BaseActivity {

    private DatabaseReference mDatabase;
    private EditText emailField, passwordField;
    private CheckBox confirmCheckBox;
    private Button deleteAccountButton;
    private TextView deleteAccountResults;

    /**
     * Default message, replaced by the translation from onStart.
     */
    private String translation_wrongEmailOrPassword = "Wrong e-mail or password.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        mDatabase = getDatabase().getReference();

        emailField = findViewById(R.id.mEmailField);
        passwordField = findViewById(R.id.mPasswordField);
        confirmCheckBox = findViewById(R.id.confirmCheckBox);
        deleteAccountButton = findViewById(R.id.deleteAccountButton);
        // This one text view shows both credential errors and deletion failures.
        deleteAccountResults = findViewById(R.id.deleteAccountResults);

        // Deleting is offered only once the credentials are checked.
        confirmCheckBox.setVisibility(View.GONE);
        deleteAccountButton.setVisibility(View.GONE);

        findViewById(R.id.checkCredentialsButton).setOnClickListener(view -> checkCredentials());
        deleteAccountButton.setOnClickListener(view -> deleteAccount());
    }

    @Override
    public void onStart() {
        super.onStart();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    translate("deleteAccount", user.locale, deleteAccountButton::setText);
                    translate("wrongEmailOrPassword", user.locale, text -> translation_wrongEmailOrPassword = text);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void checkCredentials() {
        String email = emailField.getText().toString().trim();
        // The password is not trimmed, so spaces around it are kept as part of it; only the e-mail
        // is trimmed.
        String password = passwordField.getText().toString();
        // Empty input gets the same message as wrong credentials and never reaches Firebase.
        if (email.isEmpty() || password.isEmpty()) {
            deleteAccountResults.setText(translation_wrongEmailOrPassword);
            return;
        }
        // Firebase Auth can refuse delete unless the sign-in is recent, and this refreshes it.
        // Credentials of a different account fail here even when that account exists.
        FirebaseAuth.getInstance().getCurrentUser().reauthenticate(EmailAuthProvider.getCredential(email, password)).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Clears any earlier error once the credentials pass.
                deleteAccountResults.setText("");
                confirmCheckBox.setVisibility(View.VISIBLE);
                deleteAccountButton.setVisibility(View.VISIBLE);
            } else {
                deleteAccountResults.setText(translation_wrongEmailOrPassword);
            }
        });
    }

    private void deleteAccount() {
        // If the box is not ticked, the click is ignored without a message.
        if (!confirmCheckBox.isChecked()) {
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // ServerValue.TIMESTAMP is replaced on the server by the write time in epoch milliseconds.
        // The marker is written before the Auth user is deleted.
        mDatabase.child("deletedUserAccounts").child(user.getUid()).setValue(ServerValue.TIMESTAMP)
                .addOnCompleteListener(marked -> user.delete().addOnCompleteListener(deleted -> {
                    if (deleted.isSuccessful()) {
                        // On success the task is cleared and the welcome screen opens.
                        AccountActivity.signOut(this);
                    } else {
                        deleteAccountResults.setText(deleted.getException().getMessage());
                    }
                }));
    }
}
