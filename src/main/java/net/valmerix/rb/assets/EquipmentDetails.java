/*
 * Shows and edits one equipment record in Firebase Realtime Database, addressed by a full database
 * URL passed in the "ref" extra. onCreate loads the signed-in user's record once and uses it to
 * build a display name, decide whether premium actions are allowed, and load labels for the user's
 * locale. onResume attaches a live listener on the equipment node, and each change refills the
 * value fields; one-time reads turn the type, responsibility and site keys into readable text.
 * Buttons either write to the equipment node or open other screens with references derived from
 * the equipment URL. The URL's grandparent is treated as the group node holding "sites",
 * "vehicles" and "equipmentData".
 */
package net.valmerix.rb.assets;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.valmerix.rb.R;
import net.valmerix.rb.codereader.CodeReaderMain;
import net.valmerix.rb.models.Equipment;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.Site;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.ChangeResponsibility;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.GenericTaskArchiveActivity;
import net.valmerix.rb.support.RBFilesActivity;
import net.valmerix.rb.task.TaskCreate;

/**
 * Screen for a single equipment node. Several fields are filled by asynchronous callbacks: user,
 * equipment, equipmentDataSnapshot, premiumAccessAllowed and the translation strings. Click
 * handlers read whatever those callbacks have stored so far.
 */
public class EquipmentDetails extends BaseActivity {
    /**
     * Root reference of the app database, taken from BaseActivity's getDatabase(). Fixed paths
     * such as "users", "vocabulary", "localization" and "publicUserProfileContent" are read under
     * it.
     */
    private DatabaseReference mDatabase;
    /**
     * Latest snapshot of the equipment node, replaced on every listener update. Its ref and key
     * are used to build paths for removal, the task archive, files and interval updates.
     */
    private DataSnapshot equipmentDataSnapshot;

    /**
     * Full URL of the equipment node, not a relative path. Every method resolves it with
     * getReferenceFromUrl, and two getParent() calls on it reach the group node, so the URL must
     * point at least two levels below the group.
     */
    private String equipmentRef;

    /**
     * Each title view gets a localized label from translateView, and each value view gets
     * equipment data from the equipment listener. A value view shows "-" when its field is absent.
     */
    private TextView typeTitleTextView, typeValueTextView, noteTitleTextView, noteValueTextView, siteTitleTextView, siteValueTextView,
            readerCodeTitleTextView, readerCodeValueTextView, previousInspectionTitleTextView, previousInspectionValueTextView, inspectionIntervalTitleTextView,
            inspectionIntervalValueTextView, taskHistoryTitleTextView, filesTitleTextView, locationTitleTextView, locationValueTextView,
            responsibilityTitleTextView, responsibilityValueTextView;
    /**
     * Both button labels are replaced by localized text in translateView.
     */
    private Button reportProblemButton, removeEquipmentButton;

    /**
     * Signed-in user's record, loaded once in onCreate. Its locale picks the translation and date
     * format, and its lastSeenTime is the reference time for the overdue and subscription checks.
     */
    private User user;
    /**
     * Gate for most actions on this screen. It starts false and only
     * checkLicenseForPremiumOperations changes it, so premium actions show the license notice
     * until that check has finished.
     */
    private Boolean premiumAccessAllowed = false;
    /**
     * Built by buildUserDisplayName in the same "First Last (vacancy)" form as the responsibility
     * label; "-" until the profile loads.
     */
    private String userDisplayName = "-";

    // Translation values
    private String translation_setInspectionInterval = "Set inspection interval";
    private String translation_daily = "Daily";
    private String translation_weekly = "Weekly";
    private String translation_monthly = "Monthly";
    private String translation_yearly = "Yearly";
    private String translation_cancel = "Cancel";
    private String translation_sellConfirmationQuestion = "Please confirm that you want to sell this equipment in Valmerix Store";
    private String translation_note = "Note";
    private String translation_provideEquipmentLocationNotification = "Provide location for the equipment, please";
    private String translation_provideEquipmentSellValueNotification = "Provide a selling value for the equipment, please";
    private String translation_removeEquipmentFromSaleNotification = "This equipment is currently for sale in Valmerix Store. Please confirm that this equipment is no longer for sale.";
    private String translation_premiumOrStudentSubscriptionRequiredNotification = "Premium or Student license required";
    private String translation_buyPremiumLicense = "Buy 'Premium' license";
    private String translation_askPremiumPayment = "Ask license payment";
    private String translation_later = "Later";
    private String translation_askPremiumPaymentTaskName = "I need a new 'Premium' license";
    private String translation_delete = "Delete";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All view lookups below depend on this layout being set first.
        setContentView(R.layout.activity_equipment_details);

        mDatabase = getDatabase().getReference();

        typeTitleTextView = findViewById(R.id.typeTitleTextView);
        typeValueTextView = findViewById(R.id.typeValueTextView);

        noteTitleTextView = findViewById(R.id.noteTitleTextView);
        noteValueTextView = findViewById(R.id.noteValueTextView);

        responsibilityTitleTextView = findViewById(R.id.responsibilityTitleTextView);
        responsibilityValueTextView = findViewById(R.id.responsibilityValueTextView);

        siteTitleTextView = findViewById(R.id.siteTitleTextView);
        siteValueTextView = findViewById(R.id.siteValueTextView);

        siteTitleTextView = findViewById(R.id.siteTitleTextView);
        siteValueTextView = findViewById(R.id.siteValueTextView);

        readerCodeTitleTextView = findViewById(R.id.readerCodeTitleTextView);
        readerCodeValueTextView = findViewById(R.id.readerCodeValueTextView);

        previousInspectionTitleTextView = findViewById(R.id.previousInspectionTitleTextView);
        previousInspectionValueTextView = findViewById(R.id.previousInspectionValueTextView);

        inspectionIntervalTitleTextView = findViewById(R.id.inspectionIntervalTitleTextView);
        inspectionIntervalValueTextView = findViewById(R.id.inspectionIntervalValueTextView);

        taskHistoryTitleTextView = findViewById(R.id.taskHistoryTitleTextView);
        filesTitleTextView = findViewById(R.id.filesTitleTextView);

        locationTitleTextView = findViewById(R.id.locationTitleTextView);
        locationValueTextView = findViewById(R.id.locationValueTextView);

        reportProblemButton = findViewById(R.id.reportProblemButton);
        removeEquipmentButton = findViewById(R.id.removeEquipmentButton);

        // The activity gets its equipment URL only from this extra, and all later database work
        // uses equipmentRef.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            equipmentRef = bundle.getString("ref");

        // The user record is read once, not kept live. The three calls below all use fields of
        // user, so they can only start inside this callback.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);

                // These three steps start independent reads, and their results come back in any
                // order.
                buildUserDisplayName();
                checkLicenseForPremiumOperations();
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

        // Attached here rather than in onCreate, so returning to this screen from an editor
        // re-attaches the listener. The method removes the previous listener first, so repeated
        // resumes do not stack listeners.
        attachEquipmentListener();
    }

    /**
     * Last decoded value of the equipment node, read by reportProblem and
     * updateInspectionInterval.
     */
    private Equipment equipment;
    /**
     * The single live listener on the equipment node, kept so it can be removed on the next resume
     * and in onDestroy.
     */
    private ValueEventListener equipmentListener;

    /**
     * Registers a persistent value listener on the equipment URL. Every change, including ones
     * written by other screens or devices, refreshes the value fields. If the node no longer
     * exists, for example right after removeEquipment deletes it, the activity finishes.
     */
    public void attachEquipmentListener() {
        // The listener of the previous resume is taken off first, so only one is live.
        if (equipmentListener != null)
            FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).removeEventListener(equipmentListener);

        equipmentListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node means the equipment is gone, so the else branch closes the screen
                // instead of showing stale data.
                if (dataSnapshot.exists()) {
                    equipment = dataSnapshot.getValue(Equipment.class);
                    equipmentDataSnapshot = dataSnapshot;

                    // The type is stored as a vocabulary key and resolved per locale in
                    // enrichType. When it is null, the type view keeps whatever it showed before.
                    if (equipment.type != null)
                        enrichType(equipment.type);

                    if (equipment.note != null) {
                        noteValueTextView.setText(equipment.note);
                    } else {
                        noteValueTextView.setText("-");
                    }

                    // The stored value is a key under publicUserProfileContent;
                    // enrichResponsibility turns it into a name.
                    if (equipment.responsibility != null) {
                        enrichResponsibility(equipment.responsibility);
                    } else {
                        responsibilityValueTextView.setText("-");
                    }

                    // The stored value is a site key inside the equipment's own group; enrichSite
                    // expands it into a containment path.
                    if (equipment.site != null) {
                        enrichSite(equipment.site);
                    } else {
                        siteValueTextView.setText("-");
                    }

                    // Only the presence of a reader code is shown, never the code itself.
                    if (equipment.readerCode != null) {
                        readerCodeValueTextView.setText("OK");
                    } else {
                        readerCodeValueTextView.setText("-");
                    }

                    if (equipment.previousInspection != null) {
                        // The record is overdue when previousInspection plus inspectionInterval
                        // falls before the user's lastSeenTime, not before the device clock.
                        // Example: previous 1,000,000,000 plus weekly 604,800,000 gives
                        // 1,604,800,000; a lastSeenTime of 1,700,000,000 is later, so the warning
                        // prefix is shown.
                        if (equipment.inspectionInterval != null && equipment.inspectionInterval + equipment.previousInspection < user.lastSeenTime) {
                            String inspectionOverdueLabel = "⚠️ " + getLocalizedDate(user.locale, DateFormat.LONG, equipment.previousInspection);
                            previousInspectionValueTextView.setText(inspectionOverdueLabel);
                        } else {
                            previousInspectionValueTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, equipment.previousInspection));
                        }
                    } else {
                        previousInspectionValueTextView.setText("-");
                    }

                    if (equipment.inspectionInterval != null) {
                        // The interval is stored in milliseconds and shown as whole days. Example:
                        // 604800000 becomes 7, and 2678400000 becomes 31.
                        long days = TimeUnit.MILLISECONDS.toDays(equipment.inspectionInterval);
                        inspectionIntervalValueTextView.setText(String.valueOf(days));
                    } else {
                        inspectionIntervalValueTextView.setText("-");
                    }

                    if (equipment.placeName != null) {
                        locationValueTextView.setText(equipment.placeName);
                    } else {
                        locationValueTextView.setText("-");
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // The listener is registered on the same URL it is later removed from in onDestroy and in
        // the next call.
        FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).addValueEventListener(equipmentListener);
    }

    protected void onDestroy() {
        super.onDestroy();

        // The one live listener is detached, against the same URL it was attached to.
        if (equipmentListener != null)
            FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).removeEventListener(equipmentListener);
    }

    /**
     * Looks up vocabulary/<typeKey>/<locale> once and shows the result as the type text.
     */
    private void enrichType(String typeKey) {
        mDatabase.child("vocabulary").child(typeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                String typeString = String.valueOf(object);
                typeValueTextView.setText(typeString);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the responsible person's public profile once. The label is "First Last (vacancy)" when
     * both names and a vacancy ID exist, "First Last" without the vacancy, and otherwise the
     * single name field. Example: first "Ana", last "Lee", vacancy "B2" gives "Ana Lee (B2)". If
     * the profile node is missing, the view keeps its previous text.
     */
    private void enrichResponsibility(String publicUserProfileContentRef) {
        mDatabase.child("publicUserProfileContent").child(publicUserProfileContentRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);

                    String responsibilityDisplayName;
                    if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                        if (publicUserProfile.getVacancyID() != null) {
                            responsibilityDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                        } else {
                            responsibilityDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                        }
                    } else {
                        responsibilityDisplayName = publicUserProfile.getName();
                    }

                    responsibilityValueTextView.setText(responsibilityDisplayName);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Builds a readable location path of up to three levels: vehicle > containing site > site.
     * Sites and vehicles are read from the group node two levels above the equipment URL, so only
     * sites of the same group are found.
     */
    private void enrichSite(String siteID) {
        // Group node, for example <group>/<collection>/<equipmentKey> resolved back up to <group>.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).getParent().getParent();
        ref.child("sites").child(siteID).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    Site site = snapshot.getValue(Site.class);

                    if (site.containedInKeyVehicle != null) {
                        // Site is within a vehicle
                        mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).getParent().getParent().child("vehicles").child(site.containedInKeyVehicle).child("vehicleID").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                if (snapshot.exists()) {
                                    // The vehicle's vehicleID value is used as its display name.
                                    // Example: vehicle "Van 3" and site "Shelf A" give "Van 3 >
                                    // Shelf A". Nothing is written if the vehicle node is missing.
                                    Object containingVehicleName = snapshot.getValue();
                                    siteValueTextView.setText(containingVehicleName + " > " + site.siteID);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {

                            }
                        });
                    }
                    else if (site.containedInKeySite != null) {
                        // Site is in a site
                        mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).getParent().getParent().child("sites").child(site.containedInKeySite).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // One more level is followed, and at most one vehicle above it.
                                // Example: "Van 3 > Store > Shelf A", or "Store > Shelf A" without
                                // a vehicle.
                                Site containingSite = snapshot.getValue(Site.class);

                                if (containingSite.containedInKeyVehicle != null) {
                                    // Containing site is within a vehicle

                                    mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).getParent().getParent().child("vehicles").child(containingSite.containedInKeyVehicle).child("vehicleID").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot snapshot) {
                                            Object containingVehicleName = snapshot.getValue();
                                            siteValueTextView.setText(containingVehicleName + " > " + containingSite.siteID + " > " + site.siteID);
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {

                                        }
                                    });
                                } else {
                                    // Containing site is not within a vehicle (last level)
                                    siteValueTextView.setText(containingSite.siteID + " > " + site.siteID);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {

                            }
                        });
                    }
                    else {
                        // Site is not contained in anything (last level)
                        siteValueTextView.setText(site.siteID);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Loads each label once for user.locale from localization/<key>/<locale>. Some results set
     * title and button text directly. Others replace string fields that dialogs and notices read
     * only when they are opened, so a late reply still takes effect for the next dialog. The reads
     * finish independently and in no fixed order.
     */
    private void translateView() {
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                // translation_deleteQuestion and the other fields declared above setSite have no
                // default, so they stay null until their read returns.
                translation_deleteQuestion = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/confirm").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_confirm = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/yes").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_yes = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/selectNewSite").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                // selectNewSite, codeReader and manual feed the title and first two options of the
                // setSite dialog.
                selectNewSite = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/codeReader").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                codeReader = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/manual").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                manual = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_cancel = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("type").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                typeTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                noteTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_delete = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("responsibility").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                responsibilityTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("site").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                siteTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("readerCode").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                readerCodeTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("previousInspection").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                previousInspectionTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("inspectionInterval").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                inspectionIntervalTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("locationDescriptionStore").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                locationTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("deleteEquipment").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                removeEquipmentButton.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("setInspectionInterval").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_setInspectionInterval = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("daily").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_daily = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("weekly").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_weekly = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("monthly").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_monthly = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("yearly").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_yearly = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("sellConfirmationQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_sellConfirmationQuestion = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The same "note" key read above for the note title is read again here, this time into the
        // title of the license notice.
        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Object object = snapshot.getValue();
                translation_note = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("files").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                filesTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("provideEquipmentLocationNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_provideEquipmentLocationNotification = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("provideEquipmentSellValueNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_provideEquipmentSellValueNotification = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("removeEquipmentFromSaleNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_removeEquipmentFromSaleNotification = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("reportProblemTitle").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                reportProblemButton.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("taskHistory").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                taskHistoryTitleTextView.setText(String.valueOf(object));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/premiumOrStudentSubscriptionRequiredNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_premiumOrStudentSubscriptionRequiredNotification = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/buyPremiumLicense").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_buyPremiumLicense = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/askPremiumPayment").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_askPremiumPayment = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/later").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_later = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/askPremiumPaymentTaskName").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Object object = dataSnapshot.getValue();
                translation_askPremiumPaymentTaskName = String.valueOf(object);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Opens the generic text editor on the "note" child of this equipment. Any saved edit reaches
     * this screen through the live equipment listener.
     */
    public void editNote(View v) {
        Intent rr = new Intent(this, GenericEditText.class);
        rr.putExtra("targetRef", (FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).child("note").toString()));
        startActivity(rr);
    }

    public void changeResponsibility(View v) { changeEquipmentResponsibility(); }

    /**
     * Passes the group key (the equipment URL's grandparent) and the full equipment URL.
     * ChangeResponsibility works from this pair.
     */
    public void changeEquipmentResponsibility() {
        Intent intent = new Intent(this, ChangeResponsibility.class);

        intent.putExtra("groupKey", mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).getParent().getParent().getKey().toString());
        intent.putExtra("editItemRef", FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).toString());

        startActivity(intent);
    }

    /**
     * Needs premium access and a loaded equipment. Without a responsible person, the user is first
     * sent to choose one instead of opening the task form. A task always goes out with a
     * responsibility key.
     */
    public void reportProblem(View v) {
        if (premiumAccessAllowed) {
            if (equipment.responsibility == null) {
                changeEquipmentResponsibility();
            } else {
                Intent intent = new Intent(this, TaskCreate.class);

                intent.putExtra("groupKey", mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).getParent().getParent().getKey().toString());
                // The snapshot's own ref is the equipment node, so this is the same location as
                // equipmentRef.
                intent.putExtra("targetRef", equipmentDataSnapshot.getRef().toString());
                intent.putExtra("responsibilityKey", equipment.responsibility);

                startActivity(intent);
            }
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    String translation_deleteQuestion;
    String translation_confirm;
    String translation_yes;
    String selectNewSite;
    String codeReader;
    String manual;
    /**
     * The dialog offers scan, manual choice, or cancel. Cancel is item 2 and matches neither
     * branch, so the dialog just closes.
     */
    public void setSite(View v) {
        if (premiumAccessAllowed) {
            CharSequence[] options = new CharSequence[] {codeReader, manual, translation_cancel};

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(selectNewSite);
            builder.setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        // Scan site
                        Intent intent = new Intent(EquipmentDetails.this, CodeReaderMain.class);
                        // CodeReaderMain receives the equipment URL and the action name
                        // "updateItemSite". The new site comes back through the live listener.
                        intent.putExtra("actionType", "updateItemSite");
                        intent.putExtra("targetRef", equipmentRef);
                        startActivity(intent);
                    } else if (which == 1) {
                        // Enter site - open in list view
                        Intent intent = new Intent(EquipmentDetails.this, EquipmentChangeSite.class);

                        // Same group key and URL pair as changeEquipmentResponsibility uses, here
                        // sent to the site list screen.
                        intent.putExtra("groupKey", mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).getParent().getParent().getKey().toString());
                        intent.putExtra("editItemRef", FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).toString());

                        startActivity(intent);
                    }
                }
            });
            builder.show();
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * After confirmation, the entry under <group>/equipmentData/<key> is removed first, then the
     * equipment node itself. Removing the node triggers the live listener with a missing snapshot,
     * which finishes this activity. A null neutral listener just closes the dialog.
     */
    public void removeEquipment(View v) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(translation_deleteQuestion)
                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Remove the equipment data and the equipment item itself
                        equipmentDataSnapshot.getRef().getParent().getParent().child("equipmentData").child(equipmentDataSnapshot.getKey()).removeValue();
                        mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).removeValue();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(translation_cancel, null)
                .show();
    }

    /**
     * Opens the code reader in "assign" mode for this equipment. A stored reader code then shows
     * as "OK" through the listener.
     */
    public void setReaderCode(View v) {
        if (premiumAccessAllowed) {
            Intent intent = new Intent(this, CodeReaderMain.class);
            intent.putExtra("actionType", "assign");
            intent.putExtra("targetType", "equipment");
            intent.putExtra("targetRef", equipmentRef);
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * Passes the equipment URL unchanged; the inspections screen resolves it itself.
     */
    public void showPreviousInspections(View v) {
        if (premiumAccessAllowed) {
            Intent intent = new Intent(this, EquipmentInspections.class);
            intent.putExtra("equipmentRef", equipmentRef);
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    public void showTaskHistory(View v) {
        if (premiumAccessAllowed) {
            Intent intent = new Intent(this, GenericTaskArchiveActivity.class);
            // The task archive lives in <group>/equipmentData/<equipmentKey>/taskArchive, beside
            // the equipment node and not under it.
            intent.putExtra("targetTaskArchiveRef", equipmentDataSnapshot.getRef().getParent().getParent().child("equipmentData").child(equipmentDataSnapshot.getKey()).child("taskArchive").toString());
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    /**
     * Offers four fixed intervals and a cancel entry. The chosen item index maps to a length in
     * milliseconds.
     */
    public void setInspectionInterval(View v) {
        CharSequence[] options = new CharSequence[] {translation_daily, translation_weekly, translation_monthly, translation_yearly, translation_cancel};

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(translation_setInspectionInterval);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch(which) {
                    // 86400000 is 24 h × 3,600,000 ms, one day. 604800000 is seven days,
                    // 2678400000 is 31 days for "monthly", and 31536000000 is 365 days for
                    // "yearly". Index 4 (cancel) hits default and writes nothing.
                    case 0: updateInspectionInterval(86400000L); break;
                    case 1: updateInspectionInterval(604800000L); break;
                    case 2: updateInspectionInterval(2678400000L); break;
                    case 3: updateInspectionInterval(31536000000L); break;
                    default: break;
                }
            }
        });
        builder.show();
    }

    /**
     * Writes the new interval and, when a previous inspection exists, a nextInspection of
     * previousInspection + millis. Example: previous 1,700,000,000,000 with weekly 604,800,000
     * stores 1,700,604,800,000. updateChildren writes only these two keys and leaves the rest of
     * the equipment node as it is.
     */
    public void updateInspectionInterval(Long millis) {
        Map<String, Object> map = new HashMap<>();

        // Without a previous inspection there is no base time, so only the interval is stored and
        // nextInspection is left untouched.
        if (equipment.previousInspection != null) {
            map.put("nextInspection", equipment.previousInspection + millis);
        }

        map.put("inspectionInterval", millis);

        // Nothing is written before the first listener update has supplied a snapshot.
        if (equipmentDataSnapshot != null)
            equipmentDataSnapshot.getRef().updateChildren(map);
    }

    /**
     * Sends the equipment node URL as "equipmentRef" to the recent-locations screen. A chosen
     * place name shows up here through the listener.
     */
    public void changeLocation(View v) {
        Intent intent = new Intent(this, EquipmentRecentLocationsActivity.class);
        intent.putExtra("equipmentRef", equipmentDataSnapshot.getRef().toString());
        startActivity(intent);
    }

    /**
     * The files screen gets both the equipment key and its full URL.
     */
    public void itemFiles(View v) {
        if (premiumAccessAllowed) {
            Intent intent = new Intent(this, RBFilesActivity.class);
            intent.putExtra("itemID", equipmentDataSnapshot.getKey());
            intent.putExtra("itemRef", equipmentDataSnapshot.getRef().toString());
            startActivity(intent);
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    // Checks if user has premium access (through the institute or a personal subscription)
    public void checkLicenseForPremiumOperations() {
        // An institute-linked user gets access when that institute exists under
        // terminology/institutes. The personal subscription test is repeated inside the callback,
        // so an active subscription still grants access when the institute is not listed. Both
        // tests compare against lastSeenTime. Example: end time 2,000 and lastSeenTime 1,500 give
        // access.
        if (user.institute != null) { // User is linked to an institution. Check if the institution is listed.

            mDatabase.child("terminology/institutes").child(user.institute).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.exists() || (user.premiumSubscriptionEndTime != null && user.lastSeenTime < user.premiumSubscriptionEndTime)) {
                        // Institute is listed, or the user's premium subscription is active
                        premiumAccessAllowed = true;
                    } else {
                        premiumAccessAllowed = false;
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } else {
            // There is no else here. Without an institute and without an active subscription, the
            // flag stays at its initial false.
            if (user.premiumSubscriptionEndTime != null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
                // User is not linked to an institute, but has personal premium subscription
                premiumAccessAllowed = true;
            }
        }
    }

    /**
     * Shared notice for every premium-gated action. Title and message use whatever translations
     * have loaded so far, with English defaults before that.
     */
    public void showPremiumLicenseNeededNotification() {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);

        builder.setTitle(translation_note)
                .setMessage(translation_premiumOrStudentSubscriptionRequiredNotification)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Reads the signed-in user's own public profile and applies the same naming rules as
     * enrichResponsibility. If the profile node is missing, userDisplayName stays "-".
     */
    public void buildUserDisplayName() {
        mDatabase.child("publicUserProfileContent").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);

                    if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                        if (publicUserProfile.getVacancyID() != null) {
                            userDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                        } else {
                            userDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                        }
                    } else {
                        userDisplayName = publicUserProfile.getName();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
}
