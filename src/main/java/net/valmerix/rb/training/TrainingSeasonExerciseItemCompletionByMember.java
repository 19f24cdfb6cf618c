/*
 * Shows which members of a group training season have a recorded result for one exercise item. The
 * season and the item arrive in the launching intent as database reference URL strings, and their
 * key and parent key are reused as path segments. The adapter is rebuilt in each onStart and lists
 * the keys under groupTrainingSeasonMembers for the season. Each bound row runs two chained
 * one-shot reads: the public profile gives the display name, then the member's result node decides
 * by its existence whether the name is enabled. A separate chain of reads loads the user's locale
 * to fill the empty-list message.
 */
package net.valmerix.rb.training;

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

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TrainingSeasonExerciseItemCompletionByMember extends BaseActivity {
    private DatabaseReference mDatabase;

    /**
     * Held so attachRecyclerViewAdapter can hand the previous adapter to detachAdapter before
     * replacing it.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Full reference URL of the season node, read from the intent extras; newAdapter uses its key
     * and its parent's key, so it must be set before onStart builds the adapter.
     */
    private String seasonRef;
    /**
     * Full reference URL of the exercise item, used the same way to locate each member's result
     * node.
     */
    private String exerciseItemRef;

    /**
     * Made visible only while the member list is empty; its text is filled by translateView.
     */
    private TextView noDataMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_season_exercise_item_completion_by_member);
        noDataMessage = (TextView) findViewById(R.id.noDataMessage);
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows whose text or enabled state changes after the async reads
        // are redrawn without change animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();
        Bundle extras = getIntent().getExtras();
        // Without extras neither reference is set and translateView is never called, so the
        // empty-list message keeps its layout text.
        if(extras != null) {
            seasonRef = extras.getString("seasonRef");
            exerciseItemRef = extras.getString("exerciseItemRef");
            translateView();
        }
    }

    protected FirebaseRecyclerAdapter<Boolean, MembersViewHolder> newAdapter() {
        // With seasonRef pointing at a node whose parent key is g1 and key is s1, this resolves to
        // groupTrainingSeasonMembers/g1/s1; only the child keys are used, and the Boolean values
        // are bound but not read.
        DatabaseReference membersQuery = mDatabase.child("groupTrainingSeasonMembers").
                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).
                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey());
        // setLifecycleOwner ties the adapter's listening to this activity's lifecycle, so it is
        // not started or stopped by hand here.
        FirebaseRecyclerOptions<Boolean> options = new FirebaseRecyclerOptions.Builder<Boolean>()
                .setQuery(membersQuery, Boolean.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Boolean, MembersViewHolder>(options) {

            @Override
            public MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_training_exercise_item_status_by_user, parent, false));
            }

            @Override
            protected void onBindViewHolder(final MembersViewHolder holder, int position, Boolean model) {
                // The child key of the members node is the member's user key, and it drives both
                // follow-up reads.
                final String memberKey = getRef(position).getKey();
                // Tagging the row with its key lets the async callbacks detect that the view has
                // since been recycled for another member.
                holder.itemView.setTag(memberKey);
                // The result read is nested inside this callback, so it starts only after the
                // profile reply and only if the row still belongs to this member.
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Drops the reply if the holder now shows a different member; otherwise a
                        // late reply would overwrite another row.
                        if (!memberKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if(dataSnapshot.exists()){
                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                            String userName = "";
                            // With first name Ann, last name Lee and vacancy ID 12 this gives Ann
                            // Lee (12), and without a vacancy ID it gives Ann Lee; if either name
                            // part is null, the single name field is used instead.
                            if(publicUserProfile.getFirstName() != null &&  publicUserProfile.getLastName() != null){
                                if(publicUserProfile.getVacancyID() != null){
                                    userName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" +publicUserProfile.getVacancyID() +")";
                                }else{
                                    userName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }
                            }else{
                                userName = publicUserProfile.getName();
                            }
                            holder.name.setText(userName);
                        }else{
                            // A member without a public profile is shown as a dash, and the result
                            // check still runs.
                            holder.name.setText("-");
                        }
                        // Enable the name only if the member has a result for this exercise item
                        mDatabase.child("groupTrainingSeasonResults").
                                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).
                                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).
                                child("exercises").
                                child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getKey()).
                                child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getKey()).
                                child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Same recycling check as for the name, since this second reply
                                // can also arrive after the row was rebound.
                                if (!memberKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                if (dataSnapshot.exists()) {
                                    holder.name.setEnabled(true);
                                } else {
                                    holder.name.setEnabled(false);
                                }
                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                    }
                    // A cancelled profile read leaves the row's text and enabled state as they
                    // were, and no result read is made.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }

            // Called after the adapter's data changes, so the message follows the member list as
            // it grows or empties.
            @Override
            public void onDataChanged() {
                // Show/hide content if the query returns empty.
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Replaces the adapter by handing the old one to detachAdapter and attaching a new one built
     * from seasonRef and exerciseItemRef.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds a fresh adapter on every start; the old one is stopped and detached first.
        attachRecyclerViewAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs two chained one-shot reads: the signed-in user's record gives the locale, and
     * localization/noResultsMessage/<locale> gives the text for the empty-list message.
     */
    public void translateView(){
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The stored value is converted with String.valueOf, so a non-string value
                        // is shown in its string form.
                        noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    /**
     * Row views from the item layout: name carries the member label and its enabled state, and
     * date is looked up alongside it.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {
        public MembersViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
        }
        public TextView name;
        public TextView date;
    }
}
