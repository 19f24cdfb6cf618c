/*
 * Shows one group's name, description, leader and the current user's membership state, and lets
 * the user join directly or send a join request. onCreate takes the group's database URL from the
 * intent and starts loading the user's locale. onResume then reads the group at that URL, fills
 * the text fields, calls enrichLeader, and reads the user's entry under members to decide which
 * button is enabled. groupKey is set once the group loads and is then used by the leader listener,
 * both button actions and the listener cleanup in onStop and onDestroy, so all of these depend on
 * the group read having succeeded. Label and dialog strings start as English defaults and are
 * overwritten by translateView once localized values arrive.
 */
package net.valmerix.rb.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Group;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupOverview extends BaseActivity {

    private DatabaseReference mDatabase;
    private TextView nameValueTextView;
    private TextView membershipStatusTextView;
    private TextView descriptionValueTextView;
    private TextView leaderTitleTextView;
    private TextView leaderTextView;
    private Button requestToJoinButton;
    private Button joinGroupButton;
    /**
     * Holds the one leader listener currently attached under leaders/groupKey, so enrichLeader can
     * replace it and onStop and onDestroy can detach it. It stays null until the group has loaded,
     * which is also when groupKey is first set.
     */
    private ChildEventListener mLeaderListener;

    private Group group;
    /**
     * Full database URL taken from the intent's groupRef extra; onResume resolves it with
     * getReferenceFromUrl, so the extra must be present before the activity resumes.
     */
    private String groupRef;

    private String groupKey;

    // translation
    private User user;

    /**
     * Default texts used until translateView replaces them. Each one is read at the moment it is
     * shown, so a translation that arrives after the status label is set or the dialog is opened
     * does not change what is already on screen.
     */
    private String note = "Note";
    private String requestToJoinSentNotification = "Request to join group sent";
    private String translation_youAreMembertNotification = "You are a member";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_overview);

        mDatabase = getDatabase().getReference();

        nameValueTextView = findViewById(R.id.nameValueTextView);
        membershipStatusTextView = findViewById(R.id.membershipStatusTextView);
        descriptionValueTextView = findViewById(R.id.descriptionValueTextView);
        leaderTitleTextView = findViewById(R.id.leaderTitleTextView);
        leaderTextView = findViewById(R.id.leaderTextView);
        requestToJoinButton = findViewById(R.id.requestToJoinButton);
        joinGroupButton = findViewById(R.id.joinGroupButton);

        // get user's locale and set translation
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get User object and use the values to update the UI
                user = dataSnapshot.getValue(User.class);
                if (user != null && user.locale != null) {
                    translateView();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Get the group details from the Bundle
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupRef = extras.getString("groupRef");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference mLinkedRef = database.getReferenceFromUrl(groupRef);
        // Reads the group once per resume, so returning to the screen refreshes the name,
        // description, leader and button states.
        mLinkedRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                group = dataSnapshot.getValue(Group.class);
                // A URL pointing at no group data leaves the screen unfilled and groupKey unset,
                // so the join actions and the leader listener have no key to work with.
                if (group == null) {
                    return;
                }
                // Must be assigned before enrichLeader, which builds the leaders path from it. The
                // same key names the group's child under members, joinRequests and usersGroups.
                groupKey = dataSnapshot.getKey(); // store the group key for leader lookup
                // update UI
                enrichLeader();
                nameValueTextView.setText(group.getName());
                descriptionValueTextView.setText(group.getDescription());
                // determine if user is a member of the group
                mDatabase.child("members").child(dataSnapshot.getKey()).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                            // show message of already joined and disable buttons if user is a member
                            if (dataSnapshot.exists()) {
                                membershipStatusTextView.setText(translation_youAreMembertNotification);
                                requestToJoinButton.setEnabled(false);
                                joinGroupButton.setEnabled(false);
                            } else {
                                // hide message otherwise
                                membershipStatusTextView.setText("");
                                // set button enabled state
                                if (group.getPrivacyType().equals("public")) {
                                    // Public groups allow a direct join, so only joinGroupButton
                                    // is enabled. Invite-only groups enable only the request
                                    // button. Any other privacy type leaves both buttons in
                                    // whatever state they already had.
                                    requestToJoinButton.setEnabled(false);
                                    joinGroupButton.setEnabled(true);
                                } else if (group.getPrivacyType().equals("inviteonly")) {
                                    requestToJoinButton.setEnabled(true);
                                    joinGroupButton.setEnabled(false);
                                }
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

    /**
     * Attaches a child listener to leaders/groupKey. Each child key is taken as a user id, that
     * user's public profile is read once, and the formatted name is written to leaderTextView.
     * With several leaders, each arriving profile overwrites the label, so the last reply is the
     * one shown. Any listener left from an earlier resume is removed first, so repeated onResume
     * calls do not stack listeners.
     */
    private void enrichLeader() {
        // This local shadows the field of the same name; the field still holds the previous
        // listener until the swap at the end of the method.
        ChildEventListener mLeaderListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                mDatabase.child("publicUserProfileContent").child(dataSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Get PublicUserProfile object and use the values to update the UI
                        if (dataSnapshot.exists()) {
                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);

                            String name;
                            // First and last name are joined, with the vacancy id in parentheses
                            // when set. For example, first Kim, last Park and vacancy 7 give "Kim
                            // Park (7)". If either name part is missing, the single name field is
                            // used instead.
                            if ( publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null ) {
                                if ( publicUserProfile.getVacancyID() != null ) {
                                    name = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                } else {
                                    name = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }
                            } else {
                                name = publicUserProfile.getName();
                            }
                            leaderTextView.setText(name);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {}

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {}

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {}

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };

        // Uses the field, which still holds the listener from the previous call, before it is
        // replaced below.
        if (this.mLeaderListener != null) {
            mDatabase.child("leaders").child(groupKey).removeEventListener(this.mLeaderListener);
        }
        mDatabase.child("leaders").child(groupKey).addChildEventListener(mLeaderListener);
        this.mLeaderListener = mLeaderListener;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Remove leader value event listener
        if (mLeaderListener != null) {
            // groupKey is non-null here whenever mLeaderListener is, because the listener is only
            // created after groupKey has been set.
            mDatabase.child("leaders").child(groupKey).removeEventListener(mLeaderListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Same removal as in onStop. The field is not cleared in onStop, so this runs again with
        // the same listener when the activity is destroyed.
        if (mLeaderListener != null) {
            mDatabase.child("leaders").child(groupKey).removeEventListener(mLeaderListener);
        }
    }

    /**
     * Both click handlers take a View, the signature android:onClick needs, and only forward to
     * the write methods.
     */
    public void requestToJoinButtonClick(View view) {
        writeRequestToJoinGroup();
    }

    public void joinGroupButtonClick(View view) {
        joinGroup();
    }

    /**
     * Issues three setValue writes without waiting on them: membership under members, the group
     * under the user's usersGroups, and the group key as primaryGroup, which replaces any earlier
     * primary group. finish() runs without waiting for the writes to complete.
     */
    public void joinGroup() {
        // Add user to members table and assign groups
        mDatabase.child("members").child(groupKey).child(getUid()).setValue(true);
        mDatabase.child("usersGroups").child(getUid()).child(groupKey).setValue(true);
        // make this group the user's primary group
        mDatabase.child("users").child(getUid()).child("primaryGroup").setValue(groupKey);
        // close this activity
        finish();
    }

    /**
     * Records the request under joinRequests and also adds the group to the user's usersGroups, so
     * the user's group list gains the group before any approval. The dialog uses whichever title
     * and message translateView has stored by now, and its OK button only dismisses it.
     */
    public void writeRequestToJoinGroup() {
        // Add user to joinRequests table
        mDatabase.child("joinRequests").child(groupKey).child(getUid()).setValue(true);
        mDatabase.child("usersGroups").child(getUid()).child(groupKey).setValue(true);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(note)
                .setMessage(requestToJoinSentNotification)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Issues six independent one-shot reads from localization/<key>/<locale>. Three set view texts
     * directly; the other three replace the string fields that the status label and the request
     * dialog read later. String.valueOf turns a missing value into the text "null", which is then
     * shown as is.
     */
    private void translateView() {

        mDatabase.child("localization").child("requestToJoin").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                requestToJoinButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("joinGroup").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                joinGroupButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("leader").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                leaderTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                note = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("requestToJoinSentNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                requestToJoinSentNotification = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("youAreMembertNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_youAreMembertNotification = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

}
