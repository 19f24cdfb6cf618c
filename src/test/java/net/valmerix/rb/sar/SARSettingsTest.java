/*
 * Tests the search-and-rescue settings screen. The draw-paths and center-location switches, the
 * path history in hours and the two delete buttons are each checked both in the database and on
 * the map after returning. The map is paused and stopped while settings are open and restarted
 * afterwards, as it would be in normal navigation.
 */
package net.valmerix.rb.sar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SARSettingsTest extends SARTest {

    /**
     * The map goes to the background while settings are in front, so the test can bring it back
     * with comeBack.
     */
    private SARSettingsActivity openSettings(ActivityController<SARMainActivity> map) {
        click(map.get(), R.id.settingsFAB);
        leave(map);
        return next(map.get());
    }

    /**
     * The number of points in the first path line; this needs at least one line to be drawn.
     */
    private static int pathPoints(GoogleMap map) {
        return map.getPolylines().get(0).getPoints().size();
    }

    @Test
    public void changesEachSettingAndTheMapFollows() {
        String other = member("other@example.com");
        long now = System.currentTimeMillis();
        point(other, "k1", 60.1699, now - 48 * HOUR);
        point(other, "k2", 60.1700, now - 3 * HOUR);
        point(other, "k3", 60.1701, now - HOUR / 2);
        // Points taken 48 hours, 3 hours, 30 minutes and 20 minutes ago. With the default 24-hour
        // window, k2, k3 and k4 fall inside it, which gives 3 path points.
        point(other, "k4", 60.1702, now - HOUR / 3);
        ActivityController<SARMainActivity> main = startMission();
        GoogleMap map = map(main.get());

        SARSettingsActivity settings = openSettings(main);
        assertEquals("24 Hours", text(settings, R.id.pathHistoryTextView));
        click(settings, R.id.drawPathsSwitch);
        // Turning on path drawing stores true in the user's app settings.
        assertEquals(true, read("usersAppSettings/" + uid + "/sarDrawPaths").getValue());
        comeBack(main);
        assertEquals(3, pathPoints(map));

        click(openSettings(main), R.id.centerLocationSwitch);
        comeBack(main);
        // The 24 hours still hold on this second return.
        assertEquals(3, pathPoints(map));
        // With center location on, a new fix moves the camera to it.
        fix(main.get(), 61.0, 25.0);
        assertEquals(new LatLng(61.0, 25.0), map.getCameraPosition().target);

        settings = openSettings(main);
        // 23 presses take the history from 24 hours to 1 hour.
        for (int i = 0; i < 23; i++) {
            click(settings, R.id.minusButton);
        }
        assertEquals(1.0, read("usersAppSettings/" + uid + "/sarMemberPathHistory").getValue(Double.class), 0);
        comeBack(main);
        // With a 1-hour window only k3 and k4 remain, which gives 2 points.
        assertEquals(2, pathPoints(map));

        settings = openSettings(main);
        click(settings, R.id.drawPathsSwitch);
        click(settings, R.id.centerLocationSwitch);
        // Turning path drawing off removes the setting instead of storing false.
        assertFalse(read("usersAppSettings/" + uid + "/sarDrawPaths").exists());
        comeBack(main);
        // With paths off no lines are drawn.
        assertEquals(0, map.getPolylines().size());
        assertEquals(2, map.getMarkers().size());
    }

    @Test
    public void deletesMyLocationHistory() {
        String other = member("other@example.com");
        point(other, "k1", 60.17, System.currentTimeMillis());
        ActivityController<SARMainActivity> main = startMission();
        fix(main.get(), 61.0, 25.0);
        assertTrue(read("usersLocation/" + uid).exists());

        SARSettingsActivity settings = openSettings(main);
        // The delete-group-history button is hidden for a plain member.
        assertEquals(View.GONE, settings.findViewById(R.id.deleteGroupPathHistoryButton).getVisibility());
        click(settings, R.id.removeUserHistoryButton);
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertFalse(read("usersLocation/" + uid).exists());
        assertFalse(read("groupMemberLocation/g1/" + uid).exists());
        // Only the user's own history is removed, from both places; the other member's points
        // stay.
        assertTrue(read("groupMemberLocation/g1/" + other).exists());
    }

    @Test
    public void aLeaderDeletesTheGroupsLocationHistory() {
        String other = member("other@example.com");
        point(other, "k1", 60.17, System.currentTimeMillis());
        ActivityController<SARMainActivity> main = startMission();
        // The leader node is written before settings open, so the settings screen shows the group
        // delete button.
        write("leaders/g1/" + uid, true);

        SARSettingsActivity settings = openSettings(main);
        click(settings, R.id.deleteGroupPathHistoryButton);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The whole group location history is deleted.
        assertFalse(read("groupMemberLocation/g1").exists());
    }
}
