/*
 * Checks that picking a group on the exposure-sharing screen toggles a usersExposureSharingGroups
 * entry for the user, with the row's enabled state marking the current choice. It also checks that
 * the group's sharing status screen lists the user while sharing is on.
 */
package net.valmerix.rb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.group.GroupExposureSharingStatus;

import org.junit.Test;

public class ExposureSharingTest extends AppTest {

    @Test
    public void sharesMyExposureDataWithAGroupAndStops() {
        String uid = signUp("me@example.com", false);
        write("usersGroups/" + uid + "/g1", true);
        write("groups/g1/name", "Station 1");
        write("members/g1/" + uid, true);
        UserExposureShareSelectGroup select = start(UserExposureShareSelectGroup.class);
        TextView group = row(select, R.id.listView, 0).findViewById(R.id.itemText);
        assertEquals("Station 1", group.getText().toString());
        // The three writes above make the user a member of g1. The row starts disabled because
        // nothing is shared yet.
        assertFalse(group.isEnabled());

        click(row(select, R.id.listView, 0));
        assertTrue(group.isEnabled());
        assertTrue(read("usersExposureSharingGroups/" + uid + "/g1").exists());
        GroupExposureSharingStatus status = start(GroupExposureSharingStatus.class, new Intent().putExtra("groupKey", "g1"));
        assertTrue(row(status, R.id.listView, 0).findViewById(R.id.itemText).isEnabled());

        // A second click on the same row stops sharing and removes the entry.
        click(row(select, R.id.listView, 0));
        assertFalse(read("usersExposureSharingGroups/" + uid + "/g1").exists());
    }
}
