/*
 * Lists the tests filed under one training in terminology/trainingTests and lets the user add each
 * test to a group training season or remove it. The season is given as a database URL in the
 * seasonRef extra. The last two segments of that URL address
 * groupTrainingSeasonData/<group>/<season>/tests, where a present child marks a test as included.
 * onStart first watches that tests node, so any change rebinds the rows. It then loads the current
 * user and builds the adapter only after that load, because row binding reads user.locale. Each
 * bound row runs two one-shot reads, the name and then the membership, and a tap reads the
 * membership again before removing or writing the entry.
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
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TrainingSeasonSelectTest extends BaseActivity {

    /**
     * Root reference; every path below is built from it with child().
     */
    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Full URL of a season node, parsed again with getReferenceFromUrl wherever needed:
     * getParent().getKey() gives the group key and getKey() gives the season key.
     */
    private String seasonRef;
    /**
     * Kept in a field so onStop can detach the same listener instance that onStart attached.
     */
    private ValueEventListener seasonTestsListener;
    /**
     * Null until the users/<uid> read in onStart completes; the adapter is only created in that
     * callback because onBindViewHolder dereferences user.locale.
     */
    private User user;
    /**
     * Selects which child of terminology/trainingTests supplies the rows.
     */
    private String trainingKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training_season_select_test);

        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = BaseActivity.getDatabase().getReference();

        // TrainingSeasonTrainingTypes starts this screen with both extras set.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            seasonRef = extras.getString("seasonRef");
            trainingKey = extras.getString("trainingKey");
        }

        // Rebinding every row makes each row rerun its membership read, so the enabled state
        // follows the season's tests node as it changes.
        seasonTestsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The first event can arrive before the user load has created the adapter.
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
    }

    /**
     * Only the keys of terminology/trainingTests/<trainingKey> matter; each key is a test key, and
     * the Boolean value is never read. setLifecycleOwner lets FirebaseUI start and stop listening
     * with the activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, TestViewHolder> newAdapter() {
        DatabaseReference tests = mDatabase
                .child("terminology")
                .child("trainingTests")
                .child(trainingKey);

        FirebaseRecyclerOptions<Boolean> options
                = new FirebaseRecyclerOptions.Builder<Boolean>()
                .setQuery(tests, Boolean.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Boolean, TestViewHolder>(options) {

            @Override
            public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TestViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            // Left empty: this screen has no empty-list view to update.
            @Override
            public void onDataChanged() {
            }

            // Stable ids come from the row's key; the Boolean value would give every row the same id.
            @Override
            public long getItemId(int position) {
                return getRef(position).getKey().hashCode();
            }

            @Override
            protected void onBindViewHolder(final TestViewHolder holder, int position, Boolean model) {
                // The tag records which test the holder shows now, so the async callbacks below
                // can tell whether the holder was recycled for another row while their read was in
                // flight.
                final String testKey = getRef(position).getKey();
                holder.itemView.setTag(testKey);

                mDatabase
                        .child("terminology")
                        .child("tests")
                        .child(testKey)
                        .child(user.locale)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // A recycled holder now shows another test; writing this result
                                // would put the wrong name on it.
                                if (!testKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                // The membership read runs only when a localized name exists;
                                // otherwise the row shows "-" and its enabled state is left as it
                                // was.
                                if (dataSnapshot.exists()){
                                    holder.testItemTextView.setText(String.valueOf(dataSnapshot.getValue()));
                                    // Enabled only when the test is part of the season
                                    mDatabase
                                            .child("groupTrainingSeasonData")
                                            .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                            .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                            .child("tests")
                                            .child(testKey)
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    // The same recycling check is repeated because this
                                                    // second read completes even later.
                                                    if (!testKey.equals(holder.itemView.getTag())) {
                                                        return;
                                                    }
                                                    if (dataSnapshot.exists()){
                                                        // Only the TextView is enabled or disabled. The
                                                        // click listener is on itemView, so a disabled row
                                                        // can still be tapped to add the test.
                                                        holder.testItemTextView.setEnabled(true);
                                                    } else {
                                                        holder.testItemTextView.setEnabled(false);
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                }
                                            });
                                } else {
                                    holder.testItemTextView.setText("-");
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });



                // Toggle whether the test belongs to the season
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // NO_POSITION means the row is being removed or its position is not yet
                        // laid out, so there is no key to toggle.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Toggle by read-then-write: the current existence of the season's entry
                        // for this test decides whether to delete it or create it.
                        mDatabase
                                .child("groupTrainingSeasonData")
                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                .child("tests")
                                .child(mAdapter.getRef(adapterPosition).getKey())
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        // The position is read again because the list may have
                                        // shifted while the read was pending; the key written
                                        // below comes from the current position.
                                        final int adapterPosition = holder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        if(dataSnapshot.exists()){
                                            // The entry exists, so the test is in the season;
                                            // removeValue deletes only that child.
                                            mDatabase
                                                    .child("groupTrainingSeasonData")
                                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                                    .child("tests")
                                                    .child(mAdapter.getRef(adapterPosition).getKey())
                                                    .removeValue();
                                        } else {
                                            // A one-entry map, test key to true; updateChildren
                                            // writes just that child and leaves the season's other
                                            // tests untouched.
                                            Map<String, Object> updateMap = new HashMap<>();
                                            updateMap.put(mAdapter.getRef(adapterPosition).getKey(), true);

                                            mDatabase
                                                    .child("groupTrainingSeasonData")
                                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                                    .child("tests")
                                                    .updateChildren(updateMap);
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
     * Runs on every user load in onStart, so each start builds a fresh adapter.
     */
    private void attachRecyclerViewAdapter() {
        mAdapter = newAdapter();
        // Stable ids must be set before setAdapter; RecyclerView rejects changing hasStableIds
        // once the adapter has observers.
        mAdapter.setHasStableIds(true);
        mRecycler.setAdapter(mAdapter);
    }


    /**
     * Caches the single itemText view of item_single_list_text so binding does not search the
     * layout again.
     */
    public static class TestViewHolder extends RecyclerView.ViewHolder {

        public TextView testItemTextView;

        public TestViewHolder(View itemView) {
            super(itemView);
            testItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: a seasonRef whose path ends in /g1/s1 makes this
        // groupTrainingSeasonData/g1/s1/tests. The listener is added here and removed in onStop,
        // so it is active only while the activity is started.
        mDatabase
                .child("groupTrainingSeasonData")
                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                .child("tests")
                .addValueEventListener(seasonTestsListener);

        mDatabase
                .child("users")
                .child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The user must be assigned before the adapter exists, since binding reads
                        // user.locale.
                        user = dataSnapshot.getValue(User.class);
                        attachRecyclerViewAdapter();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });
    }

    /**
     * Detaches the season listener until onStart adds it again.
     */
    @Override
    public void onStop() {
        super.onStop();

        // Rebuilds the same path from seasonRef so the listener comes off the node it was added
        // to.
        if (seasonTestsListener != null) {
            mDatabase
                    .child("groupTrainingSeasonData")
                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                    .child("tests")
                    .removeEventListener(seasonTestsListener);
        }
    }


}
