/*
 * Lists the maintenance intervals from the shared terminology, ordered by their priority field,
 * with each label in the user's locale followed by how many tasks this vehicle has for that
 * interval. onCreate resolves the vehicle's maintenance node from the vehicleRef extra. onStart
 * reads the user record for its locale and only then builds a new FirebaseUI adapter. Each row
 * binding makes its own one-time read of that interval's tasks to count them, and a tap passes the
 * interval's node to VehicleMaintenanceEdit as a URL string.
 */
package net.valmerix.rb.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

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
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * The maintenance intervals of terminology/maintenanceInterval for one vehicle (extra
 * "vehicleRef"), each with the number of tasks set for it; a tap edits that interval's notes and
 * tasks, kept at groupData/<group>/vehicleData/<vehicle>/maintenance/<interval>.
 */
public class VehicleMaintenanceManagement extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Parent of one node per interval key. It is built once in onCreate and read by every row
     * binding.
     */
    private DatabaseReference maintenanceRef;
    private RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_maintenance_management);

        mDatabase = getDatabase().getReference();
        DatabaseReference vehicleRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra("vehicleRef"));
        // Two levels up from the vehicle node is the group node, so the path becomes
        // <group>/vehicleData/<vehicle key>/maintenance. The vehicle key is reused as the child
        // name.
        maintenanceRef = vehicleRef.getParent().getParent().child("vehicleData").child(vehicleRef.getKey()).child("maintenance");

        mRecycler = findViewById(R.id.listView);
        // Without an item animator, rows redraw in place and do not run change animations when the
        // adapter is swapped or a count arrives.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /** The adapter is rebuilt on each start so the task counts are fresh after an edit. */
    @Override
    protected void onStart() {
        super.onStart();
        // The locale must be known before the adapter is built, because every row label is read
        // from the interval's child named by that locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The previous start's adapter is passed to detachAdapter before the replacement
                // is set. On the first start getAdapter() is still null.
                detachAdapter(mRecycler.getAdapter());
                mRecycler.setAdapter(newAdapter(dataSnapshot.getValue(User.class).locale));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * The adapter's lifecycle owner is this activity, so FirebaseUI starts and stops listening to
     * the terminology query along with it.
     */
    private FirebaseRecyclerAdapter<KeyPriority, VehicleClass.TextViewHolder> newAdapter(String locale) {
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(mDatabase.child("terminology/maintenanceInterval").orderByChild("priority"), KeyPriority.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<KeyPriority, VehicleClass.TextViewHolder>(options) {
            @NonNull
            @Override
            public VehicleClass.TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new VehicleClass.TextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull VehicleClass.TextViewHolder holder, int position, @NonNull KeyPriority model) {
                // The raw snapshot is used instead of the KeyPriority model, because the label is
                // looked up by locale key and the row needs the interval key.
                DataSnapshot interval = getSnapshots().getSnapshot(position);
                DatabaseReference intervalRef = maintenanceRef.child(interval.getKey());
                final String intervalKey = interval.getKey();
                // The tag records which interval this holder shows right now. The count read below
                // checks it, because a recycled holder may already show another interval when the
                // answer arrives.
                holder.itemView.setTag(intervalKey);
                intervalRef.child("tasks").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot tasks) {
                        // A late reply for a row that has since been rebound is dropped, so it
                        // cannot overwrite the newer label.
                        if (!intervalKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // For example, if the interval's locale child holds a name and the tasks
                        // node has 3 children, the row shows that name followed by " (3)". A
                        // missing tasks node counts as 0.
                        holder.itemText.setText(interval.child(locale).getValue() + " (" + tasks.getChildrenCount() + ")");
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(VehicleMaintenanceManagement.this, VehicleMaintenanceEdit.class);
                    // The edit screen gets the full database URL of this vehicle's interval node,
                    // not the terminology entry.
                    intent.putExtra("maintenanceRef", intervalRef.toString());
                    startActivity(intent);
                });
            }
        };
    }
}
