/*
 * Shows a member's exposure categories, lets them open a defusing request and shares an exposure
 * report as plain text, all backed by the realtime database. onStart reads localization and then
 * terminology, and only then calls translateView. translateView loads the user, replaces the
 * English default labels, attaches the live exposure-count listener, attaches the defusing-request
 * listener when the user has a primary group, and runs the one-time research prompt. Both live
 * listeners are detached in onStop and onDestroy, and the onStart chain attaches them again. The
 * category buttons, the note editor and the share button all read the snapshots and user that this
 * chain leaves in fields.
 */
package net.valmerix.rb.exposure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.exposure.chemical.ExposureChemicalListActivity;
import net.valmerix.rb.exposure.occupationalaccident.ExposureOccupationalAccidentListActivity;
import net.valmerix.rb.exposure.smoke.ExposureSmokeListActivity;
import net.valmerix.rb.exposure.trauma.ExposureTraumaListActivity;
import net.valmerix.rb.exposure.water.ExposureWaterListActivity;
import net.valmerix.rb.models.ChemicalExposure;
import net.valmerix.rb.models.OccupationalaccidentExposure;
import net.valmerix.rb.models.SmokeExposure;
import net.valmerix.rb.models.TraumaExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.WaterExposure;
import net.valmerix.rb.research.ResearchMainActivity;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;

public class ExposureMainActivity extends BaseActivity {
    /**
     * Root reference of the database; every read and write in the activity is built from it with
     * child paths.
     */
    private DatabaseReference mDatabase;
    private Button smokeButton;
    private Button waterButton;
    private Button chemicalButton;
    private Button traumaButton;
    private Button occupationalAccidentButton;
    private SwitchMaterial defusingRequestSwitch;
    private ProgressBar shareProgressBar;
    private FloatingActionButton shareFAB;
    private LinearLayout createdAtLayout;
    private LinearLayout noteLayout;
    private LinearLayout supervisorLayout;
    private TextView defusingCreatedAt;
    private TextView defusingRequestNoteData;
    private TextView defusingRequestNoteTitle;
    private TextView defusingRequestSupervisorsData;
    private TextView defusingRequestSupervisorsTitle;
    /**
     * Null until translateView's read of users/<uid> returns. The click handlers check it before
     * reading fields such as primaryGroup and the subscription times.
     */
    private User user;
    /**
     * localization holds UI strings and terminology holds domain labels, both keyed by entry and
     * then by user.locale; onStart loads them. userExposure is the latest users exposure snapshot,
     * which the report reads.
     */
    private DataSnapshot terminology, localization, userExposure;
    /**
     * Latest CISMData snapshot for this user; the defusing listener writes it.
     */
    private DataSnapshot defusingRequestDataSnapshot;
    /**
     * Kept in fields so removeListeners can detach exactly these instances; both stay null until
     * translateView attaches them.
     */
    private ValueEventListener usersExposureListener, defusingRequestListener;
    /**
     * English defaults stay in use until translateView replaces them with localized text, so
     * dialogs or buttons shown before then read these values.
     */
    private String translation_wouldYouLikeToParticipateInResearchPrograms = "Would you like to participate in research programs?";
    private String translation_yes = "Yes";
    private String translation_no = "No";
    private String translation_smoke = "Smoke";
    private String translation_water = "Water";
    private String translation_chemical = "Chemical";
    private String translation_trauma = "Trauma";
    private String translation_occupationalAccident = "Occupational accident";
    private String translation_waitingForInstructors = "Waiting for instructors";
    private String translation_defusingRequestNotification = "This operation cannot be undone. CIMS supervisor will mark this request as completed.";
    private String translation_primaryGroupMissingNotification = "You have not defined your primary group!";
    private String translation_openDefusingSessionRequest = "Open defusing request";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up after setContentView, because findViewById searches the layout
        // it inflated.
        setContentView(R.layout.activity_exposure_main);
        smokeButton = findViewById(R.id.smokeButton);
        waterButton = findViewById(R.id.waterButton);
        chemicalButton = findViewById(R.id.chemicalButton);
        traumaButton = findViewById(R.id.traumaButton);
        occupationalAccidentButton = findViewById(R.id.occupationalAccidentButton);
        shareProgressBar = findViewById(R.id.shareProgressBar);
        createdAtLayout = findViewById(R.id.createdAtLayout);
        noteLayout = findViewById(R.id.noteLayout);
        supervisorLayout = findViewById(R.id.supervisorLayout);
        defusingRequestSwitch = findViewById(R.id.defusingRequestSwitch);
        defusingCreatedAt = findViewById(R.id.defusingCreatedAt);
        defusingRequestNoteData = findViewById(R.id.defusingRequestNoteData);
        defusingRequestNoteTitle = findViewById(R.id.defusingRequestNoteTitle);
        defusingRequestSupervisorsData = findViewById(R.id.defusingRequestSupervisorsData);
        defusingRequestSupervisorsTitle = findViewById(R.id.defusingRequestSupervisorsTitle);
        // Only the root reference is taken here; no data is read until onStart.
        this.mDatabase = BaseActivity.getDatabase().getReference();
        // The same switch is also set from code, by the defusing listener and by the dialog's
        // cancel action, so this handler has to tell user taps apart from those calls.
        defusingRequestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only during a user touch, so the setChecked calls made from
                // code never open the dialog again. Unchecking is ignored, so a request can only
                // be opened from here.
                if (buttonView.isPressed() && isChecked) {
                    // The user has not loaded yet, so the switch is turned back off and no request
                    // is made.
                    if (user == null) {
                        defusingRequestSwitch.setChecked(false);
                    } else if (user.primaryGroup!=null) {
                        // The request is written only when the dialog's Yes is pressed; until then
                        // the switch stays checked.
                        confirmDefusingRequestNotification();
                    } else {
                        // A request is stored under the primary group, so without one the switch
                        // is reset and the localized warning is shown.
                        defusingRequestSwitch.setChecked(false);
                        Snackbar.make(findViewById(android.R.id.content),translation_primaryGroupMissingNotification, Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        });
        // The share button is made visible in translateView, once the user has loaded.
        shareFAB = findViewById(R.id.shareFAB);
        shareFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report is built from the snapshots already held in fields, so no database
                // read happens on click.
                shareExposureData();
            }
        });
    }

    /**
     * Title and message are localization entries read under user.locale. The OK button has no
     * listener, so it only closes the dialog.
     */
    public void showPremiumLicenseNeededNotification() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(String.valueOf(localization.child("note").child(user.locale).getValue()))
                .setMessage(String.valueOf(localization.child("premiumOrStudentSubscriptionRequiredNotification").child(user.locale).getValue()))
                .setPositiveButton("OK", null)
                .show();
    }

    public void shareExposureData() {
        // The report is built on the calling thread, so the bar is shown and hidden within this
        // one call. getUserExposureReport also hides it at its end.
        shareProgressBar.setVisibility(View.VISIBLE);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getUserExposureReport());
        sendIntent.setType("text/plain");
        // A null title lets the system chooser use its own heading; the chooser is wrapped around
        // the text/plain send intent.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        shareProgressBar.setVisibility(View.INVISIBLE);
        startActivity(shareIntent);
    }

    /**
     * Asks the user to confirm before writing the defusing request; the dialog texts are the
     * localized values from translateView.
     */
    public void confirmDefusingRequestNotification() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_openDefusingSessionRequest)
                .setMessage(translation_defusingRequestNotification)
                .setPositiveButton(translation_yes, (dialogInterface, i) -> {
                    ServerValue timestamp = new ServerValue();
                    // Data record of the request: an empty note, which editNote can later change,
                    // and a server-side creation time.
                    Map<String,Object> defusingRequestMap = new HashMap<>();
                    defusingRequestMap.put("note","");
                    // ServerValue.TIMESTAMP is a placeholder that the database replaces with its
                    // own time in milliseconds on write, so the device clock does not decide
                    // createdAt.
                    defusingRequestMap.put("createdAt",ServerValue.TIMESTAMP);
                    // updateChildren writes only the keys in the map and leaves other children,
                    // such as supervisors, untouched. The defusing listener on this same path then
                    // sees the node exist and locks the switch.
                    mDatabase.child("CISMData").child(user.primaryGroup).child(getUid()).updateChildren(defusingRequestMap);
                    Map<String, Object> defusingRequestIdentificationMap = new HashMap<>();
                    // A second record under CISMUsers, with the same group and uid, carries only
                    // the creation time.
                    defusingRequestIdentificationMap.put("createdAt", ServerValue.TIMESTAMP);
                    mDatabase.child("CISMUsers").child(user.primaryGroup).child(getUid()).updateChildren(defusingRequestIdentificationMap);
                })
                .setNeutralButton(translation_cancel, (dialogInterface, i) -> defusingRequestSwitch.setChecked(false))
                .show();
    }

    /**
     * Loads the user once, then fills every label from the snapshots loaded in onStart. The order
     * matters: translations are set before the exposure listener, so its first callback labels the
     * buttons in the user's language.
     */
    public void translateView() {
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // This replaces the user on every onStart cycle, so fields read later, such as
                // primaryGroup and locale, reflect the latest stored profile.
                user = dataSnapshot.getValue(User.class);
                shareFAB.setVisibility(View.VISIBLE);
                // Every lookup takes an entry and then user.locale. For a missing entry getValue
                // returns null, and String.valueOf turns that into the text "null".
                translation_wouldYouLikeToParticipateInResearchPrograms = String.valueOf(localization.child("wouldYouLikeToParticipateInResearchPrograms").child(user.locale).getValue());
                translation_yes = String.valueOf(localization.child("yes").child(user.locale).getValue());
                translation_no = String.valueOf(localization.child("no").child(user.locale).getValue());
                // Category names come from terminology's exposureType entries, under the same keys
                // that the count listener, the launch methods and the report use for each
                // category.
                translation_smoke = String.valueOf(terminology.child("exposureType").child("-KF3M0a3Arg1itqIkLCq").child(user.locale).getValue());
                translation_water = String.valueOf(terminology.child("exposureType").child("-KF3MEF8T7204NtgHXuw").child(user.locale).getValue());
                translation_chemical = String.valueOf(terminology.child("exposureType").child("-KF3MrCaYr3uCdEFpNJW").child(user.locale).getValue());
                translation_trauma = String.valueOf(terminology.child("exposureType").child("-KF3N-ZO_Rf6cH-Pyhj_").child(user.locale).getValue());
                translation_occupationalAccident  = String.valueOf(terminology.child("exposureType").child("-KHYfb0R7sshZUTUxwWJ").child(user.locale).getValue());
                // The switch and the two section titles are set directly. The other strings are
                // only stored, because they are used later in dialogs and button labels.
                defusingRequestSwitch.setText(String.valueOf(localization.child("openDefusingSessionRequest").child(user.locale).getValue()));
                defusingRequestNoteTitle.setText(String.valueOf(localization.child("note").child(user.locale).getValue()));
                defusingRequestSupervisorsTitle.setText(String.valueOf(localization.child("instructors").child(user.locale).getValue()));
                translation_waitingForInstructors = String.valueOf(localization.child("waitingForInstructors").child(user.locale).getValue());
                translation_defusingRequestNotification = String.valueOf(localization.child("defusingRequestNotification").child(user.locale).getValue());
                translation_primaryGroupMissingNotification = String.valueOf(localization.child("primaryGroupMissingNotification").child(user.locale).getValue());
                translation_openDefusingSessionRequest = String.valueOf(localization.child("openDefusingSessionRequest").child(user.locale).getValue());
                translation_cancel = String.valueOf(localization.child("cancel").child(user.locale).getValue());
                attachUsersExposureListener();
                // The defusing request lives under the primary group, so without one there is no
                // path to listen on and the section keeps its layout defaults.
                if (user.primaryGroup != null){
                    setDefusingRequestListener();
                }
                // Runs last, so the prompt uses the translated yes, no and question texts.
                researchPermissionCheck();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Shows the research invitation at most once per member, with a marker stored under
     * appNotificationsSeenByMember.
     */
    public void researchPermissionCheck() {
        mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("researchPermission").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing marker means the prompt has not been shown before.
                if (!dataSnapshot.exists()) {
                    ServerValue timestamp = new ServerValue();
                    // The marker is written before the dialog is shown, so the prompt will not
                    // return whatever the user picks, even if they dismiss it.
                    mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("researchPermission").setValue(ServerValue.TIMESTAMP);
                    // The read returns asynchronously, and a dialog cannot be shown for an
                    // activity that is finishing, so the prompt is skipped then. The marker is
                    // still written, so it will not come back.
                    if (!isFinishing()){
                        new MaterialAlertDialogBuilder(ExposureMainActivity.this)
                                .setTitle(translation_wouldYouLikeToParticipateInResearchPrograms)
                                .setPositiveButton(translation_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Map<String, Object> map = new HashMap<>();
                                        // Consent is stored as a flag on the user record;
                                        // updateChildren leaves the rest of the profile as it is.
                                        map.put("researchPermissionGiven", true);
                                        mDatabase.child("users").child(getUid()).updateChildren(map);
                                        // Accepting also opens the research screen straight away.
                                        Intent intent = new Intent(ExposureMainActivity.this, ResearchMainActivity.class);
                                        startActivity(intent);
                                    }
                                }).setNeutralButton(translation_no, new DialogInterface.OnClickListener() {
                            // Declining writes nothing more; the seen marker written above is the
                            // only trace.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Opens the smoke list only for an active subscription: the last-seen time must be lower than
     * the subscription end. For example, lastSeenTime 100 and end 200 opens the list, while an end
     * of 100 or a missing end shows the notice.
     */
    public void smokeExposure(View view) {
        if (user!=null && user.premiumSubscriptionEndTime!= null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
            Intent intent = new Intent(this, ExposureSmokeListActivity.class);
            // The category key goes along so the list screen knows which category to use; it is
            // the key this class pairs with smoke everywhere.
            intent.putExtra("exposureKey","-KF3M0a3Arg1itqIkLCq");
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * Same subscription check as smokeExposure, opening the water list with the water key.
     */
    public void waterExposure(View view) {
        if (user!=null && user.premiumSubscriptionEndTime!= null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
            Intent intent = new Intent(this, ExposureWaterListActivity.class);
            intent.putExtra("exposureKey","-KF3MEF8T7204NtgHXuw");
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * Same subscription check, opening the chemical list with its key.
     */
    public void chemicalExposure(View view) {
        if (user!=null && user.premiumSubscriptionEndTime!= null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
            Intent intent = new Intent(this, ExposureChemicalListActivity.class);
            intent.putExtra("exposureKey","-KF3MrCaYr3uCdEFpNJW");
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * Same subscription check, opening the trauma list with its key.
     */
    public void traumaExposure(View view) {
        if (user!=null && user.premiumSubscriptionEndTime!= null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
            Intent intent = new Intent(this, ExposureTraumaListActivity.class);
            intent.putExtra("exposureKey","-KF3N-ZO_Rf6cH-Pyhj_");
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * Same subscription check, opening the occupational accident list with its key.
     */
    public void occupationalAccidentExposure(View view) {
        if (user!=null && user.premiumSubscriptionEndTime!= null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
            Intent intent = new Intent(this, ExposureOccupationalAccidentListActivity.class);
            intent.putExtra("exposureKey","-KHYfb0R7sshZUTUxwWJ");
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * The research screen has no subscription check, unlike the exposure categories.
     */
    public void researchClicked(View view) {
        Intent intent = new Intent(this, ResearchMainActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the generic editor on the note of this user's defusing request. The note row is only
     * made visible by the defusing listener, which is attached only when user.primaryGroup is set.
     */
    public void editNote(View view) {
        Intent intent = new Intent(ExposureMainActivity.this, GenericEditText.class);
        // The target is passed as a string. DatabaseReference.toString gives the full URL of the
        // location, so the editor can rebuild the reference from it.
        intent.putExtra("targetRef",mDatabase.child("CISMData").child(user.primaryGroup).child(getUid()).child("note").toString());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here as well covers the case where the activity is destroyed without having
        // stopped since its last start.
        removeListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The live listeners are dropped while the screen is hidden. onStart runs the load chain
        // again, which attaches new ones.
        removeListeners();
    }

    /**
     * Detaches from the same paths the listeners were added on. The defusing path needs
     * user.primaryGroup, so it is checked again here.
     */
    private void removeListeners() {
        if (this.usersExposureListener != null){
            this.mDatabase.child("usersExposure").child(getUid()).removeEventListener(this.usersExposureListener);
        }
        if (user != null && user.primaryGroup != null && defusingRequestListener != null){
            mDatabase.child("CISMData").child(user.primaryGroup).child(getUid()).removeEventListener(defusingRequestListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // localization is read first and terminology is read inside its callback, so both
        // snapshots are set before translateView uses them. Each read is single-shot; later
        // changes are picked up on the next start.
        this.mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                localization = dataSnapshot;
                mDatabase.child("terminology").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        terminology = dataSnapshot;
                        translateView();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onResume() {
        // Nothing is loaded here; all loading starts in onStart.
        super.onResume();
    }

    /**
     * Keeps the defusing section in step with this user's CISMData node, including supervisor
     * assignment and note changes made elsewhere.
     */
    public void setDefusingRequestListener() {
        defusingRequestListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                defusingRequestDataSnapshot = snapshot;
                // If the node exists, a request is open: the switch is locked checked so it cannot
                // be toggled off or opened twice, and the details are shown.
                if (defusingRequestDataSnapshot.exists()) {
                    defusingRequestSwitch.setEnabled(false);
                    defusingRequestSwitch.setChecked(true);
                    if (snapshot.child("createdAt").getValue()!=null) {
                        // createdAt is the server timestamp in milliseconds, shown as short date
                        // and time in the user's locale.
                        defusingCreatedAt.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, snapshot.child("createdAt").getValue(long.class)));
                    }
                    if (snapshot.child("note").getValue()!=null) {
                        defusingRequestNoteData.setText(String.valueOf(snapshot.child("note").getValue()));
                    }
                    // Supervisor display names are joined with commas. For example, two children
                    // named A and B give "A, B".
                    if (snapshot.child("supervisors").getValue()!=null) {
                        String supervisors = "";
                        for (DataSnapshot childSnapshot : snapshot.child("supervisors").getChildren()) {
                            // The length test decides whether a separator is needed, so the first
                            // name gets no leading comma.
                            if (supervisors.length() > 0) {
                                supervisors = supervisors + ", " + childSnapshot.child("displayName").getValue();
                            } else{
                                supervisors = String.valueOf(childSnapshot.child("displayName").getValue());
                            }
                        }
                        defusingRequestSupervisorsData.setText(supervisors);
                    } else {
                        // No supervisors yet, so the localized waiting text is shown with a
                        // warning sign in front.
                        String waitingForInstructors = "⚠️ " + translation_waitingForInstructors;
                        defusingRequestSupervisorsData.setText(waitingForInstructors);
                    }
                    createdAtLayout.setVisibility(View.VISIBLE);
                    noteLayout.setVisibility(View.VISIBLE);
                    supervisorLayout.setVisibility(View.VISIBLE);
                } else {
                    // No request node: the details are hidden and the switch is enabled and
                    // unchecked, so a new request can be opened.
                    createdAtLayout.setVisibility(View.GONE);
                    noteLayout.setVisibility(View.GONE);
                    supervisorLayout.setVisibility(View.GONE);
                    defusingRequestSwitch.setEnabled(true);
                    defusingRequestSwitch.setChecked(false);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        // This is the same path confirmDefusingRequestNotification writes to, so a new request
        // shows here right after it is confirmed.
        mDatabase.child("CISMData").child(user.primaryGroup).child(getUid()).addValueEventListener(defusingRequestListener);
    }

    /**
     * Keeps each category button labeled with the number of records the user has in that category,
     * and stores the snapshot for the report.
     */
    public void attachUsersExposureListener() {
        usersExposureListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Saved so getUserExposureReport can build the text without another read.
                userExposure = dataSnapshot;
                // The count is the number of direct children under the category key. For example,
                // three records under the smoke key and default labels give "Smoke (3)"; a missing
                // key gives a count of 0.
                smokeButton.setText(translation_smoke + " (" + dataSnapshot.child("-KF3M0a3Arg1itqIkLCq").getChildrenCount() + ")");
                waterButton.setText(translation_water + " (" + dataSnapshot.child("-KF3MEF8T7204NtgHXuw").getChildrenCount() + ")");
                chemicalButton.setText(translation_chemical + " (" + dataSnapshot.child("-KF3MrCaYr3uCdEFpNJW").getChildrenCount() + ")");
                traumaButton.setText(translation_trauma + " (" + dataSnapshot.child("-KF3N-ZO_Rf6cH-Pyhj_").getChildrenCount() + ")");
                occupationalAccidentButton.setText(translation_occupationalAccident + " (" + dataSnapshot.child("-KHYfb0R7sshZUTUxwWJ").getChildrenCount() + ")");
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        mDatabase.child("usersExposure").child(getUid()).addValueEventListener(usersExposureListener);
    }

    /**
     * Builds the shared text with one section per category. Each section opens with a *** heading
     * line, has one block per record ending in ___, and closes with ***. Fields that are missing
     * print as " - ".
     */
    public String getUserExposureReport() {
        String returnString = "";
        // The full report needs all four inputs and existing exposure data. With only the
        // translations and the user loaded, a no-results line is returned; otherwise the result is
        // an empty string.
        if (localization != null && terminology != null && user != null && userExposure != null && userExposure.exists()) {
            Iterable<DataSnapshot> userExposureIterator = userExposure.getChildren();
            for (DataSnapshot userExposureDataSnapshot : userExposureIterator){
                // The category is chosen by the menu field of its exposureType entry in
                // terminology, not by the key itself. A key with an unknown or missing menu
                // matches no case and is left out of the report.
                switch (String.valueOf(terminology.child("exposureType").child(userExposureDataSnapshot.getKey()).child("menu").getValue())){
                    case "smoke":
                        returnString = returnString + "***\n";
                        // The section heading is the localized category name.
                        returnString = returnString + terminology.child("exposureType").child("-KF3M0a3Arg1itqIkLCq").child(user.locale).getValue() + "\n";
                        returnString = returnString + "***\n\n";
                        Iterable<DataSnapshot> smokeExposureIterator = userExposureDataSnapshot.getChildren();
                        for (DataSnapshot smokeExposureDataSnapshot : smokeExposureIterator){
                            SmokeExposure smokeExposure = smokeExposureDataSnapshot.getValue(SmokeExposure.class);
                            String dateString;
                            if (smokeExposure.getCompletionDate()!=null) {
                                // completionDate holds seconds as a decimal string and is turned
                                // into milliseconds. For example, "12.5" gives 12500. A string
                                // that does not parse throws NumberFormatException.
                                long timeStamp = (long) ((Double.parseDouble(smokeExposure.getCompletionDate())) * 1000.0);
                                dateString = getLocalizedDate(user.locale, DateFormat.LONG, timeStamp);
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": " + dateString + "\n";
                            } else {
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": - \n";
                            }
                            if(smokeExposure.getRole()!=null) {
                                // role, exposureClass and protectionDevice are codes, turned into
                                // the user's language through the matching terminology tables.
                                returnString = returnString + localization.child("role").child(user.locale).getValue() + ": " + terminology.child("roles").child(String.valueOf(smokeExposure.getRole())).child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("role").child(user.locale).getValue() + ": - \n";
                            }
                            if(smokeExposure.getExposureClass()!=null) {
                                returnString = returnString + localization.child("exposureClassification").child(user.locale).getValue() + ": " + terminology.child("exposureClass").child(String.valueOf(smokeExposure.getExposureClass())).child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("exposureClassification").child(user.locale).getValue() + ": - \n";
                            }
                            if(smokeExposure.getProtectionDevice()!=null) {
                                returnString = returnString + localization.child("protectionDevice").child(user.locale).getValue() + ": " + terminology.child("protectionDevice").child(String.valueOf(smokeExposure.getProtectionDevice())).child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("protectionDevice").child(user.locale).getValue() + ": - \n";
                            }
                            if(smokeExposure.getExposureTime()!=null) {
                                returnString = returnString + localization.child("exposureTime").child(user.locale).getValue() + ": " + smokeExposure.getExposureTime() + "\n";
                            } else {
                                returnString = returnString + localization.child("exposureTime").child(user.locale).getValue() + ": - \n";
                            }
                            if(smokeExposure.getDiveTime()!=null) {
                                returnString = returnString + localization.child("diveTime").child(user.locale).getValue() + ": " + smokeExposure.getDiveTime() + "\n";
                            } else {
                                returnString = returnString + localization.child("diveTime").child(user.locale).getValue() + ": - \n";
                            }
                            if(smokeExposure.getCohbpct()!=null) {
                                // The CO labels come from app string resources, not from
                                // localization, so they follow the device language rather than
                                // user.locale.
                                returnString = returnString + getResources().getString(R.string.coHBPercent) + ": " + smokeExposure.getCohbpct() + "\n";
                            } else {
                                returnString = returnString + getResources().getString(R.string.coHBPercent) + ": - \n";
                            }
                            if(smokeExposure.getCoppm()!=null) {
                                returnString = returnString + getResources().getString(R.string.coPPM) + ": " + smokeExposure.getCoppm() + "\n";
                            } else {
                                returnString = returnString + getResources().getString(R.string.coPPM) + ": - \n";
                            }
                            // Only the exact values low, medium and high are translated; anything
                            // else, including null, prints as " - ".
                            if (smokeExposure.getLoadLevel()!=null && smokeExposure.getLoadLevel().equals("low")) {
                                returnString = returnString + localization.child("load").child(user.locale).getValue() + ": " + localization.child("low").child(user.locale).getValue() + "\n";
                            } else if (smokeExposure.getLoadLevel()!=null && smokeExposure.getLoadLevel().equals("medium")) {
                                returnString = returnString + localization.child("load").child(user.locale).getValue() + ": " + localization.child("medium").child(user.locale).getValue() + "\n";
                            } else if (smokeExposure.getLoadLevel()!=null && smokeExposure.getLoadLevel().equals("high")) {
                                returnString = returnString + localization.child("load").child(user.locale).getValue() + ": " + localization.child("high").child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("load").child(user.locale).getValue() + ": - \n";
                            }
                            if(smokeExposure.getAirConsumptionLitresPerMinute()!=null) {
                                // The value is followed by the unit string from resources.
                                returnString = returnString + localization.child("airConsumption").child(user.locale).getValue() + ": " + smokeExposure.getAirConsumptionLitresPerMinute() + " " + getResources().getString(R.string.lperminwithspace) + "\n";
                            } else {
                                returnString = returnString + localization.child("airConsumption").child(user.locale).getValue() + ": - \n";
                            }
                            // ___ ends one record; the closing *** after the loop ends the
                            // category.
                            returnString = returnString + "___\n";
                        }
                        returnString = returnString + "***\n";
                        break;
                    // Water records show date, class, dive time and maximum depth.
                    case "water":
                        returnString = returnString + "***\n";
                        returnString = returnString + terminology.child("exposureType").child("-KF3MEF8T7204NtgHXuw").child(user.locale).getValue() + "\n";
                        returnString = returnString + "***\n\n";
                        Iterable<DataSnapshot> waterExposureIterator = userExposureDataSnapshot.getChildren();
                        for (DataSnapshot waterExposureDataSnapshot : waterExposureIterator){
                            WaterExposure waterExposure = waterExposureDataSnapshot.getValue(WaterExposure.class);
                            String dateString;
                            if (waterExposure.getCompletionDate()!=null) {
                                long timeStamp = (long) ((Double.parseDouble(waterExposure.getCompletionDate())) * 1000.0);
                                dateString = getLocalizedDate(user.locale, DateFormat.LONG, timeStamp);
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": " + dateString + "\n";
                            } else {
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": - \n";
                            }
                            if(waterExposure.getExposureClass()!=null) {
                                returnString = returnString + localization.child("exposureClassification").child(user.locale).getValue() + ": " + terminology.child("exposureClass").child(String.valueOf(waterExposure.getExposureClass())).child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("exposureClassification").child(user.locale).getValue() + ": - \n";
                            }
                            if(waterExposure.getDiveTime()!=null) {
                                returnString = returnString + localization.child("diveTime").child(user.locale).getValue() + ": " + waterExposure.getDiveTime() + "\n";
                            } else {
                                returnString = returnString + localization.child("diveTime").child(user.locale).getValue() + ": - \n";
                            }
                            if(waterExposure.getMaxDepth()!=null) {
                                returnString = returnString + localization.child("maxDepth").child(user.locale).getValue() + ": " + waterExposure.getMaxDepth() + "\n";
                            } else {
                                returnString = returnString + localization.child("maxDepth").child(user.locale).getValue() + ": - \n";
                            }
                            returnString = returnString + "___\n";
                        }
                        returnString = returnString + "***\n";
                        break;
                    // Chemical records share the smoke fields up to dive time and add the hazard.
                    case "chemical":
                        returnString = returnString + "***\n";
                        returnString = returnString + terminology.child("exposureType").child("-KF3MrCaYr3uCdEFpNJW").child(user.locale).getValue() + "\n";
                        returnString = returnString + "***\n\n";
                        Iterable<DataSnapshot> chemicalExposureIterator = userExposureDataSnapshot.getChildren();
                        for (DataSnapshot chemicalExposureDataSnapshot : chemicalExposureIterator){
                            ChemicalExposure chemicalExposure = chemicalExposureDataSnapshot.getValue(ChemicalExposure.class);
                            String dateString;
                            if (chemicalExposure.getCompletionDate()!=null) {
                                long timeStamp = (long) ((Double.parseDouble(chemicalExposure.getCompletionDate())) * 1000.0);
                                dateString = getLocalizedDate(user.locale, DateFormat.LONG, timeStamp);
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": " + dateString + "\n";
                            } else {
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": - \n";
                            }
                            if(chemicalExposure.getExposureClass()!=null) {
                                returnString = returnString + localization.child("exposureClassification").child(user.locale).getValue() + ": " + terminology.child("exposureClass").child(String.valueOf(chemicalExposure.getExposureClass())).child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("exposureClassification").child(user.locale).getValue() + ": - \n";
                            }
                            if(chemicalExposure.getProtectionDevice()!=null) {
                                returnString = returnString + localization.child("protectionDevice").child(user.locale).getValue() + ": " + terminology.child("protectionDevice").child(String.valueOf(chemicalExposure.getProtectionDevice())).child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("protectionDevice").child(user.locale).getValue() + ": - \n";
                            }
                            if(chemicalExposure.getExposureTime()!=null) {
                                returnString = returnString + localization.child("exposureTime").child(user.locale).getValue() + ": " + chemicalExposure.getExposureTime() + "\n";
                            } else {
                                returnString = returnString + localization.child("exposureTime").child(user.locale).getValue() + ": - \n";
                            }
                            if(chemicalExposure.getDiveTime()!=null) {
                                returnString = returnString + localization.child("diveTime").child(user.locale).getValue() + ": " + chemicalExposure.getDiveTime() + "\n";
                            } else {
                                returnString = returnString + localization.child("diveTime").child(user.locale).getValue() + ": - \n";
                            }
                            if(chemicalExposure.getChemicalHazard()!=null) {
                                // The hazard code is translated through the terminology table
                                // named ova.
                                returnString = returnString + localization.child("chemicalHazard").child(user.locale).getValue() + ": " + terminology.child("ova").child(String.valueOf(chemicalExposure.getChemicalHazard())).child(user.locale).getValue() + "\n";
                            } else {
                                returnString = returnString + localization.child("chemicalHazard").child(user.locale).getValue() + ": - \n";
                            }
                            returnString = returnString + "___\n";
                        }
                        returnString = returnString + "***\n";
                        break;
                    // Trauma records show counts of deceased and injured plus any harassment
                    // types.
                    case "trauma":
                        returnString = returnString + "***\n";
                        returnString = returnString + terminology.child("exposureType").child("-KF3N-ZO_Rf6cH-Pyhj_").child(user.locale).getValue() + "\n";
                        returnString = returnString + "***\n\n";
                        Iterable<DataSnapshot> traumaExposureIterator = userExposureDataSnapshot.getChildren();
                        for (DataSnapshot traumaExposureDataSnapshot : traumaExposureIterator){
                            TraumaExposure traumaExposure = traumaExposureDataSnapshot.getValue(TraumaExposure.class);
                            String dateString;
                            if (traumaExposure.getCompletionDate()!=null) {
                                long timeStamp = (long) ((Double.parseDouble(traumaExposure.getCompletionDate())) * 1000.0);
                                dateString = getLocalizedDate(user.locale, DateFormat.LONG, timeStamp);
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": " + dateString + "\n";
                            } else {
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": - \n";
                            }
                            if(traumaExposure.getCasaultyCount()!=null) {
                                returnString = returnString + localization.child("deceased").child(user.locale).getValue() + ": " + traumaExposure.getCasaultyCount() + "\n";
                            } else {
                                returnString = returnString + localization.child("deceased").child(user.locale).getValue() + ": - \n";
                            }
                            if(traumaExposure.getNumberOfInjured()!=null) {
                                returnString = returnString + localization.child("injured").child(user.locale).getValue() + ": " + traumaExposure.getNumberOfInjured() + "\n";
                            } else {
                                returnString = returnString + localization.child("injured").child(user.locale).getValue() + ": - \n";
                            }
                            // Each harassment type adds a line only when it is true; false or
                            // missing adds nothing, unlike the other fields, which print " - ".
                            if(traumaExposure.getHarassmentPhysical()!=null && traumaExposure.getHarassmentPhysical()) {
                                returnString = returnString + localization.child("physical").child(user.locale).getValue() +"\n";
                            }
                            if(traumaExposure.getHarassmentPsychological()!=null && traumaExposure.getHarassmentPsychological()) {
                                returnString = returnString + localization.child("psychological").child(user.locale).getValue() +"\n";
                            }
                            if(traumaExposure.getHarassmentSexual()!=null && traumaExposure.getHarassmentSexual()) {
                                returnString = returnString + localization.child("sexual").child(user.locale).getValue() +"\n";
                            }
                            returnString = returnString + "___\n";
                        }
                        returnString = returnString + "***\n";
                        break;
                    // Occupational accident records show what happened, where, and where care was
                    // given.
                    case "occupationalAccident":
                        returnString = returnString + "***\n";
                        returnString = returnString + terminology.child("exposureType").child("-KHYfb0R7sshZUTUxwWJ").child(user.locale).getValue() + "\n";
                        returnString = returnString + "***\n\n";
                        Iterable<DataSnapshot> occupationalaccidentExposureIterator = userExposureDataSnapshot.getChildren();
                        for (DataSnapshot occupationalaccidentExposureDataSnapshot : occupationalaccidentExposureIterator){
                            OccupationalaccidentExposure occupationalaccidentExposure = occupationalaccidentExposureDataSnapshot.getValue(OccupationalaccidentExposure.class);
                            String dateString;
                            if (occupationalaccidentExposure.getCompletionDate()!=null) {
                                long timeStamp = (long) ((Double.parseDouble(occupationalaccidentExposure.getCompletionDate())) * 1000.0);
                                dateString = getLocalizedDate(user.locale, DateFormat.LONG, timeStamp);
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": " + dateString + "\n";
                            } else {
                                returnString = returnString + localization.child("date").child(user.locale).getValue() + ": - \n";
                            }
                            if(occupationalaccidentExposure.getAccidentDescription()!=null) {
                                // These three fields are free values printed through toString, not
                                // terminology codes, so they appear as entered.
                                returnString = returnString + localization.child("what").child(user.locale).getValue() + ": " + occupationalaccidentExposure.getAccidentDescription().toString() + "\n";
                            } else {
                                returnString = returnString + localization.child("what").child(user.locale).getValue() + ": - \n";
                            }
                            if(occupationalaccidentExposure.getAccidentLocation()!=null) {
                                returnString = returnString + localization.child("where").child(user.locale).getValue() + ": " + occupationalaccidentExposure.getAccidentLocation().toString() + "\n";
                            } else {
                                returnString = returnString + localization.child("where").child(user.locale).getValue() + ": - \n";
                            }
                            if(occupationalaccidentExposure.getHealthcareLocation()!=null) {
                                returnString = returnString + localization.child("healthcareLocation").child(user.locale).getValue() + ": " + occupationalaccidentExposure.getHealthcareLocation().toString() + "\n";
                            } else {
                                returnString = returnString + localization.child("healthcareLocation").child(user.locale).getValue() + ": - \n";
                            }
                            returnString = returnString + "___\n";
                        }
                        returnString = returnString + "***\n";
                        break;
                }
            }
        } else if (localization != null && terminology != null && user != null) {
            // Everything is loaded but the user has no exposure data, so the report is only the
            // localized no-results message.
            returnString = localization.child("noResultsMessage").child(user.locale).getValue() + "\n";
        }
        // Hidden here as well, so the bar is reset even if this method is called outside
        // shareExposureData.
        shareProgressBar.setVisibility(View.INVISIBLE);
        return returnString;
    }
}
