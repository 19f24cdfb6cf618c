/*
 * Shows and edits the signed-in user's profile, which is stored in a Firebase Realtime Database.
 * Two persistent value listeners keep the views in sync: one follows the health fields under
 * users/<uid>, the other follows the name and contact fields under publicUserProfileContent/<uid>.
 * Both are started on the first resume and removed in onDestroy. Each resume also reads
 * users/<uid> once, stores it in user and calls translateView, which fetches every label from
 * localization/<key>/<user.locale>. Gender clicks and the date-of-birth result write straight into
 * users/<uid>; text fields open GenericEditText with the target path, and the listeners redraw
 * whatever value ends up stored.
 */
package net.valmerix.rb.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.GenericSelectDateSpinnerActivity;

public class ProfileActivity extends BaseActivity {
    /**
     * Root reference taken from the database in onCreate. Every read, write and listener path in
     * this activity is built from it, so it must be set before any of them run.
     */
    private DatabaseReference mDatabase;
    private TextView firstnameValueTextView;
    private TextView firstnameTitleTextView;
    private TextView lastnameValueTextView;
    private TextView lastnameTitleTextView;
    private TextView vacancyIDValueTextView;
    private TextView vacancyIDTitleTextView;
    private TextView phoneNumberValueTextView;
    private TextView phoneNumberTitleTextView;
    private TextView bodyFatPercentageTitleTextView;
    private TextView bodyFatPercentageValueTextView;
    private TextView heightTitleTextView;
    private TextView heightValueTextView;
    private TextView weightTitleTextView;
    private TextView weightValueTextView;
    private TextView restingHeartRateTitleTextView;
    private TextView restingHeartRateValueTextView;
    private TextView maxHeartRateTitleTextView;
    private TextView maxHeartRateValueTextView;
    private TextView dateOfBirthTitleTextView;
    private TextView dateOfBirthValueTextView;
    private TextView healthDataUsageDescription;

    /**
     * Latest User read from users/<uid>. Both the one-shot read in onResume and the persistent
     * user listener overwrite it, and translateView reads its locale, so it has to be filled
     * before translateView is called.
     */
    private User user;
    /**
     * Kept so onDestroy can detach the exact listener it registered. Null means the listener has
     * not been started yet, and onResume relies on that to start it only once.
     */
    private ValueEventListener mUserListener;
    private ValueEventListener mPublicUserProfileListener;

    private Button selectRolesButton;
    private Button drivingHistoryButton;
    private RadioButton male;
    private RadioButton female;
    private RadioGroup genderRadioGroup;
    private TextView genderTextView;
    private TextView profileTextView;
    /**
     * Request code passed to startActivityForResult for the date picker; onActivityResult ignores
     * any result that does not carry it.
     */
    static final int PICK_DATEOFBIRTH = 1;
    /**
     * Guide text handed to the date picker. It holds this default until translateView's
     * dateOfBirth read replaces it with the localized label, so a picker opened before that read
     * finishes shows the default.
     */
    private String dateOfBirth = "Date of birth";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.activity_profile);

        //Database init
        mDatabase = getDatabase().getReference();

        //Views init
        profileTextView = findViewById(R.id.profileTextView);
        firstnameValueTextView = findViewById(R.id.firstnameValueTextView);
        firstnameTitleTextView = findViewById(R.id.firstnameTitleTextView);
        lastnameValueTextView = findViewById(R.id.lastnameValueTextView);
        lastnameTitleTextView = findViewById(R.id.lastnameTitleTextView);
        vacancyIDValueTextView = findViewById(R.id.vacancyIDValueTextView);
        vacancyIDTitleTextView = findViewById(R.id.vacancyIDTitleTextView);
        phoneNumberValueTextView = findViewById(R.id.phoneNumberValueTextView);
        phoneNumberTitleTextView = findViewById(R.id.phoneNumberTitleTextView);
        selectRolesButton = findViewById(R.id.selectRolesButton);
        healthDataUsageDescription = findViewById(R.id.healthDataUsageDescription);
        genderRadioGroup = findViewById(R.id.genderRadioGroup);
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        genderTextView = findViewById(R.id.genderTextView);
        dateOfBirthTitleTextView = findViewById(R.id.dateOfBirthTitleTextView);
        dateOfBirthValueTextView = findViewById(R.id.dateOfBirthValueTextView);
        bodyFatPercentageTitleTextView = findViewById(R.id.bodyFatPercentageTitleTextView);
        bodyFatPercentageValueTextView = findViewById(R.id.bodyFatPercentageValueTextView);
        heightTitleTextView = findViewById(R.id.heightTitleTextView);
        heightValueTextView = findViewById(R.id.heightValueTextView);
        weightTitleTextView = findViewById(R.id.weightTitleTextView);
        weightValueTextView = findViewById(R.id.weightValueTextView);
        restingHeartRateTitleTextView = findViewById(R.id.restingHeartRateTitleTextView);
        restingHeartRateValueTextView = findViewById(R.id.restingHeartRateValueTextView);
        maxHeartRateTitleTextView = findViewById(R.id.maxHeartRateTitleTextView);
        maxHeartRateValueTextView = findViewById(R.id.maxHeartRateValueTextView);
        drivingHistoryButton = findViewById(R.id.drivingHistoryButton);

        // Writes only the gender key; updateChildren leaves the other children of users/<uid> as
        // they are. The user listener then sees the change and re-checks the matching button from
        // the stored value.
        male.setOnClickListener(view -> {
            Map<String, Object> postValues = new HashMap<>();
            postValues.put("gender", "male");
            mDatabase.child("users").child(getUid()).updateChildren(postValues);
        });

        // Same single-key update as the male button, with the value "female".
        female.setOnClickListener(view -> {
            Map<String, Object> postValues = new HashMap<>();
            postValues.put("gender", "female");
            mDatabase.child("users").child(getUid()).updateChildren(postValues);
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Started on the first resume only and paired with removal in onDestroy, so one listener
        // of each kind stays registered.
        if (mUserListener == null) {
            startUserListener();
        }
        if (mPublicUserProfileListener == null) {
            startPublicUserProfileListener();
        }

        // One-shot read, repeated on every resume, so the labels are fetched again each time the
        // screen comes back. translateView is called only from here, after user has been filled
        // from this snapshot, because every label path depends on user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal has to use the same users/<uid> path the listener was added on; otherwise it
        // stays attached after the activity is gone.
        if (mUserListener != null) {
            mDatabase.child("users").child(getUid()).removeEventListener(mUserListener);
        }
        if (mPublicUserProfileListener != null) {
            // Same pairing for the public profile listener on its own path.
            mDatabase.child("publicUserProfileContent").child(getUid()).removeEventListener(mPublicUserProfileListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the date picker are handled here, and only when the picker returned
        // RESULT_OK; a cancelled pick writes nothing.
        if (requestCode == PICK_DATEOFBIRTH) {
            if (resultCode == RESULT_OK) {
                // Store the selected birth date timestamp
                long result = data.getLongExtra("selectedDataTimestamp", 0);
                Map<String, Object> postValues = new HashMap<>();
                postValues.put("birthDate", result);
                mDatabase.child("users").child(getUid()).updateChildren(postValues);
            }
        }
    }

    /**
     * Intent extras cannot carry a DatabaseReference, so the node's string form (its full path) is
     * passed, and GenericEditText writes to that node. The last name and vacancy ID handlers below
     * follow the same pattern under publicUserProfileContent/<uid>.
     */
    public void editFirstName(View v){
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("publicUserProfileContent").child(getUid()).child("firstName").toString());
        startActivity(intent);
    }
    public void editLastName(View v){
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("publicUserProfileContent").child(getUid()).child("lastName").toString());
        startActivity(intent);
    }
    public void editVacancyID(View v){
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("publicUserProfileContent").child(getUid()).child("vacancyID").toString());
        startActivity(intent);
    }
    /**
     * Same as the name editors, plus an inputType extra so the editor is told to expect a phone
     * number.
     */
    public void editPhoneNumber(View v){
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("publicUserProfileContent").child(getUid()).child("phoneNumber").toString());
        intent.putExtra("inputType", "phoneNumber");
        startActivity(intent);
    }
    /**
     * Opens the role selection screen. When this activity resumes afterwards, translateView reads
     * usersRoles again, so the count on this button reflects the new choice.
     */
    public void selectRolesButtonClick(View v){
        Intent intent = new Intent(this, SelectRoles.class);
        startActivity(intent);
    }

    public void drivingHistoryClick(View v){
        Intent intent = new Intent(this, DrivingHistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Builds the listener, registers it on users/<uid> and keeps it in mUserListener. A value
     * listener fires once with the current data and then again on every change, so the health
     * views always show the stored values.
     */
    public void startUserListener(){
        ValueEventListener userListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node leaves every view as it was instead of clearing it.
                if (dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);

                    // Only the exact, case-sensitive strings "male" and "female" check a button.
                    // Null or any other value, "Male" for example, clears the group.
                    if (user.gender != null && user.gender.equals("male")) {
                        male.setChecked(true);
                    } else if (user.gender != null && user.gender.equals("female")) {
                        female.setChecked(true);
                    } else {
                        genderRadioGroup.clearCheck();
                    }

                    if (user.birthDate != null) {
                        // birthDate is in seconds and is converted to milliseconds here. It is
                        // then formatted in the long date style for the user's stored locale by
                        // getLocalizedDate from BaseActivity.
                        dateOfBirthValueTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, user.birthDate.longValue() * 1000L));
                    } else {
                        dateOfBirthValueTextView.setText("-");
                    }

                    // Each numeric field shows its toString form, or "-" when that key is absent;
                    // the same rule holds for height, weight and both heart rates below.
                    if (user.bodyFatPercentage != null) {
                        bodyFatPercentageValueTextView.setText(user.bodyFatPercentage.toString());
                    } else {
                        bodyFatPercentageValueTextView.setText("-");
                    }

                    if (user.heightcm != null) {
                        heightValueTextView.setText(user.heightcm.toString());
                    } else {
                        heightValueTextView.setText("-");
                    }

                    if (user.weightkg != null) {
                        weightValueTextView.setText(user.weightkg.toString());
                    } else {
                        weightValueTextView.setText("-");
                    }

                    if (user.restingHeartRateBPM != null) {
                        restingHeartRateValueTextView.setText(user.restingHeartRateBPM.toString());
                    } else {
                        restingHeartRateValueTextView.setText("-");
                    }

                    if (user.maxHeartRateBPM != null) {
                        maxHeartRateValueTextView.setText(user.maxHeartRateBPM.toString());
                    } else {
                        maxHeartRateValueTextView.setText("-");
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        mDatabase.child("users").child(getUid()).addValueEventListener(userListener);
        mUserListener = userListener;
    }

    /**
     * Same start-and-store pattern as startUserListener, but for publicUserProfileContent/<uid>.
     * The node is kept apart from users/<uid>, so names and the phone number are read and written
     * under a different path from the health data.
     */
    public void startPublicUserProfileListener(){
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node leaves the four text views unchanged; a present node with an
                // absent field shows "-" for that field.
                if (snapshot.exists()) {
                    PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);

                    if (publicUserProfile.firstName != null) {
                        firstnameValueTextView.setText(publicUserProfile.firstName);
                    } else {
                        firstnameValueTextView.setText("-");
                    }

                    if (publicUserProfile.lastName != null) {
                        lastnameValueTextView.setText(publicUserProfile.lastName);
                    } else {
                        lastnameValueTextView.setText("-");
                    }
                    if (publicUserProfile.vacancyID != null) {
                        vacancyIDValueTextView.setText(publicUserProfile.vacancyID);
                    } else {
                        vacancyIDValueTextView.setText("-");
                    }
                    if (publicUserProfile.phoneNumber != null) {
                        phoneNumberValueTextView.setText(publicUserProfile.phoneNumber);
                    } else {
                        phoneNumberValueTextView.setText("-");
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        };
        mDatabase.child("publicUserProfileContent").child(getUid()).addValueEventListener(postListener);
        mPublicUserProfileListener = postListener;
    }

    /**
     * Started for a result so onActivityResult can store the chosen date under the
     * PICK_DATEOFBIRTH code. The guide is the localized label if translateView has already
     * finished, otherwise the default text.
     */
    public void selectDateOfBirthDialog(View view) {
        Intent timeDateSelectionIntent = new Intent(this, GenericSelectDateSpinnerActivity.class);
        timeDateSelectionIntent.putExtra("guide", dateOfBirth);
        startActivityForResult(timeDateSelectionIntent, PICK_DATEOFBIRTH);
    }

    /**
     * Health values go under users/<uid>, unlike the name fields under publicUserProfileContent.
     * The "decimal" input type is used for body fat, height and weight; the heart-rate editors
     * below use "number".
     */
    public void selectBodyFatPercentage(View view) {
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("users").child(getUid()).child("bodyFatPercentage").toString());
        intent.putExtra("inputType", "decimal");
        startActivity(intent);
    }

    public void selectHeight(View view) {
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("users").child(getUid()).child("heightcm").toString());
        intent.putExtra("inputType", "decimal");
        startActivity(intent);
    }

    public void selectWeight(View view) {
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("users").child(getUid()).child("weightkg").toString());
        intent.putExtra("inputType", "decimal");
        startActivity(intent);
    }

    public void selectRestingHeartRate(View view) {
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("users").child(getUid()).child("restingHeartRateBPM").toString());
        intent.putExtra("inputType", "number");
        startActivity(intent);
    }

    public void selectMaxHeartRate(View view) {
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", mDatabase.child("users").child(getUid()).child("maxHeartRateBPM").toString());
        intent.putExtra("inputType", "number");
        startActivity(intent);
    }

    /**
     * Issues one independent single-value read per label. The reads complete asynchronously and in
     * no fixed order, so labels fill in one by one. Each uses String.valueOf, so a missing
     * localization entry shows the text "null".
     */
    private void translateView(){
        mDatabase.child("localization").child("profile").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The screen title comes from localization/profile for the user's locale.
                profileTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("firstName").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                firstnameTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("lastName").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                lastnameTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("vacancyID").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                vacancyIDTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // The phone number label reads the phoneNumberForSAR key, not phoneNumber as the data
        // field does.
        mDatabase.child("localization").child("phoneNumberForSAR").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                phoneNumberTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // The health data description text is loaded the same way as the labels, from its own
        // localization key.
        mDatabase.child("localization").child("healthDataUsageDescription").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                healthDataUsageDescription.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("bodyFatPercentage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                bodyFatPercentageTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("heightcm").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                heightTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("weightkg").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                weightTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("restingHeartRateBPM").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                restingHeartRateTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("maxHeartRateBPM").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                maxHeartRateTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // The driving history button takes its text from the drivingHistory entry.
        mDatabase.child("localization").child("drivingHistory").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                drivingHistoryButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("gender").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                genderTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        // The radio button texts are replaced as well as the gender label, so their visible text
        // follows the locale while the stored values stay "male" and "female".
        mDatabase.child("localization").child("male").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                male.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("female").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                female.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // The localized label is also kept in dateOfBirth so the next picker launch shows it as
        // its guide.
        mDatabase.child("localization").child("dateOfBirth").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                dateOfBirth = String.valueOf(dataSnapshot.getValue());
                dateOfBirthTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        // Nested reads: the role label first, then the number of children under usersRoles/<uid>.
        // The button text is set only after both succeed, so a label of "Roles" with three
        // children gives "Roles (3)". If either read is cancelled, the button keeps its previous
        // text.
        mDatabase.child("localization").child("role").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot roleLocalizationdataSnapshot) {

                mDatabase.child("usersRoles").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        selectRolesButton.setText(roleLocalizationdataSnapshot.getValue() + " (" + dataSnapshot.getChildrenCount() + ")");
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
}
