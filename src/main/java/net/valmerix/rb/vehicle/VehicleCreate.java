/*
 * Collects a vehicle ID, a class key picked in VehicleClass and an optional responsible member
 * picked in SelectGroupMember, then pushes a new Vehicle under groupData/<groupKey>/vehicles. Both
 * pickers return through onActivityResult, which stores the chosen key and looks up its display
 * text. Saving checks the ID first; when no class has been chosen yet, it opens the class picker
 * instead of saving.
 */
package net.valmerix.rb.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.SelectGroupMember;

/**
 * Creates a vehicle of the group with its ID, a class from VehicleClass and an optional
 * responsible member.
 */
public class VehicleCreate extends BaseActivity {

    /**
     * Request codes route each picker's result in onActivityResult.
     */
    static final int PICK_VEHICLE_CLASS = 1;
    static final int PICK_RESPONSIBILITY = 2;

    private DatabaseReference mDatabase;
    private User user;
    /**
     * groupKey comes from the intent. vehicleClassKey and responsibility stay null until their
     * pickers return, and responsibility may still be null when saving.
     */
    private String groupKey, vehicleClassKey, responsibility;

    private EditText vehicleID;
    private TextView vehicleClassText, responsibilityText;
    private Button selectVehicleClassButton, selectResponsibilityButton;
    /**
     * Fallback toast text, replaced once translateView's lookup returns.
     */
    private String translation_doneNotification = "Done!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_create);

        mDatabase = getDatabase().getReference();
        groupKey = getIntent().getStringExtra("groupKey");

        vehicleID = findViewById(R.id.vehicleID);
        vehicleClassText = findViewById(R.id.vehicleClassText);
        responsibilityText = findViewById(R.id.responsibilityText);
        selectVehicleClassButton = findViewById(R.id.selectVehicleClassButton);
        selectResponsibilityButton = findViewById(R.id.selectResponsibilityButton);

        selectVehicleClassButton.setOnClickListener(view -> selectVehicleClass());
        selectResponsibilityButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, SelectGroupMember.class);
            intent.putExtra("groupKey", groupKey);
            startActivityForResult(intent, PICK_RESPONSIBILITY);
        });

        findViewById(R.id.saveFAB).setOnClickListener(view -> {
            // An empty ID marks the field with an error and stops the save.
            if (TextUtils.isEmpty(vehicleID.getText().toString())) {
                vehicleID.setError("!");
            } else if (vehicleClassKey == null) {
                // With no class yet, the save tap opens the class picker, and the user taps save
                // again after choosing.
                selectVehicleClass();
            } else {
                // Written as not archived, which is what the group's vehicle list asks for.
                Vehicle vehicle = new Vehicle(vehicleID.getText().toString(), vehicleClassKey, responsibility, false, null);
                // push() gives the vehicle a new unique key. The write is not awaited before the
                // toast and finish.
                mDatabase.child("groupData").child(groupKey).child("vehicles").push().setValue(vehicle);
                Toast.makeText(getApplicationContext(), translation_doneNotification, Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // The user record is needed only for its locale; labels keep their layout text until this
        // read returns.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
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

    private void selectVehicleClass() {
        startActivityForResult(new Intent(this, VehicleClass.class), PICK_VEHICLE_CLASS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes neither key nor text.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_VEHICLE_CLASS) {
            // The selected key is stored first, so save can proceed even before the display text
            // arrives.
            vehicleClassKey = data.getStringExtra("vehicleClassKey");
            // The class's display text is read from terminology/vehicleClass/<key>/<locale>, which
            // requires user to be loaded.
            mDatabase.child("terminology/vehicleClass").child(vehicleClassKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    vehicleClassText.setText(String.valueOf(dataSnapshot.getValue()));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else if (requestCode == PICK_RESPONSIBILITY) {
            // SelectGroupMember returns the chosen member under "responsibilityKey".
            responsibility = data.getStringExtra("responsibilityKey");
            mDatabase.child("publicUserProfileContent").child(responsibility).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The shown name is built by VehicleMileageCreate.displayName from the
                    // member's public profile.
                    responsibilityText.setText(VehicleMileageCreate.displayName(dataSnapshot.getValue(PublicUserProfile.class)));
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    private void translateView() {
        translate("vehicleID", user.locale, vehicleID::setHint);
        translate("selectVehicleClass", user.locale, selectVehicleClassButton::setText);
        translate("responsibility", user.locale, selectResponsibilityButton::setText);
        // The done message is stored in a field, so a later toast shows the localized text.
        translate("doneNotification", user.locale, text -> translation_doneNotification = text);
    }
}
