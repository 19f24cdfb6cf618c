/*
 * Shows four localized guide lines before a search and rescue mission. Pressing OK marks the user
 * as available in groupMemberMissionAvailability under their primary group, opens SARMainActivity
 * and closes this screen. The user record is loaded once in onCreate and supplies both the group
 * and the locale for the guide texts.
 */
package net.valmerix.rb.sar;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * The guide shown before a search and rescue mission; OK puts the user on the mission of their
 * primary group and opens the map.
 */
public class SARStartActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sarstart);

        mDatabase = getDatabase().getReference();

        findViewById(R.id.okLetsGoButton).setOnClickListener(v -> {
            // SARSearchersActivity lists these entries and SARMainActivity removes this one when
            // it closes.
            if (user != null && user.primaryGroup != null) {
                // The availability entry is written only once the user is loaded and belongs to a
                // group; otherwise the map still opens, without it.
                mDatabase.child("groupMemberMissionAvailability").child(user.primaryGroup).child(getUid()).setValue(true);
            }
            startActivity(new Intent(this, SARMainActivity.class));
            // finish takes this guide off the back stack, so leaving the map does not return here.
            finish();
        });

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void translateView() {
        // Views are matched to keys by index: the view at index i gets
        // localization/sarStartGuide(i+1), so sarStartGuide1 to sarStartGuide4 fill these in
        // order.
        int[] guides = {R.id.sarStartGuide1, R.id.sarStartGuide2, R.id.sarStartGuide3, R.id.sarStartGuide4};
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (int i = 0; i < guides.length; i++) {
                    ((TextView) findViewById(guides[i])).setText(String.valueOf(dataSnapshot.child("sarStartGuide" + (i + 1)).child(user.locale).getValue()));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
