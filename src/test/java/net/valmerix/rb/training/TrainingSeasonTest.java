/*
 * Robolectric tests of a training leader's season screens. They cover creating a season, editing
 * its name and end date, archiving and restoring it, copying and removing it, and filling it with
 * roles, supervisors, tests and exercise items. The seasons helper signs up a leader of a group
 * that also has member Anna Berg and opens the season list. The details helper then writes season
 * s1 directly and opens its details. Dates go through seconds, which turns a calendar date into
 * whole seconds so stored times can be compared exactly.
 */
package net.valmerix.rb.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.firebase.database.DataSnapshot;

import java.util.Calendar;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.RBFilesActivity;

import org.junit.Test;

/** A training leader's seasons: create, edit, archive, copy, remove, and what a season holds. */
public class TrainingSeasonTest extends AppTest {

    /**
     * Set by seasons and read by details and data, which must run after it.
     */
    private String group;

    /** Main menu > Training > Seasons, as a training leader of a group with member Anna Berg. */
    private TrainingSeasons seasons() {
        String leader = signUp("leader@example.com", false);
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        group = newGroup("Station 1", leader, "m1");
        write("trainingleaders/" + group + "/" + leader, true);
        TrainingCenter center = start(TrainingCenter.class, new Intent().putExtra("groupKey", group));
        click(center, R.id.seasonsAndReportingButton);
        return next(center);
    }

    private TrainingSeasonDetails details(TrainingSeasons seasons) {
        // s1 is written after the list is open, so the list must show it as row 0 before the
        // click.
        write("groupTrainingSeasons/" + group + "/s1", Map.of("name", "Spring", "startTime", seconds(2025, 2, 1), "endTime", seconds(2025, 5, 30)));
        click(row(seasons, R.id.listView, 0));
        return next(seasons);
    }

    private String data(String path) {
        return "groupTrainingSeasonData/" + group + "/s1/" + path;
    }

    /**
     * Month is zero-based as in Calendar, so seconds(2025, 5, 30) is June 30, 2025 at local
     * midnight. clear drops the current time of day, and dividing by 1000 turns milliseconds into
     * seconds.
     */
    private static long seconds(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void createsSeason() {
        TrainingSeasons seasons = seasons();
        click(seasons, R.id.newFAB);
        CreateTrainingSeason create = next(seasons);
        pickDate(create, R.id.startTimeButton, 2025, 2, 1);
        // Save stays hidden until both dates are set.
        assertFalse(create.findViewById(R.id.saveButton).isShown());
        pickDate(create, R.id.endTimeButton, 2025, 5, 30);
        // Month 5 picks June, shown as June 30, 2025.
        assertEquals("June 30, 2025", text(create, R.id.endTimeButton));
        click(create, R.id.saveButton);
        // With no name the form refuses to save.
        assertFalse("a season needs a name", create.isFinishing());
        type(create, R.id.seasonName, "Spring");
        click(create, R.id.saveButton);

        assertTrue(create.isFinishing());
        DataSnapshot season = read("groupTrainingSeasons/" + group).getChildren().iterator().next();
        // The new season holds exactly name, startTime and endTime, with the times in seconds, and
        // no isArchived key.
        assertEquals(Map.of("name", "Spring", "startTime", seconds(2025, 2, 1), "endTime", seconds(2025, 5, 30)), season.getValue());
        assertEquals("Spring", rowText(seasons, R.id.listView, 0, R.id.title));
    }

    @Test
    public void editsArchivesAndCopiesSeason() {
        TrainingSeasons seasons = seasons();
        TrainingSeasonDetails details = details(seasons);
        write(data("roles/smokeDiver"), true);
        assertEquals("Spring", text(details, R.id.nameValueButton));
        click(details, R.id.nameValueButton);
        GenericEditText name = next(details);
        type(name, R.id.editTextValue, "Autumn");
        click(name, R.id.saveFAB);
        assertEquals("Autumn", text(details, R.id.nameValueButton));
        // Month 11 is December, and the picked date is written at once as seconds.
        pickDate(details, R.id.endTimeValueButton, 2025, 11, 31);
        assertEquals(seconds(2025, 11, 31), read("groupTrainingSeasons/" + group + "/s1/endTime").getValue());
        assertEquals("December 31, 2025", text(details, R.id.endTimeValueButton));

        click(details, R.id.archiveSwitch);
        assertEquals(true, read("groupTrainingSeasons/" + group + "/s1/isArchived").getValue());
        // An archived season leaves the active list, which is now empty.
        assertEquals(0, rows(seasons, R.id.listView));
        click(seasons, R.id.archivedButton);
        assertEquals("Autumn", rowText(seasons, R.id.listView, 0, R.id.title));

        click(details, R.id.copyTrainingSeasonButton);
        assertTrue(details.isFinishing());
        click(seasons, R.id.activeButton);
        assertEquals("Autumn", rowText(seasons, R.id.listView, 0, R.id.title));
        DataSnapshot copy = null;
        for (DataSnapshot season : read("groupTrainingSeasons/" + group).getChildren()) {
            // Keeps the child whose key is not s1; with one copy made, that child is the copy.
            copy = season.getKey().equals("s1") ? copy : season;
        }
        // The copy keeps the edited name and dates but not isArchived.
        assertEquals(Map.of("name", "Autumn", "startTime", seconds(2025, 2, 1), "endTime", seconds(2025, 11, 31)), copy.getValue());
        // The copy also carries the season data written for s1.
        assertEquals(true, read("groupTrainingSeasonData/" + group + "/" + copy.getKey() + "/roles/smokeDiver").getValue());
    }

    @Test
    public void restoringArchivedSeasonRemovesTheKey() {
        TrainingSeasonDetails details = details(seasons());
        click(details, R.id.archiveSwitch);
        click(details, R.id.archiveSwitch);
        // Restoring deletes the isArchived key instead of storing false.
        assertFalse(read("groupTrainingSeasons/" + group + "/s1").hasChild("isArchived"));
    }

    @Test
    public void removesSeasonAndItsDataAfterConfirmation() {
        TrainingSeasons seasons = seasons();
        TrainingSeasonDetails details = details(seasons);
        write(data("roles/smokeDiver"), true);
        click(details, R.id.removeTrainingSeasonButton);
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(details.isFinishing());
        assertFalse(read("groupTrainingSeasons/" + group + "/s1").exists());
        // data("") names the season's whole data node, which the removal also deletes.
        assertFalse(read(data("")).exists());
        assertEquals(0, rows(seasons, R.id.listView));
    }

    @Test
    public void setsRolesSupervisorsAndTests() {
        TrainingSeasonDetails details = details(seasons());
        click(details, R.id.rolesButton);
        TrainingSeasonRoles roles = next(details);
        click(rowWith(roles, R.id.listView, R.id.itemText, "Smoke diver"));
        assertEquals(true, read(data("roles/smokeDiver")).getValue());
        // A chosen role row is shown enabled.
        assertTrue(rowWith(roles, R.id.listView, R.id.itemText, "Smoke diver").findViewById(R.id.itemText).isEnabled());

        click(details, R.id.selectSeasonSupervisorsButton);
        TrainingSeasonSupervisors supervisors = next(details);
        click(supervisors, R.id.newFAB);
        AddSeasonSupervisor members = next(supervisors);
        click(rowWith(members, R.id.listView, R.id.itemText, "Anna Berg"));
        assertEquals(true, read(data("supervisors/m1")).getValue());
        assertEquals("Anna Berg", rowText(supervisors, R.id.listView, 0, R.id.itemText));

        click(details, R.id.selectTestsButton);
        TrainingSeasonTrainingTypes types = next(details);
        click(rowWith(types, R.id.listView, R.id.itemText, "Fitness training"));
        TrainingSeasonSelectTest tests = next(types);
        click(rowWith(tests, R.id.listView, R.id.itemText, "Pull-ups"));
        assertEquals(true, read(data("tests/pullUps")).getValue());
    }

    @Test
    public void addsExerciseItemWithPhoto() throws Exception {
        // Set up before any screen opens, ahead of the capture below.
        installCamera();
        TrainingSeasonDetails details = details(seasons());
        click(details, R.id.selectExercisesButton);
        CreateExerciseSelectType types = next(details);
        click(rowWith(types, R.id.listView, R.id.itemText, "First aid exercise"));
        CreateExerciseItemList items = next(types);
        click(items, R.id.newFAB);
        CreateExerciseItem item = next(items);
        type(item, R.id.exerciseTheme, "CPR");
        click(item, R.id.saveButton);

        assertEquals("CPR", rowText(items, R.id.listView, 0, R.id.itemText));
        click(row(items, R.id.listView, 0));
        // Clicking an item asks first, and the positive button opens its files screen.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        RBFilesActivity files = next(items);
        click(files, R.id.newImageFAB);
        capture(files, "photo");

        assertEquals("image/jpeg", rowText(files, R.id.listView, 0, R.id.title));
        DataSnapshot saved = read(data("exercises/firstAid")).getChildren().iterator().next();
        // numberOfFiles is read back as a Long, hence 1L; the item counts one file after the
        // photo.
        assertEquals(Map.of("note", "CPR", "numberOfFiles", 1L), saved.getValue());
    }
}
