/*
 * Lets the user reassign a task to a member of its group. The screen lists members/<groupKey>
 * through a FirebaseUI adapter that is rebuilt on each onStart, and each row's display name is
 * resolved from publicUserProfileContent. A click fetches that member's profile again, writes the
 * member's key and display name into the task node named by the "editItemRef" extra, and closes
 * the activity. Both groupKey and editItemRef come from intent extras read in onCreate, before
 * onStart builds the adapter.
 */
package net.valmerix.rb.task;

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
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.support.BaseActivity;

public class ChangeTaskAssignedTo extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter mAdapter;
    private String groupKey;
    /**
     * Full database URL of the task being edited, not a path. It is resolved with
     * getReferenceFromUrl when a member is chosen.
     */
    private String editItemRef;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_task_assignment);

        // Set up Layout Manager
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
            editItemRef = extras.getString("editItemRef");
        }

    }

    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        public TextView memberItemTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);

            memberItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * Members are keyed by id with a Boolean value, so only the child key matters; the model
     * argument in binding is never read. The lifecycle owner ties FirebaseUI listening to this
     * activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, ChangeTaskAssignedTo.MembersViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        DatabaseReference membersReference = mDatabase.child("members").child(groupKey);

        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(membersReference, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, ChangeTaskAssignedTo.MembersViewHolder>(options) {

            @Override
            public ChangeTaskAssignedTo.MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChangeTaskAssignedTo.MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }


            @Override
            protected void onBindViewHolder(final ChangeTaskAssignedTo.MembersViewHolder holder, int position, final Boolean model) {
                final String memberKey = getRef(position).getKey();
                // The tag records which member this recycled row shows, so a late profile callback
                // can detect that the row has moved on.
                holder.itemView.setTag(memberKey);
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A profile that arrives for a row already rebound to another member is
                        // discarded, so names do not land on the wrong row.
                        if (!memberKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()) {
                            PublicUserProfile p = dataSnapshot.getValue(PublicUserProfile.class);
                            String displaynameString;
                            // Use the first and last name, plus the vacancy id in brackets if set
                            // (for example "Ana Ruiz (7)"). Otherwise use the profile's single
                            // name field.
                            if (p.getFirstName() != null && p.getLastName() != null) {
                                if (p.getVacancyID() != null) {
                                    displaynameString = p.getFirstName() + " " + p.getLastName() + " (" + p.getVacancyID() + ")";
                                } else {
                                    displaynameString = p.getFirstName() + " " + p.getLastName();
                                }
                            } else {
                                displaynameString = p.getName();
                            }
                            holder.memberItemTextView.setText(displaynameString);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The profile is read again on click so the stored display name matches
                        // the profile at assignment time. If the profile no longer exists, nothing
                        // is written and the screen stays open.
                        mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    PublicUserProfile p = dataSnapshot.getValue(PublicUserProfile.class);
                                    String displaynameString;
                                    if (p.getFirstName() != null && p.getLastName() != null) {
                                        if (p.getVacancyID() != null) {
                                            displaynameString = p.getFirstName() + " " + p.getLastName() + " (" + p.getVacancyID() + ")";
                                        } else {
                                            displaynameString = p.getFirstName() + " " + p.getLastName();
                                        }
                                    } else {
                                        displaynameString = p.getName();
                                    }
                                    Map<String, Object> taskUpdates = new HashMap<>();
                                    // The position is taken after the fetch returns. If the row
                                    // left the list in the meantime, NO_POSITION aborts the
                                    // update.
                                    final int adapterPosition = holder.getAdapterPosition();
                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // The key comes from the adapter at the current position. It
                                    // is the same member as memberKey unless the list shifted
                                    // while the profile loaded.
                                    taskUpdates.put("assignedTo", mAdapter.getRef(adapterPosition).getKey());
                                    taskUpdates.put("assignedToDisplayname", displaynameString);
                                    DatabaseReference editItemReference = FirebaseDatabase.getInstance().getReferenceFromUrl(editItemRef);
                                    // updateChildren replaces only assignedTo and
                                    // assignedToDisplayname and leaves the task's other fields
                                    // untouched. finish runs right after the write is issued,
                                    // without waiting for it to complete.
                                    editItemReference.updateChildren(taskUpdates);
                                    finish();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                });
            }

            @Override
            public void onDataChanged() {
                // Do nothing
            }
        };
    }

    /**
     * Runs on every onStart. The old adapter goes to detachAdapter before it is replaced, so a
     * single adapter drives the list.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        FirebaseRecyclerAdapter adapter = newAdapter();

        // Set adapter
        mAdapter = adapter;
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        attachRecyclerViewAdapter();
    }

}
