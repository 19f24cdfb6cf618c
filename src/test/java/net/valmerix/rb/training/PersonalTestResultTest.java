/*
 * Robolectric tests for a member's personal test log outside any season. The log is reached from
 * the training center's My results button. Each test either uses the log helper, which signs up,
 * optionally subscribes and opens one test's log, or opens the result form directly. Results are
 * then checked in the database under usersTests/<uid>/<test key> and in the log list rows.
 */
package net.valmerix.rb.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

/** Personal test results outside seasons: Training > My results > a test. */
public class PersonalTestResultTest extends AppTest {

    /**
     * Set by log and reused by the tests to build database paths for the signed-up user.
     */
    private String uid;

    /**
     * Returns the log screen of the named test for a fresh user who is the only member passed to
     * newGroup. With subscribed false the user has no subscription, which the new-result button
     * checks.
     */
    private UserTestResults log(boolean subscribed, String test) {
        uid = signUp("member@example.com", false);
        if (subscribed) {
            subscribe(uid);
        }
        appStarted(uid);
        TrainingCenter center = start(TrainingCenter.class, new Intent().putExtra("groupKey", newGroup("Station 1", uid)));
        click(center, R.id.myResultsButton);
        UserAllTests tests = next(center);
        click(rowWith(tests, R.id.listView, R.id.itemName, test));
        return next(tests);
    }

    @Test
    public void recordsResultAndShowsLogOfTheTest() {
        UserTestResults log = log(true, "200 m swim");
        click(log, R.id.newFAB);
        CreateTestResultActivity create = next(log);
        // Months are zero-based here: 4 picks May, which is why the row later reads May 20, 2025.
        pickDate(create, R.id.testDateButton, 2025, 4, 20);
        type(create, R.id.resultMinutes, "3");
        // 75 seconds is out of range, so the first save must leave the form open.
        type(create, R.id.resultSeconds, "75");
        click(create, R.id.saveButton);
        assertFalse("seconds above 59 are refused", create.isFinishing());
        type(create, R.id.resultSeconds, "15");
        click(create, R.id.saveButton);

        assertTrue(create.isFinishing());
        DataSnapshot result = read("usersTests/" + uid + "/swim200m").getChildren().iterator().next();
        // Time results are stored in milliseconds: 3 min 15 sec is (3 × 60 + 15) × 1000 = 195000.
        assertEquals(195000L, result.child("measuredTimeResult").getValue());
        // The recording user is stored as the supervisor.
        assertEquals(uid, result.child("supervisor").getValue());
        assertEquals("May 20, 2025", rowText(log, R.id.listView, 0, R.id.date));
        assertEquals("3 min, 15 sec", rowText(log, R.id.listView, 0, R.id.result));
        assertEquals("Supervisor: member", rowText(log, R.id.listView, 0, R.id.supervisor));
    }

    @Test
    public void newResultNeedsSubscription() {
        UserTestResults log = log(false, "Pull-ups");
        click(log, R.id.newFAB);

        // No screen may open; a dialog explains the license need instead.
        assertNull(shadowOf(log).getNextStartedActivity());
        assertEquals("Premium or Student license required", dialogMessage());
    }

    @Test
    public void emptyCountIsRefused() {
        signUp("member@example.com", false);
        CreateTestResultActivity create = start(CreateTestResultActivity.class, new Intent().putExtra("testKey", "pullUps"));
        // Pull-ups is a count test, so only the count input is shown and the time inputs stay
        // hidden.
        assertTrue(create.findViewById(R.id.countResultLayout).isShown());
        assertFalse(create.findViewById(R.id.timeResultLayout).isShown());
        click(create, R.id.saveButton);

        assertFalse(create.isFinishing());
        // An empty count puts the error mark on the input instead of saving.
        assertEquals("!", ((TextView) create.findViewById(R.id.measuredResult)).getError().toString());
    }

    @Test
    public void deletesResultFromLog() {
        UserTestResults log = log(true, "Pull-ups");
        // The result is written straight to the database, and the open log list is expected to
        // show it as row 0 before the long click.
        write("usersTests/" + uid + "/pullUps/r1", Map.of("measuredResult", 12, "time", 1745000000000L, "supervisor", uid));
        row(log, R.id.listView, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        // Deleting the only result removes the whole test node, not just r1.
        assertFalse(read("usersTests/" + uid + "/pullUps").exists());
        assertEquals(0, rows(log, R.id.listView));
    }
}
