/*
 * Shows the signed-in user's chemical exposure entries for one exposure key in reverse
 * completionDate order, with tap to open details and long press to delete. onCreate reads the key,
 * builds the recycler and the add button, and can open the create screen at once. onStart then
 * loads the user record, whose locale both the row binding and translateUI need, so the adapter is
 * built only after that read. Each row fills its class and chemical names through separate one-off
 * reads of localized terminology nodes. The delete dialog uses translated strings that translateUI
 * overwrites once the localization node arrives.
 */
package net.valmerix.rb.exposure.chemical;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ChemicalExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class ExposureChemicalListActivity extends BaseActivity {
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * Null until the users read in onStart returns; newAdapter's binding and translateUI read
     * user.locale, and both run only from that callback.
     */
    private User user;
    private String exposureKey;

    /**
     * Stays null until the first user read succeeds; onStart's null check on it means later starts
     * reuse this adapter instead of building another.
     */
    private FirebaseRecyclerAdapter mAdapter;
    /**
     * Shown when the adapter reports zero items; translateUI replaces its text with the localized
     * message.
     */
    private TextView noDataMessage;

    // Localization
    private String translation_deleteQuestion = "Delete?";
    private String translation_cancel = "Cancel";
    private String translation_delete = "Delete";

    /**
     * Holds the three text views of one item_exposure_chemical row so binding does not look them
     * up again.
     */
    public static class ExposureViewHolder extends RecyclerView.ViewHolder {
        public TextView exposureDateTextView;
        public TextView exposureClassTextView;
        public TextView chemicalExposureTextView;

        public ExposureViewHolder(View itemView) {
            super(itemView);

            exposureDateTextView = itemView.findViewById(R.id.exposureDate);
            exposureClassTextView = itemView.findViewById(R.id.exposureClass);
            chemicalExposureTextView = itemView.findViewById(R.id.chemicalExposure);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_chemical_list);

        noDataMessage = this.findViewById(R.id.noDataMessage);

        // When an exposure key is passed in, the create screen opens straight away on top of this
        // list on first open. Without extras, exposureKey stays null, and building the query child path with it
        // would fail.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureKey = extras.getString("exposureKey");

            // Only on a fresh creation, not after recreation such as a rotation, so the create
            // screen is not opened a second time.
            if (savedInstanceState == null) {
                Intent intent = new Intent(getApplicationContext(), ExposureChemicalCreateActivity.class);
                intent.putExtra("exposureKey", exposureKey);
                startActivity(intent);
            }
        }

        // Set up time-related options for recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Together these show the last item of the ascending query first, at the top of the list.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        // Set up Layout Manager, reverse layout
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows that change when data updates are swapped in without change
        // animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(linearLayoutManager);

        mDatabase = getDatabase().getReference();

        // Add button to add new item
        FloatingActionButton fab = findViewById(R.id.newFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same exposure key so the new entry is created under the list being
                // shown.
                Intent intent = new Intent(getApplicationContext(), ExposureChemicalCreateActivity.class);
                intent.putExtra("exposureKey", exposureKey);
                startActivity(intent);
            }
        });
    }

    /**
     * Needs user and exposureKey set first. The query lists the children of
     * usersExposure/uid/exposureKey sorted by completionDate, and the lifecycle owner makes the
     * adapter start and stop listening with this activity.
     */
    protected FirebaseRecyclerAdapter<ChemicalExposure, ExposureViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        Query postsQuery = mDatabase.child("usersExposure")
                .child(getUid())
                .child(exposureKey)
                .orderByChild("completionDate");

        FirebaseRecyclerOptions<ChemicalExposure> options = new FirebaseRecyclerOptions.Builder<ChemicalExposure>()
                .setQuery(postsQuery, ChemicalExposure.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<ChemicalExposure, ExposureViewHolder>(options) {
            @Override
            public ExposureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExposureViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exposure_chemical, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each batch of query results, including an empty first result, so the
                // placeholder shows for zero entries and hides once any arrive.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(final ExposureViewHolder holder, int position, ChemicalExposure model) {


                final ChemicalExposure exposure = model;
                final String entryKey = getRef(position).getKey();
                // Tags the view with this row's key so the async name lookups below can tell
                // whether the view has since been rebound to another entry.
                holder.itemView.setTag(entryKey);

                // Set exposure date text view
                double d = Double.parseDouble(exposure.getCompletionDate());
                // completionDate holds seconds as a string, possibly fractional; multiplying by
                // 1000 and truncating gives milliseconds, e.g. "12.5" becomes 12500.
                long exposureDate = (long)(d * 1000);
                holder.exposureDateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, exposureDate));

                // Grab exposure class name from localized list and set text view
                mDatabase.child("terminology/exposureClass").child(exposure.getExposureClass()).child(user.locale).addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // A late reply for a view already rebound to another entry is
                                // dropped, so it cannot write a name into the wrong row; a missing
                                // node leaves the text view unchanged.
                                if (!entryKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                if (snapshot.exists()){
                                    holder.exposureClassTextView.setText(String.valueOf(snapshot.getValue()));
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError firebaseError) {

                            }
                        });

                // Grab chemical name from localized list and set text view
                if (exposure.getChemicalHazard() != null) {
                    mDatabase.child("terminology/ova").child(exposure.getChemicalHazard()).child(user.locale).addListenerForSingleValueEvent(
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snapshot) {
                                    // Same stale-view check as for the class name.
                                    if (!entryKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if (snapshot.exists()) {
                                        holder.chemicalExposureTextView.setText(String.valueOf(snapshot.getValue()));
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError firebaseError) {

                                }
                            });
                } else {
                    // Set directly so a recycled view does not keep the chemical name of the row
                    // it showed before.
                    holder.chemicalExposureTextView.setText("-");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Position is read at click time rather than captured at bind, since rows
                        // can move or be removed after binding; NO_POSITION means the view is no
                        // longer in the adapter.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // toString on a database reference yields its full URL, which the details
                        // screen receives as the ref extra.
                        String chemicalExposureKey = mAdapter.getRef(adapterPosition).toString();
                        Intent intent = new Intent(ExposureChemicalListActivity.this, ExposureChemicalDetailsActivity.class);
                        intent.putExtra("ref", chemicalExposureKey);
                        ExposureChemicalListActivity.this.startActivity(intent);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Title and button labels are read from the translation fields when the
                        // dialog opens, so they use whatever translateUI has loaded by then.
                        new AlertDialog.Builder(ExposureChemicalListActivity.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Re-read because the list may change while the dialog is
                                        // open; removing the node makes the adapter's query drop
                                        // the row, so no manual list update is needed.
                                        final int adapterPosition = holder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        DatabaseReference ref = mAdapter.getRef(adapterPosition);
                                        ref.removeValue();

                                    }
                                })
                                .setNeutralButton(translation_cancel, null).show();

                        // Consuming the long press keeps the normal click from also firing.
                        return true;
                    }
                });
            }
        };
    }

    /**
     * Stores the adapter in mAdapter so the row click handlers, which call mAdapter.getRef, and
     * onStart's null check both see it.
     */
    private void attachRecyclerViewAdapter() {
        FirebaseRecyclerAdapter adapter = newAdapter();

        this.mAdapter = adapter;

        // Set the Adapter
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Loads the user record on every start, then attaches the adapter once and applies
        // translations. If the read is cancelled, no adapter is attached and the list stays empty.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);

                if (mAdapter == null) {
                    attachRecyclerViewAdapter();
                }
                translateUI();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Reads the whole localization node once and takes four keys under the user's locale. A key
     * missing for that locale keeps its current value, which is the English default on first run.
     * Requires user to be loaded first.
     */
    public void translateUI() {
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.child("deleteQuestion").child(user.locale).getValue() != null) {
                    translation_deleteQuestion = String.valueOf(snapshot.child("deleteQuestion").child(user.locale).getValue());
                }
                if (snapshot.child("cancel").child(user.locale).getValue() != null) {
                    translation_cancel = String.valueOf(snapshot.child("cancel").child(user.locale).getValue());
                }
                if (snapshot.child("delete").child(user.locale).getValue() != null) {
                    translation_delete = String.valueOf(snapshot.child("delete").child(user.locale).getValue());
                }
                if (snapshot.child("genericNoDataMessage").child(user.locale).getValue() != null) {
                    noDataMessage.setText(String.valueOf(snapshot.child("genericNoDataMessage").child(user.locale).getValue()));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
}
