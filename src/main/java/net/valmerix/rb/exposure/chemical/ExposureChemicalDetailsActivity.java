/*
 * Shows one chemical exposure record from the Firebase Realtime Database and lets the user share
 * it as plain text. onCreate binds the views, then chains single-value reads: the localization
 * subtree, then the terminology subtree, then the signed-in user's record, then the exposure at
 * the URL passed in the "ref" extra. Each read starts only inside the previous read's success
 * callback, so later steps can rely on the earlier snapshots and on user.locale. Titles come from
 * per-label reads in translateView, and coded fields are turned into locale text by the enrich
 * methods. Sharing needs institute membership or a premium end time, and its text is built from
 * the cached snapshots without new reads.
 */
package net.valmerix.rb.exposure.chemical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ChemicalExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class ExposureChemicalDetailsActivity extends BaseActivity {

    /**
     * Root reference that every relative lookup in this activity starts from.
     */
    private DatabaseReference mDatabase;
    /**
     * Raw snapshot of the displayed exposure, set in the last callback of the load chain;
     * getExposureContent decodes it again each time it runs, and it is null until that callback
     * fires.
     */
    private DataSnapshot exposureItem;
    /**
     * Whole localization subtree, read as localization/<label key>/<locale>; cached so the share
     * text and the premium dialog need no further reads.
     */
    private DataSnapshot localization;
    /**
     * Whole terminology subtree, read as terminology/<category>/<code>/<locale>; used only when
     * building the share text.
     */
    private DataSnapshot terminology;
    /**
     * Signed-in user's record; its locale picks the child in every label and terminology lookup,
     * and its institute and premium fields decide whether sharing is allowed.
     */
    private User user;
    /**
     * Full database URL of the exposure, taken from the "ref" extra; it stays null when the intent
     * carries no extras.
     */
    private String exposureRef;

    /**
     * Each field has a title view filled with a localized label and a value view filled with the
     * record's data.
     */
    private TextView dateTitleTextView;
    private TextView dateValueTextView;
    private TextView exposureClassTitleTextView;
    private TextView exposureClassValueTextView;
    private TextView protectionDeviceTitleTextView;
    private TextView protectionDeviceValueTextView;
    private TextView divetimeTitleTextView;
    private TextView divetimeValueTextView;
    private TextView exposuretimeTitleTextView;
    private TextView exposuretimeValueTextView;
    private TextView targetTitleTextView;
    private TextView targetValueTextView;
    private TextView noteTitleTextView;
    private TextView noteValueTextView;
    private TextView chemicalHazardTitleTextView;
    private TextView chemicalHazardValueTextView;

    private FloatingActionButton shareFAB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_chemical_details);

        // The exposure itself is fetched through FirebaseDatabase.getInstance() by URL, while all
        // other reads go through this reference.
        mDatabase = BaseActivity.getDatabase().getReference();

        dateTitleTextView = (TextView) findViewById(R.id.dateTitleTextView);
        dateValueTextView = (TextView) findViewById(R.id.dateValueTextView);
        exposureClassTitleTextView = (TextView) findViewById(R.id.exposureClassTitleTextView);
        exposureClassValueTextView = (TextView) findViewById(R.id.exposureClassValueTextView);
        protectionDeviceTitleTextView = (TextView) findViewById(R.id.protectionDeviceTitleTextView);
        protectionDeviceValueTextView = (TextView) findViewById(R.id.protectionDeviceValueTextView);
        divetimeTitleTextView = (TextView) findViewById(R.id.divetimeTitleTextView);
        divetimeValueTextView = (TextView) findViewById(R.id.divetimeValueTextView);
        exposuretimeTitleTextView = (TextView) findViewById(R.id.exposuretimeTitleTextView);
        exposuretimeValueTextView = (TextView) findViewById(R.id.exposuretimeValueTextView);
        targetTitleTextView = (TextView) findViewById(R.id.targetTitleTextView);
        targetValueTextView = (TextView) findViewById(R.id.targetValueTextView);
        noteTitleTextView = (TextView) findViewById(R.id.noteTitleTextView);
        noteValueTextView = (TextView) findViewById(R.id.noteValueTextView);
        chemicalHazardTitleTextView = (TextView) findViewById(R.id.chemicalHazardTitleTextView);
        chemicalHazardValueTextView = (TextView) findViewById(R.id.chemicalHazardValueTextView);

        // getExtras returns null when the intent carries no extras, so the check keeps that case
        // from throwing here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureRef = extras.getString("ref");
        }

        shareFAB = (FloatingActionButton) findViewById(R.id.shareFAB);

        // Sharing is allowed in two ways: the user's institute exists under
        // terminology/institutes, or the user has a premium end time later than their last seen
        // time.
        shareFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an institute set, the existence check needs a database read, so the
                // decision is made asynchronously in the callback.
                if (user.institute != null) {
                    mDatabase.child("terminology/institutes").child(user.institute).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // The premium test compares against the stored lastSeenTime, not the
                            // device clock: lastSeenTime 100 with premiumSubscriptionEndTime 200
                            // shares, 250 with 200 shows the dialog, and a null end time always
                            // shows the dialog unless the institute exists.
                            if (dataSnapshot.exists() || (user.premiumSubscriptionEndTime != null && user.lastSeenTime < user.premiumSubscriptionEndTime)) {
                                shareExposureData();
                            } else {
                                showPremiumLicenseNeededNotification();
                            }
                        }

                        // If the institute read is cancelled, the click leads to neither the share
                        // sheet nor the dialog.
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } else {
                    // Without an institute only the premium period counts, checked synchronously
                    // with the same comparison as above.
                    if (user.premiumSubscriptionEndTime != null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
                        shareExposureData();
                    } else {
                        showPremiumLicenseNeededNotification();
                    }
                }
            }
        });

        // Obtaining localization
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Stored before the terminology read begins, so every later step in the chain can
                // use it.
                localization = dataSnapshot;

                // Obtaining terminology
                mDatabase.child("terminology").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Cached for getExposureContent; the on-screen values use separate reads
                        // in the enrich methods.
                        terminology = dataSnapshot;

                        // Obtaining user information
                        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // translateView and all enrich calls need user.locale, so they run
                                // only after the user record has been decoded here.
                                user = dataSnapshot.getValue(User.class);

                                // Translating view
                                translateView();

                                // exposureRef is used as an absolute database URL, so the record
                                // can live at any path the caller chooses.
                                FirebaseDatabase.getInstance().getReferenceFromUrl(exposureRef).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        exposureItem = dataSnapshot;

                                        // The share button is made visible only after exposureItem
                                        // is assigned, the last snapshot the share path depends
                                        // on.
                                        shareFAB.setVisibility(View.VISIBLE);

                                        ChemicalExposure exposure = dataSnapshot.getValue(ChemicalExposure.class);

                                        // Setting exposure completion date
                                        if (exposure.getCompletionDate() != null) {
                                            // The completion date is a string of seconds, possibly
                                            // fractional; "12.3456" parses to 12.3456, times 1000
                                            // is 12345.6, and the cast to long truncates it to
                                            // 12345 ms.
                                            long completionDateInt = (long) (Double.parseDouble(exposure.getCompletionDate()) * 1000); // Converting seconds to milliseconds
                                            dateValueTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, completionDateInt));
                                        }

                                        // Setting exposure class
                                        if (exposure.getExposureClass() != null) enrichExposureClass(exposure.getExposureClass());

                                        // Setting protection device
                                        if (exposure.getProtectionDevice() != null) enrichProtectionDevice(exposure.getProtectionDevice());

                                        // Setting chemical hazard
                                        if (exposure.getChemicalHazard() != null) enrichChemicalHazard(exposure.getChemicalHazard());

                                        // Setting divetime
                                        if (exposure.getDiveTime() != null) divetimeValueTextView.setText(exposure.getDiveTime().toString());

                                        // Setting exposure time
                                        if (exposure.getExposureTime() != null) exposuretimeValueTextView.setText(exposure.getExposureTime().toString());

                                        // Setting target
                                        targetValueTextView.setText(exposure.getTarget());

                                        // Setting note
                                        noteValueTextView.setText(exposure.getNote());
                                    }

                                    // Only this final read reports a failure to the user;
                                    // cancellation of any earlier read ends the chain silently,
                                    // leaving the value views as the layout set them.
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                        Toast.makeText(ExposureChemicalDetailsActivity.this, "Unable to load data.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            // A cancelled user read skips both translateView and the exposure
                            // read.
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }

            // A cancelled localization read stops the chain before terminology, user and exposure
            // are fetched, so localization, terminology and user are never set.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Dialog text comes from the cached localization snapshot under the "note" and
     * "premiumOrStudentSubscriptionRequiredNotification" keys for user.locale; String.valueOf
     * turns a missing entry into the text "null".
     */
    public void showPremiumLicenseNeededNotification() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(String.valueOf(localization.child("note").child(user.locale).getValue()))
                .setMessage(String.valueOf(localization.child("premiumOrStudentSubscriptionRequiredNotification").child(user.locale).getValue()))
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Reads terminology/exposureClass/<code>/<locale> and shows the result; a code "X" with locale
     * "de" reads terminology/exposureClass/X/de.
     */
    private void enrichExposureClass(String exposureClass) {
        mDatabase.child("terminology/exposureClass").child(exposureClass).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                exposureClassValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Hands the text to any app that accepts plain-text ACTION_SEND; the chooser gets a null
     * title, so the system picks its own.
     */
    public void shareExposureData() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getExposureContent());
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));
    }

    /**
     * Builds six lines, each "<label>: <value>\n", in the order date, exposure class, protection
     * device, exposure time, dive time, chemical hazard; a null field yields "<label>: - ". Target
     * and note, shown on screen, are left out. Labels and coded values come from the cached
     * localization and terminology snapshots, so no read happens here.
     */
    public String getExposureContent() {
        ChemicalExposure exposure = exposureItem.getValue(ChemicalExposure.class);

        String exposureContent;

        // Completion date
        if (exposure.getCompletionDate() != null) {
            // Same seconds-to-milliseconds conversion as the on-screen date, so the shared date
            // matches the displayed one.
            long completionDateInt = (long) (Double.parseDouble(exposure.getCompletionDate()) * 1000); // Converting seconds to milliseconds
            String localizedDate = getLocalizedDate(user.locale, DateFormat.LONG, completionDateInt);
            exposureContent = localization.child("date").child(user.locale).getValue() + ": " + localizedDate + "\n";
        } else {
            exposureContent = localization.child("date").child(user.locale).getValue() + ": - \n";
        }

        // Exposure class
        if (exposure.getExposureClass() != null) {
            // The class code is resolved from the cached terminology snapshot, under the same
            // exposureClass/<code>/<locale> path that enrichExposureClass reads from the database.
            exposureContent += localization.child("exposureClassification").child(user.locale).getValue() + ": " + terminology.child("exposureClass").child(exposure.getExposureClass()).child(user.locale).getValue() + "\n";
        } else {
            exposureContent += localization.child("exposureClassification").child(user.locale).getValue() + ": - \n";
        }

        // Protection device
        if (exposure.getProtectionDevice() != null) {
            // Resolved under terminology/protectionDevice, the same path enrichProtectionDevice
            // reads.
            exposureContent += localization.child("protectionDevice").child(user.locale).getValue() + ": " + terminology.child("protectionDevice").child(exposure.getProtectionDevice()).child(user.locale).getValue() + "\n";
        } else {
            exposureContent += localization.child("protectionDevice").child(user.locale).getValue() + ": - \n";
        }

        // Exposure time
        if (exposure.getExposureTime() != null) {
            // Exposure and dive times are appended as they are, through string concatenation, with
            // no localization of the number.
            exposureContent += localization.child("exposureTime").child(user.locale).getValue() + ": " + exposure.getExposureTime() + "\n";
        } else {
            exposureContent += localization.child("exposureTime").child(user.locale).getValue() + ": - \n";
        }

        // Dive time
        if (exposure.getDiveTime() != null) {
            exposureContent += localization.child("diveTime").child(user.locale).getValue() + ": " + exposure.getDiveTime() + "\n";
        } else {
            exposureContent += localization.child("diveTime").child(user.locale).getValue() + ": - \n";
        }

        // Chemical hazard
        if (exposure.getChemicalHazard() != null) {
            // Chemical hazard codes are kept under the "ova" category, the same one
            // enrichChemicalHazard reads for the screen.
            exposureContent += localization.child("chemicalHazard").child(user.locale).getValue() + ": " + terminology.child("ova").child(exposure.getChemicalHazard()).child(user.locale).getValue() + "\n";
        } else {
            exposureContent += localization.child("chemicalHazard").child(user.locale).getValue() + ": - \n";
        }

        // The text always ends with a newline, since every branch appends "\n".
        return exposureContent;
    }

    /**
     * Reads terminology/protectionDevice/<code>/<locale> and shows the result; a missing entry
     * appears as the text "null".
     */
    private void enrichProtectionDevice(String protectionDevice) {
        mDatabase.child("terminology/protectionDevice").child(protectionDevice).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                protectionDeviceValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Hazard codes are resolved under terminology/ova/<code>/<locale>; a missing entry appears as
     * the text "null".
     */
    private void enrichChemicalHazard(String chemicalHazard) {
        mDatabase.child("terminology/ova").child(chemicalHazard).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                chemicalHazardValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Issues eight independent reads under localization/<key>/<locale>, one per title view; they
     * may complete in any order, but each callback writes only its own view, so order does not
     * matter. Cancellation leaves that title as the layout set it.
     */
    private void translateView() {
        mDatabase.child("localization").child("date").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                dateTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("exposureClassification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                exposureClassTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("protectionDevice").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                protectionDeviceTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("diveTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                divetimeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("exposureTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                exposuretimeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("target").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                targetTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noteTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Uses the same "chemicalHazard" label key that getExposureContent uses for the shared
        // text.
        mDatabase.child("localization").child("chemicalHazard").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                chemicalHazardTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
