/*
 * Creates an equipment record in a group. The user picks a type in the EquipmentType screen, which
 * opens immediately and reopens when saving without a type. Saving pushes a new child under the
 * group's equipment holding the type key and the siteKey extra, shows a toast on success or
 * failure, and closes. The user's locale, loaded once, drives the button label, the toast texts
 * and the chosen type's display name.
 */
package net.valmerix.rb.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class EquipmentCreate extends BaseActivity {

    /**
     * Lets onActivityResult recognize the result coming back from the type picker.
     */
    static final int PICK_EQUIPMENT_TYPE = 1;  // The request code

    private DatabaseReference mDatabase;

    private Button selectEquipmentTypeButton;
    private TextView equipmentTypeText;

    private User user;

    private String groupKey, equipmentTypeKey, siteKey;
    /**
     * Fallback toast texts, replaced by localized ones once translateView's lookups return.
     */
    private String translation_doneNotification = "Done!";
    private String translation_error = "Error!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_equipment_create);

        // The picker opens before the extras and views are set up; its answer arrives later
        // through onActivityResult.
        selectEquipmentType();

        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            groupKey = extras.getString("groupKey");
            equipmentTypeKey = extras.getString("equipmentTypeKey");
            siteKey = extras.getString("siteKey");
        }

        FloatingActionButton saveFAB = findViewById(R.id.saveFAB);
        saveFAB.setOnClickListener(view -> {
            // With no type yet, neither passed in nor picked, saving reopens the picker instead of
            // writing.
            if(equipmentTypeKey == null) {
                selectEquipmentType();
            } else {
                Map<String, Object> putVehicle = new HashMap<String, Object>();
                putVehicle.put("type", equipmentTypeKey);
                putVehicle.put("site", siteKey);

                // push() generates a unique key on the client, and setValue then writes the map
                // under that key.
                String key = mDatabase.child("groupData").child(groupKey).child("equipment").push().getKey();
                mDatabase.child("groupData").child(groupKey).child("equipment").child(key).setValue(putVehicle)
                        .addOnSuccessListener(aVoid -> Toast.makeText(getApplicationContext(), translation_doneNotification, Toast.LENGTH_SHORT).show())
                        .addOnFailureListener(e -> Toast.makeText(getApplicationContext(), translation_error, Toast.LENGTH_SHORT).show());

                // The toasts use the application context, which stays valid after this activity
                // closes, so they can still show once the write completes.
                finish();
            }
        });

        equipmentTypeText = findViewById(R.id.equipmentTypeText);
        selectEquipmentTypeButton = findViewById(R.id.selectEquipmentTypeButton);

        mDatabase.child("users").child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Stored so onActivityResult can look up the picked type's name in this
                        // locale.
                        user = dataSnapshot.getValue(User.class);

                        translateView();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    public void selectEquipmentTypeButtonClick(View view) {
        selectEquipmentType();
    }

    public void selectEquipmentType() {
        Intent intent = new Intent(this, EquipmentType.class);
        startActivityForResult(intent, PICK_EQUIPMENT_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_EQUIPMENT_TYPE) {
            if(resultCode == RESULT_OK) {
                // The picker's extra replaces any equipmentTypeKey from the launching intent, and
                // that key is what gets saved.
                equipmentTypeKey = data.getStringExtra("equipmentTypeKey");

                if(equipmentTypeKey != null && user != null) {

                    // user is set only when the user record loads; a result that arrives before
                    // that does not look up the type name.
                    mDatabase.child("vocabulary").child(equipmentTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Only the display label changes here.
                            equipmentTypeText.setText(String.valueOf(dataSnapshot.getValue()));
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
     * Three independent one-shot reads keyed by the user's locale; each updates its target
     * whenever it arrives, in any order, and a cancelled read keeps the default.
     */
    private void translateView() {
        mDatabase.child("localization").child("selectType").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                selectEquipmentTypeButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("doneNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Later toasts use this text; a save made before it arrives shows the default
                // instead.
                translation_doneNotification = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("error").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_error = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
