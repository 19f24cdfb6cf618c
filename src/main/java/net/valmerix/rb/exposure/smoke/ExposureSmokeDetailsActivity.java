/*
 * Shows one smoke exposure record from a Firebase Realtime Database and lets the user share it as
 * plain text. onCreate binds the views, takes the record's database URL from the "ref" extra, then
 * chains four single-shot reads: localization, terminology, the user, and finally the exposure.
 * Each read is nested inside the previous callback, so later steps can rely on the earlier
 * snapshots. Labels and coded values are filled in by further independent reads keyed by
 * user.locale. The share button checks institute membership or a premium subscription, then builds
 * the text from the cached snapshots.
 */
package net.valmerix.rb.exposure.smoke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.SmokeExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class ExposureSmokeDetailsActivity extends BaseActivity {

    /**
     * Root reference of the database; every read in this activity starts from it, including the
     * URL lookup for the exposure.
     */
    private DatabaseReference mDatabase;
    /**
     * Made visible inside the exposure callback. By then user, localization, terminology and
     * exposureItem have all been assigned, and the click handler and getExposureContent read all
     * four.
     */
    private FloatingActionButton shareFAB;
    /**
     * Profile of the signed-in user, set by the third chained read and null before that. Its
     * locale is the child key for every translation lookup.
     */
    private User user;

    /**
     * Whole terminology and localization subtrees, kept so getExposureContent and the dialog can
     * translate without a further read.
     */
    private DataSnapshot terminology;
    private DataSnapshot localization;

    private TextView dateTitleTextView, dateValueTextView, roleTitleTextView, roleValueTextView, exposureClassTitleTextView, exposureClassValueTextView, protectionDeviceTitleTextView, protectionDeviceValueTextView;
    private TextView divetimeTitleTextView, divetimeValueTextView, exposuretimeTitleTextView, exposuretimeValueTextView;
    private TextView cohbpctTitleTextView, cohbpctValueTextView, coppmTitleTextView, coppmValueTextView;
    private TextView noteTitleTextView, noteValueTextView;
    private TextView loadLevelTitleTextView, loadLevelValueTextView, airConsumptionLitresPerMinuteTitleTextView, airConsumptionLitresPerMinuteValueTextView;
    /**
     * Raw snapshot of the exposure. It is parsed again into SmokeExposure each time a share text
     * is built.
     */
    private DataSnapshot exposureItem;

    /**
     * Full database URL of the exposure record. It stays null when the intent carries no extras.
     */
    private String exposureRef;

    /**
     * Default load-level texts, replaced by translateView's reads. The load-level label uses
     * whichever value these hold when the exposure callback runs.
     */
    private String translation_low = "Low";
    private String translation_medium = "Medium";
    private String translation_high = "High";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_smoke_details);

        mDatabase = getDatabase().getReference();

        dateTitleTextView = findViewById(R.id.dateTitleTextView);
        dateValueTextView = findViewById(R.id.dateValueTextView);
        roleTitleTextView = findViewById(R.id.roleTitleTextView);
        roleValueTextView = findViewById(R.id.roleValueTextView);
        exposureClassTitleTextView = findViewById(R.id.exposureClassTitleTextView);
        exposureClassValueTextView = findViewById(R.id.exposureClassValueTextView);
        protectionDeviceTitleTextView = findViewById(R.id.protectionDeviceTitleTextView);
        protectionDeviceValueTextView = findViewById(R.id.protectionDeviceValueTextView);
        divetimeTitleTextView = findViewById(R.id.divetimeTitleTextView);
        divetimeValueTextView = findViewById(R.id.divetimeValueTextView);
        exposuretimeTitleTextView = findViewById(R.id.exposuretimeTitleTextView);
        exposuretimeValueTextView = findViewById(R.id.exposuretimeValueTextView);
        cohbpctTitleTextView = findViewById(R.id.cohbpctTitleTextView);
        cohbpctValueTextView = findViewById(R.id.cohbpctValueTextView);
        coppmTitleTextView = findViewById(R.id.coppmTitleTextView);
        coppmValueTextView = findViewById(R.id.coppmValueTextView);
        noteTitleTextView = findViewById(R.id.noteTitleTextView);
        noteValueTextView = findViewById(R.id.noteValueTextView);
        loadLevelTitleTextView = findViewById(R.id.loadLevelTitleTextView);
        loadLevelValueTextView = findViewById(R.id.loadLevelValueTextView);
        airConsumptionLitresPerMinuteTitleTextView = findViewById(R.id.airConsumptionLitresPerMinuteTitleTextView);
        airConsumptionLitresPerMinuteValueTextView = findViewById(R.id.airConsumptionLitresPerMinuteValueTextView);

        // The record to show is passed in as a URL string under the "ref" key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureRef = extras.getString("ref");
        }

        shareFAB = findViewById(R.id.shareFAB);
        shareFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user with an institute is checked against terminology/institutes/<institute>.
                // If that entry exists, sharing is allowed without a subscription; otherwise the
                // premium check below decides.
                if (user.institute != null){
                    mDatabase.child("terminology/institutes").child(user.institute).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (!dataSnapshot.exists()) {
                                // Sharing counts as unlicensed when no end time is stored or
                                // lastSeenTime has reached it. For example, an end time of 1000
                                // and a lastSeenTime of 1000 shows the dialog, while a
                                // lastSeenTime of 999 shares. The comparison uses values from the
                                // user record, not the device clock.
                                if (user.premiumSubscriptionEndTime == null || user.lastSeenTime >= user.premiumSubscriptionEndTime) {
                                    showPremiumLicenseNeededNotification();
                                } else {
                                    shareExposureData();
                                }
                            } else {
                                shareExposureData();
                            }
                        }

                        // A cancelled read is ignored, so the click then has no visible effect.
                        @Override
                        public void onCancelled(DatabaseError error) {
                        }
                    });
                } else {
                    // Same premium rule as above, used for users with no institute at all.
                    if (user.premiumSubscriptionEndTime == null || user.lastSeenTime >= user.premiumSubscriptionEndTime) {
                        showPremiumLicenseNeededNotification();
                    } else {
                        shareExposureData();
                    }
                }
            }
        });

        // Localization, terminology, user and exposure are loaded strictly one after another.
        // translateView and the enrich calls need user.locale, and sharing needs every snapshot.
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) { // get localization
                localization = dataSnapshot;
                mDatabase.child("terminology").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) { // get terminology
                        terminology = dataSnapshot;
                        // getUid selects the signed-in user's node under "users".
                        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) { // get user
                                // user must be assigned before translateView, because every lookup
                                // there builds its path from user.locale.
                                user = dataSnapshot.getValue(User.class);
                                translateView();
                                // The exposure is addressed by its full URL rather than a path
                                // below mDatabase.
                                mDatabase.getDatabase().getReferenceFromUrl(exposureRef).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) { // get exposure
                                        exposureItem = dataSnapshot;
                                        shareFAB.setVisibility(View.VISIBLE);
                                        SmokeExposure smokeExposure = dataSnapshot.getValue(SmokeExposure.class);

                                        // The completion date is stored as a string of seconds,
                                        // possibly fractional. It is scaled to milliseconds and
                                        // truncated, so "12.5" becomes 12500.
                                        long unixseconds = (long)(Double.parseDouble(smokeExposure.getCompletionDate())*1000);
                                        String dateString = getLocalizedDate(user.locale, DateFormat.LONG, unixseconds);
                                        dateValueTextView.setText(dateString);
                                        // Each enrich call starts its own read, so these three
                                        // values can appear after the rest of the screen.
                                        enrichRole(smokeExposure.getRole());
                                        enrichExposureClass(smokeExposure.getExposureClass());
                                        enrichProtectionDevice(smokeExposure.getProtectionDevice());
                                        // Dive and exposure times are shown through toString with
                                        // no placeholder.
                                        divetimeValueTextView.setText(smokeExposure.getDiveTime().toString());
                                        exposuretimeValueTextView.setText(smokeExposure.getExposureTime().toString());
                                        // A missing CO value is shown as "-".
                                        if (smokeExposure.getCohbpct() != null) {
                                            cohbpctValueTextView.setText(smokeExposure.getCohbpct().toString());
                                        } else {
                                            cohbpctValueTextView.setText("-");
                                        }
                                        if (smokeExposure.getCoppm() != null) {
                                            coppmValueTextView.setText(smokeExposure.getCoppm().toString());
                                        } else {
                                            coppmValueTextView.setText("-");
                                        }
                                        noteValueTextView.setText(smokeExposure.getNote());
                                        // Only the exact codes "low", "medium" and "high" are
                                        // translated; any other value, including null, shows "-".
                                        if (smokeExposure.getLoadLevel() != null && smokeExposure.getLoadLevel().equals("low")){
                                            loadLevelValueTextView.setText(translation_low);
                                        } else if (smokeExposure.getLoadLevel() != null && smokeExposure.getLoadLevel().equals("medium")){
                                            loadLevelValueTextView.setText(translation_medium);
                                        } else if (smokeExposure.getLoadLevel() != null && smokeExposure.getLoadLevel().equals("high")){
                                            loadLevelValueTextView.setText(translation_high);
                                        } else {
                                            loadLevelValueTextView.setText("-");
                                        }
                                        // When no air consumption is stored, this view is left as
                                        // the layout defines it.
                                        if (smokeExposure.getAirConsumptionLitresPerMinute() != null){
                                            airConsumptionLitresPerMinuteValueTextView.setText(smokeExposure.getAirConsumptionLitresPerMinute() + " l/min");
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError error) {
                                    }
                                });
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {
                            }
                        });
                    }
                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Title and message come from the cached localization snapshot under user.locale.
     * String.valueOf turns a missing entry into the text "null".
     */
    public void showPremiumLicenseNeededNotification(){
        new MaterialAlertDialogBuilder(this)
                .setTitle(String.valueOf(localization.child("note").child(user.locale).getValue()))
                .setMessage(String.valueOf(localization.child("premiumOrStudentSubscriptionRequiredNotification").child(user.locale).getValue()))
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Sends the built text through the system share sheet as text/plain. The chooser is created
     * with no title.
     */
    public void shareExposureData() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getExposureContent());
        sendIntent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);
    }

    /**
     * Builds one "Label: value" line per field, entirely from cached snapshots, so no read is
     * made. A missing value gives "-" followed by " \n", with one space more than the normal line
     * end. Coded fields are translated through terminology/<category>/<code>/<locale>.
     */
    public String getExposureContent(){
        SmokeExposure smokeexposure = exposureItem.getValue(SmokeExposure.class);
        String exposureContent = "";

        // Same seconds-to-milliseconds conversion as in onCreate, but guarded against a missing
        // date.
        if (smokeexposure.getCompletionDate() != null){
            long unixseconds = (long)(Double.parseDouble(smokeexposure.getCompletionDate())*1000);
            String dateString = getLocalizedDate(user.locale, DateFormat.LONG, unixseconds);
            exposureContent = exposureContent + localization.child("date").child(user.locale).getValue() + ": " + dateString + "\n";
        } else {
            exposureContent = exposureContent + localization.child("date").child(user.locale).getValue() + ": " + "-" + " \n";
        }
        // The stored role code is the key under terminology/roles. A code with no entry there
        // shows as "null".
        if (smokeexposure.getRole() != null){
            exposureContent = exposureContent + localization.child("role").child(user.locale).getValue() + ": " + terminology.child("roles").child(smokeexposure.getRole()).child(user.locale).getValue() + "\n";
        } else {
            exposureContent = exposureContent + localization.child("role").child(user.locale).getValue() + ": " + "-" + " \n";
        }
        if (smokeexposure.getExposureClass() != null){
            exposureContent = exposureContent + localization.child("exposureClassification").child(user.locale).getValue() + ": " + terminology.child("exposureClass").child(smokeexposure.getExposureClass()).child(user.locale).getValue() + "\n";
        } else {
            exposureContent = exposureContent + localization.child("exposureClassification").child(user.locale).getValue() + ": " + "-" + " \n";
        }
        if (smokeexposure.getProtectionDevice() != null){
            exposureContent = exposureContent + localization.child("protectionDevice").child(user.locale).getValue() + ": " + terminology.child("protectionDevice").child(smokeexposure.getProtectionDevice()).child(user.locale).getValue() + "\n";
        } else {
            exposureContent = exposureContent + localization.child("protectionDevice").child(user.locale).getValue() + ": " + "-" + " \n";
        }
        if (smokeexposure.getExposureTime() != null){
            exposureContent = exposureContent + localization.child("exposureTime").child(user.locale).getValue() + ": " + smokeexposure.getExposureTime() + "\n";
        } else {
            exposureContent = exposureContent + localization.child("exposureTime").child(user.locale).getValue() + ": " + "-" + " \n";
        }
        if (smokeexposure.getDiveTime() != null){
            exposureContent = exposureContent + localization.child("diveTime").child(user.locale).getValue() + ": " + smokeexposure.getDiveTime() + "\n";
        } else {
            exposureContent = exposureContent + localization.child("diveTime").child(user.locale).getValue() + ": " + "-" + " \n";
        }
        // The two CO labels come from app string resources, not from the localization tree.
        if (smokeexposure.getCohbpct() != null){
            exposureContent = exposureContent + getResources().getString(R.string.coHBPercent) + ": " + smokeexposure.getCohbpct().toString() + "\n";
        } else {
            exposureContent = exposureContent + getResources().getString(R.string.coHBPercent) + ": " + "-" + " \n";
        }
        if (smokeexposure.getCoppm() != null){
            exposureContent = exposureContent + getResources().getString(R.string.coPPM) + ": " + smokeexposure.getCoppm().toString() + "\n";
        } else {
            exposureContent = exposureContent + getResources().getString(R.string.coPPM) + ": " + "-" + " \n";
        }
        // Same three load-level codes as in onCreate, but the words are read from the localization
        // snapshot rather than the translation_ fields. For example, "medium" becomes "<load
        // label>: <medium text>".
        if (smokeexposure.getLoadLevel() != null && smokeexposure.getLoadLevel().equals("low")){
            exposureContent = exposureContent + localization.child("load").child(user.locale).getValue() + ": " + localization.child("low").child(user.locale).getValue() + "\n";
        } else if (smokeexposure.getLoadLevel() != null && smokeexposure.getLoadLevel().equals("medium")){
            exposureContent = exposureContent + localization.child("load").child(user.locale).getValue() + ": " + localization.child("medium").child(user.locale).getValue() + "\n";
        } else if (smokeexposure.getLoadLevel() != null && smokeexposure.getLoadLevel().equals("high")){
            exposureContent = exposureContent + localization.child("load").child(user.locale).getValue() + ": " + localization.child("high").child(user.locale).getValue() + "\n";
        } else {
            exposureContent = exposureContent + localization.child("load").child(user.locale).getValue() + ": " + "-" + " \n";
        }
        if (smokeexposure.getAirConsumptionLitresPerMinute() != null){
            // The unit comes from resources and is preceded by an extra space.
            exposureContent = exposureContent + localization.child("airConsumption").child(user.locale).getValue() + ": " + smokeexposure.getAirConsumptionLitresPerMinute() + " " + getResources().getString(R.string.lperminwithspace) + "\n";
        } else {
            exposureContent = exposureContent + localization.child("airConsumption").child(user.locale).getValue() + ": " + "-" + " \n";
        }

        return exposureContent;
    }

    /**
     * Fetches the role name from terminology/roles/<role>/<locale> with a fresh read rather than
     * the cached snapshot. A null role would fail when the path is built, before any read starts.
     */
    private void enrichRole(String role) {
        mDatabase.child("terminology/roles").child(role).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                roleValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Same pattern as enrichRole for terminology/exposureClass/<code>/<locale>; the result goes
     * into the exposure class value view.
     */
    private void enrichExposureClass(String exposureClass) {
        mDatabase.child("terminology/exposureClass").child(exposureClass).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                exposureClassValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Same pattern for terminology/protectionDevice/<code>/<locale>; the result fills the
     * protection device value view.
     */
    private void enrichProtectionDevice(String protectionDevice) {
        mDatabase.child("terminology/protectionDevice").child(protectionDevice).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                protectionDeviceValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Starts one independent single read per label under localization/<key>/<locale>. Each
     * callback sets only its own title view, and the callbacks can finish in any order. The last
     * three reads change no view; they only replace the default load-level words.
     */
    private void translateView() {
        mDatabase.child("localization").child("date").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dateTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("role").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                roleTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("exposureClassification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                exposureClassTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("protectionDevice").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                protectionDeviceTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("diveTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                divetimeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("exposureTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                exposuretimeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The note title reuses the "note" key, which is also the title of the premium dialog.
        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                noteTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("load").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                loadLevelTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("airConsumption").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                airConsumptionLitresPerMinuteTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // These three results only update the translation_ fields. A load-level label already set
        // from the defaults is not refreshed.
        mDatabase.child("localization").child("low").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_low = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("medium").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_medium = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        mDatabase.child("localization").child("high").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_high = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
