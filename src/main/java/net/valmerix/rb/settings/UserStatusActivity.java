/*
 * Lets the signed-in user view and change their own availability status and, for leaders and
 * co-leaders, shows live counts of their primary group's members for each status. onResume reads
 * the user record once, then loads translated labels and checks leadership in parallel. After the
 * "permanent" label arrives, a Realtime Database listener on the user's public profile keeps the
 * radio buttons, end-time text and checkbox in sync. Click handlers, the checkbox and the
 * date-then-time picker chain write status fields to that same profile node. onStop removes every
 * listener registered here.
 */
package net.valmerix.rb.settings;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.group.GroupMemberAvailabilityActivity;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class UserStatusActivity extends BaseActivity {

    /**
     * Root Realtime Database reference; every path in this class is built from it with child().
     */
    private DatabaseReference mDatabase;
    private FirebaseFirestore firestoreDB;
    /**
     * Loaded in onResume and null until that first read returns; translateView,
     * checkLeadershipStatus and both listeners read locale and primaryGroup from it.
     */
    private User user;

    /**
     * Registered by setPublicUserProfileListener once the translations are under way, and removed
     * in onStop through mPublicUserProfileReference.
     */
    private ValueEventListener mPublicUserProfileListener;
    private DatabaseReference mPublicUserProfileReference;
    private PublicUserProfile publicUserProfileData;

    /**
     * Watches members/<primaryGroup>; assigned only once the user is found to be a leader or
     * co-leader, so it stays null for everyone else.
     */
    private ValueEventListener mGroupMemberListener;
    /**
     * Firestore registrations for the four status counters; all four are replaced together each
     * time the membership snapshot changes.
     */
    private ListenerRegistration availableGroupMemberRegistration;
    private ListenerRegistration notAvailableGroupMemberRegistration;
    private ListenerRegistration sickGroupMemberRegistration;
    private ListenerRegistration vacationingGroupMemberRegistration;

    /**
     * Date chosen in the date picker, held until the time picker's callback builds the end
     * timestamp; mMonth is zero-based like Calendar.MONTH.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    private LinearLayout statusValidUntilLayout;
    private RadioButton availableButton;
    private RadioButton notAvailableButton;
    private RadioButton sickButton;
    private RadioButton vacationingButton;
    private Button statusValidUntilButton;
    private CheckBox permanentCheckBox;

    private LinearLayout leadershipLayout;
    private TextView groupStatusTextView;
    private Button availableMembersButton;
    private Button notAvailableMembersButton;
    private Button sickMembersButton;
    private Button vacationingMembersButton;

  // localized texts:
    private String translation_statusValidUntil = "Status valid until";
    /**
     * English defaults that translateView overwrites; the counters and the end-time text use
     * whatever value these hold when their callbacks run.
     */
    private String translation_available = "Available";
    private String translation_notAvailable = "Not available";
    private String translation_sick = "Sick";
    private String translation_vacationing = "Vacationing";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_status);

        mDatabase = getDatabase().getReference();
        firestoreDB = FirebaseFirestore.getInstance();
        // Same node as publicUserProfileContent/<uid> written by every status update below, so
        // each write here comes back through the profile listener.
        mPublicUserProfileReference = mDatabase.child("publicUserProfileContent").child(getUid());

        statusValidUntilLayout = findViewById(R.id.statusValidUntilLayout);
        availableButton = findViewById(R.id.availableButton);
        notAvailableButton = findViewById(R.id.notAvailableButton);
        sickButton = findViewById(R.id.sickButton);
        vacationingButton = findViewById(R.id.vacationingButton);
        statusValidUntilButton = findViewById(R.id.statusValidUntilButton);
        permanentCheckBox = findViewById(R.id.permanentCheckBox);

        leadershipLayout = findViewById(R.id.leadershipLayout);
        groupStatusTextView = findViewById(R.id.groupStatusTextView);
        availableMembersButton = findViewById(R.id.availableMembersButton);
        notAvailableMembersButton = findViewById(R.id.notAvailableMembersButton);
        sickMembersButton = findViewById(R.id.sickMembersButton);
        vacationingMembersButton = findViewById(R.id.vacationingMembersButton);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Removes only the listeners that were actually created; a field that is still null means
        // that stage never ran.
        if (mPublicUserProfileListener != null) {
            mPublicUserProfileReference.removeEventListener(mPublicUserProfileListener);
        }

        // mGroupMemberListener is set only after the leadership check, which itself runs only once
        // user has loaded, so user is non-null on this path.
        if (mGroupMemberListener != null && user.primaryGroup != null) {
            mDatabase.child("members").child(user.primaryGroup).removeEventListener(mGroupMemberListener);
        }

        // The Firestore counters are removed separately, since they are not attached to a database
        // reference.
        removeStatusRegistrations();
    }

    /** Removes the four status count listeners. */
    private void removeStatusRegistrations() {
        // Each registration is null until startGroupMemberStatusListeners first runs, hence the
        // separate checks.
        if (availableGroupMemberRegistration != null) {
            availableGroupMemberRegistration.remove();
        }
        if (notAvailableGroupMemberRegistration  != null) {
            notAvailableGroupMemberRegistration.remove();
        }
        if (sickGroupMemberRegistration != null) {
            sickGroupMemberRegistration.remove();
        }
        if (vacationingGroupMemberRegistration  != null) {
            vacationingGroupMemberRegistration.remove();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-shot read of users/<uid> on each resume. Translation and the leadership check both
        // need user.locale or user.primaryGroup, so they start only inside this callback; if the
        // read is cancelled, neither runs and the labels stay in English.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
                checkLeadershipStatus();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    // After the user's locale has been loaded, the public profile listener is set, which provides the data to populate the field.
    // (Needed because method "translateView" runs asynch)
    public void setPublicUserProfileListener() {
        // listen for changes to public user profile data:
        mPublicUserProfileListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing profile node leaves every control as it is; a present one is fully
                // re-rendered on each change.
                if (dataSnapshot.exists()) {
                    // get the dataSnapshot of the user and deserialize into PublicUserProfile object:
                    publicUserProfileData = dataSnapshot.getValue(PublicUserProfile.class);
                    if (publicUserProfileData.userStatus != null) {
                        // get the user's status valid until time and format to local date and time:
                        if (publicUserProfileData.statusEndTime != null) {
                            // statusEndTime is stored in seconds and multiplied by 1000 for the
                            // formatter, which takes milliseconds; for example a stored 90 becomes
                            // 90000 ms.
                            statusValidUntilButton.setText(translation_statusValidUntil +
                                    " (" + getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, (publicUserProfileData.statusEndTime * 1000) ) + ")");
                            permanentCheckBox.setChecked(false);
                        } else {
                            // A status without an end time counts as permanent, so the box is
                            // ticked and no date is shown.
                            statusValidUntilButton.setText(translation_statusValidUntil);
                            permanentCheckBox.setChecked(true);
                        }

                        // set the appropriate button in the group to 'checked':
                        switch (publicUserProfileData.userStatus) {
                            case "available":
                                // "available" never carries an end time, since
                                // availableButtonClick deletes it, so the validity row is hidden.
                                statusValidUntilLayout.setVisibility(View.INVISIBLE);
                                availableButton.setChecked(true);
                                notAvailableButton.setChecked(false);
                                sickButton.setChecked(false);
                                vacationingButton.setChecked(false);
                                break;
                            case "not_available":
                                statusValidUntilLayout.setVisibility(View.VISIBLE);
                                availableButton.setChecked(false);
                                notAvailableButton.setChecked(true);
                                sickButton.setChecked(false);
                                vacationingButton.setChecked(false);
                                break;
                            case "sick":
                                statusValidUntilLayout.setVisibility(View.VISIBLE);
                                availableButton.setChecked(false);
                                notAvailableButton.setChecked(false);
                                sickButton.setChecked(true);
                                vacationingButton.setChecked(false);
                                break;
                            case "vacationing":
                                statusValidUntilLayout.setVisibility(View.VISIBLE);
                                availableButton.setChecked(false);
                                notAvailableButton.setChecked(false);
                                sickButton.setChecked(false);
                                vacationingButton.setChecked(true);
                                break;
                        }
                    } else {
                        // No status at all: nothing is selected and the validity row is hidden.
                        statusValidUntilLayout.setVisibility(View.INVISIBLE);
                        availableButton.setChecked(false);
                        notAvailableButton.setChecked(false);
                        sickButton.setChecked(false);
                        vacationingButton.setChecked(false);
                        permanentCheckBox.setChecked(false);
                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mPublicUserProfileReference.addValueEventListener(mPublicUserProfileListener);
    }

    private void translateView() {
        // Each label is read from localization/<key>/<locale>. The seven reads are independent and
        // may complete in any order; a missing value is rendered as the text "null" by
        // String.valueOf.
        mDatabase.child("localization").child("available").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The translated text is both shown on the radio button and kept for the member
                // counter labels.
                availableButton.setText(String.valueOf(dataSnapshot.getValue()));
                translation_available = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("notAvailable").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                notAvailableButton.setText(String.valueOf(dataSnapshot.getValue()));
                translation_notAvailable = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("sick").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                sickButton.setText(String.valueOf(dataSnapshot.getValue()));
                translation_sick = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("vacationing").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                vacationingButton.setText(String.valueOf(dataSnapshot.getValue()));
                translation_vacationing = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Only stored, not shown; the profile listener places it on statusValidUntilButton.
        mDatabase.child("localization").child("statusValidUntil").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_statusValidUntil = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("groupStatus").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The group status heading is shown directly and has no stored copy.
                groupStatusTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The profile listener is started from this callback, so the profile cannot render before
        // this label is set. The other reads are not awaited and may still be in flight.
        mDatabase.child("localization").child("permanent").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                permanentCheckBox.setText(String.valueOf(dataSnapshot.getValue()));
                // set the public profile listener once the "permanent" translation is loaded:
                setPublicUserProfileListener();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    // SET A CERTAIN STATUS MANUALLY
    public void availableButtonClick(View view) {
        // Putting null in an updateChildren map deletes that child, so "available" always clears
        // any end time. The activity then closes.
        ServerValue serverValue = new ServerValue();
        Map<String, Object> updates = new HashMap<>();
        updates.put("userStatus", "available");
        updates.put("statusUpdatedAt", serverValue.TIMESTAMP);
        updates.put("statusEndTime", null);
        mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(updates);
        finish();
    }
    /**
     * Unlike "available", this keeps any existing statusEndTime and leaves the activity open. The
     * profile listener then shows the validity row, where an end time can be chosen.
     */
    public void notAvailableButtonClick(View view) {
        ServerValue serverValue = new ServerValue();
        Map<String, Object> updates = new HashMap<>();
        updates.put("userStatus", "not_available");
        updates.put("statusUpdatedAt", serverValue.TIMESTAMP);
        mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(updates);
    }
    /**
     * Same write pattern as notAvailableButtonClick with the "sick" value; the activity stays
     * open.
     */
    public void sickButtonClick(View view) {
        ServerValue serverValue = new ServerValue();
        Map<String, Object> updates = new HashMap<>();
        updates.put("userStatus", "sick");
        updates.put("statusUpdatedAt", serverValue.TIMESTAMP);
        mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(updates);
    }
    /**
     * Same write pattern with the "vacationing" value; the activity stays open.
     */
    public void vacationingButtonClick(View view) {
        ServerValue serverValue = new ServerValue();
        Map<String, Object> updates = new HashMap<>();
        updates.put("userStatus", "vacationing");
        updates.put("statusUpdatedAt", serverValue.TIMESTAMP);
        mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(updates);
    }

    public void onPermanentCheckboxClicked(View view) {
        // isChecked() already reflects the state after the click, so true means the user just
        // ticked "permanent".
        if (permanentCheckBox.isChecked()) {
            // Set the status to permanent by simply removing the statusEndTime from db:
            ServerValue serverValue = new ServerValue();
            Map<String, Object> updates = new HashMap<>();
            updates.put("statusEndTime", null);
            updates.put("statusUpdatedAt", serverValue.TIMESTAMP);
            mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(updates);
            finish();
        } else {
            // if the user has manually unchecked the permanent checkbox they need to define an end time: (this gets stored in getTime())
            permanentCheckBox.setChecked(true);
            editUserStatusValidUntilDialog();
        }
    }
    public void selectUserStatusEndTime(View view) {
        // Opens the same date-then-time picker chain as unticking the permanent box.
        editUserStatusValidUntilDialog();
    }

    public void clearStatusButtonClick(View view) {
        ServerValue serverValue = new ServerValue();
        Map<String, Object> updates = new HashMap<>();
        // Deletes both the status and its end time; the profile listener would then clear all
        // buttons, but the activity closes straight after.
        updates.put("userStatus", null);
        updates.put("statusEndTime", null);
        updates.put("statusUpdatedAt", serverValue.TIMESTAMP);
        mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(updates);
        finish();
    }


    // PICKER DIALOG FOR THE USER STATUS TIMES
    public void editUserStatusValidUntilDialog() {
        // init calendar
        final Calendar c = Calendar.getInstance();
        // The date picker opens on today's date.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // when we got the date we start time picker dialog
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    // The date is saved in the fields first, because the time picker's callback
                    // reads mYear, mMonth and mDay rather than its own arguments.
                    getTime();
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    public void getTime() {
        final Calendar c = Calendar.getInstance();
        // The time picker opens on the current hour and minute.
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // The final false argument selects the 12-hour clock layout.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                (view, hourOfDay, minute) -> {
                    // WE GOT THE DATE AND TIME
                    Calendar calendar = Calendar.getInstance();

                    // Generate a timestamp or a UNIX epoch time (seconds since UNIX epoch, Jan. 1st 1970) for the ACTUAL local user time:
                    calendar.set(mYear, mMonth, mDay, hourOfDay, minute);
                    // Integer division drops the milliseconds: 90,500 ms becomes 90 seconds. The
                    // profile listener multiplies by 1000 to display it.
                    Long userStatusEndTimestamp = calendar.getTimeInMillis() / 1000L;

                    // Store the user status validUntil timestamp in db:
                    ServerValue serverValue = new ServerValue();
                    Map<String, Object> updates = new HashMap<>();
                    updates.put("statusEndTime", userStatusEndTimestamp);
                    updates.put("statusUpdatedAt", serverValue.TIMESTAMP);
                    mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(updates);

                    // The write is issued before closing; updateChildren completes asynchronously,
                    // and nothing here waits for it.
                    finish();

                }, mHour, mMinute, false);
        timePickerDialog.show();
    }


    // SHOW PRIMARYGROUP MEMBERS
    public void showAvailableMembers(View view) {
        startMemberStatusActivity("available");
    }
    public void showNotAvailableMembers(View view) {
        startMemberStatusActivity("not_available");
    }
    public void showSickMembers(View view) {
        startMemberStatusActivity("sick");
    }
    public void showVacationingMembers(View view) {
        startMemberStatusActivity("vacationing");
    }
    /**
     * The statusKey values are the same strings stored in userStatus and used in the Firestore
     * queries, so all three must stay in step.
     */
    public void startMemberStatusActivity(String status) {
        Intent intent = new Intent(this, GroupMemberAvailabilityActivity.class);
        intent.putExtra("statusKey", status);
        startActivity(intent);
    }


    // CALCULATE THE GROUPSTATUS COUNTERS
    public void checkLeadershipStatus() {
        // if user is leader or co-leader -> show the group status section and start the counters
        if (user.primaryGroup != null) {
            // Leaders are checked first and co-leaders only if that read finds nothing. Only a hit
            // on either shows the section and starts the counters; a user in neither list gets no
            // counters.
            mDatabase.child("leaders").child(user.primaryGroup).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        leadershipLayout.setVisibility(View.VISIBLE);
                        startGroupMemberStatusListeners();
                    } else {
                        mDatabase.child("coleaders").child(user.primaryGroup).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    leadershipLayout.setVisibility(View.VISIBLE);
                                    startGroupMemberStatusListeners();
                                }
                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) { }
                        });
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });
        }
    }

    public void startGroupMemberStatusListeners() {
        // AVAILABLE STATUS COUNTER ----------------------------------------------------------------
        mGroupMemberListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Query availableStatusQuery = firestoreDB.collection("publicUserProfileData").whereArrayContains("groups", user.primaryGroup).
                        whereEqualTo("userStatus", "available");
                // The four snapshot queries filter by group tag and status only; the hasChild
                // check against the "members" snapshot is what restricts counts to real members.
                // The snapshot is captured per onDataChange, so each membership change replaces
                // the four Firestore listeners; the previous registrations are removed first.
                removeStatusRegistrations();
                // value is null when the query fails; the label then keeps its previous text.
                availableGroupMemberRegistration = availableStatusQuery.addSnapshotListener((value, error) -> {
                    if (value == null) {
                        return;
                    }
                    // Example: if the query returns three profiles and only two of their ids are
                    // keys under members/<group>, the label reads "Available (2)".
                    Integer count = 0;
                    for(QueryDocumentSnapshot document : value) {
                        // count only users that are actual members of the group
                        if (dataSnapshot.hasChild(document.getId())) {
                            count++;
                        }
                    }
                    availableMembersButton.setText(translation_available + " (" + count + ")");
                });



                // NOT_AVAILABLE STATUS COUNTER ------------------------------------------------------------
                Query notAvailableStatusQuery = firestoreDB.collection("publicUserProfileData").whereArrayContains("groups", user.primaryGroup).
                        whereEqualTo("userStatus", "not_available");
                // Same counting as the available counter, for "not_available".
                notAvailableGroupMemberRegistration = notAvailableStatusQuery.addSnapshotListener((value, error) -> {
                    if (value == null) {
                        return;
                    }
                    Integer count = 0;
                    for(QueryDocumentSnapshot document : value) {
                        // count only users that are actual members of the group
                        if (dataSnapshot.hasChild(document.getId())) {
                            count++;
                        }
                    }
                    notAvailableMembersButton.setText(translation_notAvailable + " (" + count + ")");
                });


                // SICK STATUS COUNTER ---------------------------------------------------------------
                Query sickStatusQuery = firestoreDB.collection("publicUserProfileData").whereArrayContains("groups", user.primaryGroup).
                        whereEqualTo("userStatus", "sick");
                // Same counting, for "sick".
                sickGroupMemberRegistration = sickStatusQuery.addSnapshotListener((value, error) -> {
                    if (value == null) {
                        return;
                    }
                    Integer count = 0;
                    for(QueryDocumentSnapshot document : value) {
                        // count only users that are actual members of the group
                        if (dataSnapshot.hasChild(document.getId())) {
                            count++;
                        }
                    }
                    sickMembersButton.setText(translation_sick + " (" + count + ")");
                });

                // Vacationing STATUS COUNTER ---------------------------------------------------------------
                Query vacationingStatusQuery = firestoreDB.collection("publicUserProfileData").whereArrayContains("groups", user.primaryGroup).
                        whereEqualTo("userStatus", "vacationing");
                // Same counting, for "vacationing".
                vacationingGroupMemberRegistration = vacationingStatusQuery.addSnapshotListener((value, error) -> {
                    if (value == null) {
                        return;
                    }
                    Integer count = 0;
                    for(QueryDocumentSnapshot document : value) {
                        // count only users that are actual members of the group
                        if (dataSnapshot.hasChild(document.getId())) {
                            count++;
                        }
                    }
                    vacationingMembersButton.setText(translation_vacationing + " (" + count + ")");
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) { }
        };
        // The path uses user.primaryGroup, which checkLeadershipStatus has already checked for
        // null before this method is called.
        mDatabase.child("members").child(user.primaryGroup).addValueEventListener(mGroupMemberListener);
    }
}
