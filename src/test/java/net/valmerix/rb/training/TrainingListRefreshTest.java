/*
 * Robolectric tests that training lists keep following the database after their screen was stopped
 * and restarted. The reopened helper drives an activity through a full leave-and-return lifecycle.
 * Each test then changes data by a click or a direct write and checks that the visible rows
 * reflect it without reopening. The seasonRef helper builds the shared fixture: a leader, two
 * named members and a group holding them.
 */
package net.valmerix.rb.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Training lists follow the database after the screen was left and shown again. */
public class TrainingListRefreshTest extends AppTest {

    /**
     * Key of the group made by seasonRef; tests that write season paths must call seasonRef first.
     */
    private String group;

    /**
     * Creates a group with members m1 and m2 and returns a string naming season s1 of that group,
     * passed to screens as the seasonRef extra. The season node itself is not written here.
     */
    private String seasonRef() {
        String leader = signUp("leader@example.com", false);
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        write("publicUserProfileContent/m2", Map.of("firstName", "Bo", "lastName", "Ek"));
        group = newGroup("Station 1", leader, "m1", "m2");
        return db.child("groupTrainingSeasons").child(group).child("s1").toString();
    }

    /** The screen, opened and then left for another one and shown again. */
    private <T extends Activity> T reopened(Class<T> type, Intent intent) {
        // Points the intent at the given screen class so the launched activity matches the
        // returned type.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // Runs idle before and after the lifecycle replay so that work queued by setup and by the
        // restart is done before rows are read.
        idle();
        // Pause, stop, restart, start and resume is the sequence a screen goes through when it is
        // covered and shown again. Lists that stop listening here and do not listen again would
        // miss the later changes.
        screen.pause().stop().restart().start().resume();
        idle();
        return screen.get();
    }

    private static boolean enabled(Activity screen, String text) {
        // A row counts as marked when its text view is enabled; rowWith finds the row by its text.
        return rowWith(screen, R.id.listView, R.id.itemText, text).findViewById(R.id.itemText).isEnabled();
    }

    @Test
    public void addedSupervisorIsMarked() {
        AddSeasonSupervisor members = reopened(AddSeasonSupervisor.class, new Intent().putExtra("seasonRef", seasonRef()));
        click(rowWith(members, R.id.listView, R.id.itemText, "Bo Ek"));

        // Only the clicked member becomes marked; the other stays disabled.
        assertTrue(enabled(members, "Bo Ek"));
        assertFalse(enabled(members, "Anna Berg"));
    }

    @Test
    public void addedTestIsMarked() {
        Intent intent = new Intent().putExtra("seasonRef", seasonRef()).putExtra("trainingKey", "fitness");
        TrainingSeasonSelectTest tests = reopened(TrainingSeasonSelectTest.class, intent);
        click(rowWith(tests, R.id.listView, R.id.itemText, "Pull-ups"));

        assertTrue(enabled(tests, "Pull-ups"));
        assertFalse(enabled(tests, "Cooper test (metres)"));
    }

    @Test
    public void approvedResultIsCounted() {
        String seasonRef = seasonRef();
        write("groupTrainingSeasonMembers/" + group + "/s1/m1", true);
        write("groupTrainingSeasonData/" + group + "/s1/tests/pullUps", true);
        TrainingSeasonMemberTestResultOverview overview = reopened(TrainingSeasonMemberTestResultOverview.class, new Intent().putExtra("seasonRef", seasonRef));
        // One season member and one season test, with no approved result yet, gives 0/1.
        assertEquals("0/1", rowText(overview, R.id.listView, 0, R.id.itemStatus));
        // Written after the screen is up, so the change must reach the open list with no further
        // lifecycle step.
        write("groupTrainingSeasonResults/" + group + "/s1/memberTestResults/m1/pullUps", Map.of("approved", true, "supervisor", "m2", "time", 1745000000000L));

        assertEquals("1/1", rowText(overview, R.id.listView, 0, R.id.itemStatus));
    }

    @Test
    public void approvedLatestResultLosesTheErrorColour() {
        seasonRef();
        String latest = "groupTrainingHistory/" + group + "/latestTestByUser/pullUps/m1";
        // Copied into a HashMap because Map.of is immutable and the test later changes approved.
        Map<String, Object> result = new HashMap<>(Map.of("measuredResult", 3, "supervisor", "m2", "time", 1745000000000L, "approved", false));
        write(latest, result);
        TrainingCenter center = start(TrainingCenter.class, new Intent().putExtra("groupKey", group));
        click(center, R.id.leaderTestsButton);
        TrainingLeaderTests tests = next(center);
        click(rowWith(tests, R.id.listView, R.id.itemText, "Pull-ups"));
        LatestResultsByTest screen = next(tests);
        TextView member = row(screen, R.id.listView, 0).findViewById(R.id.member);
        TextView date = row(screen, R.id.listView, 0).findViewById(R.id.date);
        // An unapproved latest result shows the member in a colour different from the date.
        assertNotEquals(date.getCurrentTextColor(), member.getCurrentTextColor());

        result.put("approved", true);
        write(latest, result);
        // The row view is fetched again because the list may rebuild its rows after the write.
        member = row(screen, R.id.listView, 0).findViewById(R.id.member);
        assertEquals(date.getCurrentTextColor(), member.getCurrentTextColor());
    }
}
