/*
 * Lists the exercise items of one exercise type in one training season and shows, for each,
 * whether the signed-in user has a recorded result, with its date and supervisor. onCreate reads
 * the season's database URL and the exercise type key from the intent. onStart loads the user
 * record and fetches localized labels, and on the first start only it builds a FirebaseUI adapter
 * over the season's exercises of that type. Each bound row reads the user's result and then the
 * supervisor's profile, and enables its text and delete button only when a result exists. Row
 * buttons open the item's files, open ConfirmExerciseItem with the item's URL, or, after a confirm
 * dialog, delete the user's result in two places.
 */
package net.valmerix.rb.training;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ExerciseItem;
import net.valmerix.rb.models.ExerciseResult;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.RBFilesActivity;

import java.text.DateFormat;

public class MemberExerciseItemList extends BaseActivity {

    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Full database URL of a season; only its last two path keys are used when building paths.
     */
    private String seasonRef;
    private String exerciseTypeKey;

    /**
     * Reassigned on every start; rows need its locale to format dates.
     */
    private User user;

    /**
     * Filled by translateView and read when a row's supervisor reply arrives.
     */
    private String translationSupervisor;
    /**
     * Dialog labels keep these English defaults until translateView replaces them; the dialog
     * reads them each time it is built.
     */
    private String translation_deleteQuestion ="Delete?";
    private String translation_delete ="Delete";
    private String translation_cancel ="Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_exercise_item_list);

        // Manage Recycler View
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(mManager);


        // Initialize Database
        mDatabase = getDatabase().getReference();


        // Get Extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            seasonRef = extras.getString("seasonRef");
            exerciseTypeKey = extras.getString("exerciseTypeKey");
        }

    }

    protected FirebaseRecyclerAdapter<ExerciseItem,  ExerciseItemViewHolder> newAdapter(){

// Filter Database Reference
        DatabaseReference mItemsReference;
        // getReferenceFromUrl parses seasonRef to take its parent key and its own key: a URL
        // ending in /A/B gives groupTrainingSeasonData/A/B/exercises/<exerciseTypeKey>.
        mItemsReference = mDatabase.child("groupTrainingSeasonData")
                .child( FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey() )
                .child( FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey() )
                .child("exercises")
                .child(exerciseTypeKey);

// Query
        Query mQuery = mItemsReference;

        // Set up FirebaseUI Recycler Adapter
        FirebaseRecyclerOptions<ExerciseItem> options = new FirebaseRecyclerOptions.Builder<ExerciseItem>()
                .setQuery(mQuery, ExerciseItem.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<ExerciseItem, ExerciseItemViewHolder>(options) {

            @Override
            public ExerciseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ExerciseItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_training_user_all_exercise_item_results, parent, false));
            }

            // Ids come from the ExerciseItem's hashCode; they are used because
            // attachRecyclerViewAdapter turns stable ids on.
            @Override
            public long getItemId(int position) {
                return mAdapter.getItem(position).hashCode();
            }

            @Override
            protected void onBindViewHolder(@NonNull ExerciseItemViewHolder holder, int position, @NonNull ExerciseItem model) {
                // Read exercise item key
                final String itemKey = getRef(position).getKey();
                // The item key tag lets each asynchronous reply below check that the holder still
                // shows this item before writing to it.
                holder.itemView.setTag(itemKey);

                // Captured at bind time for the delete action, whose paths are built by walking up
                // from this reference.
                DatabaseReference exerciseItemRef = getRef(position);


// Name
                holder.nameTextView.setText(model.getNote());

// Files
                if((model.getNumberOfFiles() != null) && (model.getNumberOfFiles()>0)){
                    holder.filesButton.setText("!");
                } else {
                    holder.filesButton.setText(null);
                }

// Date & Supervisor
                mDatabase.child("userTrainingSeasonResults")
                        .child(getUid())
                        .child(  FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey() )
                        .child(  FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey() )
                        .child("exercises")
                        .child(exerciseTypeKey)
                        .child(itemKey)
                        .addListenerForSingleValueEvent(
                                new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        // The user's result sits at
                                        // userTrainingSeasonResults/<uid>/A/B/exercises/<type>/<itemKey>,
                                        // mirroring the item path; the tag check drops replies
                                        // meant for an earlier binding of this recycled holder.
                                        if (!itemKey.equals(holder.itemView.getTag())) return;
                                        if(snapshot.exists()) {
                                            ExerciseResult exerciseResult = snapshot.getValue(ExerciseResult.class);
                                            holder.dateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, exerciseResult.getTime()));

                                            // The supervisor lookup is nested because the
                                            // supervisor key is only known once the result
                                            // arrives; it repeats the tag check because its reply
                                            // comes later still.
                                            mDatabase.child("publicUserProfileContent").child(exerciseResult.getSupervisor()).addListenerForSingleValueEvent(
                                                    new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                            if (!itemKey.equals(holder.itemView.getTag())) return;
                                                            if (snapshot.exists()) {
                                                                PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);

                                                                String userBranchName = null;
                                                                // Same name rule as elsewhere: a missing first or
                                                                // last name falls back to getName, otherwise "First
                                                                // Last" with " (vacancyID)" appended when a vacancy
                                                                // ID exists.
                                                                if((publicUserProfile.getFirstName() == null) || (publicUserProfile.getLastName() == null)){
                                                                    userBranchName = (publicUserProfile.getName());
                                                                } else if (publicUserProfile.getVacancyID() != null) {
                                                                    userBranchName = (publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName()
                                                                            + " (" + publicUserProfile.getVacancyID() + ")");
                                                                } else {
                                                                    userBranchName = (publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName());
                                                                }

                                                                holder.supervisorTextView.setText(translationSupervisor + ": " + userBranchName);
                                                            } else {
                                                                holder.supervisorTextView.setText("-");
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError error) {
                                                        }
                                                    }
                                            );
                                            // Both branches set the enabled state explicitly
                                            // because a recycled holder may still carry the
                                            // disabled state of an item that had no result.
                                            holder.nameTextView.setEnabled(true);
                                            holder.dateTextView.setEnabled(true);
                                            holder.deleteButton.setEnabled(true);
                                            holder.supervisorTextView.setEnabled(true);
                                        } else {
                                            holder.dateTextView.setText("-");
                                            holder.supervisorTextView.setText("-");

                                            // Without a result there is nothing to delete, so the
                                            // delete button is disabled; the confirm and files
                                            // buttons stay usable.
                                            holder.nameTextView.setEnabled(false);
                                            holder.dateTextView.setEnabled(false);
                                            holder.deleteButton.setEnabled(false);
                                            holder.supervisorTextView.setEnabled(false);
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {
                                    }
                                }
                        );

                holder.filesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MemberExerciseItemList.this, RBFilesActivity.class);
                        // The position is re-read at click time because rows may have moved since
                        // binding; NO_POSITION means the holder has no current position, so the
                        // click is ignored.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        intent.putExtra("itemID", mAdapter.getRef(adapterPosition).getKey());
                        // getRef() gives the same location, whose toString is the item's full
                        // database URL, the same form this activity receives as seasonRef.
                        intent.putExtra("itemRef", mAdapter.getRef(adapterPosition).getRef().toString());
                        startActivity(intent);
                    }
                });

                holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MemberExerciseItemList.this, ConfirmExerciseItem.class);
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // ConfirmExerciseItem receives the item's full database URL.
                        intent.putExtra("exerciseItemRef", mAdapter.getRef(adapterPosition).toString());
                        startActivity(intent);
                    }
                });

                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Labels are read when the dialog is built, so translations that arrived
                        // after binding still apply; Cancel closes the dialog and does nothing
                        // else.
                        new MaterialAlertDialogBuilder(MemberExerciseItemList.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Walking up from …/A/B/exercises/<type>/<item>: one
                                        // getParent gives <type>, three give B and four give A, so
                                        // this removes
                                        // userTrainingSeasonResults/<uid>/A/B/exercises/<type>/<item>,
                                        // the same node the row reads its result from.
                                        mDatabase.child("userTrainingSeasonResults").child(getUid()).child(exerciseItemRef.getParent().getParent().getParent().getParent().getKey()).child(exerciseItemRef.getParent().getParent().getParent().getKey()).child("exercises").child(exerciseItemRef.getParent().getKey()).child(exerciseItemRef.getKey()).removeValue();
                                        // The matching entry under groupTrainingSeasonResults
                                        // keeps the user one level deeper, at
                                        // …/exercises/<type>/<item>/<uid>; the two removals are
                                        // separate writes.
                                        mDatabase.child("groupTrainingSeasonResults").child(exerciseItemRef.getParent().getParent().getParent().getParent().getKey()).child(exerciseItemRef.getParent().getParent().getParent().getKey()).child("exercises").child(exerciseItemRef.getParent().getKey()).child(exerciseItemRef.getKey()).child(getUid()).removeValue();
                                        // Rebinding every row re-runs the per-row result reads, so
                                        // the deleted item then shows as having no result.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setNeutralButton(translation_cancel, null)
                                .show();
                    }
                });

            }
        };
    }


    /**
     * The adapter is built only on the first start; later starts keep it and only refresh the user
     * and labels. setHasStableIds must come before setAdapter, since RecyclerView rejects that
     * change once the adapter has registered observers.
     */
    private void attachRecyclerViewAdapter() {
        if (mAdapter != null) {
            return;
        }
        mAdapter = newAdapter();

        mAdapter.setHasStableIds(true);

        // Apply the adapter to the RecyclerView
        mRecycler.setAdapter(mAdapter);

    }


    @Override
    public void onStart(){
        super.onStart();

        // Fetch user for locale
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Set before translateView and the adapter, which both read its locale.
                user = snapshot.getValue(User.class);
                translateView();
                attachRecyclerViewAdapter();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }

    @Override
    public void onStop(){
        super.onStop();
    }



    /**
     * Reads four labels for the user's locale from localization/<label>/<locale> into fields; each
     * reply lands on its own, and any view reading a field uses whatever it holds at that moment.
     */
    public void translateView() {

        mDatabase.child("localization").child("supervisor").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translationSupervisor = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }
        );

        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translation_deleteQuestion = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }
        );

        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translation_delete = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }
        );

        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translation_cancel = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }
        );
    }

    /**
     * Holds one row's three text views and three buttons, found once per inflated row; each
     * binding attaches new click listeners to the same buttons.
     */
    public static class ExerciseItemViewHolder extends RecyclerView.ViewHolder{

        public TextView nameTextView;
        public TextView dateTextView;
        public TextView supervisorTextView;
        public Button confirmButton;
        public Button deleteButton;
        public Button filesButton;

        public ExerciseItemViewHolder(View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.name);
            dateTextView = itemView.findViewById(R.id.date);
            supervisorTextView = itemView.findViewById(R.id.supervisor);

            confirmButton = itemView.findViewById(R.id.confirmButton);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            filesButton = (Button) itemView.findViewById(R.id.filesButton);

        }
    }


}
