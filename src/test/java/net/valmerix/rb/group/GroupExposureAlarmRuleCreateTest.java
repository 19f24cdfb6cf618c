/*
 * Builds exposure alarm rules for a group and checks the single rule stored under
 * groupExposureAlarmRules/<group>. Each test opens the create form with a group key and picks an
 * exposure type on the select screen, whose result is returned to the form. It then chooses count
 * only, time threshold with count, or total exposure time, and saves. rule() requires exactly one
 * child. Hours and minutes typed into the form are checked as milliseconds. Other tests check that
 * an empty count is not saved and that picking the type again resets the calculation that is
 * saved.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.google.firebase.database.DataSnapshot;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericSelectExposureTypeActivity;

import org.junit.Test;

public class GroupExposureAlarmRuleCreateTest extends AppTest {

    /**
     * The rule stores these keys, while the picker shows names such as "Trauma" or "Smoke diving".
     */
    private static final String SMOKE = "-KF3M0a3Arg1itqIkLCq";
    private static final String CHEMICAL = "-KF3MrCaYr3uCdEFpNJW";
    private static final String TRAUMA = "-KF3N-ZO_Rf6cH-Pyhj_";

    private String group;

    private GroupExposureAlarmRuleCreate open() {
        String uid = signUp("supervisor@example.com", false);
        group = newGroup("Station 1", uid);
        return start(GroupExposureAlarmRuleCreate.class, new Intent().putExtra("groupKey", group));
    }

    private void pick(GroupExposureAlarmRuleCreate create, String exposureType) {
        click(create, R.id.exposuretypeSelectionButton);
        GenericSelectExposureTypeActivity types = next(create);
        click(rowWith(types, R.id.listView, R.id.itemText, exposureType));
        returnResult(create, types);
    }

    /**
     * Fails unless exactly one rule exists, so each test must save exactly once.
     */
    private DataSnapshot rule() {
        DataSnapshot rules = read("groupExposureAlarmRules/" + group);
        assertEquals(1, rules.getChildrenCount());
        return rules.getChildren().iterator().next();
    }

    @Test
    public void countOnlyRule() {
        GroupExposureAlarmRuleCreate create = open();
        pick(create, "Trauma");
        // After a pick, the button's text becomes the type's name.
        assertEquals("Trauma", text(create, R.id.exposuretypeSelectionButton));
        type(create, R.id.countOnlyCountValue, "3");
        click(create, R.id.saveButton);

        assertTrue(create.isFinishing());
        DataSnapshot rule = rule();
        assertEquals("countOnly", rule.child("ruleCalculationType").getValue());
        assertEquals(TRAUMA, rule.child("exposureType").getValue());
        assertEquals(3L, rule.child("countOnlyCount").getValue());
        // The default window is one year: 365 × 86 400 000 ms = 31 536 000 000.
        assertEquals(31536000000L, rule.child("exposureRuleTimeWindowMillis").getValue());
    }

    @Test
    public void timeThresholdCountRule() {
        GroupExposureAlarmRuleCreate create = open();
        pick(create, "Smoke diving");
        type(create, R.id.timeThresholdCountHours, "1");
        type(create, R.id.timeThresholdCountMinutes, "30");
        type(create, R.id.timeThresholdCountCount, "2");
        click(create, R.id.saveButton);

        DataSnapshot rule = rule();
        assertEquals("timeThresholdCount", rule.child("ruleCalculationType").getValue());
        assertEquals(SMOKE, rule.child("exposureType").getValue());
        // 1 h 30 min = 90 × 60 000 ms = 5 400 000.
        assertEquals(5400000L, rule.child("timeThresholdCountTimeMillis").getValue());
        assertEquals(2L, rule.child("timeThresholdCountCount").getValue());
    }

    @Test
    public void totalExposureTimeRuleInAMonth() {
        GroupExposureAlarmRuleCreate create = open();
        pick(create, "Chemical diving");
        click(create, R.id.totalExposureTimeButton);
        click(create, R.id.monthRadioButton);
        type(create, R.id.totalExposureTimeHours, "2");
        type(create, R.id.totalExposureTimeMinutes, "0");
        click(create, R.id.saveButton);

        DataSnapshot rule = rule();
        assertEquals("totalExposureTime", rule.child("ruleCalculationType").getValue());
        assertEquals(CHEMICAL, rule.child("exposureType").getValue());
        assertEquals(7200000L, rule.child("totalExposureTimeMillis").getValue());
        // 2 h 0 min = 7 200 000 ms; the month option gives a 31-day window, 31 × 86 400 000 = 2
        // 678 400 000.
        assertEquals(2678400000L, rule.child("exposureRuleTimeWindowMillis").getValue());
    }

    @Test
    public void typePickedAgainSavesTheCalculationTheFormShows() {
        GroupExposureAlarmRuleCreate create = open();
        pick(create, "Smoke diving");
        click(create, R.id.totalExposureTimeButton);
        pick(create, "Smoke diving");

        // Picking the type again returns the form to the time threshold calculation and hides the
        // total-time fields, so that calculation is what gets saved.
        assertTrue(((RadioButton) create.findViewById(R.id.timeThresholdCountButton)).isChecked());
        assertFalse(create.findViewById(R.id.totalExposureTimeLayout).isShown());
        type(create, R.id.timeThresholdCountHours, "0");
        type(create, R.id.timeThresholdCountMinutes, "45");
        type(create, R.id.timeThresholdCountCount, "1");
        click(create, R.id.saveButton);
        assertEquals("timeThresholdCount", rule().child("ruleCalculationType").getValue());
    }

    @Test
    public void emptyCountIsNotSaved() {
        GroupExposureAlarmRuleCreate create = open();
        pick(create, "Trauma");
        click(create, R.id.saveButton);

        // With the count left empty, saving keeps the form open and writes no rule.
        assertFalse(create.isFinishing());
        assertFalse(read("groupExposureAlarmRules/" + group).exists());
    }
}
