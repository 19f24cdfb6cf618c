/*
 * Lists every test defined under terminology/tests so a leader can open the latest group results
 * for one of them. onStart reads the user first, because the list query is ordered by the child
 * named after user.locale. It then builds a FirebaseRecyclerAdapter whose lifecycle owner is this
 * activity. Each bound row separately fetches the test's name in that locale. Tapping a row starts
 * LatestResultsByTest with groupKey and the row's key as testKey.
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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TrainingLeaderTests extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Replaced on every onStart; the previous adapter is passed to detachAdapter first.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Read from the "groupKey" extra and only forwarded to LatestResultsByTest.
     */
    private String groupKey;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_leader_tests);

        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));


        // Get Database Reference
        mDatabase = getDatabase().getReference();

        //Get groupKey
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupKey = bundle.getString("groupKey");
        }

    }




    /**
     * The query orders tests by their child named after the locale, the same child each row shows
     * as its name. Rows are deserialized as KeyPriority, but binding uses only the snapshot key.
     */
    protected FirebaseRecyclerAdapter<KeyPriority, TestsViewHolder> newAdapter() {
        // Query the tests ordered by the user's locale
        Query query = mDatabase.child("terminology").child("tests").orderByChild(user.locale);
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(query, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();
        // Instantiate a FirebaseRecyclerAdapter with the query
        return new FirebaseRecyclerAdapter<KeyPriority, TestsViewHolder>(options) {
            @Override
            public TestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TestsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));

            }

            @Override
            protected void onBindViewHolder(@NonNull TestsViewHolder holder, int position, @NonNull KeyPriority priority) {
                // The snapshot key at this position is the test key. It is stored as the row's tag
                // so the async callback can tell whether the holder still shows this test.
                final String testKey = getRef(position).getKey();
                holder.itemView.setTag(testKey);

                mDatabase.child("terminology/tests").child(testKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // A recycled holder may be rebound to another test before this read
                        // returns; the stale result is dropped instead of overwriting the newer
                        // row's text.
                        if (!testKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if(snapshot.exists()){

                            holder.testItemTextView.setText(String.valueOf(snapshot.getValue()));

                        } else {
                            // Shown when the test has no name for the user's locale.
                            holder.testItemTextView.setText("-");
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });




                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position is read at click time, because rows can move after binding;
                        // NO_POSITION means the row is being removed, so the click is ignored.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The key read from mAdapter at that position is the one sent as the
                        // "testKey" extra.
                        String userKey = mAdapter.getRef(adapterPosition).getKey();


                        Intent viewSpontaneousAttendees = new Intent(TrainingLeaderTests.this, LatestResultsByTest.class);
                        viewSpontaneousAttendees.putExtra("groupKey", groupKey);
                        viewSpontaneousAttendees.putExtra("testKey", userKey);

                        startActivity(viewSpontaneousAttendees);


                    }
                });

            }
        };
    }




    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter =  newAdapter();
        // Set the adapter for the RecyclerView.
        mRecycler.setAdapter(mAdapter);
    }


    /**
     * A new adapter is built on every onStart and the previous one is detached. The lifecycle owner
     * set in the options starts and stops its listening.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The adapter is built only after the user has loaded, since newAdapter and every bind
        // read user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                // Attach recycler view adapter.
                attachRecyclerViewAdapter();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }

    /**
     * Holds the single text view of item_single_list_text, which shows the localized test name.
     */
    public static class TestsViewHolder extends RecyclerView.ViewHolder {
        public TextView testItemTextView;

        public TestsViewHolder(View view) {
            super(view);
            this.testItemTextView = (TextView) view.findViewById(R.id.itemText);


        }
    }



}
