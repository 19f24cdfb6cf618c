/*
 * Shows one group member's last reported position: the location node named by a database URL
 * passed in the starting intent, the member's display name and phone number from their public
 * profile, and the time of that report formatted for the signed-in user's locale. The work is a
 * chain of single-value reads, each started from the previous one's callback: first the signed-in
 * user (for the locale), then the localized missing-phone text, then the location node, and
 * finally the member's profile. If the intent carries no extras, or the signed-in user's node does
 * not exist, no read past that point runs and nothing is filled in.
 */
package net.valmerix.rb.sar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.LocationTime;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class SARMarkerMemberActivity extends BaseActivity {

    /**
     * Full database URL of a member's location node, resolved with getReferenceFromUrl rather than
     * as a child path of mDatabase.
     */
    private String lastMemberLocationRef;
    private TextView displayNameValueTextView;
    private TextView memberPhoneNumberValueTextView;
    private TextView latValueTextView;
    private TextView lonValueTextView;
    private TextView lastSeenTimeValueTextView;
    /**
     * English fallback for a profile without a phone number. It is replaced by the localized text
     * before the location read is even started, so the profile callback sees the localized value.
     */
    private String translation_phoneNumberMissing = "Phone number missing";

    private DatabaseReference mDatabase;

    /**
     * Signed-in user's record, set in the first callback. Its locale picks the translation and
     * formats the last-seen time.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sarmarker_member);

        mDatabase = getDatabase().getReference();

        displayNameValueTextView = findViewById(R.id.displayNameValueTextView);
        memberPhoneNumberValueTextView = findViewById(R.id.memberPhoneNumberValueTextView);
        latValueTextView = findViewById(R.id.latValueTextView);
        lonValueTextView = findViewById(R.id.lonValueTextView);
        lastSeenTimeValueTextView = findViewById(R.id.lastSeenTimeValueTextView);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read before any query runs, since every later step in the chain depends on this URL.
            lastMemberLocationRef = extras.getString("lastMemberLocationRef");

            // Start of the chain: the signed-in user's record must load first because both the
            // translation lookup and the time formatting need user.locale.
            mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                user = dataSnapshot.getValue(User.class);

                                // Localized text is fetched per locale, as
                                // localization/phoneNumberMissing/<user.locale>. The location read
                                // below starts only after this value is stored.
                                mDatabase.child("localization").child("phoneNumberMissing").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        translation_phoneNumberMissing = String.valueOf(dataSnapshot.getValue());

                                        // GRAB FIREBASE DATA
                                        FirebaseDatabase.getInstance().getReferenceFromUrl(lastMemberLocationRef).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                        // A missing location node leaves every field empty,
                                                        // and the profile lookup is skipped too.
                                                        if (dataSnapshot.exists()) {
                                                            // The member id comes from the location node's
                                                            // parent key, not from the node itself: for a URL
                                                            // ending in .../M/E the profile read is
                                                            // publicUserProfileContent/M. This read runs
                                                            // alongside the coordinate display below.
                                                            mDatabase.child("publicUserProfileContent").child(dataSnapshot.getRef().getParent().getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                    if (dataSnapshot.exists()) {
                                                                        PublicUserProfile userData = dataSnapshot.getValue(PublicUserProfile.class);
                                                                        // The translated missing-phone text is used only
                                                                        // when the profile has no phone number.
                                                                        if (userData.getPhoneNumber() != null) {
                                                                            memberPhoneNumberValueTextView.setText(userData.getPhoneNumber());
                                                                        } else {
                                                                            memberPhoneNumberValueTextView.setText(translation_phoneNumberMissing);
                                                                        }

                                                                        String displayName;
                                                                        // A full name needs both parts. For example, first
                                                                        // "A", last "B" and vacancyID "12" give "A B (12)";
                                                                        // without vacancyID the result is "A B"; with either
                                                                        // name part null, the single name field is used
                                                                        // instead.
                                                                        if (userData.firstName != null && userData.lastName != null) {
                                                                            if (userData.vacancyID != null) {
                                                                                displayName = userData.firstName + " " + userData.lastName + " (" + userData.vacancyID + ")";
                                                                            } else {
                                                                                displayName = userData.firstName + " " + userData.lastName;
                                                                            }
                                                                        } else {
                                                                            displayName = userData.name;
                                                                        }
                                                                        displayNameValueTextView.setText(displayName);

                                                                    } else {
                                                                        // A location with no matching profile shows "-" as
                                                                        // the name, and the phone view is left as it was.
                                                                        displayNameValueTextView.setText("-");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCancelled(
                                                                        @NonNull DatabaseError databaseError) {
                                                                }
                                                            });

                                                            // Runs right after the profile read is started,
                                                            // without waiting for it, so coordinates and time
                                                            // are filled whether or not a profile exists.
                                                            LocationTime locationTimeMember = dataSnapshot.getValue(LocationTime.class);
                                                            latValueTextView.setText(locationTimeMember.getplaceLat().toString() + " (Lat)");
                                                            lonValueTextView.setText(locationTimeMember.getplaceLon().toString() + " (Lon)");

                                                            // Uses the user record loaded at the start of the
                                                            // chain, with both date and time in DateFormat.SHORT
                                                            // style for that locale.
                                                            lastSeenTimeValueTextView.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, locationTimeMember.gettime()));
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                                    }
                                                }
                                        );
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    }
            );
        }
    }
}
