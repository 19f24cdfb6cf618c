/*
 * Shows a vehicle's archived tasks with name, completion date and the person who completed each
 * one. The user record is read once for its locale. The locale labels the screen and is needed for
 * the adapter's date formatting, so the adapter is created only after the record arrives. Rows are
 * ordered by completedAt and drawn in reverse. Each row with a completedBy id triggers its own
 * read of that user's public profile, formatted by VehicleMileageCreate.displayName.
 */
package net.valmerix.rb.vehicle;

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
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.Task;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

/**
 * The completed tasks of a vehicle (extra "vehicleRef"), which TaskDetails copies to
 * groupData/<group>/vehicleData/<vehicle>/taskArchive; the latest on top.
 */
public class VehicleTaskArchive extends BaseActivity {

    private DatabaseReference mDatabase;
    private DatabaseReference vehicleRef;
    private RecyclerView mRecycler;
    private TextView title, noDataMessage;
    /**
     * Set before the adapter exists; every bind reads its locale.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_task_archive);

        mDatabase = getDatabase().getReference();
        vehicleRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra("vehicleRef"));
        title = findViewById(R.id.title);
        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The query sorts completedAt ascending, so the reversed layout puts the largest
        // completedAt on top. Tasks without completedAt sort first in the query and therefore land
        // at the bottom.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mRecycler.setLayoutManager(layoutManager);

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translate("taskHistory", user.locale, title::setText);
                translate("noResultsMessage", user.locale, noDataMessage::setText);
                mRecycler.setAdapter(newAdapter());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private FirebaseRecyclerAdapter<Task, TaskViewHolder> newAdapter() {
        FirebaseRecyclerOptions<Task> options = new FirebaseRecyclerOptions.Builder<Task>()
                .setQuery(vehicleRef.getParent().getParent().child("vehicleData").child(vehicleRef.getKey())
                        .child("taskArchive").orderByChild("completedAt"), Task.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Task, TaskViewHolder>(options) {
            @NonNull
            @Override
            public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TaskViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_task_archive, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs on each data load. An empty archive shows the translated no-results message
                // instead of a blank list.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(@NonNull TaskViewHolder holder, int position, @NonNull Task task) {
                final String taskKey = getRef(position).getKey();
                // The tag lets the profile lookup below tell whether this holder still shows the
                // same task when the reply arrives.
                holder.itemView.setTag(taskKey);
                holder.name.setText(task.getName());
                holder.completedAt.setText(task.getCompletedAt() != null ? getLocalizedDate(user.locale, DateFormat.LONG, task.getCompletedAt()) : "-");
                // Reset first, because a recycled holder may still show the previous task's name.
                // It stays "-" when completedBy is null or the reply is dropped.
                holder.completedBy.setText("-");
                if (task.getCompletedBy() != null) {
                    mDatabase.child("publicUserProfileContent").child(task.getCompletedBy()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // A reply for a task this holder no longer shows is ignored.
                            if (!taskKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            // A missing profile arrives as null, which displayName turns into "-".
                            holder.completedBy.setText(VehicleMileageCreate.displayName(dataSnapshot.getValue(PublicUserProfile.class)));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                }
            }
        };
    }

    /**
     * Holder for one archive row: name, completing user and completion date.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView name, completedBy, completedAt;

        public TaskViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            completedBy = itemView.findViewById(R.id.completedBy);
            completedAt = itemView.findViewById(R.id.completedAt);
        }
    }
}
