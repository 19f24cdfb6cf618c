/*
 * Lets the user pick a supervisor for a season and returns the choice to the calling activity. The
 * list comes from the keys under the season's "supervisors" node; each row shows that user's
 * public name and is enabled only while the key is still under the season's group in "members". A
 * click checks membership again and, if it holds, returns the key as "supervisorKey" with
 * RESULT_OK and finishes. Each async answer checks the row's tag, so that late answers leave a
 * recycled row alone.
 */
package net.valmerix.rb.training;

import android.content.Intent;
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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.support.BaseActivity;

/**
 * Displays the season's supervisors to select from
 */
public class SelectSupervisor extends BaseActivity {

    /**
     * Root reference taken from BaseActivity; all reads on this screen start from it.
     */
    private DatabaseReference mDatabase;
    /**
     * Current adapter, replaced on each onStart; the click handler reads the chosen row's key from
     * it.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Database URL of the season from the "seasonRef" extra; its parent's key is used both for the
     * season data path and as the group key under "members".
     */
    private String seasonRef;

    /**
     * Holds the single text view of one row, looked up once when the row is inflated.
     */
    public static class SupervisorsViewHolder extends RecyclerView.ViewHolder {

        public TextView supervisorItemTextView;

        public SupervisorsViewHolder(View itemView) {
            super(itemView);

            supervisorItemTextView = itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * Sets up the list and reads the season extra; the adapter is built in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_supervisor);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            seasonRef = extras.getString("seasonRef");
        }
    }

    /**
     * Builds an adapter over groupTrainingSeasonData/<group>/<season>/supervisors; the Boolean
     * values are not used, and each key is a user key looked up in publicUserProfileContent.
     */
    protected FirebaseRecyclerAdapter<Boolean, SupervisorsViewHolder> newAdapter() {
        // Supervisors of the season
        DatabaseReference supervisorQuery = mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("supervisors");

        // Options
        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(supervisorQuery, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, SupervisorsViewHolder>(options) {

            @NonNull
            @Override
            public SupervisorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SupervisorsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull final SupervisorsViewHolder holder, int position, @NonNull Boolean model) {
                // Key of the supervisor
                final String supervisorKey = getRef(position).getKey();
                // The tag records which supervisor the row shows now; the callbacks compare it
                // with their own supervisorKey and ignore answers meant for a row that has since
                // been rebound.
                holder.itemView.setTag(supervisorKey);

                // Get public data of supervisiors
                mDatabase.child("publicUserProfileContent").child(supervisorKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if(!supervisorKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if(dataSnapshot.exists()) {
                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);

                            String supervisorName;

                            // A full name needs both first and last name, with the vacancy ID
                            // appended in parentheses when present, as in "A B (7)"; otherwise the
                            // profile's single name field is shown.
                            if(publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                                if(publicUserProfile.getVacancyID() != null) {
                                    supervisorName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                } else {
                                    supervisorName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }
                            } else {
                                supervisorName = publicUserProfile.getName();
                            }

                            holder.supervisorItemTextView.setText(supervisorName);

                            // Membership at members/<group>/<supervisorKey> sets the enabled
                            // state, so a supervisor who has left the group still appears, but
                            // disabled.
                            mDatabase.child("members").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(supervisorKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if(!supervisorKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if(dataSnapshot.exists()) {
                                        holder.supervisorItemTextView.setEnabled(true);
                                    } else {
                                        holder.supervisorItemTextView.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError error) { }
                            });
                        } else {
                            // With no public profile the row shows "-" and no membership read is
                            // made.
                            holder.supervisorItemTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) { }
                });

                // The enabled state only changes how the text looks; the click reads membership
                // again and returns nothing for a non-member, whatever the row shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // check if supervisor is still member
                        mDatabase.child("members").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(supervisorKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if(dataSnapshot.exists()) {
                                    Intent intent = new Intent();
                                    // The position is read when the membership answer arrives; if
                                    // the row is gone by then, nothing is returned and the screen
                                    // stays open.
                                    final int adapterPosition = holder.getAdapterPosition();
                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // The caller gets the key of the row at that position under
                                    // "supervisorKey".
                                    intent.putExtra("supervisorKey", mAdapter.getRef(adapterPosition).getKey());
                                    setResult(RESULT_OK, intent);
                                    SelectSupervisor.this.finish();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError error) { }
                        });
                    }
                });
            }

            // FirebaseUI calls this after each batch of list updates; nothing extra is done here.
            @Override
            public void onDataChanged() {
            }
        };
    }

    /**
     * Passes the previous adapter to detachAdapter before building and attaching a new one.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so returning to this screen replaces the adapter with a new one,
        // detaching the old one.
        attachRecyclerViewAdapter();
    }
}
