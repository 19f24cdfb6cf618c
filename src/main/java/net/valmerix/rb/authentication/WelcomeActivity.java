/*
 * Decides where the app starts. When a uid is present, it reads the user's isBasicUser flag and
 * opens the matching dashboard; otherwise it offers sign-in and sign-up and localizes its texts.
 * Before choosing, it asks Firebase Dynamic Links for a link carried by the launching intent. When
 * that link has a groupid parameter, the group overview is stacked on top of the dashboard. The
 * static helpers pick the locale, localize a view and build the dashboard intent, and the sign-up
 * and reset screens use them too.
 */
package net.valmerix.rb.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.SignInActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.Locale;

import net.valmerix.rb.MainActivity;
import net.valmerix.rb.R;
import net.valmerix.rb.basicuser.BasicUserMainActivity;
import net.valmerix.rb.group.GroupOverview;
import net.valmerix.rb.support.BaseActivity;

/**
 * The launcher: a signed-in user goes on to the dashboard of the user's kind, a signed-out user
 * signs in on the sign-in service's screen or signs up. It also takes group invitation links.
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * This request code is matched in onActivityResult to recognize the sign-in result.
     */
    private static final int RC_SIGN_IN = 1;

    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mDatabase = getDatabase().getReference();
        // A signed-in user goes straight on; the return skips wiring and translating the buttons.
        if (getUid() != null) {
            openDashboard();
            return;
        }
        findViewById(R.id.loginButton).setOnClickListener(v -> {
            Intent signIn = new Intent(this, SignInActivity.class);
            signIn.putExtra(SignInActivity.EXTRA_RESET_PASSWORD, new Intent(this, ResetPasswordActivity.class));
            startActivityForResult(signIn, RC_SIGN_IN);
        });
        findViewById(R.id.signUpButton).setOnClickListener(v -> startActivity(new Intent(this, SignupActivity.class)));
        mDatabase.child("language").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String locale = deviceLocale(dataSnapshot);
                translate(mDatabase, "welcomeTitle", locale, findViewById(R.id.textView2));
                translate(mDatabase, "welcomeMessage", locale, findViewById(R.id.textView3));
                translate(mDatabase, "login", locale, findViewById(R.id.loginButton));
                translate(mDatabase, "signUp", locale, findViewById(R.id.signUpButton));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in continues; a cancelled one leaves the welcome screen as it is.
        if (requestCode == RC_SIGN_IN && resultCode == RESULT_OK) {
            openDashboard();
        }
    }

    /** The dashboard, with the group of an invitation link (GroupMyDetails.sendInvitations) above it. */
    private void openDashboard() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnCompleteListener(this, task -> {
            // A failed lookup and an intent with no link both give null, so the plain dashboard
            // opens.
            Uri deepLink = task.isSuccessful() && task.getResult() != null ? task.getResult().getLink() : null;
            // For example, a link with groupid=g1 gives "g1", which is used as the child key under
            // groups; a link without the parameter gives null.
            String groupId = deepLink == null ? null : deepLink.getQueryParameter("groupid");
            mDatabase.child("users").child(getUid()).child("isBasicUser").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // A missing flag reads as null, and Boolean.TRUE.equals treats null as false,
                    // so the user goes to the main menu.
                    Intent dashboard = dashboard(WelcomeActivity.this, Boolean.TRUE.equals(dataSnapshot.getValue(Boolean.class)));
                    if (groupId == null) {
                        startActivity(dashboard);
                    } else {
                        Intent group = new Intent(WelcomeActivity.this, GroupOverview.class);
                        group.putExtra("groupRef", mDatabase.child("groups").child(groupId).toString());
                        // startActivities puts the group screen on top with the dashboard beneath
                        // it, so back leads from the group to the dashboard.
                        startActivities(new Intent[]{dashboard, group});
                    }
                    // This screen finishes only after the dashboard starts; a cancelled read
                    // leaves it open.
                    finish();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        });
    }

    /** The main menu of a professional user, or a basic user's dashboard. */
    static Intent dashboard(BaseActivity from, boolean basicUser) {
        return new Intent(from, basicUser ? BasicUserMainActivity.class : MainActivity.class);
    }

    /** The device's language when the catalogue's languages (the given "language" node) have it, else "en". */
    static String deviceLocale(DataSnapshot languages) {
        String language = Locale.getDefault().getLanguage();
        // Only the language code is compared. For example, a device set to French gives "fr" if
        // the node has an fr child, and "en" otherwise.
        return languages.hasChild(language) ? language : "en";
    }

    /** Shows localization/<key>/<locale> in view (as the hint of a text field) once it is read. */
    static void translate(DatabaseReference database, String key, String locale, TextView view) {
        database.child("localization").child(key).child(locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Text fields get the text as a hint so typed input is not replaced; other views
                // get it as their text. A missing entry leaves the view unchanged.
                if (dataSnapshot.exists() && view instanceof EditText) {
                    view.setHint(String.valueOf(dataSnapshot.getValue()));
                } else if (dataSnapshot.exists()) {
                    view.setText(String.valueOf(dataSnapshot.getValue()));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
