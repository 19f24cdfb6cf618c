/*
 * Shows the CISM requests of one group as a live list and lets the signed-in user volunteer for a
 * request, withdraw from it or delete it. The list is backed by a query on CISMUsers/<groupKey>
 * ordered by createdAt. Setup runs in order: onCreate prepares the views, the database root and
 * groupKey; onStart loads the user record; translateText fetches localized strings for
 * user.locale; and the callback of its last read attaches the adapter, so rows bind only after
 * user is set. Each row reads the member's public profile for the name and phone, which are shown
 * only to users already listed under supervisors. A tap runs chained single reads to check the
 * member's license before an availability dialog, whose answers write or remove the user's
 * supervisor entry in both CISMData and CISMUsers.
 */
package net.valmerix.rb.group;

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
import com.firebase.ui.database.SnapshotParser;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class GroupCismRequestsActivity extends BaseActivity {
    private DatabaseReference mDatabase;
    /**
     * The adapter that is currently attached; attachRecyclerViewAdapter hands it to detachAdapter
     * before replacing it, so only one adapter is listening at a time.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Filled by onStart from users/<uid>; translateText and row binding read its locale, and
     * binding can only start after this is set because the adapter is attached from inside
     * translateText.
     */
    private User user;
    /**
     * Comes from the "groupKey" intent extra and is the group segment of every CISMUsers and
     * CISMData path built here; it stays null when the intent carries no extras.
     */
    private String groupKey;

    /**
     * Shown while the adapter has no rows; its text is replaced by the localized noResultsMessage
     * before the adapter is attached.
     */
    private TextView noDataMessage;

    /**
     * English defaults that are used until translateText overwrites each one with String.valueOf
     * of the stored value; a missing localization node therefore gives the literal text "null",
     * not the default.
     */
    private String translation_deleteQuestion = "Delete?",
            translation_delete = "Delete?",
            translation_cancel = "Cancel",
            translation_instructors = "Instructors",
            translation_availableToHandleRequest = "Are you available to handle this request?",
            translation_available = "Available",
            translation_notAvailable = "Not available",
            translation_groupMemberDoesNotHaveAValidLicenseNotification = "This group member does not have a valid license.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_cism_requests);

        noDataMessage = findViewById(R.id.noDataMessage);

        // Items are laid out in a vertical linear list; the adapter is set later by
        // attachRecyclerViewAdapter, not here.
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, a live update from the query redraws a row in place without the
        // default change animation.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The root reference from which every path in this class is built.
        mDatabase = getDatabase().getReference();

        // groupKey is read here, before onStart builds any query that depends on it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }
    }

    /**
     * Builds the live adapter for the group's requests; each child key under CISMUsers/<groupKey>
     * is a member key, and the child's value holds createdAt and a supervisors map keyed by uid.
     */
    protected FirebaseRecyclerAdapter<DataSnapshot, CISMUsersViewHolder> newAdapter() {
        Query ref = mDatabase.child("CISMUsers").child(groupKey).orderByChild("createdAt");

        // The identity parser keeps each row as its raw snapshot, so binding can read nested
        // children such as supervisors and createdAt and can reach the row's own ref for deletion.
        SnapshotParser<DataSnapshot> parser = dataSnapshot -> dataSnapshot;
        // Setting the activity as lifecycle owner makes FirebaseUI start and stop listening with
        // the activity, so there are no explicit startListening or stopListening calls here.
        FirebaseRecyclerOptions<DataSnapshot> options =
                new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                        .setQuery(ref, parser)
                        .setLifecycleOwner(this)
                        .build();
        return new FirebaseRecyclerAdapter<DataSnapshot, CISMUsersViewHolder>(options) {
            @Override
            public CISMUsersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CISMUsersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cism_requests, parent, false));
            }

            // Runs after each batch of query results; an empty group shows noDataMessage and any
            // row hides it.
            @Override
            public void onDataChanged() {
                if (getItemCount()==0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(@NonNull CISMUsersViewHolder holder, int position, @NonNull DataSnapshot model) {
                // The row key is the member's uid; it is stored as the view tag so that the
                // asynchronous profile read below can tell whether the holder has since been
                // rebound to another member.
                String memberKey = model.getKey();
                holder.itemView.setTag(memberKey);
                // Everything displayed for the row is set inside this one-time profile read,
                // including the fields that come from the row snapshot itself.
                mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A recycled holder may now show a different member; writing this stale
                        // result would put one member's details on another row.
                        if (!memberKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // The display name uses first and last name when both exist, adding the
                        // vacancy ID in parentheses, for example first "X", last "Y", vacancy "12"
                        // gives "X Y (12)"; without both names it falls back to getName().
                        if (dataSnapshot.exists()) {
                            PublicUserProfile memberPublicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                            String displayName;
                            if ((memberPublicUserProfile.getFirstName() != null) && (memberPublicUserProfile.getLastName() != null)) {
                                if (memberPublicUserProfile.getVacancyID() != null) {
                                    displayName = memberPublicUserProfile.getFirstName() + " " + memberPublicUserProfile.getLastName() + " (" + memberPublicUserProfile.getVacancyID() + ")";
                                } else {
                                    displayName = memberPublicUserProfile.getFirstName() + " " + memberPublicUserProfile.getLastName();
                                }
                            } else {
                                displayName = memberPublicUserProfile.getName();
                            }
                            holder.name.setText(displayName);

                            // The phone text is set when a number exists. Otherwise the view is
                            // cleared.
                            if (memberPublicUserProfile.phoneNumber != null) {
                                holder.phoneNumber.setText(memberPublicUserProfile.phoneNumber);
                            } else {
                                holder.phoneNumber.setText("");
                            }
                        } else {
                            // With no public profile the name shows "-"; the phone text is not
                            // touched in this branch.
                            holder.name.setText("-");
                        }

                        // createdAt is read as a long timestamp and formatted as a short date and
                        // short time in the user's locale; a row without createdAt leaves the date
                        // text unchanged.
                        if (model.child("createdAt").getValue() != null) {
                            Long timestamp = model.child("createdAt").getValue(long.class);
                            holder.createdAt.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, timestamp));
                        }

                        // Supervisor names are joined with ", " in snapshot order, and entries
                        // without a displayName are skipped in the text.
                        String displayNames = "";
                        for (DataSnapshot supervisorSnapshot: model.child("supervisors").getChildren()) {
                            if (supervisorSnapshot.child("displayName").getValue() != null) {
                                if (displayNames.length()>0) {
                                    displayNames = displayNames + ", " + supervisorSnapshot.child("displayName").getValue();
                                } else {
                                    displayNames = String.valueOf(supervisorSnapshot.child("displayName").getValue());
                                }
                            }
                        }

                        // The member's name and phone are visible only to a user whose uid is
                        // already under this request's supervisors; everyone else sees just the
                        // date and the instructor summary.
                        if (model.child("supervisors").child(getUid()).exists()) {
                            holder.name.setVisibility(View.VISIBLE);
                            holder.phoneNumber.setVisibility(View.VISIBLE);
                        } else {
                            holder.name.setVisibility(View.GONE);
                            holder.phoneNumber.setVisibility(View.GONE);
                        }

                        // The count covers every supervisor entry, named or not; for example, two
                        // entries where only one has displayName "A" give "Instructors (2) A".
                        holder.supervisors.setText(translation_instructors + " (" + model.child("supervisors").getChildrenCount() + ") " + displayNames);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                // A tap runs a chain of single reads: the member profile, then the institute, then
                // the request data, and only then the dialog. Any failure along the chain ends it
                // quietly because the onCancelled handlers are empty.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    PublicUserProfile memberPublicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                                    // All three of institute, premiumSubscriptionEndTime and
                                    // lastSeenTime must be present; if any is missing, the license
                                    // notification is shown instead of the dialog.
                                    if ((memberPublicUserProfile.institute != null) && (memberPublicUserProfile.premiumSubscriptionEndTime != null) && (memberPublicUserProfile.lastSeenTime != null)) {
                                        // The member's institute is looked up under
                                        // terminology/institutes; a listed institute lets the
                                        // request through whatever the subscription times are.
                                        mDatabase.child("terminology/institutes").child(memberPublicUserProfile.institute).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                // This blocks only when the institute is not listed
                                                // and lastSeenTime has reached the end time; for
                                                // example, with an end of 1000, a lastSeen of 1200
                                                // is blocked while 900 passes.
                                                if ((!dataSnapshot.exists()) && (memberPublicUserProfile.lastSeenTime >= memberPublicUserProfile.premiumSubscriptionEndTime)) {
                                                    showPremiumLicenseRequiredNotification(memberKey);
                                                } else {
                                                    // The dialog needs the request's CISMData node; if
                                                    // it does not exist the tap does nothing, and if it
                                                    // exists without a note the message shows "-".
                                                    mDatabase.child("CISMData").child(groupKey).child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                            if (dataSnapshot.exists()) {
                                                                String note;
                                                                if (dataSnapshot.child("note").getValue() != null) {
                                                                    note = String.valueOf(dataSnapshot.child("note").getValue());
                                                                } else {
                                                                    note = "-";
                                                                }
                                                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(GroupCismRequestsActivity.this)
                                                                        .setTitle(translation_availableToHandleRequest)
                                                                        .setMessage(note)
                                                                        .setPositiveButton(translation_available, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                // Accepting reads the current user's own profile to
                                                                                // build their display name with the same rules used
                                                                                // for the member, so the name written matches how
                                                                                // names are shown elsewhere.
                                                                                mDatabase.child("publicUserProfileContent").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                                                    @Override
                                                                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                                                                        if (dataSnapshot.exists()) {
                                                                                            PublicUserProfile supervisorPublicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                                                                                            String supervisorDisplayName;
                                                                                            if ((supervisorPublicUserProfile.getFirstName() != null) && (supervisorPublicUserProfile.getLastName() != null)) {
                                                                                                if (supervisorPublicUserProfile.getVacancyID() != null) {
                                                                                                    supervisorDisplayName = supervisorPublicUserProfile.getFirstName() + " " + supervisorPublicUserProfile.getLastName() + " (" + supervisorPublicUserProfile.getVacancyID() + ")";
                                                                                                } else {
                                                                                                    supervisorDisplayName = supervisorPublicUserProfile.getFirstName() + " " + supervisorPublicUserProfile.getLastName();
                                                                                                }
                                                                                            } else {
                                                                                                supervisorDisplayName = supervisorPublicUserProfile.getName();
                                                                                            }

                                                                                            // The current user's display name is written under
                                                                                            // supervisors in both CISMData and CISMUsers, so
                                                                                            // both trees list the same instructors. The member
                                                                                            // key is memberKey, the key this row was bound to
                                                                                            // when it was tapped.
                                                                                            mDatabase.child("CISMData").child(groupKey).child(memberKey).child("supervisors").child(getUid()).child("displayName").setValue(supervisorDisplayName);
                                                                                            mDatabase.child("CISMUsers").child(groupKey).child(memberKey).child("supervisors").child(getUid()).child("displayName").setValue(supervisorDisplayName);
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                                                                    }
                                                                                });
                                                                            }
                                                                        })
                                                                        .setNegativeButton(translation_notAvailable, new DialogInterface.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                // Declining removes the current user's supervisor
                                                                                // entry from both trees; if the user was never
                                                                                // listed, nothing changes.
                                                                                mDatabase.child("CISMData").child(groupKey).child(memberKey).child("supervisors").child(getUid()).removeValue();
                                                                                mDatabase.child("CISMUsers").child(groupKey).child(memberKey).child("supervisors").child(getUid()).removeValue();
                                                                            }
                                                                        });
                                                                builder.show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                            }
                                        });
                                    } else {
                                        showPremiumLicenseRequiredNotification(memberKey);
                                    }
                                } else {
                                    showPremiumLicenseRequiredNotification(memberKey);
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });
                    }
                });

                // A long press offers deletion, which removes the request's CISMData node and then
                // this row's CISMUsers node through model.getRef(); the live query then drops the
                // row.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(GroupCismRequestsActivity.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mDatabase.child("CISMData").child(groupKey).child(memberKey).removeValue();
                                        model.getRef().removeValue();
                                    }
                                })
                                .setNeutralButton(translation_cancel, null);
                        builder.show();
                        // Returning true consumes the long press so the click chain does not also
                        // start.
                        return true;
                    }
                });
            }
        };
    }

    /**
     * Called from translateText's last callback, which runs after every onStart, so each return to
     * the activity builds a new adapter; the old one is detached first.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The user record is reloaded on every start; if users/<uid> does not exist, translateText
        // is never called and the list is never attached.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // Get user value
                    user = dataSnapshot.getValue(User.class);
                    translateText();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onStop() {
        // Nothing beyond the superclass is needed here, because the lifecycle owner set in
        // newAdapter already stops the adapter from listening.
        super.onStop();
    }

    /**
     * Holds the four text views of one request row, found once when the row is inflated so that
     * binding does not look them up again.
     */
    public static class CISMUsersViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView phoneNumber;
        public TextView createdAt;
        public TextView supervisors;

        public CISMUsersViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            phoneNumber = itemView.findViewById(R.id.phoneNumber);
            createdAt = itemView.findViewById(R.id.createdAt);
            supervisors = itemView.findViewById(R.id.supervisors);
        }
    }

    /**
     * Starts nine independent one-time reads of localization/<key>/<locale>; each callback
     * overwrites one field, and only the last one, noResultsMessage, sets the empty-list text and
     * attaches the adapter. Strings are read when they are used: the instructors label at bind
     * time and the dialog texts when a dialog opens.
     */
    public void translateText() {
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/instructors").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_instructors = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/availableToHandleRequest").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_availableToHandleRequest = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/available").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_available = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/notAvailable").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_notAvailable = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/groupMemberDoesNotHaveAValidLicenseNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_groupMemberDoesNotHaveAValidLicenseNotification = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Attaching here makes user.locale available before any row is bound, since this method is
        // only reached after user has been loaded.
        mDatabase.child("localization/noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));

                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Shows a long snackbar with the localized license message followed by the member's name in
     * parentheses, for example "... license. (X Y)". The member's profile is read again to build
     * the name, with "-" when there is no profile.
     */
    public void showPremiumLicenseRequiredNotification(String memberKey) {
        mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // "-" stays as the name when the profile node does not exist; otherwise the same
                // first, last and vacancy rules used for rows are applied.
                String displayName = "-";
                if (dataSnapshot.exists()) {
                    PublicUserProfile memberPublicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                    if ((memberPublicUserProfile.getFirstName() != null) && (memberPublicUserProfile.getLastName() != null)) {
                        if (memberPublicUserProfile.getVacancyID() != null) {
                            displayName = memberPublicUserProfile.getFirstName() + " " + memberPublicUserProfile.getLastName() + " (" + memberPublicUserProfile.getVacancyID() + ")";
                        } else {
                            displayName = memberPublicUserProfile.getFirstName() + " " + memberPublicUserProfile.getLastName();
                        }
                    } else {
                        displayName = memberPublicUserProfile.getName();
                    }
                }
                Snackbar.make(findViewById(android.R.id.content), translation_groupMemberDoesNotHaveAValidLicenseNotification + " (" + displayName + ")", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
