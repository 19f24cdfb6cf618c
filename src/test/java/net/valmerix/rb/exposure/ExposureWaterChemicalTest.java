/*
 * Tests the water and chemical exposure flows. An entry is created through its list, then the
 * stored record or list row is read back. A row opens the details screen, whose share text is
 * compared, and a confirmed long press deletes the entry. The chemical form needs several save
 * taps with a choice or a date between them, which fillChemicalForm walks in order. One test feeds
 * that form a non-numeric dive time and expects it to refuse; another recreates the chemical list
 * to check that the create form is launched only on its first start.
 */
package net.valmerix.rb.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;

import net.valmerix.rb.R;
import net.valmerix.rb.exposure.chemical.ExposureChemicalListActivity;
import net.valmerix.rb.exposure.water.ExposureWaterListActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ExposureWaterChemicalTest extends ExposureTest {

    /**
     * Taps the details screen's share button and returns what sharedText reports for that screen.
     */
    private String shared(Activity details) {
        click(details, R.id.shareFAB);
        return sharedText(details);
    }

    /**
     * Long-presses the top row, then confirms with the dialog's positive button.
     */
    private void deleteFirstRow(Activity list) {
        row(list, R.id.listView, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Fills the chemical form with the given dive time, picking each term and the date it asks for. */
    private void fillChemicalForm(Activity create, String diveTime) {
        type(create, R.id.diveTimeValue, diveTime);
        type(create, R.id.exposureTimeValue, "40");
        type(create, R.id.targetValue, "Tank truck");
        type(create, R.id.noteValue, "Leak sealed");
        // Five save taps: the first three are each followed by picking the first item offered, the
        // fourth by a date (month index 0 is January), and the fifth saves; the later assertions
        // expect Light, Chemical protective suit and Ammonia from these picks.
        click(create, R.id.saveFAB);
        pick(create, 0);
        click(create, R.id.saveFAB);
        pick(create, 0);
        click(create, R.id.saveFAB);
        pick(create, 0);
        click(create, R.id.saveFAB);
        pickDate(2024, 0, 20);
        click(create, R.id.saveFAB);
    }

    @Test
    public void logsListsViewsSharesAndDeletesWaterExposure() {
        String uid = subscriber();
        ExposureWaterListActivity list = openList(R.id.waterButton);
        Activity create = next(list);
        type(create, R.id.diveTimeValue, "25");
        type(create, R.id.maxDepthValue, "12");
        type(create, R.id.noteValue, "Lake search");
        click(create, R.id.saveFAB);
        // The water form needs one pick and then a date; month index 6 shows as July.
        pick(create, 0);
        click(create, R.id.saveFAB);
        pickDate(2024, 6, 1);
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        DataSnapshot saved = read("usersExposure/" + uid + "/" + WATER).getChildren().iterator().next();
        assertEquals(12, saved.child("maxDepth").getValue(Integer.class).intValue());
        assertEquals("Light", rowText(list, R.id.listView, 0, R.id.exposureClass));
        assertEquals("July 1, 2024", rowText(list, R.id.listView, 0, R.id.exposureDate));

        // A plain click on a row opens the details screen, while a long press (deleteFirstRow)
        // asks to delete.
        click(row(list, R.id.listView, 0));
        Activity details = next(list);
        assertEquals("25", text(details, R.id.divetimeValueTextView));
        assertEquals("Lake search", text(details, R.id.noteValueTextView));
        // The shared text has one "Label: value" line per field, each ending in a newline, the
        // last one included.
        assertEquals("Date: July 1, 2024\nExposure class: Light\nDive time: 25\nMaximum depth: 12\n", shared(details));

        deleteFirstRow(list);
        assertFalse(read("usersExposure/" + uid + "/" + WATER).exists());
    }

    @Test
    public void logsListsViewsSharesAndDeletesChemicalExposure() {
        String uid = subscriber();
        ExposureChemicalListActivity list = openList(R.id.chemicalButton);
        Activity create = next(list);
        fillChemicalForm(create, "15");
        assertTrue(create.isFinishing());

        assertEquals("Ammonia", rowText(list, R.id.listView, 0, R.id.chemicalExposure));
        click(row(list, R.id.listView, 0));
        Activity details = next(list);
        assertEquals("Tank truck", text(details, R.id.targetValueTextView));
        assertEquals("Chemical protective suit", text(details, R.id.protectionDeviceValueTextView));
        // For chemical exposures the shared order is date, class, protection device, exposure
        // time, dive time, hazard.
        assertEquals("Date: January 20, 2024\nExposure class: Light\nProtection device: Chemical protective suit\n"
                + "Exposure time: 40\nDive time: 15\nChemical hazard: Ammonia\n", shared(details));

        deleteFirstRow(list);
        assertFalse(read("usersExposure/" + uid + "/" + CHEMICAL).exists());
    }

    @Test
    public void chemicalFormMarksADiveTimeThatIsNotANumber() {
        String uid = subscriber();
        Activity create = next(openList(R.id.chemicalButton));
        // "15 min" is not a number, so after the full fill the form stays open, the dive time
        // field carries the error "!", and nothing is written.
        fillChemicalForm(create, "15 min");

        assertFalse(create.isFinishing());
        assertEquals("!", String.valueOf(((EditText) create.findViewById(R.id.diveTimeValue)).getError()));
        assertFalse(read("usersExposure/" + uid + "/" + CHEMICAL).exists());
    }

    @Test
    public void recreatedListOpensTheFormOnlyOnce() {
        subscriber();
        ExposureMainActivity main = start(ExposureMainActivity.class);
        click(main, R.id.chemicalButton);
        // The controller gives control over the started list, so it can be recreated as on a
        // configuration change.
        ActivityController<ExposureChemicalListActivity> list = nextController(main);
        // On first start the list at once starts another activity.
        assertNotNull(shadowOf(list.get()).getNextStartedActivity());

        list.recreate();
        idle();
        // After recreation nothing new is started, so the form does not open a second time.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
    }
}
