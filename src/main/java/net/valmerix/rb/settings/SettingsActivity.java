/*
 * Settings menu screen that, on every resume, reads the signed-in user's record, checks whether
 * the user may share exposure data, and fills button and message texts from the database in the
 * user's locale. The license check, the menu label read and translateView run side by side inside
 * the user read's callback, since all of them need the user's locale or institute. The handler
 * methods open sub-screens. The sensor screen needs Bluetooth LE support, and exposure sharing is
 * gated by premiumLicenseFound. Message fields hold English defaults until localized strings
 * replace them.
 */
package net.valmerix.rb.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.research.ResearchMainActivity;
import net.valmerix.rb.sensor.SensorMainActivity;
import net.valmerix.rb.support.BaseActivity;

/*The SettingsActivity has links to different activities that a logged in user can access to change the user's settings. */

public class SettingsActivity extends BaseActivity {

    /**
     * Looked up once in onCreate; their texts are filled asynchronously by refreshView and
     * translateView.
     */
    private Button shareExposureButton, aboutButton, accountButton, languageButton, profileButton, researchButton, sensorButton;


    /**
     * Text is set by translateView from localization/shareYourExposureData.
     */
    private TextView shareYourExposureDataTextView;


    /**
     * Loaded in refreshView; translateView and the label callbacks read its locale, so they run
     * only after it is assigned.
     */
    private User user;

    private DatabaseReference mDatabase;
    /**
     * Gate checked by shareExposureData; starts false and is only ever set to true here, by the
     * institute or subscription check in refreshView.
     */
    private Boolean premiumLicenseFound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);


        aboutButton = findViewById(R.id.aboutButton);
        profileButton = findViewById(R.id.profileButton);
        accountButton = findViewById(R.id.accountButton);
        languageButton = findViewById(R.id.languageButton);
        shareYourExposureDataTextView = findViewById(R.id.shareYourExposureDataTextView);
        researchButton = findViewById(R.id.researchButton);
        shareExposureButton = findViewById(R.id.shareExposureButton);
        sensorButton = findViewById(R.id.sensorButton);
        mDatabase = getDatabase().getReference();


    }

    /**
     * Nothing happens when the user node is missing; otherwise the license check, the menu labels
     * and translateView start together, and none waits for the others.
     */
    public void refreshView() {

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);
                    // Without an institute the license check is skipped entirely, so the flag
                    // keeps its current value and no sharing entry is removed.
                    if (user.institute != null) {

                        // A known institute or a running premium subscription grants the license
                        mDatabase.child("terminology/institutes").child(user.institute).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshotI) {

                                // Any entry under terminology/institutes/<institute> grants the
                                // license, whatever its subscription state.
                                if (dataSnapshotI.exists()) {

                                    premiumLicenseFound = true;
                                }

                                else {

                                    if (user.premiumSubscriptionEndTime != null) {
                                        // Compares the user's last seen time with the subscription
                                        // end; for example, last seen 1000 with end 2000 grants
                                        // the license, while end 900 removes exposure sharing.
                                        if (user.lastSeenTime < user.premiumSubscriptionEndTime) {
                                            premiumLicenseFound = true;
                                        } else {
                                            removeExposureSharing();
                                        }
                                    }
                                    else {
                                        // A missing subscription end time is treated like an
                                        // expired subscription.
                                        removeExposureSharing();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });

                    }



                    // Each label comes from menu/settings/<item>/<locale>; when a translation is
                    // missing, String.valueOf of null makes the button read "null".
                    mDatabase.child("menu/settings").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                            aboutButton.setText(String.valueOf(dataSnapshot.child("about").child(user.locale).getValue()));
                            accountButton.setText(String.valueOf(dataSnapshot.child("account").child(user.locale).getValue()));
                            languageButton.setText(String.valueOf(dataSnapshot.child("language").child(user.locale).getValue()));
                            profileButton.setText(String.valueOf(dataSnapshot.child("profile").child(user.locale).getValue()));


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });


                    // Started in the same callback as the license check rather than after it, so
                    // labels and license state arrive in no fixed order.
                    translateView();

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();


        // Every return to the foreground re-reads the user, so changes to the user record show
        // here again.
        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        super.onStop();


    }


    public void removeExposureSharing() {

        // Deletes the user's whole usersExposureSharingGroups node in one write.
        mDatabase.child("usersExposureSharingGroups").child(getUid()).removeValue();
    }


    /**
     * Issues seven single reads of localization/<key>/<locale>; four set visible texts, and three
     * replace the default strings later used by the snackbar and the dialog. Needs user to be
     * assigned first.
     */
    public void translateView() {


        mDatabase.child("localization/shareYourExposureData").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                shareYourExposureDataTextView.setText(String.valueOf(dataSnapshot.getValue()));

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/researchOrganizations").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                researchButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        mDatabase.child("localization/yourGroups").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                shareExposureButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        mDatabase.child("localization/sensors").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                sensorButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        mDatabase.child("localization/premiumOrStudentSubscriptionRequiredNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Until this arrives, the dialog in shareExposureData shows the English default.
                translation_premiumOrStudentSubscriptionRequiredNotification = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_note = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        mDatabase.child("localization/bluetoothNotSupported").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_bluetoothNotSupported = String.valueOf(dataSnapshot.getValue());

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    public void aboutClick(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    public void accountClick(View view) {
        startActivity(new Intent(this, AccountActivity.class));
    }

    public void languageClick(View view) {
        startActivity(new Intent(this, LanguageActivity.class));
    }

    public void profileClick(View view) {
        startActivity(new Intent(this, ProfileActivity.class));
    }


    public void sensorButtonClick(View view) {

        // Devices without Bluetooth LE get a message and stay on this screen; the sensor screen is
        // not opened.
        if (!(getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), translation_bluetoothNotSupported, Snackbar.LENGTH_SHORT);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            // Raises the snackbar text limit to five lines so a longer translated message fits.
            textView.setMaxLines(5);

            snackbar.show();
            return;
        }

        startActivity(new Intent(this, SensorMainActivity.class));
    }


    public void researchClicked(View view) {
        startActivity(new Intent(this, ResearchMainActivity.class));
    }

    public void shareExposureData(View view) {
        // Uses whatever the license check has set so far, so a tap before its callback arrives
        // shows the dialog.
        if (premiumLicenseFound) {
            startActivity(new Intent(this, UserExposureShareSelectGroup.class));
        }else {
            // The dialog title and message use the localized strings if translateView has loaded
            // them, otherwise the English defaults.
            new MaterialAlertDialogBuilder(this)
                    .setTitle(translation_note)
                    .setMessage(translation_premiumOrStudentSubscriptionRequiredNotification)
                    .setPositiveButton("OK", null)
                    .show();

        }
    }


    /**
     * Defaults shown until translateView replaces them with the user's locale text.
     */
    private String translation_premiumOrStudentSubscriptionRequiredNotification = "Premium or Student license required";
    private String translation_note = "Note";

    private String translation_bluetoothNotSupported = "This device does not support Bluetooth";


}
