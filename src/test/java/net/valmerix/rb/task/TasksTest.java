/*
 * Tests for the task list and task screens of a subscriber whose group, made by newGroup, also
 * holds member m1. subscriberInGroup builds the group and fixes the time now, task() writes tasks
 * straight into the database, and search() picks a filter from the search dialog. TaskMain starts
 * filtered to the user's own tasks, so tests that check other tasks first switch to All. Edits
 * made on TaskDetails and its child screens show on the main list without reopening it.
 */
package net.valmerix.rb.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main menu's tasks button, for subscribers who are members of their primary group, opens
 * TaskMain with no extras.
 */
public class TasksTest extends AppTest {

    private String uid;
    private String group;
    private String tasks;
    private long now;

    /**
     * Runs before each test. m1's profile gives the Anna Berg display name, and now is the base
     * for all due times.
     */
    @Before
    public void subscriberInGroup() {
        uid = signUp("leader@example.com", false);
        subscribe(uid);
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        group = newGroup("Station 1", uid, "m1");
        tasks = "groupTasks/" + group + "/";
        now = System.currentTimeMillis();
        appStarted(uid);
    }

    /**
     * A null assignedTo leaves the field absent, which the list treats as no responsibility.
     */
    private void task(String key, String name, String assignedTo, long dueTime) {
        write(tasks + key + "/name", name);
        write(tasks + key + "/dueTime", dueTime);
        if (assignedTo != null) {
            write(tasks + key + "/assignedTo", assignedTo);
        }
    }

    /**
     * Checks the filter label at the given index before choosing it, so a change in the dialog's
     * order fails here. idle() lets the list reload.
     */
    private static void search(TaskMain main, int item, String label) {
        click(main, R.id.searchFAB);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(label, list.getAdapter().getItem(item));
        list.performItemClick(null, item, item);
        idle();
    }

    /**
     * The Calendar uses the default time zone, so its day fields match the local date that was
     * picked.
     */
    private static Calendar day(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        return day;
    }

    private TaskDetails open(TaskMain main, int row) {
        click(row(main, R.id.listView, row));
        return next(main);
    }

    @Test
    public void listsMyTasksAllAndUnassigned() {
        task("t1", "Check hoses", uid, now - DAY);
        task("t2", "Wash truck", "m1", now + DAY);
        task("t3", "Order foam", null, now + 2 * DAY);
        TaskMain main = start(TaskMain.class);

        assertEquals(View.VISIBLE, main.findViewById(R.id.newTaskFAB).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.taskHistoryFAB).getVisibility());
        // The default list shows only t1, the task assigned to the user. Its due time is a day in
        // the past, and its name gets the warning prefix.
        assertEquals(1, rows(main, R.id.listView));
        assertEquals("⚠️ Check hoses", rowText(main, R.id.listView, 0, R.id.name));
        assertEquals("leader", rowText(main, R.id.listView, 0, R.id.assignedTo));
        search(main, 0, "All");
        assertEquals(3, rows(main, R.id.listView));
        // With All, row 1 is t2, due after t1, and it shows m1's name from the profile.
        assertEquals("Anna Berg", rowText(main, R.id.listView, 1, R.id.assignedTo));
        search(main, 2, "No responsibility");
        assertEquals(1, rows(main, R.id.listView));
        assertEquals("Order foam", rowText(main, R.id.listView, 0, R.id.name));
        // An unassigned task shows a dash.
        assertEquals("-", rowText(main, R.id.listView, 0, R.id.assignedTo));
        search(main, 1, "On my responsibility");
        assertEquals("⚠️ Check hoses", rowText(main, R.id.listView, 0, R.id.name));
    }

    /** TaskCreateTest picks the responsible member. */
    @Test
    public void createsTaskWithDueDate() {
        TaskMain main = start(TaskMain.class);
        // With no tasks, the no-data message is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDataMessage).getVisibility());
        click(main, R.id.newTaskFAB);
        TaskCreate create = next(main);
        type(create, R.id.taskName, "Check ladders");
        click(create, R.id.dueTimeButton);
        pickDate(2031, Calendar.MARCH, 5);
        click(create, R.id.saveFAB);

        assertTrue(create.isFinishing());
        // The new task has no responsible member, so it appears only after switching to All.
        search(main, 0, "All");
        assertEquals("Check ladders", rowText(main, R.id.listView, 0, R.id.name));
        // Only the date is checked, because the test picks no time of day.
        Calendar due = day(read(tasks).getChildren().iterator().next().child("dueTime").getValue(Long.class));
        assertEquals(2031, due.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, due.get(Calendar.MONTH));
        assertEquals(5, due.get(Calendar.DAY_OF_MONTH));
    }

    /** TaskDetailsTest edits the name and the description. */
    @Test
    public void changesDueDateAndResponsibleMember() {
        task("t1", "Check hoses", uid, now);
        TaskMain main = start(TaskMain.class);
        TaskDetails details = open(main, 0);
        assertEquals("Check hoses", text(details, R.id.nameValueTextView));

        click(details, R.id.dueTimeValueTextView);
        pickDate(2031, Calendar.MAY, 17);
        // The picked date is written at once, without a save step.
        assertEquals(17, day(read(tasks + "t1/dueTime").getValue(Long.class)).get(Calendar.DAY_OF_MONTH));
        click(details, R.id.responsibilityValueTextView);
        ChangeTaskAssignedTo members = next(details);
        click(rowWith(members, R.id.listView, R.id.itemText, "Anna Berg"));

        assertTrue(members.isFinishing());
        assertEquals("m1", read(tasks + "t1/assignedTo").getValue());
        assertEquals("Anna Berg", read(tasks + "t1/assignedToDisplayname").getValue());
        assertEquals("Anna Berg", text(details, R.id.responsibilityValueTextView));
        // Once reassigned to m1, the task leaves the default list of the user's own tasks.
        assertEquals(0, rows(main, R.id.listView));
    }

    /** A problem with equipment goes to the member responsible for it. */
    @Test
    public void reportsProblem() {
        String hose = "groupData/" + group + "/equipment/e1";
        // The equipment record names m1 as responsible, and the task points to it through
        // targetRef.
        write(hose, Map.of("type", "hose", "responsibility", "m1"));
        task("t1", "Check hoses", uid, now);
        write(tasks + "t1/targetRef", db.child(hose).toString());
        TaskDetails details = open(start(TaskMain.class), 0);
        click(details, R.id.reportProblemButton);
        TaskReportProblem report = next(details);
        click(report, R.id.sendFAB);
        // Sending with an empty description keeps the report open.
        assertFalse(report.isFinishing());
        type(report, R.id.problemDescription, "Nozzle leaks");
        click(report, R.id.sendFAB);

        assertTrue(report.isFinishing());
        assertEquals("Nozzle leaks", text(details, R.id.descriptionValueTextView));
        assertEquals("Anna Berg", text(details, R.id.responsibilityValueTextView));
        // The report text becomes the task description, and the task goes to the equipment's
        // responsible member.
        assertEquals("m1", read(tasks + "t1/assignedTo").getValue());
    }

    @Test
    public void completedTaskMovesToHistory() {
        task("t1", "Check hoses", uid, now);
        TaskMain main = start(TaskMain.class);
        TaskDetails details = open(main, 0);
        click(details, R.id.markCompletedButton);

        assertTrue(details.isFinishing());
        // Completing deletes the task from groupTasks and copies it to groupTaskArchive with the
        // completer's uid.
        assertFalse(read(tasks + "t1").exists());
        assertEquals(0, rows(main, R.id.listView));
        assertEquals(uid, read("groupTaskArchive/" + group + "/t1/completedBy").getValue());
        click(main, R.id.taskHistoryFAB);
        TaskArchive history = next(main);
        // The history title and rows show the archived task, with a time in completedAt rather
        // than a dash.
        assertEquals("History (100)", text(history, R.id.title));
        assertEquals("Check hoses", rowText(history, R.id.listView, 0, R.id.name));
        assertEquals("leader", rowText(history, R.id.listView, 0, R.id.completedBy));
        assertFalse(rowText(history, R.id.listView, 0, R.id.completedAt).equals("-"));
    }
}
