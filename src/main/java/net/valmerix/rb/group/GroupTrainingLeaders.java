/*
 * Lists the members of one group, named by the "groupKey" intent extra, and lets a tap toggle
 * whether a member is a training leader of that group. The adapter walks the keys under
 * members/<groupKey>. Binding a row chains three one-shot reads: the public profile for the name,
 * trainingleaders/<groupKey>/<member> for the row's enabled state, and
 * deletedUserAccounts/<member> for a warning prefix. onStart rebuilds the adapter and adds a value
 * listener on trainingleaders/<groupKey> that redraws all rows, so a toggle shows once the write
 * lands. onStop removes that listener, and every database path here is built from groupKey.
 */
package net.valmerix.rb.group;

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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.support.BaseActivity;

public class GroupTrainingLeaders extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * Replaced on each onStart. Click handlers read keys through this field at tap time, so they
     * resolve positions against whichever adapter is current.
     */
    private FirebaseRecyclerAdapter mAdapter;
    /**
     * Stays null when the intent carries no extras or no "groupKey" entry.
     */
    private String groupKey;

    /**
     * One instance is kept so that onStop passes removeEventListener the same object that onStart
     * registered.
     */
    private ValueEventListener trainingleaderListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_trainingleaders);

        // Create recycler view object
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, the full redraw from the leader listener updates rows in place
        // without change animations.
        mRecycler.setItemAnimator(null);

        // Set layout manager to position the items
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }

        trainingleaderListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Update UI on data change (like membership, or adding/removing training leader)
                if (mAdapter != null) {
                    // notifyDataSetChanged rebinds every visible row, which reruns the three
                    // reads, so each row's enabled state and text catch up with the new
                    // trainingleaders data.
                    mAdapter.notifyDataSetChanged();
                }
            }

            // A cancelled listen is ignored, leaving the rows as last drawn.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {}
        };


    }

    /**
     * Builds an adapter over the children of members/<groupKey>. Each child value is mapped to
     * Boolean, but only its key is used, as the member id for all further reads. With this
     * activity as lifecycle owner, FirebaseUI starts and stops listening along with onStart and
     * onStop.
     */
    protected FirebaseRecyclerAdapter<Boolean, MembersViewHolder> newAdapter() {

        final DatabaseReference memberRef = mDatabase.child("members").child(groupKey);
        // No ordering or filter is applied, so rows appear in the database's default key order.
        final Query query = memberRef;

        // Set options
        FirebaseRecyclerOptions<Boolean> options = new FirebaseRecyclerOptions.Builder<Boolean>()
                .setQuery(query, Boolean.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Boolean, MembersViewHolder>(options) {
            @Override
            public MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


                return new MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));


            }

            // Needed because attachRecyclerViewAdapter turns on stable ids. The id comes from the
            // member key, so a row keeps its id when other rows are added or removed around it.
            @Override
            public long getItemId(int position) {
                // Stable id derived from the unique member key
                return getRef(position).getKey().hashCode();
            }

            @Override
            protected void onBindViewHolder(@NonNull final MembersViewHolder holder, int position, @NonNull Boolean model) {


                final DatabaseReference memberRef = getRef(position);
                final String memberKey = memberRef.getKey();
                // The tag records which member this holder shows now. Each async callback below
                // compares it with its own memberKey and drops the result if the holder was
                // rebound to another member in the meantime.
                holder.itemView.setTag(memberKey);

                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Stale result for a recycled holder, so nothing is drawn.
                        if (!memberKey.equals(holder.itemView.getTag())) return;
                        if (dataSnapshot.exists()) {
                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);

                            String memberNameString;
                            // With both names present the text is "First Last", and with vacancyID
                            // "V1" it becomes "First Last (V1)". If either name is missing, the
                            // single name field is shown instead and vacancyID is not used.
                            if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                                if (publicUserProfile.getVacancyID() != null) {
                                    memberNameString = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                } else {
                                    memberNameString = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }
                            } else {
                                memberNameString = publicUserProfile.getName();
                            }

                            // Shown at once so the row has its name before the leader lookup
                            // finishes.
                            holder.memberItemTextView.setText(memberNameString);

                            final String memberDisplayName = memberNameString;

                            mDatabase.child("trainingleaders").child(groupKey).child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {

                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if (!memberKey.equals(holder.itemView.getTag())) return;
                                    // Any stored value under the member's leader entry counts,
                                    // whatever it is. The enabled state is the only visual mark of
                                    // leader status here.
                                    if (dataSnapshot.exists()) {
                                        holder.memberItemTextView.setEnabled(true);
                                    } else {
                                        holder.memberItemTextView.setEnabled(false);
                                    }

                                    // Written again after the leader lookup. The deleted-account
                                    // check below starts only after this, so its warning prefix is
                                    // the last text set.
                                    holder.memberItemTextView.setText(memberDisplayName);

                                    mDatabase.child("deletedUserAccounts").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {

                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            if (!memberKey.equals(holder.itemView.getTag())) return;
                                            if (dataSnapshot.exists()) {
                                                // The prefix is added on top of the enabled state
                                                // set above, so a deleted member can still show as a
                                                // leader.
                                                String deletedMemberName = "⚠️ " + memberDisplayName;
                                                holder.memberItemTextView.setText(deletedMemberName);
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {}
                                    });
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {}
                            });

                        } else {
                            // With no profile, the leader and deleted-account reads are skipped
                            // and only this placeholder text is set.
                            holder.memberItemTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}

                });


                // A tap reads the member's leader entry first. If it is present it is removed;
                // otherwise the member is checked against deletedUserAccounts and made a leader
                // only when no such entry exists. Either write fires the onStart listener, which
                // redraws the list.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Listener for trainingleaders
                        ValueEventListener trainingleaderListener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                if (dataSnapshot.exists()) {
                                    // Positions can change while the read is in flight, so the key
                                    // is looked up again from the current adapter rather than
                                    // reused from bind time.
                                    final int adapterPosition = holder.getAdapterPosition();
                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // User is training leader for this group, go ahead and remove
                                    DatabaseReference trainingleaderFlagRef = mDatabase.child("trainingleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey());
                                    // Removing the entry drops leader status and leaves the
                                    // group's other leaders untouched.
                                    trainingleaderFlagRef.removeValue();
                                } else {

                                    // If user has a deleted account, dont allow setting as trainingleader
                                    ValueEventListener deletedListener = new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {

                                            if (!dataSnapshot.exists()) {
                                                // The user account is not deleted, add to trainingleaders
                                                Map<String, Object> memberUpdates = new HashMap<>();
                                                // getAdapterPosition() is read again inside the
                                                // async callback; if the row has since been removed
                                                // it can return NO_POSITION, and nothing is then
                                                // written.
                                                final int adapterPosition = holder.getAdapterPosition();
                                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                                    return;
                                                }
                                                // updateChildren with a one-entry map writes just
                                                // this member's flag as true and leaves the other
                                                // leaders of the same group intact.
                                                memberUpdates.put(mAdapter.getRef(adapterPosition).getKey(), true);
                                                mDatabase.child("trainingleaders").child(groupKey).updateChildren(memberUpdates);
                                            }

                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {}
                                    };
                                    // This lookup uses memberKey captured when the row was bound,
                                    // while the write above uses the key at the current position.
                                    mDatabase.child("deletedUserAccounts").child(memberKey).addListenerForSingleValueEvent(deletedListener);

                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {}
                        };
                        // A holder that is being removed has no position, so the tap is dropped
                        // before any read starts.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        mDatabase.child("trainingleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(trainingleaderListener);




                    }
                });


            }

            // FirebaseUI calls this after each batch of data changes; no extra work is done here.
            @Override
            public void onDataChanged() {

            }
        };
    }



    private void attachRecyclerViewAdapter() {
        // On the first onStart mAdapter is still null. Later calls hand the previous adapter to
        // detachAdapter before the replacement is built.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Enable stable ids for adapter
        mAdapter.setHasStableIds(true);

        mRecycler.setAdapter(mAdapter);



    }


    @Override
    public void onStart() {
        super.onStart();

        // Attach member item adapter
        attachRecyclerViewAdapter();

        // Listen for data changes to training leaders to update UI; onStop removes it again.
        mDatabase.child("trainingleaders").child(groupKey).addValueEventListener(trainingleaderListener);

    }

    @Override
    public void onStop() {
        super.onStop();

        // Remove trainingleaders listener
        if (trainingleaderListener != null) {
            // Same path as in onStart, so the registered listener is matched and removed.
            Query trainingleaderQuery = mDatabase.child("trainingleaders").child(groupKey);
            trainingleaderQuery.removeEventListener(trainingleaderListener);
        }

    }



    /**
     * View Holder for a member RecyclerView list item.
     */

    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        public TextView memberItemTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);

            // The row's only text view; all text and enabled-state changes above go through it.
            memberItemTextView = itemView.findViewById(R.id.itemText);
        }

    }
}
