/*
 * Creates a task for a group and assigns it through the member picker. It then reads the single
 * new task under groupTasks to check its name and assignment.
 */
package net.valmerix.rb.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.database.DataSnapshot;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.SelectGroupMember;

import org.junit.Test;

public class TaskCreateTest extends AppTest {

    @Test
    public void createsTaskWithResponsibleMember() {
        String uid = signUp("leader@example.com", false);
        // m1's public profile supplies the first and last name that the picker and the task show
        // as Anna Berg.
        write("publicUserProfileContent/m1", Map.of("firstName", "Anna", "lastName", "Berg"));
        String group = newGroup("Station 1", uid, "m1");

        TaskCreate create = start(TaskCreate.class, new Intent().putExtra("groupKey", group));
        type(create, R.id.taskName, "Check hoses");
        click(create, R.id.selectResponsibilityButton);
        SelectGroupMember members = next(create);
        click(rowWith(members, R.id.listView, R.id.itemText, "Anna Berg"));
        // The picker's selection reaches TaskCreate only when its result is handed back.
        returnResult(create, members);
        assertEquals("Anna Berg", text(create, R.id.responsibilityText));
        click(create, R.id.saveFAB);

        assertTrue(create.isFinishing());
        // The task's key is not known, so the first child of the group's tasks is taken; it is the
        // only task written.
        DataSnapshot task = read("groupTasks/" + group).getChildren().iterator().next();
        assertEquals("Check hoses", task.child("name").getValue());
        assertEquals("m1", task.child("assignedTo").getValue());
        assertEquals("Anna Berg", task.child("assignedToDisplayname").getValue());
    }
}
