/*
 * Lists every test stored under terminology/tests, showing each test's name in the signed-in
 * user's language and how many records that user has for it under usersTests; tapping a row opens
 * UserTestResults for that test. onStart reads the user's profile first, then the user's whole
 * usersTests subtree, and only then builds a new adapter. That order matters because newAdapter
 * and its bind code read both the user's locale and the stored usersTests snapshot. The adapter is
 * rebuilt on every onStart, so the counts are refreshed each time the screen returns to the
 * foreground.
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
import com.firebase.ui.database.SnapshotParser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class UserAllTests extends BaseActivity {
    private RecyclerView mRecycler;
    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private User user;
    /**
     * Snapshot of usersTests/<uid>, read once per onStart; its children are keyed by test key, and
     * each child holds that user's records for one test.
     */
    private DataSnapshot usersTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_all_tests);

        // Setup RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows that rebind or change are redrawn in place rather than
        // animated.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Create reference for database path
        mDatabase = BaseActivity.getDatabase().getReference();
    }

    /**
     * Requires user and usersTests to be set already. The query sorts the tests by the value of
     * their child named after the user's locale, which is the test's name in that language.
     */
    protected FirebaseRecyclerAdapter<DataSnapshot, TestsViewHolder> newAdapter() {

        Query testKeysQuery = mDatabase.child("terminology")
                .child("tests")
                .orderByChild(user.locale);

        // The parser hands back the raw snapshot, so bind code can read whichever localized child
        // it needs and no model class is involved.
        SnapshotParser<DataSnapshot> parser = new SnapshotParser<DataSnapshot>() {
            @NonNull
            @Override
            public DataSnapshot parseSnapshot(@NonNull DataSnapshot snapshot) {
                return snapshot;
            }
        };

        FirebaseRecyclerOptions<DataSnapshot> options =
                new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                        .setQuery(testKeysQuery, parser)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<DataSnapshot, TestsViewHolder>(options) {
            @Override
            public TestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TestsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_training_user_tests, parent, false));
            }

            @Override
            protected void onBindViewHolder(TestsViewHolder holder, int position, DataSnapshot model) {

                // Get key of current test
                String testKey = getRef(position).getKey();

                holder.testItemTextView.setText(String.valueOf(
                        model.child(user.locale).getValue()
                ));

                // Access usersTest data
                holder.testItemCountTextView.setText(String.valueOf(usersTests
                        .child(testKey)
                        .getChildrenCount()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not when the row was bound,
                        // because rows can move in between; NO_POSITION means the holder is no
                        // longer attached to a row.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The key is looked up through mAdapter, the adapter currently attached to
                        // the list.
                        String testKey = mAdapter.getRef(adapterPosition).getKey();

                        Intent intent = new Intent(UserAllTests.this,
                                UserTestResults.class);

                        intent.putExtra("testKey", testKey);

                        startActivity(intent);
                    }
                });
            }
        };
    }


    /**
     * Swaps in a freshly built adapter, passing the previous one to detachAdapter first; it runs
     * once per onStart, after both reads return.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        // Set adapter
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Two single reads run one after the other: the user's profile, then that user's
        // usersTests subtree. The adapter is attached only from inside the second callback, once
        // both values are stored.
        mDatabase.child("users")
                .child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Get user information
                        user = dataSnapshot.getValue(User.class);

                        // Get all training records for current user
                        mDatabase.child("usersTests")
                                .child(getUid())
                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot){
                                        usersTests = dataSnapshot;

                                        attachRecyclerViewAdapter();
                                    }
                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                                });
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
    }

    // Class for items in RecyclerView
    public static class TestsViewHolder extends RecyclerView.ViewHolder {
        public TextView testItemTextView;
        public TextView testItemCountTextView;

        /**
         * Looks up the name and count views once, when the row is inflated.
         */
        public TestsViewHolder(View itemView) {
            super(itemView);
            testItemTextView = itemView.findViewById(R.id.itemName);
            testItemCountTextView = itemView.findViewById(R.id.itemCount);
        }
    }
}
