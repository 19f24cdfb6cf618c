/*
 * Lists every training under terminology/trainings, named in the current user's locale, and opens
 * TrainingSeasonSelectTest for the tapped training with the season's seasonRef and the training's
 * key. onStart loads the user first and builds the adapter only in that callback, because binding
 * reads user.locale. Each row makes one one-shot read for its name and uses the view tag to drop
 * results meant for a holder that has been recycled.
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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TrainingSeasonTrainingTypes extends BaseActivity {

    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private String seasonRef;
    /**
     * Null until onStart's user read completes; the adapter is created only after that, since each
     * bind reads user.locale.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_training_season_training_types);

        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);

        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // seasonRef is not read on this screen; it is only forwarded to the test selection
            // screen.
            seasonRef = extras.getString("seasonRef");
        }

    }

    /**
     * The rows are the children of terminology/trainings. KeyPriority is the mapped model, but
     * binding uses only each row's key.
     */
    protected FirebaseRecyclerAdapter<KeyPriority, TrainingTypeViewHolder> newAdapter() {
        DatabaseReference trainingTypes = mDatabase
                .child("terminology")
                .child("trainings");

        FirebaseRecyclerOptions<KeyPriority> options
                = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(trainingTypes, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<KeyPriority, TrainingTypeViewHolder>(options) {

            @Override
            public TrainingTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrainingTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(final TrainingTypeViewHolder holder, int position, KeyPriority model) {
                final String trainingKey = getRef(position).getKey();
                holder.itemView.setTag(trainingKey);

                // The localized name is a child of the same entry the list is built from:
                // terminology/trainings/<key>/<locale>.
                mDatabase
                        .child("terminology")
                        .child("trainings")
                        .child(trainingKey)
                        .child(user.locale)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Ignores a result whose holder has since been rebound to another
                                // training.
                                if(!trainingKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                if(dataSnapshot.exists()){
                                    holder.trainingTypeItemTextView.setText(String.valueOf(dataSnapshot.getValue()));
                                } else {
                                    holder.trainingTypeItemTextView.setText("-");
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {}
                        });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TrainingSeasonTrainingTypes.this, TrainingSeasonSelectTest.class);
                        intent.putExtra("seasonRef", seasonRef);
                        // When the row has no adapter position, the already-built intent is
                        // dropped and nothing starts.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Taken from the current adapter position, not from the captured bind
                        // position, which may be stale after the list changes.
                        intent.putExtra("trainingKey", mAdapter.getRef(adapterPosition).getKey());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // Each start replaces the previous adapter; the old one goes to detachAdapter first.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }


    public static class TrainingTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView trainingTypeItemTextView;

        public TrainingTypeViewHolder(View itemView) {
            super(itemView);
            trainingTypeItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        mDatabase
                .child("users")
                .child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The user is assigned before the adapter is built, because binding reads
                        // user.locale.
                        user = dataSnapshot.getValue(User.class);
                        attachRecyclerViewAdapter();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });
    }

    @Override
    public void onStop() {
        // Only delegates; FirebaseUI stops listening through the lifecycle owner set on the
        // adapter options.
        super.onStop();
    }


}
