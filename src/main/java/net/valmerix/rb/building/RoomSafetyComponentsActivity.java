/*
 * Lists the safety component templates stored under terminology/roomSafetyComponent and adds the
 * tapped one to a room as a new safetyComponents entry, then closes. Loading runs as a chain:
 * onStart reads the user, translateView fetches localized strings for the user's locale, the days
 * label then attaches the room listener, and each room change builds a fresh FirebaseUI adapter.
 * The adapter reads user.locale when binding and roomSnapshot when an item is tapped, and this
 * chain sets both before any adapter exists. A deleted room closes the screen, and onStop detaches
 * the room listener.
 */
package net.valmerix.rb.building;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class RoomSafetyComponentsActivity extends BaseActivity {

    /**
     * Database root; the template query and all localization reads start from it.
     */
    private DatabaseReference mDatabase;
    private User user;

    /**
     * Full database URL of the target room from the "roomRef" extra; null when the intent has no
     * extras.
     */
    private String roomRef;
    /**
     * Latest existing room snapshot; its reference is where a tapped template is written.
     */
    private DataSnapshot roomSnapshot;
    /**
     * Kept so onStop can detach it from the room node.
     */
    private ValueEventListener roomListener;

    private RecyclerView mRecycler;
    private TextView noDataMessage;

    /**
     * English defaults used in row text until translateView replaces them; rows bound before those
     * reads finish show these.
     */
    private String translation_inspection = "Inspection";
    private String translation_backupPowerReplacement = "Backup power replacement";
    private String translation_days = "days";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_safety_components);

        // get extra from intent with room reference
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            roomRef = extras.getString("roomRef");

        // Setup recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Combined with reverse layout, the list shows the query's children in reverse order,
        // starting from the top.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // No item animator, so the full rebind after each adapter swap happens without change
        // animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(layoutManager);
        // Shown only when the template query has no children, as decided in onDataChanged.
        noDataMessage = (TextView) this.findViewById(R.id.noDataMessage);

        mDatabase = BaseActivity.getDatabase().getReference();
    }

    /**
     * Creates an adapter over every template under terminology/roomSafetyComponent; the identity
     * parser hands each raw DataSnapshot to onBindViewHolder.
     */
    protected RecyclerView.Adapter newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        SnapshotParser<DataSnapshot> parser = dataSnapshot -> dataSnapshot;
        // With the activity as lifecycle owner, FirebaseUI starts and stops listening with the
        // activity's lifecycle, so no manual startListening call is needed.
        FirebaseRecyclerOptions<DataSnapshot> options = new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                .setQuery(mDatabase.child("terminology/roomSafetyComponent"), parser)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<DataSnapshot, RoomSafetyComponentViewHolder>(options) {
            @NonNull
            @Override
            public RoomSafetyComponentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RoomSafetyComponentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_room_safety_component, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull RoomSafetyComponentViewHolder viewHolder, int position, @NonNull DataSnapshot snapshot) {
                // Set default values
                viewHolder.title.setText("-");
                // Every field is reset first because view holders are reused; without this, a
                // template lacking a value would show the previous row's text.
                viewHolder.inspection.setText("-");
                viewHolder.backupPowerReplacement.setText("-");

                // Bind data to view
                if (snapshot.child(user.locale).getValue() != null)
                    viewHolder.title.setText(String.valueOf(snapshot.child(user.locale).getValue()));

                // The numeric check decides whether the interval is shown; for example
                // inspectionIntervalDays 365 with the default strings becomes "Inspection: 365
                // days".
                String inspection;
                if (snapshot.child("inspectionIntervalDays").getValue(Long.class) != null) {
                    inspection = translation_inspection + ": " + snapshot.child("inspectionIntervalDays").getValue() + " " + translation_days;
                    viewHolder.inspection.setText(inspection);
                }

                String backupPowerReplacement;
                // Same pattern for backup power replacement, but this row is hidden entirely when
                // the template has no such interval.
                if (snapshot.child("backupPowerReplacementIntervalDays").getValue(Long.class) != null) {
                    backupPowerReplacement = translation_backupPowerReplacement + ": " + snapshot.child("backupPowerReplacementIntervalDays").getValue() + " " + translation_days;
                    viewHolder.backupPowerReplacement.setText(backupPowerReplacement);
                    // Visibility is set in both branches, since a reused holder may have been
                    // hidden for an earlier template.
                    viewHolder.backupPowerReplacement.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.backupPowerReplacement.setVisibility(View.GONE);
                }

                // A tap copies the template into a new component: its key becomes "type", and only
                // the intervals the template defines are included.
                viewHolder.itemView.setOnClickListener((View view) -> {
                    Map<String, Object> roomSafetyComponentMap = new HashMap<>();
                    roomSafetyComponentMap.put("type", snapshot.getKey());
                    if (snapshot.child("inspectionIntervalDays").getValue(Long.class) != null)
                        roomSafetyComponentMap.put("inspectionIntervalDays", snapshot.child("inspectionIntervalDays").getValue(Long.class));
                    if (snapshot.child("backupPowerReplacementIntervalDays").getValue(Long.class) != null)
                        roomSafetyComponentMap.put("backupPowerReplacementIntervalDays", snapshot.child("backupPowerReplacementIntervalDays").getValue(Long.class));
                    // The key is written only for a template that stores true, as its presence
                    // is what marks a life span.
                    if (Boolean.TRUE.equals(snapshot.child("lifecycleExpirationExists").getValue(Boolean.class)))
                        roomSafetyComponentMap.put("lifecycleExpirationExists", true);

                    // push() creates a child with a generated key, so tapping the same template
                    // twice adds two components; without a room snapshot nothing is written, yet
                    // the screen still closes.
                    if (roomSnapshot != null)
                        roomSnapshot.getRef().child("safetyComponents").push().setValue(roomSafetyComponentMap);
                    // Closing right after setValue returns to the caller whether or not the
                    // asynchronous write has finished.
                    finish();
                });
            }

            // FirebaseUI calls this after each update of the loaded children, so the empty message
            // follows the current template count.
            @Override
            public void onDataChanged() {
                // Show/hide content if the query returns empty.
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Builds a new adapter on every room change, detaching the previous one.
     */
    private void attachRecyclerViewAdapter() {
        // On the first call getAdapter() returns null, so detachAdapter then receives null.
        detachAdapter(mRecycler.getAdapter());
        RecyclerView.Adapter adapter = newAdapter();
        mRecycler.setAdapter(adapter);
    }

    /**
     * Each room value event, including the first delivery of its current value, stores the
     * snapshot and rebuilds the list; a missing room ends the activity.
     */
    public void attachRoomListener() {
        // create room value event listener
        roomListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    roomSnapshot = dataSnapshot;
                    attachRecyclerViewAdapter();
                } else {
                    // room no longer exists, close the view
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // roomRef must be a full database URL for getReferenceFromUrl to resolve the room node.
        FirebaseDatabase.getInstance().getReferenceFromUrl(roomRef).addValueEventListener(roomListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start and continues only when the user record exists, since translateView
        // and row binding read user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);
                    translateView();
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

        // remove value event listener
        if (roomListener != null && roomRef != null) {
            // Only the listener stored last in roomListener is detached here.
            FirebaseDatabase.getInstance().getReferenceFromUrl(roomRef).removeEventListener(roomListener);
        }
    }

    /**
     * inspection and backupPowerReplacement load independently, while the empty-message read is
     * chained to the days read and then to attachRoomListener, so the list is first built only
     * after the days label is known.
     */
    private void translateView() {
        mDatabase.child("localization").child("inspection").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_inspection = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("backupPowerReplacement").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_backupPowerReplacement = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("noRoomSafetyItemsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));

                // translations known, get rest of the data
                mDatabase.child("localization").child("days").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        translation_days = String.valueOf(dataSnapshot.getValue());
                        // Starting the room listener here ensures user is set and the days label
                        // is loaded before any row is bound.
                        attachRoomListener();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Holds the three text views of one item row, looked up once per inflated item so binding does
     * not search the view tree again.
     */
    public static class RoomSafetyComponentViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView inspection;
        public TextView backupPowerReplacement;

        public RoomSafetyComponentViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            inspection = itemView.findViewById(R.id.inspection);
            backupPowerReplacement = itemView.findViewById(R.id.backupPowerReplacement);
        }
    }
}
