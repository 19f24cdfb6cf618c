/*
 * Edits a task's name and description from TaskDetails through GenericEditText. It checks the
 * refreshed screen and the stored description.
 */
package net.valmerix.rb.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericEditText;

import org.junit.Test;

/** TaskMain opens a task by its URL as "taskRef". */
public class TaskDetailsTest extends AppTest {

    @Test
    public void editsNameAndDescription() {
        String uid = signUp("leader@example.com", false);
        String group = newGroup("Station 1", uid);
        String task = "groupTasks/" + group + "/t1";
        write(task + "/name", "Check hoses");
        TaskDetails details = start(TaskDetails.class, new Intent().putExtra("taskRef", db.child(task).toString()));

        click(details, R.id.nameValueTextView);
        GenericEditText name = next(details);
        assertEquals("Check hoses", text(name, R.id.editTextValue));
        type(name, R.id.editTextValue, "Check and dry hoses");
        click(name, R.id.saveFAB);
        click(details, R.id.descriptionValueTextView);
        GenericEditText description = next(details);
        type(description, R.id.editTextValue, "All twelve");
        click(description, R.id.saveFAB);

        // The details screen shows both edits without being reopened.
        assertEquals("Check and dry hoses", text(details, R.id.nameValueTextView));
        assertEquals("All twelve", text(details, R.id.descriptionValueTextView));
        assertEquals("All twelve", read(task + "/description").getValue());
    }
}
