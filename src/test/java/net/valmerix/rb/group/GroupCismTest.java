/*
 * Covers the CISM parts of a group's details screen as the leader sees them. One test makes a
 * member a CISM supervisor, with names read from Firestore, and then removes them again. The other
 * two tests set up a defusing request in the realtime database and make the leader a supervisor.
 * The leader then either takes the request or is refused, because the requester's subscription end
 * time lies in the past. Each test must call openAsLeader first, since it fills the shared anna,
 * leader and group fields.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GroupCismTest extends AppTest {

    /**
     * Filled by openAsLeader and read by every assertion after it.
     */
    private String leader, anna, group;

    private GroupMyDetails openAsLeader() {
        anna = signUp("anna@example.com", false);
        leader = signUp("leader@example.com", false);
        group = newGroup("Station 1", leader, anna);
        return openGroup(group);
    }

    @Test
    public void leaderAssignsAndRemovesCismSupervisor() {
        GroupMyDetails details = openAsLeader();
        // The members' display data, as the server keeps it in Firestore
        FirebaseFirestore.getInstance().collection("groups").document(group).collection("members").document(anna)
                .set(Map.of("firstName", "Anna", "lastName", "Berg"));
        click(details, R.id.CISMSupervisorsButton);
        GroupCismSupervisorsActivity supervisors = next(details);
        click(supervisors, R.id.newFAB);
        GroupCismSupervisorCreateActivity create = next(supervisors);
        // Picking "Berg, Anna" writes CISMSupervisors/<group>/<anna>; the label comes from the
        // Firestore member document set above, last name first.
        click(rowWith(create, R.id.listView, R.id.itemText, "Berg, Anna"));

        assertTrue(read("CISMSupervisors/" + group + "/" + anna).exists());
        assertTrue(rowWith(create, R.id.listView, R.id.itemText, "Berg, Anna").findViewById(R.id.itemText).isEnabled());
        // The details button counts supervisors, so after one is added it reads "Instructors 1".
        assertEquals("Instructors 1", text(details, R.id.CISMSupervisorsButton));
        // The supervisors list shows "anna", not the "Berg, Anna" label used in the picker.
        assertEquals("anna", rowText(supervisors, R.id.listView, 0, R.id.itemText));

        row(supervisors, R.id.listView, 0).performLongClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(supervisors, R.id.listView));
        // Once the last supervisor is removed, the group's node is gone.
        assertFalse(read("CISMSupervisors/" + group).exists());
    }

    /** Anna asked for a defusing session, as the exposure screen writes it. */
    private GroupCismRequestsActivity openRequests(Long premiumEnd) {
        openAsLeader();
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", "anna");
        profile.put("phoneNumber", "+358 40 123");
        profile.put("institute", "fireAcademy");
        profile.put("lastSeenTime", System.currentTimeMillis());
        // premiumEnd decides whether anna's license counts as valid: a day ahead in
        // cismSupervisorTakesDefusingRequest, a day behind in
        // requestOfMemberWithoutLicenseIsNotOffered.
        profile.put("premiumSubscriptionEndTime", premiumEnd);
        write("publicUserProfileContent/" + anna, profile);
        write("CISMData/" + group + "/" + anna, Map.of("note", "Rough night", "createdAt", 1000L));
        write("CISMUsers/" + group + "/" + anna, Map.of("createdAt", 1000L));
        write("CISMSupervisors/" + group + "/" + leader, true);
        GroupMyDetails details = openGroup(group);
        // With the request and the supervisor entry in place, the requests button is expected to
        // be visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.CISMRequestsButton).getVisibility());
        click(details, R.id.CISMRequestsButton);
        return next(details);
    }

    @Test
    public void cismSupervisorTakesDefusingRequest() {
        GroupCismRequestsActivity requests = openRequests(System.currentTimeMillis() + DAY);
        // Before the request is taken, the row hides the requester's name.
        assertEquals(View.GONE, row(requests, R.id.listView, 0).findViewById(R.id.name).getVisibility());
        click(row(requests, R.id.listView, 0));
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        // Confirming stores the leader under the request's supervisors with displayName "leader";
        // the row then lists supervisors with their count and shows the phone number and name.
        assertEquals("leader", read("CISMData/" + group + "/" + anna + "/supervisors/" + leader + "/displayName").getValue());
        assertEquals("Instructors (1) leader", rowText(requests, R.id.listView, 0, R.id.supervisors));
        assertEquals("+358 40 123", rowText(requests, R.id.listView, 0, R.id.phoneNumber));
        assertEquals(View.VISIBLE, row(requests, R.id.listView, 0).findViewById(R.id.name).getVisibility());
    }

    @Test
    public void requestOfMemberWithoutLicenseIsNotOffered() {
        GroupCismRequestsActivity requests = openRequests(System.currentTimeMillis() - DAY);
        click(row(requests, R.id.listView, 0));

        // With an expired end time no dialog opens; instead a snackbar names the member.
        assertNull(ShadowDialog.getLatestDialog());
        TextView message = requests.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("This group member does not have a valid license. (anna)", message.getText().toString());
    }
}
