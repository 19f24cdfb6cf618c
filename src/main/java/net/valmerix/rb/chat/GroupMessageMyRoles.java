/*
 * Shows the current user's roles from "usersRoles/<uid>" together with each role's localized name,
 * the time of the newest message in that role's chat within the user's primary group, and an
 * unread marker. onStart loads the user first, then builds the adapter, attaches a live listener
 * on the group's role chats and localizes the button, because all three read user.primaryGroup or
 * user.locale. Each row binding chains three single reads (name, newest message, last-seen time).
 * The live listener calls notifyDataSetChanged, which re-runs those reads so times and markers
 * stay current. onStop removes the live listener, and tapping a row opens GroupRoleMessages.
 */
package net.valmerix.rb.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import net.valmerix.rb.models.GroupMessage;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class GroupMessageMyRoles extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * The reference and listener are kept as a pair so onStop can remove exactly the listener that
     * was added.
     */
    private DatabaseReference mPrimaryGroupRoleMessageReference;
    private ValueEventListener mPrimaryGroupRoleMessageListener;

    /**
     * Null until the profile read in onStart returns; binding, attachRoleMessageListener and
     * translateView all dereference it.
     */
    private User user;

    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter mAdapter;

    private Button newMessageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message_my_roles);

        newMessageButton = findViewById(R.id.newMessageButton);

        // Create RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        //Firebase
        mDatabase = getDatabase().getReference();
    }

    /**
     * Opens SelectMessageReceiverRole with no extras.
     */
    public void newMessageClick(View view) {
        Intent selectReceiverRole = new Intent(GroupMessageMyRoles.this, SelectMessageReceiverRole.class);
        startActivity(selectReceiverRole);
    }

    protected FirebaseRecyclerAdapter<Boolean, RolesViewHolder> newAdapter(){
        // Each child key under "usersRoles/<uid>" is a role key; its Boolean value is loaded but
        // not used in binding.
        final DatabaseReference myRolesRef = mDatabase.child("usersRoles").child(getUid());

        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(myRolesRef, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, RolesViewHolder>(options) {
            @Override
            public RolesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RolesViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_group_message_my_roles, parent, false));
            }

            // Stable ids come from the row's key, together with setHasStableIds below, so
            // refreshes keep row views in place rather than rebinding blindly.
            @Override
            public long getItemId(int position){
                return getRef(position).getKey().hashCode();
            }

            @Override
            protected void onBindViewHolder(final RolesViewHolder holder, int position, Boolean model) {

                final String roleKey = this.getRef(position).getKey();
                // Tagging the row with its role key lets the asynchronous callbacks below see
                // whether a recycled holder now shows a different role; in that case they return
                // without touching it.
                holder.itemView.setTag(roleKey);

                // Reads "terminology/roles/<role>/<locale>". When no localized name exists, the
                // nested reads are skipped and this binding sets no text on the row.
                mDatabase.child("terminology/roles").child(roleKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!roleKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()){
                            final String displayName = String.valueOf(dataSnapshot.getValue());
                            holder.itemName.setText(displayName);


                            // orderByChild("time") with limitToLast(1) returns at most the single
                            // newest message, which iterator().next() takes below.
                            mDatabase.child("groupRoleChat").child(user.primaryGroup).child(roleKey).orderByChild("time").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot messageSnapshot) {
                                    if (!roleKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if (messageSnapshot.exists()) {
                                        final GroupMessage groupMessage = messageSnapshot.getChildren().iterator().next().getValue(GroupMessage.class);

                                        if (messageSnapshot.exists()) {
                                            // Shows the newest message's time, formatted for the
                                            // user's locale with short date and short time styles.
                                            holder.itemCount.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, groupMessage.getTime()));
                                        } else {
                                            holder.itemCount.setText("-");
                                        }

                                        mDatabase.child("groupRoleChatMemberLastSeen").child(getUid()).child(user.primaryGroup).child(roleKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot memberSnapshot) {
                                                if (!roleKey.equals(holder.itemView.getTag())) {
                                                    return;
                                                }

                                                // Starts at 0 when no last-seen record exists, so
                                                // any message counts as unread. The stored value is
                                                // parsed through its string form, so both integer
                                                // and decimal values work.
                                                double lastRead = 0;

                                                if (memberSnapshot.exists()){
                                                    lastRead =  Double.parseDouble(String.valueOf(memberSnapshot.getValue()));
                                                }

                                                // Mark roles with messages newer than the last visit
                                                if(lastRead < groupMessage.getTime()){
                                                    String unreadMessagesString = "\u26A0\uFE0F " + displayName;
                                                    holder.itemName.setText(unreadMessagesString);
                                                }

                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });

                                    } else {
                                        // A role with no messages in the primary group shows "-"
                                        // and gets no unread marker.
                                        holder.itemCount.setText("-");
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the user's primary group together with this row's role, the same
                        // pair the bind reads used.
                        Intent showDetailsIntent = new Intent(GroupMessageMyRoles.this, GroupRoleMessages.class);
                        showDetailsIntent.putExtra("groupKey", user.primaryGroup);
                        showDetailsIntent.putExtra("roleKey", roleKey);
                        startActivity(showDetailsIntent);

                    }
                });
            }
        };
    }

    /**
     * setHasStableIds must come before setAdapter, because RecyclerView rejects changing it once
     * the adapter has registered observers.
     */
    private void attachRecyclerViewAdapter() {
        mAdapter = newAdapter();
        mAdapter.setHasStableIds(true);
        mRecycler.setAdapter(mAdapter);
    }

    public static class RolesViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        public TextView itemCount;

        public RolesViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.itemName);
            itemCount = itemView.findViewById(R.id.itemCount);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start reads the profile again and builds a new adapter and a new live listener,
        // matching the removal done in onStop.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                attachRecyclerViewAdapter();
                attachRoleMessageListener();
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void translateView(){
        // Reads "localization/role/<locale>" once to label the new-message button.
        mDatabase.child("localization/role").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                newMessageButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Remove role message listener from database
        if (mPrimaryGroupRoleMessageListener != null) {
            mPrimaryGroupRoleMessageReference.removeEventListener(mPrimaryGroupRoleMessageListener);
        }
    }

    public void attachRoleMessageListener() {
        // Watches the whole "groupRoleChat/<primaryGroup>" subtree, so a message in any role of
        // the group fires the listener. It also fires once with the current data when attached.
        mPrimaryGroupRoleMessageReference = mDatabase.child("groupRoleChat").child(user.primaryGroup);
        mPrimaryGroupRoleMessageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Refresh the role list when group role messages change
                if (mAdapter != null){
                    // Rebinds every row, which reruns the three reads in onBindViewHolder so the
                    // times and unread markers are refreshed.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        };

        mPrimaryGroupRoleMessageReference.addValueEventListener(mPrimaryGroupRoleMessageListener);
    }

}
