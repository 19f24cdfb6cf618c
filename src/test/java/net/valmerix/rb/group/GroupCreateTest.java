/*
 * Creates a group through the form. The first save, with only a name filled in, leads to the group
 * type list, and the chosen type is returned to the form. The second save stores the group. The
 * test then follows users/<uid>/primaryGroup to the new group and checks its name, the leader
 * entry and the user's group link.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class GroupCreateTest extends AppTest {

    @Test
    public void createsGroupWithTypeAndMakesItPrimary() {
        String uid = signUp("leader@example.com", false);
        GroupCreate create = start(GroupCreate.class);
        type(create, R.id.groupName, "Station 1");
        click(create, R.id.saveFAB);
        GroupType types = next(create);
        click(row(types, R.id.listView, 0));
        returnResult(create, types);
        click(create, R.id.saveFAB);

        String group = read("users/" + uid + "/primaryGroup").getValue(String.class);
        assertEquals("Station 1", read("groups/" + group + "/name").getValue());
        assertTrue(read("leaders/" + group + "/" + uid).exists());
        assertTrue(read("usersGroups/" + uid + "/" + group).exists());
    }
}
