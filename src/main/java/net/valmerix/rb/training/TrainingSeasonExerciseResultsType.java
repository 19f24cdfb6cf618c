/*
 * Lists every exercise type from terminology/exercises with a label in the user's language,
 * enables a type only when the season has data for it, and opens the item overview for a tapped
 * type. onStart first loads the signed-in user's record, because row binding reads user.locale,
 * and only then builds the adapter. Building the adapter also adds a continuous listener on the
 * season's exercises node. That listener calls notifyDataSetChanged, so every row rebinds and
 * rechecks its enabled state when season data changes, and onStop removes it. The season comes in
 * as a reference URL, and its key and parent key form the data path.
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

public class TrainingSeasonExerciseResultsType extends BaseActivity {
    private DatabaseReference mDatabase;

    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Loaded in onStart before the adapter exists; it is null until then, and onBindViewHolder
     * dereferences it for the locale.
     */
    private User user;
    /**
     * Kept so onStop can remove the same listener instance that attachRecyclerViewAdapter
     * registered.
     */
    private ValueEventListener seasonExercisesListener;

    /**
     * Reference URL of the season; its key and parent key select the season's node under
     * groupTrainingSeasonData.
     */
    private String seasonRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_season_exercise_results_type);
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            seasonRef = extras.getString("seasonRef");
        }
    }

    protected FirebaseRecyclerAdapter<KeyPriority, ExerciseTypeViewHolder> newAdapter() {
        // The types' own keys drive the list; the KeyPriority values are bound, but the row text
        // comes from a separate localized read.
        DatabaseReference exerciseTypesRef = mDatabase.child("terminology").child("exercises");
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(exerciseTypesRef, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<KeyPriority, ExerciseTypeViewHolder>(options) {
            @Override
            public ExerciseTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExerciseTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }
            @Override
            protected void onBindViewHolder(final ExerciseTypeViewHolder holder, int position, KeyPriority model) {
                // The child key is the exercise type key, used for the label lookup, the data
                // check and the intent extra.
                final String exerciseTypeKey = getRef(position).getKey();
                holder.itemView.setTag(exerciseTypeKey);
                // child accepts a slash-separated path, so this reads terminology/exercises/<type
                // key>/<locale>, for example terminology/exercises/t1/en for a user whose locale
                // is en.
                mDatabase.child("terminology/exercises").child(exerciseTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Skips replies for a row that has been rebound to another type in the
                        // meantime.
                        if(!exerciseTypeKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if(dataSnapshot.exists()){
                            holder.exerciseTypeItemTextView.setText(String.valueOf(dataSnapshot.getValue()));
                            // The data check runs only when a label exists, and it asks whether
                            // the season's exercises node has any content under this type key.
                            mDatabase.child("groupTrainingSeasonData").
                                    child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).
                                    child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).
                                    child("exercises").
                                    child(exerciseTypeKey).
                                    addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Checked again because this second reply can arrive after the
                                    // row was recycled.
                                    if(!exerciseTypeKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if(dataSnapshot.exists()){
                                        holder.exerciseTypeItemTextView.setEnabled(true);
                                    }else{
                                        holder.exerciseTypeItemTextView.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        }else{
                            // Without a label for the locale the row shows a dash and no enabled
                            // check is made for it.
                            holder.exerciseTypeItemTextView.setText("-");
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                // A tap re-reads the same node instead of relying on the enabled state, and
                // navigates only when the type has data for this season.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDatabase.child("groupTrainingSeasonData").
                                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).
                                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).
                                child("exercises").
                                child(exerciseTypeKey).
                                addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if(dataSnapshot.exists()){
                                    Intent intent = new Intent(TrainingSeasonExerciseResultsType.this, TrainingSeasonExerciseItemResultOverview.class);
                                    intent.putExtra("seasonRef", seasonRef);
                                    // The position is taken when the reply arrives; if the row has
                                    // left the adapter in the meantime, nothing opens.
                                    final int adapterPosition = holder.getAdapterPosition();
                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // Only the type key is passed; the next screen rebuilds the
                                    // items path from it and the season URL.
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
     * The adapter must exist before the listener is added, because the listener's callback calls
     * notifyDataSetChanged on mAdapter, and a value listener is first called with the node's
     * current value right after it is registered.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);

        // Refresh the list whenever the season's exercises change
        seasonExercisesListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mDatabase.child("groupTrainingSeasonData").
                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).
                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).
                child("exercises").
                addValueEventListener(seasonExercisesListener);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is attached only from this callback, so rows are never bound before user and
        // its locale are available; a cancelled read attaches no new adapter.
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

    @Override
    public void onStop() {
        super.onStop();
        // Null until the first successful user read in onStart, in which case there is nothing to
        // remove.
        if (seasonExercisesListener != null) {
            mDatabase.child("groupTrainingSeasonData").
                    child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).
                    child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).
                    child("exercises").
                    removeEventListener(seasonExercisesListener);
        }
    }

    /**
     * Holds the single text view whose text is the localized type label and whose enabled state
     * shows whether the season has data for that type.
     */
    public static class ExerciseTypeViewHolder extends RecyclerView.ViewHolder {
        public ExerciseTypeViewHolder(View itemView) {
            super(itemView);
            exerciseTypeItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }
        public TextView exerciseTypeItemTextView;
    }
}
