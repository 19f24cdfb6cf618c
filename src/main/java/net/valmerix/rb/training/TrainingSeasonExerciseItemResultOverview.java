/*
 * Lists the exercise items recorded for one exercise type in a training season and opens the
 * per-member completion screen for the tapped item. The items are read from
 * groupTrainingSeasonData/<season parent key>/<season key>/exercises/<type key>, with the season
 * taken from its reference URL and the type key passed in the intent. Each row shows the item's
 * note. A tap passes the season URL plus the item's own reference URL to
 * TrainingSeasonExerciseItemCompletionByMember, which parses both back into keys. The adapter is
 * rebuilt in every onStart.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ExerciseItem;
import net.valmerix.rb.support.BaseActivity;

public class TrainingSeasonExerciseItemResultOverview extends BaseActivity {
    private DatabaseReference mDatabase;

    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Reference URL of the season, also passed on unchanged to the next screen.
     */
    private String seasonRef;
    /**
     * Key of the exercise type under the season's exercises node; both extras must be present
     * before onStart builds the adapter.
     */
    private String exerciseTypeKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_season_exercise_item_result_overview);
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            seasonRef = extras.getString("seasonRef");
            exerciseTypeKey = extras.getString("exerciseTypeKey");
        }
    }

    protected FirebaseRecyclerAdapter<ExerciseItem, ExerciseItemViewHolder> newAdapter() {
        // For example, a seasonRef whose parent key is g1 and key is s1, with type key t1, reads
        // groupTrainingSeasonData/g1/s1/exercises/t1.
        DatabaseReference ref = mDatabase.child("groupTrainingSeasonData").
                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).
                child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).
                child("exercises").
                child(exerciseTypeKey);
        FirebaseRecyclerOptions<ExerciseItem> options = new FirebaseRecyclerOptions.Builder<ExerciseItem>()
                .setQuery(ref, ExerciseItem.class)
                .setLifecycleOwner(this)
                .build();
        return new FirebaseRecyclerAdapter<ExerciseItem, ExerciseItemViewHolder>(options) {
            @Override
            public ExerciseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExerciseItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }
            @Override
            protected void onBindViewHolder(final ExerciseItemViewHolder holder, int position, ExerciseItem model) {
                holder.itemText.setText(model.getNote());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TrainingSeasonExerciseItemResultOverview.this, TrainingSeasonExerciseItemCompletionByMember.class);
                        intent.putExtra("seasonRef", seasonRef);
                        // The position is read at click time rather than captured at bind, since
                        // rows can move after binding; NO_POSITION means the row has left the
                        // adapter, so nothing opens.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // toString on the reference gives its full URL, which the next screen
                        // resolves with getReferenceFromUrl to get the item key and its parent's
                        // key.
                        intent.putExtra("exerciseItemRef", mAdapter.getRef(adapterPosition).toString());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    /**
     * Hands the previous adapter to detachAdapter, then attaches a fresh one built from the
     * current extras.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        attachRecyclerViewAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public static class ExerciseItemViewHolder extends RecyclerView.ViewHolder {
        public ExerciseItemViewHolder(View itemView) {
            super(itemView);
            itemText = (TextView) itemView.findViewById(R.id.itemText);
        }
        public TextView itemText;
    }
}
