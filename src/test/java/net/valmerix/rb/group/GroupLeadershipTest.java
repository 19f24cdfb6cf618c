/*
 * Checks how leaders and co-leaders manage a group's members. Each test builds the same
 * three-person group and works through the members, co-leaders, training leaders or exposure
 * supervisors list reached from the details screen. In the members and co-leaders lists, a row
 * opens a dialog where item 0 promotes and item 1 removes or demotes, and the test checks the
 * paths in the database. A member without rank gets a refusal toast instead. Two tests check that
 * the assignment lists still update after the screen was stopped and resumed.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GroupLeadershipTest extends AppTest {

    /**
     * Filled by makeGroup, which each test calls first, directly or through openAsLeader.
     */
    private String anna, ben, leader, group;

    /** Anna and Ben are members of the leader's group; the leader is signed in. */
    private void makeGroup() {
        anna = signUp("anna@example.com", false);
        ben = signUp("ben@example.com", false);
        leader = signUp("leader@example.com", false);
        group = newGroup("Station 1", leader, anna, ben);
    }

    private GroupMyDetails openAsLeader() {
        makeGroup();
        return openGroup(group);
    }

    private <T extends Activity> T open(GroupMyDetails details, int button) {
        click(details, button);
        return next(details);
    }

    /**
     * Picks anna's row, chooses the given dialog item and expects the list to close after the
     * action.
     */
    private void manageAnna(Activity list, int item) {
        click(rowWith(list, R.id.listView, R.id.itemText, "anna"));
        dialogItem(item);
        assertTrue(list.isFinishing());
    }

    @Test
    public void leaderPromotesMemberToCoLeader() {
        manageAnna(open(openAsLeader(), R.id.membersButton), 0);

        assertTrue(read("coleaders/" + group + "/" + anna).exists());
        // A promoted member keeps the members entry next to the new co-leader entry.
        assertTrue(read("members/" + group + "/" + anna).exists());
    }

    @Test
    public void coLeaderKicksOutMember() {
        makeGroup();
        write("coleaders/" + group + "/" + anna, true);
        // Switches to anna, now a co-leader, so the kick is made with her rights.
        signIn("anna@example.com");
        GroupMembers members = open(openGroup(group), R.id.membersButton);
        click(rowWith(members, R.id.listView, R.id.itemText, "ben"));
        dialogItem(1);

        assertTrue(members.isFinishing());
        assertFalse(read("members/" + group + "/" + ben).exists());
    }

    @Test
    public void coLeaderIsPromotedToLeader() {
        GroupMyDetails details = openAsLeader();
        write("coleaders/" + group + "/" + anna, true);
        manageAnna(open(details, R.id.coleadersButton), 0);

        // Promotion hands over leadership: anna becomes the only leader and leaves the co-leaders,
        // and the old leader becomes a member.
        assertEquals(1, read("leaders/" + group).getChildrenCount());
        assertTrue(read("leaders/" + group + "/" + anna).exists());
        assertFalse(read("coleaders/" + group + "/" + anna).exists());
        assertTrue(read("members/" + group + "/" + leader).exists());
    }

    @Test
    public void coLeaderIsDemotedToMember() {
        GroupMyDetails details = openAsLeader();
        write("coleaders/" + group + "/" + anna, true);
        manageAnna(open(details, R.id.coleadersButton), 1);

        // Demotion moves anna from co-leaders back to members.
        assertFalse(read("coleaders/" + group + "/" + anna).exists());
        assertTrue(read("members/" + group + "/" + anna).exists());
    }

    @Test
    public void memberMayNotManageOtherMembers() {
        makeGroup();
        signIn("anna@example.com");
        GroupMembers members = open(openGroup(group), R.id.membersButton);
        click(rowWith(members, R.id.listView, R.id.itemText, "ben"));

        // A plain member's click on another member yields only this permission toast.
        assertEquals("Leader or co-leader permission required", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderAssignsAndRemovesTrainingLeader() {
        GroupTrainingLeaders leaders = open(openAsLeader(), R.id.trainingLeadersButton);
        // Each click toggles the assignment: the first adds the entry and enables the name, the
        // second removes it and disables the name.
        click(rowWith(leaders, R.id.listView, R.id.itemText, "anna"));
        assertTrue(read("trainingleaders/" + group + "/" + anna).exists());
        assertTrue(rowWith(leaders, R.id.listView, R.id.itemText, "anna").findViewById(R.id.itemText).isEnabled());

        click(rowWith(leaders, R.id.listView, R.id.itemText, "anna"));
        assertFalse(read("trainingleaders/" + group + "/" + anna).exists());
        assertFalse(rowWith(leaders, R.id.listView, R.id.itemText, "anna").findViewById(R.id.itemText).isEnabled());
    }

    @Test
    public void leaderAssignsExposureSupervisor() {
        GroupExposureSupervisors supervisors = open(openAsLeader(), R.id.exposureSupervisorsButton);
        click(rowWith(supervisors, R.id.listView, R.id.itemText, "anna"));

        assertTrue(read("exposureSupervisors/" + group + "/" + anna).exists());
        assertTrue(rowWith(supervisors, R.id.listView, R.id.itemText, "anna").findViewById(R.id.itemText).isEnabled());
        // Only the chosen member's name is enabled; ben, not assigned, stays disabled.
        assertFalse(rowWith(supervisors, R.id.listView, R.id.itemText, "ben").findViewById(R.id.itemText).isEnabled());
    }

    /** The screen left once (stopped) and shown again still shows a new assignment. */
    private void staysLiveAfterReturning(int button) {
        GroupMyDetails details = openAsLeader();
        click(details, button);
        ActivityController<Activity> controller = nextController(details);
        // Leaving the screen and coming back is simulated with pause, stop, restart and resume; a
        // click made after that must still update the row.
        controller.pause().stop().restart().resume();
        idle();
        click(rowWith(controller.get(), R.id.listView, R.id.itemText, "anna"));

        assertTrue(rowWith(controller.get(), R.id.listView, R.id.itemText, "anna").findViewById(R.id.itemText).isEnabled());
    }

    @Test
    public void trainingLeadersStayLiveAfterReturning() {
        staysLiveAfterReturning(R.id.trainingLeadersButton);
    }

    @Test
    public void exposureSupervisorsStayLiveAfterReturning() {
        staysLiveAfterReturning(R.id.exposureSupervisorsButton);
    }
}
