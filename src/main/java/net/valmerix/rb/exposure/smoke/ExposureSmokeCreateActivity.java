/*
 * Collects one smoke exposure: dive and exposure times, a note, optional CO readings, a load
 * level, bottle and pressures, plus a role, class and protection device chosen on picker screens
 * and a date. Each picker returns a key through onActivityResult, and its label is looked up under
 * the matching terminology node in the user's locale. The user's record is read once for that
 * locale; until it arrives, labels are not translated and picked terms are not shown. The finished
 * record is pushed under usersExposure/<uid>/<exposureKey>.
 */
package net.valmerix.rb.exposure.smoke;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;

import net.valmerix.rb.R;
import net.valmerix.rb.exposure.ExposureClassificationActivity;
import net.valmerix.rb.exposure.ExposureProtectionDeviceActivity;
import net.valmerix.rb.exposure.ExposureRoleActivity;
import net.valmerix.rb.models.SmokeExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Form for one smoke exposure. As in the sibling forms, save first asks for each missing choice
 * (role, class, protection device, date) in turn and writes once all are set. The air consumption
 * is worked out from the bottle, the pressures and the dive time while the user types.
 */
public class ExposureSmokeCreateActivity extends BaseActivity {
    /**
     * Request codes for the three pickers; onActivityResult uses them to tell which key came back.
     */
    static final int PICK_ROLE = 1, PICK_CLASSIFICATION = 2, PICK_PROTECTIONDEVICE = 3;
    /**
     * Pressures entered in psi are divided by this to get the drop in bar.
     */
    private static final double PSI_PER_BAR = 14.5038;

    private DatabaseReference mDatabase;
    private User user;
    private String exposureKey, roleKey, exposureClassKey, protectionDeviceKey;
    /**
     * Null until a day is picked; save treats null as a missing date.
     */
    private Long exposureDateMillis;

    private Button exposureDateButton;
    private TextView roleTextView, classificationTextView, protectionDeviceTextView, airConsumptionResult;
    private EditText diveTimeValue, exposureTimeValue, cohbpct, coppm, noteValue, pressureStartValue, pressureEndValue;
    private RadioGroup bottleGroup, pressureUnitGroup, loadLevelGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_smoke_create);
        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The parent node for the new record; it is also passed on to each picker. It stays
            // null when the intent has no extras.
            exposureKey = extras.getString("exposureKey");
        }

        exposureDateButton = findViewById(R.id.exposureDateButton);
        roleTextView = findViewById(R.id.roleTextView);
        classificationTextView = findViewById(R.id.classificationTextView);
        protectionDeviceTextView = findViewById(R.id.protectionDeviceTextView);
        airConsumptionResult = findViewById(R.id.airConsumptionResult);
        diveTimeValue = findViewById(R.id.diveTimeValue);
        exposureTimeValue = findViewById(R.id.exposureTimeValue);
        cohbpct = findViewById(R.id.cohbpct);
        coppm = findViewById(R.id.coppm);
        noteValue = findViewById(R.id.noteValue);
        pressureStartValue = findViewById(R.id.pressureStartValue);
        pressureEndValue = findViewById(R.id.pressureEndValue);
        bottleGroup = findViewById(R.id.bottleGroup);
        pressureUnitGroup = findViewById(R.id.pressureUnitGroup);
        loadLevelGroup = findViewById(R.id.loadLevelGroup);

        exposureDateButton.setOnClickListener(v -> selectDateDialog());
        findViewById(R.id.selectRoleButton).setOnClickListener(v -> pick(ExposureRoleActivity.class, PICK_ROLE));
        findViewById(R.id.selectClassificationButton).setOnClickListener(v -> pick(ExposureClassificationActivity.class, PICK_CLASSIFICATION));
        findViewById(R.id.selectProtectionDeviceButton).setOnClickListener(v -> pick(ExposureProtectionDeviceActivity.class, PICK_PROTECTIONDEVICE));
        findViewById(R.id.saveFAB).setOnClickListener(v -> save());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showAirConsumption();
            }
        };
        // The watcher and the two group listeners recompute the shown consumption on every edit of
        // an input it depends on.
        pressureStartValue.addTextChangedListener(watcher);
        pressureEndValue.addTextChangedListener(watcher);
        diveTimeValue.addTextChangedListener(watcher);
        bottleGroup.setOnCheckedChangeListener((group, id) -> showAirConsumption());
        pressureUnitGroup.setOnCheckedChangeListener((group, id) -> showAirConsumption());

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

    private void save() {
        // validateForm marks every bad field before it returns, so all errors show at once.
        if (!validateForm()) {
            return;
        }
        // Only the first missing choice is asked for on each tap; once it is filled, the next tap
        // asks for the next one or saves.
        if (roleKey == null) {
            pick(ExposureRoleActivity.class, PICK_ROLE);
        } else if (exposureClassKey == null) {
            pick(ExposureClassificationActivity.class, PICK_CLASSIFICATION);
        } else if (protectionDeviceKey == null) {
            pick(ExposureProtectionDeviceActivity.class, PICK_PROTECTIONDEVICE);
        } else if (exposureDateMillis == null) {
            selectDateDialog();
        } else {
            // Stored as whole seconds in a string; 12345678 ms becomes "12345".
            String completionDate = String.valueOf(exposureDateMillis / 1000);
            // parseInt cannot fail for the two times, because validateForm has already required
            // them to be present and parseable.
            SmokeExposure exposure = new SmokeExposure(completionDate,
                    Integer.parseInt(diveTimeValue.getText().toString()),
                    exposureClassKey,
                    Integer.parseInt(exposureTimeValue.getText().toString()),
                    noteValue.getText().toString(),
                    protectionDeviceKey,
                    roleKey,
                    optionalInt(cohbpct),
                    optionalInt(coppm),
                    loadLevel(),
                    airConsumption());
            // push() gives each saved exposure its own key under the parent.
            mDatabase.child("usersExposure").child(getUid()).child(exposureKey).push().setValue(exposure);
            finish();
        }
    }

    /** The CO readings may be left empty. */
    private static Integer optionalInt(EditText field) {
        String text = field.getText().toString();
        // Empty text gives null; text that is not an int throws NumberFormatException, which
        // validateForm relies on.
        return TextUtils.isEmpty(text) ? null : Integer.parseInt(text);
    }

    private String loadLevel() {
        // With no load level checked the method returns null and the record stores none.
        int id = loadLevelGroup.getCheckedRadioButtonId();
        if (id == R.id.loadLevel_low) return "low";
        if (id == R.id.loadLevel_medium) return "medium";
        if (id == R.id.loadLevel_high) return "high";
        return null;
    }

    private double bottleLitres() {
        // Bottle volumes in litres by radio id; 0 when nothing is checked, which airConsumption
        // treats as no bottle.
        int id = bottleGroup.getCheckedRadioButtonId();
        if (id == R.id.six) return 6;
        if (id == R.id.sixpoint8) return 6.8;
        if (id == R.id.twoX4) return 8;
        if (id == R.id.twoX6) return 12;
        if (id == R.id.twoX6point8) return 13.6;
        return 0;
    }

    /**
     * Litres of air used per minute of dive time: bottle litres times the pressure drop in bar,
     * over the minutes. Null until a bottle, both pressures and the dive time are given.
     */
    private Integer airConsumption() {
        try {
            // parseDouble throws on empty or non-numeric text, which the catch below turns into
            // null.
            double drop = Double.parseDouble(pressureStartValue.getText().toString())
                    - Double.parseDouble(pressureEndValue.getText().toString());
            if (pressureUnitGroup.getCheckedRadioButtonId() == R.id.pressureUnit_psi) {
                // Example: 4350 psi to 725 psi is a drop of 3625 psi, about 249.9 bar; with the
                // 6.8 litre bottle over 25 minutes that gives 6.8 × 249.9 / 25, about 67.98, which
                // rounds to 68.
                drop = drop / PSI_PER_BAR;
            }
            double minutes = Double.parseDouble(diveTimeValue.getText().toString());
            // Zero or negative minutes would divide by zero or give a negative rate, so they yield
            // null, as does having no bottle checked.
            if (bottleLitres() == 0 || minutes <= 0) {
                return null;
            }
            // Math.round on a double returns a long, which is narrowed to int here.
            return (int) Math.round(bottleLitres() * drop / minutes);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void showAirConsumption() {
        Integer litresPerMinute = airConsumption();
        // A dash stands in until the consumption can be worked out.
        airConsumptionResult.setText(litresPerMinute == null ? "-" : litresPerMinute + " " + getString(R.string.lperminwithspace));
    }

    private boolean validateForm() {
        boolean valid = true;
        // The three required fields; a filled field has its earlier error cleared.
        for (EditText field : new EditText[]{diveTimeValue, exposureTimeValue, noteValue}) {
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError("!");
                valid = false;
            } else {
                field.setError(null);
            }
        }
        // Numbers that are not a valid int, or too large for one, are marked and nothing is saved.
        for (EditText field : new EditText[]{diveTimeValue, exposureTimeValue, cohbpct, coppm}) {
            try {
                // The parsed value is thrown away; the call only checks that the text is empty or
                // a valid int.
                optionalInt(field);
            } catch (NumberFormatException e) {
                field.setError("!");
                valid = false;
            }
        }
        return valid;
    }

    private void pick(Class<?> picker, int requestCode) {
        Intent intent = new Intent(this, picker);
        // Each picker gets the same exposureKey this form was opened with.
        intent.putExtra("exposureKey", exposureKey);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the earlier choice and label unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_ROLE) {
            roleKey = data.getStringExtra("roleKey");
            // The key is stored at once; the label only follows once the user's locale is known.
            showTerm("terminology/roles", roleKey, roleTextView);
        } else if (requestCode == PICK_CLASSIFICATION) {
            exposureClassKey = data.getStringExtra("exposureClassKey");
            showTerm("terminology/exposureClass", exposureClassKey, classificationTextView);
        } else if (requestCode == PICK_PROTECTIONDEVICE) {
            protectionDeviceKey = data.getStringExtra("protectionDeviceKey");
            showTerm("terminology/protectionDevice", protectionDeviceKey, protectionDeviceTextView);
        }
    }

    private void showTerm(String path, String key, TextView view) {
        // Before the user's record has loaded there is no locale, so the label stays as it is
        // while the key is still kept.
        if (user == null) {
            return;
        }
        mDatabase.child(path).child(key).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                view.setText(String.valueOf(snapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    private void translateView() {
        // One read fetches the whole localization node, and text picks each key's entry for the
        // locale; user is already set because translateView is only called after it is assigned.
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot l) {
                exposureDateButton.setText(text(l, "date"));
                ((TextView) findViewById(R.id.selectRoleButton)).setText(text(l, "selectRole"));
                ((TextView) findViewById(R.id.selectClassificationButton)).setText(text(l, "selectExposureClass"));
                ((TextView) findViewById(R.id.selectProtectionDeviceButton)).setText(text(l, "selectProtectionDevice"));
                diveTimeValue.setHint(text(l, "diveTime"));
                exposureTimeValue.setHint(text(l, "exposureTime"));
                // The CO hints come from app string resources, not from the database.
                cohbpct.setHint(R.string.coHBPercent);
                coppm.setHint(R.string.coPPM);
                noteValue.setHint(text(l, "note"));
                ((TextView) findViewById(R.id.loadLevelTitle)).setText(text(l, "load"));
                ((TextView) findViewById(R.id.loadLevel_low)).setText(text(l, "low"));
                ((TextView) findViewById(R.id.loadLevel_medium)).setText(text(l, "medium"));
                ((TextView) findViewById(R.id.loadLevel_high)).setText(text(l, "high"));
                ((TextView) findViewById(R.id.airConsumptionHeader)).setText(text(l, "airConsumption"));
                ((TextView) findViewById(R.id.bottleTitle)).setText(text(l, "bottleSize"));
                ((TextView) findViewById(R.id.pressureUnitTitle)).setText(text(l, "pressureUnit"));
                pressureStartValue.setHint(text(l, "startPressure"));
                pressureEndValue.setHint(text(l, "endPressure"));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    private String text(DataSnapshot localization, String key) {
        // Reads localization/<key>/<locale> from the snapshot already fetched, with no further
        // database call.
        return String.valueOf(localization.child(key).child(user.locale).getValue());
    }

    /** The dialog opens on today; the picked day keeps the current time of day, as in the siblings. */
    public void selectDateDialog() {
        // Used only to open the dialog on today's date.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The month comes zero-based from the picker and goes straight into Calendar, which
            // uses the same numbering.
            picked.set(year, month, day);
            exposureDateMillis = picked.getTimeInMillis();
            // The date is stored even before the locale is known; only the button's label waits
            // for it.
            if (user != null) {
                exposureDateButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, exposureDateMillis));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
