/*
 * Checks the weekly maintenance flow of one vehicle across four screens: vehicle details, the
 * maintenance list, the interval editor and the task picker. After saving, it reads the stored
 * notes and tasks under vehicleData and checks that the list's task count has gone up. The vehicle
 * is written straight to the database before any screen is started, so the screens only see data
 * this test put there.
 */
package net.valmerix.rb.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.models.Vehicle;

import org.junit.Test;

public class VehicleMaintenanceTest extends AppTest {

    @Test
    public void setsNotesAndTasksOfWeeklyMaintenance() {
        String uid = signUp("driver@example.com", false);
        String group = newGroup("Station 1", uid);
        write("groupData/" + group + "/vehicles/v1", new Vehicle("RB 11", "fireEngine", null, false, null));
        VehicleDetails vehicle = start(VehicleDetails.class,
                new Intent().putExtra("ref", db.child("groupData/" + group + "/vehicles/v1").toString()));

        click(vehicle, R.id.maintananceManagementButton);
        VehicleMaintenanceManagement management = next(vehicle);
        // The list has four intervals, with the weekly one at index 1; the number in brackets is
        // its task count, which starts at 0 because nothing is stored yet.
        assertEquals(4, rows(management, R.id.listView));
        assertEquals("Weekly (0)", rowText(management, R.id.listView, 1, R.id.itemText));
        click(row(management, R.id.listView, 1));
        VehicleMaintenanceEdit edit = next(management);
        assertEquals("Weekly", text(edit, R.id.interval));
        type(edit, R.id.intervalNotes, "Before the drill");
        click(edit, R.id.selectTasks);
        VehicleMaintenanceTaskSelection tasks = next(edit);
        // Row 0 is clicked once and row 1 twice, so row 1 toggles back off and only the first task
        // stays selected, marked by the ✓ prefix.
        click(row(tasks, R.id.listView, 0));
        click(row(tasks, R.id.listView, 1));
        click(row(tasks, R.id.listView, 1));
        assertEquals("✓ Check the engine oil", rowText(tasks, R.id.listView, 0, R.id.itemText));
        assertEquals("Check the tyre pressure", rowText(tasks, R.id.listView, 1, R.id.itemText));
        click(edit, R.id.saveFAB);
        assertTrue(edit.isFinishing());

        String weekly = "groupData/" + group + "/vehicleData/v1/maintenance/weekly";
        assertEquals("Before the drill", read(weekly + "/notes").getValue());
        // Only one task is stored, because the second one was deselected again before saving; its
        // key is checkOil.
        assertEquals(1, read(weekly + "/tasks").getChildrenCount());
        assertTrue(read(weekly + "/tasks/checkOil").exists());
        // The maintenance list is opened again from the details screen so that it rebuilds its
        // count from the stored tasks; weekly now shows 1.
        click(vehicle, R.id.maintananceManagementButton);
        assertEquals("Weekly (1)", rowText(next(vehicle), R.id.listView, 1, R.id.itemText));
    }
}
