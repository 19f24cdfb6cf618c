/*
 * Displays one building's name and keeps it current from a live database listener, and lets the
 * user rename the building, open its rooms or delete it. The launching intent supplies the
 * building's location as a full database URL in the "buildingRef" extra, and each database call on
 * the building turns that string back into a reference. On each resume the building listener is
 * attached and the user's record is read once; when the user arrives, translateView fetches
 * localized labels for the user's locale. The listener fills buildingSnapshot, which
 * showBuildingRooms needs, and closes the screen when the building node disappears, including
 * after removeBuilding deletes it.
 */
package net.valmerix.rb.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;

public class BuildingDetailsActivity extends BaseActivity {

    /**
     * Full database URL of the building node, taken from the intent; it stays null when no extras
     * were passed, and the listener, rename and delete paths all depend on it.
     */
    private String buildingRef;
    /**
     * Latest existing snapshot of the building, written only by the listener; null until the first
     * callback, so showBuildingRooms does nothing before then.
     */
    private DataSnapshot buildingSnapshot;
    /**
     * The single live listener on the building, kept so that onStop and the next attach can detach
     * exactly this instance.
     */
    private ValueEventListener buildingListener;

    private TextView buildingNameTitleTextView;
    private TextView buildingNameValueTextView;
    private Button buildingRoomsButton;
    private Button removeBuildingButton;

    private DatabaseReference mDatabase;
    private User user;

    /**
     * English defaults for the delete dialog, used until translateView overwrites them for the
     * user's locale; a dialog opened before those reads finish shows these.
     */
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_deleteBuilding = "Delete building";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_details);

        // Root reference of the app's database, used for the user record, the localization reads
        // and the delete call.
        mDatabase = BaseActivity.getDatabase().getReference();

        buildingNameTitleTextView = (TextView) this.findViewById(R.id.buildingNameTitleTextView);
        buildingNameValueTextView = (TextView) this.findViewById(R.id.buildingNameValueTextView);
        buildingRoomsButton = (Button) this.findViewById(R.id.buildingRoomsButton);
        removeBuildingButton = (Button) this.findViewById(R.id.removeBuildingButton);

        // get extra from intent with building reference
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            buildingRef = extras.getString("buildingRef");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attached on every resume; attachBuildingListener first removes any earlier listener, and
        // onStop removes the current one.
        attachBuildingListener();

        // The user is read once per resume; translateView needs user.locale, so it is started only
        // from inside this callback.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * A value listener receives the node's current value right after it is added and then again on
     * every change to the node or any of its children.
     */
    public void attachBuildingListener() {
        if (buildingListener != null) {
            FirebaseDatabase.getInstance().getReferenceFromUrl(buildingRef).removeEventListener(buildingListener);
        }
        // create building value event listener
        buildingListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node means the building was deleted, by this screen's dialog or by any
                // other writer, so the view closes instead of showing stale data.
                if (dataSnapshot.exists()) {
                    buildingSnapshot = dataSnapshot;
                    // A building without a name child keeps whatever text the value view already
                    // shows.
                    if (buildingSnapshot.child("name").getValue() != null)
                        buildingNameValueTextView.setText(String.valueOf(buildingSnapshot.child("name").getValue()));
                } else {
                    // building no longer exists, close the view
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // buildingRef must be a full database URL for getReferenceFromUrl to resolve it to the
        // building node.
        FirebaseDatabase.getInstance().getReferenceFromUrl(buildingRef).addValueEventListener(buildingListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // remove value event listener
        if (buildingListener != null) {
            // Detaching while stopped means no name updates or finish calls arrive while the
            // screen is hidden; onResume attaches a fresh listener.
            FirebaseDatabase.getInstance().getReferenceFromUrl(buildingRef).removeEventListener(buildingListener);
        }
    }

    /**
     * Starts five independent one-shot reads of localization/<key>/<locale>; they can complete in
     * any order, and each callback only updates its own label or dialog string.
     */
    private void translateView() {
        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/deleteBuilding").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The delete button and the dialog title share one localized text, so a single
                // read sets both.
                removeBuildingButton.setText(String.valueOf(dataSnapshot.getValue()));
                translation_deleteBuilding = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // The title above the name comes from localization/name/<locale>, the same entry
        // RoomDetailsActivity uses for its title.
        mDatabase.child("localization").child("name").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                buildingNameTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/rooms").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                buildingRoomsButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Hands the editor the URL of the building's name child as "targetRef"; the saved name then
     * reaches this screen through the building listener, which fires on child changes.
     */
    public void editBuildingName(View view) {
        // edit building name
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", FirebaseDatabase.getInstance().getReferenceFromUrl(buildingRef).child("name").toString());
        startActivity(intent);
    }

    public void showBuildingRooms(View view) {
        // show building rooms
        if (buildingSnapshot != null && buildingSnapshot.exists()) {
            // Reached only after the listener has delivered an existing building, since the rooms
            // path is taken from that snapshot; an earlier tap does nothing.
            Intent intent = new Intent(this, RoomsActivity.class);
            // DatabaseReference.toString gives the full URL of the rooms child, which
            // RoomsActivity receives as "roomsRef".
            intent.putExtra("roomsRef", buildingSnapshot.child("rooms").getRef().toString());
            startActivity(intent);
        }
    }

    /**
     * Deletion asks for confirmation first; Delete sits on the negative button, while the neutral
     * Cancel button only closes the dialog.
     */
    public void removeBuilding(View view) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_deleteBuilding)
                .setNegativeButton(translation_delete, (dialog, which) -> {
                    // Removing the node makes the building listener see a missing snapshot, which
                    // then finishes this activity.
                    mDatabase.getDatabase().getReferenceFromUrl(buildingRef).removeValue();
                    dialog.dismiss();
                })
                .setNeutralButton(translation_cancel, null)
                .show();
    }
}
