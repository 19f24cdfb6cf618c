/*
 * Lists the members of one group, read from members/<groupKey>, and lets the user pick one to
 * return to the calling activity. onCreate reads the groupKey extra and prepares the list, and
 * onStart builds a fresh FirebaseUI adapter over that node each time the activity starts. Each row
 * looks up the member's public profile on its own to show a display name. A click hands the
 * member's key back as the "selectedMember" result with RESULT_OK and finishes.
 */
package net.valmerix.rb.support;

import android.content.Intent;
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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;

public class SelectGroupMemberOther extends BaseActivity {

    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private DatabaseReference mDatabase;
    /**
     * Group whose members are listed. It is read from the "groupKey" extra in onCreate and used by
     * newAdapter, which only runs from onStart, after onCreate.
     */
    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_member_other);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }

        // Set up Layout Manager
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        mDatabase = getDatabase().getReference();
    }


    /**
     * Holds the single text view of one member row. While the row is bound, its itemView also
     * carries the member key as its tag.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        public TextView memberItemTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);

            memberItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * Each child of members/<groupKey> is one member, keyed by id, with a Boolean value. Only the
     * key is used; the value passed in as model is never read. The lifecycle owner lets FirebaseUI
     * start and stop listening along with this activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, SelectGroupMemberOther.MembersViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query

        final DatabaseReference membersReference = mDatabase.child("members").child(groupKey);

        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(membersReference, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, SelectGroupMemberOther.MembersViewHolder>(options) {

            @Override
            public SelectGroupMemberOther.MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SelectGroupMemberOther.MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }


            @Override
            protected void onBindViewHolder(final SelectGroupMemberOther.MembersViewHolder holder, int position, final Boolean model) {
                final String memberKey = getRef(position).getKey();
                // The tag marks which member this recycled row currently shows, so the
                // asynchronous profile callback below can tell whether it is still current.
                holder.itemView.setTag(memberKey);
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // If the row was rebound to member B before member A's profile arrived,
                        // writing now would put A's name on B's row, so the result is dropped.
                        if (!memberKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()) {
                            PublicUserProfile p = dataSnapshot.getValue(PublicUserProfile.class);
                            String displaynameString;
                            // Display name rule: use the first and last name when both are set,
                            // adding the vacancy id in brackets if present. For example, "Ana",
                            // "Ruiz" and "7" give "Ana Ruiz (7)". Otherwise use the profile's
                            // plain name.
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
                        // Both branches set the enabled state because rows are recycled. The row
                        // matching getUid() is greyed out even when no profile exists.
                        if (memberKey.equals(getUid())) {
                            holder.memberItemTextView.setEnabled(false);
                        } else {
                            holder.memberItemTextView.setEnabled(true);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current user cannot select themselves
                        if (!memberKey.equals(getUid())) {
                            Intent intent = new Intent();
                            // The position is read at click time rather than captured at bind,
                            // because items can move. NO_POSITION means the row is being removed
                            // or is not laid out yet, so the click is ignored.
                            final int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            intent.putExtra("selectedMember", mAdapter.getRef(adapterPosition).getKey());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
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
     * Runs on every onStart. The previous adapter is passed to detachAdapter before a new one
     * replaces it, so only the newest adapter feeds the list.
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
