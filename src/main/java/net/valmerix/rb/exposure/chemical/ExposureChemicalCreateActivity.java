/*
 * Lets a signed-in user record a chemical exposure entry under an existing exposure and save it to
 * the Firebase Realtime Database. The save button works through a fixed order: it first requires
 * the four text fields, then opens the classification, protection device and chemical hazard
 * pickers and the date dialog in turn, and writes only once every value is present. Each picker
 * returns a key through onActivityResult, and the key's display name is read from a terminology
 * node in the user's locale. The user record is fetched once at startup. Until it arrives, hints
 * and button labels are not localized and chosen values are not displayed, but the chosen keys and
 * date are still kept.
 */
package net.valmerix.rb.exposure.chemical;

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
import net.valmerix.rb.exposure.ExposureProtectionDeviceActivity;
import net.valmerix.rb.models.ChemicalExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ExposureChemicalCreateActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult matches to decide which key came back; they must stay
     * distinct from each other.
     */
    static final int PICK_CLASSIFICATION = 2, PICK_PROTECTIONDEVICE = 3, PICK_CHEMICALHAZARD = 4;

    private DatabaseReference mDatabase;
    /**
     * Stays null until the startup read completes, and every locale-dependent lookup checks it or
     * runs only after it is set.
     */
    private User user;

    /**
     * exposureKey comes from the launching intent and names the parent exposure node. The other
     * three stay null until their picker returns RESULT_OK, and the save flow uses that null to
     * decide which picker to open next.
     */
    private String exposureKey, exposureClassKey, protectionDeviceKey, chemicalHazardKey;
    /**
     * Boxed so that null can mean no date has been chosen yet; once set, it holds epoch
     * milliseconds from the date dialog.
     */
    private Long exposureDateMillis;
    /**
     * Filled with today's date each time the dialog opens and used only as the dialog's starting
     * date.
     */
    private int mYear, mMonth, mDay;

    private Button exposureDateButton, selectExposureClass, selectProtectionDevice, selectChemicalHazardButton;
    private TextView classificationTextView, protectionDeviceTextView, chemicalHazardTextView;
    private EditText diveTimeValue, exposureTimeValue, targetValue, noteValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exposure_chemical_create);

        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            exposureKey = bundle.getString("exposureKey");
        }

        FloatingActionButton saveFab = findViewById(R.id.saveFAB);
        saveFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fills at most one missing piece. For example, with all text entered and
                // nothing picked, the first tap opens the classification picker, and later taps
                // open the protection device picker, the hazard picker and the date dialog. The
                // fifth tap saves.
                if (validateForm()) {
                    if (exposureClassKey == null) {
                        selectClassification();

                    } else if (protectionDeviceKey == null) {
                        selectProtectionDevice();

                    } else if (chemicalHazardKey == null){
                        selectChemicalHazard();

                    } else if (exposureDateMillis == null) {
                        selectDateDialog();

                    } else {
                        // Integer division drops the milliseconds, so 1600000000123 becomes the
                        // string "1600000000".
                        String exposureDate = String.valueOf(exposureDateMillis / 1000);
                        // validateForm only rejects empty text, so non-numeric text or a value
                        // outside the int range is marked here and nothing is saved.
                        Integer diveTime = intOrMark(diveTimeValue);
                        Integer exposureTime = intOrMark(exposureTimeValue);
                        if (diveTime == null || exposureTime == null) {
                            return;
                        }

                        ChemicalExposure chemicalExposure = new ChemicalExposure(
                                exposureDate,
                                diveTime,
                                exposureTime,
                                targetValue.getText().toString(),
                                noteValue.getText().toString(),
                                exposureClassKey,
                                protectionDeviceKey,
                                chemicalHazardKey
                        );

                        // push() adds a new generated child key, so each save appends a record
                        // under usersExposure/uid/exposureKey instead of replacing one. finish()
                        // runs right after the write is queued, not after the server confirms it.
                        mDatabase.child("usersExposure").child(getUid()).child(exposureKey).push().setValue(chemicalExposure);
                        finish();
                    }
                }
            }
        });

        exposureDateButton = findViewById(R.id.exposureDateButton);
        classificationTextView = findViewById(R.id.classificationTextView);
        protectionDeviceTextView = findViewById(R.id.protectionDeviceTextView);
        chemicalHazardTextView = findViewById(R.id.chemicalHazardTextView);
        diveTimeValue = findViewById(R.id.diveTimeValue);
        exposureTimeValue = findViewById(R.id.exposureTimeValue);
        targetValue = findViewById(R.id.targetValue);
        noteValue = findViewById(R.id.noteValue);
        selectExposureClass = findViewById(R.id.selectClassificationButton);
        selectProtectionDevice = findViewById(R.id.selectProtectionDeviceButton);
        selectChemicalHazardButton = findViewById(R.id.selectChemicalHazardButton);


        // user is loaded asynchronously. Until onDataChange runs, user is null, and picker
        // results or date choices skip the text that needs user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // Called only here, after user is assigned, because translateView reads
                // user.locale with no null check.
                translateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void selectClassificationButtonClick(View view) {
        selectClassification();
    }

    /**
     * Forwards exposureKey so the classification screen knows the parent exposure; the hazard
     * picker below is started without it.
     */
    public void selectClassification() {
        Intent intent = new Intent(ExposureChemicalCreateActivity.this, ExposureClassificationActivity.class);
        intent.putExtra("exposureKey", exposureKey);
        startActivityForResult(intent, PICK_CLASSIFICATION);
    }

    public void selectProtectionDeviceButtonClick(View view) {
        selectProtectionDevice();
    }

    public void selectProtectionDevice() {
        Intent intent = new Intent(ExposureChemicalCreateActivity.this, ExposureProtectionDeviceActivity.class);
        intent.putExtra("exposureKey", exposureKey);
        startActivityForResult(intent, PICK_PROTECTIONDEVICE);
    }

    public void selectChemicalHazardButtonClick(View view) {
        selectChemicalHazard();
    }

    public void selectChemicalHazard() {
        Intent intent = new Intent(ExposureChemicalCreateActivity.this, ExposureChemicalSelectHazard.class);
        startActivityForResult(intent, PICK_CHEMICALHAZARD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == PICK_CLASSIFICATION) {
            if(resultCode == RESULT_OK){
                // The key is saved even when user is still null; only the visible label is skipped
                // in that case.
                exposureClassKey = data.getStringExtra("exposureClassKey");

                if (user != null) {
                    mDatabase.child("terminology/exposureClass").child(exposureClassKey).child(user.locale).addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    classificationTextView.setText(String.valueOf(dataSnapshot.getValue()));
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                }
                            }
                    );
                }
            }

        } else if(requestCode == PICK_PROTECTIONDEVICE) {
            if(resultCode == RESULT_OK){
                protectionDeviceKey = data.getStringExtra("protectionDeviceKey");

                if (user != null) {
                    mDatabase.child("terminology/protectionDevice").child(protectionDeviceKey).child(user.locale).addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    protectionDeviceTextView.setText(String.valueOf(dataSnapshot.getValue()));
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                }
                            }
                    );
                }
            }
        } else if(requestCode == PICK_CHEMICALHAZARD) {
            if(resultCode == RESULT_OK){
                chemicalHazardKey = data.getStringExtra("chemicalHazardKey");

                if (user != null) {
                    // The chemical hazard names live under the "terminology/ova" node, not under a
                    // node named after the hazard.
                    mDatabase.child("terminology/ova").child(chemicalHazardKey).child(user.locale).addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    chemicalHazardTextView.setText(String.valueOf(dataSnapshot.getValue()));
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * Runs all four checks without stopping early, so one tap marks every empty field at once. For
     * example, with only dive time filled it returns false and marks the other three.
     * setError(null) clears a marker left by an earlier tap.
     */
    private boolean validateForm() {
        boolean result = true;

        // Only emptiness is checked here; whether the number fields parse is decided later in the
        // save handler.
        if (TextUtils.isEmpty(diveTimeValue.getText().toString())) {
            diveTimeValue.setError("!");
            result = false;
        } else {
            diveTimeValue.setError(null);
        }

        if (TextUtils.isEmpty(exposureTimeValue.getText().toString())) {
            exposureTimeValue.setError("!");
            result = false;
        } else {
            exposureTimeValue.setError(null);
        }

        if (TextUtils.isEmpty(targetValue.getText().toString())) {
            targetValue.setError("!");
            result = false;
        } else {
            targetValue.setError(null);
        }

        if (TextUtils.isEmpty(noteValue.getText().toString())) {
            noteValue.setError("!");
            result = false;
        } else {
            noteValue.setError(null);
        }

        return result;
    }

    /**
     * Starts eight independent one-time reads under localization/<key>/<user.locale>. Each one
     * updates its own view when it returns, so the texts can appear in any order. Requires user to
     * be non-null.
     */
    private void translateView() {
        mDatabase.child("localization").child("date").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Replaces the date button's text with the localized prompt. onDateSet
                        // later overwrites it with the formatted chosen date.
                        exposureDateButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );

        mDatabase.child("localization").child("diveTime").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        diveTimeValue.setHint(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );

        mDatabase.child("localization").child("exposureTime").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        exposureTimeValue.setHint(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );

        mDatabase.child("localization").child("target").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        targetValue.setHint(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );

        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        noteValue.setHint(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );

        mDatabase.child("localization").child("selectExposureClass").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        selectExposureClass.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );

        mDatabase.child("localization").child("selectProtectionDevice").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        selectProtectionDevice.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );

        mDatabase.child("localization").child("selectChemicalHazard").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        selectChemicalHazardButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                }
        );
    }

    public void selectDate(View view) {
        selectDateDialog();
    }

    /**
     * The dialog always opens on today's date, even after a date was picked, because mYear, mMonth
     * and mDay are reset here each time. Calendar months are zero-based, like DatePicker's, so
     * they pass through unchanged.
     */
    public void selectDateDialog() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // getInstance starts at the current moment, and set(year, month, day)
                        // changes only the date fields. The stored time therefore keeps the
                        // current time of day: picking 5 March at 14:30 local time yields 5 March
                        // 14:30.
                        Calendar cal = Calendar.getInstance();
                        cal.set(year, month, day);
                        exposureDateMillis = cal.getTimeInMillis();
                        // user is read here, so a date picked before the user record loads is
                        // kept but not shown.
                        if (user != null) {
                            // Formats the stored millis in the long date style for the user's
                            // locale through the base class helper.
                            exposureDateButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, exposureDateMillis));
                        }
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
