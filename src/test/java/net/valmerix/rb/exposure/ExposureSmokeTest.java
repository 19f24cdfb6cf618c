/*
 * Tests the smoke dive exposure screens end to end. It covers creating an entry with its air
 * consumption result, then listing, viewing, sharing and deleting it. It also covers refusing
 * empty required fields and working out air consumption from psi. On saving, the create screen
 * asks for each missing choice in turn, one save press per choice, and finishes only once role,
 * class, device and date are all set.
 */
package net.valmerix.rb.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;

import net.valmerix.rb.R;
import net.valmerix.rb.exposure.smoke.ExposureSmokeCreateActivity;
import net.valmerix.rb.exposure.smoke.ExposureSmokeDetailsActivity;
import net.valmerix.rb.exposure.smoke.ExposureSmokeListActivity;

import org.junit.Test;

public class ExposureSmokeTest extends ExposureTest {

    @Test
    public void logsListsViewsSharesAndDeletesSmokeExposure() {
        String uid = subscriber();
        ExposureSmokeListActivity list = openList(R.id.smokeButton);
        ExposureSmokeCreateActivity create = next(list);
        type(create, R.id.diveTimeValue, "20");
        type(create, R.id.exposureTimeValue, "35");
        type(create, R.id.cohbpct, "3");
        type(create, R.id.coppm, "40");
        type(create, R.id.noteValue, "Attic fire");
        click(create, R.id.loadLevel_high);
        click(create, R.id.six);
        // 300 − 100 = 200 bar used over the 20 minute dive gives the 60 l/min shown, which equals
        // 6 × 200 / 20.
        type(create, R.id.pressureStartValue, "300");
        type(create, R.id.pressureEndValue, "100");
        click(create, R.id.pressureUnit_bar);
        assertEquals("60 l/min", text(create, R.id.airConsumptionResult));

        // Each press of save with a choice still missing opens a picker; this first pick takes the
        // first role.
        click(create, R.id.saveFAB);
        pick(create, 0);
        assertEquals("Smoke diver", text(create, R.id.roleTextView));
        click(create, R.id.saveFAB);
        // The next two picks take the first class and device offered, saved below as light and
        // scba.
        pick(create, 0);
        click(create, R.id.saveFAB);
        pick(create, 0);
        click(create, R.id.saveFAB);
        // Month 2 comes out as March in the list row, so the month here counts from zero.
        pickDate(2024, 2, 5);
        // This last press has every value and closes the screen.
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        DataSnapshot saved = read("usersExposure/" + uid + "/" + SMOKE).getChildren().iterator().next();
        assertEquals("smokeDiver", saved.child("role").getValue());
        assertEquals("light", saved.child("exposureClass").getValue());
        assertEquals("scba", saved.child("protectionDevice").getValue());
        assertEquals("high", saved.child("loadLevel").getValue());
        assertEquals(60, saved.child("airConsumptionLitresPerMinute").getValue(Integer.class).intValue());
        assertEquals(35, saved.child("exposureTime").getValue(Integer.class).intValue());
        assertTrue(saved.child("completionDate").getValue() instanceof String);

        assertEquals(1, rows(list, R.id.listView));
        assertEquals("March 5, 2024", rowText(list, R.id.listView, 0, R.id.exposureDate));
        assertEquals("Light", rowText(list, R.id.listView, 0, R.id.exposureClass));

        click(row(list, R.id.listView, 0));
        ExposureSmokeDetailsActivity details = next(list);
        assertEquals("Smoke diver", text(details, R.id.roleValueTextView));
        assertEquals("Self-contained breathing apparatus", text(details, R.id.protectionDeviceValueTextView));
        assertEquals("3", text(details, R.id.cohbpctValueTextView));
        assertEquals("60 l/min", text(details, R.id.airConsumptionLitresPerMinuteValueTextView));
        click(details, R.id.shareFAB);
        String shared = sharedText(details);
        assertTrue(shared, shared.contains("Date: March 5, 2024\n"));
        assertTrue(shared, shared.contains("Load: High\n"));
        assertTrue(shared, shared.contains("Air consumption: 60 l/min\n"));

        // A long press on the row asks to delete. Confirming removes the only entry, so the whole
        // smoke node is gone.
        row(list, R.id.listView, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(read("usersExposure/" + uid + "/" + SMOKE).exists());
        assertEquals(0, rows(list, R.id.listView));
    }

    @Test
    public void emptyTimesAndNoteAreRefusedAndNothingIsSaved() {
        // A member without a subscription can still open the create screen directly with the smoke
        // key.
        String uid = signUp("diver@example.com", false);
        ExposureSmokeCreateActivity create = start(ExposureSmokeCreateActivity.class, withKey(SMOKE));
        type(create, R.id.diveTimeValue, "20");
        click(create, R.id.saveFAB);

        // Dive time was typed and has no error; the two empty fields get "!", and the save does
        // nothing else.
        assertNull(((EditText) create.findViewById(R.id.diveTimeValue)).getError());
        assertEquals("!", ((EditText) create.findViewById(R.id.exposureTimeValue)).getError().toString());
        assertEquals("!", ((EditText) create.findViewById(R.id.noteValue)).getError().toString());
        assertNull(shadowOf(create).getNextStartedActivity());
        assertFalse(create.isFinishing());
        assertFalse(read("usersExposure/" + uid).exists());
    }

    @Test
    public void airConsumptionTurnsPsiIntoBarAndWaitsForEveryValue() {
        signUp("diver@example.com", false);
        ExposureSmokeCreateActivity create = start(ExposureSmokeCreateActivity.class, withKey(SMOKE));
        type(create, R.id.pressureStartValue, "4350");
        type(create, R.id.pressureEndValue, "1450");
        type(create, R.id.diveTimeValue, "30");
        // With no cylinder chosen the result stays "-", even though both pressures and the time
        // are set.
        assertEquals("-", text(create, R.id.airConsumptionResult));

        click(create, R.id.twoX6point8);
        // A number appears only once both the cylinder and the unit are chosen; the exact 90.67
        // rounds to 91.
        click(create, R.id.pressureUnit_psi);
        // 2900 psi is 200 bar; 13.6 l x 200 bar / 30 min
        assertEquals("91 l/min", text(create, R.id.airConsumptionResult));
    }
}
