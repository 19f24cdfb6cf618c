/*
 * Builds its list only after onStart has read the user's record, because the sort order and the
 * row labels both come from user.locale. The query orders the exposure types by their child named
 * after the locale, and each row then reads its own label from that same child. Tapping a row ends
 * the screen with RESULT_OK and the row's key; leaving any other way sets no result.
 */
package net.valmerix.rb.support;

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
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;

/**
 * Picker of the exposure types under terminology/exposureType, named and sorted in the user's
 * language; returns the chosen key as "exposureTypeKey".
 */
public class GenericSelectExposureTypeActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_select_exposure_type);
        mRecycler = findViewById(R.id.listView);
        // Tells the RecyclerView that content changes don't change its own size, so updates skip
        // relaying out the whole view.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();
    }

    /**
     * Reads user.locale, so it must only be called after user is set.
     */
    protected FirebaseRecyclerAdapter<KeyPriority, ExposureTypeViewHolder> newAdapter() {
        // Ordering by the locale child sorts the types by their text in the user's language, as
        // the database orders strings.
        FirebaseRecyclerOptions<KeyPriority> options =
                new FirebaseRecyclerOptions.Builder<KeyPriority>()
                        .setQuery(mDatabase.child("terminology").child("exposureType").orderByChild(user.locale), KeyPriority.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<KeyPriority, ExposureTypeViewHolder>(options) {
            @Override
            public ExposureTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExposureTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull final ExposureTypeViewHolder holder, int position, @NonNull KeyPriority model) {
                // getRef gives the database key of the row, used both in the label's path and as
                // the returned value.
                final String exposureTypeKey = getRef(position).getKey();
                // The tag marks which key this recycled holder now shows; the label callback
                // compares against it.
                holder.itemView.setTag(exposureTypeKey);
                mDatabase.child("terminology").child("exposureType").child(exposureTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The holder was rebound to another type before the label came back, so
                        // the label is dropped.
                        if (!exposureTypeKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        holder.exposureTypeItemTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                // Set again on every bind, so a recycled row returns the key it shows now.
                holder.itemView.setOnClickListener(view -> {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("exposureTypeKey", exposureTypeKey);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                });
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so coming back to the screen rereads the user and rebuilds the list.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The list is sorted and named by user.locale, so it is built once the user has loaded.
                user = dataSnapshot.getValue(User.class);
                // The old adapter is still registered with this lifecycle; stopping and removing
                // it first keeps one adapter listening per screen.
                detachAdapter(mRecycler.getAdapter());
                mRecycler.setAdapter(newAdapter());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public static class ExposureTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView exposureTypeItemTextView;

        public ExposureTypeViewHolder(View itemView) {
            super(itemView);
            exposureTypeItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
