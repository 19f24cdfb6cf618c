/*
 * Tests for the user status screen, the leader's view of members by status, and role selection. A
 * status change is written to the user's publicUserProfileContent record. The per-status member
 * counts come from publicUserProfileData documents in Firestore, which sick() fills. Role picks
 * are written under usersRoles and must keep working after the activity is stopped and restarted.
 */
package net.valmerix.rb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.group.GroupMemberAvailabilityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StatusAndRolesTest extends AppTest {

    @Test
    public void setsAndClearsMyStatusWithAnEndTime() {
        String uid = signUp("me@example.com", false);
        UserStatusActivity status = start(UserStatusActivity.class);
        click(status, R.id.notAvailableButton);
        // Choosing not available reveals the valid-until controls.
        assertEquals(View.VISIBLE, status.findViewById(R.id.statusValidUntilLayout).getVisibility());
        click(status, R.id.statusValidUntilButton);
        // The valid-until button opens a date dialog, and its OK opens a time dialog. Each is
        // fetched as the latest dialog, so the order of clicks matters.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2031, Calendar.MARCH, 5);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));

        Calendar end = Calendar.getInstance();
        // Calendar.set keeps the current milliseconds and the stored value is in seconds, so both
        // sides are reduced to minutes: millis / 60000 against seconds / 60.
        end.set(2031, Calendar.MARCH, 5, 14, 30, 0);
        String profile = "publicUserProfileContent/" + uid;
        assertEquals("not_available", read(profile + "/userStatus").getValue());
        assertEquals(end.getTimeInMillis() / 60000, read(profile + "/statusEndTime").getValue(Long.class) / 60);
        // Saving the end time also finishes the screen.
        assertTrue(status.isFinishing());

        // A fresh screen reads the saved status back. Clearing removes both fields rather than
        // writing empty values.
        UserStatusActivity again = start(UserStatusActivity.class);
        assertTrue(((RadioButton) again.findViewById(R.id.notAvailableButton)).isChecked());
        assertTrue(text(again, R.id.statusValidUntilButton).startsWith("Status valid until ("));
        click(again, R.id.clearStatusFAB);
        assertFalse(read(profile + "/userStatus").exists());
        assertFalse(read(profile + "/statusEndTime").exists());
    }

    @Test
    public void leaderSeesOnlyGroupMembersByStatus() {
        String member = signUp("member@example.com", false);
        String leader = signUp("leader@example.com", false);
        write("users/" + leader + "/primaryGroup", "g1");
        write("leaders/g1/" + leader, true);
        write("members/g1/" + leader, true);
        write("members/g1/" + member, true);
        // formerMember has a sick profile listing g1 but no members/g1 entry, so it must be
        // neither counted nor shown.
        sick(member, "member");
        sick("formerMember", "former");

        UserStatusActivity status = start(UserStatusActivity.class);
        // The count includes only the member, not formerMember.
        assertEquals("Sick (1)", text(status, R.id.sickMembersButton));
        click(status, R.id.sickMembersButton);
        GroupMemberAvailabilityActivity list = next(status);

        assertEquals("Sick", text(list, R.id.statusTitle));
        for (int i = 0; i < rows(list, R.id.listView); i++) {
            View row = row(list, R.id.listView, i);
            boolean isMember = ((TextView) row.findViewById(R.id.title)).getText().toString().equals("member");
            // The list may hold rows for every sick profile of g1, and rows of users who are not
            // group members must be hidden.
            assertEquals(isMember ? View.VISIBLE : View.GONE, row.getVisibility());
        }
    }

    @Test
    public void selectsMyRolesAlsoAfterLeavingTheScreen() {
        String uid = signUp("me@example.com", false);
        // A controller is built instead of using start() so the test can drive the lifecycle
        // itself.
        ActivityController<SelectRoles> controller = Robolectric.buildActivity(SelectRoles.class).setup();
        idle();
        SelectRoles roles = controller.get();
        click(row(roles, R.id.listView, 0));
        assertTrue(read("usersRoles/" + uid + "/chemicalDiver").exists());
        assertTrue(row(roles, R.id.listView, 0).findViewById(R.id.itemText).isEnabled());

        // After the stop and restart cycle, the list must still write picks; row 1 maps to
        // diveLeader as row 0 maps to chemicalDiver.
        controller.pause().stop().restart().start().resume();
        idle();
        click(row(roles, R.id.listView, 1));
        assertTrue(read("usersRoles/" + uid + "/diveLeader").exists());
        assertTrue(row(roles, R.id.listView, 1).findViewById(R.id.itemText).isEnabled());
    }

    /** The public profile data that the server keeps in Firestore for a sick user of group g1. */
    private static void sick(String uid, String name) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", name);
        profile.put("groups", Arrays.asList("g1"));
        profile.put("userStatus", "sick");
        profile.put("statusEndTime", new Timestamp(2000000000L, 0));
        FirebaseFirestore.getInstance().document("publicUserProfileData/" + uid).set(profile);
        // idle() lets the Firestore write settle before the screens read it.
        idle();
    }
}
