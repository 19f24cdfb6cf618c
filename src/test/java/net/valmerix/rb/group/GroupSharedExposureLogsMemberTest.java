/*
 * Checks that the group's supervisor can read a member's shared exposure log: the members list
 * shows the member by profile name, and tapping the row opens the log text full screen.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericFullScreenTextActivity;

import org.junit.Test;

public class GroupSharedExposureLogsMemberTest extends AppTest {

    @Test
    public void readsMembersSharedLog() {
        String uid = signUp("supervisor@example.com", false);
        // Member m1 has no account, only a public profile, and its row is looked up by first and
        // last name together.
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        String group = newGroup("Station 1", uid, "m1");
        // The log text is stored under the group, then the member key, then "en", and the
        // full-screen view shows it unchanged.
        write("groupSharedExposureLog/" + group + "/m1/en", "Smoke diving: 3 exposures, 2 h 10 min");

        GroupSharedExposureLogsMember logs = start(GroupSharedExposureLogsMember.class, new Intent().putExtra("groupKey", group));
        click(rowWith(logs, R.id.listView, R.id.itemText, "Anna Berg"));
        GenericFullScreenTextActivity log = next(logs);

        assertEquals("Smoke diving: 3 exposures, 2 h 10 min", text(log, R.id.genericFullScreenText));
    }
}
