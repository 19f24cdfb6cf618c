/*
 * Lists every role stored under terminology/roles, labels each row in the user's locale, enables
 * the row text when the user has an entry for that role under usersRoles, and toggles that entry
 * when the row is tapped. onStart loads the user record first, and the adapter is built only after
 * that because each row binding reads user.locale. A listener on the user's usersRoles node calls
 * notifyDataSetChanged on every change. Every row then rebinds and re-reads its own label and role
 * state, so a toggle written by a tap shows up in the list. The adapter follows the activity
 * lifecycle through its lifecycle owner.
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

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/*The SelectRoles activity lists the available roles, shows which ones the user has,
and lets the user toggle a role by tapping it. */
public class SelectRoles extends BaseActivity {

    /**
     * Root database reference; every path read or written here is built from it.
     */
    private DatabaseReference mDatabase;


    /**
     * Stays null until the first user read in onStart completes, which is why roleListener checks
     * it before notifying.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Replaced on every onStart read; row binding uses its locale to pick which translation to
     * show.
     */
    private User user;

    /**
     * Registered on usersRoles/<uid> in onStart and removed from the same path in onStop.
     */
    private ValueEventListener roleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_roles);

        // Set up Layout Manager
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, the full rebinds triggered by notifyDataSetChanged redraw rows
        // without change animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = getDatabase().getReference();


        // Refresh the list whenever the user's roles change
        roleListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (mAdapter != null) {
                    // Rebinding runs onBindViewHolder again for visible rows, which re-fetches
                    // each label and role state; the list of roles itself comes from the adapter's
                    // own query.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };


    }

    /**
     * Each child of terminology/roles becomes one row, parsed as KeyPriority; because the activity
     * is the lifecycle owner, the adapter starts and stops listening by itself, with no
     * startListening or stopListening calls.
     */
    protected FirebaseRecyclerAdapter<KeyPriority, RolesViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        final DatabaseReference rolesRef = mDatabase.child("terminology").child("roles");

        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(rolesRef, KeyPriority.class)
                .setLifecycleOwner(this).build();

        FirebaseRecyclerAdapter<KeyPriority, RolesViewHolder> adapter = new FirebaseRecyclerAdapter<KeyPriority, RolesViewHolder>(options) {
            @Override
            public RolesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RolesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            public long getItemId(int position) {
                // Ids are the item's hashCode; with stable ids enabled in
                // attachRecyclerViewAdapter, RecyclerView uses them to match rows across full data
                // changes.
                return mAdapter.getItem(position).hashCode();
            }


            @Override
            protected void onBindViewHolder(@NonNull RolesViewHolder holder, int position, KeyPriority model) {

                final DatabaseReference postRef = getRef(position);

                // The snapshot key is the role key, used both for the label lookup and for the
                // user's role entry.
                final String roleKey = postRef.getKey();
                // Holders are recycled while the reads below are still pending, so the tag records
                // which role this holder shows now; each callback compares it and drops results
                // for a role the holder no longer shows.
                holder.itemView.setTag(roleKey);


                // Label path is terminology/roles/<roleKey>/<locale>; user is assigned in onStart
                // before the adapter is attached.
                mDatabase.child("terminology/roles").child(roleKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!roleKey.equals(holder.itemView.getTag())) {
                            return;
                        }

                        // Without a translation for this locale the row shows "-" and the user's
                        // role entry is not read.
                        if (dataSnapshot.exists()) {

                            holder.rolesItemTextView.setText(String.valueOf(dataSnapshot.getValue()));

                            // Enabled text marks a role the user has
                            mDatabase.child("usersRoles").child(getUid()).child(roleKey).addListenerForSingleValueEvent(new ValueEventListener() {

                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if (!roleKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }

                                    // Any stored value counts as having the role, since only
                                    // existence is checked, not whether the value is true.
                                    if (dataSnapshot.exists()) {
                                        holder.rolesItemTextView.setEnabled(true);
                                    }
                                    else {
                                        holder.rolesItemTextView.setEnabled(false);
                                    }

                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }


                            });
                        }
                        else {
                            holder.rolesItemTextView.setText("-");
                        }


                    }


                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }


                });








                // Tapping a role removes it if the user has it, otherwise adds it
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The position is read at tap time, not captured at bind time, because
                        // rows may have moved since; NO_POSITION means the holder is no longer
                        // tied to a row.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mDatabase.child("usersRoles").child(getUid()).child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(new ValueEventListener() {


                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // Checked again because the read is asynchronous and the holder
                                // may have been detached or moved while it ran.
                                final int adapterPosition = holder.getAdapterPosition();
                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // Toggle: an existing entry is deleted, a missing one is written
                                // as true; either write changes usersRoles/<uid>, which fires
                                // roleListener and refreshes the list.
                                if (dataSnapshot.exists()) {
                                    mDatabase.child("usersRoles").child(getUid()).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                } else {

                                    Map<String, Object> pu = new HashMap<>();
                                    pu.put(mAdapter.getRef(adapterPosition).getKey(),true);
                                    // updateChildren writes only this one key, leaving the user's
                                    // other role entries untouched.
                                    mDatabase.child("usersRoles").child(getUid()).updateChildren(pu);


                                }

                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }


                        });
                    }
                });
            }

        };

        return adapter;
    }

    private void attachRecyclerViewAdapter() {
        mAdapter = newAdapter();

        // Must come before setAdapter, because RecyclerView rejects a change to stable ids once
        // the adapter has registered observers.
        mAdapter.setHasStableIds(true);
        mRecycler.setAdapter(mAdapter);


    }


    @Override
    public void onStart() {
        super.onStart();

        // Added on each start, as onStop removes it
        mDatabase.child("usersRoles").child(getUid()).addValueEventListener(roleListener);

        // Read once per start; the adapter is created only on the first load, and later starts
        // just replace user so new bindings use the fresh locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                user = dataSnapshot.getValue(User.class);
                if (mAdapter == null) {
                    attachRecyclerViewAdapter();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        if (roleListener != null) {
            mDatabase.child("usersRoles").child(getUid()).removeEventListener(roleListener);
        }
    }

    /**
     * Holds one row's text view, looked up once when the holder is created instead of on every
     * bind.
     */
    public static class RolesViewHolder extends RecyclerView.ViewHolder  {

        public TextView rolesItemTextView;

        public RolesViewHolder(View itemView) {
            super(itemView);

            rolesItemTextView = itemView.findViewById(R.id.itemText);

        }


    }
}
