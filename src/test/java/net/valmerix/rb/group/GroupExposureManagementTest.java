/*
 * Exercises the group exposure supervision screens reached from GroupMyDetails: alarm rules, the
 * dashboard with its affected members and their alarms, sharing status and shared logs. makeGroup
 * sets up three members with public names and a leader flagged under exposureSupervisors. rule and
 * alarm write records straight into the database in the shapes the screens read. Several tests
 * change or remove data while a list is already on screen, or rebind a row by hand, to check that
 * a tap or a late read still reaches the intended rule or member.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupExposureManagementTest extends AppTest {

    /**
     * The exposureType written on every rule by rule().
     */
    private static final String TRAUMA = "-KF3N-ZO_Rf6cH-Pyhj_";
    /**
     * A 365-day window, matching "365 days" in ruleText and the future search window that alarm()
     * writes.
     */
    private static final long YEAR = 365 * DAY;

    private String group, supervisor;

    /** The signed-in leader supervises exposures of the group of members m1, m2 and m3. */
    private void makeGroup() {
        for (String m : new String[]{"m1", "m2", "m3"}) {
            // Gives the names "Member 1" to "Member 3" from the digit in each id; the lists below
            // show these names.
            write("publicUserProfileContent/" + m + "/name", "Member " + m.charAt(1));
        }
        supervisor = signUp("leader@example.com", false);
        group = newGroup("Station 1", supervisor, "m1", "m2", "m3");
        // The flag that lets the leader open the exposure screens.
        // onlyExposureSupervisorsOpenExposureManagement removes it to see the refusal.
        write("exposureSupervisors/" + group + "/" + supervisor, true);
    }

    private GroupMyDetails openAsSupervisor() {
        makeGroup();
        return openGroup(group);
    }

    /** A count-only trauma rule as GroupExposureAlarmRuleCreate saves it. */
    private void rule(String key, int count) {
        // Only countOnlyCount differs between rules, which is how ruleText(count) picks out one
        // rule's row.
        write("groupExposureAlarmRules/" + group + "/" + key, Map.of("createdBy", supervisor, "createdAt", 1000L,
                "ruleCalculationType", "countOnly", "exposureRuleTimeWindowMillis", YEAR, "exposureType", TRAUMA, "countOnlyCount", count));
    }

    private static String ruleText(int count) {
        return "'Trauma' occurs more than " + count + " times in time 365 days";
    }

    /** An alarm of the rule for a member, as the server writes it: a count or a total time, searched in a year. */
    private void alarm(String rule, String member, String alarm, String field, long value) {
        // Each alarm sits under rule, then member, then alarm key. A member with two alarm keys
        // under a rule shows "2" in the affected list below.
        write("groupExposureAlarms/" + group + "/" + rule + "/" + member + "/" + alarm,
                Map.of(field, value, "searchTimeWindowHistory", 0L, "searchTimeWindowFuture", YEAR));
    }

    private <T extends Activity> T open(GroupMyDetails details, int button) {
        click(details, button);
        return next(details);
    }

    @Test
    public void supervisorListsAndDeletesAlarmRules() {
        GroupMyDetails details = openAsSupervisor();
        rule("r1", 3);
        rule("r2", 5);
        GroupExposureAlarmRules rules = open(details, R.id.exposureManagementRulesButton);
        assertEquals(2, rows(rules, R.id.listView));
        // The subtitle names the rule's creator, here the signed-up leader.
        assertEquals("leader", rowText(rules, R.id.listView, 0, R.id.subtitle));

        // The row is chosen by text, not position. Long-pressing the count-3 rule r1 asks for
        // confirmation, and the positive button deletes it.
        rowWith(rules, R.id.listView, R.id.title, ruleText(3)).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, rows(rules, R.id.listView));
        assertEquals(ruleText(5), rowText(rules, R.id.listView, 0, R.id.title));
        assertFalse(read("groupExposureAlarmRules/" + group + "/r1").exists());
    }

    @Test
    public void onlyExposureSupervisorsOpenExposureManagement() {
        makeGroup();
        write("exposureSupervisors/" + group + "/" + supervisor, null);
        GroupMyDetails details = openGroup(group);
        click(details, R.id.exposureManagementDashboardButton);

        // Refused with a toast, and no screen is started.
        assertEquals("Group exposure supervisor permission required", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void dashboardLeadsToAffectedMembersAndTheirAlarms() {
        GroupMyDetails details = openAsSupervisor();
        rule("r1", 3);
        rule("r2", 5);
        alarm("r1", "m2", "a1", "count", 4);
        alarm("r1", "m2", "a2", "totalExposureTime", 9000000L);

        GroupExposureDashboard dashboard = open(details, R.id.exposureManagementDashboardButton);
        // The second row is r2, and no member has alarms under it.
        assertEquals("0 exposed", rowText(dashboard, R.id.listView, 1, R.id.title));
        // r1 has alarms only for m2, so its row reads "1 exposed".
        click(rowWith(dashboard, R.id.listView, R.id.title, "1 exposed"));
        GroupExposureAlarmAffectedUsers affected = next(dashboard);
        assertEquals("Member 2", rowText(affected, R.id.listView, 0, R.id.title));
        // m2 has two alarms under r1: a1 and a2.
        assertEquals("2", rowText(affected, R.id.listView, 0, R.id.subtitle));
        click(row(affected, R.id.listView, 0));
        GroupExposureAlarms alarms = next(affected);

        assertEquals("4 times", rowText(alarms, R.id.listView, 0, R.id.subtitle));
        // 9000000 ms is 9000 s, or 150 minutes, shown as 2h 30m.
        assertEquals("Total exposure time 2h 30m", rowText(alarms, R.id.listView, 1, R.id.subtitle));
    }

    @Test
    public void dashboardOpensTheTappedRuleAfterAnotherWasDeleted() {
        GroupMyDetails details = openAsSupervisor();
        rule("r1", 1);
        rule("r2", 2);
        rule("r3", 3);
        alarm("r2", "m2", "a1", "count", 3);
        GroupExposureDashboard dashboard = open(details, R.id.exposureManagementDashboardButton);
        // Reading the third row first puts all three rules on screen before r1 is removed beneath
        // them.
        row(dashboard, R.id.listView, 2);
        write("groupExposureAlarmRules/" + group + "/r1", null);

        // After the removal, r2 is no longer at its old position. The tap must still open r2,
        // whose only affected member is m2.
        click(rowWith(dashboard, R.id.listView, R.id.subtitle, ruleText(2)));
        GroupExposureAlarmAffectedUsers affected = next(dashboard);
        assertEquals("Member 2", rowText(affected, R.id.listView, 0, R.id.title));
    }

    @Test
    public void affectedMembersOpenTheTappedMemberAfterAnotherWasCleared() {
        GroupMyDetails details = openAsSupervisor();
        rule("r1", 1);
        alarm("r1", "m1", "a1", "count", 2);
        alarm("r1", "m2", "a1", "count", 7);
        alarm("r1", "m3", "a1", "count", 9);
        GroupExposureDashboard dashboard = open(details, R.id.exposureManagementDashboardButton);
        click(row(dashboard, R.id.listView, 0));
        GroupExposureAlarmAffectedUsers affected = next(dashboard);
        // All three members are on screen before m1's alarms are cleared.
        row(affected, R.id.listView, 2);
        write("groupExposureAlarms/" + group + "/r1/m1", null);

        // m2's row must open m2's alarms, with count 7, not those of the member now at its old
        // position.
        click(rowWith(affected, R.id.listView, R.id.title, "Member 2"));
        GroupExposureAlarms alarms = next(affected);
        assertEquals("7 times", rowText(alarms, R.id.listView, 0, R.id.subtitle));
    }

    @Test
    public void affectedMembersListOpensForASupervisorWithoutLocale() {
        GroupMyDetails details = openAsSupervisor();
        rule("r1", 1);
        alarm("r1", "m2", "a1", "count", 2);
        GroupExposureDashboard dashboard = open(details, R.id.exposureManagementDashboardButton);
        // The locale is removed after the dashboard opened, so only the affected list meets a
        // supervisor without one.
        write("users/" + supervisor + "/locale", null);

        click(row(dashboard, R.id.listView, 0));
        GroupExposureAlarmAffectedUsers affected = next(dashboard);
        assertEquals("Member 2", rowText(affected, R.id.listView, 0, R.id.title));
    }

    @Test
    public void reboundAffectedMemberRowShowsOnlyItsNewMember() {
        GroupMyDetails details = openAsSupervisor();
        rule("r1", 1);
        alarm("r1", "m1", "a1", "count", 2);
        alarm("r1", "m2", "a1", "count", 3);
        write("deletedUserAccounts/m1", true);
        GroupExposureDashboard dashboard = open(details, R.id.exposureManagementDashboardButton);
        click(row(dashboard, R.id.listView, 0));
        GroupExposureAlarmAffectedUsers affected = next(dashboard);
        RecyclerView list = affected.findViewById(R.id.listView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);

        // Recycled for the second member while the first member's profile reads are pending.
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        // Runs the reads both binds started. Whichever finishes last, the title must show the
        // member of the last bind.
        idle();

        assertEquals("Member 2", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void sharingStatusGraysOutMembersNotSharing() {
        GroupMyDetails details = openAsSupervisor();
        // Only m1 shares its exposures with this group.
        write("usersExposureSharingGroups/m1/" + group, true);
        GroupExposureDashboard dashboard = open(details, R.id.exposureManagementDashboardButton);
        click(dashboard, R.id.sharingStatusFAB);
        GroupExposureSharingStatus status = next(dashboard);

        assertEquals("Shared by", text(status, R.id.sharingStatusTitle));
        assertTrue(rowWith(status, R.id.listView, R.id.itemText, "Member 1").findViewById(R.id.itemText).isEnabled());
        // m2 has no sharing entry, so its name is shown disabled.
        assertFalse(rowWith(status, R.id.listView, R.id.itemText, "Member 2").findViewById(R.id.itemText).isEnabled());
    }

    @Test
    public void supervisorOpensSharedLogs() {
        GroupMyDetails details = openAsSupervisor();
        // A shared log for m3 in one language. The member list shows one row for it, named from
        // the public profile.
        write("groupSharedExposureLog/" + group + "/m3/en", "Trauma: 1 exposure");
        GroupSharedExposureLogsMember logs = open(details, R.id.exposureManagementSharedLogsButton);

        assertEquals(1, rows(logs, R.id.listView));
        assertEquals("Member 3", rowText(logs, R.id.listView, 0, R.id.itemText));
    }
}
