/*
 * Lists the vehicles of the group given by the groupKey extra. Each row is titled by its vehicleID
 * and subtitled with its vehicle class name in the user's locale. onCreate wires the list and the
 * buttons for a help video and for VehicleCreate. onStart reads the user record and rebuilds the
 * adapter each time the screen starts. Each row's class name comes from a separate one-time read,
 * guarded by a tag so a recycled row is not overwritten, and a tap opens VehicleDetails with the
 * vehicle's URL.
 */
package net.valmerix.rb.vehicle;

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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.BaseActivity;

/**
 * Lists the group's vehicles that are not archived; a tap opens the vehicle.
 */
public class VehiclesGroup extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private TextView noDataMessage;
    private User user;
    /**
     * Read from the intent once. It is used for the vehicles query and forwarded to VehicleCreate.
     */
    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicles_group);

        noDataMessage = findViewById(R.id.noDataMessage);
        groupKey = getIntent().getStringExtra("groupKey");
        mDatabase = getDatabase().getReference();

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.infoFAB).setOnClickListener(view -> {
            Intent intent = new Intent(this, VideoPlayer.class);
            intent.putExtra("videoRef", "gs://media-bucket.example/rb_academy/vehicle/android_vehicle.mp4");
            startActivity(intent);
        });

        findViewById(R.id.newFAB).setOnClickListener(view -> {
            Intent intent = new Intent(this, VehicleCreate.class);
            // The new vehicle is created in the same group this list shows.
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Stored in a field because row binds read user.locale for the class name.
                user = dataSnapshot.getValue(User.class);
                translate("noResultsMessage", user.locale, noDataMessage::setText);
                // The previous start's adapter is passed to detachAdapter before the replacement
                // is set. On the first start getAdapter() is null.
                detachAdapter(mRecycler.getAdapter());
                mRecycler.setAdapter(newAdapter());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private FirebaseRecyclerAdapter<Vehicle, VehicleViewHolder> newAdapter() {
        FirebaseRecyclerOptions<Vehicle> options = new FirebaseRecyclerOptions.Builder<Vehicle>()
                .setQuery(mDatabase.child("groupData").child(groupKey).child("vehicles")
                        .orderByChild("isArchived").equalTo(false), Vehicle.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Vehicle, VehicleViewHolder>(options) {
            @NonNull
            @Override
            public VehicleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new VehicleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public void onDataChanged() {
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(@NonNull VehicleViewHolder holder, int position, @NonNull Vehicle model) {
                DatabaseReference vehicleRef = getRef(position);
                final String vehicleKey = vehicleRef.getKey();
                // The tag records which vehicle the holder shows, so the class name read below can
                // tell if the holder was recycled meanwhile.
                holder.itemView.setTag(vehicleKey);
                holder.title.setText(model.vehicleID);
                // Reset before the lookup so a recycled holder does not keep the previous
                // vehicle's class. It stays "-" when vehicleClassKey is null.
                holder.subtitle.setText("-");
                if (model.vehicleClassKey != null) {
                    // The class name is read from the terminology entry for the vehicle's class
                    // key, under the child named by the user's locale.
                    mDatabase.child("terminology/vehicleClass").child(model.vehicleClassKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (!vehicleKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            // A missing translation gives a null value, which String.valueOf turns
                            // into "null".
                            holder.subtitle.setText(String.valueOf(dataSnapshot.getValue()));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                }

                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(VehiclesGroup.this, VehicleDetails.class);
                    // VehicleDetails receives the vehicle node's full URL under the "ref" key, not
                    // the key alone.
                    intent.putExtra("ref", vehicleRef.toString());
                    startActivity(intent);
                });
            }
        };
    }

    /**
     * Holder for the two-line item_title_subtitle row used by this list.
     */
    public static class VehicleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public VehicleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
