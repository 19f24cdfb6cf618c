/*
 * Shows the exposure classes listed under one exposure type and returns the chosen class key to
 * the calling activity. onCreate sets up the list and reads the exposureKey extra. onStart loads
 * the signed-in user's record once, then builds and attaches a FirebaseUI adapter over
 * terminology/exposureType/<exposureKey>/exposureClass, ordered by priority. While binding, each
 * row fetches its localized label from terminology/exposureClass/<key>/<user.locale>, so the user
 * must be loaded before any row is bound. Tapping a row sets RESULT_OK with the key as
 * "exposureClassKey" and finishes.
 */
package net.valmerix.rb.exposure;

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

public class ExposureClassificationActivity extends BaseActivity {
    /**
     * Loaded in onStart before the adapter exists. onBindViewHolder reads its locale, so rows are
     * bound only after this value is set.
     */
    private User user;

    private DatabaseReference mDatabase;
    /**
     * Recreated on each onStart. The click handler reads row keys through this field.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Stays null when the launching intent has no extras. newAdapter uses it as a path segment.
     */
    private String exposureKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_classification);

        // Recycler view
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows are not animated when the list updates.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Database
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureKey = extras.getString("exposureKey");
        }
    }

    @NonNull
    protected FirebaseRecyclerAdapter<KeyPriority, ExposureClassificationViewHolder> newAdapter() {
        Query query;
        // Child entries are ordered by their priority value. Each entry's key is the exposure
        // class key that is shown and returned.
        query = mDatabase.child("terminology/exposureType").child(exposureKey).child("exposureClass")
                .orderByChild("priority");
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(query, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();


        // Connect the recycler view with items from the storage
        return new FirebaseRecyclerAdapter<KeyPriority, ExposureClassificationViewHolder>(options) {
            @Override
            public ExposureClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExposureClassificationViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull ExposureClassificationViewHolder holder, int position, KeyPriority dummy) {
                // Only the row's key is used. Its display name comes from a separate lookup, so
                // the KeyPriority value is not read.
                String exposureClassKey = getRef(position).getKey();
                // Tags the view with the key it is bound to. The asynchronous label lookup
                // compares against this tag.
                holder.itemView.setTag(exposureClassKey);

                // Name the exposure class, according to the user's locale
                mDatabase.child("terminology/exposureClass").child(exposureClassKey)
                        .child(user.locale)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A recycled holder may be rebound before the lookup returns. For example,
                        // if a holder is bound to key A and then to key B, the late reply for A
                        // sees tag B and is dropped, so A's label never overwrites B's row.
                        if (!exposureClassKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // If the locale entry is absent, the value is null and the row shows no
                        // text.
                        String localeExposureClass = dataSnapshot.getValue(String.class);
                        holder.exposureClassItemTextView.setText(localeExposureClass);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                // Return the selected choice to the previous activity UI
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        final int adapterPosition = holder.getAdapterPosition();
                        // NO_POSITION means the holder is no longer tied to an adapter item, for
                        // example while a change is pending, so the tap is ignored.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        data.putExtra("exposureClassKey", mAdapter.getRef(adapterPosition).getKey());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // Releases the adapter from the previous onStart before a new one is built, because the
        // user is reloaded on every start.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetch user's information
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        user = dataSnapshot.getValue(User.class);
                        attachRecyclerViewAdapter();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    // View holder for a single list item
    public static class ExposureClassificationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set from the itemText view of item_single_list_text.
         */
        public TextView exposureClassItemTextView;

        public ExposureClassificationViewHolder(View itemView) {
            super(itemView);
            exposureClassItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
