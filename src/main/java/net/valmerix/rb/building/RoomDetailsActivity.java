/*
 * Shows a room's name live from the database and offers renaming it, opening its safety items and
 * deleting it. The room's location arrives as a full database URL in the "roomRef" extra and is
 * resolved with getReferenceFromUrl for each call. Each resume attaches the room listener and
 * reads the user once, and the user's locale then drives five one-shot reads of localized labels
 * in translateView. roomSnapshot, filled by the listener, gates showRoomSafetyItems, and a
 * vanished room node closes the screen, which is also how a confirmed delete ends it.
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

public class RoomDetailsActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private User user;

    /**
     * Full database URL of the room node from the launching intent; null when the intent carries
     * no extras.
     */
    private String roomRef;
    /**
     * Last existing snapshot of the room, written only by roomListener and used to build the
     * safety item URLs.
     */
    private DataSnapshot roomSnapshot;
    /**
     * Held so onStop and the next attach can detach exactly this listener.
     */
    private ValueEventListener roomListener;

    private TextView roomNameTitleTextView;
    private TextView roomNameValueTextView;
    private Button roomSafetyItemsButton;
    private Button removeRoomButton;

    /**
     * English fallbacks for the delete dialog, replaced once the localized values load for the
     * user's locale.
     */
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_deleteRoom = "Delete room";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_details);

        // Database root, used for the user record, the localization reads and the delete call.
        mDatabase = BaseActivity.getDatabase().getReference();

        roomNameTitleTextView = (TextView) this.findViewById(R.id.roomNameTitleTextView);
        roomNameValueTextView = (TextView) this.findViewById(R.id.roomNameValueTextView);
        roomSafetyItemsButton = (Button) this.findViewById(R.id.roomSafetyItemsButton);
        removeRoomButton = (Button) this.findViewById(R.id.removeRoomButton);

        // get extras from intent with room reference
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            roomRef = extras.getString("roomRef");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Attached on every resume, replacing any previous listener, and removed in onStop.
        attachRoomListener();

        // translateView reads user.locale, so it must run after this read completes and is
        // therefore started from its callback.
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

    public void attachRoomListener() {
        // remove the previous listener before attaching a new one
        if (roomListener != null) {
            FirebaseDatabase.getInstance().getReferenceFromUrl(roomRef).removeEventListener(roomListener);
        }
        // create room value event listener
        roomListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The first callback carries the room's current value; later ones follow each
                // change, including changes under its children such as the name.
                if (dataSnapshot.exists()) {
                    roomSnapshot = dataSnapshot;
                    // Only a non-null name replaces the shown text, so a room without a name keeps
                    // the previous value.
                    if (roomSnapshot.child("name").getValue() != null)
                        roomNameValueTextView.setText(String.valueOf(roomSnapshot.child("name").getValue()));
                } else {
                    // room no longer exists, close the view
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // roomRef has to be a full database URL for this lookup to resolve to the room node.
        FirebaseDatabase.getInstance().getReferenceFromUrl(roomRef).addValueEventListener(roomListener);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // remove value event listener
        if (roomListener != null && roomRef != null) {
            // Detaching while stopped halts callbacks, including the finish on deletion, until
            // onResume attaches a new listener.
            FirebaseDatabase.getInstance().getReferenceFromUrl(roomRef).removeEventListener(roomListener);
        }
    }

    /**
     * Fires five one-shot reads under localization for the user's locale; each callback
     * independently sets one label or dialog string, in whatever order they return.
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

        // One read serves both the delete button text and the confirmation dialog title.
        mDatabase.child("localization/deleteRoom").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                removeRoomButton.setText(String.valueOf(dataSnapshot.getValue()));
                translation_deleteRoom = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/roomSafety").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                roomSafetyItemsButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Shares localization/name with BuildingDetailsActivity for the title shown above the room
        // name.
        mDatabase.child("localization").child("name").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                roomNameTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Opens the generic editor on the room's name child; the saved value comes back through
     * roomListener.
     */
    public void editRoomName(View view) {
        // edit room name
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", FirebaseDatabase.getInstance().getReferenceFromUrl(roomRef).child("name").toString());
        startActivity(intent);
    }

    public void showRoomSafetyItems(View view) {
        // show safety component list
        if (roomSnapshot != null && roomSnapshot.exists()) {
            // Only reached once a room snapshot exists, so both URLs passed below come from the
            // live room node.
            Intent intent = new Intent(this, RoomSafetyItemsActivity.class);
            // The room URL and the URL of its safetyComponents child are passed as two separate
            // string extras.
            intent.putExtra("roomRef", roomSnapshot.getRef().toString());
            intent.putExtra("roomSafetyItemsRef", roomSnapshot.child("safetyComponents").getRef().toString());
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation first; the negative Delete button removes the room, while the neutral
     * Cancel only closes the dialog.
     */
    public void removeRoom(View view) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_deleteRoom)
                .setNegativeButton(translation_delete, (dialog, which) -> {
                    // After removal roomListener sees a missing node and finishes the activity.
                    mDatabase.getDatabase().getReferenceFromUrl(roomRef).removeValue();
                    dialog.dismiss();
                })
                .setNeutralButton(translation_cancel, null)
                .show();
    }
}
