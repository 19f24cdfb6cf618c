/*
 * Lists the equipment of one group, or only the items tied to one site, and lets the user open,
 * create or filter them. onStart builds the query and, once the user record is read, attaches an
 * adapter from newAdapter. The search dialog swaps in a different query and attaches a fresh
 * adapter the same way. Each bound row starts its own one-time reads for the localized type name
 * and the site path, and isBoundTo stops a recycled row from taking a late reply meant for another
 * item. The user record supplies the locale for text and the time the inspection filters use.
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Equipment;
import net.valmerix.rb.models.Site;
import net.valmerix.rb.models.User;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.BaseActivity;

public class EquipmentGroup extends BaseActivity {

    /**
     * Shown only when the current query returns no rows; translateView replaces its text with the
     * localized message.
     */
    private TextView noDataMessage;
    /**
     * Null until a users read returns; bound rows read user.locale and the inspection filters read
     * user.lastSeenTime, so onStart attaches the adapter only from inside that read.
     */
    private User user;

    // Localization variables
    private String whatWouldYouLikeToGet = "What would you like to get?";
    /**
     * English defaults that translateView overwrites per locale; showSearchOptions builds its
     * option list from the current values at each tap, so a dialog opened before the reads return
     * shows these defaults.
     */
    private String all = "All";
    private String onMyResponsibility = "On my responsibility";
    private String noResponsibility = "No responsibility";
    private String cancel = "Cancel";
    private String inspectionPassed = "Inspection passed";
    private String inspectionIn30 = "Inspection in 30 days";

    private DatabaseReference mDatabase;
    /**
     * The adapter now on the recycler, kept so attachRecyclerViewAdapter can detach it before
     * installing its replacement.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Group whose equipment is listed; read from the extras and left null when no extras arrive.
     */
    private String groupKey;
    /**
     * Optional; when present, onStart lists only equipment whose site child equals it, and it is
     * forwarded to EquipmentCreate.
     */
    private String siteKey;
    /**
     * Current list query, set by onStart and by the search dialog, and read by newAdapter when it
     * builds the options.
     */
    private Query equipmentQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_group);

        noDataMessage = findViewById(R.id.noDataMessage);

        // Receive input data
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
            siteKey = extras.getString("siteKey");
        }

        // Initialize recycler view
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows that rebind on each database change are not animated.
        mRecycler.setItemAnimator(null);

        // Configure recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Together with the reverse layout, the last item of the query appears at the top of the
        // list.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        mRecycler.setLayoutManager(layoutManager);

        // Initialize Database
        mDatabase = getDatabase().getReference();

        // FAB: Info
        FloatingActionButton infoFAB = findViewById(R.id.infoFAB);
        infoFAB.setOnClickListener(view -> {
            // Launch new activity: Video tutorial player
            Intent intent = new Intent(EquipmentGroup.this, VideoPlayer.class);
            // VideoPlayer receives the media location under the "videoRef" extra.
            intent.putExtra("videoRef", "gs://media-bucket.example/rb_academy/equipment/android_equipment.mp4");
            startActivity(intent);
        });

        // FAB: New equipment
        FloatingActionButton fabNewEquipment = findViewById(R.id.newEquipmentFAB);
        fabNewEquipment.setOnClickListener(view -> {
            // Launch new activity: Create item
            Intent intent = new Intent(EquipmentGroup.this, EquipmentCreate.class);
            intent.putExtra("groupKey", groupKey);
            // siteKey goes to the create screen only when this list is restricted to a site.
            if (siteKey != null) {
                intent.putExtra("siteKey", siteKey);
            }
            startActivity(intent);
        });

        // FAB: Search
        FloatingActionButton fabSearch = findViewById(R.id.searchFAB);
        fabSearch.setOnClickListener(view -> showSearchOptions());

        // Setup user data listener
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            // translateView needs the user first because every localization path ends in
            // user.locale; if the read is cancelled, the English defaults stay.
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
    }

    /**
     * Builds a fresh adapter over whatever equipmentQuery holds at call time, so callers must set
     * the query first; setLifecycleOwner ties its listening to this activity's lifecycle.
     */
    protected FirebaseRecyclerAdapter<Equipment, EquipmentViewHolder> newAdapter() {

        FirebaseRecyclerOptions<Equipment> options =
                new FirebaseRecyclerOptions.Builder<Equipment>()
                        .setQuery(equipmentQuery, Equipment.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Equipment, EquipmentViewHolder>(options) {

            @NonNull
            @Override
            public EquipmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new EquipmentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_equipment, parent, false));
            }

            // Runs after each batch of query results; it reveals the recycler hidden in onStart
            // and toggles the empty message, so a site filter that matches zero items shows the
            // message.
            @Override
            public void onDataChanged() {
                // Show RecyclerView
                mRecycler.setVisibility(View.VISIBLE);

                // Show 'no data' message if necessary
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(@NonNull EquipmentViewHolder holder, int position, @NonNull Equipment model) {
                // The row's database reference; its string form serves as the holder tag, the
                // detail screen's "ref" extra and the base of the vehicle path.
                final DatabaseReference equipmentRef = getRef(position);
                // The tag marks which item this holder shows now; isBoundTo compares against it
                // when the async replies arrive.
                holder.itemView.setTag(equipmentRef.toString());

                // Set equipment type
                if (model.type != null) {
                    // The localized type name is read once per bind from
                    // vocabulary/<type>/<locale>.
                    mDatabase.child("vocabulary").child(model.type).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // Drops the reply if the holder has been rebound to another item in
                            // the meantime.
                            if (!isBoundTo(holder, equipmentRef)) return;
                            // For example, type "Ladder" with note "spare" shows "Ladder | spare".
                            if (model.note != null) {
                                holder.equipmentType.setText(dataSnapshot.getValue()
                                        + " | " + model.note);
                            } else {
                                holder.equipmentType.setText(String.valueOf(dataSnapshot.getValue()));
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                }

                // Set equipment Site > vehicle data
                if (model.site != null) {
                    // The site is looked up under this group's sites; only two containment levels
                    // are followed, so the text has at most three parts: vehicle > outer site >
                    // site.
                    mDatabase.child("groupData").child(groupKey).child("sites").child(model.site)
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                Site site = dataSnapshot.getValue(Site.class);
                                // A site directly in a vehicle reads that vehicle's vehicleID and
                                // shows "vehicleID > siteID", for example "V1 > Shelf A".
                                if (site.containedInKeyVehicle != null) {
                                    // From groupData/<group>/equipment/<item>, two getParent calls
                                    // reach groupData/<group>, whose vehicles child holds the
                                    // vehicle.
                                    mDatabase.getDatabase().getReferenceFromUrl(equipmentRef.toString())
                                            .getParent().getParent().child("vehicles").child(site.containedInKeyVehicle)
                                            .child("vehicleID").addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            if (!isBoundTo(holder, equipmentRef)) return;
                                            holder.siteID.setText(dataSnapshot.getValue()
                                                    + " > " + site.siteID);
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                        }
                                    });
                                } else if (site.containedInKeySite != null){
                                    // A site inside another site reads the outer site to find out
                                    // whether that one sits in a vehicle.
                                    mDatabase.child("groupData").child(groupKey).child("sites").child(site.containedInKeySite)
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            if (!isBoundTo(holder, equipmentRef)) return;
                                            Site innerSite = dataSnapshot.getValue(Site.class);
                                            if (innerSite.containedInKeyVehicle != null) {

                                                // If the outer site is in a vehicle, the text has
                                                // three parts, for example "V1 > Cabinet > Shelf A";
                                                // otherwise only the two site IDs are joined.
                                                mDatabase.getDatabase().getReferenceFromUrl(equipmentRef.toString())
                                                        .getParent().getParent().child("vehicles")
                                                        .child(innerSite.containedInKeyVehicle).child("vehicleID")
                                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot1) {
                                                        if (!isBoundTo(holder, equipmentRef)) return;
                                                        holder.siteID.setText(dataSnapshot1.getValue()
                                                                + " > " + innerSite.siteID
                                                                + " > " + site.siteID);
                                                    }

                                                    @Override
                                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                                    }
                                                });
                                            } else {
                                                holder.siteID.setText(innerSite.siteID
                                                        + " > " + site.siteID);
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                        }
                                    });

                                } else {
                                    // A standalone site shows only its own ID, and only if the
                                    // holder still shows this item.
                                    if (isBoundTo(holder, equipmentRef)) holder.siteID.setText(site.siteID);
                                }
                            } else {
                                // Referenced site no longer exists: drop the stale link
                                equipmentRef.child("site").removeValue();
                            }


                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                } else {
                    // With no site a dash is set at once, so no guard is needed.
                    holder.siteID.setText("-");
                }

                // A click opens the details screen with the item's full reference string under
                // "ref".
                holder.itemView.setOnClickListener(view -> {
                    // Launch new activity: Item details
                    Intent intent = new Intent(EquipmentGroup.this, EquipmentDetails.class);
                    intent.putExtra("ref", equipmentRef.toString());
                    startActivity(intent);
                });
            }
        };
    }

    /**
     * Holds the two text views of item_list_equipment that the async reads fill.
     */
    public static class EquipmentViewHolder extends RecyclerView.ViewHolder {
        public TextView equipmentType;
        public TextView siteID;
        public EquipmentViewHolder(View itemView) {
            super(itemView);
            equipmentType = itemView.findViewById(R.id.equipmentType);
            siteID = itemView.findViewById(R.id.siteID);
        }
    }

    /**
     * True only while the holder's tag equals this reference's string, meaning no later bind has
     * reused the holder; an untagged holder gives false.
     */
    private static boolean isBoundTo(EquipmentViewHolder holder, DatabaseReference ref) {
        return ref.toString().equals(holder.itemView.getTag());
    }

    /**
     * Replacing the adapter swaps the whole list; the old one stops listening and leaves this
     * activity's lifecycle, so that only the shown list sets the 'no data' message.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        // The new adapter is stored before it is set, so the next swap detaches it.
        FirebaseRecyclerAdapter adapter = mAdapter = newAdapter();
        mRecycler.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Hide RecyclerView
        mRecycler.setVisibility(View.INVISIBLE);

        // Setup equipment query
        if (siteKey == null) {
            // Without a site, the query covers every item under the group's equipment node; each
            // onStart rebuilds this default, so a filter picked in the search dialog does not
            // survive leaving and returning.
            equipmentQuery = mDatabase.child("groupData").child(groupKey).child("equipment");
        } else {
            // With a site, the query keeps only items whose site child equals siteKey.
            equipmentQuery = mDatabase.child("groupData").child(groupKey).child("equipment")
                    .orderByChild("site").equalTo(siteKey);
        }

        // Setup user data listener
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            // The user is read again before attaching, so the adapter's binds find it loaded; if
            // this read is cancelled, no new adapter is attached.
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Add user details
                user = dataSnapshot.getValue(User.class);

                // Start new adapter
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Offers six choices; each of the first five replaces equipmentQuery with a query over all of
     * the group's equipment, ignoring siteKey, and then rebuilds the adapter.
     */
    public void showSearchOptions() {
        CharSequence options[] = new CharSequence[] {
                all,
                onMyResponsibility,
                noResponsibility,
                inspectionPassed,
                inspectionIn30,
                cancel};

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(EquipmentGroup.this);
        builder.setTitle(whatWouldYouLikeToGet);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choices 3 and 4 compare against user.lastSeenTime, so they are ignored until the
                // user has loaded.
                if (user == null && (which == 3 || which == 4)) {
                    return;
                }
                // Cancel (index 5) matches no case, so the current query stays, and the adapter is
                // still rebuilt on it below.
                switch (which) {
                    case 0:
                        // All
                        equipmentQuery = mDatabase.child("groupData").child(groupKey).child("equipment").orderByChild("type");
                        break;
                    case 1:
                        // On my responsibility
                        equipmentQuery = mDatabase.child("groupData").child(groupKey).child("equipment").orderByChild("responsibility").equalTo(getUid());
                        break;
                    case 2:
                        // No responsibility
                        equipmentQuery = mDatabase.child("groupData").child(groupKey).child("equipment").orderByChild("responsibility").equalTo(null);
                        break;
                    case 3:
                        // Inspection passed
                        equipmentQuery = mDatabase.child("groupData").child(groupKey).child("equipment").orderByChild("nextInspection").startAt(0.0).endAt(user.lastSeenTime);
                        break;
                    case 4:
                        // Inspection in 30 days
                        equipmentQuery = mDatabase.child("groupData").child(groupKey).child("equipment").orderByChild("nextInspection").startAt(0.0).endAt(user.lastSeenTime + 2592000000L);
                        break;
                }

                attachRecyclerViewAdapter();
            }
        });
        builder.show();
    }

    /**
     * Each label comes from its own one-time read under localization/<key>/<locale>. The replies
     * arrive in any order; they update the fields used the next time the dialog opens, while the
     * empty-message text is set directly. Needs the user loaded, so it is called only from the
     * onCreate user read.
     */
    private void translateView() {
        mDatabase.child("localization").child("whatWouldYouLikeToGet").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                whatWouldYouLikeToGet = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("all").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                all = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("onMyResponsibility").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                onMyResponsibility = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("noResponsibility").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noResponsibility = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("inspectionPassed").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                inspectionPassed = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("inspectionIn30").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                inspectionIn30 = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
}
