/*
 * Shows every maintenance task in the shared terminology, in priority order, and toggles whether
 * it belongs to one interval's tasks node. The user's locale is read first. Only then does a
 * persistent listener go on the tasks node, and its first result creates the adapter, so
 * chosenTasks is always set before any row is bound. Each later change to the tasks node replaces
 * chosenTasks and redraws all rows, which is how a tap's write shows up as a tick. onDestroy
 * removes that listener.
 */
package net.valmerix.rb.vehicle;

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
 * The maintenance tasks of terminology/vehicleMaintenanceTask; a tap adds the task to the
 * interval's tasks (extra "maintenanceRef") or takes it away. Chosen tasks are ticked.
 */
public class VehicleMaintenanceTaskSelection extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * The interval's tasks node: one child per chosen task key, with true as its value.
     */
    private DatabaseReference tasksRef;
    /**
     * Stays null until the user record has arrived. onDestroy relies on that to skip removal when
     * nothing was attached.
     */
    private ValueEventListener tasksListener;
    /**
     * Latest snapshot of the tasks node. Rows check membership against it by task key.
     */
    private DataSnapshot chosenTasks;
    private RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_maintenance_task_selection);

        mDatabase = getDatabase().getReference();
        // The interval URL comes from the extra; its tasks child is the node this screen both
        // watches and writes.
        tasksRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra("maintenanceRef")).child("tasks");
        mRecycler = findViewById(R.id.listView);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String locale = dataSnapshot.getValue(User.class).locale;
                tasksListener = tasksRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot tasks) {
                        chosenTasks = tasks;
                        // Only the first delivery creates the adapter. Later deliveries keep the
                        // same adapter and rebind every row against the new chosenTasks.
                        if (mRecycler.getAdapter() == null) {
                            mRecycler.setAdapter(newAdapter(locale));
                        } else {
                            mRecycler.getAdapter().notifyDataSetChanged();
                        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tasksListener != null) {
            tasksRef.removeEventListener(tasksListener);
        }
    }

    private FirebaseRecyclerAdapter<KeyPriority, VehicleClass.TextViewHolder> newAdapter(String locale) {
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(mDatabase.child("terminology/vehicleMaintenanceTask").orderByChild("priority"), KeyPriority.class)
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
                DataSnapshot task = getSnapshots().getSnapshot(position);
                // Membership is decided by key alone, so any value under the task key counts as
                // chosen.
                boolean chosen = chosenTasks.hasChild(task.getKey());
                holder.itemText.setText((chosen ? "✓ " : "") + task.child(locale).getValue());
                // The action is fixed when the row is bound: a chosen task is written null, which
                // deletes the child, and an unchosen one is written true. The write triggers the
                // tasks listener, which rebinds the row with its new state.
                holder.itemView.setOnClickListener(view -> tasksRef.child(task.getKey()).setValue(chosen ? null : true));
            }
        };
    }
}
