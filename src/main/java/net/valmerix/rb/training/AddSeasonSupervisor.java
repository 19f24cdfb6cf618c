/*
 * Lets a user pick which group members supervise a training season, writing each pick into the
 * season's supervisor set. The season node URL passed in the extras gives the group key and season
 * key, and every database path is built from those two keys. A lifecycle-bound adapter lists the
 * group's member keys, and each row loads that member's profile and supervisor status on its own.
 * A value listener on the supervisor set, added in onStart and removed in onStop, rebinds all rows
 * when the set changes, so a click shows up as a re-enabled row.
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

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.support.BaseActivity;

/**
 * Screen listing group members so that a tapped member is added as a supervisor of one season.
 */
public class AddSeasonSupervisor extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * URL of a season node: its parent key names the group and its own key names the season.
     */
    private String seasonRef;
    /**
     * Created in onCreate but only attached in onStart, so it follows the started/stopped window
     * of the screen.
     */
    private ValueEventListener seasonSuperVisorListener;
    /**
     * Raw-typed and rebuilt on every onStart; the click handler reads keys through whichever
     * adapter is current.
     */
    private FirebaseRecyclerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_season_supervisor);

        //Firebase
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();

        //Control for Extra
        final Bundle data = getIntent().getExtras();
        if (data != null) {
            seasonRef = data.getString("seasonRef");
        }

        // The snapshot is ignored: any change under the supervisors node rebinds every row, which
        // re-runs each row's supervisor lookup and refreshes its enabled state.
        seasonSuperVisorListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };

    }

    /**
     * Lists the children of members/<group>; the Boolean value of each child is read but only its
     * key is used. The lifecycle owner makes the adapter start and stop listening with this
     * activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, MembersViewHolder> newAdapter() {
        // For seasonRef ".../A/B" this resolves to members/A.
        final DatabaseReference query = mDatabase.child("members").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey());

        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(query, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, AddSeasonSupervisor.MembersViewHolder>(options) {

            @Override
            public AddSeasonSupervisor.MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AddSeasonSupervisor.MembersViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            // Stable ids come from the member key; the Boolean value would give every row the same id.
            @Override
            public long getItemId(int position) {
                return getRef(position).getKey().hashCode();
            }

            @Override
            protected void onBindViewHolder(final AddSeasonSupervisor.MembersViewHolder holder, int position, final Boolean model) {
                // The key is captured at bind time. Both lookups below finish later and are
                // dropped once the holder shows another row.
                final String memberKey = getRef(position).getKey();
                // The tag marks which member this recycled holder currently shows, so the late
                // callbacks can check it.
                holder.itemView.setTag(memberKey);
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!memberKey.equals(holder.itemView.getTag())) return;
                        if (dataSnapshot.exists()) {
                            PublicUserProfile pprofile = dataSnapshot.getValue(PublicUserProfile.class);

                            String userNameString;

                            // A profile missing a first or last name falls back to getName();
                            // otherwise "Ann Lee" is shown, or "Ann Lee (7)" when the vacancy ID
                            // is 7.
                            if (pprofile.getFirstName() == null || pprofile.getLastName() == null) {
                                userNameString = pprofile.getName();
                            } else {
                                //Control for vacancy id
                                if(pprofile.getVacancyID()!=null)
                                    userNameString = pprofile.getFirstName() + " " + pprofile.getLastName() + " (" + pprofile.getVacancyID() + ")";
                                else
                                    userNameString = pprofile.getFirstName() + " " + pprofile.getLastName();
                            }
                            holder.itemText.setText(userNameString);
                        } else {
                            // No profile node for this key shows a dash instead of a name.
                            holder.itemText.setText("-");
                        }

                        //Control for supervisors
                        mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("supervisors").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (!memberKey.equals(holder.itemView.getTag())) return;
                                // Only the text view's enabled state changes, marking existing
                                // supervisors; the row itself stays clickable.
                                if (dataSnapshot.exists()) {
                                    //Already a supervisor
                                    holder.itemText.setEnabled(true);
                                } else {
                                    holder.itemText.setEnabled(false);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });

                // Item onClick adds the member as a season supervisor
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> supervisor = new HashMap<>();
                        // The bound position can be stale by click time, so the current one is
                        // read; NO_POSITION means the holder no longer maps to a row and nothing
                        // is written.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        supervisor.put(mAdapter.getRef(adapterPosition).getKey(), true);
                        // updateChildren merges the single {key: true} entry, leaving other
                        // supervisors in place; the write then fires seasonSuperVisorListener,
                        // which rebinds the rows.
                        mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("supervisors").updateChildren(supervisor);
                    }
                });
            }

            @Override
            public void onDataChanged() {

            }
        };
    }

    private void attachRecyclerViewAdapter() {
        mAdapter = newAdapter();
        // Stable ids must be switched on before setAdapter, since RecyclerView refuses the change
        // once the adapter has observers.
        mAdapter.setHasStableIds(true);
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        attachRecyclerViewAdapter();
        // For seasonRef ".../A/B" this listens on groupTrainingSeasonData/A/B/supervisors until
        // onStop removes it.
        mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("supervisors").addValueEventListener(seasonSuperVisorListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (seasonSuperVisorListener != null) {
            // Removal has to name the same location the listener was added to in onStart, so the
            // path is rebuilt from seasonRef in the same way.
            mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("supervisors").removeEventListener(seasonSuperVisorListener);
        }
    }

    /**
     * Holds the single text view of item_single_list_text, which shows the member's display name.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public MembersViewHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.itemText);
        }
    }
}
