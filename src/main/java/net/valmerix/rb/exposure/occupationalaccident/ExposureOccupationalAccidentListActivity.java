/*
 * Lists the occupational accident exposures stored under usersExposure/<uid>/<exposureKey>. A long
 * press deletes one, and the button opens the create screen to add one. When started with an
 * exposureKey on first creation, it immediately opens the create screen on top of itself. Each
 * onStart reads the user record once; when it arrives, a new FirebaseUI adapter is attached and
 * translateUI swaps the English dialog strings and the empty-list text for entries in user.locale.
 * Binding rows reads user.locale, so the adapter must not be attached before user is loaded.
 */
package net.valmerix.rb.exposure.occupationalaccident;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.OccupationalaccidentExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class ExposureOccupationalAccidentListActivity extends BaseActivity {

    // View reference
    private DatabaseReference mDatabase;
    /**
     * Rebuilt on every onStart. The delete handler uses it to map a row position back to its
     * database reference.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private TextView noDataMessage;

    // Key of requested exposure
    private String exposureKey;

    // Variable for localized translations
    private User user;
    /**
     * English fallbacks for the delete dialog. translateUI overwrites each one only when a
     * translation exists for the locale. The dialog reads them at long-press time, so translations
     * that arrive later still apply.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_cancel = "Cancel";
    private String translation_delete = "Delete";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_occupationalaccident_list);

        noDataMessage = findViewById(R.id.noDataMessage);

        // Import exposureKey from intent
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Stays null when the intent carries no extras. It is forwarded to the create screen
            // and used as a segment of the list query path.
            exposureKey = bundle.getString("exposureKey");

            // Go directly to create exposure view
            if (savedInstanceState == null) {
                Intent intent = new Intent(getApplicationContext(), ExposureOccupationalAccidentCreateActivity.class);
                intent.putExtra("exposureKey", exposureKey);
                startActivity(intent);
            }
            }

        // Layout manager for recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout combined with stack-from-end puts the last item of the query, the one
        // with the highest completionDate, at the top of the visible list.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        // Set up RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows are replaced without change animations when the live query
        // updates.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(linearLayoutManager);

        mDatabase = BaseActivity.getDatabase().getReference();

        // Click on the FAB to add a new entry to the database.
        FloatingActionButton fab = findViewById(R.id.newFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same exposureKey on, so the new entry lands in the list this screen
                // is showing.
                Intent intent = new Intent(getApplicationContext(), ExposureOccupationalAccidentCreateActivity.class);
                intent.putExtra("exposureKey", exposureKey);
                startActivity(intent);
                }
            });
        }

    // *********************************************************************************************
    // New firebase adapter
    protected FirebaseRecyclerAdapter<OccupationalaccidentExposure, ExposureViewHolder> newAdapter() {
        // Query to list view items
        Query locationsQuery = mDatabase.child("usersExposure").child(getUid()).child(exposureKey).orderByChild("completionDate");

        // Set FirebaseRecyclerOptions
        FirebaseRecyclerOptions<OccupationalaccidentExposure> options = new FirebaseRecyclerOptions.Builder<OccupationalaccidentExposure>()
                .setQuery(locationsQuery, OccupationalaccidentExposure.class)
                .setLifecycleOwner(this)
                .build();

        // setLifecycleOwner(this) in the options ties listening to the activity lifecycle, so the
        // adapter starts and stops its query without explicit startListening or stopListening
        // calls.
        return new FirebaseRecyclerAdapter<OccupationalaccidentExposure, ExposureViewHolder>(options) {
            @Override
            public ExposureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExposureViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_exposure_occupationalaccident, parent, false));
            }

            // FirebaseUI calls this after query data arrives or changes, so the empty-state
            // message follows the live item count.
            @Override
            public void onDataChanged() {
                // Show/hide noDataMessage
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(final ExposureViewHolder holder, int position, final OccupationalaccidentExposure model) {
                // completionDate holds epoch seconds as a string. Parsing it as a double and
                // multiplying by 1000 gives milliseconds, so "1700000000" becomes 1700000000000.
                long unix_seconds = (long)(Double.parseDouble(model.getCompletionDate())*1000);
                // user is non-null here because the adapter is created only after the user read in
                // onStart has returned.
                holder.exposureDateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, unix_seconds));

                // The three text fields are joined into one line, separated by " | ".
                String exposureDetails = (model.getAccidentDescription() + " | " + model.getAccidentLocation() + " | " + model.getHealthcareLocation());
                holder.exposureDetailsTextView.setText(exposureDetails);

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new MaterialAlertDialogBuilder(ExposureOccupationalAccidentListActivity.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The position is read when the user confirms, not at bind
                                        // time, because rows can shift as the live query updates.
                                        // NO_POSITION means the row left the adapter while the
                                        // dialog was open.
                                        final int adapterPosition = holder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        // Deleting the database node is enough: the adapter's
                                        // query listener then drops the row, and onDataChanged
                                        // updates the empty message.
                                        mAdapter.getRef(adapterPosition).removeValue();
                                    }
                                })
                                .setNeutralButton(translation_cancel, null)
                                .show();
                        // Returning true consumes the long press, so no ordinary click is
                        // dispatched after it.
                        return true;
                    }
                });
            }
        };
    }

    // *********************************************************************************************
    private void attachRecyclerViewAdapter() {
        // Any previous adapter is handed to BaseActivity's detachAdapter before being replaced; on
        // the first call mAdapter is still null.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    // *********************************************************************************************
    // On Start
    @Override
    public void onStart() {
        // The user is re-read on every start, so each return to this screen builds a fresh adapter
        // and refreshes the translations.
        super.onStart();

        // Get user-object for view translation (locale)
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        user = dataSnapshot.getValue(User.class);
                        // Set up FirebaseUI Recyclerview
                        attachRecyclerViewAdapter();
                        // translateUI also reads user.locale, so it likewise runs only after user
                        // has been set.
                        translateUI();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        }

    // *********************************************************************************************
    public static class ExposureViewHolder extends RecyclerView.ViewHolder {

        public TextView exposureDateTextView;
        public TextView exposureDetailsTextView;

        /**
         * Looks up the two text views once per row view, so binding only has to set their text.
         */
        public ExposureViewHolder(View itemView) {
            super(itemView);
            exposureDateTextView = itemView.findViewById(R.id.exposureDate);
            exposureDetailsTextView = itemView.findViewById(R.id.exposureDetails);
            }
    }

    // *********************************************************************************************
    // Translate the UI
    public void translateUI() {
        // Reads the whole localization node once and picks out four entries for user.locale. A
        // missing entry leaves the current value in place, either the English default or the text
        // from the layout.
        mDatabase.child("localization").addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (dataSnapshot.child("deleteQuestion").child(user.locale).getValue() != null) {
                            translation_deleteQuestion = String.valueOf(dataSnapshot.child("deleteQuestion").child(user.locale).getValue()); }
                        if (dataSnapshot.child("cancel").child(user.locale).getValue() != null) {
                            translation_cancel = String.valueOf(dataSnapshot.child("cancel").child(user.locale).getValue()); }
                        if (dataSnapshot.child("delete").child(user.locale).getValue() != null) {
                            translation_delete = String.valueOf(dataSnapshot.child("delete").child(user.locale).getValue()); }
                        if (dataSnapshot.child("genericNoDataMessage").child(user.locale).getValue() != null) {
                            noDataMessage.setText(String.valueOf(dataSnapshot.child("genericNoDataMessage").child(user.locale).getValue())); }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
}
