/*
 * Tests the exposure main screen: the per-type counts on its buttons, the shared report of every
 * logged exposure, and the defusing request with its note. It also checks that the lists are
 * refused to a member without a subscription. Data is written straight into usersExposure for the
 * member before the screen starts, so the screen loads it on creation.
 */
package net.valmerix.rb.exposure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericEditText;

import org.junit.Test;

public class ExposureMainTest extends ExposureTest {

    /**
     * Two identical smoke entries and one trauma entry; completionDate is a string of seconds,
     * which the screen renders as March 5, 2024.
     */
    private void logSmokeAndTrauma(String uid) {
        Map<String, Object> smoke = new HashMap<>();
        smoke.put("completionDate", "1709629200");
        smoke.put("role", "smokeDiver");
        smoke.put("exposureClass", "heavy");
        smoke.put("protectionDevice", "scba");
        smoke.put("diveTime", 20);
        smoke.put("exposureTime", 35);
        smoke.put("loadLevel", "medium");
        smoke.put("airConsumptionLitresPerMinute", 60);
        write("usersExposure/" + uid + "/" + SMOKE + "/s1", smoke);
        write("usersExposure/" + uid + "/" + SMOKE + "/s2", smoke);
        Map<String, Object> trauma = new HashMap<>();
        trauma.put("completionDate", "1709629200");
        // Reported as "Deceased"; numberOfInjured becomes "Injured", and the harassment flag
        // becomes the line "Physical".
        trauma.put("casaultyCount", 2);
        trauma.put("numberOfInjured", 1);
        trauma.put("harassmentPhysical", true);
        write("usersExposure/" + uid + "/" + TRAUMA + "/t1", trauma);
    }

    /** A tap as the user makes it: the switch is pressed while it toggles. */
    private static void tap(CompoundButton view) {
        view.setPressed(true);
        click(view);
        view.setPressed(false);
    }

    @Test
    public void showsTheCountOfEachType() {
        logSmokeAndTrauma(subscriber());
        ExposureMainActivity main = start(ExposureMainActivity.class);

        // Two smoke entries and one trauma entry; types with nothing logged still show (0).
        assertEquals("Smoke diving (2)", text(main, R.id.smokeButton));
        assertEquals("Water rescue diving (0)", text(main, R.id.waterButton));
        assertEquals("Chemical diving (0)", text(main, R.id.chemicalButton));
        assertEquals("Trauma (1)", text(main, R.id.traumaButton));
        assertEquals("Occupational accident (0)", text(main, R.id.occupationalAccidentButton));
    }

    @Test
    public void sharesTheReportOfAllExposures() {
        logSmokeAndTrauma(subscriber());
        ExposureMainActivity main = start(ExposureMainActivity.class);
        click(main, R.id.shareFAB);

        String report = sharedText(main);
        // Each type opens with its title between "***" lines, and each entry ends with "___".
        // Values that were not logged, such as COHb and CO here, print as "-".
        assertTrue(report, report.startsWith("***\nSmoke diving\n***\n\nDate: March 5, 2024\nRole: Smoke diver\n"
                + "Exposure class: Heavy\nProtection device: Self-contained breathing apparatus\n"
                + "Exposure time: 35\nDive time: 20\nCOHb %: - \nCO ppm: - \nLoad: Medium\nAir consumption: 60 l/min\n___\n"));
        // The report closes with the trauma section.
        assertTrue(report, report.endsWith("***\n***\nTrauma\n***\n\nDate: March 5, 2024\nDeceased: 2\nInjured: 1\nPhysical\n___\n***\n"));
    }

    @Test
    public void reportWithoutExposuresSaysSo() {
        subscriber();
        ExposureMainActivity main = start(ExposureMainActivity.class);
        click(main, R.id.shareFAB);

        // With nothing logged, the report is this single line.
        assertEquals("No results\n", sharedText(main));
    }

    @Test
    public void opensDefusingRequestAndEditsItsNote() {
        String uid = subscriber();
        // The primary group decides which group the CISM request is written under.
        write("users/" + uid + "/primaryGroup", "g1");
        ExposureMainActivity main = start(ExposureMainActivity.class);
        CompoundButton request = main.findViewById(R.id.defusingRequestSwitch);
        tap(request);
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        // After confirming, the request is recorded for g1 under both nodes. The switch stays on
        // but is disabled, and the note row appears.
        assertTrue(read("CISMData/g1/" + uid + "/createdAt").exists());
        assertTrue(read("CISMUsers/g1/" + uid + "/createdAt").exists());
        assertTrue(request.isChecked());
        assertFalse(request.isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noteLayout).getVisibility());
        assertEquals("⚠️ Waiting for instructors", text(main, R.id.defusingRequestSupervisorsData));

        click(main, R.id.noteLayout);
        GenericEditText editor = next(main);
        type(editor, R.id.editTextValue, "Call me after the shift");
        click(editor, R.id.saveFAB);
        // Saving in the note editor writes to the request and updates the note text on the main
        // screen.
        assertEquals("Call me after the shift", read("CISMData/g1/" + uid + "/note").getValue());
        assertEquals("Call me after the shift", text(main, R.id.defusingRequestNoteData));
    }

    @Test
    public void withoutPrimaryGroupNoRequestIsOpened() {
        subscriber();
        ExposureMainActivity main = start(ExposureMainActivity.class);
        CompoundButton request = main.findViewById(R.id.defusingRequestSwitch);
        // No dialog is confirmed here: without a primary group the tap leaves the switch off and
        // writes nothing.
        tap(request);

        assertFalse(request.isChecked());
        assertFalse(read("CISMData").exists());
        assertEquals(View.GONE, main.findViewById(R.id.noteLayout).getVisibility());
    }

    @Test
    public void listsAreRefusedWithoutSubscription() {
        // A member who signed up without a subscription and has started the app.
        appStarted(signUp("diver@example.com", false));
        ExposureMainActivity main = start(ExposureMainActivity.class);
        click(main, R.id.smokeButton);

        // The smoke button opens no list and explains why in a dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Premium or Student license required", dialogMessage());
    }
}
