/*
 * Lists the rooms stored under a Realtime Database location whose full URL is passed in, shows
 * each room with a count of overdue safety checks, and lets the user create a room through a name
 * dialog. onCreate sets up the views and the create button. The list is attached only in onStart,
 * after the current user's record loads, because translateView needs user.locale and
 * roomAlarmCount compares dates with user.lastSeenTime. A row's edit button opens
 * RoomDetailsActivity and its alarm button opens RoomSafetyItemsActivity, each given the room's
 * URL. A newly created room opens RoomSafetyItemsActivity straight away.
 */
package net.valmerix.rb.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class RoomsActivity extends BaseActivity {

    /**
     * Root reference of the database returned by getDatabase(). It is used for the users and
     * localization reads, while room data is reached through roomsRef.
     */
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private TextView noDataMessage;

    /**
     * Full URL of the rooms node, taken from the "roomsRef" extra and resolved with
     * getReferenceFromUrl for both the list query and new-room writes. It stays null when the
     * activity starts without extras.
     */
    private String roomsRef;

    // translations
    private String translation_newRoomNameQuestion = "What is the name of this new room?";
    /**
     * English defaults for the new-room dialog, used until translateView replaces them with
     * localized values. The dialog reads them each time it is built, so one opened before the
     * reads finish shows these defaults.
     */
    private String translation_save = "Save";
    private String translation_cancel = "Cancel";

    /**
     * Current user's record, loaded in onStart. Both translateView and roomAlarmCount dereference
     * it, which is why the adapter is only built after it is set.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooms);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            roomsRef = extras.getString("roomsRef");
        }

        // A reversed layout stacked from the end lists the rooms in reverse key order from the
        // top, so with push keys the most recently created room comes first.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);

        // Initialize RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows rebound by live database updates change in place without a
        // change animation.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(manager);

        noDataMessage = findViewById(R.id.noDataMessage);

        // Initialize Database
        mDatabase = getDatabase().getReference();

        FloatingActionButton newFAB = findViewById(R.id.newFAB);
        // Each tap builds a fresh EditText and dialog. The dialog is not cancelable by tapping
        // outside, so it closes only through its buttons.
        newFAB.setOnClickListener(view -> {
            final EditText nameEditText = new EditText(RoomsActivity.this);
            nameEditText.requestFocus();

            new MaterialAlertDialogBuilder(RoomsActivity.this)
                    .setTitle(translation_newRoomNameQuestion)
                    .setMessage(null)
                    .setCancelable(false)
                    .setView(nameEditText)
                    .setPositiveButton(translation_save, (dialog, id) -> {
                        // An empty name closes the dialog without writing anything, while a name
                        // made only of spaces is still accepted.
                        if (nameEditText.getText().toString().length() > 0) {
                            String name = nameEditText.getText().toString();
                            // push() makes a new unique key on the client, so the key is known
                            // before the write and can be passed straight to the next activity.
                            String roomKey = FirebaseDatabase.getInstance().getReferenceFromUrl(roomsRef).push().getKey();
                            Map<String, Object> roomValues = new HashMap<>();
                            roomValues.put("name", name);
                            // The server replaces this placeholder with its own time when the
                            // write lands, so createdAt does not depend on the device clock.
                            roomValues.put("createdAt", ServerValue.TIMESTAMP);
                            // The write is started but not awaited, and the room activity opens at
                            // once.
                            FirebaseDatabase.getInstance().getReferenceFromUrl(roomsRef).child(roomKey).setValue(roomValues);
                            dialog.dismiss();

                            // opening the created room
                            Intent intent = new Intent(RoomsActivity.this, RoomSafetyItemsActivity.class);
                            // The next screen gets both the room URL and the URL of its
                            // safetyComponents child, the same pair a row's alarm button passes.
                            intent.putExtra("roomRef", FirebaseDatabase.getInstance().getReferenceFromUrl(roomsRef).child(roomKey).toString());
                            intent.putExtra("roomSafetyItemsRef", FirebaseDatabase.getInstance().getReferenceFromUrl(roomsRef).child(roomKey).child("safetyComponents").getRef().toString());
                            startActivity(intent);
                        } else {
                            dialog.dismiss();
                        }
                    })
                    .setNeutralButton(translation_cancel, (dialog, which) -> dialog.cancel())
                    .create()
                    .show();
        });
    }

    /**
     * Builds a FirebaseUI adapter that listens to every direct child of roomsRef and binds each
     * one as a raw DataSnapshot. The identity parser keeps the whole snapshot so roomAlarmCount
     * can walk the nested safetyComponents. Because this activity is the lifecycle owner, the
     * adapter starts and stops listening with the activity.
     */
    @NonNull
    protected RecyclerView.Adapter newAdapter() {
        SnapshotParser<DataSnapshot> parser = snapshot -> snapshot;
        FirebaseRecyclerOptions<DataSnapshot> options = new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                .setQuery(FirebaseDatabase.getInstance().getReferenceFromUrl(roomsRef), parser)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<DataSnapshot, RoomsViewHolder>(options) {
            @NonNull
            @Override
            public RoomsViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
                return new RoomsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_room, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull final RoomsViewHolder viewHolder,
                                            int position,
                                            @NonNull final DataSnapshot snapshot) {

                // calculate out of date items alert number
                Integer alarmCount = roomAlarmCount(snapshot);
                String roomName = String.valueOf(snapshot.child("name").getValue());
                // set up room list item fields with values from the DataSnapshot
                viewHolder.title.setText(roomName);
                // When a room has no overdue items, the alarm button is removed from the layout,
                // leaving only the edit button.
                if (alarmCount > 0) {
                    viewHolder.alarmButton.setText(String.valueOf(alarmCount));
                    viewHolder.alarmButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.alarmButton.setVisibility(View.GONE);
                }

                // Listeners are set again on each bind because holders are recycled between rooms.
                // Each lambda captures the snapshot of the room currently shown.
                viewHolder.editButton.setOnClickListener(view -> {
                    Intent intent = new Intent(RoomsActivity.this, RoomDetailsActivity.class);
                    intent.putExtra("roomRef", snapshot.getRef().toString());
                    startActivity(intent);
                });
                viewHolder.alarmButton.setOnClickListener(view -> {
                    Intent intent = new Intent(RoomsActivity.this, RoomSafetyItemsActivity.class);
                    intent.putExtra("roomRef", snapshot.getRef().toString());
                    intent.putExtra("roomSafetyItemsRef", snapshot.child("safetyComponents").getRef().toString());
                    startActivity(intent);
                });
            }

            // FirebaseUI calls this after each batch of database changes, including the first
            // load, so the empty message follows additions and deletions.
            @Override
            public void onDataChanged() {
                // If there are no rooms, show the empty message.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

        };
    }

    /**
     * Passes whatever adapter the list currently holds to detachAdapter before installing a new
     * one, since onStart calls this on every start.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mRecycler.getAdapter());
        final RecyclerView.Adapter adapter = newAdapter();

        mRecycler.setAdapter(adapter);
    }

    /**
     * Each start rereads the user record once, so a changed locale or lastSeenTime takes effect
     * when the user returns to this screen.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Get current user data to get user locale
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // If the user record does not exist, no adapter is attached and the list stays
                // empty.
                if (dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);
                    translateView();
                    // A new adapter is built on every start, once the user is known: binding
                    // reads user.lastSeenTime.
                    attachRecyclerViewAdapter();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Holds the three views of one item_room row, looked up once per holder rather than on every
     * bind.
     */
    public static class RoomsViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public Button editButton;
        public Button alarmButton;

        public RoomsViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            editButton = itemView.findViewById(R.id.editButton);
            alarmButton = itemView.findViewById(R.id.alarmButton);
        }

    }

    /**
     * Counts how many checks in one room are overdue or lack the dates needed to judge them; a
     * room with no safetyComponents gives 0. Each component can add up to three: one for
     * inspection, one for backup power when it has a replacement interval, and one for lifecycle
     * when a lifecycleExpirationExists key is present. For example, a component inspected at
     * 1,000,000,000,000 with a 30-day interval (2,592,000,000) is due at 1,002,592,000,000 and
     * counts once if lastSeenTime is later than that.
     */
    private Integer roomAlarmCount(final DataSnapshot room) {
        Integer alarmCount = 0;
        if (room.child("safetyComponents").hasChildren()) {
            for(DataSnapshot attr: room.child("safetyComponents").getChildren()) {
                // A missing inspection date or interval counts as an alarm, so components that are
                // not set up yet are flagged.
                if (attr.child("lastInspection").getValue(Long.class) == null
                        || attr.child("inspectionIntervalDays").getValue(Long.class) == null) {
                    alarmCount += 1;
                } else {
                    Long lastInspection = attr.child("lastInspection").getValue(Long.class);
                    // Days are multiplied by 86,400,000 to get milliseconds, so the interval can
                    // be added directly to lastInspection.
                    Long inspectionIntervalDays = attr.child("inspectionIntervalDays").getValue(Long.class) * 24 * 60 * 60 * 1000;
                    // Overdue is judged against the user's lastSeenTime rather than the device
                    // clock, so this reads the user field loaded in onStart.
                    if (lastInspection + inspectionIntervalDays < user.lastSeenTime) {
                        alarmCount += 1;
                    }
                }

                // Backup power is checked only for components that define a replacement interval.
                // A component with an interval but no recorded replacement counts as overdue.
                if (attr.child("backupPowerReplacementIntervalDays").getValue(Long.class) != null){
                    if (attr.child("lastBackupPowerReplacement").getValue(Long.class) == null) {
                        alarmCount += 1;
                    } else {
                        Long lastBackupPowerReplacement = attr.child("lastBackupPowerReplacement").getValue(Long.class);
                        Long backupPowerReplacementIntervalDays = attr.child("backupPowerReplacementIntervalDays").getValue(Long.class) * 24 * 60 * 60 * 1000;
                        if (lastBackupPowerReplacement + backupPowerReplacementIntervalDays < user.lastSeenTime) {
                            alarmCount += 1;
                        }
                    }
                }

                // Only the presence of the lifecycleExpirationExists key matters, not its value.
                // lifecycleExpiration is an absolute time compared directly with lastSeenTime.
                if (attr.child("lifecycleExpirationExists").exists()) {
                    if (attr.child("lifecycleExpiration").getValue(Long.class) == null) {
                        alarmCount += 1;
                    } else {
                        if (attr.child("lifecycleExpiration").getValue(Long.class) < user.lastSeenTime) {
                            alarmCount += 1;
                        }
                    }
                }
            }
        }
        return alarmCount;
    }

    // translation functions
    private void translateView() {
        // Four one-time reads under localization/<key>/<user.locale>. The empty message text is
        // set at once, while the other three replace the dialog strings that the create button's
        // handler reads when it next builds its dialog.
        mDatabase.child("localization").child("roomsEmptyMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("newRoomNameQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_newRoomNameQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("save").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_save = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
