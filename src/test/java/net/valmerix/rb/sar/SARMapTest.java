/*
 * Tests the search-and-rescue map, starting from the mission set up by SARTest. A location fix is
 * written under the user's own history and the group's history. The permission prompt leads to
 * location updates once the user allows it, other members appear as markers that open a details
 * screen, and the map type can be changed from a dialog.
 */
package net.valmerix.rb.sar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.database.DataSnapshot;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SARMapTest extends SARTest {

    /**
     * Fine and background location, used both to grant permissions and as the permission list
     * passed back to the activity.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    @Test
    public void sharesMyLocation() {
        // The permissions are granted before the mission starts, so no prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        SARMainActivity main = startMission().get();
        fix(main, 60.17, 24.94);

        // The single fix is stored under a generated key. The same key under
        // groupMemberLocation/g1 shows that one fix goes to both places.
        DataSnapshot mine = read("usersLocation/" + uid).getChildren().iterator().next();
        assertEquals(60.17, mine.child("placeLat").getValue(Double.class), 0);
        DataSnapshot group = read("groupMemberLocation/g1/" + uid + "/" + mine.getKey());
        assertEquals(24.94, group.child("placeLon").getValue(Double.class), 0);
    }

    @Test
    public void requestsLocationUpdatesOnceTheUserAllowsLocation() throws Exception {
        SARMainActivity main = startMission().get();
        List<Object> callbacks = watchLocationRequests(main);
        // Without permission the map first shows an explanation dialog, and accepting it makes the
        // real permission request with the activity's request code.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(SARMainActivity.MY_PERMISSIONS_REQUEST_LOCATION, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The result is delivered by hand after granting, as the system would do after the user
        // allows access.
        main.onRequestPermissionsResult(SARMainActivity.MY_PERMISSIONS_REQUEST_LOCATION, LOCATION,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        assertTrue(map(main).isMyLocationEnabled());
        // Exactly one update request was made, and it was made with the activity's own callback.
        assertEquals(Collections.singletonList(main.mLocationCallback), callbacks);
    }

    @Test
    public void showsOtherMembersAsMarkersAndOpensTheirDetails() {
        String other = member("other@example.com");
        long now = System.currentTimeMillis();
        point(other, "k1", 60.1700, now - HOUR);
        // The later point, taken half an hour ago, is the one shown; its longitude is the 24.94
        // that point() always writes.
        point(other, "k2", 60.1701, now - HOUR / 2);
        SARMainActivity main = startMission().get();

        // No usersAppSettings node yet: members show as one marker each, at their last point.
        GoogleMap map = map(main);
        Marker marker = map.getMarkers().get(0);
        assertEquals(1, map.getMarkers().size());
        assertEquals(new LatLng(60.1701, 24.94), marker.getPosition());

        // idle() after the click lets the marker's title load before it is checked.
        map.clickMarker(marker);
        idle();
        assertEquals("other", marker.getTitle());
        map.clickInfoWindow(marker);
        SARMarkerMemberActivity details = next(main);
        assertEquals("other", text(details, R.id.displayNameValueTextView));
        // The details screen shows the latitude with a "(Lat)" suffix.
        assertEquals("60.1701 (Lat)", text(details, R.id.latValueTextView));
    }

    @Test
    public void changesTheMapType() {
        SARMainActivity main = startMission().get();
        // Hybrid is the map type the map opens with.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(main).getMapType());

        click(main, R.id.mapTypeFAB);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the map-type dialog selects satellite.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map(main).getMapType());
    }

    /** Wraps the app's real location client to note the callbacks it is asked to send fixes to. */
    private static List<Object> watchLocationRequests(SARMainActivity main) throws Exception {
        // Reflection replaces the activity's private location client with a dynamic proxy. Each
        // call is forwarded to the real client, so the app behaves as before while the calls are
        // observed.
        Field field = SARMainActivity.class.getDeclaredField("mFusedLocationProviderClient");
        field.setAccessible(true);
        Object client = field.get(main);
        List<Object> callbacks = new ArrayList<>();
        field.set(main, Proxy.newProxyInstance(SARMapTest.class.getClassLoader(), new Class<?>[] {FusedLocationProviderClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("requestLocationUpdates")) {
                        // For requestLocationUpdates the second argument is recorded; in the
                        // request, callback, looper form this is the callback.
                        callbacks.add(args[1]);
                    }
                    return method.invoke(client, args);
                }));
        // The list is still empty here and fills only when the app later requests updates.
        return callbacks;
    }
}
