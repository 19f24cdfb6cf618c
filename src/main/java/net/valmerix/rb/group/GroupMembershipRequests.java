/*
 * Shows the pending join requests of one group as a live list and lets a leader or co-leader
 * accept or reject each one. onCreate reads the group key from the intent extras. It loads the
 * current user so that localized labels can be fetched, and it checks the leaders node and then
 * the coleaders node to set the permission flag. onStart builds the adapter once; it listens to
 * joinRequests/<groupKey>, looks up each requester's public profile to show a name, and turns a
 * tap into a dialog whose choice writes to members and joinRequests. The labels and the permission
 * flag are fields filled by asynchronous reads, so a tap before those reads finish sees the
 * English defaults and no permission.
 */
package net.valmerix.rb.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupMembershipRequests extends BaseActivity {

    /**
     * Shown only while the adapter holds zero requests; its text is replaced by the localized
     * noResultsMessage once that read returns.
     */
    private TextView noDataMessage;
    private RecyclerView mRecycler;
    /**
     * Stays null until the first onStart; the click handlers read request keys through it.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private DatabaseReference mDatabase;
    /**
     * Path segment used under leaders, coleaders, joinRequests and members, taken from the
     * "groupKey" intent extra.
     */
    private String groupKey;
    /**
     * Starts false and is only ever set to true by the leader or co-leader lookup; nothing in this
     * activity sets it back to false.
     */
    private Boolean memberDecisionPermission = false;
    /**
     * English defaults that stay in use until the matching localization read replaces them; the
     * dialog reads these fields when it is built, so a later load affects only later dialogs.
     */
    private String translation_accept = "Accept";
    private String translation_reject = "Reject";
    private String translation_cancel = "Cancel";
    private String translation_manageUser = "Manage user";
    /**
     * Filled by the single read of users/<uid>; translateView uses its locale as the last path
     * segment.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_membership_requests);

        noDataMessage = findViewById(R.id.noDataMessage);
        mRecycler = findViewById(R.id.listView);
        // Rows are redrawn in place without change animations because no item animator is set.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        mDatabase = getDatabase().getReference();

        // Get the groupKey from the previous activity
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras groupKey stays null, and every later database path below is built
            // from it.
            groupKey = extras.getString("groupKey");
        }

        // Fetch the user from the database to get the locale
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // Build strings for the view, now we have the locale of the user
                translateView();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // Get the member decision permission
        mDatabase.child("leaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Only existence is tested, not the stored value. The coleaders node is queried
                // only when there is no leader entry, so at most two reads happen.
                if (dataSnapshot.exists()) {
                    // The user is a leader for this group
                    memberDecisionPermission = true;
                } else {
                    // The user is not a leader for this group, check the coLeader setting
                    mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                // The user is a co-leader for this group
                                memberDecisionPermission = true;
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

    /**
     * Holds the single text view of item_single_list_text, which shows the requester's display
     * name.
     */
    public static class MembershipRequestsViewHolder extends RecyclerView.ViewHolder {

        public TextView membershipRequestItemTextView;

        public MembershipRequestsViewHolder(View itemView) {
            super(itemView);
            membershipRequestItemTextView = itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * Children of joinRequests/<groupKey> are read as Boolean, and each child key is treated as a
     * requesting user's id; the Boolean value itself is not used for display. With the activity as
     * lifecycle owner, the adapter starts and stops listening along with the activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, MembershipRequestsViewHolder> newAdapter() {

        // Define the database reference
        DatabaseReference joinRequestsRef = mDatabase.child("joinRequests").child(groupKey);

        // Define the recyclerViewAdapter options
        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(joinRequestsRef, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        // Return the adapter
        return new FirebaseRecyclerAdapter<Boolean, MembershipRequestsViewHolder>(options) {

            @Override
            public MembershipRequestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MembershipRequestsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(final MembershipRequestsViewHolder holder, final int position, Boolean model) {

                // Get the key for the current position
                final String memberKey = getRef(position).getKey();
                // The tag records which request this recycled view currently shows, so the
                // asynchronous profile response below can detect a stale row.
                holder.itemView.setTag(memberKey);

                // We have the key, get the values for the final view
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Guards against recycling: if a view bound to key A is rebound to key B
                        // before A's profile arrives, the tag is B and A's result is dropped
                        // instead of overwriting the row.
                        if (!memberKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // A missing profile node shows "-" instead of leaving the recycled view's
                        // previous text.
                        if (dataSnapshot.exists()) {
                            // Populate name, optional vacancy ID
                            String finalName;

                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                            // Both name parts are needed for the composed form. For example, first
                            // "First", last "Last" and vacancy ID "7" give "First Last (7)", and
                            // without a vacancy ID the result is "First Last".
                            if(publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                                // We have a name, check if we have a vacancy ID
                                if(publicUserProfile.getVacancyID() != null) {
                                    String middingLastName = publicUserProfile.getVacancyID();
                                    finalName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + middingLastName + ")";
                                } else {
                                    finalName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }

                            } else {
                                // We don't have a first and last name, fall back to the plain name
                                finalName = publicUserProfile.getName();
                            }
                            holder.membershipRequestItemTextView.setText(finalName);
                        } else {
                            // No publicUserProfile found, set a fallback title: "-"
                            holder.membershipRequestItemTextView.setText("-");
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

                // The listener is set on every bind. The permission flag is checked at tap time,
                // so a flag that becomes true after the rows were bound still takes effect.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only member decision permitted leaders (or co-leaders) can manage the join requests
                        if (memberDecisionPermission) {
                            // Get the key for the current position
                            final int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            final String itemKey = mAdapter.getRef(adapterPosition).getKey();

                            // Check for not being allowed to modify the own entry
                            if (!itemKey.equals(getUid())) {

                                // The array order defines the switch indexes below: 0 accepts, 1
                                // rejects, 2 closes the dialog. A tap on the user's own request
                                // opens no dialog.
                                final CharSequence[] items = {translation_accept, translation_reject, translation_cancel};

                                AlertDialog.Builder builder = new AlertDialog.Builder(GroupMembershipRequests.this);
                                builder.setTitle(translation_manageUser);
                                builder.setItems(items, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {
                                        // Read again because the list can change while the dialog
                                        // is open, for example when the request is handled
                                        // elsewhere and the row disappears.
                                        final int adapterPosition = holder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        switch(item) {
                                            case 0: {
                                                // Add the selected user to the members list, remove the join request
                                                Map<String, Object> childUpdates = new HashMap<>();
                                                // Writes members/<groupKey>/<requestKey> = true
                                                // through a path update. The request is then deleted
                                                // with a separate write, and that deletion makes the
                                                // row vanish from the live list.
                                                childUpdates.put("/members/" + groupKey + "/" + mAdapter.getRef(adapterPosition).getKey(), true);
                                                mDatabase.updateChildren(childUpdates);
                                                // Remove the request
                                                mDatabase.child("joinRequests").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                break;
                                            }
                                            // Rejecting only deletes the request, without any
                                            // write under members.
                                            case 1: {
                                                // Remove the group join request
                                                mDatabase.child("joinRequests").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
                                                break;
                                            }
                                            case 2:
                                                // Done
                                                break;
                                            default:
                                                finish();
                                        }
                                    }
                                });
                                builder.show();

                            }
                        }
                    }
                });
            }

            // Runs after the adapter applies a batch of query results, including an empty first
            // result, so the message reflects the current count.
            @Override
            public void onDataChanged() {
                // Show/hide info message when there was no data returned
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    /**
     * The adapter is built on the first start only. Later starts keep it, and its lifecycle owner
     * resumes its listening.
     */
    private void attachRecyclerViewAdapter(){
        // The null check keeps repeated onStart calls from building a second adapter or a second
        // listener.
        if (mAdapter == null) {
            mAdapter = newAdapter();
            // Set the adapter
            mRecycler.setAdapter(mAdapter);
        }
    }

    @Override
    public void onStart() {
        // This runs before the adapter is needed, and groupKey has already been set in onCreate,
        // which newAdapter depends on.
        super.onStart();
        // The adapter is attached here instead of in onCreate. It listens again each time the
        // activity comes back to the foreground.
        attachRecyclerViewAdapter();
    }

    /**
     * Starts five independent single reads of localization/<key>/<locale>, each replacing one
     * label or the no-data text when it returns; they can finish in any order. If a node is
     * missing, getValue returns null and String.valueOf turns it into the text "null".
     */
    private void translateView() {

        // Download the translations, depending on the user's settings
        mDatabase.child("localization").child("accept").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The Accept label in dialogs opened after this point uses the downloaded text.
                translation_accept = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("reject").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                translation_reject = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("manageUser").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                translation_manageUser = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Sets the text directly on the view, whether or not the message is currently
                // visible.
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
