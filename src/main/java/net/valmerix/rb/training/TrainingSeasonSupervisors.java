/*
 * Shows the supervisors of one group training season and lets the user remove them, or open
 * AddSeasonSupervisor to add more. Rows are the keys under
 * groupTrainingSeasonData/<group>/<season>/supervisors, with both keys parsed from the seasonRef
 * URL extra. Each key is a user id, and its display name is read from publicUserProfileContent.
 * While a row is bound, it also checks members/<group>/<uid> and deletes the supervisor entry when
 * that member record is missing, so the list prunes itself as it is shown. onStart builds the
 * adapter at once and separately loads the user's locale to set the text of the empty-list
 * message.
 */
package net.valmerix.rb.training;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TrainingSeasonSupervisors extends BaseActivity {


    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Shown only when the adapter reports no rows; its text comes from localization once the
     * user's locale is known.
     */
    private TextView noDataMessage;
    private String seasonRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training_season_supervisors);

        noDataMessage = (TextView) findViewById(R.id.noDataMessage);
        mRecycler = (RecyclerView) findViewById(R.id.listView);

        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Without extras seasonRef stays null, and every path below is built from it.
            seasonRef = extras.getString("seasonRef");
        }

        FloatingActionButton newButton = (FloatingActionButton) findViewById(R.id.newFAB);
        // Passes seasonRef on so the add screen targets the same season.
        newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrainingSeasonSupervisors.this, AddSeasonSupervisor.class);
                intent.putExtra("seasonRef", seasonRef);
                startActivity(intent);
            }
        });

    }

    protected FirebaseRecyclerAdapter<Boolean, SupervisorsViewHolder> newAdapter() {

        // A slash-separated path given to a single child() call descends all levels at once; a
        // seasonRef ending in /g1/s1 gives "groupTrainingSeasonData/g1/s1/supervisors".
        String query = "groupTrainingSeasonData"
                + "/"
                + FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()
                + "/"
                + FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()
                + "/"
                + "supervisors";

        DatabaseReference keyRef = mDatabase.child(query);

        // Only the keys are used as supervisor user ids; the Boolean values are never read.
        FirebaseRecyclerOptions<Boolean> options
                = new FirebaseRecyclerOptions.Builder<Boolean>()
                .setQuery(keyRef, Boolean.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Boolean, SupervisorsViewHolder>(options) {

            @Override
            public SupervisorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SupervisorsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }


            // FirebaseUI calls this after each batch of data changes, so the message tracks
            // additions and removals, including the last supervisor being removed.
            @Override
            public void onDataChanged() {
                if(getItemCount() == 0){
                    noDataMessage.setVisibility(View.VISIBLE);
                }else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(final SupervisorsViewHolder holder, int position, Boolean model) {
                final String supervisorKey = getRef(position).getKey();
                // The tag lets the async name callback detect that the holder was recycled for a
                // different supervisor.
                holder.itemView.setTag(supervisorKey);

                mDatabase
                        .child("publicUserProfileContent")
                        .child(supervisorKey)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // A supervisor without a public profile shows "-" and skips the
                                // membership check, so such entries are not pruned here.
                                if(dataSnapshot.exists()){
                                    String supervisorName = null;
                                    PublicUserProfile value = dataSnapshot.getValue(PublicUserProfile.class);

                                    // A full name needs both parts, with the vacancy id appended
                                    // when present: first "A", last "B", vacancy "7" gives "A B
                                    // (7)". With either part missing, the profile's single name
                                    // field is used instead.
                                    if (value.getFirstName() != null && value.getLastName() != null) {
                                        if (value.getVacancyID() != null) {
                                            supervisorName = value.getFirstName() + " " + value.getLastName() + " (" + value.getVacancyID() + ")";
                                        } else {
                                            supervisorName = value.getFirstName() + " " + value.getLastName();
                                        }
                                    } else {
                                        supervisorName = value.getName();
                                    }



                                    // Only the name waits for the holder; the membership check
                                    // below runs for this supervisor either way.
                                    if (supervisorKey.equals(holder.itemView.getTag())) {
                                        holder.supervisorItemTextView.setText(supervisorName);
                                    }

                                    // remove supervisors who are no longer members of the group
                                    mDatabase
                                            .child("members")
                                            .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                            .child(supervisorKey)
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    if(!dataSnapshot.exists()) {
                                                        mDatabase
                                                                .child("groupTrainingSeasonData")
                                                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                                                .child("supervisors")
                                                                .child(supervisorKey)
                                                                .removeValue();
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                }
                                            });




                                } else {
                                    if (supervisorKey.equals(holder.itemView.getTag())) {
                                        holder.supervisorItemTextView.setText("-");
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });



                // Tapping a supervisor removes them from the season
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is leaving or not yet laid out; there is no
                        // key to act on.
                        int tappedPosition = holder.getAdapterPosition();
                        if (tappedPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The key is captured at tap time, so the callback removes the tapped
                        // supervisor even if rows shift before it returns.
                        final String tappedKey = mAdapter.getRef(tappedPosition).getKey();
                        mDatabase
                                .child("groupTrainingSeasonData")
                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                .child("supervisors")
                                .child(tappedKey)
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // Deletes only if the entry still exists; a repeated tap
                                        // after removal finds nothing and does nothing.
                                        if(dataSnapshot.exists()){
                                            mDatabase
                                                    .child("groupTrainingSeasonData")
                                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                                    .child("supervisors")
                                                    .child(tappedKey)
                                                    .removeValue();
                                        }
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                    }
                                });

                    }
                });
            }
        };
    }

    /**
     * Called from every onStart; the previous adapter goes to detachAdapter before a new one
     * replaces it.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }


    public static class SupervisorsViewHolder extends RecyclerView.ViewHolder {

        public TextView supervisorItemTextView;

        public SupervisorsViewHolder(View itemView) {
            super(itemView);
            supervisorItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter does not depend on the user, so it is attached before the user load, unlike
        // the other two screens.
        attachRecyclerViewAdapter();

        mDatabase
                .child("users")
                .child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        final User user = dataSnapshot.getValue(User.class);

                        // Reads the empty-list text at localization/genericNoDataMessage/<locale>
                        // for the loaded user.
                        mDatabase
                                .child("localization")
                                .child("genericNoDataMessage")
                                .child(user.locale)
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {}
                                });
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only delegates; the adapter's listening is tied to the activity through setLifecycleOwner.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}
