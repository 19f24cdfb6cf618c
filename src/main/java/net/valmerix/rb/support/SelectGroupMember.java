/*
 * Shows a live list of a group's member keys, fills each row with a name read separately, and
 * passes the tapped key to memberPicked. onCreate reads the group key and sets up the list.
 * onStart builds a fresh adapter each time the screen starts, so groupKey and mDatabase must
 * already be set by onCreate. newAdapter queries members/<groupKey>, reads its children as Boolean
 * values, and fires a one-off read of publicUserProfileContent/<key> for each bound row's label.
 * Subclasses can change the screen through layout() and the reaction to a pick through
 * memberPicked.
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

/**
 * Lists the members of the "groupKey" group by name; picking one returns its key as
 * "responsibilityKey" with RESULT_OK. Subclasses do something else with the pick in memberPicked.
 */
public class SelectGroupMember extends BaseActivity {

    /**
     * Held so the click handler can map a row position back to its database key, and so onStart
     * can hand the previous adapter to detachAdapter before replacing it.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Root reference; protected so subclasses can read other paths from it.
     */
    protected DatabaseReference mDatabase;
    protected String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is called here so a subclass's screen is used; that layout must still hold a
        // RecyclerView with the id listView.
        setContentView(layout());

        // No default is given: newAdapter uses this value as a path segment under members, so
        // callers must supply the extra.
        groupKey = getIntent().getStringExtra("groupKey");

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = getDatabase().getReference();
    }

    protected int layout() {
        return R.layout.activity_select_group_member;
    }

    /**
     * Default pick: returns the key to the caller under "responsibilityKey" and closes; an
     * override decides for itself whether to finish.
     */
    protected void memberPicked(String memberKey) {
        Intent intent = new Intent();
        intent.putExtra("responsibilityKey", memberKey);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        public TextView memberItemTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);
            memberItemTextView = itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * The member values only have to parse as Boolean; each row uses the child's key, not its
     * value. setLifecycleOwner ties the adapter's listening to this activity's lifecycle.
     */
    protected FirebaseRecyclerAdapter<Boolean, MembersViewHolder> newAdapter() {
        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(mDatabase.child("members").child(groupKey), Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, MembersViewHolder>(options) {

            @Override
            public MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(final MembersViewHolder holder, int position, final Boolean model) {
                // Rows are recycled, so the key is stored on the view itself; the profile read
                // below may answer after this holder has been bound to another member.
                final String memberKey = getRef(position).getKey();
                holder.itemView.setTag(memberKey);
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A late answer for a holder now showing someone else is dropped. Example:
                        // the holder is bound to key A, then rebound to B before A's profile
                        // arrives; the tag is B, so A's name is not written into B's row.
                        if (!memberKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()) {
                            PublicUserProfile p = dataSnapshot.getValue(PublicUserProfile.class);
                            // "First Last (VacancyID)", "First Last", or the plain name when either
                            // part of the full name is missing, as the other member lists show it.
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
                            holder.memberItemTextView.setText(displaynameString);
                        } else {
                            // No profile node exists for this key, so a dash is shown instead of a
                            // name.
                            holder.memberItemTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

                holder.itemView.setOnClickListener(view -> {
                    // The position is read at click time rather than captured at bind, since items
                    // may have moved; NO_POSITION means the row is not currently placed in the
                    // list, so the tap is ignored.
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Goes through the mAdapter field, which onStart set to this adapter.
                    memberPicked(mAdapter.getRef(adapterPosition).getKey());
                });
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passes the previous adapter, null on the first start, to detachAdapter before a new one
        // replaces it.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }
}
