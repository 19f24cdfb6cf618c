/*
 * Scans for nearby Bluetooth LE devices from onStart to onStop and lists each device once,
 * updating its row with the latest signal strength. Before scanning it checks that every
 * permission in PERMISSIONS is granted and that Bluetooth is on, asking the user when needed; the
 * permission and enable results lead back into startScan. The scan callback stores results in a
 * map keyed by address and refreshes the list, and the adapter reads its rows from that map by
 * position. startScan and stopScan use the scanner field to tell whether a scan is running.
 */
package net.valmerix.rb.sensor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.support.BaseActivity;

/**
 * Scans for Bluetooth LE devices while the screen is visible and lists each one found, by name or
 * address, with its signal strength.
 */
@SuppressLint("MissingPermission")
public class SensorMainActivity extends BaseActivity {

    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_ENABLE_BLUETOOTH = 2;
    /**
     * BLUETOOTH_SCAN is declared without neverForLocation (aapt here links against API 29), so
     * scan results also need the location permission from API 31 on.
     */
    private static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

    private ProgressBar progressBar;
    /**
     * Non-null exactly while a scan runs; startScan returns early when it is set, so a second call
     * does not start a second scan.
     */
    private BluetoothLeScanner scanner;
    /** The latest result of each device, by address, in the order found. */
    private final Map<String, ScanResult> devices = new LinkedHashMap<>();
    private final DeviceAdapter adapter = new DeviceAdapter();

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // A repeated address replaces the stored result but keeps its first position in the
            // LinkedHashMap, so rows keep their order while signal readings update.
            devices.put(result.getDevice().getAddress(), result);
            // The whole list is refreshed on each result, since the callback does not track which
            // position changed.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Clearing the scanner lets a later onStart start scanning again.
            stopScan();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_main);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If any permission is missing, all are requested together and the scan waits for
        // onRequestPermissionsResult.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
                return;
            }
        }
        startScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the scan whenever the screen is no longer visible.
        stopScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial ends here; the scan then waits until the next onStart asks again.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result array, as when the request is interrupted, starts nothing.
        if (grantResults.length > 0) {
            startScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful enable resumes; declining leaves the list idle until the next onStart.
        if (requestCode == REQUEST_ENABLE_BLUETOOTH && resultCode == RESULT_OK) {
            startScan();
        }
    }

    private void startScan() {
        if (scanner != null) {
            return;
        }
        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // The scanner exists only while Bluetooth is on, so the user is asked to turn it on first.
        if (!bluetoothAdapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
            return;
        }
        scanner = bluetoothAdapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
        // The progress bar marks a running scan and stopScan hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
        progressBar.setVisibility(View.GONE);
    }

    private class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeviceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_title_subtitle, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            // Copies the map values into a list to index by position; position 0 is the first
            // device found.
            ScanResult result = new ArrayList<>(devices.values()).get(position);
            String name = result.getDevice().getName();
            // Devices that report no name show their address instead.
            holder.title.setText(name != null ? name : result.getDevice().getAddress());
            holder.subtitle.setText(result.getRssi() + " dBm");
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
