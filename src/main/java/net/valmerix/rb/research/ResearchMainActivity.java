/*
 * Shows the signed-in user's research-permission switch and keeps it in step with the user's node
 * in the Realtime Database. Each resume reads the user once, then reads the localization node to
 * label the views in the user's locale, then attaches a lasting listener that sets the switch from
 * researchPermissionGiven. Tapping the switch writes true to that child or removes it, and the
 * lasting listener reflects the stored value back.
 */
package net.valmerix.rb.research;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ResearchMainActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * The single persistent listener on the user node, kept so a later startUserListener call or
     * onDestroy can detach it.
     */
    private ValueEventListener mUserListener;

    private Button researchButton;
    private TextView permissionGivenTextView;
    private SwitchMaterial researchPermissionGiven;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_main);

        mDatabase = BaseActivity.getDatabase().getReference();

        researchButton = findViewById(R.id.researchButton);
        permissionGivenTextView = findViewById(R.id.permissionGivenTextView);


        researchPermissionGiven = findViewById(R.id.researchPermissionGiven);


        // The switch has already toggled when the click listener runs, so isChecked gives the new
        // state. Turning it on merges only researchPermissionGiven through updateChildren, leaving
        // other children untouched; turning it off deletes the child instead of storing false.
        researchPermissionGiven.setOnClickListener(v -> {
            if (researchPermissionGiven.isChecked()) {
                Map<String,Object> taskMap = new HashMap<>();
                taskMap.put("researchPermissionGiven",true);
                mDatabase.child("users").child(getUid()).updateChildren(taskMap);

            } else {
                mDatabase.child("users").child(getUid()).child("researchPermissionGiven").removeValue();

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();



        // The labels need user.locale, so the user is read before translateView runs. If this read
        // is cancelled, nothing further runs and the switch is not synced on this resume.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Null if the user node does not exist, and translateView then leaves the text
                // untranslated.
                user = dataSnapshot.getValue(User.class);

                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });



    }


    public void translateView() {
        // keepSynced keeps a local copy of localization current, so this one-time read can be
        // answered from it.
        mDatabase.child("localization").keepSynced(true);
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (user != null && user.locale != null) {
                    // Each label is looked up as localization/key/locale; for example, locale de
                    // reads researchPrivacyTerms/de.
                    researchButton.setText( String.valueOf(dataSnapshot.child("researchPrivacyTerms").child(user.locale).getValue()));

                    permissionGivenTextView.setText( String.valueOf(dataSnapshot.child("permissionGiven").child(user.locale).getValue()));
                }

                // Runs whether or not the labels were set, so the switch still syncs when the
                // locale is missing.
                startUserListener();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
    }


    public void startUserListener() {
        // Drop the listener from an earlier resume so only one stays attached
        if (mUserListener != null) {
            this.mDatabase.child("users").child(getUid()).removeEventListener(mUserListener);
        }

        // User data change listener
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {


                // let's make sure we got that user
                if(dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);

                    // Null and false both leave the switch off, which matches the click handler
                    // removing the child rather than writing false.
                    if (user.researchPermissionGiven != null && user.researchPermissionGiven) {
                        researchPermissionGiven.setChecked(true);
                    } else {
                        researchPermissionGiven.setChecked(false);
                    }


                }



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        this.mDatabase.child("users").child(getUid()).addValueEventListener(userListener);

        mUserListener = userListener;

    }

    public void researchOrganizationsClicked(View view) {
        Intent i = new Intent(ResearchMainActivity.this, ResearchOrganizations.class);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Remove user listener
        if (mUserListener != null) {
            this.mDatabase.child("users").child(getUid()).removeEventListener(mUserListener);
        }
    }
}
