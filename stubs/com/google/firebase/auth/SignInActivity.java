// Stand-in for the sign-in service's own e-mail and password screen, which is not rebuilt. It finishes with
// RESULT_OK once the user is signed in (or the new account is created), and shows the service's error otherwise.
package com.google.firebase.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;

public class SignInActivity extends Activity {

    /** An e-mail given here creates a new account with it instead of signing in. */
    public static final String EXTRA_NEW_ACCOUNT_EMAIL = "newAccountEmail";
    /** An Intent given here opens the app's password reset screen from a "Forgot password?" button. */
    public static final String EXTRA_RESET_PASSWORD = "resetPassword";

    /** The ids of the screen's views. */
    public static final int EMAIL = 1, PASSWORD = 2, SIGN_IN = 3, ERROR = 4, FORGOT_PASSWORD = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String newAccountEmail = getIntent().getStringExtra(EXTRA_NEW_ACCOUNT_EMAIL);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText email = add(form, new EditText(this), EMAIL, null);
        email.setHint("E-mail");
        if (newAccountEmail != null) {
            email.setText(newAccountEmail);
            email.setEnabled(false);
        }
        EditText password = add(form, new EditText(this), PASSWORD, null);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        TextView error = add(form, new TextView(this), ERROR, null);
        add(form, new Button(this), SIGN_IN, newAccountEmail == null ? "Sign in" : "Create account").setOnClickListener(v -> {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            String address = email.getText().toString();
            String secret = password.getText().toString();
            Task<AuthResult> task = newAccountEmail == null ? auth.signInWithEmailAndPassword(address, secret)
                    : auth.createUserWithEmailAndPassword(address, secret);
            task.addOnCompleteListener(this, done -> {
                if (done.isSuccessful()) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    error.setText(done.getException().getMessage());
                }
            });
        });
        Intent resetPassword = getIntent().getParcelableExtra(EXTRA_RESET_PASSWORD);
        if (resetPassword != null) {
            add(form, new Button(this), FORGOT_PASSWORD, "Forgot password?").setOnClickListener(v -> startActivity(resetPassword));
        }
        setContentView(form);
    }

    private static <T extends TextView> T add(LinearLayout form, T view, int id, String text) {
        view.setId(id);
        view.setText(text);
        form.addView(view);
        return view;
    }
}
