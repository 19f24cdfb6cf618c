/*
 * Tests of joining and leaving groups. A user can find a public or invite-only group through the
 * all-groups search, or open a shared invitation link through the welcome screen; leaders handle
 * join requests, and members or leaders leave. Each test signs users up, writes group data
 * straight into database paths, drives the screens with click and dialog helpers, and then checks
 * both the screen text and nodes such as members/<group>/<uid> and users/<uid>/primaryGroup. The
 * tests rely on the user signed up or signed in last being the one the screens act for.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SearchView;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.MainActivity;
import net.valmerix.rb.R;
import net.valmerix.rb.authentication.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GroupMembershipTest extends AppTest {

    /** Main menu > Groups > browse all > search by the short id > the one row shown. */
    private GroupOverview findGroup(String group) {
        // The all-groups screen is reached the way a user gets there: from the user's own groups
        // list, through its floating add button.
        GroupMyActivity groups = start(GroupMyActivity.class);
        click(groups, R.id.newFAB);
        GroupAllActivity all = next(groups);
        ((SearchView) all.findViewById(R.id.searchView)).setQuery("#" + group.substring(group.length() - 4), false);
        // The query is "#" followed by the last four characters of the group key, so a key ending
        // in "Ab3x" is searched as "#Ab3x". Rows that do not match stay in the list but are not
        // VISIBLE, so the loop looks only at visible rows.
        View shown = null;
        for (int i = 0; i < rows(all, R.id.listView); i++) {
            if (row(all, R.id.listView, i).getVisibility() == View.VISIBLE) {
                // A second visible row means the short id also matched another group, and the test
                // fails here instead of tapping an arbitrary row.
                assertNull("more than one group shown", shown);
                shown = row(all, R.id.listView, i);
            }
        }
        click(shown);
        // The tapped row opens the group overview that the callers check.
        return next(all);
    }

    @Test
    public void findsPublicGroupByShortIdAndJoins() {
        String leader = signUp("leader@example.com", false);
        // The same leader owns a second group, so the search has another group to filter out and
        // the one-row check has something to catch.
        newGroup("Station 2", leader);
        String group = newGroup("Station 1", leader);
        // Marking the group public allows a direct join, which is why the request button below is
        // disabled.
        write("groups/" + group + "/privacyType", "public");
        // Anna signs up last, so she is the user who searches for the group and joins it.
        String uid = signUp("anna@example.com", false);

        GroupOverview overview = findGroup(group);
        assertEquals("Station 1", text(overview, R.id.nameValueTextView));
        assertEquals("leader", text(overview, R.id.leaderTextView));
        assertFalse(overview.findViewById(R.id.requestToJoinButton).isEnabled());
        click(overview, R.id.joinGroupButton);

        // Joining closes the overview and writes both the membership node and Anna's primary
        // group. The group then opens from her own details.
        assertTrue(overview.isFinishing());
        assertTrue(read("members/" + group + "/" + uid).exists());
        assertEquals(group, read("users/" + uid + "/primaryGroup").getValue());
        assertEquals("Station 1", text(openGroup(group), R.id.nameValueTextView));
    }

    @Test
    public void invitationLinkOpensGroupFromLauncherAboveDashboard() {
        String leader = signUp("leader@example.com", false);
        String group = newGroup("Station 1", leader);
        write("groups/" + group + "/privacyType", "public");
        GroupMyDetails details = openGroup(group);
        click(details, R.id.sendInvitationsButton);
        // The invitation button starts a share intent, and the text it shares contains the link.
        String shared = shadowOf(details).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        String uid = signUp("anna@example.com", false);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(shared.substring(shared.indexOf("https://"))));
        // This checks the manifest: a plain VIEW intent with the link resolves to the welcome
        // screen.
        assertEquals(WelcomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        WelcomeActivity welcome = start(WelcomeActivity.class, link);
        // The welcome screen closes itself after handing the link on.
        assertTrue(welcome.isFinishing());
        GroupOverview overview = next(welcome);
        // Started last, so above the dashboard.
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Station 1", text(overview, R.id.nameValueTextView));
        click(overview, R.id.joinGroupButton);
        assertTrue(read("members/" + group + "/" + uid).exists());
    }

    @Test
    public void invitationToAGroupThatIsGoneOpensAnEmptyOverview() {
        // The leader who creates the group is the only user until Anna signs up.
        String group = newGroup("Station 1", signUp("leader@example.com", false));
        GroupMyDetails details = openGroup(group);
        click(details, R.id.sendInvitationsButton);
        String shared = shadowOf(details).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // Writing null deletes the whole group node before the link is opened.
        write("groups/" + group, null);
        signUp("anna@example.com", false);

        WelcomeActivity welcome = start(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(shared.substring(shared.indexOf("https://")))));
        GroupOverview overview = next(welcome);
        // A missing group still opens the overview, with an empty name.
        assertEquals("", text(overview, R.id.nameValueTextView));
    }

    @Test
    public void asksToJoinInviteOnlyGroupAndWaits() {
        // No privacyType is written, so the group is not public and only a join request is
        // possible.
        String group = newGroup("Station 1", signUp("leader@example.com", false));
        String uid = signUp("anna@example.com", false);

        GroupOverview overview = findGroup(group);
        assertFalse(overview.findViewById(R.id.joinGroupButton).isEnabled());
        click(overview, R.id.requestToJoinButton);
        // The positive button confirms the join request dialog.
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(read("joinRequests/" + group + "/" + uid).exists());
        // A request alone writes no membership.
        assertFalse(read("members/" + group + "/" + uid).exists());
        GroupMyActivity groups = start(GroupMyActivity.class);
        // Row 0 is Anna's only group, labelled with its type and the pending suffix.
        assertEquals("Fire department (Pending acceptance.)", rowText(groups, R.id.listView, 0, R.id.type));
        click(row(groups, R.id.listView, 0));
        assertEquals("Pending acceptance.", ShadowToast.getTextOfLatestToast());
        // Tapping a pending group only shows the toast and opens no screen.
        assertNull(shadowOf(groups).getNextStartedActivity());
    }

    @Test
    public void leaderAcceptsOneRequestAndRejectsAnother() {
        String anna = signUp("anna@example.com", false);
        String ben = signUp("ben@example.com", false);
        // The leader signs up last and so handles the requests. The requests are seeded directly
        // as true flags.
        String group = newGroup("Station 1", signUp("leader@example.com", false));
        write("joinRequests/" + group + "/" + anna, true);
        write("joinRequests/" + group + "/" + ben, true);

        GroupMyDetails details = openGroup(group);
        // The button label carries the number of open requests, here 2.
        assertEquals("Requests to join 2", text(details, R.id.requestToJoinButton));
        click(details, R.id.requestToJoinButton);
        GroupMembershipRequests requests = next(details);
        // Rows are found by their text, not their position, and item 0 of the dialog accepts the
        // request.
        click(rowWith(requests, R.id.listView, R.id.itemText, "anna"));
        dialogItem(0);
        click(rowWith(requests, R.id.listView, R.id.itemText, "ben"));
        // Item 1 of the dialog rejects Ben's request.
        dialogItem(1);

        assertEquals(0, rows(requests, R.id.listView));
        assertTrue(read("members/" + group + "/" + anna).exists());
        assertFalse(read("members/" + group + "/" + ben).exists());
        // Both requests leave the list, and the count on the still-open details screen drops to 0.
        assertEquals("Requests to join 0", text(details, R.id.requestToJoinButton));
    }

    @Test
    public void memberMayNotHandleRequests() {
        String leader = signUp("leader@example.com", false);
        // Extra arguments to newGroup add members. Anna signs up last, so the acting user is a
        // plain member, not the leader.
        String group = newGroup("Station 1", leader, signUp("anna@example.com", false));

        GroupMyDetails details = openGroup(group);
        click(details, R.id.requestToJoinButton);

        assertEquals("Leader or co-leader permission required", ShadowToast.getTextOfLatestToast());
        // For a plain member the request button only shows the toast and opens no list.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void memberLeavesGroup() {
        String leader = signUp("leader@example.com", false);
        String uid = signUp("anna@example.com", false);
        String group = newGroup("Station 1", leader, uid);

        GroupMyDetails details = openGroup(group);
        click(details, R.id.leaveGroupButton);
        // Leaving is confirmed with the dialog's negative button.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(details.isFinishing());
        assertFalse(read("members/" + group + "/" + uid).exists());
        assertFalse(read("usersGroups/" + uid + "/" + group).exists());
        assertFalse(read("users/" + uid + "/primaryGroup").exists());
        // The group stays active when a plain member leaves.
        assertEquals(true, read("groups/" + group + "/active").getValue());
    }

    @Test
    public void leaderLeavingDeactivatesGroup() {
        String anna = signUp("anna@example.com", false);
        // The leader signs up last, so the leader is the one who leaves; Anna stays as a member.
        String group = newGroup("Station 1", signUp("leader@example.com", false), anna);
        click(openGroup(group), R.id.leaveGroupButton);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);

        // When the leader leaves, the group's active flag becomes false.
        assertEquals(false, read("groups/" + group + "/active").getValue());
        // Switching to Anna shows how a remaining member sees the deactivated group.
        signIn("anna@example.com");
        GroupMyActivity groups = start(GroupMyActivity.class);
        assertEquals("\u26a0\ufe0f Deactivated", rowText(groups, R.id.listView, 0, R.id.type));
        click(row(groups, R.id.listView, 0));
        // Tapping a deactivated group opens no screen.
        assertNull(shadowOf(groups).getNextStartedActivity());
    }
}
