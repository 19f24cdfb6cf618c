/*
 * Lists the exercise items stored for one exercise type of a season and lets the user manage them.
 * The season URL and type key arrive in the intent. onStart reads the user record, starts fetching
 * localized labels, then builds a live adapter over groupTrainingSeasonData/<season parent
 * key>/<season key>/exercises/<type key>. A tap opens a dialog to view files or edit the item's
 * note, a long press asks before deleting, and the floating button opens CreateExerciseItem with
 * the same two keys. Dialog labels come from fields that hold English defaults until the
 * translated values arrive.
 */
package net.valmerix.rb.training;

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
import com.firebase.ui.database.SnapshotParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.RBFilesActivity;

public class CreateExerciseItemList extends BaseActivity {
    /**
     * Set once the user read in onStart returns; translateUI and the adapter start only after
     * that.
     */
    private User user;
    /**
     * Shown in place of the list while the adapter holds no items.
     */
    private TextView noDataMessage;
    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter mAdapter;
    private DatabaseReference mDatabase;
    private String seasonRef;
    private String exerciseTypeKey;

    /**
     * Defaults used until translateUI replaces them; dialogs read these fields when they are
     * built, so a dialog opened before the replies arrive shows the English text.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_edit = "Edit";
    private String translation_files = "Files";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_exercise_item_list);
        //UIs
        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            seasonRef = extras.getString("seasonRef");
            exerciseTypeKey = extras.getString("exerciseTypeKey");
        }

        // The create screen gets the same season and type keys, so it writes into the list shown
        // here, and the live adapter then shows the new item without a reload.
        FloatingActionButton fab = findViewById(R.id.newFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateExerciseItemList.this, CreateExerciseItem.class);
                intent.putExtra("seasonRef", seasonRef);
                intent.putExtra("exerciseTypeKey", exerciseTypeKey);
                startActivity(intent);
            }
        });
    }

    protected FirebaseRecyclerAdapter<DataSnapshot, CreateExerciseItemList.ExerciseItemViewHolder> newAdapter() {
        DatabaseReference postsRef = mDatabase.child("groupTrainingSeasonData")
                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey())
                .child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey())
                .child("exercises").child(exerciseTypeKey);

        // Returns each child snapshot unchanged, so bindings can read any field such as note and
        // can reach the item's own reference.
        SnapshotParser<DataSnapshot> parser = new SnapshotParser<DataSnapshot>() {
            @NonNull
            @Override
            public DataSnapshot parseSnapshot(@NonNull DataSnapshot snapshot) {
                return snapshot;
            }
        };

        // With this activity as lifecycle owner, the adapter starts and stops listening on its
        // own, so no manual start or stop calls are made.
        FirebaseRecyclerOptions<DataSnapshot> options =
                new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                        .setQuery(postsRef, parser)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<DataSnapshot, CreateExerciseItemList.ExerciseItemViewHolder>(options) {
            @Override
            public CreateExerciseItemList.ExerciseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CreateExerciseItemList.ExerciseItemViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            // Runs after the adapter's data has loaded or changed, so the empty message follows
            // inserts and deletions as well as the first load.
            @Override
            public void onDataChanged() {
                if(getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(CreateExerciseItemList.ExerciseItemViewHolder holder, int position, DataSnapshot model) {
                // The text is set only when a note value is present.
                if(model.child("note").getValue() != null) {
                    holder.itemText.setText(String.valueOf(model.child("note").getValue()));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing note gives an empty dialog title.
                        final String title = model.child("note").getValue() != null ? String.valueOf(model.child("note").getValue()) : "";

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CreateExerciseItemList.this)
                                .setTitle(title)
                                .setCancelable(true)
                                .setPositiveButton(translation_files, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(CreateExerciseItemList.this, RBFilesActivity.class);
                                        // The row's current position is looked up when the button
                                        // is pressed; if the item has been removed meanwhile,
                                        // nothing opens.
                                        final int adapterPosition = holder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        // The files screen gets the item's key and, as the
                                        // reference's string form, its full database URL.
                                        intent.putExtra("itemID", mAdapter.getRef(adapterPosition).getKey());
                                        intent.putExtra("itemRef", mAdapter.getRef(adapterPosition).getRef().toString());
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton(translation_edit, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        Intent intent = new Intent(CreateExerciseItemList.this, GenericEditText.class);
                                        // The edit screen gets the URL of this item's note child,
                                        // taken from the snapshot bound to this row, so it targets
                                        // that field rather than the whole item.
                                        intent.putExtra("targetRef", model.getRef().child("note").toString());
                                        startActivity(intent);
                                    }
                                })
                                .setNeutralButton(translation_cancel, new DialogInterface.OnClickListener() {
                                    // Empty handler: pressing it only closes the dialog.
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                });
                        builder.show();
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(CreateExerciseItemList.this)
                                .setTitle(translation_deleteQuestion)
                                .setCancelable(true)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Position is read at confirm time, so the item deleted is
                                        // the one this row shows now; a row already gone is
                                        // skipped.
                                        final int adapterPosition = holder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        // Removing the node makes the live adapter drop the row
                                        // and, if it was the last one, show the empty message.
                                        mAdapter.getRef(adapterPosition).removeValue();
                                    }
                                })
                                .setNeutralButton(translation_cancel, null);
                        builder.show();
                        // Returning true consumes the long press, so the tap handler does not also
                        // run.
                        return true;
                    }
                });
            }
        };
    }

    /**
     * Replaces the earlier adapter with a new one, so each onStart rebuilds the list from the
     * database.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Labels are requested before the adapter is attached; both depend on user.locale, so
        // neither can start before this read returns.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateUI();
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public static class ExerciseItemViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public ExerciseItemViewHolder(View v) {
            super(v);
            itemText = itemView.findViewById(R.id.itemText);
        }
    }

    /**
     * Six one-shot reads each fetch localization/<key>/<locale>. Five update the label fields used
     * when dialogs are built later, and the last sets the empty-list message directly. Replies
     * arrive independently and in any order.
     */
    public void translateUI() {
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/edit").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_edit = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization/files").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_files = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("genericNoDataMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
