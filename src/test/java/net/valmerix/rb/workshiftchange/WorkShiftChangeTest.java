/*
 * Tests shift-change requests in a group as seen by four signed-in users: a requester, a suggested
 * replacement, the leader and a co-leader. makeGroup builds the group with roles and co-leader
 * status. request seeds a stored request with fixed times and Ben suggested, and at builds those
 * times. openShiftChanges and openRequest sign in and reach the list or the first request through
 * the group screen. pickTime drives the date and time dialogs the create screen opens. Each test
 * calls makeGroup itself, because the users must exist before it signs in as one of them.
 */
package net.valmerix.rb.workshiftchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.google.firebase.database.DataSnapshot;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.group.GroupMyDetails;
import net.valmerix.rb.support.SelectGroupMemberOther;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WorkShiftChangeTest extends AppTest {

    /**
     * These are user IDs from signUp plus the group key, all set by makeGroup.
     */
    private String anna, ben, group;

    /** Anna (a smoke diver), Ben (a driver) and Carl (a co-leader) are in the leader's group. */
    private void makeGroup() {
        anna = signUp("anna@example.com", false);
        ben = signUp("ben@example.com", false);
        String carl = signUp("carl@example.com", false);
        // The leader is signed up inline and made owner of the group, with the other three as
        // members.
        group = newGroup("Station 1", signUp("leader@example.com", false), anna, ben, carl);
        // Carl gets co-leader status, and Anna and Ben each get one role, so the details screen
        // can show role names and the decision buttons.
        write("coleaders/" + group + "/" + carl, true);
        write("usersRoles/" + anna + "/smokeDiver", true);
        write("usersRoles/" + ben + "/driver", true);
    }

    /** A request as WorkShiftChangeCreate saves it, with Ben suggested. */
    private void request(String key, String requestor, long requestTime) {
        Map<String, Object> request = new HashMap<>();
        request.put("requestor", requestor);
        request.put("requestTime", requestTime);
        // Both times fall on the same day, from hour 7 to hour 19, matching what pickTime(4, 7)
        // and pickTime(4, 19) produce.
        request.put("startTime", at(4, 7));
        request.put("endTime", at(4, 19));
        request.put("suggestedReplacement", ben);
        write("groupWorkShiftChanges/" + group + "/" + key, request);
    }

    private static long at(int day, int hour) {
        Calendar time = Calendar.getInstance();
        // clear() zeroes every field, seconds and milliseconds included, so the result equals what
        // the pickers store and can be compared exactly. The default time zone is used.
        time.clear();
        time.set(2030, Calendar.MAY, day, hour, 0);
        return time.getTimeInMillis();
    }

    /** Main menu > Groups > the group > shift changes. */
    private WorkShiftChangeMain openShiftChanges(String email) {
        signIn(email);
        GroupMyDetails details = openGroup(group);
        click(details, R.id.workShiftChangeButton);
        return next(details);
    }

    private WorkShiftChangeDetails openRequest(String email) {
        WorkShiftChangeMain main = openShiftChanges(email);
        click(row(main, R.id.listView, 0));
        return next(main);
    }

    /**
     * Sets the date in the picker, then confirms the time dialog that follows it. idle() lets the
     * posted work run before the test goes on.
     */
    private static void pickTime(int day, int hour) {
        pickDate(2030, Calendar.MAY, day);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void memberRequestsShiftChangeWithReplacement() {
        makeGroup();
        WorkShiftChangeMain main = openShiftChanges("anna@example.com");
        click(main, R.id.newFAB);
        WorkShiftChangeCreate create = next(main);
        click(create, R.id.startTimeButton);
        pickTime(4, 7);
        click(create, R.id.endTimeButton);
        pickTime(4, 19);
        click(create, R.id.suggestedReplacementButton);
        SelectGroupMemberOther members = next(create);
        click(rowWith(members, R.id.listView, R.id.itemText, "ben"));
        returnResult(create, members);
        // The button now shows the chosen member's name in place of its label.
        assertEquals("ben", text(create, R.id.suggestedReplacementButton));
        click(create, R.id.saveFAB);

        assertTrue(create.isFinishing());
        DataSnapshot request = read("groupWorkShiftChanges/" + group).getChildren().iterator().next();
        assertEquals(anna, request.child("requestor").getValue());
        assertEquals(at(4, 7), request.child("startTime").getValue());
        assertEquals(at(4, 19), request.child("endTime").getValue());
        assertEquals(ben, request.child("suggestedReplacement").getValue());
        // requestTime is the clock time of the save, so the test only checks that it is present.
        assertNotNull(request.child("requestTime").getValue());
        assertEquals("anna", rowText(main, R.id.listView, 0, R.id.subtitle));
    }

    @Test
    public void requestWithoutEndTimeIsRefused() {
        makeGroup();
        WorkShiftChangeMain main = openShiftChanges("anna@example.com");
        click(main, R.id.newFAB);
        WorkShiftChangeCreate create = next(main);
        click(create, R.id.startTimeButton);
        pickTime(4, 7);
        // With only a start time set, save shows a toast, keeps the screen open and writes
        // nothing.
        click(create, R.id.saveFAB);

        assertFalse(create.isFinishing());
        assertEquals("Check required information", ShadowToast.getTextOfLatestToast());
        assertFalse(read("groupWorkShiftChanges/" + group).exists());
    }

    @Test
    public void listShowsNewestFirstAndFiltersToMine() {
        makeGroup();
        request("w1", anna, 1000L);
        request("w2", ben, 2000L);
        WorkShiftChangeMain main = openShiftChanges("anna@example.com");
        // Ben's request has the later requestTime (2000). It sits at row index 1 yet is drawn
        // above row 0, so the newest request is on top while the index order runs the other way.
        assertEquals("ben", rowText(main, R.id.listView, 1, R.id.subtitle));
        assertTrue(row(main, R.id.listView, 1).getTop() < row(main, R.id.listView, 0).getTop());

        // The search button toggles a filter to the signed-in user's own requests; the second
        // press brings both back.
        click(main, R.id.searchFAB);
        assertEquals(1, rows(main, R.id.listView));
        assertEquals("anna", rowText(main, R.id.listView, 0, R.id.subtitle));
        click(main, R.id.searchFAB);
        assertEquals(2, rows(main, R.id.listView));
    }

    @Test
    public void suggestedReplacementConfirms() {
        makeGroup();
        request("w1", anna, 1000L);
        WorkShiftChangeDetails details = openRequest("ben@example.com");
        assertEquals("anna", text(details, R.id.requestorValueTextView));
        // Role names come from usersRoles, with Anna as smoke diver and Ben as driver.
        assertEquals("Smoke diver", text(details, R.id.requestorRolesValueTextView));
        assertEquals("Driver", text(details, R.id.suggestedReplacementRolesValueTextView));
        assertEquals("Confirm", text(details, R.id.suggestedReplacementConfirmationValueTextView));
        // Ben is the suggested replacement, so tapping "Confirm" stores a confirmation. Accept and
        // delete stay hidden because he is neither a decider nor the requester.
        click(details, R.id.suggestedReplacementConfirmationValueTextView);

        assertNotNull(read("groupWorkShiftChanges/" + group + "/w1/suggestedReplacementConfirmation").getValue());
        assertNotEquals("Confirm", text(details, R.id.suggestedReplacementConfirmationValueTextView));
        assertEquals(View.GONE, details.findViewById(R.id.acceptButton).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.deleteFAB).getVisibility());
    }

    @Test
    public void leaderAcceptsRequest() {
        makeGroup();
        request("w1", anna, 1000L);
        WorkShiftChangeDetails details = openRequest("leader@example.com");
        assertEquals("Pending acceptance.", text(details, R.id.decisionValueTextView));
        // The leader sees the same field as text only, reading "Not confirmed", since Ben has not
        // confirmed.
        assertEquals("Not confirmed", text(details, R.id.suggestedReplacementConfirmationValueTextView));
        click(details, R.id.acceptButton);

        assertEquals("Accepted", text(details, R.id.decisionValueTextView));
        assertEquals("leader", text(details, R.id.decisionMadeByValueTextView));
        assertNotNull(read("groupWorkShiftChanges/" + group + "/w1/requestDecisionTime").getValue());
        assertEquals(View.GONE, details.findViewById(R.id.acceptButton).getVisibility());
    }

    @Test
    public void coLeaderRejectsRequest() {
        makeGroup();
        request("w1", anna, 1000L);
        WorkShiftChangeDetails details = openRequest("carl@example.com");
        click(details, R.id.rejectButton);

        assertEquals("Rejected", text(details, R.id.decisionValueTextView));
        // Carl is a co-leader and can decide; a rejection is stored as false.
        assertEquals(false, read("groupWorkShiftChanges/" + group + "/w1/requestDecisionApproved").getValue());
    }

    @Test
    public void requestorDeletesRequestButMayNotDecide() {
        makeGroup();
        request("w1", anna, 1000L);
        WorkShiftChangeDetails details = openRequest("anna@example.com");
        // Anna is the requester, so the accept button is hidden; she can only delete, after
        // confirming in a dialog.
        assertEquals(View.GONE, details.findViewById(R.id.acceptButton).getVisibility());
        click(details, R.id.deleteFAB);
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(details.isFinishing());
        // The group's request node is gone, since w1 was its only request.
        assertFalse(read("groupWorkShiftChanges/" + group).exists());
    }
}
