/*
 * Tests the Bluetooth sensor screen against Robolectric's shadow Bluetooth adapter and scanner.
 * Setup signs up a user and turns the adapter on. The tests then grant permissions, feed scan
 * results into the callback the screen registered, and check the list rows, stopping on pause and
 * stop, the permission request path, and the request to turn Bluetooth on.
 */
package net.valmerix.rb.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

public class SensorTest extends AppTest {

    /**
     * The adapter from the Bluetooth system service, shared by the setup and each test.
     */
    private BluetoothAdapter adapter;

    @Before
    public void bluetoothOn() {
        signUp("sensors@example.com", false);
        adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter starts enabled, so the screen does not ask to turn Bluetooth on unless a
        // test turns it off.
        shadowOf(adapter).setEnabled(true);
    }

    private ShadowBluetoothLeScanner scanner() {
        // The shadow scanner keeps the callbacks the screen registered, so a non-empty set means
        // that a scan is running.
        return shadowOf(adapter.getBluetoothLeScanner());
    }

    private void grant() {
        // The two Bluetooth permissions plus fine location, granted together.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void scansAndListsTwoSensors() {
        grant();
        SensorMainActivity sensors = start(SensorMainActivity.class);
        // The progress bar shows while the scan runs.
        assertEquals(View.VISIBLE, sensors.findViewById(R.id.progressBar).getVisibility());

        BluetoothDevice belt = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(belt).setName("Heart rate belt");
        // This is the one callback the screen registered when it started scanning.
        ScanCallback radio = scanner().getScanCallbacks().iterator().next();
        // The result carries no scan record and a signal strength of -60, shown as "-60 dBm".
        radio.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(belt, null, -60, 0));
        radio.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                new ScanResult(adapter.getRemoteDevice("66:77:88:99:AA:BB"), null, -82, 0));

        assertEquals(2, rows(sensors, R.id.recyclerView));
        assertEquals("Heart rate belt", rowText(sensors, R.id.recyclerView, 0, R.id.title));
        assertEquals("-60 dBm", rowText(sensors, R.id.recyclerView, 0, R.id.subtitle));
        assertEquals("66:77:88:99:AA:BB", rowText(sensors, R.id.recyclerView, 1, R.id.title));
        assertEquals("-82 dBm", rowText(sensors, R.id.recyclerView, 1, R.id.subtitle));
    }

    @Test
    public void stopsScanningWhenTheScreenStops() {
        grant();
        // setup() creates, starts and resumes the screen, and exactly one scan is registered.
        ActivityController<SensorMainActivity> screen = Robolectric.buildActivity(SensorMainActivity.class).setup();
        assertEquals(1, scanner().getScanCallbacks().size());

        screen.pause().stop();
        // Stopping the screen unregisters the scan and hides the progress bar.
        assertTrue(scanner().getScanCallbacks().isEmpty());
        assertEquals(View.GONE, screen.get().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void asksForThePermissionsAndScansOnceGranted() {
        SensorMainActivity sensors = start(SensorMainActivity.class);
        // Without permissions no scan starts, and a permission request was made.
        assertTrue(scanner().getScanCallbacks().isEmpty());
        String[] asked = shadowOf(sensors).getLastRequestedPermission().requestedPermissions;

        grant();
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as granted for request code 1.
        sensors.onRequestPermissionsResult(1, asked, new int[asked.length]);
        assertEquals(1, scanner().getScanCallbacks().size());
    }

    @Test
    public void asksToTurnBluetoothOnAndScansWhenItIsOn() {
        grant();
        shadowOf(adapter).setEnabled(false);
        SensorMainActivity sensors = start(SensorMainActivity.class);
        // With Bluetooth off, the screen asks the system to enable it through a result request.
        Intent request = shadowOf(sensors).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());

        shadowOf(adapter).setEnabled(true);
        // Answering RESULT_OK after the adapter is turned on starts the scan.
        shadowOf(sensors).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(1, scanner().getScanCallbacks().size());
    }
}
