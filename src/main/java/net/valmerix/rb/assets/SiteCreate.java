/*
 * Lets the user create a site inside a vehicle or inside another site, and writes it under that
 * container's group. The container's full database URL arrives as an intent extra. onResume loads
 * the container, shows its ID and keeps its snapshot, and the save button takes the container key
 * and the group key from that snapshot. Saving needs a non-empty site ID and a site type picked
 * through SiteType, whose result comes back in onActivityResult. The user's record is fetched once
 * in onCreate, and its locale drives the labels loaded by translateView and the type name shown on
 * the button.
 */
package net.valmerix.rb.assets;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Site;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.BaseActivity;

public class SiteCreate extends BaseActivity {
    /**
     * Full database URLs from the intent extras, resolved with getReferenceFromUrl in onResume;
     * when both are given, only the vehicle one is used.
     */
    private String containedInVehicleRef;
    private String containedInSiteRef;
    private Vehicle containedInVehicle;
    private Site containedInSite;
    /**
     * Set only after the container loads in onResume; the save button reads the container key and
     * its grandparent key from these, so a save tapped before the load writes nothing.
     */
    private DataSnapshot containedInVehicleDataSnapshot;
    private DataSnapshot containedInSiteDataSnapshot;
    private User user;

    /**
     * Null until SiteType returns a result; while it is null, the save button opens the picker
     * instead of writing.
     */
    private String siteTypeKey;
    private Button siteTypeButton;
    private TextView siteLocationTitleTextView;
    private TextView siteLocationValueTextView;
    private EditText siteID;

    private DatabaseReference mDatabase;

    // intent choosers identifiers
    static final int PICK_SITE_TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_create);

        siteTypeButton = (Button) findViewById(R.id.siteTypeButton);
        siteLocationTitleTextView = (TextView) findViewById(R.id.siteLocationTitleTextView);
        siteLocationValueTextView = (TextView) findViewById(R.id.siteLocationValueTextView);
        siteID = (EditText) findViewById(R.id.siteID);

        mDatabase = BaseActivity.getDatabase().getReference();

        // get intent extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            containedInVehicleRef = extras.getString("containedInVehicleRef");
            containedInSiteRef = extras.getString("containedInSiteRef");
        }

        // floating action
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.saveFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty ID stops here with the error mark shown; a valid ID with no type opens
                // the picker, so a second tap is needed to save.
                if (validateSiteID()) {
                    if (siteTypeKey == null) {
                        selectSiteType();
                    } else {
                        // construct site properties
                        Map<String, Object> siteProperties = new HashMap<>();
                        siteProperties.put("siteID", siteID.getText().toString());
                        siteProperties.put("type", siteTypeKey);
                        String groupKey = null;

                        if (containedInVehicleDataSnapshot != null) {
                            siteProperties.put("containedInKeyVehicle", containedInVehicleDataSnapshot.getKey());
                            // The container sits at <group>/vehicles/<key>, so two steps up reach
                            // the group; e.g. a snapshot at groupData/G1/vehicles/V7 gives the key
                            // G1.
                            groupKey = containedInVehicleDataSnapshot.getRef().getParent().getParent().getKey();
                        }

                        // Checked after the vehicle, so if both snapshots were set the site's
                        // group would win and both container keys would be written.
                        if (containedInSiteDataSnapshot != null) {
                            siteProperties.put("containedInKeySite", containedInSiteDataSnapshot.getKey());
                            groupKey = containedInSiteDataSnapshot.getRef().getParent().getParent().getKey();
                        }

                        // With no container loaded the group is unknown, so nothing is written and
                        // the screen stays open; otherwise push() adds the site under a new unique
                        // key in groupData/<group>/sites.
                        if (groupKey != null) {
                            // generate ref
                            mDatabase.child("groupData").child(groupKey).child("sites").push().setValue(siteProperties);

                            // The screen closes right after setValue is issued, without waiting
                            // for the write to complete.
                            finish();
                        }
                    }
                }
            }
        });

        // The user record supplies the locale used for all translations, including the one in
        // onActivityResult; a type picked before it arrives is left untranslated.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The locale in this record is read by translateView now and by onActivityResult
                // for each later pick.
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // set the site location
        if (containedInVehicleRef != null) {
            // Runs on every resume, so the container is reloaded and its ID refreshed each time
            // the screen returns; the stored snapshot is what the save button later uses.
            mDatabase.getDatabase().getReferenceFromUrl(containedInVehicleRef).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        containedInVehicle = dataSnapshot.getValue(Vehicle.class);
                        containedInVehicleDataSnapshot = dataSnapshot; // save the reference for future use

                        siteLocationValueTextView.setText(containedInVehicle.vehicleID);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else if (containedInSiteRef != null) {
            mDatabase.getDatabase().getReferenceFromUrl(containedInSiteRef).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        containedInSite = dataSnapshot.getValue(Site.class);
                        containedInSiteDataSnapshot = dataSnapshot; // save the reference for future use

                        siteLocationValueTextView.setText(containedInSite.siteID);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }


    // OPEN SITE TYPE PICKER
    public void selectSiteTypeClick(View view) {
        selectSiteType();
    }

    /**
     * Reached both from the save button and from the layout's click handler; the pick comes back
     * in onActivityResult under PICK_SITE_TYPE.
     */
    public void selectSiteType() {
        Intent intent = new Intent(this, SiteType.class);
        startActivityForResult(intent, PICK_SITE_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave siteTypeKey as it was.
        if (requestCode == PICK_SITE_TYPE) {
            if (resultCode == RESULT_OK) {
                siteTypeKey = data.getStringExtra("siteTypeKey");

                // localize the selected option
                if (user != null) {
                    // Reads terminology/siteType/<key>/<locale> and puts that name on the type
                    // button, replacing whatever label it had.
                    mDatabase.child("terminology/siteType").child(siteTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            siteTypeButton.setText(String.valueOf(dataSnapshot.getValue()));
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns false for an empty ID and marks the field with "!"; otherwise clears any mark left
     * by an earlier tap.
     */
    private boolean validateSiteID() {
        boolean validated = true;

        if (TextUtils.isEmpty(siteID.getText().toString())) {
            siteID.setError("!");
            validated = false;
        } else {
            siteID.setError(null);
        }

        return validated;
    }

    /**
     * Called only from the user listener, so user.locale is set; each label is fetched once from
     * localization/<key>/<locale> and written when it arrives.
     */
    private void translateView() {
        mDatabase.child("localization").child("selectType").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                siteTypeButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("siteLocation").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                siteLocationTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
