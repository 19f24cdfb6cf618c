/*
 * Walks through the equipment screens against the test database: creating and filtering equipment
 * in EquipmentGroup, editing note, site, inspection interval, inspections and location in
 * EquipmentDetails, and deleting it. Each test starts with a signed-up leader in a new group. The
 * equipment field holds the path of node e1, and open fills that node with the given values before
 * starting EquipmentDetails with its URL as "ref". Several tests chain screens: a click starts a
 * child activity, next returns it, and the child's save or returnResult feeds the parent, whose
 * views the test then reads.
 */
package net.valmerix.rb.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.GenericEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main menu's equipment button opens EquipmentGroup with the primary group; a row opens EquipmentDetails with "ref". */
public class EquipmentTest extends AppTest {

    private String uid, group, equipment;

    @Before
    public void memberOfGroup() {
        uid = signUp("leader@example.com", false);
        appStarted(uid);
        group = newGroup("Station 1", uid);
        equipment = "groupData/" + group + "/equipment/e1";
    }

    private EquipmentDetails open(Map<String, Object> values) {
        write(equipment, values);
        return start(EquipmentDetails.class, new Intent().putExtra("ref", db.child(equipment).toString()));
    }

    /**
     * Returns a HashMap rather than Map.of so tests can add fields such as previousInspection
     * before writing.
     */
    private static Map<String, Object> hose() {
        Map<String, Object> hose = new HashMap<>();
        hose.put("type", "fireHose");
        return hose;
    }

    @Test
    public void createsListsFiltersAndOpensEquipment() {
        // e0 is a thermal camera with the leader responsible, so the list holds two kinds of
        // equipment once the hose is created.
        write("groupData/" + group + "/equipment/e0", Map.of("type", "thermalCamera", "responsibility", uid));
        EquipmentGroup list = start(EquipmentGroup.class, new Intent().putExtra("groupKey", group));
        click(list, R.id.newEquipmentFAB);
        EquipmentCreate create = next(list);
        // The test expects EquipmentCreate to start the type picker on its own; returnResult hands
        // the picked type back to it.
        EquipmentType types = next(create);
        click(rowWith(types, R.id.listView, R.id.itemText, "Fire hose"));
        returnResult(create, types);
        assertEquals("Fire hose", text(create, R.id.equipmentTypeText));
        click(create, R.id.saveFAB);
        assertEquals(2, rows(list, R.id.listView));

        click(list, R.id.searchFAB);
        // Filter option 1 leaves only e0, and option 2 then leaves only the new hose, so each
        // choice replaces the previous filter.
        dialogItem(1);
        assertEquals(1, rows(list, R.id.listView));
        assertEquals("Thermal imaging camera", rowText(list, R.id.listView, 0, R.id.equipmentType));
        click(list, R.id.searchFAB);
        dialogItem(2);
        assertEquals(1, rows(list, R.id.listView));
        click(row(list, R.id.listView, 0));
        EquipmentDetails details = next(list);
        assertEquals("Fire hose", text(details, R.id.typeValueTextView));
    }

    @Test
    public void replacedFilterLeavesNoResultsHiddenWhileRowsRemain() {
        write("groupData/" + group + "/equipment/e0", Map.of("type", "thermalCamera", "responsibility", uid));
        write(equipment, hose());
        EquipmentGroup list = start(EquipmentGroup.class, new Intent().putExtra("groupKey", group));
        click(list, R.id.searchFAB);
        dialogItem(1);
        click(list, R.id.searchFAB);
        dialogItem(2);
        // Removing e0, which the second filter already hides, must neither drop the remaining hose
        // row nor bring back the no-results message.
        write("groupData/" + group + "/equipment/e0", null);

        assertEquals(1, rows(list, R.id.listView));
        assertEquals(View.GONE, list.findViewById(R.id.noDataMessage).getVisibility());
    }

    @Test
    public void editsNote() {
        EquipmentDetails details = open(hose());
        click(details, R.id.noteView);
        GenericEditText note = next(details);
        type(note, R.id.editTextValue, "Twenty metres");
        click(note, R.id.saveFAB);

        assertEquals("Twenty metres", text(details, R.id.noteValueTextView));
        assertEquals("Twenty metres", read(equipment + "/note").getValue());
    }

    @Test
    public void setsSiteByHand() {
        subscribe(uid);
        // Site s1 sits in vehicle v1, so the site list names RB 11 as its container and the
        // details show "vehicle > site".
        write("groupData/" + group + "/vehicles/v1", new Vehicle("RB 11", "fireEngine", null, false, null));
        write("groupData/" + group + "/sites/s1", Map.of("siteID", "Left locker", "containedInKeyVehicle", "v1"));
        EquipmentDetails details = open(hose());
        click(details, R.id.siteView);
        // Dialog option 1 picks setting the site by hand, which opens EquipmentChangeSite.
        dialogItem(1);
        EquipmentChangeSite sites = next(details);
        assertEquals("RB 11", rowText(sites, R.id.listView, 0, R.id.containedIn));
        click(rowWith(sites, R.id.listView, R.id.siteID, "Left locker"));

        assertEquals("s1", read(equipment + "/site").getValue());
        assertEquals("RB 11 > Left locker", text(details, R.id.siteValueTextView));
    }

    @Test
    public void setsInspectionInterval() {
        Map<String, Object> hose = hose();
        hose.put("previousInspection", 1700000000000L);
        EquipmentDetails details = open(hose);
        click(details, R.id.inspectionIntervalView);
        // Option 1 is a seven-day interval, and the next inspection is the previous one plus it:
        // 1700000000000 + 604800000 = 1700604800000 ms. The view shows the interval in days, "7".
        dialogItem(1);

        assertEquals(7 * DAY, (long) read(equipment + "/inspectionInterval").getValue(Long.class));
        assertEquals(1700000000000L + 7 * DAY, (long) read(equipment + "/nextInspection").getValue(Long.class));
        assertEquals("7", text(details, R.id.inspectionIntervalValueTextView));
    }

    @Test
    public void inspectionSetsNextInspectionFromNow() {
        subscribe(uid);
        Map<String, Object> hose = hose();
        // The previous inspection is 400 days old, so a next date taken from it would lie far in
        // the past. The check below expects the next date to be counted from the new inspection's
        // time instead.
        hose.put("previousInspection", System.currentTimeMillis() - 400 * DAY);
        hose.put("inspectionInterval", 7 * DAY);
        EquipmentDetails details = open(hose);
        click(details, R.id.previousInspectionView);
        EquipmentInspections inspections = next(details);
        click(inspections, R.id.newFAB);
        EquipmentInspectionCreate create = next(inspections);
        // Saving with an empty note keeps the screen open; only after a note is typed does save
        // finish it.
        click(create, R.id.saveFAB);
        assertFalse(create.isFinishing());
        type(create, R.id.noteValue, "Pressure test passed");
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        long previous = read(equipment + "/previousInspection").getValue(Long.class);
        long next = read(equipment + "/nextInspection").getValue(Long.class);
        // Next must equal the freshly stored previous plus seven days, within a minute to allow
        // for the clock moving between the writes.
        assertTrue(Math.abs(previous + 7 * DAY - next) < 60000);
        assertEquals(1, rows(inspections, R.id.listView));
        assertEquals(details.getLocalizedDate("en", 1, previous), text(details, R.id.previousInspectionValueTextView));
    }

    @Test
    public void setsLocation() {
        EquipmentDetails details = open(hose());
        click(details, R.id.locationView);
        EquipmentRecentLocationsActivity locations = next(details);
        click(locations, R.id.newFAB);
        EquipmentNewLocationActivity search = next(locations);
        Fragment places = search.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        // The autocomplete fragment's view is used as an EditText; pressing Done on it and idling
        // lets the search screen finish and return its place.
        EditText field = (EditText) places.getView();
        field.setText("Central Station");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertTrue(search.isFinishing());
        click(rowWith(locations, R.id.listView, R.id.title, "Central Station"));

        assertEquals("Central Station", read(equipment + "/placeName").getValue());
        assertEquals("Central Station", text(details, R.id.locationValueTextView));
    }

    @Test
    public void closedDetailsStopListeningAfterResumes() {
        write(equipment, hose());
        ActivityController<EquipmentDetails> screen = Robolectric.buildActivity(EquipmentDetails.class,
                new Intent().putExtra("ref", db.child(equipment).toString())).setup();
        idle();
        // The extra resume before the final pause checks that a listener added again on resume is
        // removed too. After destroy, a note change must leave the placeholder "-".
        screen.pause().resume().pause().stop().destroy();
        write(equipment + "/note", "Changed");

        assertEquals("-", text(screen.get(), R.id.noteValueTextView));
    }

    @Test
    public void deletesEquipment() {
        // Inspection data under equipmentData must be removed along with the equipment node once
        // the deletion is confirmed.
        write("groupData/" + group + "/equipmentData/e1/inspection/i1/note", "Fine");
        EquipmentDetails details = open(hose());
        click(details, R.id.removeEquipmentButton);
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertFalse(read(equipment).exists());
        assertFalse(read("groupData/" + group + "/equipmentData/e1").exists());
        assertTrue(details.isFinishing());
    }
}
