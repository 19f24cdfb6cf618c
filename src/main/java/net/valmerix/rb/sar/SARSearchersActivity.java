/*
 * Lists the members of the signed-in user's primary group who have an entry under
 * groupMemberMissionAvailability, and lets users remove those entries. onStart loads the user
 * record, then starts the translation reads, builds a FirebaseRecyclerAdapter over that group's
 * availability node, checks leader or coleader status and registers a listener on the group's
 * location node. Each bound row makes its own reads: the latest location time for the subtitle,
 * the public profile for the title, and whether any location entries exist, which enables or
 * disables the title. A long press removes one member's entry. The floating button, shown only to
 * leaders and coleaders, removes the whole group node and closes the screen. Any change under the
 * location node rebinds the rows so last-seen times stay current.
 */
package net.valmerix.rb.sar;

import android.content.DialogInterface;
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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.LocationTime;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class SARSearchersActivity extends BaseActivity {

    private TextView noDataMessage;
    private RecyclerView mRecycler;

    private User user;
    /**
     * English defaults for dialog texts. translateView replaces each one when its localized value
     * arrives. Dialogs read the field at the moment they are built, so a dialog opened before the
     * reply keeps the default.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_deleteAllMissionConfirmationsNotification = "Delete all mission confirmations?";
    /**
     * Starts false and is set only by checkLeadershipStatus. The delete-all button does nothing on
     * click until it is true.
     */
    private Boolean isLeaderOrColeader = false;

    /**
     * The model type is the Boolean stored under each member key. Binding ignores it and uses only
     * the row's key.
     */
    private FirebaseRecyclerAdapter<Boolean, MembersViewHolder> mAdapter;
    /**
     * Triggers a full rebind whenever anything under the group's location node changes, which
     * re-runs each row's location and profile reads.
     */
    private ValueEventListener mLocationChangeListener;
    /**
     * Set only once the user has loaded with a primary group, so it is still null if onStop runs
     * before that. onStop checks for this.
     */
    private DatabaseReference mLocationChangeReference;
    private DatabaseReference mDatabase;

    private FloatingActionButton deleteAllFAB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sarsearchers);

        noDataMessage = findViewById(R.id.noDataMessage);

        // Setup RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows updated by the adapter's change notifications switch content
        // without a cross-fade.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = getDatabase().getReference();

        // Created once here. onStart adds this same instance to the location reference, and onStop
        // removes it.
        mLocationChangeListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Items changed
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Unknown permission error / no permission
            }
        };

        deleteAllFAB = findViewById(R.id.deleteAllFAB);

        deleteAllFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored unless the leadership check has confirmed the user; that same
                // check is what shows the button.
                if (isLeaderOrColeader) {
                    new MaterialAlertDialogBuilder(SARSearchersActivity.this).setTitle(translation_deleteAllMissionConfirmationsNotification).setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes the availability entries of every member in the group at
                            // once, then closes the screen. With no primary group, confirming does
                            // nothing beyond closing the dialog.
                            if (user.primaryGroup != null) {
                                mDatabase.child("groupMemberMissionAvailability").child(user.primaryGroup).removeValue();
                                finish();
                            }
                        }
                    }).setNeutralButton(translation_cancel, null).show();
                }
            }
        });
    }

    /**
     * Holds the two text views of an item_title_subtitle row: title gets the member's name,
     * subtitle the last-seen time.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;

        public MembersViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Both can still be null if the activity stops before the user record has loaded, or if
        // the user has no primary group.
        if (mLocationChangeListener != null && mLocationChangeReference != null) {
            mLocationChangeReference.removeEventListener(mLocationChangeListener);
        }
    }

    /**
     * Call only after user has loaded with a non-null primaryGroup, since the query path and every
     * per-row read use it. With the activity as lifecycle owner, the adapter starts and stops
     * listening along with the activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, SARSearchersActivity.MembersViewHolder> newAdapter() {
        final DatabaseReference databaseReference = mDatabase.child("groupMemberMissionAvailability").child(user.primaryGroup);
        // Set up FirebaseRecyclerAdapter with the Query
        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(databaseReference, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, SARSearchersActivity.MembersViewHolder>(options) {

            @Override
            public SARSearchersActivity.MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SARSearchersActivity.MembersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public long getItemId(int position) {
                // The item is only a Boolean, so the member key gives each row its own id.
                return getRef(position).getKey().hashCode();
            }

            @Override
            protected void onBindViewHolder(final SARSearchersActivity.MembersViewHolder holder, int position, Boolean dummy) {
                // The row's key is the member id. It is stored as the view's tag so that late
                // callbacks can tell whether this holder still shows that member.
                final String memberKey = getRef(position).getKey();
                holder.itemView.setTag(memberKey);
                // limitToLast(1) with no explicit ordering fetches only the location entry with
                // the greatest key.
                mDatabase.child("groupMemberLocation").child(user.primaryGroup).child(memberKey).limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // Rows are recycled: if the holder was rebound to another member
                                // before this reply arrived, the reply is dropped instead of
                                // overwriting that member's subtitle.
                                if (!memberKey.equals(holder.itemView.getTag())) return;
                                if (dataSnapshot.exists()) {
                                    Long lastSeenTime = null;
                                    // The query returns at most one child, so after the loop
                                    // lastSeenTime holds that entry's time.
                                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                                        lastSeenTime = child.getValue(LocationTime.class).gettime();
                                    }

                                    // Uses short date with medium time style, which gives more
                                    // time detail than the short style used on the member detail
                                    // screen.
                                    if (lastSeenTime != null) {
                                        // Transform last seen time to a human readable text
                                        holder.subtitle.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.MEDIUM, lastSeenTime));
                                    } else {
                                        holder.subtitle.setText("-");
                                    }
                                } else {
                                    // A member with no location entries at all also shows "-".
                                    holder.subtitle.setText("-");
                                }
                            }

                            @Override
                            public void onCancelled(
                                    @NonNull DatabaseError databaseError) {
                                // Unknown permission error / no permission
                            }
                        }
                );


                // Runs alongside the location read above. The two write to different views of the
                // same holder, so their completion order does not matter.
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (!memberKey.equals(holder.itemView.getTag())) return;
                                if (dataSnapshot.exists()) {
                                    PublicUserProfile userData = dataSnapshot.getValue(PublicUserProfile.class);
                                    String displayName;
                                    // Follows the same naming rule as the member detail screen:
                                    // first and last name, plus the vacancy id in parentheses when
                                    // present; otherwise the single name field.
                                    if (userData.firstName != null && userData.lastName != null) {
                                        if (userData.vacancyID != null) {
                                            displayName = userData.firstName + " " + userData.lastName + " (" + userData.vacancyID + ")";
                                        } else {
                                            displayName = userData.firstName + " " + userData.lastName;
                                        }
                                    } else {
                                        displayName = userData.name;
                                    }
                                    holder.title.setText(displayName);

                                    // Reads the member's whole location node only to test whether
                                    // it has any entries. It starts after the name is set, so the
                                    // enabled state applies to the text just shown.
                                    mDatabase.child("groupMemberLocation").child(user.primaryGroup).child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                    if (!memberKey.equals(holder.itemView.getTag())) return;
                                                    if (dataSnapshot.exists()) {
                                                        holder.title.setEnabled(true);
                                                    } else {
                                                        // Show name as disabled if the member has no location entries
                                                        holder.title.setEnabled(false);
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(
                                                        @NonNull DatabaseError databaseError) {
                                                }
                                            }
                                    );

                                } else {
                                    // Without a profile, the title shows "-" and no location check
                                    // runs.
                                    holder.title.setText("-");
                                }
                            }

                            @Override
                            public void onCancelled(
                                    @NonNull DatabaseError databaseError) {
                            }
                        }
                );

                // The listener is replaced on every bind, so a long press acts on the member bound
                // last.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new MaterialAlertDialogBuilder(SARSearchersActivity.this).setTitle(translation_deleteQuestion).setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The member key is taken at bind time, so the delete still hits
                                // this member's entry after the list has shifted or the row is gone.
                                mDatabase.child("groupMemberMissionAvailability").child(user.primaryGroup).child(memberKey).removeValue();
                            }
                        }).setNeutralButton(translation_cancel, null).show();
                        // Returning true consumes the long press, so no normal click follows it.
                        return true;
                    }
                });
            }

            // FirebaseUI calls this after each batch of snapshot changes, including the first
            // load, so an empty list shows the message.
            @Override
            public void onDataChanged() {
                // Show the no-data message when the list is empty
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    /**
     * Called from each onStart, so a new adapter replaces the one from the previous start.
     * detachAdapter receives the old one, which is null the first time.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Must come before setAdapter, because RecyclerView rejects a stable-id change once the
        // adapter has observers. The ids come from getItemId above.
        mAdapter.setHasStableIds(true);

        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The user record is read fresh on every start, so a changed primary group or locale takes
        // effect when the screen comes back.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Get user value
                        user = dataSnapshot.getValue(User.class);

                        // Translations start loading before the adapter exists. Dialogs opened
                        // before a reply arrives use the English defaults.
                        translateView();

                        // With no primary group, no adapter, leadership check or location listener
                        // is set up.
                        if (user.primaryGroup != null) {
                            attachRecyclerViewAdapter();
                            // Active group so lets check if we are L / CL
                            checkLeadershipStatus();

                            // Refresh the list when member locations change
                            mLocationChangeReference = mDatabase.child("groupMemberLocation").child(user.primaryGroup);
                            // Added on every start once the group is known, and removed again in
                            // onStop.
                            mLocationChangeReference.addValueEventListener(mLocationChangeListener);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );
    }

    /**
     * Leader status is checked first, and the coleaders path is read only when the user is not a
     * leader. Either match sets the flag and shows the delete-all button. Requires
     * user.primaryGroup to be non-null.
     */
    public void checkLeadershipStatus() {

        // Check if user is leader
        mDatabase.child("leaders").child(user.primaryGroup).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // User is leader
                            isLeaderOrColeader = true;
                            deleteAllFAB.show();
                        } else {
                            // Check if user is coleader
                            mDatabase.child("coleaders").child(user.primaryGroup).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            if (dataSnapshot.exists()) {
                                                // User is coleader
                                                deleteAllFAB.show();
                                                isLeaderOrColeader = true;
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    }
                            );
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                }
        );
    }

    /**
     * Starts five independent reads, each under localization/<key>/<user.locale>. They can finish
     * in any order, and each one overwrites only its own field or, for the no-results text, the
     * message view directly.
     */
    public void translateView() {
        // The "Delete?" question
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // no permission
            }
        });

        // The "Delete"-button confirmation
        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // no permission
            }
        });

        // The "Cancel"-button confirmation
        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // no permission
            }
        });

        // The "Delete all mission confirmations?" question
        mDatabase.child("localization/deleteAllMissionConfirmationsNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_deleteAllMissionConfirmationsNotification = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // no permission
            }
        });

        // NO RESULTS MESSAGE
        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // no permission
            }
        });
    }
}
