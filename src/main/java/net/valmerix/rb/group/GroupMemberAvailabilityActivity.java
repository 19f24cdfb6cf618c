/*
 * Shows the people whose Firestore document in publicUserProfileData lists the current user's
 * primary group and has a userStatus equal to the statusKey extra, with each person's name and
 * status end time. The flow runs from onStart, which reads users/<getUid()> and builds the
 * Firestore query, to translateUI, which loads the localized labels. Once the no-results text
 * arrives, attachRecyclerViewAdapter registers a Realtime Database listener on
 * members/<primaryGroup>. Each snapshot from that listener is stored and a new adapter replaces
 * the old one, and rows whose document id is not a key in that snapshot are collapsed to zero
 * size. onStop removes the member listener.
 */
package net.valmerix.rb.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupMemberAvailability;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupMemberAvailabilityActivity extends BaseActivity {
    private RecyclerView mRecycler;
    /**
     * Set by the user read in onStart; translateUI, the listener path and row binding read its
     * locale and primaryGroup, so they run only after this is set.
     */
    private User user;
    private DatabaseReference mDatabase;
    /**
     * Built in onStart, before translateUI starts the chain that creates any adapter, so
     * newAdapter always finds it set.
     */
    private Query groupMemberAvailabilityQuery;
    /**
     * Read from the "statusKey" extra; when it is null, onStart stops after the user read and
     * nothing else is loaded.
     */
    private String statusKey;
    private TextView statusTitle;
    private TextView noDataMessage;

    /**
     * Latest snapshot of members/<primaryGroup>; each row is shown only if its document id is a
     * key in it.
     */
    private DataSnapshot mGroupMembersDataSnapshot;
    private ValueEventListener mGroupMemberListener;
    /**
     * Kept beside the listener so that removal in onStop or in a later attach targets the
     * reference the listener was added to.
     */
    private DatabaseReference mGroupMembersRef;

    private static class GroupMemberAvailabilityViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView subtitle;

        private GroupMemberAvailabilityViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_availability);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            statusKey = extras.getString("statusKey");
        }

        statusTitle = findViewById(R.id.statusTitle);
        noDataMessage = findViewById(R.id.noDataMessage);
        mDatabase = BaseActivity.getDatabase().getReference();

        // Create adapter that feeds the data.
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Reads groupMemberAvailabilityQuery when called, and the lifecycle owner ties the Firestore
     * listening to this activity's started state.
     */
    protected RecyclerView.Adapter newAdapter() {
        FirestoreRecyclerOptions<GroupMemberAvailability> options =
                new FirestoreRecyclerOptions.Builder<GroupMemberAvailability>()
                        .setQuery(this.groupMemberAvailabilityQuery, GroupMemberAvailability.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirestoreRecyclerAdapter<GroupMemberAvailability, GroupMemberAvailabilityViewHolder>(options) {
            @NonNull
            @Override
            public GroupMemberAvailabilityViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                             int viewType) {
                return new GroupMemberAvailabilityViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public void onDataChanged() {
                // getItemCount counts every document the query returns, including rows hidden
                // below for non-members, so the message shows only when the query itself returns
                // nothing.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(@NonNull GroupMemberAvailabilityViewHolder holder, int position, GroupMemberAvailability groupMemberAvailability) {

                // The document id is used as the member key, because the membership check compares
                // it with the keys under members/<primaryGroup>.
                DocumentSnapshot snapshot = getSnapshots().getSnapshot(position);

                //Hide item if user is not a group member:
                if (mGroupMembersDataSnapshot.hasChild(snapshot.getId())) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    holder.itemView.setVisibility(View.GONE);
                    // Zero-size layout params, together with GONE, keep the hidden row from taking
                    // any height in the list.
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0,0));
                }

                // The full name is used only when both parts exist; otherwise getName() is used,
                // and "-" when that is missing too.
                if (groupMemberAvailability.getFirstName() != null && groupMemberAvailability.getLastName() != null) {
                    holder.title.setText(groupMemberAvailability.getFirstName() + " " + groupMemberAvailability.getLastName());
                } else if (groupMemberAvailability.getName() != null) {
                    holder.title.setText(groupMemberAvailability.getName());
                } else {
                    holder.title.setText("-");
                }

                if (groupMemberAvailability.getStatusEndTime() != null) {
                    // The end time is formatted in the user's locale with short date and short
                    // time styles; with no end time the subtitle is cleared so a recycled holder
                    // shows no stale value.
                    holder.subtitle.setText(getLocalizedDateTimeFromDate(user.locale, DateFormat.SHORT, DateFormat.SHORT, groupMemberAvailability.getStatusEndTime().toDate()));
                } else {
                    holder.subtitle.setText("");
                }
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // Returns without registering anything when a late callback arrives after onStop, so no
        // listener is left running while the activity is stopped.
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        if (mGroupMemberListener != null) {
            mGroupMembersRef.removeEventListener(mGroupMemberListener);
        }
        // Retrieve group members
        mGroupMemberListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                mGroupMembersDataSnapshot = snapshot;
                // Row membership is checked only at bind time, so each new member snapshot gets a
                // fresh adapter that rebinds every row; the old adapter goes to detachAdapter
                // first.
                detachAdapter(mRecycler.getAdapter());
                RecyclerView.Adapter adapter = newAdapter();
                mRecycler.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };

        // This is registered on every start, through onStart, translateUI and here. A previous
        // instance is removed first, and onStop removes the latest one.
        mGroupMembersRef = mDatabase.child("members").child(user.primaryGroup);
        mGroupMembersRef.addValueEventListener(mGroupMemberListener);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Retrieve user data
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if( dataSnapshot.exists() && statusKey != null ){
                    user = dataSnapshot.getValue(User.class);
                    // Without a primary group there is no query to build, so the screen stays
                    // empty.
                    if( user.primaryGroup != null ){
                        FirebaseFirestore ff = FirebaseFirestore.getInstance();
        
                        // Both filters apply together: the groups array must contain the primary
                        // group and userStatus must equal statusKey exactly.
                        groupMemberAvailabilityQuery = ff.collection("publicUserProfileData")
                                .whereArrayContains("groups", user.primaryGroup)
                                .whereEqualTo("userStatus", statusKey);
       
                        translateUI();
                    }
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

        // The listener is removed from the reference it was added to.
        if (mGroupMemberListener != null) {
            mGroupMembersRef.removeEventListener(mGroupMemberListener);
            // Cleared so a later attachRecyclerViewAdapter does not try to remove a listener that
            // is already gone.
            mGroupMemberListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Get UI labels according to user locale
     */
    public void translateUI(){
        // The adapter is attached only inside this callback, so the no-results text is filled in
        // before the first onDataChanged can make it visible.
        mDatabase.child("localization/noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                noDataMessage.setText(String.valueOf(snapshot.getValue()));
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // statusKey is non-null here because onStart checks it; the key "not_available" reads the
        // node "notAvailable", and any value other than the four cases leaves statusTitle
        // unchanged.
        switch(statusKey){
            case "available":
                mDatabase.child("localization/available").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        statusTitle.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                break;
            case "vacationing":
                mDatabase.child("localization/vacationing").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        statusTitle.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                break;
            case "sick":
                mDatabase.child("localization/sick").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        statusTitle.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                break;
            case "not_available":
                mDatabase.child("localization/notAvailable").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        statusTitle.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                break;
        }
    }
}
