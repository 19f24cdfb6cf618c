/*
 * Lists the members of a group and marks each one's sharing state. The group key comes from the
 * intent. onStart loads the signed-in user, sets the localized title through translateView and, if
 * a group key exists, attaches a FirebaseUI adapter over members/<groupKey>. Each row resolves its
 * text through three chained single reads: the public profile gives the display name, the member's
 * sharing-group entry enables or grays out the text, and an entry under deletedUserAccounts adds a
 * warning sign. Rows are rebound only by changes under members or by a new onStart, not when those
 * other nodes change.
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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupExposureSharingStatus extends BaseActivity {

    /**
     * Null until onStart's read returns; translateView reads user.locale from it.
     */
    private User user;

    // Firebase
    private DatabaseReference mDatabase;
    /**
     * Rebuilt on every onStart. The FirebaseUI adapter starts and stops with the activity through
     * its lifecycle owner, which is why onStop does nothing more.
     */
    private FirebaseRecyclerAdapter mAdapter;

    // Passed via intent extras
    private String groupKey;

    private RecyclerView mRecycler;

    /**
     * Filled with the localized heading by translateView.
     */
    private TextView sharingStatusTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_exposure_sharing_status);

        // Get data from intent
        Bundle b = getIntent().getExtras();
        // Without the extra groupKey stays null, and onStart never attaches a list adapter.
        if(b != null) {
            groupKey = b.getString("groupKey");
        }

        // Set up RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Database
        mDatabase = getDatabase().getReference();



        sharingStatusTitle = findViewById(R.id.sharingStatusTitle);
    }

    // firebaseUI
    protected FirebaseRecyclerAdapter<Boolean, MembersViewHolder> newAdapter() {
        // Get data from database
        final DatabaseReference membersRef = mDatabase.child("members").child(groupKey);

        // Member values are read as Boolean, but only each child's key is used; the value itself
        // is ignored when binding.
        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(membersRef, Boolean.class)
                        .setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<Boolean, MembersViewHolder>(options) {
            @NonNull
            @Override
            public MembersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new MembersViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_single_list_text, viewGroup, false));
            }

            // IDs come from the hash of the member key, matching the stable-ID mode set in
            // attachRecyclerViewAdapter, so a member keeps its ID when its value changes.
            @Override
            public long getItemId(int position) {
                // Generate a stable ID from the member key
                return getRef(position).getKey().hashCode();
            }

            @Override
            protected void onBindViewHolder(@NonNull final MembersViewHolder holder, final int position, @NonNull Boolean model) {
                final String memberKey = getRef(position).getKey();

                holder.itemView.setTag(memberKey);

                // These are three chained reads: profile, then sharing membership, then deletion.
                // A result is dropped if the holder has since been recycled for another member.
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (!memberKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // Print user's first and last name in item
                        if (dataSnapshot.exists()) {
                            PublicUserProfile otherUser = dataSnapshot.getValue(PublicUserProfile.class);

                            String displayName;
                            // Both first and last name are needed for the full form, which gives
                            // "<first> <last>" or "<first> <last> (<vacancy ID>)"; otherwise
                            // getName is shown as it is.
                            if(otherUser.getFirstName() != null && otherUser.getLastName() != null) {
                                if (otherUser.getVacancyID() != null) {
                                    displayName = otherUser.getFirstName() + " " + otherUser.getLastName() + " (" + otherUser.getVacancyID() + ")";
                                } else {
                                    displayName = otherUser.getFirstName() + " " + otherUser.getLastName();
                                }
                            } else {
                                displayName = otherUser.getName();
                            }

                            // The name is shown at once, before the membership and deletion reads
                            // finish.
                            holder.memberItemTextView.setText(displayName);

                            // Gray out users, which are not in this sharing group anymore (-> revoked users)
                            mDatabase.child("usersExposureSharingGroups").child(memberKey).child(groupKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if (!memberKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    // Check if user is part of the exposure tracing sharing group
                                    if(dataSnapshot.exists()) {
                                        // Enabled, if still in sharing group
                                        holder.memberItemTextView.setEnabled(true);
                                    }
                                    else {
                                        // Gray out revoked user
                                        holder.memberItemTextView.setEnabled(false);
                                    }

                                    // Check if deleted user warning has to be displayed
                                    mDatabase.child("deletedUserAccounts").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            if (!memberKey.equals(holder.itemView.getTag())) {
                                                return;
                                            }
                                            // The marked name is rebuilt from displayName, so the
                                            // warning prefix is added once per bind rather than
                                            // stacking on repeated binds.
                                            if(dataSnapshot.exists()) {
                                                String displayNameDeleted = "⚠️ " + displayName;
                                                holder.memberItemTextView.setText(displayNameDeleted);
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
                        } else {
                            // With no profile a dash is shown, and the membership and deletion
                            // reads are skipped.
                            holder.memberItemTextView.setText("-");
                        }

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

            @Override
            public void onDataChanged() {
            }
        };
    }

    // is called from onStart once the user has been loaded
    private void attachRecyclerViewAdapter() {
        // detachAdapter from BaseActivity gets the previous adapter, which is null on the first
        // onStart.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Stable IDs must be set before setAdapter, because the flag cannot change once the
        // RecyclerView observes the adapter.
        mAdapter.setHasStableIds(true);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();

        // Get user information
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // The title translation and the adapter start together here, since the rows hold
                // no locale-dependent text.
                translateView();
                // Enable Firebase data listener
                if(groupKey != null) {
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
    }

    private void translateView() {
        // A missing phrase shows the text "null", since String.valueOf turns a null value into
        // that string.
        mDatabase.child("localization").child("sharedBy").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                sharingStatusTitle.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    // Wrap ViewHolder
    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        /**
         * A single text view carries the name, the enabled or grayed state and the deleted-account
         * marker.
         */
        public TextView memberItemTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);
            memberItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
