/*
 * Lists the group privacy types stored under terminology/groupPrivacyTypes, ordered by their
 * priority child, and writes the chosen one to the database node passed in as targetRef. onStart
 * first reads the current user, because each row's label is the child named by the user's locale,
 * and only then builds and sets the adapter. Tapping a row updates privacyType and isHiddenSearch
 * on the target node and closes the screen.
 */
package net.valmerix.rb.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupPrivacyType extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Node that receives the selection, built from the full URL in the targetRef extra; it stays
     * null when the intent carries no extras.
     */
    private DatabaseReference mTargetReference;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    
    /**
     * Set in onStart; the adapter is created only after this is loaded, because binding reads
     * user.locale.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_privacy_type);

        // reference list view and bind it to RecyclerView provided by firebase UI
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // Set item animator to null
        mRecycler.setItemAnimator(null);
        // Set layout manager to control recycler view item placement
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Firebase database reference
        mDatabase = getDatabase().getReference();

        // Get the details from the Bundle
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTargetReference = mDatabase.getDatabase().getReferenceFromUrl(extras.getString("targetRef"));
        }
    }

    /**
     * Builds a live adapter over the privacy types. setLifecycleOwner(this) ties its listening to
     * this activity's lifecycle, so no manual startListening or stopListening calls are made.
     */
    protected FirebaseRecyclerAdapter<DataSnapshot, GroupPrivacyTypeViewHolder> newAdapter() {

        Query firebaseQuery = mDatabase.child("terminology/groupPrivacyTypes").orderByChild("priority");

        // specify the parser
        SnapshotParser<DataSnapshot> parser = new SnapshotParser<DataSnapshot>() {
            @Override
            public DataSnapshot parseSnapshot(DataSnapshot dataSnapshot) {
                // Each row keeps its raw snapshot, so onBindViewHolder can pick the child for
                // whatever locale the user has.
                return dataSnapshot;
            }
        };

        // establish the options
        FirebaseRecyclerOptions<DataSnapshot> options =
                new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                        .setQuery(firebaseQuery, parser)
                                .setLifecycleOwner(this)
                                        .build();

        // instantiate adapter
        return new FirebaseRecyclerAdapter<DataSnapshot, GroupPrivacyTypeViewHolder>(options) {

                @Override
                public GroupPrivacyTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new GroupPrivacyTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_list_text, parent, false));
                }

                @Override
                protected void onBindViewHolder(GroupPrivacyTypeViewHolder holder, int position, DataSnapshot model) {
                    // The row label is the value under the locale key. For example, a type node
                    // with children en and de shows the de text to a user whose locale is de. A
                    // missing locale child shows "null".
                    holder.privacyTypeItemTextView.setText(String.valueOf(model.child(user.locale).getValue()));

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Map<String, Object> updates = new HashMap<String, Object>();
                            // The position is read at click time rather than taken from the
                            // binding, since the list may have changed since then. NO_POSITION
                            // means the row is no longer in the adapter.
                            final int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // The stored privacyType is the node key, not the translated label
                            // shown in the row.
                            updates.put("privacyType", mAdapter.getRef(adapterPosition).getKey());
                            // set hidden search to true for closed groups
                            if (mAdapter.getRef(adapterPosition).getKey().equals("closed")) {
                                updates.put("isHiddenSearch", true);
                            } else {
                                updates.put("isHiddenSearch", false);
                            }
                            // updateChildren changes only these two children and leaves the
                            // target's other fields as they are; finish() does not wait for the
                            // write.
                            mTargetReference.updateChildren(updates);
                            finish();
                        }
                    });
                }
            };
    }

    /**
     * Detaches the previous adapter before replacing it, because onStart builds a fresh one each
     * time the activity starts.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        // set adapter
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // get user's locale and set translation
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get User object and use the values to update the UI
                user = dataSnapshot.getValue(User.class);
                // The adapter is rebuilt on every start, after the user read returns. If the read
                // is cancelled, onCancelled does nothing and the list stays as it was.
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    public static class GroupPrivacyTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView privacyTypeItemTextView;

        public GroupPrivacyTypeViewHolder(View itemView) {
            super(itemView);

            privacyTypeItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
