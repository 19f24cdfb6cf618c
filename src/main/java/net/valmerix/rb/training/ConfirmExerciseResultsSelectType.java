/*
 * Shows every exercise type under terminology/exercises as a list row labelled in the signed-in
 * user's locale, and opens a type only when the season given by seasonRef already holds entries
 * for it. onCreate prepares the list and reads seasonRef from the intent. onStart loads the user
 * record and only then builds the adapter, because each row reads user.locale. Each row makes two
 * chained one-shot reads, the label first and the season data second. A tap repeats the season
 * check before opening MemberExerciseItemList with the season and the type key.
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ConfirmExerciseResultsSelectType extends BaseActivity {
    /**
     * Null until the user read started in onStart returns; the adapter is built only after that,
     * so row binding can rely on it.
     */
    private User user;
    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter mAdapter;
    private DatabaseReference mDatabase;
    /**
     * Full database URL of a season node, taken from the launching intent; its last two path
     * segments select the node under groupTrainingSeasonData.
     */
    private String seasonRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_exercise_results_select_type);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = BaseActivity.getDatabase().getReference();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            seasonRef = extras.getString("seasonRef");
        }
    }

    protected FirebaseRecyclerAdapter<KeyPriority, ConfirmExerciseResultsSelectType.ExerciseTypeViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        DatabaseReference postsRef = mDatabase.child("terminology").child("exercises");
        FirebaseRecyclerOptions<KeyPriority> options =
                new FirebaseRecyclerOptions.Builder<KeyPriority>()
                        .setQuery(postsRef, KeyPriority.class)
                        .setLifecycleOwner(this)
                        .build();

        // Rows follow the children of terminology/exercises; binding uses only each child's key,
        // not the KeyPriority model.
        return new FirebaseRecyclerAdapter<KeyPriority, ConfirmExerciseResultsSelectType.ExerciseTypeViewHolder>(options) {
            @Override
            public ConfirmExerciseResultsSelectType.ExerciseTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Rows use the disabled-style item layout; the text's enabled state is then
                // switched per row below.
                return new ConfirmExerciseResultsSelectType.ExerciseTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text_disabled, parent, false));
            }

            @Override
            protected void onBindViewHolder(ConfirmExerciseResultsSelectType.ExerciseTypeViewHolder holder, int position, KeyPriority model) {
                // This child key identifies the exercise type for both reads and for the tap.
                String exerciseTypeKey = getRef(position).getKey();
                // Tagging the recycled view with its current key lets the asynchronous callbacks
                // below tell whether the row still shows this type when they return.
                holder.itemView.setTag(exerciseTypeKey);
                // Starts disabled so a recycled row does not keep the enabled state of the type it
                // showed before; it is enabled only once the season check finds data.
                holder.itemText.setEnabled(false);

                mDatabase.child("terminology/exercises").child(exerciseTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A late reply for a type this view no longer shows is dropped rather than
                        // overwriting the new row's label.
                        if (!exerciseTypeKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // A type with no label for the user's locale shows "-" and skips the
                        // results check, so it stays disabled.
                        if (dataSnapshot.exists()) {
                            holder.itemText.setText(String.valueOf(dataSnapshot.getValue()));

                            // The seasonRef URL is parsed, and its parent key and own key become
                            // two path segments; for a URL ending in /A/B the read goes to
                            // groupTrainingSeasonData/A/B/exercises/<type key>.
                            mDatabase.child("groupTrainingSeasonData")
                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                    .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                    .child("exercises").child(exerciseTypeKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Same staleness check as for the label, since this reply
                                    // arrives even later.
                                    if (!exerciseTypeKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if (dataSnapshot.exists()) {
                                        holder.itemText.setEnabled(true);
                                    } else {
                                        holder.itemText.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        } else {
                            holder.itemText.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the season data again at tap time instead of relying on the row's
                        // enabled look, so a tap on a type with no entries opens nothing.
                        mDatabase.child("groupTrainingSeasonData")
                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                                .child("exercises").child(exerciseTypeKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    Intent intent = new Intent(ConfirmExerciseResultsSelectType.this, MemberExerciseItemList.class);
                                    intent.putExtra("seasonRef", seasonRef);
                                    // The position is read when the reply arrives; if the row has
                                    // left the list meanwhile, no screen is opened.
                                    final int adapterPosition = holder.getAdapterPosition();
                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // The key comes from the adapter's current reference for this
                                    // position, which for an unchanged row equals the
                                    // exerciseTypeKey just checked.
                                    intent.putExtra("exerciseTypeKey", mAdapter.getRef(adapterPosition).getKey());
                                    startActivity(intent);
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
     * The new adapter is tied to this activity's lifecycle, so it listens only while the activity
     * is started.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Each start registers a new one-shot user read and replaces the adapter, detaching the old
     * one, so returning to this screen rebuilds the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public static class ExerciseTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public ExerciseTypeViewHolder(View v) {
            super(v);
            itemText = itemView.findViewById(R.id.itemText);
        }
    }
}
