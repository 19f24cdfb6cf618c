/*
 * Collects one occupational accident exposure, made of a date and three text fields, and saves it
 * to the Firebase Realtime Database under usersExposure/<uid>/<exposureKey>. The exposureKey comes
 * from the launching intent. onCreate wires up the save button and then reads the user record
 * once; when that read returns, translateView fills the date button text and the field hints for
 * user.locale. Saving needs validateForm to pass and a date chosen through selectDateDialog. If no
 * date has been chosen yet, pressing save opens the picker instead of writing.
 */
package net.valmerix.rb.exposure.occupationalaccident;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;

import net.valmerix.rb.R;
import net.valmerix.rb.models.OccupationalaccidentExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ExposureOccupationalAccidentCreateActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Holds the chosen date in epoch milliseconds and stays null until the picker's onDateSet
     * runs. The save handler checks for null here to decide between opening the picker and
     * writing.
     */
    private Long exposureDateMillis;
    private EditText accidentDescription;
    private EditText accidentLocation;
    private EditText healthcareLocation;
    /**
     * Filled asynchronously by the read in onCreate and null until that read returns, which is why
     * onDateSet checks it before reading locale.
     */
    private User user;
    private Button exposureDateButton;

    // Key of requested exposure
    private String exposureKey;

    // Variables for DatePickerDialog
    private int mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_occupationalaccident_create);

        // Root reference; every read and write in this screen is a child path of it.
        mDatabase = BaseActivity.getDatabase().getReference();

        // Import exposureKey from intent
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Stays null when the intent carries no extras. The save handler uses it as a path
            // segment.
            exposureKey = bundle.getString("exposureKey");
            }

        // Click on the FAB to write data to the database.
        FloatingActionButton fab = findViewById(R.id.saveFAB);
        // The listener is registered before the fields below are looked up. That order works
        // because the fields are read only when the button is clicked, after onCreate has
        // finished.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateForm runs before the date check, so empty-field markers appear even when
                // no date has been picked yet.
                if (validateForm()) {
                    if (exposureDateMillis == null) {
                        selectDateDialog();
                        }
                    else {
                        // Stored as whole seconds in a string; integer division drops the
                        // milliseconds, so 1700000000123 becomes "1700000000".
                        String exposureDate = String.valueOf((Long) exposureDateMillis / 1000);

                        OccupationalaccidentExposure createExposure = new OccupationalaccidentExposure(
                                exposureDate, accidentDescription.getText().toString(),
                                accidentLocation.getText().toString(), healthcareLocation.getText().toString());
                        // push() generates a new unique key, so each save adds a sibling entry
                        // instead of overwriting one. The write is not awaited before finish()
                        // closes the screen.
                        mDatabase.child("usersExposure").child(getUid()).child(exposureKey).push().setValue(createExposure);
                        finish();
                        }
                    }
                }
            });

        // Reference fields
        exposureDateButton = findViewById(R.id.exposureDateButton);
        accidentDescription = findViewById(R.id.accidentDescription);
        accidentLocation = findViewById(R.id.accidentLocation);
        healthcareLocation = findViewById(R.id.healthcareLocation);

        // Get user-object for view translation (locale)
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // translateView reads user.locale, so it is called only from here, after
                        // user has been set.
                        user = dataSnapshot.getValue(User.class);
                        translateView();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    // *********************************************************************************************
    private boolean validateForm() {
        // Every field is checked without stopping at the first failure, so all empty fields get
        // the "!" marker in one pass. Passing null clears a marker left by an earlier attempt.
        boolean valid = true;

        if (TextUtils.isEmpty(accidentDescription.getText().toString())) {
            accidentDescription.setError("!");
            valid = false;
        } else {
            accidentDescription.setError(null);
        }

        if (TextUtils.isEmpty(accidentLocation.getText().toString())) {
            accidentLocation.setError("!");
            valid = false;
        } else {
            accidentLocation.setError(null);
        }

        if (TextUtils.isEmpty(healthcareLocation.getText().toString())) {
            healthcareLocation.setError("!");
            valid = false;
        } else {
            healthcareLocation.setError(null);
        }
        return valid;
    }

    // *********************************************************************************************
    // Translate the view
    private void translateView() {
        // Four independent single reads, one per label, each at localization/<key>/<locale>. They
        // can complete in any order, and each one updates only its own view.
        mDatabase.child("localization").child("date").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        exposureDateButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        mDatabase.child("localization").child("what").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        accidentDescription.setHint(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        mDatabase.child("localization").child("where").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        accidentLocation.setHint(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        mDatabase.child("localization").child("healthcareLocation").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        healthcareLocation.setHint(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    // *********************************************************************************************
    // Calendar
    public void selectDate(View view) {
        // Takes a View, which it ignores, and opens the same picker that the save button falls
        // back to.
        selectDateDialog();
    }

    public void selectDateDialog() {
        // The dialog opens on today's date; mYear, mMonth and mDay only seed its initial
        // selection.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ExposureOccupationalAccidentCreateActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        final Calendar c = Calendar.getInstance();
                        // monthOfYear is zero-based like Calendar.MONTH, so it passes straight
                        // through. set() leaves the hour, minute and second from getInstance() in
                        // place, so the stored millis include the current time of day.
                        c.set(year, monthOfYear, dayOfMonth);

                        exposureDateMillis = c.getTimeInMillis();
                        // user.locale is read here, so the button text is only updated once the
                        // user lookup has returned.
                        if (user != null) {
                            // The button label becomes the picked date, formatted with
                            // DateFormat.LONG for user.locale through BaseActivity's
                            // getLocalizedDate.
                            exposureDateButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, exposureDateMillis));
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
