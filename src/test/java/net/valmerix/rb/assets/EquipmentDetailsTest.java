/*
 * Checks the equipment details screen: choosing a responsible member, opening the task history,
 * and the history being refused without a subscription. open signs up the group leader, adds
 * member m1 with a public name and writes one equipment e1 with a note. It then starts
 * EquipmentDetails with the node's URL string as "ref"; the flag decides whether the leader is
 * subscribed.
 */
package net.valmerix.rb.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.ChangeResponsibility;
import net.valmerix.rb.support.GenericTaskArchiveActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** EquipmentGroup opens an equipment by its URL as "ref". */
public class EquipmentDetailsTest extends AppTest {

    private String uid;
    private String group;

    private EquipmentDetails open(boolean subscribed) {
        uid = signUp("leader@example.com", false);
        write("users/" + uid + "/lastSeenTime", System.currentTimeMillis());
        if (subscribed) {
            subscribe(uid);
        }
        // Member names on the responsibility and history screens come from this profile, so their
        // rows read "Anna Berg".
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        group = newGroup("Station 1", uid, "m1");
        write("groupData/" + group + "/equipment/e1/note", "Hose 20 m");
        return start(EquipmentDetails.class, new Intent().putExtra("ref", db.child("groupData/" + group + "/equipment/e1").toString()));
    }

    @Test
    public void changesResponsibility() {
        EquipmentDetails details = open(false);
        click(details, R.id.responsibilityView);
        ChangeResponsibility members = next(details);
        click(rowWith(members, R.id.listView, R.id.itemText, "Anna Berg"));

        assertEquals("m1", read("groupData/" + group + "/equipment/e1/responsibility").getValue());
        assertEquals("Anna Berg", text(details, R.id.responsibilityValueTextView));
    }

    @Test
    public void showsTaskHistory() {
        EquipmentDetails details = open(true);
        // The archive lives under equipmentData, beside the equipment node, and is written after
        // the screen is already open.
        write("groupData/" + group + "/equipmentData/e1/taskArchive/t1",
                Map.of("name", "Check hose", "completedBy", "m1", "completedAt", 1700000000000L));
        click(details, R.id.taskHistoryView);
        GenericTaskArchiveActivity history = next(details);

        assertEquals("Check hose", rowText(history, R.id.listView, 0, R.id.name));
        assertEquals("Anna Berg", rowText(history, R.id.listView, 0, R.id.completedBy));
        // The expected date is formatted through the screen's own getLocalizedDate, so the
        // expected and shown texts come from the same formatting.
        assertEquals(details.getLocalizedDate("en", 1, 1700000000000L), rowText(history, R.id.listView, 0, R.id.completedAt));
    }

    @Test
    public void taskHistoryNeedsSubscription() {
        EquipmentDetails details = open(false);
        click(details, R.id.taskHistoryView);

        // Without a subscription the click starts nothing and shows a dialog instead.
        assertNull(shadowOf(details).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
