/*
 * Lists the entries stored under groupSharedExposureLog/<groupKey>, one row per child, showing the
 * public name of the user whose id is the child key. onStart reads the current user, requests
 * localized dialog and empty-list texts, then builds the adapter. An empty result shows
 * noDataMessage instead of rows. Tapping a row opens the entry's en text in
 * GenericFullScreenTextActivity, and a long press asks for confirmation before removing the entry
 * from the database.
 */
package net.valmerix.rb.group;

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
import com.firebase.ui.database.SnapshotParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericFullScreenTextActivity;

public class GroupSharedExposureLogsMember extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Built in onCreate from the groupKey extra; newAdapter relies on it being set.
     */
    private Query groupSharedExposureLogsMemberQuery;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private TextView noDataMessage;

    // translation
    private User user;

    /**
     * Dialog texts that translateView replaces when localized values arrive; a long press before
     * then uses these defaults.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_shared_exposure_logs_member);

        noDataMessage = findViewById(R.id.noDataMessage);

        // reference list view and bind it to RecyclerView provided by firebase UI
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // Set item animator to null
        mRecycler.setItemAnimator(null);
        // Set layout manager to control recycler view item placement
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Firebase database reference
        mDatabase = getDatabase().getReference();

        // Get the details from the Bundle
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String groupKey = extras.getString("groupKey");
            // Each child of this node is keyed by a user id, which the row binding looks up under
            // publicUserProfileContent.
            groupSharedExposureLogsMemberQuery = mDatabase.child("groupSharedExposureLog").child(groupKey);
        }
    }

    protected FirebaseRecyclerAdapter<DataSnapshot, GroupSharedExposureLogsMemberViewHolder> newAdapter() {

        // specify the parser
        SnapshotParser<DataSnapshot> parser = new SnapshotParser<DataSnapshot>() {
            @Override
            public DataSnapshot parseSnapshot(DataSnapshot dataSnapshot) {
                return dataSnapshot;
            }
        };

        // establish the options
        FirebaseRecyclerOptions<DataSnapshot> options =
                new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                        .setQuery(groupSharedExposureLogsMemberQuery, parser)
                        .setLifecycleOwner(this)
                        .build();

        // instantiate adapter
        return new FirebaseRecyclerAdapter<DataSnapshot, GroupSharedExposureLogsMemberViewHolder>(options) {

                    @Override
                    public GroupSharedExposureLogsMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new GroupSharedExposureLogsMemberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_list_text, parent, false));
                    }

                    @Override
                    protected void onBindViewHolder(GroupSharedExposureLogsMemberViewHolder holder, int position, DataSnapshot model) {

                        // Get the log entry key
                        final String exposureLogsKey = getRef(position).getKey();
                        // Tags the recycled row view with the key it is currently bound to, so the
                        // asynchronous profile reply below can tell whether the row still shows
                        // this entry.
                        holder.itemView.setTag(exposureLogsKey);

                        // determine whose log entry we're looking at
                        mDatabase.child("publicUserProfileContent").child(exposureLogsKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // A reply for an older binding is dropped. For example, if this
                                // view was rebound from key A to key B before A's profile arrived,
                                // A's name would otherwise overwrite B's row.
                                if (!exposureLogsKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                // Get PublicUserProfile object and use the values to update the UI
                                if (dataSnapshot.exists()) {
                                    PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);

                                    String name;
                                    // Same name format as the group leader label: first and last
                                    // name, with the vacancy id in parentheses when present,
                                    // falling back to the single name field.
                                    if ( publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null ) {
                                        if ( publicUserProfile.getVacancyID() != null ) {
                                            name = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                        } else {
                                            name = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                        }
                                    } else {
                                        name = publicUserProfile.getName();
                                    }
                                    holder.memberItemTextView.setText(name);
                                } else {
                                    // A user id with no public profile shows a dash.
                                    holder.memberItemTextView.setText("-");
                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GroupSharedExposureLogsMember.this, GenericFullScreenTextActivity.class);
                                // Always shows the entry's en child, whatever the user's locale,
                                // taken from the snapshot captured at bind time.
                                intent.putExtra("genericText", model.child("en").getValue().toString());
                                startActivity(intent);
                            }
                        });

                        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(GroupSharedExposureLogsMember.this);
                                builder.setTitle(translation_deleteQuestion)
                                        .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The position is read again when the delete is
                                                // confirmed, since the list can change while the
                                                // dialog is open. removeValue deletes the node in
                                                // the database, and the live adapter then drops the
                                                // row.
                                                final int adapterPosition = holder.getAdapterPosition();
                                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                                    return;
                                                }
                                                mAdapter.getRef(adapterPosition).removeValue();
                                            }
                                        })
                                        .setNeutralButton(translation_cancel, null);
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                // Returning true consumes the long press, so the click listener
                                // does not also fire.
                                return true;
                            }
                        });

                    }

                    @Override
                    public void onDataChanged() {
                        // Show the no-data message when there are no log entries
                        if (getItemCount() == 0) {
                            noDataMessage.setVisibility(View.VISIBLE);
                        } else {
                            noDataMessage.setVisibility(View.GONE);
                        }
                    }
                };
    }

    /**
     * Replaces any previous adapter, since onStart creates a new one on each start.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        // set adapter
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // get user's locale and set translation
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Get User object and use the values to update the UI
                user = dataSnapshot.getValue(User.class);
                // translateView is called before the adapter is built, but its reads complete
                // independently, so the dialog texts and the empty message may update after rows
                // appear.
                translateView();
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Listening stops through the adapter's lifecycle owner, so nothing else is released here.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Four one-shot reads from localization/<key>/<locale>. Three replace the dialog strings,
     * which take effect on the next long press; the fourth sets the empty-list message text
     * directly.
     */
    private void translateView() {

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

        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Holds the single text view of item_single_list_text, which shows the member name for each
     * log entry.
     */
    public static class GroupSharedExposureLogsMemberViewHolder extends RecyclerView.ViewHolder {

        public TextView memberItemTextView;

        public GroupSharedExposureLogsMemberViewHolder(View itemView) {
            super(itemView);

            memberItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
