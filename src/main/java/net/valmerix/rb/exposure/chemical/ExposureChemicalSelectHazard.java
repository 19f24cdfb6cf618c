/*
 * Lets the user pick a chemical hazard from the terminology/ova list and returns its key to the
 * calling screen. The list query is sorted by the child named after the user's locale, so it is
 * built only after onStart has loaded the user record. Each start reloads the user and replaces
 * the adapter. Each row reads its own hazard node again to show the localized name, ykNumbers and
 * casID, and a tap ends the activity with the chosen key as its result.
 */
package net.valmerix.rb.exposure.chemical;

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
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ExposureChemicalSelectHazard extends BaseActivity {
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * Null until onStart's read completes; newAdapter and the row binding both read user.locale.
     */
    private User user;

    private FirebaseRecyclerAdapter mAdapter;

    /**
     * Holds the name, YK and CAS text views of one item_list_ova row.
     */
    public static class ChemicalHazardViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView ykNumbers;
        public TextView casID;

        public ChemicalHazardViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            ykNumbers = itemView.findViewById(R.id.ykNumbers);
            casID = itemView.findViewById(R.id.casID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_chemical_select_hazard);

        // Set up Layout Manager
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = getDatabase().getReference();
    }

    /**
     * Sorting by the locale child orders hazards by their name in that language, the same child
     * the rows display; user must already be set.
     */
    protected FirebaseRecyclerAdapter<KeyPriority, ChemicalHazardViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        Query postsQuery = mDatabase.getDatabase().getReference().child("terminology/ova").orderByChild(user.locale);

        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(postsQuery, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<KeyPriority, ChemicalHazardViewHolder>(options) {
            @Override
            public ChemicalHazardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChemicalHazardViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_ova, parent, false));
            }

            @Override
            protected void onBindViewHolder(final ChemicalHazardViewHolder holder, final int position, KeyPriority model) {

                // The tag and the check in the callback drop replies that arrive after this view
                // was rebound to another hazard.
                final String itemKey = getRef(position).getKey();
                holder.itemView.setTag(itemKey);

                mDatabase.child("terminology/ova").child(itemKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!itemKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        holder.name.setText(dataSnapshot.child(user.locale).getValue(String.class));

                        String ykNumbers = "YK: " + dataSnapshot.child("ykNumbers").getValue(String.class);
                        holder.ykNumbers.setText(ykNumbers);

                        String casID = "CAS: " + dataSnapshot.child("casID").getValue(String.class);
                        holder.casID.setText(casID);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // Position is read at tap time because the row may have moved or left the
                        // adapter since binding.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Returns the hazard's key under terminology/ova in the chemicalHazardKey
                        // extra, then finishes so the caller receives it with RESULT_OK.
                        intent.putExtra("chemicalHazardKey", mAdapter.getRef(adapterPosition).getKey());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        };
    }


    private void attachRecyclerViewAdapter() {
        // Hands the previous adapter, null on the first start, to detachAdapter before a fresh one
        // is built and set.
        detachAdapter(mAdapter);
        FirebaseRecyclerAdapter adapter = newAdapter();

        this.mAdapter = adapter;

        // Set the Adapter
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);

                // Rebuilt on every start, so a changed locale changes both the sort order and the
                // displayed names; if the read is cancelled, no adapter is attached.
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
