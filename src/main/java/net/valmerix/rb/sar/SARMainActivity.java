/*
 * Shows the members of the user's primary group on a Google Map, uploads this device's location
 * fixes to Firebase Realtime Database and runs an on-screen elapsed-time counter. onCreate reads
 * the global settings first, and only then sets up the map, the buttons and a one-time camera move
 * to the group's HQ. Each onResume then chains three reads: the user record, the per-user
 * settings, and a listener on the group's location node. That listener caches the latest snapshot
 * in searcherLocations, and drawMap redraws it every 10 seconds as latest-position markers or as
 * path polylines. markerSelected pauses redrawing while a member's info window is open, and
 * drawPathFirstTime makes the first snapshot after a (re)start draw at once.
 */
package net.valmerix.rb.sar;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GlobalAppSettings;
import net.valmerix.rb.models.Group;
import net.valmerix.rb.models.LocationTime;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.UsersAppSettings;
import net.valmerix.rb.support.BaseActivity;

public class SARMainActivity extends BaseActivity implements OnMapReadyCallback, OnMapsSdkInitializedCallback {
    /**
     * Request code for both permission requests in checkLocationPermission;
     * onRequestPermissionsResult only reacts to results carrying this code.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private DatabaseReference mDatabase;
    private ServerValue server;
    private GlobalAppSettings globalAppSettings;
    /**
     * True until the member listener has delivered a snapshot; onPause sets it back so that the
     * next snapshot after resuming draws immediately instead of waiting for the 10-second timer.
     */
    private Boolean drawPathFirstTime = true;
    /**
     * While true, drawMap does nothing, so the map is not cleared and the clicked marker keeps its
     * info window; a click on empty map sets it back to false.
     */
    private Boolean markerSelected = false;
    /**
     * Defaults used as dialog labels until translateView replaces them with the strings for the
     * user's locale.
     */
    private String translation_select = "Select";
    private String translation_cancel = "Cancel";
    private static final String KEY_CAMERA_POSITION = "camera_position";
    private static final String KEY_LOCATION = "location";
    /**
     * Zoom used when the camera follows this device's own fixes.
     */
    private static final int PERMISSIONGIVEN_ZOOM = 17;
    private Boolean sarAutoCenterMap = false;
    private Boolean sarDrawPaths = false;

    /**
     * Hours of path history to draw; replaced by sarMemberPathHistory from the user's settings
     * when that value is present.
     */
    private Double sarMemberPathLastTimeToGet = 24.0;
    /**
     * Absolute cutoff in epoch milliseconds; only entries with a later time are drawn as paths. It
     * stays null until getUsersAppSettings runs, which always happens before the member listener
     * is attached.
     */
    private Double sarMemberPathCutoffTime;

    private GoogleMap mMap;
    private User user;

    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    private Location mLastLocation;

    private TextView timerTextView;

    /**
     * Latest full snapshot of groupMemberLocation for the user's group: one child per member, and
     * each member holds that member's location entries.
     */
    private DataSnapshot searcherLocations;

    private DatabaseReference mMemberLocationReference;
    private ValueEventListener mMemberLocationListener;


    /**
     * Both handlers are created with the thread that builds the activity, so their runnables run
     * on the UI thread and can touch the map and views.
     */
    private Handler myElapsedTimeHandler = new Handler();
    private Handler myBuildPolylinesHandler = new Handler();
    /**
     * Milliseconds shown by the timer. It stays 0 only until the first tick, so onResume starts
     * the timer just once.
     */
    private int elapsedTime = 0;

    private UsersAppSettings usersAppSettings;


    /**
     * Starts the Maps SDK with the latest renderer and this activity as its callback, then defers
     * all other setup until the global settings have been read once. getMapAsync is only called
     * after globalAppSettings and the location client are assigned, so onMapReady can use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MapsInitializer.initialize(getApplicationContext(), MapsInitializer.Renderer.LATEST, this);

        setContentView(R.layout.activity_sarmain);

        timerTextView = findViewById(R.id.timerTextView);


        mDatabase = BaseActivity.getDatabase().getReference();

        // addListenerForSingleValueEvent reads the node once. The code inside runs only after that
        // read succeeds, because onCancelled is empty.
        mDatabase.child("terminology").child("globalAppSettings").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                globalAppSettings = dataSnapshot.getValue(GlobalAppSettings.class);
                server = new ServerValue();
                timerTextView = findViewById(R.id.timerTextView);
                mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(SARMainActivity.this);
                // The map fragment must be present in R.layout.activity_sarmain; getMapAsync later
                // calls onMapReady on this activity.
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                mapFragment.getMapAsync(SARMainActivity.this);

                FloatingActionButton fabSettingsFAB = (FloatingActionButton) findViewById(R.id.settingsFAB);
                fabSettingsFAB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent myIntent = new Intent(getApplicationContext(), net.valmerix.rb.sar.SARSettingsActivity.class);
                        SARMainActivity.this.startActivity(myIntent);

                    }
                });

                FloatingActionButton fabMapTypeFAB = (FloatingActionButton) findViewById(R.id.mapTypeFAB);
                fabMapTypeFAB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectMapType();

                    }
                });

                FloatingActionButton fabTeamFAB = (FloatingActionButton) findViewById(R.id.teamFAB);
                fabTeamFAB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent myIntent = new Intent(getApplicationContext(), net.valmerix.rb.sar.SARSearchersActivity.class);
                        SARMainActivity.this.startActivity(myIntent);

                    }
                });



                // A separate one-time read of the user record, used only to center the camera on
                // the primary group's HQ. It is independent of the user field that getUserData
                // fills.
                mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User userInfo = dataSnapshot.getValue(User.class);
                        if (userInfo.primaryGroup!=null) {
                            processFocusOnHQ(userInfo.primaryGroup);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Stops the timer and the location updates, and removes this user's entry under
     * groupMemberMissionAvailability for the primary group. That removal only happens if the user
     * record was loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myElapsedTimeHandler.removeCallbacks(myElapsedTimeRunnable);
        if (mFusedLocationProviderClient!=null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }

        if (user != null && user.primaryGroup!=null) {
            mDatabase.child("groupMemberMissionAvailability").child(user.primaryGroup).child(getUid()).removeValue();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ensures the first snapshot after the listener is re-attached redraws at once. The
        // periodic redraw stops here, and getUsersAppSettings posts it again after resume.
        drawPathFirstTime = true;
        myBuildPolylinesHandler.removeCallbacks(myBuildPolylinesRunnable);

    }

    /**
     * Each resume re-reads the user and then the settings, so changes made in the settings screen
     * take effect when the user returns here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The elapsed-time runnable reposts itself and is only removed in onDestroy, so the
        // counter keeps running while the activity is paused.
        if (elapsedTime==0) {
            myElapsedTimeHandler.postDelayed(myElapsedTimeRunnable, 1000);
        }


        getUserData();

    }

    /**
     * Loads the user record into the user field. It then starts the localization reads and the
     * settings read; both need user.locale or user.lastSeenTime and user.primaryGroup.
     */
    public void getUserData() {
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
                getUsersAppSettings();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Reads the group record and, when both HQ coordinates are set, moves the camera there at zoom
     * 17.
     */
    private void processFocusOnHQ(String primaryGroupKey) {
        mDatabase.child("groups").child(primaryGroupKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                            @Override
                                                                                            public void onDataChange(final DataSnapshot dataSnapshot) {
                                                                                                if (dataSnapshot.exists()) {
                                                                                                    Group group = dataSnapshot.getValue(Group.class);
                                                                                                    if (group.getHQPlaceLat()!=null && group.getHQPlaceLon() !=null) {
                                                                                                        // Deleting this key turns auto-centering off for the
                                                                                                        // next settings read, because getUsersAppSettings
                                                                                                        // treats the key's mere presence as the flag.
                                                                                                        mDatabase.child("usersAppSettings").child(getUid()).child("sarAutoCenterMap").removeValue();
                                                                                                        // This runs from a callback started in onCreate, and
                                                                                                        // mMap is only assigned in onMapReady, so the camera
                                                                                                        // is only moved when the map has become ready before
                                                                                                        // the group data arrives.
                                                                                                        if (mMap != null) {
                                                                                                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(group.getHQPlaceLat(), group.getHQPlaceLon()), 17));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                             
                                                                                            }

                                                                                            @Override
                                                                                            public void onCancelled(DatabaseError databaseError) {
                                                                                            }
                                                                                        }
        );

    }

    /**
     * Derives the drawing options and the path cutoff, then (re)attaches the member location
     * listener and schedules the periodic redraw. The cutoff must be set before the listener
     * starts, because the listener's first snapshot can draw paths at once.
     */
    public void getUsersAppSettings() {
        mDatabase.child("usersAppSettings").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing settings node means the defaults: members are still drawn.
                usersAppSettings = dataSnapshot.getValue(UsersAppSettings.class);

                // These flags come from whether the child keys exist, not from their stored
                // values; any stored value, even false, turns the option on.
                sarAutoCenterMap = dataSnapshot.hasChild("sarAutoCenterMap");
                sarDrawPaths = dataSnapshot.hasChild("sarDrawPaths");
                if (usersAppSettings != null && usersAppSettings.sarMemberPathHistory !=null) {
                    sarMemberPathLastTimeToGet = usersAppSettings.sarMemberPathHistory;
                }

                //set variable to determine how many hours of path history you want to get. The default is 24h
                Double offset = sarMemberPathLastTimeToGet * 3600 * 1000;
                // The hours become an absolute epoch-millisecond cutoff in its own field,
                // measured back from the user's last-seen time. Example: 24 hours gives
                // 86,400,000 ms, so with lastSeenTime 1,000,000,000,000 the cutoff becomes
                // 999,913,600,000.
                sarMemberPathCutoffTime = user.lastSeenTime.longValue() - offset;


                // Without a primary group there is no member node to listen to, so nothing is
                // drawn apart from the map itself.
                if (user.primaryGroup != null) {
                    // Removing the previous listener before attaching a new one keeps a single
                    // listener on the group node when settings are read again.
                    if (mMemberLocationListener != null) {
                        mMemberLocationReference.removeEventListener(mMemberLocationListener);
                    }
                    startSearchersLocationListener();
                }
                // The first periodic redraw comes 10 seconds after the settings load. After that,
                // the runnable keeps reposting itself every 10 seconds until onPause removes it.
                myBuildPolylinesHandler.postDelayed(myBuildPolylinesRunnable, 10000);



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    /**
     * Detaching here stops snapshot delivery while the activity is hidden. The listener is
     * attached again by the next getUsersAppSettings.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMemberLocationListener != null) {
            mMemberLocationReference.removeEventListener(mMemberLocationListener);
        }
    }



    /**
     * Stores the camera position and the last fix only once the map exists.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mMap != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, mMap.getCameraPosition());
            outState.putParcelable(KEY_LOCATION, mLastLocation);
            super.onSaveInstanceState(outState);
        }
    }

    /**
     * Configures location updates, turns on the my-location layer when permissions allow, and
     * installs the click handlers. Marker tags are always DataSnapshots of single location
     * entries, whose parent key is a member's uid.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Fixes are requested every second (at most every half second) at high accuracy. The
        // smallest-displacement setting means a fix is only delivered after moving that many
        // meters, 20 when no global settings were loaded.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(500);
        if (globalAppSettings!=null) {
            mLocationRequest.setSmallestDisplacement(globalAppSettings.getsarDistanceFilter());
        } else {
            mLocationRequest.setSmallestDisplacement(20.0f);
        }
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);



        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 29 both fine and background location must be granted before updates start;
            // below that, fine location alone is enough.
            if (Build.VERSION.SDK_INT>=29) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplicationContext(),
                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                } else {
                    // Without the needed permissions, the explanation dialog is shown, and any
                    // later grant is handled in onRequestPermissionsResult.
                    checkLocationPermission();
                }
            } else {
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                } else {
                    checkLocationPermission();
                }
            }

        } else {
            // Below API 23 permissions are granted at install time, so the map dot is enabled
            // and location updates are requested directly.
            mMap.setMyLocationEnabled(true);
            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }

// The tapped marker's tag is a location entry; its database reference URL is passed as a string so
// that the member screen can open the same entry.
mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
    @Override
    public void onInfoWindowClick(Marker marker) {
        DataSnapshot markerLocation = (DataSnapshot)marker.getTag();
        Intent myIntent = new Intent(getApplicationContext(), net.valmerix.rb.sar.SARMarkerMemberActivity.class);
        myIntent.putExtra("lastMemberLocationRef", markerLocation.getRef().toString());
        SARMainActivity.this.startActivity(myIntent);
    }
});

        // Tapping the map outside markers lets the periodic redraw run again.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng ll) {
                markerSelected = false;
            }
        });



        // Returning true below consumes the tap, so the map's default marker handling is skipped
        // and this code shows the info window and moves the camera itself.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers without a tag are ignored. Every marker added in this activity gets a
                // location snapshot as its tag.
                if (!(marker.getTag()==null)) {
                    markerSelected = true;
                    DataSnapshot markerLocation = (DataSnapshot) marker.getTag();
                    LocationTime locationTime = markerLocation.getValue(LocationTime.class);
                    // The parent key of a location entry is the member's uid, which is also the
                    // key under publicUserProfileContent.
                    mDatabase.child("publicUserProfileContent").child(markerLocation.getRef().getParent().getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                                String title = "";
                                // Title order: "first last (vacancyID)" when all three are set,
                                // "first last" without vacancyID, otherwise the profile's name
                                // field.
                                if (publicUserProfile.firstName!=null && publicUserProfile.lastName!=null) {
                                    if (publicUserProfile.vacancyID!=null) {
                                        title = publicUserProfile.firstName + " " + publicUserProfile.lastName + " (" + publicUserProfile.vacancyID + ")";
                                    } else {
                                        title = publicUserProfile.firstName + " " + publicUserProfile.lastName;
                                    }
                                } else {
                                    title = publicUserProfile.name;
                                }
                                marker.setTitle(title);


                            } else {
                                // A member with no public profile gets "-" as the title.
                                marker.setTitle("-");
                            }

                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                    // The snippet shows the entry's timestamp, formatted with the short date and
                    // time styles for the user's locale.
                    String date = getLocalizedDateTime(user.locale, SimpleDateFormat.SHORT, SimpleDateFormat.SHORT, locationTime.gettime());

                    marker.setSnippet(date);
                    marker.showInfoWindow();

                    // The camera jumps to the tapped entry's coordinates at zoom 17.
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(locationTime.getplaceLat(), locationTime.getplaceLon()), 17));
                }
                return true;
            }


        });


    }

    /**
     * Explains why location is needed, then requests only the permissions that are still missing
     * once the user presses OK.
     */
    private void checkLocationPermission() {
        String message = "Group members can't locate you without your permission. With 'Allow all the time' permission you do not need to keep Valmerix open during a mission." +
                "You can always remove all your location data from Search & Rescue 'Settings'";

        new MaterialAlertDialogBuilder(this)
                .setTitle("Location permission needed")
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //Prompt the user once explanation has been shown
                        boolean permissionGrantedFinePosition = false;
                        boolean permissionGrantedBackgroundPosition = false;
                        //check if permission exist. If granted then break out of the process, otherwise show dialog to set permission
                        if (ActivityCompat.checkSelfPermission( SARMainActivity.this,  android.Manifest.permission.ACCESS_FINE_LOCATION)  == PackageManager.PERMISSION_GRANTED) {
                            permissionGrantedFinePosition = true;
                        }
                        if (Build.VERSION.SDK_INT >=29)  {
                            if (ActivityCompat.checkSelfPermission( SARMainActivity.this,  android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)  == PackageManager.PERMISSION_GRANTED) {
                                permissionGrantedBackgroundPosition = true;
                            }
                        }
                        // If fine location is missing on API 29+, fine and background location are
                        // requested together. If fine is already granted, only background location
                        // is requested, and only when it is missing. Below API 29 only fine
                        // location is requested.
                        if (!permissionGrantedFinePosition) {
                            if (Build.VERSION.SDK_INT >=29)  {
                                ActivityCompat.requestPermissions(SARMainActivity.this,new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                            } else {
                                ActivityCompat.requestPermissions(SARMainActivity.this,new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >=29)  {
                                if (!permissionGrantedBackgroundPosition) {
                                    ActivityCompat.requestPermissions(SARMainActivity.this,
                                            new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                                            MY_PERMISSIONS_REQUEST_LOCATION);
                                }
                            }
                        }
                    }
                })
                .create()
                .show();
    }


    /**
     * Rechecks the current permission state rather than reading grantResults. Updates therefore
     * start only when every permission that onMapReady requires is held.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode ==  MY_PERMISSIONS_REQUEST_LOCATION) {
            if (Build.VERSION.SDK_INT >=29)  {
                // The map's location dot and the location updates depend on the same permissions
                // as in onMapReady.
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                }
            } else {
                if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
                }
            }
        }
    }

    /**
     * Receives batched fixes. Each fix is written under the user's own history and, when a primary
     * group is known, also under the group's member locations.
     */
    LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {

            List<Location> locationList = locationResult.getLocations();
//The last location in the list is the newest
            for (Location location : locationList) {
                mLastLocation = location;

                // push().getKey() creates a new key locally, ordered by creation time. Using the
                // same key in both paths makes the two copies of a fix share one id.
                String userLocationKey = mDatabase.child("usersLocation").push().getKey();


                Map<String, Object> locationPosition = new HashMap<>();
                locationPosition.put("placeLat", mLastLocation.getLatitude());
                locationPosition.put("placeLon", mLastLocation.getLongitude());
                // The server replaces ServerValue.TIMESTAMP with its own epoch-millisecond time on
                // write, so stored times come from the server clock and not the device clock. That
                // is the same scale as the cutoff compared against in drawMemberPolylinesView.
                locationPosition.put("time", server.TIMESTAMP);

                Map<String, Object> childUpdates = new HashMap<>();
                childUpdates.put("usersLocation/" + getUid() + "/" + userLocationKey, locationPosition);
                if (user !=null && user.primaryGroup!=null) {
                    childUpdates.put("groupMemberLocation/" + user.primaryGroup + "/" + getUid() + "/" + userLocationKey, locationPosition);
                }
                // One updateChildren call writes both paths together as a single multi-path
                // update.
                mDatabase.updateChildren(childUpdates);
            }

            // Only the newest fix of the batch moves the camera, and only when the auto-center key
            // was present in the user's settings.
            if (sarAutoCenterMap) {
                LatLng ll = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll,PERMISSIONGIVEN_ZOOM));
            }
        }
    };

    /**
     * Ticks once per second: shows the current count, then adds a second.
     */
    Runnable myElapsedTimeRunnable = new Runnable() {
        @Override
        public void run() {
            updateElapsedTime();
            myElapsedTimeHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Redraws from the cached snapshot every 10 seconds, so locations that arrive between ticks
     * appear on the next tick.
     */
    Runnable myBuildPolylinesRunnable = new Runnable() {
        @Override
        public void run() {
            drawMap();
            myBuildPolylinesHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Splits elapsedTime into whole minutes and leftover seconds. Example: 125,000 ms gives 2
     * minutes and 125 − 120 = 5 seconds, so "2 min, 5 sec". The count is shown before it is
     * incremented, so the first tick shows "0 min, 0 sec".
     */
    private void updateElapsedTime() {

        String elapsedTimeString = (String.format("%d min, %d sec",
                TimeUnit.MILLISECONDS.toMinutes(elapsedTime),
                TimeUnit.MILLISECONDS.toSeconds(elapsedTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedTime))
        ));
        timerTextView.setText(elapsedTimeString);
        elapsedTime = elapsedTime + 1000;

    }


    /**
     * Listens to the whole group's node. Each change replaces the cached snapshot, but only the
     * first delivery after a (re)start draws straight away; later changes wait for the 10-second
     * timer.
     */
    public void startSearchersLocationListener() {
        mMemberLocationReference = mDatabase.child("groupMemberLocation").child(user.primaryGroup);

        mMemberLocationListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                searcherLocations = dataSnapshot;
                // Example: after resuming, the first snapshot draws at once and sets the flag to
                // false, so a location write two seconds later only updates searcherLocations.
                if (drawPathFirstTime) {
                    drawMap();
                }
                drawPathFirstTime = false;


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mMemberLocationReference.addValueEventListener(mMemberLocationListener);


    }

    /**
     * Rebuilds every overlay from searcherLocations. Each child of the snapshot is one member's
     * node, drawn as a path or as a single latest-position marker depending on sarDrawPaths.
     */
    public void drawMap() {
        // Redrawing is skipped while an info window is open or before the first snapshot has
        // arrived.
        if (!markerSelected && searcherLocations !=null) {
            if (mMap!= null) {
                // clear() removes every marker and polyline, so each pass starts from an empty
                // map.
                mMap.clear();
            }
            for (DataSnapshot timebase : searcherLocations.getChildren()) {
                if (sarDrawPaths) {
                    drawMemberPolylinesView(timebase);
                } else {
                    // The marker view fetches each member's newest entry with its own read, so
                    // these markers appear after drawMap has returned.
                    drawMemberMarkerView(timebase);
                }

            }

        }

    }

    /**
     * Draws one path segment and needs at least two points. The user's own path is green with no
     * marker. Other members' paths are blue and get a marker at markerLocation, tagged with that
     * entry so that taps work.
     */
    public void drawVerifiedPolyline(ArrayList<LatLng> polylineList, DataSnapshot markerLocation) {
        if (polylineList.size()>1) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(polylineList);
            // markerLocation's parent key is the member uid, which is compared with the key from
            // getUid().
            if (markerLocation.getRef().getParent().getKey().equals(getUid())) {
                polylineOptions.width(7).color(Color.GREEN);
            } else {
                polylineOptions.width(7).color(Color.BLUE);
                LocationTime locationTime = markerLocation.getValue(LocationTime.class);
                mMap.addMarker(new MarkerOptions().position(new LatLng(locationTime.getplaceLat(), locationTime.getplaceLon()))).setTag(markerLocation);
            }
            mMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Builds two Location objects with no provider name just to use distanceTo, which returns
     * meters along the Earth's surface.
     */
    public float calculateDistanceBetweenCoordinates(LocationTime leftPosition, LocationTime rightPosition) {
        Location locationA = new Location("");
        locationA.setLongitude(leftPosition.getplaceLon());
        locationA.setLatitude(leftPosition.getplaceLat());

        Location locationB = new Location("");

        locationB.setLongitude(rightPosition.getplaceLon());
        locationB.setLatitude(rightPosition.getplaceLat());
        Float distance = locationA.distanceTo(locationB);//distance in meter

        return distance;
    }


    /**
     * Splits one member's entries, taken in key order, into path segments inside the history
     * window. A step whose length reaches getsarCoordinateDistanceValidation() ends the current
     * segment. globalAppSettings and sarMemberPathCutoffTime must both be set before this runs.
     */
    public void drawMemberPolylinesView(DataSnapshot timebase) {
        ArrayList<LatLng> polylineList = new ArrayList<LatLng>();
        LocationTime previousLocationTime = null;
        DataSnapshot previousDataSnapshot = null;
        DataSnapshot prevDataSnapForPolyline = null;

        for(DataSnapshot postSnapshot :timebase.getChildren()) {
            LocationTime locationTime = postSnapshot.getValue(LocationTime.class);

            // Entries at or before the cutoff are skipped, but they still become the previous
            // entry for the next distance check.
            if (locationTime.gettime() > sarMemberPathCutoffTime) {
                if (polylineList.size()==0) {
                    polylineList.add(new LatLng(locationTime.getplaceLat(), locationTime.getplaceLon()));
                    prevDataSnapForPolyline = postSnapshot;
                } else {
                    // Example with a 100 m limit and entries A, B (50 m on), C (500 m on), D (30 m
                    // on): A starts a segment and B is added. C is not added; instead it causes
                    // [A, B] to be drawn and the list to be cleared. D then starts a new segment.
                    float distanceBetweenPoints = calculateDistanceBetweenCoordinates(previousLocationTime, locationTime);
                    if (distanceBetweenPoints < globalAppSettings.getsarCoordinateDistanceValidation()) {
                        polylineList.add(new LatLng(locationTime.getplaceLat(), locationTime.getplaceLon()));
                        prevDataSnapForPolyline = postSnapshot;
                    } else {
                        // The segment's marker goes at the last point added to it (B in the
                        // example), not at the entry that broke the segment.
                        drawVerifiedPolyline(polylineList, prevDataSnapForPolyline);
                        polylineList.clear();

                    }


                }

            }
            // Set for every entry, including ones skipped by the cutoff or by the distance check.
            previousLocationTime = locationTime;
            previousDataSnapshot = postSnapshot;

        }
        // The last segment takes its marker snapshot from the member's last entry overall. A
        // one-point remainder, such as [D] in the example, draws nothing because
        // drawVerifiedPolyline needs two points.
        if (polylineList.size()>0) {
            drawVerifiedPolyline(polylineList, previousDataSnapshot);
        }
    }

    /**
     * Adds one marker at the member's newest location entry, tagged with that entry so that the
     * click handlers can use it.
     */
    public void drawMemberMarkerView (DataSnapshot timebase) {
        // The path is rebuilt from the member node's parent key (the group) and the member's own
        // key. limitToLast(1) returns only the entry with the highest key, which for push keys is
        // the latest one written.
        mDatabase.child("groupMemberLocation").child(timebase.getRef().getParent().getKey()).child(timebase.getKey()).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                                                                                                             @Override
                                                                                                                                                                             public void onDataChange(DataSnapshot dataSnapshot) {
                                                                                                                                                                                 if (dataSnapshot.exists()) {
                                                                                                                                                                                     for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                                                                                                                                                                         LocationTime locationTime = postSnapshot.getValue(LocationTime.class);


                                                                                                                                                                                         mMap.addMarker(new MarkerOptions().position(new LatLng(locationTime.getplaceLat(), locationTime.getplaceLon()))).setTag(postSnapshot);
                                                                                                                                                                                     }


                                                                                                                                                                                 }
                                                                                                                                                                             }

                                                                                                                                                                             @Override
                                                                                                                                                                             public void onCancelled(DatabaseError databaseError) {
                                                                                                                                                                             }
                                                                                                                                                                         }

        );
    }

    public void selectMapType() {
        // The list index chooses the map type: 0 satellite, 1 normal, 2 hybrid, 3 terrain. Index 4
        // is the cancel entry, which matches no case, so the dialog just closes.
        CharSequence colors[] = new CharSequence[] {"Satellite", "Normal", "Hydrid", "Terrain", translation_cancel};
        AlertDialog.Builder builder = new AlertDialog.Builder(SARMainActivity.this);
        builder.setTitle(translation_select);
        builder.setItems(colors, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
// the user clicked on colors[which]
                switch (which) {
                    case  0:
                        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    case  1:
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case  2:
                        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    case  3:
                        mMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Loads the "select" and "cancel" labels for user.locale into the fields that selectMapType
     * uses. Until these reads finish, the English defaults stay in place.
     */
    private void translateView() {
        mDatabase.child("localization").child("select").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // String.valueOf turns the stored value into the label text.
                translation_select = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Called by MapsInitializer with the renderer actually chosen; nothing here depends on which
     * renderer it is.
     */
    @Override
    public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
    }
}
