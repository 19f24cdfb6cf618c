/*
 * Shows the current user's smoke exposures for one exposure key in a list that FirebaseUI keeps in
 * sync with the database, and lets the user open, add or delete entries. onCreate builds the views
 * and may open the create screen at once. Each onStart loads the user record and only then builds
 * a fresh adapter and loads the localized texts, because row binding and translation both read
 * user.locale. Each row formats its completion date and looks up the exposure class name for the
 * user's locale asynchronously.
 */
package net.valmerix.rb.exposure.smoke;

import android.content.DialogInterface;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.SmokeExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * The smoke exposures under usersExposure/<uid>/<exposureKey>, newest first. A tap opens the
 * details, a long press asks before deleting.
 */
public class ExposureSmokeListActivity extends BaseActivity {
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * Replaced on every onStart, after the previous one has been handed to detachAdapter.
     */
    private FirebaseRecyclerAdapter<SmokeExposure, ExposureViewHolder> mAdapter;
    private TextView noDataMessage;
    /**
     * Null until the users lookup in onStart returns; the adapter is created only after that, so
     * row binding can read its locale.
     */
    private User user;
    /**
     * Read from the launching intent; the list query and the create screen both use it as the node
     * under the user's exposures.
     */
    private String exposureKey;

    /**
     * Defaults used by the delete dialog until translateUI finds a value for the user's locale.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_cancel = "Cancel";
    private String translation_delete = "Delete";

    /**
     * Holds the two text views of one row so binding does not search the layout again.
     */
    public static class ExposureViewHolder extends RecyclerView.ViewHolder {
        public TextView exposureDateTextView;
        public TextView exposureClassTextView;

        public ExposureViewHolder(View itemView) {
            super(itemView);
            exposureDateTextView = itemView.findViewById(R.id.exposureDate);
            exposureClassTextView = itemView.findViewById(R.id.exposureClass);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_smoke_list);
        noDataMessage = findViewById(R.id.noDataMessage);
        mDatabase = getDatabase().getReference();

        // As in the sibling lists, opening the list with a key opens the create screen on top.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureKey = extras.getString("exposureKey");
            // savedInstanceState is null only on the first creation, so a recreated activity, for
            // example after rotation, does not open a second create screen.
            if (savedInstanceState == null) {
                openCreate();
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The query is ascending by completionDate; reversing the layout and stacking from the end
        // puts the newest row at the top and starts the view there.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(layoutManager);

        findViewById(R.id.newFAB).setOnClickListener(v -> openCreate());
    }

    /**
     * Passes the same exposureKey so the new entry is written under the node this list shows.
     */
    private void openCreate() {
        Intent intent = new Intent(getApplicationContext(), ExposureSmokeCreateActivity.class);
        intent.putExtra("exposureKey", exposureKey);
        startActivity(intent);
    }

    /**
     * The query orders the entries under usersExposure/<uid>/<exposureKey> by completionDate;
     * setLifecycleOwner lets FirebaseUI start and stop listening with the activity.
     */
    protected FirebaseRecyclerAdapter<SmokeExposure, ExposureViewHolder> newAdapter() {
        FirebaseRecyclerOptions<SmokeExposure> options = new FirebaseRecyclerOptions.Builder<SmokeExposure>()
                .setQuery(mDatabase.child("usersExposure").child(getUid()).child(exposureKey).orderByChild("completionDate"), SmokeExposure.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<SmokeExposure, ExposureViewHolder>(options) {
            @Override
            public ExposureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExposureViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exposure_water, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each data update, so the empty message appears when the last entry is
                // deleted and hides again when one is added.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(ExposureViewHolder holder, int position, SmokeExposure model) {
                // completionDate is a string of seconds.
                long date = (long) (Double.parseDouble(model.getCompletionDate()) * 1000);
                // The seconds string becomes milliseconds before formatting: "12.5" parses to 12.5
                // and gives 12500, shown in long style for the user's locale.
                holder.exposureDateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, date));

                final String exposureClass = model.getExposureClass();
                // The tag records which class this holder shows now; recycling can rebind the
                // holder before the lookup returns, and the equals check in the callback then
                // drops the stale name instead of overwriting the newer row.
                holder.exposureClassTextView.setTag(exposureClass);
                // Cleared so a recycled row does not show the previous row's class while the
                // lookup is pending.
                holder.exposureClassTextView.setText("");
                mDatabase.child("terminology/exposureClass").child(exposureClass).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists() && exposureClass.equals(holder.exposureClassTextView.getTag())) {
                            holder.exposureClassTextView.setText(String.valueOf(snapshot.getValue()));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });

                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(ExposureSmokeListActivity.this, ExposureSmokeDetailsActivity.class);
                    // The position is read at click time, not bind time, since rows shift as
                    // entries are added or removed; NO_POSITION means the row is on its way out,
                    // so nothing opens.
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The details screen receives the entry's database reference as a string, not
                    // the model.
                    intent.putExtra("ref", mAdapter.getRef(adapterPosition).toString());
                    startActivity(intent);
                });

                holder.itemView.setOnLongClickListener(v -> {
                    new MaterialAlertDialogBuilder(ExposureSmokeListActivity.this)
                            .setTitle(translation_deleteQuestion)
                            .setPositiveButton(translation_delete, (DialogInterface dialog, int which) -> {
                                // Checked again inside the dialog, because the row may have moved
                                // or gone while the dialog was open.
                                final int adapterPosition = holder.getAdapterPosition();
                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // Removing the node is enough; the adapter's listener then removes
                                // the row and onDataChanged updates the empty message.
                                mAdapter.getRef(adapterPosition).removeValue();
                            })
                            .setNeutralButton(translation_cancel, null)
                            .show();
                    // Returning true consumes the long press so the click listener does not also
                    // open the details.
                    return true;
                });
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rows and texts need user.locale, so the adapter is attached once the user is loaded.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                // The adapter from an earlier start is passed to detachAdapter before a new one
                // takes its place.
                detachAdapter(mAdapter);
                mAdapter = newAdapter();
                mRecycler.setAdapter(mAdapter);
                translateUI();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    /**
     * Each text is replaced only when the localization node has a value for user.locale; otherwise
     * the default stays, so with no "cancel" entry for the locale the dialog still shows "Cancel".
     * Called only after user is set.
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
