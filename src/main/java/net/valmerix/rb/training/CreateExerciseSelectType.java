/*
 * Lists the exercise types stored under terminology/exercises, labelled in the signed-in user's
 * language, and opens CreateExerciseItemList for the tapped type with the season reference passed
 * along. The adapter is built only after the user record has been read in onStart, because each
 * row's label is chosen by user.locale. Every start reads the user again and replaces the adapter.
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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Lists the exercise types of terminology/exercises; a tap opens the season's items of that type
 * for the training leader to edit.
 */
public class CreateExerciseSelectType extends BaseActivity {
    /**
     * Set in onStart; null until the first read returns, and newAdapter is only called after it is
     * set.
     */
    private User user;
    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter mAdapter;
    private DatabaseReference mDatabase;
    private String seasonRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exercise_select_type);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();
        // Not used here except to pass it on unchanged to CreateExerciseItemList.
        seasonRef = getIntent().getStringExtra("seasonRef");
    }

    protected FirebaseRecyclerAdapter<DataSnapshot, ExerciseTypeViewHolder> newAdapter() {
        // The parser returns the snapshot itself, so each row gets the whole type node and can
        // pick its label by locale.
        FirebaseRecyclerOptions<DataSnapshot> options = new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                .setQuery(mDatabase.child("terminology").child("exercises"), snapshot -> snapshot)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<DataSnapshot, ExerciseTypeViewHolder>(options) {
            @NonNull
            @Override
            public ExerciseTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ExerciseTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull ExerciseTypeViewHolder holder, int position, @NonNull DataSnapshot model) {
                // The label is the type's child named after the user's locale, e.g. locale "en"
                // reads terminology/exercises/<type>/en; String.valueOf turns a missing child into
                // the text "null".
                holder.itemText.setText(String.valueOf(model.child(user.locale).getValue()));
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(CreateExerciseSelectType.this, CreateExerciseItemList.class);
                    intent.putExtra("seasonRef", seasonRef);
                    // The position is checked before anything is started, so a tap on a row
                    // without a position opens nothing.
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The key of the tapped child of terminology/exercises tells the next screen
                    // which type's items to show.
                    intent.putExtra("exerciseTypeKey", mAdapter.getRef(adapterPosition).getKey());
                    startActivity(intent);
                });
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // A single read, so later changes to the user record are only seen on the next onStart.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // The adapter is replaced inside the callback, so the list stays empty until the
                // user record arrives.
                detachAdapter(mAdapter);
                mAdapter = newAdapter();
                mRecycler.setAdapter(mAdapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public static class ExerciseTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public ExerciseTypeViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.itemText);
        }
    }
}
