/*
 * Shows one vehicle from the URL in "ref". While the screen is visible, two listeners attached in
 * onStart and removed in onStop keep its ID, reader-code state, responsible member and latest
 * mileage live. The user record, read once in onCreate, supplies the locale and decides premium
 * access: an institute listed in terminology/institutes or a subscription end time after
 * lastSeenTime. The reader code, open tasks, task history and problem reports are gated by that
 * flag, while other screens simply receive the vehicle URL. A vehicle that disappears closes the
 * screen.
 */
package net.valmerix.rb.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.codereader.CodeReaderMain;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.ChangeResponsibility;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.task.TaskCreate;
import net.valmerix.rb.task.TaskMain;

/**
 * One vehicle, given by its URL under groupData/<group>/vehicles: its ID, reader code,
 * responsibility and latest mileage, and the screens for its tasks, compartments, mileage and
 * maintenance.
 */
public class VehicleDetails extends BaseActivity {

    private DatabaseReference mDatabase;
    private DatabaseReference vehicleRef;
    /**
     * Selects reports whose vehicleKey equals this vehicle's key and keeps only the last one in
     * the query's ordering; Firebase sorts equal vehicleKey values by report key.
     */
    private Query latestMileageQuery;
    private ValueEventListener vehicleListener, mileageListener;
    private Vehicle vehicle;
    private User user;
    /**
     * Starts false and stays false until the user read (and, with an institute, its lookup)
     * returns. Gated taps before that show the license notice.
     */
    private boolean premiumAccessAllowed = false;

    private TextView vehicleIDValueTextView, readerCodeValueTextView, responsibilityValueTextView, mileageValueTextView;
    private String translation_note = "Note";
    private String translation_premiumOrStudentSubscriptionRequiredNotification = "Premium or Student license required";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);

        mDatabase = getDatabase().getReference();
        // The vehicle URL has the form groupData/<group>/vehicles/<key>, so two getParent() steps
        // reach the group. That path is used for the mileage query and for every groupKey extra.
        vehicleRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra("ref"));
        // Mileage reports sit beside the vehicles, at groupData/<group>/mileageReports.
        latestMileageQuery = vehicleRef.getParent().getParent().child("mileageReports")
                .orderByChild("vehicleKey").equalTo(vehicleRef.getKey()).limitToLast(1);

        vehicleIDValueTextView = findViewById(R.id.vehicleIDValueTextView);
        readerCodeValueTextView = findViewById(R.id.readerCodeValueTextView);
        responsibilityValueTextView = findViewById(R.id.responsibilityValueTextView);
        mileageValueTextView = findViewById(R.id.mileageValueTextView);

        findViewById(R.id.vehicleIDView).setOnClickListener(view -> {
            Intent intent = new Intent(this, GenericEditText.class);
            intent.putExtra("targetRef", vehicleRef.child("vehicleID").toString());
            startActivity(intent);
        });
        findViewById(R.id.responsibilityView).setOnClickListener(view -> changeResponsibility());
        // Taking control writes the signed-in user's uid as the responsible member directly, with
        // no picker.
        findViewById(R.id.takeControlOfVehicleButton).setOnClickListener(view ->
                vehicleRef.child("responsibility").setValue(getUid()));
        // Assigning a reader code needs premium access, and the code reader receives the vehicle
        // URL as its target.
        findViewById(R.id.readerCodeView).setOnClickListener(view -> {
            if (premiumAccessAllowed) {
                Intent intent = new Intent(this, CodeReaderMain.class);
                intent.putExtra("actionType", "assign");
                intent.putExtra("targetType", "vehicle");
                intent.putExtra("targetRef", vehicleRef.toString());
                startActivity(intent);
            } else {
                showPremiumLicenseNeededNotification();
            }
        });
        findViewById(R.id.reportProblemButton).setOnClickListener(view -> reportProblem());
        findViewById(R.id.openTasksButton).setOnClickListener(view -> {
            if (premiumAccessAllowed) {
                Intent intent = new Intent(this, TaskMain.class);
                intent.putExtra("mTaskTargetRef", vehicleRef.toString());
                startActivity(intent);
            } else {
                showPremiumLicenseNeededNotification();
            }
        });
        findViewById(R.id.taskHistoryButton).setOnClickListener(view -> {
            if (premiumAccessAllowed) {
                openWithVehicle(VehicleTaskArchive.class);
            } else {
                showPremiumLicenseNeededNotification();
            }
        });
        // The compartments screen opens without a license check and gets the vehicle URL as
        // "containedInVehicleRef".
        findViewById(R.id.compartmentsButton).setOnClickListener(view -> {
            Intent intent = new Intent(this, VehicleSites.class);
            intent.putExtra("containedInVehicleRef", vehicleRef.toString());
            startActivity(intent);
        });
        findViewById(R.id.mileageView).setOnClickListener(view -> openWithVehicle(VehicleMileageList.class));
        findViewById(R.id.maintananceManagementButton).setOnClickListener(view -> openWithVehicle(VehicleMaintenanceManagement.class));

        // The license check and the labels both wait for the user record.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                checkLicenseForPremiumOperations();
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        vehicleListener = vehicleRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A vehicle removed elsewhere closes this screen.
                if (!dataSnapshot.exists()) {
                    finish();
                    return;
                }
                vehicle = dataSnapshot.getValue(Vehicle.class);
                vehicleIDValueTextView.setText(vehicle.vehicleID);
                // Only whether a reader code exists is shown, never the code itself.
                readerCodeValueTextView.setText(vehicle.readerCode != null ? "OK" : "-");
                if (vehicle.responsibility == null) {
                    responsibilityValueTextView.setText("-");
                } else {
                    // The responsible member's name is looked up once per vehicle change from
                    // publicUserProfileContent.
                    mDatabase.child("publicUserProfileContent").child(vehicle.responsibility).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            responsibilityValueTextView.setText(VehicleMileageCreate.displayName(snapshot.getValue(PublicUserProfile.class)));
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mileageListener = latestMileageQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reset first so an empty result shows "-"; with limitToLast(1) the loop runs at
                // most once.
                mileageValueTextView.setText("-");
                for (DataSnapshot report : dataSnapshot.getChildren()) {
                    mileageValueTextView.setText(String.valueOf(report.child("newMileage").getValue()));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both listeners are detached so no updates arrive while the screen is stopped; onStart
        // attaches fresh ones.
        vehicleRef.removeEventListener(vehicleListener);
        latestMileageQuery.removeEventListener(mileageListener);
    }

    private void openWithVehicle(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("vehicleRef", vehicleRef.toString());
        startActivity(intent);
    }

    private void changeResponsibility() {
        Intent intent = new Intent(this, ChangeResponsibility.class);
        // The group key sits two levels above the vehicle key.
        intent.putExtra("groupKey", vehicleRef.getParent().getParent().getKey());
        intent.putExtra("editItemRef", vehicleRef.toString());
        startActivity(intent);
    }

    private void reportProblem() {
        // Checks premium access first, then whether a responsible member is set, and only after
        // both opens TaskCreate.
        if (!premiumAccessAllowed) {
            showPremiumLicenseNeededNotification();
        } else if (vehicle.responsibility == null) {
            // A problem task is addressed to the responsible member, so one is picked first.
            changeResponsibility();
        } else {
            Intent intent = new Intent(this, TaskCreate.class);
            intent.putExtra("groupKey", vehicleRef.getParent().getParent().getKey());
            intent.putExtra("targetRef", vehicleRef.toString());
            // The task is created for the vehicle's current responsible member.
            intent.putExtra("responsibilityKey", vehicle.responsibility);
            startActivity(intent);
        }
    }

    /** Premium access through a listed institute or a personal subscription running at lastSeenTime. */
    private void checkLicenseForPremiumOperations() {
        // A subscription counts only if an end time exists and lastSeenTime is before it, e.g.
        // lastSeenTime 100 with end 200 gives true, and end 100 gives false.
        boolean subscribed = user.premiumSubscriptionEndTime != null && user.lastSeenTime < user.premiumSubscriptionEndTime;
        // Without an institute, the subscription alone decides, and the flag is set at once.
        if (user.institute == null) {
            premiumAccessAllowed = subscribed;
            return;
        }
        mDatabase.child("terminology/institutes").child(user.institute).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // An existing institute entry grants access whatever the subscription state.
                premiumAccessAllowed = snapshot.exists() || subscribed;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Uses the localized title and message once translateView has stored them, otherwise the
     * fallbacks.
     */
    private void showPremiumLicenseNeededNotification() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_note)
                .setMessage(translation_premiumOrStudentSubscriptionRequiredNotification)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Same as the inherited translate, bound to the user's locale and the view's setText.
     */
    private void translate(String key, TextView view) {
        translate(key, user.locale, view::setText);
    }

    private void translateView() {
        translate("vehicleID", findViewById(R.id.vehicleIDTitleTextView));
        translate("readerCode", findViewById(R.id.readerCodeTitleTextView));
        translate("responsibility", findViewById(R.id.responsibilityTitleTextView));
        translate("mileage", findViewById(R.id.mileageTitleTextView));
        translate("compartments", findViewById(R.id.compartmentsButton));
        translate("maintenanceManagement", findViewById(R.id.maintananceManagementButton));
        translate("openTasks", findViewById(R.id.openTasksButton));
        translate("reportProblemTitle", findViewById(R.id.reportProblemButton));
        translate("takeControlOfVehicle", findViewById(R.id.takeControlOfVehicleButton));
        translate("taskHistory", findViewById(R.id.taskHistoryButton));

        // The dialog texts are stored in fields instead of views, for use when the notice is
        // shown.
        translate("note", user.locale, text -> translation_note = text);
        translate("premiumOrStudentSubscriptionRequiredNotification", user.locale, text -> translation_premiumOrStudentSubscriptionRequiredNotification = text);
    }
}
