/*
 * Shows the supervisors of a group, read live from CISMSupervisors/<groupKey> in the Realtime
 * Database. Each key there is a user id, and the row's name is fetched from
 * publicUserProfileContent. onCreate checks the leaders node and then the coleaders node. A match
 * shows the add button, which opens GroupCismSupervisorCreateActivity with the same groupKey, and
 * allows long-press deletion after a confirmation dialog. Dialog labels and the empty message are
 * loaded from localization nodes for the user's locale once the user record arrives, so the
 * built-in defaults apply until then. onStart builds a fresh adapter each time it runs.
 */
package net.valmerix.rb.group;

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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupCismSupervisorsActivity extends BaseActivity {
    private DatabaseReference mDatabase;
    private TextView noDataMessage;
    private RecyclerView mRecycler;
    /**
     * Raw-typed adapter that each onStart replaces. The delete dialog resolves row references
     * through it.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private User user;
    private FloatingActionButton newFab;
    private String groupKey;
    /**
     * Stays false until one of the role reads in onCreate finds an entry. Long-press deletion
     * checks it at press time, so presses made before the reads finish do nothing.
     */
    private Boolean userIsLeaderOrColeader = false;
    /**
     * These three labels keep their defaults until translateText overwrites them with localized
     * text.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete?";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_cism_supervisors);

        // Set up empty message
        noDataMessage = findViewById(R.id.noDataMessage);

        // Set up new fab
        newFab = findViewById(R.id.newFAB);

        // Set up Layout Manager
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Firebase reference
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.groupKey = extras.getString("groupKey");
        }

        newFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupCismSupervisorsActivity.this, GroupCismSupervisorCreateActivity.class);
                // Add groupKey
                intent.putExtra("groupKey", groupKey);
                startActivity(intent);
            }
        });

        // The user record is needed for its locale, so translateText runs only when that record
        // exists.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    user = snapshot.getValue(User.class);
                    translateText();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // The coleaders node is read only when the leaders read finds nothing, so at most two
        // one-shot reads decide the role.
        mDatabase.child("leaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    newFab.setVisibility(View.VISIBLE);
                    userIsLeaderOrColeader = true;
                } else {
                    // Check for coleader
                    mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            if (snapshot.exists()) {
                                newFab.setVisibility(View.VISIBLE);
                                userIsLeaderOrColeader = true;
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });


    }

    /**
     * Each child value is read as a Boolean, but only the child key, a user id, is used for
     * display.
     */
    protected FirebaseRecyclerAdapter<Boolean, CISMSupervisorsViewHolder> newAdapter() {
        DatabaseReference databaseQuery = mDatabase.child("CISMSupervisors").child(groupKey);
        FirebaseRecyclerOptions<Boolean> options = new FirebaseRecyclerOptions.Builder<Boolean>()
                .setQuery(databaseQuery, Boolean.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Boolean, CISMSupervisorsViewHolder>(options) {
            @Override
            public CISMSupervisorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CISMSupervisorsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Show a message when list is empty
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(final CISMSupervisorsViewHolder holder, int position, final Boolean value) {

                // getRef(position).getKey() is the supervisor's user id. It is stored as the tag
                // so the profile read below can detect a recycled holder.
                final String userId = getRef(position).getKey();
                holder.itemView.setTag(userId);
                mDatabase.child("publicUserProfileContent").child(userId).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Skips the result when the holder has since been bound to another user,
                        // which keeps a slow read from overwriting a newer label.
                        if (!userId.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (snapshot.exists()) {
                            PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);

                            // Display name
                            String singleTextMessage;

                            // Example: firstName "Ana", lastName "Ruiz" and vacancyID "V7" give
                            // "Ana Ruiz (V7)". Without a vacancy id the label is "Ana Ruiz". If
                            // either name part is missing, getName() is shown instead.
                            if (publicUserProfile.getFirstName() != null &&
                                    publicUserProfile.getLastName() != null) {
                                if (publicUserProfile.getVacancyID() != null) {
                                    singleTextMessage = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                } else {
                                    singleTextMessage = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }
                            } else {
                                singleTextMessage = publicUserProfile.getName();
                            }
                            holder.memberItemTextView.setText(singleTextMessage);
                        } else {
                            holder.memberItemTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                // Returning true consumes the long press even for users who are not leaders, for
                // whom nothing else happens.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Delete entry
                        if (userIsLeaderOrColeader) {
                            // The labels are read when the dialog is built, so a translation that
                            // arrives later applies from the next long press on.
                            new MaterialAlertDialogBuilder(GroupCismSupervisorsActivity.this)
                                    .setTitle(translation_deleteQuestion)
                                    .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The position is resolved again when Delete is
                                            // pressed, since rows may have shifted while the
                                            // dialog was open. Removing the child deletes the
                                            // supervisor entry, and the live adapter then drops
                                            // the row.
                                            int adapterPosition = holder.getAdapterPosition();
                                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                                mAdapter.getRef(adapterPosition).removeValue();
                                            }
                                        }
                                    })
                                    .setNeutralButton(translation_cancel, null)
                                    .show();
                        }
                        return true;
                    }
                });
            }
        };
    }

    /**
     * The previous adapter is passed to detachAdapter before the new one takes its place. On the
     * first onStart that argument is null.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        attachRecyclerViewAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Makes four one-shot reads under localization/<key>/<locale>. user must already be set, which
     * the caller in onCreate ensures. The three dialog labels are only stored, while the empty
     * message is written straight to the view.
     */
    public void translateText() {

        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_deleteQuestion = String.valueOf(snapshot.getValue());

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_delete = String.valueOf(snapshot.getValue());

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                translation_cancel = String.valueOf(snapshot.getValue());

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        mDatabase.child("localization/noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Refresh string
                noDataMessage.setText(String.valueOf(snapshot.getValue()));

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

    }

    // Holder class
    public static class CISMSupervisorsViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound from the itemText view of the item_single_list_text row layout.
         */
        public TextView memberItemTextView;

        public CISMSupervisorsViewHolder(View itemView) {
            super(itemView);

            memberItemTextView = itemView.findViewById(R.id.itemText);
        }
    }


}
