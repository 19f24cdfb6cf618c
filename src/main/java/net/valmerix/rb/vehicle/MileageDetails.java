/*
 * Shows one mileage report read once from the URL in "ref". The user record is read first, so that
 * dates and titles can use the user's locale. There is no live listener, so later changes to the
 * report appear only when the screen is opened again. The emergency switch only displays the
 * stored flag.
 */
package net.valmerix.rb.vehicle;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.MileageReport;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * One mileage report, given by its URL in the extra "ref".
 */
public class MileageDetails extends BaseActivity {

    private DatabaseReference mDatabase;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage_details);

        mDatabase = getDatabase().getReference();
        SwitchCompat emergencySwitch = findViewById(R.id.emergencySwitch);
        // Disabled so a tap cannot change the stored flag from here.
        emergencySwitch.setEnabled(false);

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();

                // The report is fetched only after the user arrives, since formatting needs
                // user.locale.
                getDatabase().getReferenceFromUrl(getIntent().getStringExtra("ref")).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        MileageReport report = dataSnapshot.getValue(MileageReport.class);
                        // A missing emergency flag shows as unchecked.
                        emergencySwitch.setChecked(Boolean.TRUE.equals(report.getEmergency()));
                        // Absent times pass null and show "-" through show(). Present ones are
                        // formatted with a medium date and a short time.
                        show(R.id.startTimeValue, report.getStartTime() != null
                                ? getLocalizedDateTime(user.locale, DateFormat.MEDIUM, DateFormat.SHORT, report.getStartTime()) : null);
                        show(R.id.endTimeValue, report.getEndTime() != null
                                ? getLocalizedDateTime(user.locale, DateFormat.MEDIUM, DateFormat.SHORT, report.getEndTime()) : null);
                        show(R.id.newMileageValue, report.getNewMileage());
                        show(R.id.refuelingValue, report.getRefueling());
                        show(R.id.routeValue, report.getRoute());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * A null value prints "-"; anything else goes through String.valueOf, so numbers print as they
     * are stored.
     */
    private void show(int id, Object value) {
        ((TextView) findViewById(id)).setText(value != null ? String.valueOf(value) : "-");
    }

    /**
     * Passes the key to the inherited three-argument translate with the user's locale and the
     * view's setText as the target. It needs user to be loaded.
     */
    private void translate(String key, int id) {
        translate(key, user.locale, ((TextView) findViewById(id))::setText);
    }

    /**
     * Called only after the user read, so user.locale is available here.
     */
    private void translateView() {
        translate("emergency", R.id.emergencySwitch);
        translate("startTime", R.id.startTimeTitle);
        translate("endTime", R.id.endTimeTitle);
        translate("newMileage", R.id.newMileageTitle);
        translate("refueling", R.id.refuelingTitle);
        translate("route", R.id.routeTitle);
    }
}
