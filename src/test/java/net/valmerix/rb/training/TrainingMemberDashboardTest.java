/*
 * A Robolectric test of the member dashboard reached from the training center. The dashboard opens
 * a member picker at once, receives the chosen member back, and then shows that member's exercise
 * completion and a report. The fixture is one finished season for the smoke diver role with two
 * exercise items, only one of them done by member m1. The test replays the stop-and-return
 * lifecycle so the picked member arrives while the dashboard is stopped.
 */
package net.valmerix.rb.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericSelectGroupMember;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TrainingMemberDashboardTest extends AppTest {

    /**
     * Exercise key under which the season's items and results are written; the value is used as
     * given.
     */
    private static final String SMOKE_EXERCISE = "-KUuiapoLmi2Kv9bGClD";

    @Test
    public void showsMembersTrainingOverviewAndReport() {
        String uid = signUp("trainer@example.com", false);
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        String group = newGroup("Station 1", uid, "m1");
        write("usersRoles/m1/smokeDiver", true);
        // endTime is in seconds and lies 10 × 24 × 3600 = 864000 seconds in the past, so the
        // season has ended.
        write("groupTrainingSeasons/" + group + "/s1", Map.of("name", "Spring", "endTime", System.currentTimeMillis() / 1000 - 10 * 24 * 3600));
        write("groupTrainingSeasonData/" + group + "/s1/roles/smokeDiver", true);
        write("groupTrainingSeasonData/" + group + "/s1/exercises/" + SMOKE_EXERCISE, Map.of("i1", Map.of("note", "Ladder"), "i2", Map.of("note", "Hose")));
        // Only i1 is marked done for m1, leaving i2 open.
        write("groupTrainingSeasonResults/" + group + "/s1/exercises/" + SMOKE_EXERCISE + "/i1/m1", true);

        // The dashboard opens the member picker at once.
        TrainingCenter center = start(TrainingCenter.class, new Intent().putExtra("groupKey", group));
        click(center, R.id.memberTrainingOverviewButton);
        Intent intent = shadowOf(center).getNextStartedActivity();
        // Built by hand instead of through next so the test holds the controller and can drive the
        // dashboard's lifecycle.
        ActivityController<TrainingMemberDashboard> screen = Robolectric.buildActivity(TrainingMemberDashboard.class, intent).setup();
        TrainingMemberDashboard dashboard = screen.get();
        idle();
        GenericSelectGroupMember members = next(dashboard);
        click(rowWith(members, R.id.listView, R.id.itemText, "Anna Berg"));
        // The picker covered the dashboard; the result arrives before it resumes.
        screen.pause().stop();
        returnResult(dashboard, members);
        screen.restart().start().resume();
        idle();

        assertEquals("Anna Berg", text(dashboard, R.id.memberNameButton));
        // One of two items is done: (1/2), and 1 ÷ 2 = 50%.
        assertEquals("(1/2) 50%", text(dashboard, R.id.exerciseCompletionRateValueTextView));
        click(dashboard, R.id.reportFAB);
        MemberTrainingReport report = next(dashboard);
        String lines = text(report, R.id.memberTrainingReportTextView);
        // (?s) lets . match line breaks; the pattern requires the not-completed part with Hose to
        // come before the completed part with Ladder.
        assertTrue(lines, lines.matches("(?s).*NOT COMPLETED.*\\(Hose\\).*COMPLETED.*\\(Ladder\\).*"));
    }
}
