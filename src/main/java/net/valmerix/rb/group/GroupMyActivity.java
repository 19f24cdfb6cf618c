/*
 * Shows the signed-in user's groups as a list built from the keys under usersGroups/<uid>, and
 * fills each row through a chain of one-shot reads: the group record, its localized type label,
 * then the user's join request and membership state. onStart loads the user record and only then
 * attaches a new adapter, because row binding reads user.primaryGroup and user.locale. onResume
 * reloads the user and fetches localized strings into fields that later rows, dialogs, toasts and
 * snackbars read; the last of these reads leads to the primary-group reminder. A tap opens group
 * details for an active group the user belongs to, and a long press offers to leave the group,
 * deactivating it when the user is its leader.
 */
package net.valmerix.rb.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Group;
import net.valmerix.rb.models.User;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.BaseActivity;

/**
 * Screen state is split between the adapter, which owns the row list, and the user record plus
 * translation fields, which are replaced by database callbacks and read whenever a row is bound or
 * a dialog is built.
 */
public class GroupMyActivity extends BaseActivity {

    /**
     * Replaced with a fresh adapter on every onStart; the row click handler reads the tapped row's
     * key back from whichever adapter is current.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private TextView myGroupsTitle;
    private TextView noDataMessage;
    private DatabaseReference mDatabase;
    /**
     * Stays null until the first user read returns; the adapter is attached only inside that
     * read's callback, so binding never runs before it is set. onStart and onResume each reload it
     * independently.
     */
    private User user;
    /**
     * Written by the leadership read that a long press starts and read by that dialog's Remove
     * button, so it holds the outcome of the most recent long press on any row.
     */
    private Boolean userIsLeaderForSelectedGroup = false;
    /**
     * These English defaults are used until translateView overwrites each one. Text is read when a
     * row, dialog or message is built, so a translation that arrives later shows only in views
     * built after it.
     */
    private String translation_selectPrimaryGroupNotification = "Set your primary group by selecting a group and 'Set as primary group'";
    private String translation_notGroupMemberNotification = "You are not a group member.";
    private String translation_pendingAcceptanceNotification = "Pending acceptance.";
    private String translation_removeGroupFromYourListQuestion = "Remove group from your list?";
    private String translation_cancel = "Cancel";
    private String translation_remove = "Remove";
    private String translation_deactivatedGroupNotification = "Deactivated";
    private String translation_leaderLeaveGroupNotification = "You are the leader of this group. If you leave this group it will be deactivated permanently.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_my);

        myGroupsTitle = findViewById(R.id.myGroupsTitle);

        // Group list
        mRecycler = findViewById(R.id.listView);
        // Row contents change size-free, so the list is not re-measured on adapter changes;
        // animations are off so rows redrawn as their reads return don't animate.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        noDataMessage = findViewById(R.id.noDataMessage);

        // Firebase
        mDatabase = getDatabase().getReference();

    // Info video FAB
    FloatingActionButton infoFAB = findViewById(R.id.infoFAB);
    // Opens VideoPlayer, passing the storage location of the help video in the "videoRef" extra.
    infoFAB.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // launch new activity
            Intent intent = new Intent(GroupMyActivity.this, VideoPlayer.class);
            intent.putExtra("videoRef", "gs://example-project.appspot.com/rb_academy/group/android_group.mp4");
            startActivity(intent);
        }
    });

    // Browse all groups FAB
    FloatingActionButton newFAB = findViewById(R.id.newFAB);
        // Opens GroupAllActivity, where the user can browse every group.
        newFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // launch new activity
                Intent intent = new Intent(GroupMyActivity.this, GroupAllActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Each child under usersGroups/<uid> is one row; its key is the group key and its Boolean
     * value is not used when binding. With the activity set as lifecycle owner, FirebaseUI starts
     * listening on start and stops on stop, so no explicit start or stop calls appear here.
     */
    protected FirebaseRecyclerAdapter<Boolean, GroupViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        Query groupsQuery = mDatabase.child("usersGroups").child(getUid());

        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(groupsQuery, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, GroupViewHolder>(options) {
            @Override
            public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_group_my, parent, false));
            }

            // Runs after each batch of list updates, so removing the last group (count 0) shows
            // the empty-list message and adding one hides it again.
            @Override
            public void onDataChanged() {
                // If there are no groups, show a message
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(final GroupViewHolder holder, int position, Boolean model) {

                // The row's key under usersGroups is the group key used for every later read and
                // write on this row.
                final String groupKey = getRef(position).getKey();
                // A new token per bind lets every async callback below check that the holder still
                // shows this row; if the holder was recycled for another position, the stale
                // result is dropped. Text and listeners are cleared so a recycled row never shows
                // or acts on the previous group.
                final Object bindToken = new Object();
                holder.itemView.setTag(bindToken);
                holder.name.setText("");
                holder.type.setText("");
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);

                mDatabase.child("groups").child(groupKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (holder.itemView.getTag() != bindToken) return;
                        if (dataSnapshot.exists()){
                            Group group = dataSnapshot.getValue(Group.class);

                            // Keys longer than five characters show their last four, e.g.
                            // "-Nabc12345" gives "Name (#2345)"; keys of five characters or fewer
                            // show "Name (#-)".
                            String lastFour = "-";
                            if (groupKey.length() > 5) {
                                lastFour = groupKey.substring(groupKey.length() - 4);
                            }

                            // Bind Group to ViewHolder
                            holder.name.setText(group.getName() + " (#" + lastFour + ")");

                            // Only the primary group's text is enabled; every other row is shown
                            // disabled, and when the user has no primary group, equals with null
                            // is false so all rows are disabled.
                            if (groupKey.equals(user.primaryGroup)) {
                                holder.name.setEnabled(true);
                                holder.type.setEnabled(true);
                            } else {
                                holder.name.setEnabled(false);
                                holder.type.setEnabled(false);
                            }

                            // The type label is looked up by group type and the user's locale. The
                            // join request and membership reads below run once the label is set
                            // and append their notes to it.
                            mDatabase.child("terminology/groupTypes").child(group.getGroupType()).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (holder.itemView.getTag() != bindToken) return;
                                    // A missing active flag counts as deactivated, so the
                                    // localized type label is then replaced by the warning text
                                    // instead.
                                    if ((group.getActive() != null) && (group.getActive())) {
                                        holder.type.setText(dataSnapshot.getValue(String.class));
                                    } else {
                                        String groupTagline = "⚠️ " + translation_deactivatedGroupNotification;
                                        holder.type.setText(groupTagline);
                                    }

                                    // Mark groups with a pending join request or without membership
                                    mDatabase.child("joinRequests").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            if (holder.itemView.getTag() != bindToken) return;
                                            if (dataSnapshot.exists()) {
                                                // User has a pending group join request
                                                holder.type.setText(holder.type.getText().toString() + " (" + translation_pendingAcceptanceNotification + ")");
                                            } else {
                                                // Reached only without a pending request; a missing
                                                // member entry adds the not-a-member note to the
                                                // label.
                                                mDatabase.child("members").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        if (holder.itemView.getTag() != bindToken) return;
                                                        if (dataSnapshot.exists()) {
                                                            // User is a member of this group.
                                                            holder.type.setText(holder.type.getText().toString());
                                                        } else {
                                                            // User is not a member, not requested to join
                                                            holder.type.setText(holder.type.getText().toString() + " (" + translation_notGroupMemberNotification + ")");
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
                                }
                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });




                            // Click to view details
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                // Taps on inactive groups do nothing. Membership is read again on
                                // each tap rather than taken from the note shown on the row, so it
                                // reflects the current database state.
                                @Override
                                public void onClick(View v) {
                                    // Only permit access to details if group is active and user is a group member
                                    if ((group.getActive() != null) && (group.getActive())) {

                                        // Check if user is a member of this group
                                        mDatabase.child("members").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                if (dataSnapshot.exists()) {
                                                    // The position is read at tap time; NO_POSITION
                                                    // means the row was removed or is being updated, so
                                                    // the tap is ignored rather than reading a wrong
                                                    // key.
                                                    final int adapterPosition = holder.getAdapterPosition();
                                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                                        return;
                                                    }
                                                    // The key read back from the current adapter at this
                                                    // position is passed to GroupMyDetails as the "ref"
                                                    // extra.
                                                    final String postKey = mAdapter.getRef(adapterPosition).getKey();

                                                    // launch new activity
                                                    Intent intent = new Intent(GroupMyActivity.this, GroupMyDetails.class);
                                                    intent.putExtra("ref", postKey);
                                                    startActivity(intent);
                                                } else {
                                                    // Check if user has a pending group join request.
                                                    DatabaseReference joinRequestsRef = mDatabase.child("joinRequests").child(groupKey).child(getUid());
                                                    joinRequestsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                            // A pending request shows a toast; otherwise an
                                                            // indefinite snackbar explains the user is not a
                                                            // member, and its OK action only dismisses it.
                                                            if (dataSnapshot.exists()) {
                                                                // User has pending group membership.
                                                                Toast.makeText(GroupMyActivity.this, translation_pendingAcceptanceNotification, Toast.LENGTH_LONG).show();
                                                            } else {
                                                                // User is not a member, not requested to join
                                                                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), translation_notGroupMemberNotification, Snackbar.LENGTH_INDEFINITE)
                                                                        .setAction("OK", new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                // do nothing
                                                                            }
                                                                        });
                                                                // Raises the snackbar text limit to five lines so
                                                                // longer translated messages are not cut to the
                                                                // default line count.
                                                                TextView snackBarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                                                                snackBarText.setMaxLines(5);
                                                                snackbar.show();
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
                                    }
                                }
                            });

                            // Long click to remove from list
                            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Leadership is read before the dialog is built, so the
                                    // warning message and the deactivation choice both depend on
                                    // this result.
                                    mDatabase.child("leaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // Non-leaders get an empty message, so their dialog
                                            // shows only the title and buttons.
                                            String leaderNotification = "";
                                            if (dataSnapshot.exists()) {
                                                leaderNotification = translation_leaderLeaveGroupNotification;
                                                userIsLeaderForSelectedGroup = true;
                                            } else {
                                                userIsLeaderForSelectedGroup = false;
                                            }

                                            // remove group from user's group list
                                            new MaterialAlertDialogBuilder(GroupMyActivity.this)
                                                    .setTitle(translation_removeGroupFromYourListQuestion)
                                                    .setMessage(leaderNotification)
                                                    .setNegativeButton(translation_remove, new DialogInterface.OnClickListener() {
                                                        // Remove is wired as the negative button and Cancel
                                                        // as the neutral one. Each write uses the groupKey
                                                        // captured at bind time and is issued without
                                                        // waiting for the previous one.
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            if (userIsLeaderForSelectedGroup) {
                                                                // Deactivate group if user is a leader for this group.
                                                                Map<String, Object> groupUpdates = new HashMap<>();
                                                                // updateChildren changes only the active flag,
                                                                // leaving the group's other fields as they are.
                                                                groupUpdates.put("active", false);
                                                                mDatabase.child("groups").child(groupKey).updateChildren(groupUpdates);
                                                            }
                                                            // The captured groupKey is used, so the writes apply
                                                            // to the group whose row was pressed.
                                                            mDatabase.child("members").child(groupKey).child(getUid()).removeValue(); // remove self from group member list
                                                            // The null check comes first so a user without a
                                                            // primary group skips the comparison; the primary
                                                            // group is cleared only when it is the group being
                                                            // left.
                                                            if (user.primaryGroup != null) {
                                                                if (groupKey.equals(user.primaryGroup)) {
                                                                    // user removed from primary group
                                                                    DatabaseReference userRef = mDatabase.child("users").child(getUid());
                                                                    userRef.child("primaryGroup").removeValue();
                                                                }
                                                            }
                                                            // The personal list entry is deleted last. Deleting
                                                            // it makes the adapter drop this row.
                                                            mDatabase.child("usersGroups").child(getUid()).child(groupKey).removeValue(); // remove group from personal group list
                                                        }})
                                                    .setNeutralButton(translation_cancel, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            // Do nothing
                                                        }
                                                    })
                                                    .show();
                                        }
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    });
                                    // Returning true consumes the long press, so the row's
                                    // ordinary click handler does not also fire.
                                    return true;
                                }
                            });
                        }
                    }
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
        };
    }

    /**
     * The previous adapter (null on the first start) is handed to detachAdapter before a fresh one
     * is built from the current user and set on the list.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        final RecyclerView.Adapter adapter = mAdapter = newAdapter();

        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Load the user, then attach the adapter
        DatabaseReference userRef = mDatabase.child("users").child(getUid());
        // The adapter is attached only once the user record has arrived, since binding reads the
        // user's primary group and locale.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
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
        // No adapter call is needed here, because the adapter's listening follows the lifecycle
        // owner set in newAdapter.
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Load the user, then translate the view
        DatabaseReference userRef = mDatabase.child("users").child(getUid());
        // Reloads the user so translations follow the user's current locale; this read and the one
        // in onStart run independently and either may return first.
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * The reminder shows only when the user has no primary group and the activity is not
     * finishing; it stays until dismissed with OK.
     */
    private void checkPrimaryGroupStatus() {
        if (  (user.primaryGroup == null) && (isFinishing() == false)  ) {
            // Create the Snackbar
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), translation_selectPrimaryGroupNotification, Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // do nothing
                        }
                    });
            // Allow multi-line message text
            TextView snackBarText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            snackBarText.setMaxLines(5);
            // Show the Snackbar.
            snackbar.show();
        }
    }

    /**
     * The reminder is shown only if usersGroups/<uid> has at least one entry, so a user with no
     * groups sees the empty-list message without it.
     */
    public void checkIfDataExists() {
        DatabaseReference userGroupsRef = mDatabase.child("usersGroups").child(getUid());
        userGroupsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    checkPrimaryGroupStatus();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    // Translation
    private void translateView() {

        // Title
        mDatabase.child("localization").child("myGroups").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            // Each string lives at localization/<key>/<locale>, and the reads run in parallel and
            // finish in any order.
            public void onDataChange(DataSnapshot dataSnapshot) {
                myGroupsTitle.setText(String.valueOf(dataSnapshot.getValue()));
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Not a member of any groups notification
        mDatabase.child("localization").child("notMemberOfAnyGroupNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Not group member notification
        mDatabase.child("localization").child("notGroupMemberNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                // These reads only update the stored string; rows, dialogs and messages already
                // shown keep the text they were built with.
                translation_notGroupMemberNotification = String.valueOf(dataSnapshot.getValue());
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Pending acceptance notification
        mDatabase.child("localization").child("pendingAcceptanceNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_pendingAcceptanceNotification = String.valueOf(dataSnapshot.getValue());
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Remove group from your list?
        mDatabase.child("localization").child("removeGroupFromYourListQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_removeGroupFromYourListQuestion = String.valueOf(dataSnapshot.getValue());
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Cancel
        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Remove
        mDatabase.child("localization").child("remove").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_remove = String.valueOf(dataSnapshot.getValue());
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Deactivated Group Notification
        mDatabase.child("localization").child("deactivatedGroupNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_deactivatedGroupNotification = String.valueOf(dataSnapshot.getValue());
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // leaderLeaveGroupNotification
        mDatabase.child("localization").child("leaderLeaveGroupNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_leaderLeaveGroupNotification = String.valueOf(dataSnapshot.getValue());
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Select primary group notification
        mDatabase.child("localization").child("selectPrimaryGroupNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            // Only this read triggers the reminder check, so the reminder uses the translated text
            // even when the other reads are still pending.
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_selectPrimaryGroupNotification = String.valueOf(dataSnapshot.getValue());
                checkIfDataExists();
            }
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Holds the two text views of one item_group_my row: the group's name with short key suffix,
     * and its type label with any status note.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView type;

        public GroupViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            type = itemView.findViewById(R.id.type);
        }
    }
}
