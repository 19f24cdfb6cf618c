/*
 * Edits the notes of one maintenance interval whose URL arrives as "maintenanceRef". The
 * interval's key also selects its localized title in terminology/maintenanceInterval. Notes are
 * read once to fill the field and written back on save, and task selection goes to
 * VehicleMaintenanceTaskSelection with the same URL.
 */
package net.valmerix.rb.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * One maintenance interval of a vehicle (extra "maintenanceRef"): its notes, saved here, and its
 * tasks, chosen in VehicleMaintenanceTaskSelection.
 */
public class VehicleMaintenanceEdit extends BaseActivity {

    private DatabaseReference mDatabase;
    private DatabaseReference maintenanceRef;
    private User user;

    private TextView interval;
    private EditText intervalNotes;
    private Button selectTasks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_maintenance_edit);

        mDatabase = getDatabase().getReference();
        maintenanceRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra("maintenanceRef"));
        interval = findViewById(R.id.interval);
        intervalNotes = findViewById(R.id.intervalNotes);
        selectTasks = findViewById(R.id.selectTasks);

        selectTasks.setOnClickListener(view -> {
            Intent intent = new Intent(this, VehicleMaintenanceTaskSelection.class);
            // The task selection screen works on the same interval node.
            intent.putExtra("maintenanceRef", maintenanceRef.toString());
            startActivity(intent);
        });

        findViewById(R.id.saveFAB).setOnClickListener(view -> {
            String notes = intervalNotes.getText().toString();
            // Empty text removes the notes child instead of storing an empty string.
            maintenanceRef.child("notes").setValue(TextUtils.isEmpty(notes) ? null : notes);
            // The screen closes without waiting for the write.
            finish();
        });

        // A single read fills the field; a missing notes child yields null, which leaves the field
        // empty.
        maintenanceRef.child("notes").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                intervalNotes.setText(dataSnapshot.getValue(String.class));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The user record is needed only for its locale, which the title and hint lookups require.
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

    private void translateView() {
        // The interval's key doubles as its terminology key, so the title is the entry at
        // terminology/maintenanceInterval/<key>/<locale>.
        mDatabase.child("terminology/maintenanceInterval").child(maintenanceRef.getKey()).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                interval.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // The notes field takes the translated "note" text as its hint, and the task button takes
        // "selectTasks" as its label.
        translate("note", user.locale, intervalNotes::setHint);
        translate("selectTasks", user.locale, selectTasks::setText);
    }
}
