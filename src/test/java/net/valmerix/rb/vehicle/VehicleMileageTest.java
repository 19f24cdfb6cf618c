/*
 * Covers mileage reports of one vehicle. One test creates a report and finds it in the vehicle's
 * details, its mileage list, the report details and the user's own driving history. Another
 * refuses an empty reading and a reading lower than the last one. A third shows that a user
 * without a primary group gets an empty history. Reports are seeded as raw maps straight in the
 * database, and the @Before method builds the user, group and vehicle that all three tests share.
 */
package net.valmerix.rb.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Checkable;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.settings.DrivingHistoryActivity;
import net.valmerix.rb.settings.ProfileActivity;
import net.valmerix.rb.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;

public class VehicleMileageTest extends AppTest {

    /**
     * These are set fresh before each test by vehicleOfMyGroup and read by reportOf and by the
     * tests.
     */
    private String uid, group, vehicleRef;

    @Before
    public void vehicleOfMyGroup() {
        uid = signUp("driver@example.com", false);
        group = newGroup("Station 1", uid);
        write("groupData/" + group + "/vehicles/v1", new Vehicle("RB 11", "fireEngine", null, false, null));
        // The screens take the vehicle as the string form of its database reference, passed as an
        // intent extra.
        vehicleRef = db.child("groupData/" + group + "/vehicles/v1").toString();
    }

    /**
     * Writes a bare report with only the fields the screens read to find the last reading: vehicle
     * key, reading and reporter. The caller picks the key, so the seeded report has a fixed place.
     */
    private void reportOf(String key, String reporter, int mileage) {
        Map<String, Object> report = new HashMap<>();
        report.put("vehicleKey", "v1");
        report.put("newMileage", mileage);
        report.put("reportedByID", reporter);
        write("groupData/" + group + "/mileageReports/" + key, report);
    }

    @Test
    public void reportedDriveShowsInVehicleAndItsListAndMyDrivingHistory() {
        // A report by another user supplies the last reading (12000) that the create screen shows.
        // Because it is not the user's own, it is left out of the driving history below.
        reportOf("-0", "someoneElse", 12000);
        VehicleDetails vehicle = start(VehicleDetails.class, new Intent().putExtra("ref", vehicleRef));
        click(vehicle, R.id.mileageView);
        VehicleMileageList list = next(vehicle);
        click(list, R.id.newFAB);
        VehicleMileageCreate create = next(list);
        assertEquals("12000", text(create, R.id.lastMileageValue));
        type(create, R.id.newMileage, "12500");
        type(create, R.id.refueling, "40");
        type(create, R.id.route, "Station - hospital");
        click(create, R.id.emergencySwitch);
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        assertEquals("12500", text(vehicle, R.id.mileageValueTextView));
        // There are two rows, the seeded report and the new one, with the new one at index 1.
        assertEquals(2, rows(list, R.id.listView));
        assertEquals("Station - hospital | 12500", rowText(list, R.id.listView, 1, R.id.subtitle));
        click(row(list, R.id.listView, 1));
        MileageDetails details = next(list);
        assertEquals("12500", text(details, R.id.newMileageValue));
        assertEquals("40", text(details, R.id.refuelingValue));
        assertEquals("Station - hospital", text(details, R.id.routeValue));
        assertTrue(((Checkable) details.findViewById(R.id.emergencySwitch)).isChecked());

        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.profileButton);
        ProfileActivity profile = next(settings);
        click(profile, R.id.drivingHistoryButton);
        DrivingHistoryActivity history = next(profile);
        // Only one row appears: the seeded report belongs to someoneElse, so the history lists
        // just the report this user made.
        assertEquals(1, rows(history, R.id.listView));
        assertEquals("Station - hospital | 12500", rowText(history, R.id.listView, 0, R.id.subtitle));
        // The loop keeps the last child in iteration order, which the test takes to be the report
        // just saved.
        DataSnapshot mine = null;
        for (DataSnapshot report : read("groupData/" + group + "/mileageReports").getChildren()) {
            mine = report;
        }
        assertEquals(uid, mine.child("reportedByID").getValue());
        assertEquals("driver", mine.child("reportedBy").getValue());
        // The previous reading is stored on the new report. The database returns whole numbers as
        // Long, so the expected value is 12000L.
        assertEquals(12000L, mine.child("lastMileage").getValue());
    }

    @Test
    public void missingOrBackwardReadingIsRefused() {
        // The user's own report sets the last reading to 12500, so the 12000 typed below is lower
        // and is refused.
        reportOf("-0", uid, 12500);
        VehicleMileageCreate create = start(VehicleMileageCreate.class, new Intent().putExtra("vehicleRef", vehicleRef));
        // The first save runs with the reading still empty; that is the missing-reading case.
        click(create, R.id.saveFAB);
        type(create, R.id.newMileage, "12000");
        click(create, R.id.saveFAB);
        assertEquals("!", ((EditText) create.findViewById(R.id.newMileage)).getError());
        assertFalse(create.isFinishing());
        // Only the seeded report exists, so neither of the two saves wrote anything.
        assertEquals(1, read("groupData/" + group + "/mileageReports").getChildrenCount());
    }

    @Test
    public void noPrimaryGroupMeansNoDrivingHistory() {
        // Writing null removes the user's primary group.
        write("users/" + uid + "/primaryGroup", null);
        DrivingHistoryActivity history = start(DrivingHistoryActivity.class);
        assertEquals(0, rows(history, R.id.listView));
        assertEquals("No results", text(history, R.id.noDataMessage));
    }
}
