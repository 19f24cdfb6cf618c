/*
 * Collects one drive report and pushes it under the group's mileageReports. onCreate starts two
 * independent reads: the vehicle's most recent report, which fills lastMileage and its label, and
 * the user record, which enables the localized time buttons and labels. Start and end times live
 * in fields as epoch milliseconds, are changed through pickTime and are redrawn by showTimes. save
 * validates the input, then reads the user's public profile to name the reporter, writes the
 * report and closes the screen.
 */
package net.valmerix.rb.vehicle;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Reports a drive with a vehicle (extra "vehicleRef"): start and end time, new mileage, refueling,
 * route and whether it was an emergency. The vehicle's latest reported mileage is shown and is
 * kept in the report as its last mileage.
 */
public class VehicleMileageCreate extends BaseActivity {

    private DatabaseReference mDatabase;
    private DatabaseReference vehicleRef;
    private User user;
    /**
     * Null until a previous report with a newMileage is found. While it is null, save accepts any
     * whole number.
     */
    private Integer lastMileage;
    /**
     * Both times start at the moment the activity object is created, so a report saved without
     * using the pickers has a zero-length drive.
     */
    private long startTime = System.currentTimeMillis();
    private long endTime = startTime;

    private EditText newMileage, refueling, route;
    private TextView lastMileageValue;
    private SwitchCompat emergencySwitch;
    private Button startTimeButton, endTimeButton;
    /**
     * English labels used until the localized ones are read in translateView. showTimes always
     * prefixes the button text with them.
     */
    private String translation_startTime = "Start time";
    private String translation_endTime = "End time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_mileage_create);

        mDatabase = getDatabase().getReference();
        vehicleRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra("vehicleRef"));

        newMileage = findViewById(R.id.newMileage);
        refueling = findViewById(R.id.refueling);
        route = findViewById(R.id.route);
        lastMileageValue = findViewById(R.id.lastMileageValue);
        emergencySwitch = findViewById(R.id.emergencySwitch);
        startTimeButton = findViewById(R.id.startTimeButton);
        endTimeButton = findViewById(R.id.endTimeButton);

        startTimeButton.setOnClickListener(view -> pickTime(true));
        endTimeButton.setOnClickListener(view -> pickTime(false));
        findViewById(R.id.saveFAB).setOnClickListener(view -> save());

        // Reports of every vehicle share one node, so they are filtered by vehicleKey. Among equal
        // vehicleKey values the database orders by key, and push keys grow with time, so
        // limitToLast(1) gives the most recently pushed report.
        vehicleRef.getParent().getParent().child("mileageReports").orderByChild("vehicleKey").equalTo(vehicleRef.getKey())
                .limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This loop runs at most once. With no report it leaves lastMileage null and the
                // label shows "-".
                for (DataSnapshot report : dataSnapshot.getChildren()) {
                    lastMileage = report.child("newMileage").getValue(Integer.class);
                }
                lastMileageValue.setText(lastMileage != null ? String.valueOf(lastMileage) : "-");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // The times are drawn only now, because showTimes needs the locale and does
                // nothing until user is set.
                showTimes();
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void save() {
        Integer mileage = parse(newMileage);
        // The odometer only counts up, so a reading below the last report is refused.
        if (mileage == null || (lastMileage != null && mileage < lastMileage)) {
            newMileage.setError("!");
            return;
        }
        // Refueling is optional, but if anything is typed it must parse as a whole number. For
        // example, "12.5" throws inside parse and is rejected here.
        if (!TextUtils.isEmpty(refueling.getText()) && parse(refueling) == null) {
            refueling.setError("!");
            return;
        }

        // The reporter's display name is read at save time. The report is written and the screen
        // closed only after this read answers. If the read is cancelled, nothing is written and
        // the screen stays open.
        mDatabase.child("publicUserProfileContent").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, Object> report = new HashMap<>();
                report.put("vehicleKey", vehicleRef.getKey());
                report.put("startTime", startTime);
                report.put("endTime", endTime);
                report.put("emergency", emergencySwitch.isChecked());
                // Entries left null here (lastMileage, refueling, route) are not stored as
                // children of the pushed report.
                report.put("lastMileage", lastMileage);
                report.put("newMileage", mileage);
                // Parsed again at write time. It is null when the field is empty, because
                // Integer.valueOf("") throws.
                report.put("refueling", parse(refueling));
                report.put("route", TextUtils.isEmpty(route.getText()) ? null : route.getText().toString());
                report.put("reportedBy", displayName(dataSnapshot.getValue(PublicUserProfile.class)));
                report.put("reportedByID", getUid());
                // Uses the same group-level mileageReports node that onCreate queried, so the next
                // report sees this one's newMileage as its last mileage.
                vehicleRef.getParent().getParent().child("mileageReports").push().setValue(report);
                finish();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** "First Last (vacancy)", "First Last", or the plain name, as the other screens show members; "-" without a profile. */
    static String displayName(PublicUserProfile p) {
        // Also used by VehicleTaskArchive for the completedBy column.
        if (p == null) {
            return "-";
        }
        if (p.getFirstName() != null && p.getLastName() != null) {
            String name = p.getFirstName() + " " + p.getLastName();
            return p.getVacancyID() != null ? name + " (" + p.getVacancyID() + ")" : name;
        }
        // Reached when either the first or the last name is missing. The result is then whatever
        // getName() holds, which may itself be null.
        return p.getName();
    }

    /** The whole number in the field, or null when it holds none. */
    private static Integer parse(EditText field) {
        try {
            // The text is trimmed first, so " 1200 " parses as 1200. Signs are accepted, so "-5"
            // parses as -5.
            return Integer.valueOf(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A date, then a time of day, for the start or the end of the drive. */
    private void pickTime(boolean start) {
        // The picker starts from the time currently set for that end of the drive, not from now.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start ? startTime : endTime);
        new DatePickerDialog(this, (dateView, year, month, day) ->
                new TimePickerDialog(this, (timeView, hour, minute) -> {
                    // Calendar months are zero-based, as DatePickerDialog reports them. Seconds
                    // and milliseconds are kept from the seeded time.
                    c.set(year, month, day, hour, minute);
                    if (start) {
                        startTime = c.getTimeInMillis();
                    } else {
                        endTime = c.getTimeInMillis();
                    }
                    showTimes();
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show(),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showTimes() {
        // Called both from the pickers and from the localization reads, which may answer before
        // the user record does.
        if (user == null) {
            return;
        }
        startTimeButton.setText(translation_startTime + ": " + getLocalizedDateTime(user.locale, DateFormat.MEDIUM, DateFormat.SHORT, startTime));
        endTimeButton.setText(translation_endTime + ": " + getLocalizedDateTime(user.locale, DateFormat.MEDIUM, DateFormat.SHORT, endTime));
    }

    /**
     * Picks the setter: EditTexts get a hint, and labels and the switch get their text. It must
     * only run after user is set, because it reads user.locale.
     */
    private void translate(String key, TextView view, boolean hint) {
        translate(key, user.locale, hint ? view::setHint : view::setText);
    }

    private void translateView() {
        translate("lastMileage", findViewById(R.id.lastMileageTitle), false);
        translate("personalDrivingHistoryInstructions", findViewById(R.id.personalDrivingHistoryInstructions), false);
        translate("emergency", emergencySwitch, false);
        translate("newMileage", newMileage, true);
        translate("refueling", refueling, true);
        translate("route", route, true);

        // The start and end labels are stored in fields and not set directly on a view, because
        // showTimes combines them with the formatted times on every redraw.
        mDatabase.child("localization/startTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_startTime = String.valueOf(dataSnapshot.getValue());
                showTimes();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization/endTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_endTime = String.valueOf(dataSnapshot.getValue());
                showTimes();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
