/*
 * Shows one site, given by its full database URL, and offers actions on it: edit its ID, open
 * equipment, inner sites or files, assign a reader code, delete. Each resume loads the user
 * record, and then translateView fetches the localized labels. The callback for the last label
 * attaches a continuous site listener, so the type lookup always has a locale. Every site update
 * refills the views, resolves the type and container names, and restarts a Firestore query of the
 * site's files. That query updates the file count and may show a single JPEG. onStop removes both
 * listeners.
 */
package net.valmerix.rb.assets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import net.valmerix.rb.R;
import net.valmerix.rb.codereader.CodeReaderMain;
import net.valmerix.rb.models.Site;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.RBFilesActivity;

public class SiteDetails extends AppCompatActivity {
    private User user;
    private Site site;
    private DataSnapshot siteSnapshot;
    private ListenerRegistration itemFilesRegistration;
    /**
     * English defaults for the delete dialog and the file count label, replaced by translateView
     * when the localized values arrive.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_files = "Files";
    /**
     * Set once a JPEG is shown, so later one-document file snapshots do not fetch and load the
     * image again.
     */
    private Boolean pictureLoaded = false;

    private DatabaseReference mDatabase;
    private FirebaseFirestore firestoreDB;
    private ValueEventListener siteListener;
    /**
     * Full database URL of the site from the ref extra; several methods take its grandparent as
     * the group node, so it is expected to point at <group>/sites/<siteKey>.
     */
    private String siteRef;

    private TextView siteIDValueTextView;
    private TextView siteTypeTitleTextView;
    private TextView siteTypeValueTextView;
    private TextView siteLocationTitleTextView;
    private TextView siteLocationValueTextView;
    private TextView readerCodeTitleTextView;
    private TextView readerCodeValueTextView;
    private Button showEquipmentButton;
    private Button showInnerSitesButton;
    private Button showFilesButton;
    private Button removeSiteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_details);

        mDatabase = BaseActivity.getDatabase().getReference();
        firestoreDB = FirebaseFirestore.getInstance();

        siteIDValueTextView = (TextView) findViewById(R.id.siteIDValueTextView);
        siteTypeTitleTextView = (TextView) findViewById(R.id.siteTypeTitleTextView);
        siteTypeValueTextView = (TextView) findViewById(R.id.siteTypeValueTextView);
        siteLocationTitleTextView = (TextView) findViewById(R.id.siteLocationTitleTextView);
        siteLocationValueTextView = (TextView) findViewById(R.id.siteLocationValueTextView);
        readerCodeTitleTextView = (TextView) findViewById(R.id.readerCodeTitleTextView);
        readerCodeValueTextView = (TextView) findViewById(R.id.readerCodeValueTextView);
        showEquipmentButton = (Button) findViewById(R.id.showEquipmentButton);
        showInnerSitesButton = (Button) findViewById(R.id.showInnerSitesButton);
        showFilesButton = (Button) findViewById(R.id.showFilesButton);
        removeSiteButton = (Button) findViewById(R.id.removeSiteButton);

        // get intent extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            siteRef = extras.getString("ref");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume and starts the chain user record, then translateView, then
        // attachSiteListener; the site views fill only after that chain completes.
        mDatabase.child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }



    /**
     * Registers a listener that fires now and on every later change of the site until onStop
     * removes it; the instance is kept in siteListener for that removal.
     */
    public void attachSiteListener() {
        siteListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    site = dataSnapshot.getValue(Site.class);
                    siteSnapshot = dataSnapshot;

                    // enable listeners
                    startFileListener();

                    // insert data to layout
                    siteIDValueTextView.setText(site.siteID);

                    // replace reference with real values
                    if (site.type != null) {
                        // The name lookup uses user.locale, which is set because this listener is
                        // attached only from inside the user callback chain.
                        enrichType(site.type);
                    }

                    // Only one container is shown; the vehicle key is checked first.
                    if (site.containedInKeyVehicle != null) {
                        enrichContainedInVehicle();
                    } else if (site.containedInKeySite != null) {
                        enrichContainedInSite();
                    }

                    // Only whether a reader code is assigned is shown, not the code itself.
                    if (site.readerCode != null) {
                        readerCodeValueTextView.setText(R.string.ok);
                    } else {
                        readerCodeValueTextView.setText(R.string.dashPlaceholder);
                    }
                } else {
                    // The site node no longer exists, e.g. after removeSite deleted it while this
                    // listener was active, so the screen closes.
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };

        FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).addValueEventListener(siteListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Both listeners are removed so no callbacks reach this screen while it is stopped; the
        // onResume chain attaches them again.
        if (itemFilesRegistration != null) {
            itemFilesRegistration.remove();
        }

        if (siteListener != null) {
            FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).removeEventListener(siteListener);
        }
    }

    private void enrichContainedInVehicle() {
        // Goes from the site URL up two levels to the group, then down to vehicles/<key>; e.g.
        // .../G1/sites/S3 reaches G1/vehicles/<key>.
        FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).getParent().getParent().child("vehicles").child(site.containedInKeyVehicle).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    Vehicle vehicle = dataSnapshot.getValue(Vehicle.class);
                    siteLocationValueTextView.setText(vehicle.getVehicleID());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    private void enrichContainedInSite() {
        FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).getParent().getParent().child("sites").child(site.containedInKeySite).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // This local shadows the field site: inside this callback it is the containing
                    // site, not the one on screen.
                    final Site site = dataSnapshot.getValue(Site.class);

                    // check if this site is inside vehicle
                    if (site.containedInKeyVehicle != null) {
                        // Only one level is followed: if the containing site lies in a vehicle,
                        // the label becomes e.g. "Shelf A (Truck 12)"; anything nested deeper is
                        // not shown.
                        FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).getParent().getParent().child("vehicles").child(site.containedInKeyVehicle).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    Vehicle vehicle = dataSnapshot.getValue(Vehicle.class);
                                    siteLocationValueTextView.setText(site.siteID + " (" + vehicle.getVehicleID() + ")");
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {}
                        });
                    } else {
                        siteLocationValueTextView.setText(site.siteID);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    private void enrichType(String type) {
        mDatabase.child("terminology").child("siteType").child(type).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // String.valueOf turns a missing translation into the text "null".
                siteTypeValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }


    // OPEN SUB FEATURES
    public void showFiles(View view) {
        // Needs the snapshot stored by the site listener; taps before the first site update do
        // nothing.
        if (site != null) {
            Intent intent = new Intent(this, RBFilesActivity.class);
            intent.putExtra("itemID", siteSnapshot.getKey());
            intent.putExtra("itemRef", siteSnapshot.getRef().toString());
            startActivity(intent);
        }
    }

    // STATUS - START LISTENING FOR UPDATES
    public void startFileListener() {
        // Every site update calls this, so the previous registration is removed first to keep a
        // single Firestore listener.
        if (itemFilesRegistration != null) {
            itemFilesRegistration.remove();
        }
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // Matches file links by the site key and by the group key (the grandparent of the site's
        // path), ordered by contentType.
        itemFilesRegistration = firestoreDB.collection("itemFileRef")
                .whereEqualTo("itemID", siteSnapshot.getKey())
                .whereEqualTo("groupID", siteSnapshot.getRef().getParent().getParent().getKey())
                .orderBy("contentType")
                .addSnapshotListener((value, e) -> {
                    // no snapshot is delivered when the query fails
                    if (value == null) {
                        return;
                    }

                    // Shows e.g. "Files (3)" for three documents, using the English default until
                    // the translation arrives.
                    showFilesButton.setText(translation_files + " (" + value.getDocuments().size() + ")");

                    // check if this site contains only 1 file and that it is a picture -> if so, display it
                    if (value.getDocuments().size() == 1 && !pictureLoaded) {
                        DocumentSnapshot document = value.getDocuments().get(0);
                        String fileID = document.getString("fileID");

                        // Looks up the file record by fileID in userUploadedFiles; a failed or
                        // missing record leaves the image view as it is.
                        FirebaseFirestore.getInstance().collection("userUploadedFiles").document(fileID).get().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                DocumentSnapshot documentSnapshot = task.getResult();

                                if (documentSnapshot.exists()) {
                                    String fileName = documentSnapshot.getString("fileName");
                                    String contentType = documentSnapshot.getString("contentType");

                                    // Only JPEG files are shown; other types leave pictureLoaded
                                    // false, so the next one-document snapshot tries again.
                                    if (contentType.equals("image/jpeg")) {
                                        String filePath = "gs://storage-bucket.example/userUploadedFiles/" + fileName;
                                        StorageReference fileReference = FirebaseStorage.getInstance().getReferenceFromUrl(filePath);

                                        imageView.setVisibility(View.VISIBLE);
                                        // Loads straight from Cloud Storage with both Glide caches
                                        // skipped, so each load fetches the file again.
                                        Glide.with(this).load(fileReference).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);

                                        pictureLoaded = true;
                                    }
                                }
                            }
                        });
                    } else if (value.getDocuments().size() > 1) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Ten independent lookups under localization/<key>/<locale>; each callback writes its label or
     * field whenever it arrives.
     */
    private void translateView() {
        mDatabase.child("localization").child("readerCode").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                readerCodeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Kept in fields rather than views because removeSite builds its dialog from them when
        // tapped.
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });

        mDatabase.child("localization").child("type").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                siteTypeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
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

        mDatabase.child("localization").child("showEquipment").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                showEquipmentButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("showInnerSiteNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                showInnerSitesButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("files").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                showFilesButton.setText(String.valueOf(dataSnapshot.getValue()));
                // Also stored for the count label built in startFileListener; this setText shows
                // the bare label until the next file snapshot rewrites it with the count.
                translation_files = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Only this callback attaches the site listener, so if this lookup is cancelled, the site
        // is not loaded for this resume.
        mDatabase.child("localization").child("removeCompartment").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                removeSiteButton.setText(String.valueOf(dataSnapshot.getValue()));

                // attach the site listener once this translation has arrived
                attachSiteListener();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }


    /**
     * GenericEditText gets the URL of the siteID child; the new ID appears here through the site
     * listener once it is attached again on return.
     */
    public void editSiteID(View view) {
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).child("siteID").toString());
        startActivity(intent);
    }

    public void showEquipment(View view) {
        Intent intent = new Intent(this, EquipmentGroup.class);

        // The group key is the grandparent of the site's path, and the site key is its last
        // segment.
        intent.putExtra("groupKey", FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).getParent().getParent().getKey());
        intent.putExtra("siteKey", FirebaseDatabase.getInstance().getReferenceFromUrl(siteRef).getKey());

        startActivity(intent);
    }

    public void showInnerSites(View view) {
        Intent intent = new Intent(this, SitesGroup.class);
        // Passes this site's URL under the same extra name that SiteCreate reads its containing
        // site from.
        intent.putExtra("containedInSiteRef", siteRef);
        startActivity(intent);
    }

    public void removeSite(View view) {
        // The dialog uses the localized strings if they have loaded, otherwise the English
        // defaults; Cancel has no listener, so it only closes the dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_deleteQuestion)
                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the whole site node; finish() follows without waiting for the
                        // delete to complete.
                        mDatabase.getDatabase().getReferenceFromUrl(siteRef).removeValue();

                        dialog.dismiss();
                        finish();
                    }
                })
                .setNeutralButton(translation_cancel, null)
                .show();
    }

    /**
     * Hands the site URL to CodeReaderMain with actionType "assign" and targetType "site"; the
     * site listener shows the result once it reports a readerCode.
     */
    public void setReaderCode(View view) {
        Intent intent = new Intent(this, CodeReaderMain.class);
        intent.putExtra("actionType", "assign");
        intent.putExtra("targetType", "site");
        intent.putExtra("targetRef", siteRef);
        startActivity(intent);
    }
}
