/*
 * Lets a user define one exposure alarm rule for a group and stores it in the Firebase Realtime
 * Database under groupExposureAlarmRules/<groupKey>. onCreate hides the form sections and reads
 * the current user, and that user's locale then drives translateView's label lookups. Picking an
 * exposure type in GenericSelectExposureTypeActivity comes back through onActivityResult, which
 * sets ruleCalculationType and shows the matching input section. The radio handlers change the
 * time window and switch between the two time-based calculations. saveButtonClicked checks the
 * fields of the current calculation type, builds a map whose keys depend on that type, pushes it
 * as a new child and closes the screen.
 */
package net.valmerix.rb.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericSelectExposureTypeActivity;

/**
 * Uses getDatabase() and getUid() from BaseActivity; every read and write goes through paths under
 * the root reference taken from getDatabase().
 */
public class GroupExposureAlarmRuleCreate extends BaseActivity {


    /**
     * Root reference of the database; users, localization, terminology and groupExposureAlarmRules
     * are all reached as children of it.
     */
    private DatabaseReference mDatabase;

    private TextView newAlarm;
    private TextView whenThisExposureTitle;
    private TextView inTimeTitle;
    private RadioButton yearRadioButton;
    private RadioButton monthRadioButton;
    private LinearLayout countOnlyLayout;
    private EditText countOnlyCountValue;
    private RadioGroup ruleCalculationTypeSelection;
    private RadioButton timeThresholdCountButton;
    private RadioButton totalExposureTimeButton;
    private LinearLayout timeThresholdCountLayout;
    private EditText timeThresholdCountHours;
    private EditText timeThresholdCountMinutes;
    private EditText timeThresholdCountCount;
    private LinearLayout totalExposureTimeLayout;
    private EditText totalExposureTimeHours;
    private EditText totalExposureTimeMinutes;
    private LinearLayout timeLayout;
    private Button exposuretypeSelectionButton;
    private Button saveButton;

    /**
     * Target group from the launching intent's "groupKey" extra; stays null when the extra or the
     * whole extras bundle is missing, and then saveButtonClicked writes nothing and keeps the
     * screen open.
     */
    private String groupKey;
    /**
     * One of "countOnly", "timeThresholdCount" or "totalExposureTime"; it is assigned only by
     * onActivityResult and the two calculation radio handlers, and saveButtonClicked picks its
     * branch and the stored keys from it.
     */
    private String ruleCalculationType;
    /**
     * Defaults to the same value yearButtonClicked sets, 365 × 24 × 60 × 60 × 1000 =
     * 31,536,000,000 ms, so the window is that length unless the month button is clicked.
     */
    private Long exposureRuleTimeWindowMillis = 31536000000L;

    /**
     * Null until the users read started in onCreate returns; translateView and the exposure type
     * name lookup both need its locale.
     */
    private User user;
    /**
     * Key returned by the exposure type picker; saved as "exposureType" and used to look up the
     * type's display name.
     */
    private String exposureTypeKey;

    /**
     * Request code passed to startActivityForResult in selectExposureType and matched in
     * onActivityResult.
     */
    final static int PICK_EXPOSURE_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");

        }

        // Taken before setContentView; the order does not matter here because no view is touched
        // until the reads below return.
        mDatabase = getDatabase().getReference();

        setContentView(R.layout.activity_group_exposure_alarm_rule_create);

        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        newAlarm = (TextView) findViewById(R.id.newAlarm);
        whenThisExposureTitle = (TextView) findViewById(R.id.whenThisExposureTitle);
        exposuretypeSelectionButton = (Button) findViewById(R.id.exposuretypeSelectionButton);
        inTimeTitle = (TextView) findViewById(R.id.inTimeTitle);
        yearRadioButton = (RadioButton) findViewById(R.id.yearRadioButton);
        monthRadioButton = (RadioButton) findViewById(R.id.monthRadioButton);
        countOnlyLayout = (LinearLayout) findViewById(R.id.countOnlyLayout);
        countOnlyCountValue = (EditText) findViewById(R.id.countOnlyCountValue);
        ruleCalculationTypeSelection = (RadioGroup) findViewById(R.id.ruleCalculationTypeSelection);
        timeThresholdCountButton = (RadioButton) findViewById(R.id.timeThresholdCountButton);
        totalExposureTimeButton = (RadioButton) findViewById(R.id.totalExposureTimeButton);
        timeThresholdCountLayout = (LinearLayout) findViewById(R.id.timeThresholdCountLayout);
        timeThresholdCountHours = (EditText) findViewById(R.id.timeThresholdCountHours);
        timeThresholdCountMinutes = (EditText) findViewById(R.id.timeThresholdCountMinutes);
        timeThresholdCountCount = (EditText) findViewById(R.id.timeThresholdCountCount);
        totalExposureTimeLayout = (LinearLayout) findViewById(R.id.totalExposureTimeLayout);
        totalExposureTimeHours = (EditText) findViewById(R.id.totalExposureTimeHours);
        totalExposureTimeMinutes = (EditText) findViewById(R.id.totalExposureTimeMinutes);
        saveButton = (Button) findViewById(R.id.saveButton);

        // Every section after the type button stays hidden until an exposure type has been picked,
        // which keeps the form from being filled before ruleCalculationType is known.
        timeLayout.setVisibility(View.GONE);
        countOnlyLayout.setVisibility(View.GONE);
        ruleCalculationTypeSelection.setVisibility(View.GONE);
        timeThresholdCountLayout.setVisibility(View.GONE);
        totalExposureTimeLayout.setVisibility(View.GONE);


        // One-off read of users/<uid>; translateView is called from its callback instead of
        // directly because every lookup it starts is keyed by user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Get user value
                        user = dataSnapshot.getValue(User.class);
                        translateView();
                    }

                    // On a failed read user stays null, the labels keep their layout text and
                    // onActivityResult skips the exposure type name lookup.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, and cancelled picks, leave the form unchanged.
        if (requestCode == PICK_EXPOSURE_TYPE) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // The picker is expected to put the chosen key in the "exposureTypeKey" extra of
                // the result intent.
                exposureTypeKey = data.getStringExtra("exposureTypeKey");

                // Handle different exposure types differently
                if (exposureTypeKey.equals("-KF3N-ZO_Rf6cH-Pyhj_") || exposureTypeKey.equals("-KHYfb0R7sshZUTUxwWJ")){
                    // Exposure types that are only counted
                    ruleCalculationType = "countOnly";

                    // Only the single count field is needed for this type, so the calculation
                    // choice and both time sections are hidden.
                    countOnlyLayout.setVisibility(View.VISIBLE);
                    ruleCalculationTypeSelection.setVisibility(View.GONE);
                    timeThresholdCountLayout.setVisibility(View.GONE);
                    totalExposureTimeLayout.setVisibility(View.GONE);

                }else {
                    // Everything else
                    ruleCalculationType = "timeThresholdCount";

                    // Every other type offers the choice between a time threshold count and total
                    // exposure time, and starts on timeThresholdCount, also when picked again.
                    countOnlyLayout.setVisibility(View.GONE);
                    ruleCalculationTypeSelection.setVisibility(View.VISIBLE);
                    // setChecked does not run timeThresholdCountButtonClicked, so
                    // ruleCalculationType and the two section visibilities are set directly here
                    // to match the checked button.
                    timeThresholdCountButton.setChecked(true);
                    timeThresholdCountLayout.setVisibility(View.VISIBLE);
                    totalExposureTimeLayout.setVisibility(View.GONE);

                }

                // The save button is shown once a type is known, which is the point from which
                // ruleCalculationType is set.
                saveButton.setVisibility(View.VISIBLE);


                // The button label is replaced with the exposure type's name in the user's locale;
                // this needs user, which is only set once the user read in onCreate has
                // returned, so until then the label is left as it is.
                if (user != null) {
                    // Display name lives at terminology/exposureType/<key>/<locale>.
                    DatabaseReference disasterRef = mDatabase.child("terminology/exposureType").child(exposureTypeKey).child(user.locale);
                    disasterRef.addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    // translateView also writes this button with the "select"
                                    // label; both reads are asynchronous, so whichever callback
                                    // runs last decides the text.
                                    exposuretypeSelectionButton.setText(String.valueOf(dataSnapshot.getValue()));

                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                }




                // The year/month choice is shown only after a type is picked; the window value is
                // already valid because of its default.
                timeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the exposure type picker; the answer arrives in onActivityResult under
     * PICK_EXPOSURE_TYPE.
     */
    public void selectExposureType(View view){
        Intent intent = new Intent(this, GenericSelectExposureTypeActivity.class);
        startActivityForResult(intent, PICK_EXPOSURE_TYPE);
    }

    /**
     * Same value as the field default: 365 days in milliseconds.
     */
    public void yearButtonClicked(View view){
        exposureRuleTimeWindowMillis = 31536000000L;
    }

    public void monthButtonClicked(View view){
        // 31 × 24 × 60 × 60 × 1000 = 2,678,400,000 ms.
        exposureRuleTimeWindowMillis = 2678400000L;
    }

    /**
     * Switches to counting by time threshold; only the threshold section (hours, minutes, count)
     * stays visible, and only its fields are validated and saved.
     */
    public void timeThresholdCountButtonClicked(View view){
        ruleCalculationType = "timeThresholdCount";
        timeThresholdCountLayout.setVisibility(View.VISIBLE);
        totalExposureTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to a total time limit; only the hours and minutes of the total section are
     * validated and saved.
     */
    public void totalExposureTimeButtonClicked(View view){
        ruleCalculationType = "totalExposureTime";
        timeThresholdCountLayout.setVisibility(View.GONE);
        totalExposureTimeLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Each branch checks its required fields in screen order and focuses the first empty one,
     * showing no message and writing nothing. Every stored rule carries createdBy, createdAt,
     * ruleCalculationType, exposureType and exposureRuleTimeWindowMillis plus the fields of its
     * calculation type.
     */
    public void saveButtonClicked(View view){


        // Validate form
        if(ruleCalculationType.equals("countOnly")){

            // Only emptiness is checked; the text is parsed as an int below.
            if (TextUtils.isEmpty(countOnlyCountValue.getText())) {
                countOnlyCountValue.requestFocus();
            }else{

                Map<String, Object> cop = new HashMap<>();
                // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with
                // its own time when the value is written, so createdAt does not depend on the
                // device clock.
                ServerValue SV = new ServerValue();

                cop.put("createdBy", getUid());
                cop.put("createdAt", SV.TIMESTAMP);
                cop.put("ruleCalculationType", ruleCalculationType);
                cop.put("exposureRuleTimeWindowMillis",exposureRuleTimeWindowMillis );
                cop.put("exposureType", exposureTypeKey);
                // Stored as an Integer, unlike the millisecond values, which are Longs.
                cop.put("countOnlyCount", Integer.parseInt(countOnlyCountValue.getText().toString()));

                if(groupKey != null) {
                    //add a new rule
                    mDatabase.child("groupExposureAlarmRules").child(groupKey).push().setValue(cop);
                    // finish() is called right after setValue without waiting for the write to
                    // complete.
                    finish();
                }



            }


        }else if(ruleCalculationType.equals("timeThresholdCount")){
            // Validate form
            if (TextUtils.isEmpty(timeThresholdCountHours.getText())) {
                timeThresholdCountHours.requestFocus();
            }else if (TextUtils.isEmpty(timeThresholdCountMinutes.getText())) {
                timeThresholdCountMinutes.requestFocus();
            }else if (TextUtils.isEmpty(timeThresholdCountCount.getText())) {
                timeThresholdCountCount.requestFocus();
            }else {

                Map<String, Object> cop = new HashMap<>();

                // Hours and minutes are turned into milliseconds, for example 1 h and 30 min gives
                // (1 × 60 + 30) × 60 × 1000 = 5,400,000 ms; long arithmetic keeps large hour
                // values from overflowing int.
                Long timeThreshold = (Long.parseLong(timeThresholdCountHours.getText().toString()) * 60 + Long.parseLong(timeThresholdCountMinutes.getText().toString())) * 60 * 1000;

                ServerValue SV = new ServerValue();
                cop.put("createdBy", getUid());
                cop.put("createdAt", SV.TIMESTAMP);

                cop.put("ruleCalculationType", ruleCalculationType);
                cop.put("exposureType", exposureTypeKey);
                cop.put("exposureRuleTimeWindowMillis", exposureRuleTimeWindowMillis);
                // The threshold count is how many times the time threshold must be reached; it is
                // stored alongside the threshold itself.
                cop.put("timeThresholdCountCount", Integer.parseInt(timeThresholdCountCount.getText().toString()));
                cop.put("timeThresholdCountTimeMillis", timeThreshold);

                if(groupKey != null) {
                    //add a new rule
                    mDatabase.child("groupExposureAlarmRules").child(groupKey).push().setValue(cop);
                    finish();
                }


            }
        }else if (ruleCalculationType.equals("totalExposureTime")){
            // Validate form
            if (TextUtils.isEmpty(totalExposureTimeHours.getText())) {
                totalExposureTimeHours.requestFocus();
            }else if (TextUtils.isEmpty(totalExposureTimeMinutes.getText())) {
                totalExposureTimeMinutes.requestFocus();
            }else {

                Map<String, Object> cop = new HashMap<>();
                // Same conversion as the threshold branch, for example 2 h and 0 min gives (2 × 60
                // + 0) × 60 × 1000 = 7,200,000 ms.
                Long totalTimeThreshold = (Long.parseLong(totalExposureTimeHours.getText().toString()) * 60 + Long.parseLong(totalExposureTimeMinutes.getText().toString())) * 60 * 1000;
                ServerValue SV = new ServerValue();
                cop.put("createdBy", getUid());
                cop.put("createdAt", SV.TIMESTAMP);

                cop.put("ruleCalculationType", ruleCalculationType);
                cop.put("exposureType", exposureTypeKey);
                cop.put("exposureRuleTimeWindowMillis",exposureRuleTimeWindowMillis );
                cop.put("totalExposureTimeMillis", totalTimeThreshold);

                if(groupKey != null) {
                    //add a new rule
                    mDatabase.child("groupExposureAlarmRules").child(groupKey).push().setValue(cop);
                    finish();
                }


            }
        }







    }

    /**
     * Starts one independent single-value read per label at localization/<key>/<locale> and sets
     * each view's text or hint in its own callback, so labels appear in whatever order the reads
     * finish. Must only run after user is set, since every path uses user.locale.
     */
    private void translateView(){

        DatabaseReference newAlarmRef = mDatabase.child("localization").child("newAlarm").child(user.locale);
        newAlarmRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // String.valueOf turns a missing translation (null value) into the text
                        // "null".
                        newAlarm.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    // A failed read leaves the label with its layout text; the same holds for
                    // every lookup below.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference whenThisExposureRef = mDatabase.child("localization").child("whenThisExposure").child(user.locale);
        whenThisExposureRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        whenThisExposureTitle.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference selectRef = mDatabase.child("localization").child("select").child(user.locale);
        selectRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Can overwrite the exposure type name if a type was already picked before
                        // this read returned.
                        exposuretypeSelectionButton.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference inTimeRef = mDatabase.child("localization").child("inTime").child(user.locale);
        inTimeRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        inTimeTitle.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference yearRef = mDatabase.child("localization").child("year").child(user.locale);
        yearRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        yearRadioButton.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference monthRef = mDatabase.child("localization").child("month").child(user.locale);
        monthRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        monthRadioButton.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference thisManyTimesRef = mDatabase.child("localization").child("thisManyTimes").child(user.locale);
        thisManyTimesRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Used as a hint, so the field stays empty and the emptiness check in
                        // saveButtonClicked still applies.
                        countOnlyCountValue.setHint(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference thresholdCountRef = mDatabase.child("localization").child("thresholdCount").child(user.locale);
        thresholdCountRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        timeThresholdCountButton.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        DatabaseReference totalExposureTimeRef = mDatabase.child("localization").child("totalExposureTime").child(user.locale);
        totalExposureTimeRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        totalExposureTimeButton.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        DatabaseReference hoursRef = mDatabase.child("localization").child("hours").child(user.locale);
        hoursRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // One "hours" translation serves as the hint for the hours fields of both
                        // time-based sections.
                        timeThresholdCountHours.setHint(String.valueOf(dataSnapshot.getValue()));
                        totalExposureTimeHours.setHint(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        DatabaseReference minutesRef = mDatabase.child("localization").child("minutes").child(user.locale);
        minutesRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Likewise, one "minutes" translation is shared by both minutes fields.
                        timeThresholdCountMinutes.setHint(String.valueOf(dataSnapshot.getValue()));
                        totalExposureTimeMinutes.setHint(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        DatabaseReference singleExposureThresholdCountRef = mDatabase.child("localization").child("singleExposureThresholdCount").child(user.locale);
        singleExposureThresholdCountRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Hint for the count field of the threshold section, which is saved as
                        // timeThresholdCountCount.
                        timeThresholdCountCount.setHint(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        DatabaseReference saveRef = mDatabase.child("localization").child("save").child(user.locale);
        saveRef.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Last lookup; nothing in this screen waits for all labels to be
                        // translated.
                        saveButton.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });



    }
}
