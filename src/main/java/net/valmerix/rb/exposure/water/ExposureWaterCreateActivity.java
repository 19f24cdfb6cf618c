/*
 * Collects a dive time, maximum depth, note, classification and date, then saves them as a new
 * WaterExposure under usersExposure/uid/exposureKey. The save button first checks the three text
 * fields, then opens the picker for a missing classification or date and stops, so saving takes
 * another press once both are set. The classification comes back through onActivityResult from
 * ExposureClassificationActivity, and the date comes from a DatePickerDialog. The user record is
 * read once in onCreate, and its locale drives the field labels and the shown texts for the chosen
 * classification and date.
 */
package net.valmerix.rb.exposure.water;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;

import net.valmerix.rb.R;
import net.valmerix.rb.exposure.ExposureClassificationActivity;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.WaterExposure;
import net.valmerix.rb.support.BaseActivity;

public class ExposureWaterCreateActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches to recognise the classification picker's answer.
     */
    static final int PICK_CLASSIFICATION = 1;
    /**
     * exposureClassKey can arrive as an intent extra or be set by the picker; null means no
     * classification has been chosen yet.
     */
    private String exposureKey, exposureClassKey;
    private Button exposureDateButton;
    private TextView classificationTextView;
    private EditText diveTimeValue, maxDepthValue, noteValue;
    private Button selectExposureClass;
    /**
     * Null until a date is picked; the save path uses this null check to decide whether to open
     * the date dialog.
     */
    private Long exposureDateMillis;
    private int mYear, mMonth, mDay;

    private DatabaseReference mDatabase;

    /**
     * Null until the users/uid read in onCreate returns; code that needs the locale either checks
     * it or runs from that callback.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_water_create);

        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureKey = extras.getString("exposureKey");
            exposureClassKey = extras.getString("exposureClassKey");
        }

        FloatingActionButton fabButton = findViewById(R.id.saveFAB);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (validateForm()) {
                    //has classification?
                    if (exposureClassKey == null) {
                        selectClassification();
                        return;
                    }

                    //has date?
                    if (exposureDateMillis == null) {
                        selectDateDialog();
                        return;
                    }
                    // Integer division keeps whole seconds, so a pick of 1500 ms stores "1".
                    String exposureDate = String.valueOf(exposureDateMillis / 1000L);
                    // validateForm only makes sure these fields are not empty. Text that is not a
                    // valid int, or is too large for one, is marked here and nothing is saved.
                    Integer diveTime = intOrMark(diveTimeValue);
                    Integer maxDepth = intOrMark(maxDepthValue);
                    if (diveTime == null || maxDepth == null) {
                        return;
                    }

                    WaterExposure exposure = new WaterExposure(exposureDate, exposureClassKey, diveTime, maxDepth, noteValue.getText().toString());
                    // push() adds a child under a freshly generated key, so each save creates a
                    // new entry; finish() runs without waiting for the write.
                    mDatabase.child("usersExposure").child(getUid()).child(exposureKey).push().setValue(exposure);
                    finish();
                }
            }
        });

        exposureDateButton = findViewById(R.id.exposureDateButton);

        classificationTextView = findViewById(R.id.classificationTextView);
        diveTimeValue = findViewById(R.id.diveTimeValue);
        maxDepthValue = findViewById(R.id.maxDepthValue);
        noteValue = findViewById(R.id.noteValue);

        selectExposureClass = findViewById(R.id.selectClassificationButton);

        DatabaseReference userRef = mDatabase.child("users").child(getUid());
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                // translateView needs user.locale, so it is called only from here. A cancelled
                // read leaves the default labels.
                translateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is not used.
     */
    public void selectClassificationButtonClick(View v) {
        selectClassification();
    }

    public void selectClassification() {
        Intent i = new Intent(this, ExposureClassificationActivity.class);
        i.putExtra("exposureKey", exposureKey);
        // The answer arrives in onActivityResult with request code PICK_CLASSIFICATION.
        startActivityForResult(i, PICK_CLASSIFICATION);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_CLASSIFICATION) {
            if (resultCode == RESULT_OK) {
                // The key is stored before the label lookup, so saving can go ahead even when the
                // label cannot be shown.
                exposureClassKey = data.getStringExtra("exposureClassKey");

                // The classification label is looked up in the user's locale. If user has not
                // loaded yet, the key is kept and the label lookup is skipped.
                if (user == null) {
                    return;
                }
                // The label comes from terminology/exposureClass/key/locale and is written to the
                // text view when the single read returns.
                DatabaseReference s = mDatabase.child("terminology/exposureClass").child(exposureClassKey).child(user.locale);
                s.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        classificationTextView.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

            }
        }
    }

    /**
     * Checks every field instead of stopping at the first empty one, so each empty field shows its
     * "!" mark in one pass and filled fields have old marks cleared. Only emptiness is checked
     * here.
     */
    private boolean validateForm() {
        boolean valid = true;

        if (TextUtils.isEmpty(diveTimeValue.getText().toString())) {
            diveTimeValue.setError("!");
            valid = false;
        } else {
            diveTimeValue.setError(null);
        }
        if (TextUtils.isEmpty(maxDepthValue.getText().toString())) {
            maxDepthValue.setError("!");
            valid = false;
        } else {
            maxDepthValue.setError(null);
        }
        if (TextUtils.isEmpty(noteValue.getText().toString())) {
            noteValue.setError("!");
            valid = false;
        } else {
            noteValue.setError(null);
        }
        return valid;
    }


    /**
     * Five independent single reads, one per label under localization/name/locale; each updates
     * its own view when its answer arrives, in no fixed order.
     */
    private void translateView() {

        DatabaseReference l = mDatabase.child("localization").child("date").child(user.locale);
        l.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                exposureDateButton.setText(String.valueOf(snapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        l = mDatabase.child("localization").child("diveTime").child(user.locale);
        l.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                diveTimeValue.setHint(String.valueOf(snapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        l = mDatabase.child("localization").child("maxDepth").child(user.locale);
        l.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                maxDepthValue.setHint(String.valueOf(snapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        l = mDatabase.child("localization").child("note").child(user.locale);
        l.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                noteValue.setHint(String.valueOf(snapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        l = mDatabase.child("localization").child("selectExposureClass").child(user.locale);
        l.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                selectExposureClass.setText(String.valueOf(snapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    public void selectDate(View v) {
        selectDateDialog();
    }

    /**
     * Opens the picker at today's date. mYear, mMonth and mDay hold that start value, with the
     * month zero-based as both Calendar and DatePickerDialog use it.
     */
    public void selectDateDialog() {

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar keeps the current time of day and only year, month and day are
                // replaced, so the stored millis include the time at which the date was set.
                Calendar selected = Calendar.getInstance();
                selected.set(year, monthOfYear, dayOfMonth);
                exposureDateMillis = selected.getTimeInMillis();
                // Without user the button label stays unchanged, but the date is still kept for
                // saving.
                if (user != null) {
                    exposureDateButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, exposureDateMillis));
                }
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }
}
