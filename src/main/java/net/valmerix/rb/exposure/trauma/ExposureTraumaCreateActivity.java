/*
 * Collects one trauma exposure and appends it under usersExposure/<uid>/<exposureKey> with a
 * generated key. onCreate wires the counters, switches and save button, then loads the user, whose
 * locale drives the label lookup in translateView. The date lives in exposureDateMillis, null
 * until picked; save refuses to write without it and opens the picker instead, so the user picks a
 * date and taps save again.
 */
package net.valmerix.rb.exposure.trauma;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;

import net.valmerix.rb.R;
import net.valmerix.rb.models.TraumaExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Form for one trauma exposure: the date, the deceased and injured counts, the harassment met and
 * a note. Save without a date opens the date picker first.
 */
public class ExposureTraumaCreateActivity extends BaseActivity {
    private DatabaseReference mDatabase;
    private User user;
    private String exposureKey;
    /**
     * Epoch milliseconds of the picked date; the boxed type lets null mean that no date has been
     * picked yet.
     */
    private Long exposureDateMillis;
    /**
     * Both start at zero and the minus buttons never take them below it.
     */
    private int deceased, injured;

    private Button exposureDateButton;
    private TextView deceasedCountText, injuredCountText;
    private SwitchMaterial harassmentPhysicalSwitch, harassmentPsychologicalSwitch, harassmentSexualSwitch;
    private EditText noteValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_trauma_create);
        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureKey = extras.getString("exposureKey");
        }

        exposureDateButton = findViewById(R.id.exposureDateButton);
        deceasedCountText = findViewById(R.id.deceasedCountText);
        injuredCountText = findViewById(R.id.injuredCountText);
        harassmentPhysicalSwitch = findViewById(R.id.harassmentPhysicalSwitch);
        harassmentPsychologicalSwitch = findViewById(R.id.harassmentPsychologicalSwitch);
        harassmentSexualSwitch = findViewById(R.id.harassmentSexualSwitch);
        noteValue = findViewById(R.id.noteValue);
        // Shows the initial zeros before any button is pressed.
        showCounts();

        exposureDateButton.setOnClickListener(v -> selectDateDialog());
        findViewById(R.id.deceasedPlusButton).setOnClickListener(v -> { deceased++; showCounts(); });
        // Math.max clamps at zero: at 0, minus gives max(0, -1) = 0.
        findViewById(R.id.deceasedMinusButton).setOnClickListener(v -> { deceased = Math.max(0, deceased - 1); showCounts(); });
        findViewById(R.id.injuredPlusButton).setOnClickListener(v -> { injured++; showCounts(); });
        findViewById(R.id.injuredMinusButton).setOnClickListener(v -> { injured = Math.max(0, injured - 1); showCounts(); });
        findViewById(R.id.saveFAB).setOnClickListener(v -> save());

        // user stays null until this returns; selectDateDialog covers that case with the device's
        // default date format.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    private void showCounts() {
        deceasedCountText.setText(String.valueOf(deceased));
        injuredCountText.setText(String.valueOf(injured));
    }

    private void save() {
        if (exposureDateMillis == null) {
            selectDateDialog();
            return;
        }
        // Stored as whole seconds in a string: 86,400,500 ms divided by 1000 gives "86400", the
        // fraction dropped by integer division.
        TraumaExposure exposure = new TraumaExposure(String.valueOf(exposureDateMillis / 1000), deceased, injured,
                harassmentPhysicalSwitch.isChecked(), harassmentPsychologicalSwitch.isChecked(),
                harassmentSexualSwitch.isChecked(), noteValue.getText().toString());
        // push creates a child with a new unique key, so each save adds an entry instead of
        // replacing one.
        mDatabase.child("usersExposure").child(getUid()).child(exposureKey).push().setValue(exposure);
        // The screen closes right after starting the write, without waiting for its result.
        finish();
    }

    private void translateView() {
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot l) {
                exposureDateButton.setText(text(l, "date"));
                ((TextView) findViewById(R.id.numberOfPatiensTitle)).setText(text(l, "numberOfPatients"));
                ((TextView) findViewById(R.id.deceasedTitle)).setText(text(l, "deceased"));
                ((TextView) findViewById(R.id.injuredTitle)).setText(text(l, "injured"));
                harassmentPhysicalSwitch.setText(text(l, "physical"));
                harassmentPsychologicalSwitch.setText(text(l, "psychological"));
                harassmentSexualSwitch.setText(text(l, "sexual"));
                noteValue.setHint(text(l, "note"));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Reads localization/<key>/<locale> from the snapshot; it is called only from translateView,
     * which runs after user is loaded.
     */
    private String text(DataSnapshot localization, String key) {
        return String.valueOf(localization.child(key).child(user.locale).getValue());
    }

    /**
     * The picker opens on today's date. Only year, month and day are set on a fresh Calendar, so
     * the stored millis keep the current time of day on the picked date.
     */
    public void selectDateDialog() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            exposureDateMillis = picked.getTimeInMillis();
            // Before the user is loaded there is no locale, so the device's default long date
            // format is used.
            exposureDateButton.setText(user != null
                    ? getLocalizedDate(user.locale, DateFormat.LONG, exposureDateMillis)
                    : DateFormat.getDateInstance(DateFormat.LONG).format(exposureDateMillis));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
