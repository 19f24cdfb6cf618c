/*
 * Exercises the vehicle screens of one group: creating a vehicle through its class and
 * responsible-member pickers, editing its ID and taking responsibility for it. It also covers
 * reporting a problem as a task, moving a completed task into the task history, and adding a
 * compartment as a site. The @Before method signs up a leader and makes a group with a second
 * member, Anna Berg (m1), whose public profile supplies the name shown in pickers. openVehicle
 * writes the vehicle and opens its details. Tests that use tasks call subscribe first; the one
 * test that skips it finds the task and reader-code actions blocked.
 */
package net.valmerix.rb.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.assets.SiteCreate;
import net.valmerix.rb.assets.SiteDetails;
import net.valmerix.rb.assets.SiteType;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.ChangeResponsibility;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.SelectGroupMember;
import net.valmerix.rb.task.TaskCreate;
import net.valmerix.rb.task.TaskDetails;
import net.valmerix.rb.task.TaskMain;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The main menu's vehicle button opens VehiclesGroup with the primary group as "groupKey". */
public class VehiclesTest extends AppTest {

    /**
     * These are set in memberOfGroup before each test. vehicle is the database path of v1 in the
     * group, and tests use it both to write and to read back.
     */
    private String uid, group, vehicle;

    @Before
    public void memberOfGroup() {
        uid = signUp("leader@example.com", false);
        appStarted(uid);
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        group = newGroup("Station 1", uid, "m1");
        vehicle = "groupData/" + group + "/vehicles/v1";
    }

    /**
     * Writes v1 with the given responsible member key, or null for none, and opens its details
     * from the reference string.
     */
    private VehicleDetails openVehicle(String responsibility) {
        write(vehicle, new Vehicle("RB 11", "fireEngine", responsibility, false, null));
        return start(VehicleDetails.class, new Intent().putExtra("ref", db.child(vehicle).toString()));
    }

    @Test
    public void createsListsAndOpensVehicle() {
        // The group already holds a vehicle whose fourth constructor argument is true, yet the
        // list shows no rows, so that vehicle is not listed.
        write("groupData/" + group + "/vehicles/old", new Vehicle("RB 1", "tanker", null, true, null));
        VehiclesGroup vehicles = start(VehiclesGroup.class, new Intent().putExtra("groupKey", group));
        assertEquals(0, rows(vehicles, R.id.listView));
        click(vehicles, R.id.newFAB);
        VehicleCreate create = next(vehicles);
        // Saving with an empty ID marks the field with "!" and starts no other screen.
        click(create, R.id.saveFAB);
        assertEquals("!", ((EditText) create.findViewById(R.id.vehicleID)).getError());
        assertNull(shadowOf(create).getNextStartedActivity());

        type(create, R.id.vehicleID, "RB 11");
        // Once the ID is filled in, save opens the class picker instead of finishing; returnResult
        // hands the chosen class back to the create screen.
        click(create, R.id.saveFAB);
        VehicleClass classes = next(create);
        click(rowWith(classes, R.id.listView, R.id.itemText, "Fire engine"));
        returnResult(create, classes);
        click(create, R.id.selectResponsibilityButton);
        SelectGroupMember members = next(create);
        click(rowWith(members, R.id.listView, R.id.itemText, "Anna Berg"));
        returnResult(create, members);
        assertEquals("Anna Berg", text(create, R.id.responsibilityText));
        // The second save, with ID, class and responsible member all set, finishes the create
        // screen.
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        assertEquals(1, rows(vehicles, R.id.listView));
        assertEquals("Fire engine", rowText(vehicles, R.id.listView, 0, R.id.subtitle));
        click(row(vehicles, R.id.listView, 0));
        VehicleDetails details = next(vehicles);
        assertEquals("RB 11", text(details, R.id.vehicleIDValueTextView));
        assertEquals("Anna Berg", text(details, R.id.responsibilityValueTextView));
        // "-" is shown because no reader code was given.
        assertEquals("-", text(details, R.id.readerCodeValueTextView));
    }

    @Test
    public void editsVehicleId() {
        VehicleDetails details = openVehicle(null);
        click(details, R.id.vehicleIDView);
        GenericEditText edit = next(details);
        assertEquals("RB 11", text(edit, R.id.editTextValue));
        type(edit, R.id.editTextValue, "RB 12");
        click(edit, R.id.saveFAB);

        assertEquals("RB 12", text(details, R.id.vehicleIDValueTextView));
        assertEquals("RB 12", read(vehicle + "/vehicleID").getValue());
    }

    @Test
    public void takesControlOfVehicle() {
        VehicleDetails details = openVehicle("m1");
        // Taking control sets the responsibility to the signed-in user, whose displayed name is
        // "leader".
        click(details, R.id.takeControlOfVehicleButton);

        assertEquals(uid, read(vehicle + "/responsibility").getValue());
        assertEquals("leader", text(details, R.id.responsibilityValueTextView));
    }

    @Test
    public void reportedProblemShowsUnderOpenTasks() {
        subscribe(uid);
        VehicleDetails details = openVehicle(null);
        // The vehicle has no responsible member, so the first press opens the member chooser.
        // After Anna is picked, the second press opens the task form with the vehicle as target.
        click(details, R.id.reportProblemButton);
        ChangeResponsibility members = next(details);
        click(rowWith(members, R.id.listView, R.id.itemText, "Anna Berg"));
        click(details, R.id.reportProblemButton);
        TaskCreate report = next(details);
        assertEquals("RB 11", text(report, R.id.targetValueTextView));
        type(report, R.id.taskName, "Brake light broken");
        click(report, R.id.saveFAB);

        click(details, R.id.openTasksButton);
        TaskMain tasks = next(details);
        assertEquals(1, rows(tasks, R.id.listView));
        assertEquals("Brake light broken", rowText(tasks, R.id.listView, 0, R.id.name));
        // The reported task is assigned to the member chosen in the chooser.
        assertEquals("Anna Berg", rowText(tasks, R.id.listView, 0, R.id.assignedTo));
    }

    /**
     * subscribe is not called here. Each of the four actions then starts no screen and a dialog is
     * shown instead.
     */
    @Test
    public void problemReportReaderCodeAndTasksNeedLicence() {
        VehicleDetails details = openVehicle("m1");
        click(details, R.id.reportProblemButton);
        click(details, R.id.readerCodeView);
        click(details, R.id.taskHistoryButton);
        click(details, R.id.openTasksButton);

        assertNull(shadowOf(details).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void completedTaskShowsInTaskHistory() {
        subscribe(uid);
        VehicleDetails details = openVehicle("m1");
        // The task targets the vehicle through its reference string and is due one DAY from now,
        // so it counts as open.
        write("groupTasks/" + group + "/t1", Map.of("name", "Change oil", "assignedTo", "m1",
                "targetRef", db.child(vehicle).toString(), "dueTime", System.currentTimeMillis() + DAY));
        click(details, R.id.openTasksButton);
        TaskMain tasks = next(details);
        click(row(tasks, R.id.listView, 0));
        TaskDetails task = next(tasks);
        click(task, R.id.markCompletedButton);
        // After it is marked completed, the task leaves the open list, which is still on screen
        // behind the details.
        assertEquals(0, rows(tasks, R.id.listView));

        click(details, R.id.taskHistoryButton);
        VehicleTaskArchive history = next(details);
        assertEquals("Change oil", rowText(history, R.id.listView, 0, R.id.name));
        // The history names the user who completed the task.
        assertEquals("leader", rowText(history, R.id.listView, 0, R.id.completedBy));
    }

    @Test
    public void addsCompartment() {
        VehicleDetails details = openVehicle(null);
        click(details, R.id.compartmentsButton);
        VehicleSites compartments = next(details);
        assertEquals(0, rows(compartments, R.id.listView));
        click(compartments, R.id.newFAB);
        SiteCreate create = next(compartments);
        assertEquals("RB 11", text(create, R.id.siteLocationValueTextView));
        type(create, R.id.siteID, "Left locker");
        click(create, R.id.saveFAB);
        // As with vehicles, the first save with an ID opens a type picker before anything is
        // stored.
        SiteType types = next(create);
        click(rowWith(types, R.id.listView, R.id.itemText, "Vehicle compartment"));
        returnResult(create, types);
        click(create, R.id.saveFAB);

        assertEquals("Left locker", rowText(compartments, R.id.listView, 0, R.id.title));
        assertEquals("Vehicle compartment", rowText(compartments, R.id.listView, 0, R.id.subtitle));
        click(row(compartments, R.id.listView, 0));
        SiteDetails site = next(compartments);
        assertEquals("Left locker", text(site, R.id.siteIDValueTextView));
        assertEquals("RB 11", text(site, R.id.siteLocationValueTextView));
        // The site details screen stays open, showing the new compartment with the vehicle as its
        // location.
        assertFalse(site.isFinishing());
    }
}
