/*
 * Checks that the main menu's task button opens TaskMain for a subscriber and shows the licence
 * dialog instead once the premium end time is in the past.
 */
package net.valmerix.rb.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.MainActivity;
import net.valmerix.rb.R;

import org.junit.Test;

public class TaskLicenceTest extends AppTest {

    /** The main menu of a new subscriber failed before it had stamped lastSeenTime. */
    @Test
    public void tasksOpenForSubscribersOnly() {
        String uid = signUp("anna@example.com", false);
        newGroup("Station 1", uid);
        subscribe(uid);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.taskButton);
        assertEquals(TaskMain.class, next(main).getClass());

        // The same menu is clicked again after expiry, so the licence must be checked at each
        // click rather than once at start.
        write("users/" + uid + "/premiumSubscriptionEndTime", System.currentTimeMillis() - DAY);
        click(main, R.id.taskButton);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Premium or Student license required", dialogMessage());
    }
}
