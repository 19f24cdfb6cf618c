/*
 * Shows the safety items stored under one room in the Firebase Realtime Database, each with its
 * type name in the user's language and its inspection, backup power and life span status. onCreate
 * reads the two references passed in the intent and sets up the list and the add button. onStart
 * then runs a chain of single reads: the component terminology, then the signed-in user's record,
 * then ten localized strings. Only the last of those string reads builds the adapter and shows the
 * list, so `user` and the terminology snapshot are always set before any row is bound. Tapping a
 * row opens a confirmation screen for that item, and the add button opens the component picker for
 * the room.
 */
package net.valmerix.rb.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.firebase.ui.database.SnapshotParser;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

/**
 * Screen that lists a room's safety items and flags the ones whose inspection, backup power
 * replacement or life span is due.
 */
public class RoomSafetyItemsActivity extends BaseActivity {

    /**
     * Root reference that the terminology, users and localization reads start from.
     */
    private DatabaseReference mDatabase;

    private RecyclerView mRecycler;
    /**
     * Null until the first attachRecyclerViewAdapter call, and replaced each time that method
     * runs.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Loaded in onStart; rows read its locale for translations and date formatting, and its
     * lastSeenTime as the "now" for every due-date check.
     */
    private User user;
    private TextView noDataMessage;

    /**
     * roomRef is forwarded to the component picker, and roomSafetyItemsRef is a full database URL
     * used as the list query; both stay null if the intent has no extras.
     */
    private String roomRef, roomSafetyItemsRef;
    /**
     * Snapshot of terminology/roomSafetyComponent, read as type key then locale key to get a row
     * title.
     */
    private DataSnapshot roomSafetyComponentSnapshot;

    /**
     * English defaults that translateView overwrites; a missing localization node turns a field
     * into the text "null" because String.valueOf is given a null value.
     */
    private String translation_inspectionNotConfirmed = "Inspection has not been confirmed";
    private String translation_inspection = "Inspection";
    private String translation_inspectionRequired = "Inspection required";
    private String translation_backupPowerReplacementNotConfirmed =
            "Backup power replacement not been confirmed.";
    private String translation_backupPowerReplacementRequired =
            "Backup power needs to be replaced.";
    private String translation_backupPowerReplacement = "Backup power replacement";
    private String translation_lifeSpanExpirationNotDefined =
            "Life span expiration has not been defined";
    private String translation_lifeSpanHasEnded = "Life span has expired";
    private String translation_lifeSpanExpiration = "Life span expiration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_safety_items);

        // Without extras both refs stay null, so the add button does nothing.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            roomRef = extras.getString("roomRef");
            roomSafetyItemsRef = extras.getString("roomSafetyItemsRef");
        }

        // Set up Layout Manager, reverse layout
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        // Together with the reverse layout below, this puts the query's last child at the top of
        // the screen.
        mManager.setStackFromEnd(true);
        mManager.setReverseLayout(true);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no animator, rows change in place with no animation when Firebase pushes updates.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(mManager);

        noDataMessage = findViewById(R.id.noDataMessage);

        mDatabase = getDatabase().getReference();

        FloatingActionButton newFAB = findViewById(R.id.newFAB);
        newFAB.setOnClickListener(view -> {
            // Without a room reference the button has nothing to pass on, so the tap is ignored.
            if (roomRef != null) {
                Intent intent = new Intent(RoomSafetyItemsActivity.this
                        , RoomSafetyComponentsActivity.class);
                intent.putExtra("roomRef", roomRef);
                startActivity(intent);
            }
        });
    }

    protected RecyclerView.Adapter newAdapter() {
        // Set up Firebase Options
        SnapshotParser<DataSnapshot> parser = (snapshot) -> snapshot;
        // getReferenceFromUrl needs roomSafetyItemsRef to be a full database URL; the lifecycle
        // owner starts and stops listening along with this activity.
        FirebaseRecyclerOptions<DataSnapshot> options = new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                .setQuery(FirebaseDatabase.getInstance().getReferenceFromUrl(roomSafetyItemsRef), parser)
                .setLifecycleOwner(this).build();
        return new FirebaseRecyclerAdapter<DataSnapshot,
                RoomSafetyItemsActivity.RoomSafetyItemViewHolder>(options) {

            @Override
            public RoomSafetyItemsActivity.RoomSafetyItemViewHolder onCreateViewHolder(
                    ViewGroup parent, int viewType) {
                return new RoomSafetyItemsActivity.RoomSafetyItemViewHolder(
                        LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_room_safety_item, parent, false));
            }

            @Override
            protected void onBindViewHolder(final RoomSafetyItemsActivity.RoomSafetyItemViewHolder viewHolder,
                                            int position, DataSnapshot snapshot) {
                // View holders are reused, so every field is reset first; otherwise a field this
                // row does not set would keep the previous row's text.
                viewHolder.title.setText("-");
                viewHolder.inspection.setText("-");
                viewHolder.backupPowerReplacement.setText("-");
                viewHolder.lifecycleExpiration.setText("-");

                // If the terminology has no entry for this type or locale, the title becomes
                // "null".
                if (snapshot.child("type").getValue() != null) {
                    String title = String.valueOf(roomSafetyComponentSnapshot
                            .child(String.valueOf(snapshot.child("type").getValue())).child(user.locale)
                            .getValue());
                    viewHolder.title.setText(title);
                }

                // If lastInspection exists but inspectionIntervalDays does not, the field stays
                // "-".
                if (snapshot.child("lastInspection").getValue(Long.class) != null) {
                    Long lastInspection = snapshot.child("lastInspection").getValue(Long.class);
                    if (snapshot.child("inspectionIntervalDays").getValue(Long.class) != null) {
                        // Converts days to milliseconds, e.g. 30 days gives 30 × 86,400,000 =
                        // 2,592,000,000 ms.
                        Long inspectionInterval =
                                (snapshot.child("inspectionIntervalDays").getValue(Long.class)) * 24 * 60 * 60 * 1000;
                        // Example: lastInspection 1,000,000,000,000 plus a 30-day interval is due
                        // at 1,002,592,000,000; a lastSeenTime of 1,003,000,000,000 is later, so
                        // the warning shows instead of the date.
                        if (lastInspection + inspectionInterval < user.lastSeenTime)
                            viewHolder.inspection.setText("⚠️ " + translation_inspectionRequired);
                        else
                            viewHolder.inspection.setText(translation_inspection + ": " +
                                    getLocalizedDate(user.locale, DateFormat.SHORT, lastInspection));
                    }
                } else
                    viewHolder.inspection.setText("⚠️ " + translation_inspectionNotConfirmed);

                // Backup power replacement
                if (snapshot.child("backupPowerReplacementIntervalDays").getValue(Long.class) != null) {
                    // Visibility is set in both branches because a reused holder may have been
                    // hidden by an earlier row.
                    viewHolder.backupPowerReplacement.setVisibility(View.VISIBLE);
                    if (snapshot.child("lastBackupPowerReplacement").getValue(Long.class) != null) {
                        Long replacement = snapshot.child("lastBackupPowerReplacement")
                                .getValue(Long.class);
                        Long replacementInterval = snapshot.child("backupPowerReplacementIntervalDays").getValue(Long.class);
                        replacementInterval = replacementInterval * 24 * 60 * 60 * 1000;
                        // Same due check as for inspections, using the item's own replacement
                        // interval in days.
                        if (replacement + replacementInterval < user.lastSeenTime)
                            viewHolder.backupPowerReplacement.setText("⚠️ " +
                                    translation_backupPowerReplacementRequired);
                        else
                            viewHolder.backupPowerReplacement.setText(translation_backupPowerReplacement + ": " +
                                    getLocalizedDate(user.locale, DateFormat.SHORT, replacement));
                    } else {
                        viewHolder.backupPowerReplacement.setText("⚠️ " +
                                translation_backupPowerReplacementNotConfirmed);
                    }
                } else {
                    viewHolder.backupPowerReplacement.setVisibility(View.GONE);
                }

                // Life span expiration
                if (snapshot.child("lifecycleExpirationExists").exists()) {
                    viewHolder.lifecycleExpiration.setVisibility(View.VISIBLE);
                    if (snapshot.child("lifecycleExpiration").getValue(Long.class) != null) {
                        Long lifecycleExpiration = snapshot.child("lifecycleExpiration").getValue(Long.class);
                        // lifecycleExpiration is an absolute timestamp, so it is compared with
                        // lastSeenTime directly with no interval added.
                        if (lifecycleExpiration < user.lastSeenTime)
                            viewHolder.lifecycleExpiration.setText("⚠️ " +
                                    translation_lifeSpanHasEnded);
                        else
                            viewHolder.lifecycleExpiration.setText(translation_lifeSpanExpiration +
                                    ": " + getLocalizedDate(user.locale, DateFormat.SHORT,
                                    lifecycleExpiration));
                    } else {
                        viewHolder.lifecycleExpiration.setText("⚠️ " +
                                translation_lifeSpanExpirationNotDefined);
                    }
                } else {
                    viewHolder.lifecycleExpiration.setVisibility(View.GONE);
                }

                // The click passes this row's snapshot so its reference can be handed to the
                // confirmation screen.
                viewHolder.itemView.setOnClickListener(view -> roomSafetyItemSelected(snapshot));
            }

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
     * Called each time the localized empty message arrives; the old adapter goes to detachAdapter
     * before a new one is built from the current roomSafetyItemsRef.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list stays hidden until translateView's last callback attaches the adapter;
        // INVISIBLE keeps its layout space.
        mRecycler.setVisibility(View.INVISIBLE);

        // First step of the load chain; if the terminology node does not exist, no user or
        // translation reads follow and the list stays hidden.
        ValueEventListener componentListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    roomSafetyComponentSnapshot = snapshot;
                    ValueEventListener userListener = new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                // user must be set before translateView, which builds every
                                // localization path from user.locale.
                                user = snapshot.getValue(User.class);
                                translateView();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    };
                    // Reads the signed-in user's record once, only after the terminology snapshot
                    // has been stored.
                    mDatabase.child("users").child(getUid())
                            .addListenerForSingleValueEvent(userListener);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mDatabase.child("terminology").child("roomSafetyComponent")
                .addListenerForSingleValueEvent(componentListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void roomSafetyItemSelected(DataSnapshot snapshot) {
        // Passes the tapped row's snapshot straight to actionMenu.
        actionMenu(snapshot);
    }

    // Open the confirmation screen for the selected item
    public void actionMenu(DataSnapshot snapshot) {
        Intent intent = new Intent(RoomSafetyItemsActivity.this
                , RoomSafetyItemConfirmationActivity.class);
        // Passes the item's full reference URL, the same form this screen receives for its own
        // query.
        intent.putExtra("roomSafetyItemRef", snapshot.getRef().toString());
        startActivity(intent);
    }

    /**
     * Fires ten independent single reads under localization/<key>/<locale>; the first nine replace
     * the default strings and the tenth sets the empty message and shows the list.
     */
    private void translateView() {
        ValueEventListener listener1 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each translation callback only updates a field, so rows that are already bound
                // pick up the new text only when they are bound again.
                translation_inspectionNotConfirmed = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("inspectionNotConfirmed").child(user.locale)
                .addListenerForSingleValueEvent(listener1);

        ValueEventListener listener2 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_inspection = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("inspection").child(user.locale)
                .addListenerForSingleValueEvent(listener2);

        ValueEventListener listener3 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_inspectionRequired = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("inspectionRequired").child(user.locale)
                .addListenerForSingleValueEvent(listener3);

        ValueEventListener listener4 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_backupPowerReplacementNotConfirmed = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("backupPowerReplacementNotConfirmed").child(user.locale)
                .addListenerForSingleValueEvent(listener4);

        ValueEventListener listener5 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_backupPowerReplacementRequired = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("backupPowerReplacementRequired").child(user.locale)
                .addListenerForSingleValueEvent(listener5);

        ValueEventListener listener6 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_backupPowerReplacement = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("backupPowerReplacement").child(user.locale)
                .addListenerForSingleValueEvent(listener6);

        ValueEventListener listener7 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_lifeSpanExpirationNotDefined = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("lifeSpanExpirationNotDefined").child(user.locale)
                .addListenerForSingleValueEvent(listener7);

        ValueEventListener listener8 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_lifeSpanHasEnded = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("lifeSpanHasEnded").child(user.locale)
                .addListenerForSingleValueEvent(listener8);

        ValueEventListener listener9 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_lifeSpanExpiration = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("lifeSpanExpiration").child(user.locale)
                .addListenerForSingleValueEvent(listener9);

        ValueEventListener listener10 = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The adapter is built here whether or not the other nine strings have arrived;
                // rows bound before then show the English defaults.
                noDataMessage.setText(String.valueOf(snapshot.getValue()));
                attachRecyclerViewAdapter();
                // Reveals the list that onStart hid, now that the adapter is in place.
                mRecycler.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        };
        mDatabase.child("localization").child("noRoomSafetyItemsMessage").child(user.locale)
                .addListenerForSingleValueEvent(listener10);
    }

    /**
     * Holds the four text views of one row so binding does not look them up each time.
     */
    public static class RoomSafetyItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView inspection;
        public TextView backupPowerReplacement;
        public TextView lifecycleExpiration;

        /**
         * Looks up the views once per inflated row layout; binding then only sets their text and
         * visibility.
         */
        public RoomSafetyItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            inspection = itemView.findViewById(R.id.inspection);
            backupPowerReplacement = itemView.findViewById(R.id.backupPowerReplacement);
            lifecycleExpiration = itemView.findViewById(R.id.lifecycleExpiration);
        }
    }
}
