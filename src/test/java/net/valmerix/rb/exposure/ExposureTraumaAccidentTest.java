/*
 * Drives the trauma and occupational-accident exposure screens end to end. A subscribed user opens
 * a type's list from the exposure menu and fills the create form that the list opens. Saving takes
 * two taps, with a date picked between them. The test then checks the stored record under
 * usersExposure/<uid>/<type key> and the list row's text, and deletes the entry with a long press
 * confirmed by the dialog's positive button. A separate test starts the trauma form directly to
 * check that its counters stop at zero.
 */
package net.valmerix.rb.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.firebase.database.DataSnapshot;

import net.valmerix.rb.R;
import net.valmerix.rb.exposure.occupationalaccident.ExposureOccupationalAccidentListActivity;
import net.valmerix.rb.exposure.trauma.ExposureTraumaCreateActivity;
import net.valmerix.rb.exposure.trauma.ExposureTraumaListActivity;

import org.junit.Test;

public class ExposureTraumaAccidentTest extends ExposureTest {

    @Test
    public void logsListsAndDeletesTraumaExposure() {
        String uid = subscriber();
        ExposureTraumaListActivity list = openList(R.id.traumaButton);
        Activity create = next(list);
        // Deceased goes 0 → 1 → 2; injured gets a minus at zero, which leaves it at 0 (see
        // countsDoNotGoBelowZero), then a plus to 1, giving the expected "2" and "1".
        click(create, R.id.deceasedPlusButton);
        click(create, R.id.deceasedPlusButton);
        click(create, R.id.injuredMinusButton);
        click(create, R.id.injuredPlusButton);
        assertEquals("2", text(create, R.id.deceasedCountText));
        assertEquals("1", text(create, R.id.injuredCountText));
        click(create, R.id.harassmentPhysicalSwitch);
        click(create, R.id.harassmentSexualSwitch);
        type(create, R.id.noteValue, "Bus crash");
        // The first save tap is followed by a date pick and only the second tap finishes the form;
        // the month passed to pickDate is zero-based, so 4 shows as May in the row asserted below.
        click(create, R.id.saveFAB);
        pickDate(2024, 4, 12);
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        DataSnapshot saved = read("usersExposure/" + uid + "/" + TRAUMA).getChildren().iterator().next();
        // The stored field is read under its own spelling "casaultyCount" and is expected to hold
        // 2, the deceased count; the psychological harassment flag, never switched on, stays
        // false.
        assertEquals(2, saved.child("casaultyCount").getValue(Integer.class).intValue());
        assertEquals(false, saved.child("harassmentPsychological").getValue());
        assertEquals("May 12, 2024", rowText(list, R.id.listView, 0, R.id.exposureDate));
        // The row details join deceased count, injured count, the switched-on harassment kinds and
        // the note, separated by " | ".
        assertEquals("Deceased 2 | Injured 1 | Physical, Sexual | Bus crash",
                rowText(list, R.id.listView, 0, R.id.exposureDetails));

        row(list, R.id.listView, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // With its only entry deleted, the type's node no longer exists.
        assertFalse(read("usersExposure/" + uid + "/" + TRAUMA).exists());
    }

    @Test
    public void countsDoNotGoBelowZero() {
        // No subscription is set up here: the form is started directly with the trauma key in its
        // intent instead of through the list.
        signUp("medic@example.com", false);
        Activity create = start(ExposureTraumaCreateActivity.class, withKey(TRAUMA));
        click(create, R.id.deceasedMinusButton);
        click(create, R.id.injuredMinusButton);
        assertEquals("0", text(create, R.id.deceasedCountText));
        assertEquals("0", text(create, R.id.injuredCountText));
    }

    @Test
    public void logsListsAndDeletesOccupationalAccident() {
        String uid = subscriber();
        ExposureOccupationalAccidentListActivity list = openList(R.id.occupationalAccidentButton);
        Activity create = next(list);
        type(create, R.id.accidentDescription, "Cut hand");
        type(create, R.id.accidentLocation, "Station garage");
        type(create, R.id.healthcareLocation, "City hospital");
        click(create, R.id.saveFAB);
        // Month index 9 is zero-based, so the row below shows October.
        pickDate(2024, 9, 3);
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        assertEquals("October 3, 2024", rowText(list, R.id.listView, 0, R.id.exposureDate));
        assertEquals("Cut hand | Station garage | City hospital", rowText(list, R.id.listView, 0, R.id.exposureDetails));

        row(list, R.id.listView, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(read("usersExposure/" + uid + "/" + ACCIDENT).exists());
        // The row must also leave the list, not only the database.
        assertEquals(0, rows(list, R.id.listView));
    }
}
