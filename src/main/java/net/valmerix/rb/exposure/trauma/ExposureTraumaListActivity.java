/*
 * Shows the signed-in user's trauma exposure entries for one exposure key as a list with the
 * newest at the top, and lets a long press delete an entry after confirmation. onCreate reads the
 * key from the intent and, on first creation only, jumps straight to the create screen; the
 * floating button opens that screen again. Each onStart loads the user record first, and only then
 * builds a FirebaseRecyclerAdapter over usersExposure/uid/key ordered by completionDate and
 * fetches localized labels, because row binding reads user.locale. The translation_ fields hold
 * English defaults that translateUI overwrites for the user's locale and that onBindViewHolder and
 * the delete dialog read.
 */
package net.valmerix.rb.exposure.trauma;

import android.content.DialogInterface;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.TraumaExposure;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ExposureTraumaListActivity extends BaseActivity {

    /**
     * Key of the exposure whose entries are listed; it is read from the intent extras, used in the
     * query path and passed on to the create screen. It stays null when the activity starts
     * without extras.
     */
    private String exposureKey;
    private TextView noDataMessage;

    private DatabaseReference mDatabase;
    /**
     * Current adapter, replaced on each onStart; the delete dialog uses it to map a row position
     * back to its database reference.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Null until the users/uid read in onStart returns; the adapter is built only after that, so
     * binding can use user.locale.
     */
    private User user;

    /**
     * These defaults stay in use until translateUI finds a value for the user's locale; a missing
     * key leaves the default in place.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_cancel = "Cancel";
    private String translation_delete = "Delete";
    private String translation_no = "No";
    private String translation_deceased = "Deceased";
    private String translation_injured = "Injured";
    private String translation_physical = "Physical";
    private String translation_psychological = "Psychological";
    private String translation_sexual = "Sexual";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_trauma_list);

        noDataMessage = findViewById(R.id.noDataMessage);

        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureKey = extras.getString("exposureKey");
            // savedInstanceState is null only on first creation, so recreating the activity, for
            // example after rotation, does not open the create screen a second time.
            if (savedInstanceState == null) {
                Intent intent = new Intent(getApplicationContext(), ExposureTraumaCreateActivity.class);
                intent.putExtra("exposureKey", exposureKey);
                startActivity(intent);
            }


        }

        LinearLayoutManager manager = new LinearLayoutManager(ExposureTraumaListActivity.this);
        // Reverse layout with stack-from-end puts the last item in query order at the top, so
        // entries sorted by completionDate read from the latest down.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(manager);


        FloatingActionButton fabButton = findViewById(R.id.newFAB);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ExposureTraumaCreateActivity.class);
                intent.putExtra("exposureKey", exposureKey);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds an adapter tied to this activity as lifecycle owner, so FirebaseUI starts and stops
     * listening with it. The query path needs exposureKey and getUid().
     */
    protected FirebaseRecyclerAdapter<TraumaExposure, ExposureTraumaListActivity.ExposureViewHolder> newAdapter() {

        Query ref = mDatabase.child("usersExposure").child(getUid()).child(exposureKey).orderByChild("completionDate");
        FirebaseRecyclerOptions<TraumaExposure> options = new FirebaseRecyclerOptions.Builder<TraumaExposure>().setQuery(ref, TraumaExposure.class).setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<TraumaExposure, ExposureTraumaListActivity.ExposureViewHolder>(options) {
            @Override
            public ExposureTraumaListActivity.ExposureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExposureTraumaListActivity.ExposureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exposure_occupationalaccident, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each batch of data from the query, so the empty message follows
                // deletions and inserts as well as the first load.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(ExposureTraumaListActivity.ExposureViewHolder holder, int position, final TraumaExposure model) {

                // completionDate is stored as seconds in text form; it is parsed as a double and
                // scaled to milliseconds, so "12.5" becomes 12500.
                Long timestamp = (long) (Double.parseDouble(model.getCompletionDate()) * 1000);
                holder.exposureDateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, timestamp));

                // Missing counts show as 0 instead of failing when the Integer is unboxed.
                Integer casualtyCount = 0;
                if (model.getCasaultyCount() != null) {
                    casualtyCount = model.getCasaultyCount();
                }

                Integer numberOfInjured = 0;
                if (model.getNumberOfInjured() != null) {
                    numberOfInjured = model.getNumberOfInjured();
                }

                // Joins the chosen harassment types in the fixed order physical, psychological,
                // sexual, separated by commas. A null Boolean counts as not chosen, and if none is
                // chosen the translated "no" is shown.
                String harassmentText = null;

                if (model.getHarassmentPhysical() != null && model.getHarassmentPhysical()) {
                    harassmentText = translation_physical;
                }

                if (model.getHarassmentPsychological() != null && model.getHarassmentPsychological()) {
                    if (harassmentText == null) {
                        harassmentText = translation_psychological;
                    } else {
                        harassmentText += ", " + translation_psychological;
                    }
                }
                if (model.getHarassmentSexual() != null && model.getHarassmentSexual()) {
                    if (harassmentText == null) {
                        harassmentText = translation_sexual;
                    } else {
                        harassmentText += ", " + translation_sexual;
                    }
                }

                if (harassmentText == null) {
                    harassmentText = translation_no;
                }
                String note = "";
                if (model.getNote() != null) {
                    note = model.getNote();
                }

                // Example: 2 deceased, 0 injured, physical and sexual set and note "x" give
                // "Deceased 2 | Injured 0 | Physical, Sexual | x"; an absent note leaves the line
                // ending in "| ".
                String details = translation_deceased + " " + casualtyCount.toString() + " | " + translation_injured + " " + numberOfInjured.toString() + " | " + harassmentText + " | " + note;
                holder.exposureDetailsTextView.setText(details);

                // Final copy for the listener below; the holder can be rebound to another entry,
                // so the position is read only when the dialog button is pressed.
                final ExposureTraumaListActivity.ExposureViewHolder holderFinal = holder;

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {

                        MaterialAlertDialogBuilder deleteDialog = new MaterialAlertDialogBuilder(ExposureTraumaListActivity.this);
                        deleteDialog.setTitle(translation_deleteQuestion);
                        deleteDialog.setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The position is taken at click time because rows can move after
                                // binding; NO_POSITION means the row is no longer placed in the
                                // adapter, and then nothing is deleted.
                                final int adapterPosition = holderFinal.getAdapterPosition();
                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                DatabaseReference objectRef = mAdapter.getRef(adapterPosition);
                                // Only the database node is removed here; the adapter's listener
                                // then drops the row and onDataChanged updates the empty message.
                                objectRef.removeValue();

                            }
                        });
                        // A null listener makes cancel just dismiss the dialog.
                        deleteDialog.setNeutralButton(translation_cancel, null);
                        deleteDialog.show();
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // The previous adapter, null on the first start, goes to detachAdapter before a new one
        // takes its place.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Runs on every start, so the user record, adapter and translations are reloaded each time the
     * screen returns. A cancelled read leaves the list without a new adapter.
     */
    public void onStart() {
        super.onStart();

        DatabaseReference userRef = mDatabase.child("users").child(getUid());
        userRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                attachRecyclerViewAdapter();
                // Translations are fetched after the adapter is set; rows already bound keep the
                // labels they had, and the fetched strings reach rows bound after this read
                // finishes.
                translateUI();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * One read of the whole localization node; each label is taken from
     * child(key).child(user.locale) and replaced only when that value exists. It needs user to be
     * set, which onStart ensures by calling it from the user callback.
     */
    public void translateUI() {
        DatabaseReference localeRef = mDatabase.child("localization");

        localeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.child("deleteQuestion").child(user.locale).getValue() != null) {
                    translation_deleteQuestion = String.valueOf(snapshot.child("deleteQuestion").child(user.locale).getValue());
                }
                if (snapshot.child("cancel").child(user.locale).getValue() != null) {
                    translation_cancel = String.valueOf(snapshot.child("cancel").child(user.locale).getValue());
                }
                if (snapshot.child("delete").child(user.locale).getValue() != null) {
                    translation_delete = String.valueOf(snapshot.child("delete").child(user.locale).getValue());
                }
                if (snapshot.child("deceased").child(user.locale).getValue() != null) {
                    translation_deceased = String.valueOf(snapshot.child("deceased").child(user.locale).getValue());
                }
                if (snapshot.child("injured").child(user.locale).getValue() != null) {
                    translation_injured = String.valueOf(snapshot.child("injured").child(user.locale).getValue());
                }
                if (snapshot.child("physical").child(user.locale).getValue() != null) {
                    translation_physical = String.valueOf(snapshot.child("physical").child(user.locale).getValue());
                }
                if (snapshot.child("psychological").child(user.locale).getValue() != null) {
                    translation_psychological = String.valueOf(snapshot.child("psychological").child(user.locale).getValue());
                }
                if (snapshot.child("sexual").child(user.locale).getValue() != null) {
                    translation_sexual = String.valueOf(snapshot.child("sexual").child(user.locale).getValue());
                }
                if (snapshot.child("no").child(user.locale).getValue() != null) {
                    translation_no = String.valueOf(snapshot.child("no").child(user.locale).getValue());
                }
                if (snapshot.child("genericNoDataMessage").child(user.locale).getValue() != null) {
                    // The empty-list message has no field of its own and is written straight to
                    // the view.
                    noDataMessage.setText(String.valueOf(snapshot.child("genericNoDataMessage").child(user.locale).getValue()));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Holds the date and details text views of one row so binding does not search the layout
     * again.
     */
    public static class ExposureViewHolder extends RecyclerView.ViewHolder {

        public TextView exposureDateTextView;
        public TextView exposureDetailsTextView;

        public ExposureViewHolder(View itemView) {
            super(itemView);

            exposureDateTextView = itemView.findViewById(R.id.exposureDate);
            exposureDetailsTextView = itemView.findViewById(R.id.exposureDetails);
        }
    }
}
