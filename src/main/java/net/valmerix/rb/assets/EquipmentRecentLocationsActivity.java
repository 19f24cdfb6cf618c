/*
 * Shows a group's saved recent equipment locations sorted by place name and applies one of them to
 * a piece of equipment. onStart reads the equipment node from the URL passed in the intent. It
 * keeps that snapshot and takes the group key from the node's grandparent, which drives both the
 * list query and the add button. A tap copies the location's fields onto the equipment node and
 * closes. A long press offers deletion. The dialog labels start in English and are replaced by
 * localized strings once the user's record has loaded.
 */
package net.valmerix.rb.assets;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.RecentLocation;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class EquipmentRecentLocationsActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    private User user;

    private Query recentLocationQuery;
    private String equipmentRef;
    /**
     * Set only when onStart finds the equipment node; the add button and row taps both read from
     * it.
     */
    private DataSnapshot equipmentDataSnapshot;

    /**
     * These defaults are used for any dialog shown before the translateUI reads return.
     */
    private String translation_deleteQuestion = "Delete?";

    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_recent_locations);
        mRecycler = findViewById(R.id.listView);
        mDatabase = getDatabase().getReference();
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        FloatingActionButton newFAB = findViewById(R.id.newFAB);
        newFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add
                if (equipmentDataSnapshot != null) {
                    Intent intentNewEquipmentRecentLocation = new Intent(EquipmentRecentLocationsActivity.this.getApplicationContext(), EquipmentNewLocationActivity.class);
                    // The group key is the equipment node's grandparent key, the same one used to
                    // build the list query in onStart.
                    intentNewEquipmentRecentLocation.putExtra("groupKey", equipmentDataSnapshot.getRef().getParent().getParent().getKey());
                    startActivity(intentNewEquipmentRecentLocation);
                }
            }
        });

        // Handle putExtra
        Bundle extras = getIntent().getExtras();
        // equipmentRef and the user lookup are both skipped when the intent has no extras;
        // translateUI runs only from this callback because it needs user.locale.
        if (extras != null) {
            equipmentRef = extras.getString("equipmentRef");
            mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    user = dataSnapshot.getValue(User.class);
                    translateUI();
                }
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {}
            });
        }
    }
    protected FirebaseRecyclerAdapter<RecentLocation, RecentLocationViewHolder> newAdapter() {
        FirebaseRecyclerOptions<RecentLocation> options =
                new FirebaseRecyclerOptions.Builder<RecentLocation>()
                        .setQuery(recentLocationQuery, RecentLocation.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<RecentLocation, RecentLocationViewHolder>(options) {
            @Override
            public RecentLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecentLocationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull final RecentLocationViewHolder holder, int position, @NonNull final RecentLocation model) {
                // The reference is captured at bind time so a long press deletes this row's own
                // node.
                final DatabaseReference recentLocationRef = getRef(position);
                holder.title.setText(model.placeName);
                holder.subtitle.setText(model.placeAddress);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handle item clicks
                        Map<String, Object> updateRecentLocation = new HashMap<>();
                        updateRecentLocation.put("placeID", model.placeID);
                        updateRecentLocation.put("placeName", model.placeName);
                        updateRecentLocation.put("placeAddress", model.placeAddress);
                        updateRecentLocation.put("placeLat", model.placeLat);
                        updateRecentLocation.put("placeLon", model.placeLon);
                        // updateChildren writes only these five keys on the equipment node and
                        // leaves its other children as they are.
                        equipmentDataSnapshot.getRef().updateChildren(updateRecentLocation);
                        finish();
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new MaterialAlertDialogBuilder(EquipmentRecentLocationsActivity.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the recent-location entry is removed; the live
                                        // query then drops the row from the list.
                                        recentLocationRef.removeValue();
                                    }
                                })
                                .setNeutralButton(translation_cancel, null)
                                .show();
                        // Returning true consumes the long press, so the tap handler does not also
                        // run.
                        return true;
                    }
                });
            }

            @Override
            public void onDataChanged() { }
        };
    }

    public static class RecentLocationViewHolder extends RecyclerView.ViewHolder {

        public TextView title = itemView.findViewById(R.id.title);
        public TextView subtitle = itemView.findViewById(R.id.subtitle);

        public RecentLocationViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void attachRecyclerViewAdapter() {
        // onStart runs again on each return to this screen, so this can be called repeatedly; the
        // previous adapter is passed to detachAdapter before a new one replaces it.
        detachAdapter(mAdapter);

        FirebaseRecyclerAdapter adapter = newAdapter();

        mAdapter = adapter;
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    equipmentDataSnapshot = dataSnapshot;
                    // For an equipment node at a/g1/b/e7, the grandparent key is g1 and the list
                    // reads groupData/g1/recentEquipmentLocations sorted by placeName.
                    recentLocationQuery = mDatabase.child("groupData").child(dataSnapshot.getRef().getParent().getParent().getKey()).child("recentEquipmentLocations").orderByChild("placeName");
                    attachRecyclerViewAdapter();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Starts three independent reads under localization, one per label, each keyed by the user's
     * locale. Each reply replaces its own label whenever it arrives, so their order does not
     * matter.
     */
    public void translateUI() {
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }
}
