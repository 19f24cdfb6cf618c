/*
 * Checks that GenericEditText, opened on a database reference URL with decimal input, refuses to
 * save an empty value.
 */
package net.valmerix.rb.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class GenericEditTextTest extends AppTest {

    /** As ProfileActivity opens it for the weight. */
    @Test
    public void emptyNumberIsNotSaved() {
        String uid = signUp("member@example.com", false);
        write("users/" + uid + "/weightkg", 80.5);
        Intent intent = new Intent()
                .putExtra("targetRef", db.child("users").child(uid).child("weightkg").toString())
                .putExtra("inputType", "decimal");
        GenericEditText edit = start(GenericEditText.class, intent);
        assertEquals("80.5", text(edit, R.id.editTextValue));

        type(edit, R.id.editTextValue, "");
        click(edit, R.id.saveFAB);

        // An empty decimal is not saved: the screen stays open and the stored 80.5 is unchanged.
        assertFalse(edit.isFinishing());
        assertEquals(80.5, read("users/" + uid + "/weightkg").getValue());
    }
}
