/*
 * Lets the user pick a group type and returns the chosen key to the caller. onStart first reads
 * users/<uid>, and only once that maps to a User is the adapter attached, listing the children of
 * terminology/groupTypes. Each row then reads its label under the user's locale, so user must be
 * set before any row binds. A tap puts the row's key in the "groupTypeKey" extra, sets RESULT_OK
 * and finishes the activity.
 */
package net.valmerix.rb.group;

import android.app.Activity;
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

public class GroupType extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter mAdapter;
    /**
     * Set by the profile read in onStart; onBindViewHolder reads user.locale from it.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_type);

        // Create RecyclerView object
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);

        // Set layout manager to position the items
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        mDatabase = BaseActivity.getDatabase().getReference();


    }


    /**
     * Each child of terminology/groupTypes becomes one row. The mapped KeyPriority model is not
     * used in binding; only the child key is.
     */
    protected FirebaseRecyclerAdapter<KeyPriority, GroupTypeViewHolder> newAdapter() {

        final DatabaseReference groupTypeRef = mDatabase.child("terminology/groupTypes");
        final Query query = groupTypeRef;

        // Set options
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(query, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<KeyPriority, GroupTypeViewHolder>(options) {
            @Override
            public GroupTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


                return new GroupTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));



            }

            @Override
            protected void onBindViewHolder(@NonNull final GroupTypeViewHolder holder, int position, @NonNull KeyPriority model) {


                final DatabaseReference groupTypeKeyRef = getRef(position);
                final String groupTypeKey = groupTypeKeyRef.getKey();
                // The tag guards the async label read below against a holder that has been rebound
                // to another type.
                holder.itemView.setTag(groupTypeKey);

                // For key "k" and locale "en", this reads terminology/groupTypes/k/en, the label
                // in that language.
                mDatabase.child("terminology/groupTypes").child(groupTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!groupTypeKey.equals(holder.itemView.getTag())) {
                            return;
                        }

                        // String.valueOf turns a missing locale entry, whose value is null, into
                        // the text "null".
                        holder.groupTypeItemTextView.setText(String.valueOf(dataSnapshot.getValue()));

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {}

                });


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Return groupTypeKey as result to intent
                        Intent result = new Intent();
                        // Skips taps on a holder that no longer has a position in the list.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The key is taken from the current adapter at tap time, so it matches the
                        // row that was tapped.
                        result.putExtra("groupTypeKey", mAdapter.getRef(adapterPosition).getKey());
                        setResult(Activity.RESULT_OK, result);
                        // Closing the activity delivers the result set above to the activity that
                        // started it for a result.
                        finish();


                    }
                });


            }
        };
    }



    private void attachRecyclerViewAdapter() {
        // onStart can run this many times, so any previous adapter is passed to detachAdapter
        // before being replaced.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    public void onStart() {
        super.onStart();

        // The adapter is built only after the user profile arrives, so rows never bind while user
        // is still null; a missing profile leaves user null and no adapter is attached.
        ValueEventListener userProfileListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Get user information
                user = dataSnapshot.getValue(User.class);
                if (user == null) {
                    return;
                }

                // Attach group type item adapter
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };
        // Runs on every onStart, so each return to the foreground reloads the profile and replaces
        // the adapter, detaching the old one.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(userProfileListener);


    }


    /**
     * View Holder for a group type RecyclerView list item.
     */

    public static class GroupTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView groupTypeItemTextView;

        public GroupTypeViewHolder(View itemView) {
            super(itemView);

            groupTypeItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }

    }
}
