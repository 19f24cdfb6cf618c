/*
 * Lists the user's groups and lets each one be toggled for exposure sharing. A
 * FirebaseRecyclerAdapter tied to the activity's lifecycle shows one row per key under
 * usersGroups/<uid>. Each bind fetches the group's name and its sharing entry once. The row's
 * enabled state mirrors whether usersExposureSharingGroups/<uid>/<group> exists. A tap writes or
 * removes that entry and flips the state at once.
 */
package net.valmerix.rb.settings;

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
import net.valmerix.rb.support.BaseActivity;

/*
    Lists the user's groups; tapping a group starts or stops sharing the user's exposure data with
    it. Enabled text marks a group the data is shared with.
 */
public class UserExposureShareSelectGroup extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_exposure_share_select_group);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();

        // The rows use only each entry's key; the Boolean value is bound as the model but never
        // read.
        FirebaseRecyclerOptions<Boolean> options = new FirebaseRecyclerOptions.Builder<Boolean>()
                .setQuery(mDatabase.child("usersGroups").child(getUid()), Boolean.class)
                .setLifecycleOwner(this).build();

        mRecycler.setAdapter(new FirebaseRecyclerAdapter<Boolean, GroupViewHolder>(options) {
            @NonNull
            @Override
            public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull GroupViewHolder holder, int position, @NonNull Boolean model) {
                // The group key is the key of the usersGroups entry at this position.
                String groupKey = getRef(position).getKey();
                DatabaseReference sharingRef = mDatabase.child("usersExposureSharingGroups").child(getUid()).child(groupKey);
                // The tag records which group this holder currently shows; rebinding a recycled
                // holder replaces the tag.
                holder.itemView.setTag(groupKey);

                mDatabase.child("groups").child(groupKey).child("name").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Example: a holder bound to g1 is rebound to g2 before g1's name arrives;
                        // the tag is now g2, so g1's name is dropped.
                        if (!groupKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // String.valueOf turns a missing name into the text "null".
                        holder.groupItemTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                sharingRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!groupKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // Only whether the node exists counts; its stored value is ignored.
                        holder.groupItemTextView.setEnabled(dataSnapshot.exists());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                holder.itemView.setOnClickListener(view -> {
                    boolean shared = holder.groupItemTextView.isEnabled();
                    if (shared) {
                        // Removing the node stops sharing; writing true starts it.
                        sharingRef.removeValue();
                    } else {
                        sharingRef.setValue(true);
                    }
                    // The row is flipped at once and does not wait for the write to finish.
                    holder.groupItemTextView.setEnabled(!shared);
                });
            }
        });
    }

    /**
     * Holds the row's text view so binds do not look it up again.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView groupItemTextView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
