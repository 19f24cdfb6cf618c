/*
 * Profile edits go through GenericEditText, and the birth date goes through
 * GenericSelectDateSpinnerActivity. The tests check the values shown on ProfileActivity and the
 * stored values with their types: weight as a decimal, heart rate as a whole number.
 */
package net.valmerix.rb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.DatePicker;

import java.util.Calendar;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.GenericSelectDateSpinnerActivity;

import org.junit.Test;

/** Settings > Profile opens ProfileActivity with no extras. */
public class ProfileTest extends AppTest {

    /**
     * Opens the editor for one field, types the value and saves. The editor finishing shows the
     * save was accepted, so later assertions run against stored data.
     */
    private void edit(ProfileActivity profile, int field, String value) {
        click(profile, field);
        GenericEditText edit = next(profile);
        type(edit, R.id.editTextValue, value);
        click(edit, R.id.saveFAB);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editsNamesPhoneAndBodyValues() {
        String uid = signUp("member@example.com", false);
        ProfileActivity profile = start(ProfileActivity.class);
        edit(profile, R.id.firstNameView, "Anna");
        edit(profile, R.id.lastNameView, "Berg");
        edit(profile, R.id.phoneNumberIDView, "+358401234567");
        edit(profile, R.id.weightView, "72.5");
        edit(profile, R.id.restingHeartRateView, "55");

        assertEquals("Anna", text(profile, R.id.firstnameValueTextView));
        assertEquals("Berg", text(profile, R.id.lastnameValueTextView));
        assertEquals("+358401234567", read("publicUserProfileContent/" + uid + "/phoneNumber").getValue());
        // The typed text is stored with a numeric type, 72.5 as a double and 55 as a long, so
        // these assertions also pin the parsing.
        assertEquals(72.5, read("users/" + uid + "/weightkg").getValue());
        assertEquals(55L, read("users/" + uid + "/restingHeartRateBPM").getValue());
        assertEquals("72.5", text(profile, R.id.weightValueTextView));
        assertEquals("55", text(profile, R.id.restingHeartRateValueTextView));

        // Reopening the editor shows the saved first name, so the editor is filled from the stored
        // value.
        click(profile, R.id.firstNameView);
        assertEquals("Anna", text(next(profile), R.id.editTextValue));
    }

    @Test
    public void setsBirthDate() {
        String uid = signUp("member@example.com", false);
        ProfileActivity profile = start(ProfileActivity.class);
        click(profile, R.id.dateOfBirthView);
        GenericSelectDateSpinnerActivity picker = next(profile);
        assertEquals("Date of birth", text(picker, R.id.guide));
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(1990, Calendar.MAY, 17);
        click(picker, R.id.okButton);
        // The picker returns its choice as an activity result, which returnResult hands back to
        // the profile.
        returnResult(profile, picker);

        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(1990, Calendar.MAY, 17);
        // clear() drops the current time of day, so the expected value is local midnight. It is
        // stored in seconds, hence the division by 1000.
        assertEquals(day.getTimeInMillis() / 1000, read("users/" + uid + "/birthDate").getValue());
        assertEquals(profile.getLocalizedDate("en", 1, day.getTimeInMillis()), text(profile, R.id.dateOfBirthValueTextView));
    }
}
