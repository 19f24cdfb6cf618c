/*
 * Checks the main menu screen against database contents: the licence line and status button, the
 * screen each button opens, and that task counting stops once the screen is stopped. Each test
 * signs up a fresh user in professionalUser and writes the data it needs through the shared
 * helpers. It then starts MainActivity and reads view text or the next started activity.
 */
package net.valmerix.rb;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import net.valmerix.rb.assets.EquipmentGroup;
import net.valmerix.rb.basicuser.BasicUserMainActivity;
import net.valmerix.rb.channel.ChannelMain;
import net.valmerix.rb.chat.MessageHome;
import net.valmerix.rb.codereader.CodeReaderMain;
import net.valmerix.rb.customersupport.SupportCustomerChatActivity;
import net.valmerix.rb.exposure.ExposureMainActivity;
import net.valmerix.rb.group.GroupMyActivity;
import net.valmerix.rb.sar.SARStartActivity;
import net.valmerix.rb.settings.SettingsActivity;
import net.valmerix.rb.settings.UserStatusActivity;
import net.valmerix.rb.task.TaskMain;
import net.valmerix.rb.training.TrainingCenter;
import net.valmerix.rb.vehicle.VehiclesGroup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainMenuTest extends AppTest {

    private String uid;

    @Before
    public void professionalUser() {
        uid = signUp("anna@example.com", false);
    }

    /**
     * Clicks the view with the given id and returns the class of the activity that click started.
     * The test expects next to report the latest start, so many calls can follow each other on one
     * screen.
     */
    private Class<?> opens(MainActivity main, int button) {
        click(main, button);
        return next(main).getClass();
    }

    @Test
    public void licenceLineAndStatusButtonFollowTheDatabase() {
        // The end time lies ten and a half days ahead, so it reads 10 days. The extra half day
        // keeps the value away from a whole-day boundary while time passes before the line is
        // drawn.
        write("users/" + uid + "/premiumSubscriptionEndTime", System.currentTimeMillis() + 10 * DAY + DAY / 2);
        MainActivity main = start(MainActivity.class);
        assertEquals("10 days until Premium license expiration", text(main, R.id.licenseStatusTextView));
        assertEquals("Set status", text(main, R.id.userStatusButton));

        // Written after the screen started and without restarting it, so both views must follow
        // live database changes. An end time one day in the past turns the line into the expired
        // text, and the stored "sick" shows as "Sick".
        write("users/" + uid + "/premiumSubscriptionEndTime", System.currentTimeMillis() - DAY);
        write("publicUserProfileContent/" + uid + "/userStatus", "sick");
        assertEquals("Premium license expired. Basic features are still available.", text(main, R.id.licenseStatusTextView));
        assertEquals("Sick", text(main, R.id.userStatusButton));
    }

    @Test
    public void everyButtonOpensItsScreen() {
        subscribe(uid);
        String group = newGroup("Station 1", uid);
        // The primary group's messages button shows only while a message is unread.
        write("groupChat/" + group + "/c1", Map.of("message", "Hi", "time", System.currentTimeMillis()));
        MainActivity main = start(MainActivity.class);

        assertEquals(CodeReaderMain.class, opens(main, R.id.codeReaderButton));
        assertEquals(EquipmentGroup.class, opens(main, R.id.equipmentButton));
        assertEquals(ExposureMainActivity.class, opens(main, R.id.exposureButton));
        assertEquals(GroupMyActivity.class, opens(main, R.id.groupButton));
        assertEquals(MessageHome.class, opens(main, R.id.groupMessageButton));
        assertEquals(BasicUserMainActivity.class, opens(main, R.id.protectBuildingsButton));
        assertEquals(SettingsActivity.class, opens(main, R.id.settingsButton));
        assertEquals(TaskMain.class, opens(main, R.id.taskButton));
        assertEquals(TrainingCenter.class, opens(main, R.id.trainingButton));
        assertEquals(UserStatusActivity.class, opens(main, R.id.userStatusButton));
        assertEquals(VehiclesGroup.class, opens(main, R.id.vehicleButton));
        assertEquals(SARStartActivity.class, opens(main, R.id.sarButton));
        assertEquals(ChannelMain.class, opens(main, R.id.channelButton));
        assertEquals(SupportCustomerChatActivity.class, opens(main, R.id.customerServiceFAB));
        assertEquals(MessageHome.class, opens(main, R.id.primaryGroupMessagesFAB));
    }

    @Test
    public void stopsFollowingTheGroupsTasksWhenStopped() {
        String group = newGroup("Station 1", uid);
        // Built through a controller rather than start so the test can later pause and stop this
        // same instance; setup runs create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        write("groupTasks/" + group + "/-t1/assignedTo", uid);
        assertEquals("Tasks (1)", text(main, R.id.taskButton));

        // A second assigned task written after stop leaves the count at 1, which shows the task
        // listener was removed.
        controller.pause().stop();
        write("groupTasks/" + group + "/-t2/assignedTo", uid);
        assertEquals("Tasks (1)", text(main, R.id.taskButton));
    }
}
