/*
 * Lists every role under terminology/roles with its name in the user's locale and lets the user
 * switch each role on or off for one training season. A role counts as on when a child with its
 * key exists under the season's roles node in groupTrainingSeasonData, whose path comes from the
 * last two segments of the "seasonRef" URL extra. onStart first loads the user record, because row
 * binds read its locale, and only then builds the adapter and a live listener on the season's
 * roles. A click flips whether the role is present, and the write fires that listener, which
 * rebinds all rows so their enabled state follows the database.
 */
package net.valmerix.rb.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TrainingSeasonRoles extends BaseActivity {
    private RecyclerView mRecycler;
    private DatabaseReference mDatabase;
    private String seasonRef;
    private FirebaseRecyclerAdapter mAdapter;
    private ValueEventListener seasonRoleListener;
    /**
     * Current user's record, loaded in onStart. onBindViewHolder reads its locale, so the adapter
     * is only created after this is set.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_season_roles);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            seasonRef = extras.getString("seasonRef");
        }
    }

    protected FirebaseRecyclerAdapter<KeyPriority, TrainingSeasonRoles.RolesViewHolder> newAdapter() {
        // Each child of terminology/roles is one row. Its key is the role key, and the same node
        // holds the role's names per locale.
        DatabaseReference roles = mDatabase.child("terminology").child("roles");

        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>().setQuery(roles, KeyPriority.class).setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<KeyPriority, TrainingSeasonRoles.RolesViewHolder>(options) {
            @Override
            public TrainingSeasonRoles.RolesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrainingSeasonRoles.RolesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            public long getItemId(int position) {
                // Row ids come from the item's hashCode, paired with setHasStableIds(true) in
                // attachRecyclerViewAdapter.
                return mAdapter.getItem(position).hashCode();
            }

            @Override
            protected void onBindViewHolder(final TrainingSeasonRoles.RolesViewHolder holder, int position, KeyPriority model) {
                final String roleKey = getRef(position).getKey();
                // The tag lets the async callbacks below detect that this holder was recycled to
                // another role and drop stale results.
                holder.itemView.setTag(roleKey);

                // Reads the role's name for the user's locale at
                // terminology/roles/<roleKey>/<locale>.
                mDatabase.child("terminology/roles").child(roleKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot objectSnapshot) {
                        if (!roleKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (objectSnapshot.exists()) {
                            holder.roleItemTextView.setText(String.valueOf(objectSnapshot.getValue()));

                            // Check if the role is enabled for this season
                            mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("roles").child(roleKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot seasonDataSnapshot) {
                                    // Checked again because the holder can be rebound between the
                                    // name read and this read.
                                    if (!roleKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if (seasonDataSnapshot.exists()) {
                                        // The enabled state only styles the text. Clicks on
                                        // itemView are still handled for disabled rows, which is
                                        // how a role that is off gets switched on.
                                        holder.roleItemTextView.setEnabled(true);
                                    } else {
                                        holder.roleItemTextView.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                        } else {
                            // When no name exists for the locale, the enabled state is not updated
                            // for this bind.
                            holder.roleItemTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The key comes from the holder's current adapter position, not the
                        // bind-time position, which can be stale after the list changes.
                        // NO_POSITION means the holder is no longer bound.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Toggle the role for this season
                        mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("roles").child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot seasonDataSnapshot) {
                                // Checked again after the read, since the row can be removed while
                                // the read is pending.
                                final int adapterPosition = holder.getAdapterPosition();
                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // A present role is removed and an absent one is added as true.
                                // Example: with roles {r1: true}, clicking r2 gives {r1: true, r2:
                                // true}, and clicking r1 afterwards gives {r2: true}.
                                if (seasonDataSnapshot.exists()) {
                                    mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("roles").child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                } else {
                                    Map<String, Object> notifObj = new HashMap<>();
                                    notifObj.put(mAdapter.getRef(adapterPosition).getKey(), true);
                                    // updateChildren writes only the given key, so the season's
                                    // other enabled roles are kept.
                                    mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("roles").updateChildren(notifObj);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        // Set before setAdapter, because RecyclerView rejects a change to stable ids once the
        // adapter has observers.
        mAdapter.setHasStableIds(true);
        mRecycler.setAdapter(mAdapter);

        // Refresh the list when the season's roles change
        seasonRoleListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Rebinding reruns both reads for every row, which refreshes each role's name and
                // enabled state.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("roles").addValueEventListener(seasonRoleListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapter is built only after the user record arrives, since row binds need
        // user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        // The field stays null until the first attach, which waits for the user read, so a stop
        // before that has nothing to remove.
        if (seasonRoleListener != null) {
            mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("roles").removeEventListener(seasonRoleListener);
        }
    }

    /**
     * Row view holding the single text view for a role's localized name.
     */
    public static class RolesViewHolder extends RecyclerView.ViewHolder {

        public TextView roleItemTextView;

        public RolesViewHolder(View itemView) {
            super(itemView);

            roleItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
