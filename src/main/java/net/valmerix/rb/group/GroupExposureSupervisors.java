/*
 * Lists each member key under members/<groupKey> and lets a tap add or remove that member under
 * exposureSupervisors/<groupKey>. Each bound row chains three single reads: the public profile
 * gives the display text, the supervisor entry sets the row enabled or disabled, and the
 * deleted-accounts entry prefixes a warning sign. The row's tag holds the member key, so callbacks
 * that return after the holder has been recycled are dropped. onStart builds the adapter once and
 * registers a listener on the group's supervisor node that redraws all rows, and onStop removes
 * that listener. Every database path is built from groupKey, which onCreate reads from the intent
 * extras.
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

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupExposureSupervisors extends BaseActivity {
    /**
     * Root reference of the shared database; every path in this activity is built as a child of
     * it.
     */
    private DatabaseReference mDatabase;
    /**
     * Built in onCreate and registered on exposureSupervisors/<groupKey> between onStart and
     * onStop, so row states follow writes made by the click handler or by anyone else.
     */
    private ValueEventListener exposureSupervisorListener;

    private RecyclerView mRecycler;
    /**
     * Stays null until the first onStart, which is what the null check in onStart relies on to
     * build it only once.
     */
    private FirebaseRecyclerAdapter mAdapter;

    /**
     * Taken from the "groupKey" extra; it stays null when the intent carries no extras.
     */
    private String groupKey;
    private User user;

    /**
     * Holds the single text view, found by R.id.itemText, of a one-line list row.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {
        public TextView memberItemTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);
            memberItemTextView = itemView.findViewById(R.id.itemText);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_exposure_supervisors);

        // Create adapter that feeds the data. Initiate Firebase.
        mRecycler =  findViewById(R.id.listView);
        // Rows changing their content never change the list's own size, so RecyclerView can skip
        // relayout of the whole list.
        mRecycler.setHasFixedSize(true);
        // With no animator, the full refresh triggered by the supervisor listener redraws rows in
        // place without change animations.
        mRecycler.setItemAnimator(null);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }

        // Set the listener
        exposureSupervisorListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if( mAdapter != null ){
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // no recovery necessary
            }
        };
    }

    /**
     * The query is the group's member map, whose keys are member ids and whose values are read as
     * Boolean; only the key is used when binding. The lifecycle owner makes the adapter start and
     * stop listening with this activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, GroupTrainingLeaders.MembersViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        final DatabaseReference vacanciesRef = mDatabase.child("members").child(groupKey);

        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(vacanciesRef, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, GroupTrainingLeaders.MembersViewHolder>(options) {
            @NonNull
            @Override
            public GroupTrainingLeaders.MembersViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                             int viewType) {
                return new GroupTrainingLeaders.MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            public long getItemId(int position) {
                // Stable ids are enabled in attachRecyclerViewAdapter; the member key gives each
                // row its own id, which the Boolean value would not.
                return getRef(position).getKey().hashCode();
            }

            @Override
            protected void onBindViewHolder(@NonNull GroupTrainingLeaders.MembersViewHolder holder, int position, final Boolean isExposureSupervisor) {
                // The member id for this row is the key of the child at this position, not its
                // Boolean value.
                final String memberKey = getRef(position).getKey();
                // The tag records which member the holder shows right now; each asynchronous
                // callback below compares it with the key it was started for.
                holder.itemView.setTag(memberKey);

                // Get the public profile data for membername
                mDatabase.child("publicUserProfileContent").child(memberKey)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // Example: a holder bound to member A is recycled for member B
                                // before A's profile arrives; the tag now reads B, so A's result
                                // returns here without touching the view.
                                if( !memberKey.equals(holder.itemView.getTag()) ) return;
                                if(snapshot.exists()) {
                                    String memberItemText;
                                    PublicUserProfile profile = snapshot.getValue(PublicUserProfile.class);

                                    /*
                                     If user does not have a first and last name:
                                     set their assigned name as entry
                                    */
                                    if( profile.getFirstName() != null && profile.getLastName() != null ){
                                        // If a vacancy ID is present:
                                        if( profile.getVacancyID() != null ){
                                            memberItemText = profile.getFirstName() + " "
                                                    + profile.getLastName()
                                                    + " (" + profile.getVacancyID() + ")";
                                        // no vacancy entry
                                        }else{
                                            memberItemText = profile.getFirstName() + " "
                                                    + profile.getLastName();
                                        }
                                    // no first/last name
                                    }else{
                                        memberItemText = profile.getName();
                                    }

                                    // These callbacks arrive after binding, so each one first
                                    // checks that the holder still shows this member.
                                    holder.memberItemTextView.setText(memberItemText);

                                    // Effectively final copy, so the nested deleted-account
                                    // callback can build the warning text from the same name.
                                    final String memberDisplayName = memberItemText;

                                    // This read runs only after a profile was found, so the
                                    // enabled state is set after the name text.
                                    mDatabase.child("exposureSupervisors")
                                            .child(groupKey)
                                            .child(memberKey)
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                    if( !memberKey.equals(holder.itemView.getTag()) ) return;
                                                    // An enabled row marks a member who has an entry
                                                    // under exposureSupervisors for this group; a
                                                    // disabled row marks one who does not.
                                                    if(snapshot.exists()) {
                                                        holder.memberItemTextView.setEnabled(true);
                                                    }else{
                                                        holder.memberItemTextView.setEnabled(false);
                                                    }

                                                    // Set warning if deleted user
                                                    mDatabase.child("deletedUserAccounts").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                            if( !memberKey.equals(holder.itemView.getTag()) ) return;
                                                            if( snapshot.exists() ){
                                                                // The warning sign is put in front of the display
                                                                // name computed from the profile, for example "⚠️ A
                                                                // B".
                                                                String warningText = "⚠️ " + memberDisplayName;
                                                                holder.memberItemTextView.setText(warningText);
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError error) {

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError error) {

                                                }
                                            });
                                }else{
                                    // A member without a public profile is shown as "-".
                                    holder.memberItemTextView.setText("-");
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                // no recovery necessary
            }
        });

                /*
                  Remove or add the member as exposure supervisor
                 */
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The member key captured at bind time is used, because this listener is
                        // replaced whenever the holder is rebound to another row.
                        mDatabase.child("exposureSupervisors")
                                .child(groupKey)
                                .child(memberKey)
                                .addListenerForSingleValueEvent(new ValueEventListener() {

                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        // An existing entry means the member is a supervisor, so
                                        // the tap removes it; the listener from onStart then fires
                                        // and redraws the rows.
                                        if( dataSnapshot.exists() ){ // user should be removed
                                            mDatabase.child("exposureSupervisors")
                                                    .child(groupKey)
                                                    .child(memberKey).removeValue();
                                        }else{
                                            // Check if deleted user
                                            mDatabase.child("deletedUserAccounts").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                            if( !snapshot.exists() ){
                                                                // updateChildren with the single entry memberKey ->
                                                                // true writes only this member's child and leaves
                                                                // the group's other supervisors in place.
                                                                Map<String, Object> updatedExposureSupervisor = new HashMap<>();
                                                                updatedExposureSupervisor.put(memberKey, true);
                                                                mDatabase.child("exposureSupervisors")
                                                                        .child(groupKey)
                                                                        .updateChildren(updatedExposureSupervisor);
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError error) {

                                                        }
                                                    });

                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                    }
                });

            }

            @Override
            public void onDataChanged() {

            }
        };
    }

    /**
     * Builds the adapter and hands it to the list; onStart calls this only while mAdapter is null.
     */
    private void attachRecyclerViewAdapter() {
        mAdapter = newAdapter();
        // Stable ids must be switched on before the adapter is attached, because RecyclerView
        // rejects this call once the adapter has observers.
        mAdapter.setHasStableIds(true);

        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The adapter is built on the first start only. The options bind it to this activity's lifecycle,
        // so it listens only while the activity is started.
        if( mAdapter == null ){
            attachRecyclerViewAdapter();
        }
        // The listener only refreshes rows, because each row reads its enabled state once at bind
        // time. onStop removes it again.
        mDatabase.child("exposureSupervisors").child(groupKey).addValueEventListener(exposureSupervisorListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if( exposureSupervisorListener != null ){
            // The removal uses the same path that onStart registered on, so the listener is taken
            // off the node it was added to.
            mDatabase.child("exposureSupervisors").child(groupKey).removeEventListener(exposureSupervisorListener);
        }
    }


}
