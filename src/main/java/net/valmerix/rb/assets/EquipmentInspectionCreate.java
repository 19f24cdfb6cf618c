/*
 * Records one inspection of a piece of equipment whose database URL arrives in the "equipmentRef"
 * extra. onCreate starts two independent reads: the user, for locale and lastSeenTime, and the
 * equipment item. The save button acts only after both have returned and the note is non-empty.
 * Saving pushes an inspection entry into the equipmentData branch two levels above the item, then
 * updates the item's previousInspection and nextInspection and closes the screen.
 */
package net.valmerix.rb.assets;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Equipment;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class EquipmentInspectionCreate extends BaseActivity {

    private DatabaseReference mDatabase;
    private User user;
    /**
     * Set only when the item exists; its reference locates both the item and its equipmentData
     * node.
     */
    private DataSnapshot equipmentDataSnapshot;
    private Equipment equipment;
    private EditText noteValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_inspection_create);

        noteValue = findViewById(R.id.noteValue);

        // Initialize Database
        mDatabase = getDatabase().getReference();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Add user details
                user = dataSnapshot.getValue(User.class);

                // Translate view
                translateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        FloatingActionButton fabOpenBarcodeScanner = findViewById(R.id.saveFAB);
        fabOpenBarcodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a non-empty note, the loaded equipment and the loaded user; a tap
                // before both reads return does nothing.
                if(validateInput()) {
                    if(equipmentDataSnapshot != null && user != null) {
                        ServerValue serverValue = new ServerValue();
                        Map<Object, Object> inspection =new HashMap<>();

                        // ServerValue.TIMESTAMP is replaced by the server's time when the entry is
                        // written.
                        inspection.put("inspectionTime", ServerValue.TIMESTAMP);
                        inspection.put("user","-");
                        inspection.put("memberID", getUid());
                        inspection.put("note",noteValue.getText().toString());

                        // From the item reference, two getParent calls reach the branch that holds
                        // equipmentData; push adds a child with a new unique key, so earlier
                        // inspections are kept.
                        equipmentDataSnapshot.getRef().getParent().getParent().child("equipmentData")
                                .child(equipmentDataSnapshot.getKey()).child("inspection").push().setValue(inspection);

                        Map<String, Object> previousInspection =new HashMap<>();
                        previousInspection.put("previousInspection", ServerValue.TIMESTAMP);

                        // The next date counts from this inspection; the server's time is not
                        // known here, so the user's lastSeenTime stands for it. User must have
                        // loaded by now.
                        if (equipment.inspectionInterval != null) {
                            // For example, lastSeenTime 1,000,000 and interval 500 give 1,000,500.
                            previousInspection.put("nextInspection", user.lastSeenTime + equipment.inspectionInterval);
                        } else {
                            // An item without an interval gets 0, which also falls inside the
                            // startAt(0.0) ranges that EquipmentGroup's inspection filters use.
                            previousInspection.put("nextInspection", 0L);
                        }

                        equipmentDataSnapshot.getRef().updateChildren(previousInspection);
                        // The screen closes without waiting for either write to complete.
                        finish();
                    }
                }
            }
        });



        // Receive input data
        Bundle extras = getIntent().getExtras();
        // Without extras no item is read, so saving never proceeds.
        if (extras != null) {
            String equipmentRef = extras.getString("equipmentRef");
            FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // If the item is missing, both fields stay null and saving does nothing.
                    if (dataSnapshot.exists()) {
                        equipment = dataSnapshot.getValue(Equipment.class);
                        equipmentDataSnapshot = dataSnapshot;
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }
    }

    /**
     * Marks an empty note field with "!" and clears the mark once it has text.
     */
    private boolean validateInput() {
        boolean validated = false;

        if (TextUtils.isEmpty(noteValue.getText().toString())) {
            noteValue.setError("!");
        } else {
            noteValue.setError(null);
            validated = true;
        }

        return validated;
    }

    /**
     * Needs user.locale, so it is called only from the user read.
     */
    private void translateView() {
        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noteValue.setHint(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
}
