/*
 * A picker for equipment types that returns the chosen key to the activity that started it.
 * onStart loads the user's record and only then builds the adapter, because the locale is used
 * both to order the vocabulary entries and to fetch each row's localized word. A tap on a row sets
 * RESULT_OK with the key and closes the screen.
 */
package net.valmerix.rb.assets;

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

public class EquipmentType extends BaseActivity {

    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_type);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();
    }

    protected FirebaseRecyclerAdapter<KeyPriority, EquipmentTypeViewHolder> newAdapter() {
        // Entries are sorted by their child named after the locale. With locale "en", entries are
        // ordered by vocabulary/<key>/en.
        Query equipmentCategoriesQuery = mDatabase.child("vocabulary").orderByChild(user.locale);

        FirebaseRecyclerOptions<KeyPriority> options =
                new FirebaseRecyclerOptions.Builder<KeyPriority>()
                        .setQuery(equipmentCategoriesQuery, KeyPriority.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<KeyPriority, EquipmentTypeViewHolder>(options) {
            @Override
            public EquipmentTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new EquipmentTypeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }
            @Override
            protected void onBindViewHolder(@NonNull final EquipmentTypeViewHolder holder, int position, @NonNull KeyPriority model) {
                final String equipmentTypeKey = this.getRef(position).getKey();
                // The key is stored as the tag so the asynchronous word lookup can detect a holder
                // that has since been rebound to another row.
                holder.itemView.setTag(equipmentTypeKey);
                // Each bind starts its own one-time read of the localized word, even though the
                // query has already loaded the entry.
                mDatabase.child("vocabulary").child(equipmentTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A reply for a row the holder no longer shows is dropped, so a recycled
                        // view never shows another row's word.
                        if (!equipmentTypeKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        holder.equipmentTypeItemTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Handle item clicks
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("equipmentTypeKey", equipmentTypeKey);
                        // The calling activity receives RESULT_OK with the selected key under
                        // "equipmentTypeKey".
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // Called on every onStart, so any earlier adapter is passed to detachAdapter before the
        // new one takes its place.
        detachAdapter(mAdapter);

        FirebaseRecyclerAdapter adapter = newAdapter();

        mAdapter = adapter;
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The user is reread on each start, and the adapter is rebuilt from its current locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                attachRecyclerViewAdapter();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }
    /**
     * The single text view is found once per holder, after super(itemView) has set itemView.
     */
    public static class EquipmentTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView equipmentTypeItemTextView = itemView.findViewById(R.id.itemText);

        public EquipmentTypeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
