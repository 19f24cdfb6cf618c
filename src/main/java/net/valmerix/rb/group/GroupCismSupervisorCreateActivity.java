/*
 * Lists a group's members from Firestore, ordered by last name, and lets a tap add or remove each
 * member under CISMSupervisors/<groupKey> in the Realtime Database. onCreate reads groupKey from
 * the intent extras and builds the member query. onStart then creates the adapter from that query,
 * so onCreate must run first. Each bound row makes a one-shot read of the member's supervisor
 * entry and enables its text only when that entry exists. The refresh button writes a server
 * timestamp under groupMemberDisplayDataRequest/<groupKey>.
 */
package net.valmerix.rb.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.FirestoreMember;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupCismSupervisorCreateActivity extends BaseActivity {
    private DatabaseReference mDatabase;
    private TextView noDataMessage;
    private RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;
    /**
     * Query on groups/<groupKey>/members sorted by lastName. It stays null when the intent carries
     * no extras, and newAdapter reads it once.
     */
    private Query memberQuery;
    private User user;
    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_cism_supervisor_create);

        noDataMessage = findViewById(R.id.noDataMessage);

        // Set up Layout Manager
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows that notifyDataSetChanged redraws update in place without
        // change animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Firebase reference
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.groupKey = extras.getString("groupKey");
            // groupKey becomes a Firestore document id here and a Realtime Database child key in
            // the click handlers, so both stores must use the same group key.
            this.memberQuery = FirebaseFirestore.getInstance().collection("groups").document(groupKey)
                    .collection("members").orderBy("lastName");
        }

        // Refresh button
        FloatingActionButton refreshFab = findViewById(R.id.refreshFAB);
        refreshFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ServerValue.TIMESTAMP is a placeholder that the database server replaces with
                // its own clock time on write. updateChildren changes only requestTime and leaves
                // any sibling fields under the group's request node as they are.
                Map<String, Object> requestTimeObject = new HashMap<>();
                ServerValue requestTime = new ServerValue();
                requestTimeObject.put("requestTime", requestTime.TIMESTAMP);
                mDatabase.child("groupMemberDisplayDataRequest").child(groupKey).updateChildren(requestTimeObject);
            }
        });

    }

    protected RecyclerView.Adapter newAdapter() {
        // Because this activity is the lifecycle owner, the adapter starts listening to the query
        // on start and stops on stop without explicit calls.
        FirestoreRecyclerOptions<FirestoreMember> options = new FirestoreRecyclerOptions.Builder<FirestoreMember>()
                .setQuery(memberQuery, FirestoreMember.class)
                .setLifecycleOwner(this)
                .build();

        return new FirestoreRecyclerAdapter<FirestoreMember, MembersViewHolder>(options) {
            @Override
            public MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            // Runs after each batch of query results arrives, so the empty message follows the
            // live member count.
            @Override
            public void onDataChanged() {
                // Show a message when list is empty
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(final MembersViewHolder holder, int position, FirestoreMember deicmCISMSDetails) {

                // The Firestore document id serves as the member key. It is stored as the row's
                // tag so the asynchronous supervisor read below can tell whether the holder has
                // since been rebound to another member.
                final DocumentSnapshot memberSnapshot = getSnapshots().getSnapshot(position);
                final String memberKey = memberSnapshot.getId();
                holder.itemView.setTag(memberKey);

                // Label choice, for example: firstName "Ana" and lastName "Ruiz" give "Ruiz, Ana".
                // A first name alone is shown as is. Without a first name the code falls back to
                // name, even if lastName is set, and shows "-" when name is null too.
                if (deicmCISMSDetails.getFirstName() != null && deicmCISMSDetails.getLastName() != null) {
                    holder.itemText.setText(deicmCISMSDetails.getLastName() + ", " + deicmCISMSDetails.getFirstName());
                } else if (deicmCISMSDetails.getFirstName() != null) {
                    holder.itemText.setText(deicmCISMSDetails.getFirstName());
                } else if (deicmCISMSDetails.getName() != null) {
                    holder.itemText.setText(deicmCISMSDetails.getName());
                } else {
                    holder.itemText.setText("-");
                }

                // An enabled label marks a current supervisor. The entry's value is never read;
                // only its presence matters.
                mDatabase.child("CISMSupervisors").child(groupKey).child(memberSnapshot.getId())
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // A recycled holder now carries another member's tag, so this late
                                // result is dropped instead of changing the wrong row.
                                if (!memberKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                if (snapshot.exists()) {
                                    holder.itemText.setEnabled(true);
                                } else {
                                    holder.itemText.setEnabled(false);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) {

                            }
                        });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The current adapter position is used instead of the bound position,
                        // which can be stale after inserts or removals. NO_POSITION means the row
                        // is being removed.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final DocumentSnapshot memberSnapshot = getSnapshots().getSnapshot(adapterPosition);
                        mDatabase.child("CISMSupervisors").child(groupKey).child(memberSnapshot.getId())
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot snapshot) {
                                        // Acts as a toggle. An existing entry is deleted, and
                                        // otherwise the member id is written with value true.
                                        // updateChildren merges that single key, so other
                                        // supervisors of the group stay untouched.
                                        // notifyDataSetChanged rebinds every row, and each rebind
                                        // re-reads its supervisor entry.
                                        if (snapshot.exists()) {
                                            mDatabase.child("CISMSupervisors").child(groupKey).child(memberSnapshot.getId()).removeValue();
                                            notifyDataSetChanged();
                                        } else {
                                            Map<String, Object> dataMap = new HashMap<>();
                                            dataMap.put(memberSnapshot.getId(), true);
                                            mDatabase.child("CISMSupervisors").child(groupKey).updateChildren(dataMap);
                                            notifyDataSetChanged();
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
        // The adapter is built once, on the first onStart. Its lifecycle owner starts and stops
        // it afterwards.
        if (mAdapter != null) {
            return;
        }
        final RecyclerView.Adapter adapter = mAdapter = newAdapter();

        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Building the adapter here rather than in onCreate guarantees that memberQuery has
        // already been set.
        attachRecyclerViewAdapter();
    }


    // Holder class
    public static class MembersViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public MembersViewHolder(View itemView) {
            super(itemView);

            // itemText comes from item_single_list_text, the same row layout that
            // onCreateViewHolder inflates.
            itemText = itemView.findViewById(R.id.itemText);

        }
    }


}
