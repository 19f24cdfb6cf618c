/*
 * Checks the basic-user dashboard: each building row's alarm count, taken from its safety
 * components, and the free-trial line derived from users/<uid>/signUpTime. All data is written
 * straight into the database before the dashboard starts.
 */
package net.valmerix.rb.basicuser;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Before;
import org.junit.Test;

public class BasicUserMainTest extends AppTest {

    private String uid;

    @Before
    public void basicUser() {
        uid = signUp("ben@example.com", true);
    }

    @Test
    public void listsMyBuildingsWithTheirAlarmCountsAndTheFreeTrial() {
        long now = System.currentTimeMillis();
        String rooms = "usersBuildings/" + uid + "/-b1/rooms/-r1/safetyComponents/";
        write("usersBuildings/" + uid + "/-b1/name", "Home");
        // Last inspected 40 days ago on a 30-day interval, so overdue: one alarm. c2 is inspected
        // now but has a backup power interval with no replacement recorded, which is the second
        // alarm and gives "2" for Home.
        write(rooms + "-c1", Map.of("lastInspection", now - 40 * DAY, "inspectionIntervalDays", 30L));
        write(rooms + "-c2", Map.of("lastInspection", now, "inspectionIntervalDays", 30L, "backupPowerReplacementIntervalDays", 365L));
        write("usersBuildings/" + uid + "/-b2/name", "Cabin");
        BasicUserMainActivity dashboard = start(BasicUserMainActivity.class);

        assertEquals("2", ((TextView) rowWith(dashboard, R.id.listView, R.id.title, "Home").findViewById(R.id.alarmButton)).getText().toString());
        // Cabin has no safety components, so its alarm button is hidden rather than showing zero.
        assertEquals(View.GONE, rowWith(dashboard, R.id.listView, R.id.title, "Cabin").findViewById(R.id.alarmButton).getVisibility());
        // The trial ends 30 days after sign-up and is shown as a short English date.
        long trialEnd = read("users/" + uid + "/signUpTime").getValue(Long.class) + 30 * DAY;
        assertEquals("Free trial: " + DateFormat.getDateInstance(DateFormat.SHORT, new Locale("en")).format(new Date(trialEnd)),
                text(dashboard, R.id.freeTrialTextView));
    }

    @Test
    public void hidesTheFreeTrialLineAfterThirtyDays() {
        // 31 days since sign-up is past the 30-day trial, so the line must be gone.
        write("users/" + uid + "/signUpTime", System.currentTimeMillis() - 31 * DAY);
        BasicUserMainActivity dashboard = start(BasicUserMainActivity.class);

        assertEquals(View.GONE, dashboard.findViewById(R.id.freeTrialTextView).getVisibility());
    }
}
