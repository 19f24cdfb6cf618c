package net.valmerix.rb.sar;

import android.location.Location;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.Collections;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.robolectric.android.controller.ActivityController;

/** A member of group g1 who starts a mission from the SAR guide screen, and the map's taps. */
public abstract class SARTest extends AppTest {

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    protected static final long HOUR = 60L * 60 * 1000;

    /**
     * The id of the user the screens run as. It is set by startMission or by the test itself.
     */
    protected String uid;

    protected String member(String email) {
        String member = signUp(email, false);
        // Every SAR test works in group g1.
        write("users/" + member + "/primaryGroup", "g1");
        // The main menu stamps the last-seen time before SAR can be opened.
        write("users/" + member + "/lastSeenTime", System.currentTimeMillis());
        return member;
    }

    /** Signs me up and starts a mission: the guide screen's OK opens the map. */
    protected ActivityController<SARMainActivity> startMission() {
        // "me" signs up after any other member, so the screens run as me.
        uid = member("me@example.com");
        SARStartActivity start = start(SARStartActivity.class);
        click(start, R.id.okLetsGoButton);
        return nextController(start);
    }

    /** A location point of a member, as the map's location callback writes it. */
    protected void point(String member, String key, double lat, long time) {
        write("groupMemberLocation/g1/" + member + "/" + key + "/placeLat", lat);
        // Longitude is always 24.94, so points differ only by latitude and time.
        write("groupMemberLocation/g1/" + member + "/" + key + "/placeLon", 24.94);
        write("groupMemberLocation/g1/" + member + "/" + key + "/time", time);
    }

    protected static GoogleMap map(SARMainActivity main) {
        // The array carries the map out of the callback. Idling gives getMapAsync its chance to
        // deliver it.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** A fix from the location client, handed to the app's callback as the client does. */
    protected static void fix(SARMainActivity main, double lat, double lon) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lon);
        // The activity's callback field is called directly, with a one-location result.
        main.mLocationCallback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        idle();
    }

    /** The map goes to the background while another screen is open, and comes back. */
    protected static void leave(ActivityController<?> screen) {
        screen.pause().stop();
        idle();
    }

    protected static void comeBack(ActivityController<?> screen) {
        screen.restart().resume();
        idle();
    }
}
