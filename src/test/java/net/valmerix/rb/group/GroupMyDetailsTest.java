/*
 * Tests editing a group's details on GroupMyDetails, started directly with the group key. For the
 * leader, a tap on the name or the description opens the generic text editor filled with the
 * current value, and saving puts the new text on the details screen and in the database. For a
 * plain member, a tap on the name opens nothing.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericEditText;

import org.junit.Test;

/** GroupMyActivity opens GroupMyDetails with the group's key as "ref". */
public class GroupMyDetailsTest extends AppTest {

    @Test
    public void leaderRenamesGroupAndEditsDescription() {
        String uid = signUp("leader@example.com", false);
        String group = newGroup("Station 1", uid);
        GroupMyDetails details = start(GroupMyDetails.class, new Intent().putExtra("ref", group));

        click(details, R.id.nameValueTextView);
        GenericEditText name = next(details);
        assertEquals("Station 1", text(name, R.id.editTextValue));
        // The editor field starts with the current name, and the test replaces it before saving
        // with the floating button.
        type(name, R.id.editTextValue, "Station 2");
        click(name, R.id.saveFAB);
        click(details, R.id.descriptionValueTextView);
        GenericEditText description = next(details);
        type(description, R.id.editTextValue, "Volunteer fire brigade");
        click(description, R.id.saveFAB);

        assertEquals("Station 2", text(details, R.id.nameValueTextView));
        assertEquals("Volunteer fire brigade", text(details, R.id.descriptionValueTextView));
        // Only the description is read back from the database here; the rename is checked on
        // screen.
        assertEquals("Volunteer fire brigade", read("groups/" + group + "/description").getValue());
    }

    @Test
    public void memberMayNotRenameGroup() {
        String leader = signUp("leader@example.com", false);
        String uid = signUp("member@example.com", false);
        // The member signs up after the leader, so the member is the acting user.
        String group = newGroup("Station 1", leader, uid);
        GroupMyDetails details = start(GroupMyDetails.class, new Intent().putExtra("ref", group));

        click(details, R.id.nameValueTextView);

        // No editor is started, so a member cannot reach the rename screen.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
