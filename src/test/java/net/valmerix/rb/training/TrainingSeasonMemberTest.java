/*
 * Robolectric tests of a smoke diver's part in a training season: signing up, confirming exercises
 * and test results with a supervisor, and deleting them. The seasons helper builds a group with a
 * leader, the member and supervisor Anna Berg (m2), plus a season Spring for smoke divers. It then
 * runs appStarted for the member and opens the season list. Most tests write season membership and
 * content straight to the database and walk the screens the member sees. They then check the
 * results written under both the member's and the group's result paths. One test then signs in as
 * the leader to see the same result from the leader's screens.
 */
package net.valmerix.rb.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.exposure.smoke.ExposureSmokeCreateActivity;

import org.junit.Test;

/** A member's season: sign-up, exercises and tests confirmed by a supervisor, and their removal. */
public class TrainingSeasonMemberTest extends AppTest {

    /**
     * Set by seasons; the member's uid, used in result paths.
     */
    private String member;
    /**
     * Set by seasons and read by data and openSeasons, so both need seasons to have run.
     */
    private String group;

    /**
     * Main menu > Training > Seasons, as a smoke diver of a group whose season "Spring" is for smoke
     * divers and has supervisor Anna Berg.
     */
    private TrainingSeasons seasons(boolean subscribed) {
        // Two accounts are created; appStarted is then run for the member, and the screens below
        // are checked as the member.
        String leader = signUp("leader@example.com", false);
        write("publicUserProfileContent/m2", Map.of("firstName", "Anna", "lastName", "Berg"));
        member = signUp("member@example.com", false);
        group = newGroup("Station 1", leader, member, "m2");
        // Only the leader is listed as a training leader of the group.
        write("trainingleaders/" + group + "/" + leader, true);
        write("usersRoles/" + member + "/smokeDiver", true);
        // Start and end times are stored in seconds.
        write("groupTrainingSeasons/" + group + "/s1", Map.of("name", "Spring", "startTime", 1740787200L, "endTime", 1751241600L));
        // The season is open to the smoke diver role, which the member holds, and has m2 as its
        // only supervisor.
        write(data("roles/smokeDiver"), true);
        write(data("supervisors/m2"), true);
        if (subscribed) {
            subscribe(member);
        }
        appStarted(member);
        return openSeasons();
    }

    /**
     * Opens a new training center for the group on each call, so it also serves the leader after
     * the sign-in switch.
     */
    private TrainingSeasons openSeasons() {
        TrainingCenter center = start(TrainingCenter.class, new Intent().putExtra("groupKey", group));
        click(center, R.id.seasonsAndReportingButton);
        return next(center);
    }

    /**
     * Builds a path under season s1's data node; an empty path gives the node itself.
     */
    private String data(String path) {
        return "groupTrainingSeasonData/" + group + "/s1/" + path;
    }

    @Test
    public void signsUpToSeason() {
        TrainingSeasons seasons = seasons(true);
        // The warning mark is shown while the member has not joined the season.
        assertEquals("⚠️ Spring", rowText(seasons, R.id.listView, 0, R.id.title));
        click(row(seasons, R.id.listView, 0));
        // Clicking a season the member has not joined asks for confirmation, and the positive
        // button joins.
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals(true, read("groupTrainingSeasonMembers/" + group + "/s1/" + member).getValue());
        // Once the member has joined, the title drops the warning mark.
        assertEquals("Spring", rowText(seasons, R.id.listView, 0, R.id.title));
    }

    @Test
    public void signUpNeedsSubscription() {
        TrainingSeasons seasons = seasons(false);
        click(row(seasons, R.id.listView, 0));
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        // Without a subscription nothing is written, not even the group's node of season members.
        assertFalse(read("groupTrainingSeasonMembers/" + group).exists());
        assertEquals("Premium or Student license required", dialogMessage());
    }

    @Test
    public void recordsConfirmsAndDeletesExercise() {
        TrainingSeasons seasons = seasons(true);
        // Membership is written directly, so the click below opens the season's content instead of
        // the join dialog.
        write("groupTrainingSeasonMembers/" + group + "/s1/" + member, true);
        write(data("exercises/firstAid/i1/note"), "CPR");
        click(row(seasons, R.id.listView, 0));
        ConfirmExerciseResultsSelectType types = next(seasons);
        click(rowWith(types, R.id.listView, R.id.itemText, "First aid exercise"));
        MemberExerciseItemList items = next(types);
        click(row(items, R.id.listView, 0).findViewById(R.id.confirmButton));
        ConfirmExerciseItem confirm = next(items);
        // Picking the supervisor confirms the item and closes the picker screen.
        click(rowWith(confirm, R.id.listView, R.id.itemText, "Anna Berg"));

        assertTrue(confirm.isFinishing());
        // The confirmation is stored twice: under the member's own results and under the group's
        // results for that member.
        String mine = "userTrainingSeasonResults/" + member + "/" + group + "/s1/exercises/firstAid/i1";
        String groups = "groupTrainingSeasonResults/" + group + "/s1/exercises/firstAid/i1/" + member;
        assertEquals("m2", read(mine + "/supervisor").getValue());
        assertEquals("m2", read(groups + "/supervisor").getValue());

        // Reopening the item list shows the supervisor's name taken from the profile written in
        // seasons.
        click(rowWith(types, R.id.listView, R.id.itemText, "First aid exercise"));
        items = next(types);
        assertEquals("Supervisor: Anna Berg", rowText(items, R.id.listView, 0, R.id.supervisor));
        click(row(items, R.id.listView, 0).findViewById(R.id.deleteButton));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deleting removes both copies.
        assertFalse(read(mine).exists());
        assertFalse(read(groups).exists());
    }

    @Test
    public void confirmedSmokeDivingExerciseOffersExposureLog() {
        TrainingSeasons seasons = seasons(true);
        write("groupTrainingSeasonMembers/" + group + "/s1/" + member, true);
        // The item sits under the same exercise key that the type list shows as Smoke diving
        // exercise.
        write(data("exercises/-KUuiapoLmi2Kv9bGClD/i1/note"), "Ladder");
        click(row(seasons, R.id.listView, 0));
        ConfirmExerciseResultsSelectType types = next(seasons);
        click(rowWith(types, R.id.listView, R.id.itemText, "Smoke diving exercise"));
        MemberExerciseItemList items = next(types);
        click(row(items, R.id.listView, 0).findViewById(R.id.confirmButton));
        ConfirmExerciseItem confirm = next(items);
        click(rowWith(confirm, R.id.listView, R.id.itemText, "Anna Berg"));
        // For this exercise a further dialog appears, and its positive button opens the smoke
        // exposure form.
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        Intent exposure = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ExposureSmokeCreateActivity.class.getName(), exposure.getComponent().getClassName());
        // The form receives a fixed exposure key, used here as given.
        assertEquals("-KF3M0a3Arg1itqIkLCq", exposure.getStringExtra("exposureKey"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void recordsTestResultThatLeaderSees() {
        TrainingSeasons seasons = seasons(true);
        write("groupTrainingSeasonMembers/" + group + "/s1/" + member, true);
        // Here the season holds a test, and clicking the season opens the member's test list.
        write(data("tests/pullUps"), true);
        click(row(seasons, R.id.listView, 0));
        MemberTestResults tests = next(seasons);
        assertEquals("Pull-ups", rowText(tests, R.id.listView, 0, R.id.name));
        click(row(tests, R.id.listView, 0).findViewById(R.id.confirmButton));
        TestConfirmResultUser confirm = next(tests);
        type(confirm, R.id.measuredResult, "12");
        click(confirm, R.id.selectSupervisorButton);
        SelectSupervisor supervisors = next(confirm);
        click(rowWith(supervisors, R.id.listView, R.id.itemText, "Anna Berg"));
        // returnResult hands the picker's choice back to the confirm screen in place of the
        // framework.
        returnResult(confirm, supervisors);
        // approved is set before saving; the leader screens below count the result as 1/1.
        click(confirm, R.id.approved);
        click(confirm, R.id.saveButton);
        assertTrue(confirm.isFinishing());

        // Switches the signed-in user to the leader; openSeasons then builds fresh screens for
        // that user.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("leader@example.com", "secret1");
        TrainingSeasons leaderSeasons = openSeasons();
        click(row(leaderSeasons, R.id.listView, 0));
        TrainingSeasonDetails details = next(leaderSeasons);
        click(details, R.id.memberTestResultsButton);
        TrainingSeasonMemberTestResultOverview overview = next(details);
        assertEquals("member", rowText(overview, R.id.listView, 0, R.id.itemName));
        // One member, one season test and one approved result gives 1/1.
        assertEquals("1/1", rowText(overview, R.id.listView, 0, R.id.itemStatus));

        TrainingCenter center = start(TrainingCenter.class, new Intent().putExtra("groupKey", group));
        click(center, R.id.leaderTestsButton);
        TrainingLeaderTests leaderTests = next(center);
        click(rowWith(leaderTests, R.id.listView, R.id.itemText, "Pull-ups"));
        LatestResultsByTest latest = next(leaderTests);
        assertEquals("member", rowText(latest, R.id.listView, 0, R.id.member));
        assertEquals("12", rowText(latest, R.id.listView, 0, R.id.result));
        assertEquals("Supervisor: Anna Berg", rowText(latest, R.id.listView, 0, R.id.supervisor));
    }

    @Test
    public void deletesTestResult() {
        TrainingSeasons seasons = seasons(true);
        write("groupTrainingSeasonMembers/" + group + "/s1/" + member, true);
        write(data("tests/pullUps"), true);
        // The same approved result is written to the four places that hold a season test result.
        Map<String, Object> result = Map.of("measuredResult", 12, "supervisor", "m2", "time", 1745000000000L, "approved", true);
        String[] paths = {"groupTrainingSeasonResults/" + group + "/s1/tests/pullUps/" + member,
                "userTrainingSeasonResults/" + member + "/" + group + "/s1/tests/pullUps",
                "groupTrainingSeasonResults/" + group + "/s1/memberTestResults/" + member + "/pullUps",
                "groupTrainingHistory/" + group + "/latestTestByUser/pullUps/" + member};
        for (String path : paths) {
            write(path, result);
        }
        click(row(seasons, R.id.listView, 0));
        MemberTestResults tests = next(seasons);
        assertEquals("12", rowText(tests, R.id.listView, 0, R.id.result));
        click(row(tests, R.id.listView, 0).findViewById(R.id.deleteButton));
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        for (String path : paths) {
            // Each path is used as the failure message so a leftover copy is easy to spot.
            assertFalse(path, read(path).exists());
        }
    }
}
