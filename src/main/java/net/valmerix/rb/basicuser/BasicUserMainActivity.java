/*
 * Shows a signed-in basic user's buildings as a live list, each with a count of overdue safety
 * items, and lets the user add a building or open its details and rooms. Startup runs in order:
 * onCreate wires the views and a sign-out listener, then onStart attaches listeners, stamps the
 * visit time and reads the user record once. The list adapter is created only after that read,
 * because alarm counting relies on the loaded user's last-seen time. A second, live listener on
 * the same record re-translates the screen and refreshes the free-trial banner, and onStop
 * detaches what onStart attached.
 */
package net.valmerix.rb.basicuser;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.authentication.WelcomeActivity;
import net.valmerix.rb.building.BuildingDetailsActivity;
import net.valmerix.rb.building.RoomsActivity;
import net.valmerix.rb.models.User;
import net.valmerix.rb.settings.LanguageActivity;
import net.valmerix.rb.storage.VideoPlayerUriActivity;
import net.valmerix.rb.support.BaseActivity;

/**
 * Stays on screen only while a user is signed in and has a record under users; otherwise it routes
 * to the welcome screen and clears the task.
 */
public class BasicUserMainActivity extends BaseActivity {

    /**
     * Root of the realtime database; every path this class reads or writes starts here.
     */
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * Created once in onCreate, added in onStart and removed in onStop, so there is never more
     * than one registration.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Filled by the one-time read in onStart and used for alarm counts and the language prompt,
     * while userData below follows every live change.
     */
    private User user;

    private TextView freeTrialTextView;
    private TextView noDataMessage;
    private Button newBuildingButton;
    private Button settingsButton;

    /**
     * Rebuilt on each onStart by startUserListener and detached in onStop, so each start holds
     * exactly one live registration.
     */
    private ValueEventListener mUserListener;
    private User userData;

    /**
     * Set from the launching intent; when true the settings button is hidden.
     */
    private Boolean arrivedFromProfessionalView = false;

    /**
     * English defaults used until translateView replaces them with localized strings; the dialog
     * reads whichever value is current when it opens.
     */
    private String translation_newBuildingNameQuestion = "What is the name of this new building?";
    private String translation_freeTrial = "Free trial";
    private String translation_save = "Save";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_user_main);

        // check if opened from professional section -> yes then remove settings button
        Bundle extras = getIntent().getExtras();
        // The extra is optional, so a plain launch keeps the default of false.
        if (extras != null) {
            arrivedFromProfessionalView = extras.getBoolean("arrivedFromProfessionalView");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setStackFromEnd(false);
        // Reverse layout without stack-from-end draws the last query child at the top, so newer
        // push keys, which sort by creation time, appear first.
        linearLayoutManager.setReverseLayout(true);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows are redrawn in place on each live update.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(linearLayoutManager);

        mDatabase = getDatabase().getReference();
        // Keeps the whole localization subtree synced locally, so the many single-value reads in
        // translateView and the trial banner can be answered from the cache.
        mDatabase.child("localization").keepSynced(true);

        // Initialize views
        freeTrialTextView = findViewById(R.id.freeTrialTextView);
        noDataMessage = findViewById(R.id.noDataMessage);
        newBuildingButton = findViewById(R.id.newBuildingButton);
        settingsButton = findViewById(R.id.settingsButton);

        // check if professional view -> remove settings button from main screen
        if (arrivedFromProfessionalView) {
            // remove settings button for professional view
            settingsButton.setVisibility(View.GONE);
        } else {
            // show it for normal view
            settingsButton.setVisibility(View.VISIBLE);
        }

        // Return to the welcome screen if the user is not authenticated
        mAuthListener = firebaseAuth -> {
            // Fires whenever the auth state changes, including right after registration, so a
            // session that is already signed out is redirected at once.
            if (firebaseAuth.getCurrentUser() == null) {
                // User is signed out
                Intent loginIntent = new Intent(BasicUserMainActivity.this, WelcomeActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to this
                // screen after sign-out.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();
            }
        };
    }

    /**
     * Builds a Firebase list adapter over usersBuildings for the current uid; the lifecycle owner
     * makes it start and stop listening with this activity, so no manual listener calls are
     * needed.
     */
    protected RecyclerView.Adapter newAdapter() {

        // Set up FirebaseRecyclerAdapter with the Query
        SnapshotParser<DataSnapshot> parser = snapshot -> snapshot;
        // An identity parser hands each raw building snapshot to onBindViewHolder, so nested rooms
        // and components stay readable without a model class.
        FirebaseRecyclerOptions<DataSnapshot> options =
                new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                        .setQuery(mDatabase.child("usersBuildings").child(getUid()), parser)
                        .setLifecycleOwner(this)
                        .build();

        // Each row shows the building name, an alarm badge when counts exist, and two buttons that
        // pass database references as strings to the next screen.
        return new FirebaseRecyclerAdapter<DataSnapshot, UserBuildingViewHolder>(options) {
            @Override
            public UserBuildingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new UserBuildingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_basic_user_main, parent, false));
            }

            @Override
            protected void onBindViewHolder(UserBuildingViewHolder viewHolder, int position,
                                            final DataSnapshot buildingSnapshot) {
                DataSnapshot buildingData = buildingSnapshot;
                // Counting happens on every bind from the snapshot already in hand, so the badge
                // tracks live data without extra reads.
                Integer buildingAlarmCount = buildingAlarmCount(buildingData);
                String buildingName = String.valueOf(buildingData.child("name").getValue());

                // Bind the data to viewHolder
                viewHolder.title.setText(buildingName);

                // A zero count hides the badge entirely instead of showing 0, so only buildings
                // that need attention show a tappable alarm.
                if (buildingAlarmCount > 0) {
                    viewHolder.alarmButton.setText(String.valueOf(buildingAlarmCount));
                    viewHolder.alarmButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.alarmButton.setVisibility(View.GONE);
                }

                // The building reference is passed as a full URL string; the receiving screen has
                // to rebuild the reference from it.
                viewHolder.editButton.setOnClickListener(view -> {
                    // launch building details activity with building reference as attribute
                    final Intent intent = new Intent(BasicUserMainActivity.this, BuildingDetailsActivity.class);
                    intent.putExtra("buildingRef", buildingSnapshot.getRef().toString());
                    startActivity(intent);
                });

                // Opens the building's rooms node, the same target used right after a new building
                // is created.
                viewHolder.alarmButton.setOnClickListener(view -> {
                    // launch rooms activity with rooms reference as attribute
                    final Intent intent = new Intent(BasicUserMainActivity.this, RoomsActivity.class);
                    intent.putExtra("roomsRef", buildingSnapshot.child("rooms").getRef().toString());
                    startActivity(intent);
                });
            }

            // Called after each batch of updates from the database, so the empty-state message
            // stays correct when the last building goes away.
            @Override
            public void onDataChanged() {
                // If there are no buildings, show the welcome message.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // The adapter is bound to the activity lifecycle and resumes listening on each start
        // by itself, so it is only created once.
        if (mRecycler.getAdapter() != null) {
            return;
        }
        // Only reached on the first successful user read, because onStart runs again after each
        // return to this screen.
        final RecyclerView.Adapter adapter = newAdapter();
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Registration order matters here: the sign-out watch comes first, then the visit stamp, then
     * the live user listener, then the one-time user read.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Watch the Firebase sign-in state
        FirebaseAuth.getInstance().addAuthStateListener(mAuthListener);
        // Update the lastSeenTime with server timestamp
        mDatabase.child("users").child(getUid()).child("lastSeenTime").setValue(ServerValue.TIMESTAMP);

        // Start listening for real time data changes - like translations
        startUserListener();

        // A one-time read that gates the screen: an existing record loads the list and
        // housekeeping, a missing record sends the user to the welcome screen.
        Query userQuery = mDatabase.child("users").child(getUid());
        userQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get user value
                if (dataSnapshot.exists()) {
                    // Stored before the adapter is attached, so every later bind finds
                    // user.lastSeenTime set.
                    user = dataSnapshot.getValue(User.class);

                    // set attached adapter
                    attachRecyclerViewAdapter();

                    // additional data check
                    Map<String, Object> updateMap;
                    updateMap = new HashMap<>();
                    // Merged with updateChildren, so the other fields of the user record are left
                    // untouched.
                    updateMap.put("isANDROIDUser", true);

                    mDatabase.child("users").child(getUid()).updateChildren(updateMap);

                    // A failed token fetch is dropped silently; on success the token is stored as
                    // a key under usersFCMTokens, so each device's token appears once and several
                    // devices can coexist.
                    FirebaseMessaging.getInstance().getToken()
                            .addOnCompleteListener(task -> {
                                if (!task.isSuccessful()) {
                                    return;
                                }

                                // Get new FCM registration token
                                String token = task.getResult();

                                // Add token to firebase
                                mDatabase.child("usersFCMTokens").child(getUid()).child(token).setValue(true);
                            });

                    // start processing guidance notification
                    processGuidanceNotifications();
                } else {
                    // Same cleared-task redirect as the sign-out listener, for a signed-in account
                    // that has no user record.
                    Intent loginIntent = new Intent(BasicUserMainActivity.this, WelcomeActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(loginIntent);
                    finish();
                }
            }

            // Errors leave the screen as it is, with no list attached.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Re-translates the screen and decides the trial banner on every change to the user record,
     * including the lastSeenTime stamp written just before in onStart.
     */
    public void startUserListener() {
        // Start listening for real time data changes
        mUserListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get user data and use the values to update the UI
                if (dataSnapshot.exists()) {
                    // Kept apart from user so live changes do not alter the snapshot the alarm
                    // counts were based on.
                    userData = dataSnapshot.getValue(User.class);

                    // translate fields
                    translateView();

                    // free trial text field
                    if (userData.basicSubscriptionEndTime == null
                            && userData.signUpTime != null
                            && userData.lastSeenTime != null
                            && userData.signUpTime + getBasicUserTrialPeriod() > userData.lastSeenTime) {
                        // The banner shows only with no subscription end time and while the trial
                        // is still running at the last visit; for example, with signUpTime 1000
                        // and a trial period of 500 it shows while lastSeenTime is below 1500.
                        mDatabase.child("localization").child("freeTrial").child(userData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Also cached in the field, although only this banner uses it.
                                translation_freeTrial = String.valueOf(dataSnapshot.getValue());
                                String freeTrialTextTranslated = translation_freeTrial + ": ";

                                // The end date is the same sum tested above, sign-up time plus
                                // trial period, formatted for the user's locale.
                                String endDate = getLocalizedDate(userData.locale, 3, userData.signUpTime + getBasicUserTrialPeriod());
                                freeTrialTextTranslated = freeTrialTextTranslated + endDate;

                                freeTrialTextView.setText(freeTrialTextTranslated);
                                freeTrialTextView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                    } else {
                        // Also hides a banner shown earlier, once a subscription end time appears
                        // or the trial runs out.
                        freeTrialTextView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Attached to the same users path that onStop later removes it from; the paths must match
        // or the listener would stay attached.
        mDatabase.child("users").child(getUid()).addValueEventListener(mUserListener);
    }

    /**
     * Only the auth and user listeners need manual removal; the adapter stops listening by itself
     * through its lifecycle owner.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            FirebaseAuth.getInstance().removeAuthStateListener(mAuthListener);
        }
        if (mUserListener != null) {
            mDatabase.child("users").child(getUid()).removeEventListener(mUserListener);
        }
    }

    // Guidance notifications
    public void processGuidanceNotifications() {
        // Shows at most one guidance item per call, in a fixed order: the language prompt first,
        // then the intro video on a later start. Each marker is written before anything is shown,
        // so neither item repeats even if the user dismisses it.
        Query notificationSeenQuery = mDatabase.child("appNotificationsSeenByMember").child(getUid());
        notificationSeenQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // 1. Do language verification
                if (!dataSnapshot.child("languageVerification").exists()) {
                    mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("languageVerification").setValue(ServerValue.TIMESTAMP);
                    // Only English-locale users get the prompt; others just get the marker set.
                    // The isFinishing check keeps a dialog from opening on an activity that is
                    // closing.
                    if (user.locale.equals("en") && !isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BasicUserMainActivity.this);
                        builder.setTitle("Confirm your language, please")
                                .setMessage("English, German, French, Portuguese, Spanish, Swedish or Finnish")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK, open language selection
                                        Intent language = new Intent(BasicUserMainActivity.this, LanguageActivity.class);
                                        startActivity(language);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else if (!dataSnapshot.child("basicUserIntro").exists()) {
                    // Reached only on a start after the language marker already exists.
                    mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("basicUserIntro").setValue(ServerValue.TIMESTAMP);
                    if (!isFinishing()) {
                        Uri videoUri = Uri.parse("android.resource://net.valmerix.rb/2131886080");
                        Intent play = new Intent(BasicUserMainActivity.this, VideoPlayerUriActivity.class);
                        play.putExtra("fileUriString", videoUri.toString());
                        startActivity(play);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Asks for a building name in a dialog that cannot be dismissed by tapping outside, so it is
     * closed only through Save or Cancel.
     */
    public void buildingClick(View view) {
        final EditText input = new EditText(BasicUserMainActivity.this);
        input.requestFocus();
        new MaterialAlertDialogBuilder(BasicUserMainActivity.this)
                .setTitle(translation_newBuildingNameQuestion)
                .setMessage(null)
                .setCancelable(false)
                .setView(input)
                .setPositiveButton(translation_save, (dialog, which) -> {
                    // An empty name just closes the dialog and writes nothing.
                    if (input.getText().toString().length() > 0) {
                        String buildingName = input.getText().toString();

                        // push() makes a unique key on the client, so the new building's path is
                        // known before the write reaches the server.
                        String buildingkey = mDatabase.child("usersBuildings").child(getUid()).push().getKey();
                        Map<String, Object> postValues = new HashMap<>();
                        postValues.put("name", buildingName);
                        postValues.put("createdAt", ServerValue.TIMESTAMP);
                        // Stores only the name and a server-side creation time; the rooms node
                        // does not exist yet and is referenced below by path alone.
                        mDatabase.child("usersBuildings").child(getUid()).child(buildingkey).setValue(postValues);

                        dialog.dismiss();
                        // Launch the Rooms activity with rooms reference as attribute
                        DatabaseReference newBuilding = mDatabase.child("usersBuildings").child(getUid()).child(buildingkey).child("rooms").getRef();
                        // Goes straight to the new building's rooms, with the same extra key that
                        // the alarm button uses.
                        final Intent intent = new Intent(this, RoomsActivity.class);
                        intent.putExtra("roomsRef", newBuilding.toString());
                        startActivity(intent);
                    } else {
                        dialog.dismiss();
                    }
                }).setNeutralButton(translation_cancel, (dialog, which) -> dialog.cancel()).create().show();
    }

    public void settingsClick(View view) {
        startActivity(new Intent(BasicUserMainActivity.this, BasicUserSettingsActivity.class));
    }

    // CALCULATE NUMBER OF ALARMS
    private Integer buildingAlarmCount(DataSnapshot buildingSnapshot) {
        // Returns the number of overdue or unscheduled items across all rooms; each safety
        // component can add up to three, for inspection, backup power and lifecycle. Times are
        // compared with user.lastSeenTime, so the count is relative to the start of this visit.
        Integer count = 0;
        // A building with no rooms returns 0 without entering the loops.
        if (buildingSnapshot.child("rooms").hasChildren()) {
            for (DataSnapshot room : buildingSnapshot.child("rooms").getChildren()) {
                for (DataSnapshot safetyComponent : room.child("safetyComponents").getChildren()) {
                    // Load inspection schedule
                    if (safetyComponent.child("lastInspection").getValue(Long.class) != null && safetyComponent.child("inspectionIntervalDays").getValue(Long.class) != null) {
                        // calculate next inspection time
                        Long lastInspectionTime = safetyComponent.child("lastInspection").getValue(Long.class);
                        // The interval is in days and is turned into milliseconds with long
                        // arithmetic because the Long operand is unboxed; for example, 30 days
                        // gives 2,592,000,000 ms, added to the last inspection time.
                        Long inspectionDuration = safetyComponent.child("inspectionIntervalDays").getValue(Long.class) * 24 * 60 * 60 * 1000;
                        Long nextInspectionTime = lastInspectionTime + inspectionDuration;

                        // count overdue inspection
                        if (nextInspectionTime < user.lastSeenTime)
                            count++;
                    } else {
                        // A component without both a last inspection and an interval counts as an
                        // alarm, so unscheduled equipment is flagged.
                        count++;
                    }

                    // Load schedule for backup power replacement (if added)
                    if (safetyComponent.child("backupPowerReplacementIntervalDays").getValue(Long.class) != null) {
                        // Backup power is checked only when a replacement interval exists; once it
                        // exists, a missing last replacement counts as overdue.
                        if (safetyComponent.child("lastBackupPowerReplacement").getValue(Long.class) != null) {
                            // calculate next backup power replacement time
                            Long lastBackupPowerReplacementTime = safetyComponent.child("lastBackupPowerReplacement").getValue(Long.class);
                            // Same day-to-millisecond step as the inspection interval.
                            Long backupPowerReplacementDuration = safetyComponent.child("backupPowerReplacementIntervalDays").getValue(Long.class) * 24 * 60 * 60 * 1000;
                            Long nextBackupPowerReplacementTime = lastBackupPowerReplacementTime + backupPowerReplacementDuration;

                            // count overdue backup power replacement
                            if (nextBackupPowerReplacementTime < user.lastSeenTime)
                                count++;
                        } else {
                            count++;
                        }
                    }

                    // ALARM FOR LIFECYCLE EXPIRATION DATE
                    if (safetyComponent.child("lifecycleExpirationExists").exists()) {
                        // Only tested when the lifecycleExpirationExists flag child is present;
                        // with the flag but no expiration value, the component still counts as one
                        // alarm.
                        if (safetyComponent.child("lifecycleExpiration").getValue(Long.class) != null) {
                            Long lifecycleExpirationTime = safetyComponent.child("lifecycleExpiration").getValue(Long.class);

                            // count if the expiration date has passed
                            if (lifecycleExpirationTime < user.lastSeenTime)
                                count++;
                        } else {
                            count++;
                        }
                    }
                }
            }
        }
        // The total is boxed, and onBindViewHolder compares it with 0 to decide whether the badge
        // shows.
        return count;
    }

    // translates all text fields in main activity
    private void translateView() {
        // Six separate one-time reads, one per localized string, all for userData.locale; three
        // set view text directly and three update the dialog strings that buildingClick reads
        // later.
        mDatabase.child("localization").child("settings").child(userData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                settingsButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("basicUserMainDashboardWelcomeMessagev2").child(userData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("newBuilding").child(userData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                newBuildingButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Stored, not shown, because the new-building dialog is built fresh on each click from the
        // current field values.
        mDatabase.child("localization").child("newBuildingNameQuestion").child(userData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_newBuildingNameQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("save").child(userData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_save = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("cancel").child(userData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Holds the row's views, looked up once per inflated row, so binding only sets text,
     * visibility and click handlers.
     */
    public static class UserBuildingViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public Button editButton;
        public Button alarmButton;

        /**
         * The ids must match the item_basic_user_main layout inflated in onCreateViewHolder.
         */
        public UserBuildingViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            editButton = itemView.findViewById(R.id.editButton);
            alarmButton = itemView.findViewById(R.id.alarmButton);
        }
    }
}
