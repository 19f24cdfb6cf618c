/*
 * Shows the app name and build version as soon as the screen is created, then on each start loads
 * the user record and fills the licensing text in the user's language.
 */
package net.valmerix.rb.settings;

import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.BuildConfig;
import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/* The AboutActivity shows the app's name, its version and the licensing text. */
public class AboutActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private TextView licensingTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mDatabase = getDatabase().getReference();

        ((TextView) findViewById(R.id.textView)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.textView6)).setText(BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")");
        licensingTextView = findViewById(R.id.textView7);
    }

    @Override
    public void onStart() {
        super.onStart();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Without a user record there is no locale, so the licensing view keeps its layout
                // text.
                if (dataSnapshot.exists()) {
                    translateView(dataSnapshot.getValue(User.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void translateView(User user) {
        // translate receives the localization key, the user's locale and the view's setText as the
        // callback that takes the text.
        translate("licensingText", user.locale, licensingTextView::setText);
    }
}
