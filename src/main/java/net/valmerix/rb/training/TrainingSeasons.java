/*
 * Shows a group's training seasons from the Firebase Realtime Database and sends the user to the
 * right screen for each one. Each time the activity starts it loads the user's roles, then the
 * user's profile, then checks the license, fetches translations, starts watching the
 * training-leader flag and builds the list adapter. Each row is shown enabled only if one of the
 * season's roles is among the user's roles, and gets a warning mark if the user has not signed up.
 * A tap reads roles and membership again and routes leaders to details, members to exercise or
 * test screens, and non-members to a sign-up dialog. The Active and Archived buttons swap the
 * query between seasons with no isArchived value and seasons where it is true, then rebuild the
 * adapter.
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
import android.widget.Toast;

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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.TrainingSeason;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Every database path used here is scoped under groupKey. The adapter, the dialogs and the routing
 * code all read the shared fields below, which are filled in by asynchronous callbacks.
 */
public class TrainingSeasons extends BaseActivity {
    private RecyclerView mRecycler;
    private FloatingActionButton newFAB;
    private Button activeButton;
    private Button archivedButton;
    /**
     * Snapshot of usersRoles/<uid>, refreshed on each onStart before the adapter is built. A role
     * counts as the user's when child(roleKey).exists() on this snapshot.
     */
    private DataSnapshot usersRoles;
    /**
     * Comes from the "groupKey" intent extra and stays null if the activity was launched without
     * extras.
     */
    private String groupKey;
    /**
     * Set by the live listener on trainingleaders/<group>/<uid>. It decides whether the FAB is
     * visible and whether taps may open TrainingSeasonDetails.
     */
    private Boolean userIsTrainingLeader = false;
    /**
     * Only checkLicenseForPremiumOperations sets this to true. Signing up for a season is refused
     * while it is false.
     */
    private Boolean premiumAccessAllowed = false;
    /**
     * Profile loaded in onStart. Its locale drives date formatting in rows and every translation
     * lookup.
     */
    private User user;
    private TextView noDataMessage;
    /**
     * Query for the list currently shown. onResume and the two toggle handlers replace it, and
     * newAdapter reads it at the moment the adapter is built.
     */
    private Query trainingSeasonsQuery;
    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    /**
     * Kept in a field so onStop can remove this exact listener instance from the same path.
     */
    private ValueEventListener trainingLeaderListener;
    /**
     * English defaults that translateView overwrites when its lookups return. Dialogs read these
     * fields at the moment they are shown, so the defaults appear if a tap comes before the
     * translations arrive.
     */
    private String translation_searchActive = "Active";
    private String translation_archived = "Archived";
    private String translation_trainingSeasonRelevantSignupNotification = "Sign up for this season";
    private String translation_yes = "Yes";
    private String translation_no = "No";
    private String translation_note = "Note";
    private String translation_premiumOrStudentSubscriptionRequiredNotification = "'Premium' or 'Student' license required";

    /**
     * Binds views and reads the group key. The adapter is not built here, because binding rows
     * needs user and usersRoles, which onStart loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_seasons);

        noDataMessage = findViewById(R.id.noDataMessage);
        activeButton = findViewById(R.id.activeButton);
        archivedButton = findViewById(R.id.archivedButton);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = BaseActivity.getDatabase().getReference();

        // The FAB opens CreateTrainingSeason with the same group key. Its visibility follows the
        // training-leader listener.
        newFAB = findViewById(R.id.newFAB);
        newFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent i = new Intent(TrainingSeasons.this, CreateTrainingSeason.class);
                i.putExtra("groupKey", groupKey);
                TrainingSeasons.this.startActivity(i);
            }
        });
    }

    /**
     * Each resume points the list back at active seasons; the adapter that onStart's callbacks
     * build later reads this field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // equalTo(null) on isArchived matches seasons that have no isArchived value at all.
        trainingSeasonsQuery = mDatabase.child("groupTrainingSeasons").child(groupKey).orderByChild("isArchived").equalTo(null);
    }

    /**
     * Builds a FirebaseRecyclerAdapter over whatever trainingSeasonsQuery holds when it is called.
     * Because the activity is passed as lifecycle owner, FirebaseUI starts and stops listening
     * together with the activity.
     */
    protected FirebaseRecyclerAdapter<TrainingSeason, TrainingSeasonViewHolder> newAdapter() {
        FirebaseRecyclerOptions<TrainingSeason> options = new FirebaseRecyclerOptions.Builder<TrainingSeason>().setQuery(trainingSeasonsQuery, TrainingSeason.class).setLifecycleOwner(this).build();
        return new FirebaseRecyclerAdapter<TrainingSeason, TrainingSeasonViewHolder>(options) {
            @Override
            public TrainingSeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrainingSeasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_subtitle, parent, false));
            }

            // Called after each data load, so the no-data message tracks the list, including an
            // empty archived view.
            @Override
            public void onDataChanged() {
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            // The row is tagged with its season key before the asynchronous reads start. Each
            // callback compares the tag so that results arriving after the view has been recycled
            // for another season are dropped.
            @Override
            protected void onBindViewHolder(@NonNull final TrainingSeasonViewHolder holder, int position, @NonNull TrainingSeason model) {
                String key = TrainingSeasons.this.mAdapter.getRef(position).getKey();
                holder.itemView.setTag(key);
                holder.title.setText(model.getName());
                // Start and end times are multiplied by 1000L, turning seconds into milliseconds
                // in long arithmetic. For example, 1700000000 becomes 1700000000000 before it is
                // formatted in the user's locale with the LONG style.
                String startDate = TrainingSeasons.this.getLocalizedDate(user.locale, DateFormat.LONG, model.getStartTime() * 1000L);
                String endDate = TrainingSeasons.this.getLocalizedDate(user.locale, DateFormat.LONG, model.getEndTime() * 1000L);
                holder.subtitle.setText(startDate + " - " + endDate);

                // The season's roles node; only its child keys are used, each one compared against
                // the user's role keys.
                DatabaseReference seasonRolesRef = TrainingSeasons.this.mDatabase.child("groupTrainingSeasonData").child(TrainingSeasons.this.groupKey).child(key).child("roles");
                seasonRolesRef.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        // The view may have been rebound to a different season while this read was
                        // pending, in which case the result is ignored.
                        if (!key.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // The season is relevant if any single role matches. For example, season
                        // roles {coach, rower} and user roles {rower} give true.
                        Boolean userIsRelevant = false;
                        for (DataSnapshot r : snap.getChildren()) {
                            String roleKey = r.getKey();
                            if (TrainingSeasons.this.usersRoles.child(roleKey).exists()) {
                                userIsRelevant = true;
                            }
                        }
                        if (userIsRelevant) {
                            holder.title.setEnabled(true);
                            holder.subtitle.setEnabled(true);
                            // For relevant seasons, a second read checks
                            // groupTrainingSeasonMembers/<group>/<season>/<uid>. A missing node
                            // means the user has not signed up, and the title gets a warning
                            // prefix.
                            TrainingSeasons.this.mDatabase.child("groupTrainingSeasonMembers").child(TrainingSeasons.this.groupKey).child(key).child(TrainingSeasons.this.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot snap) {
                                    if (!key.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if (!snap.exists()) {
                                        // User is not signed up as a season member
                                        String titleSignupMissing = "⚠️ " + model.getName();
                                        holder.title.setText(titleSignupMissing);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                        } else {
                            // Irrelevant seasons only look disabled; the click handler below is
                            // still attached and decides what a tap does.
                            holder.title.setEnabled(false);
                            holder.subtitle.setEnabled(false);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

                // The click handler does not reuse the state found at bind time. It reads roles
                // and membership again and takes the season from the adapter position at the
                // moment of the tap.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is no longer backed by adapter data, so the
                        // tap is ignored.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final String key = TrainingSeasons.this.mAdapter.getRef(adapterPosition).getKey();
                        // Full URL of the season reference. It is captured now because the sign-up
                        // dialog may need it after the row has moved.
                        final String seasonRef = TrainingSeasons.this.mAdapter.getRef(adapterPosition).getRef().toString();
                        final DatabaseReference seasonRolesRef = TrainingSeasons.this.mDatabase.child("groupTrainingSeasonData").child(TrainingSeasons.this.groupKey).child(key).child("roles");
                        seasonRolesRef.addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot snap) {
                                Boolean userIsRelevant = false;
                                for (DataSnapshot r : snap.getChildren()) {
                                    String roleKey = r.getKey();
                                    if (TrainingSeasons.this.usersRoles.child(roleKey).exists()) {
                                        userIsRelevant = true;
                                    }
                                }
                                if (userIsRelevant) {
                                    TrainingSeasons.this.mDatabase.child("groupTrainingSeasonMembers").child(TrainingSeasons.this.groupKey).child(key).child(TrainingSeasons.this.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot snap) {
                                            // Members are split into two cases: training leaders
                                            // go straight to details, and everyone else is routed
                                            // by what the season contains.
                                            if (snap.exists()) {
                                                // The position is checked again after each
                                                // asynchronous step, because the list can change
                                                // while a read is pending.
                                                final int adapterPosition = holder.getAdapterPosition();
                                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                                    return;
                                                }
                                                if (userIsTrainingLeader) {
                                                    Intent i = new Intent(TrainingSeasons.this, TrainingSeasonDetails.class);
                                                    i.putExtra("seasonRef", TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString());
                                                    TrainingSeasons.this.startActivity(i);
                                                } else {
                                                    // The season URL is parsed back into a reference.
                                                    // Its parent key is the group and its own key is the
                                                    // season, which gives
                                                    // groupTrainingSeasonData/<group>/<season>/exercises.
                                                    DatabaseReference exercisesRef = TrainingSeasons.this.mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString()).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString()).getKey()).child("exercises");
                                                    exercisesRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot exercisesSnap) {
                                                            final int adapterPosition = holder.getAdapterPosition();
                                                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                                                return;
                                                            }
                                                            // Exercises win over tests: the tests node is read
                                                            // only when the season has no exercises.
                                                            if (exercisesSnap.exists()) {
                                                                // This season has exercises
                                                                Intent i = new Intent(TrainingSeasons.this, ConfirmExerciseResultsSelectType.class);
                                                                i.putExtra("seasonRef", TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString());
                                                                TrainingSeasons.this.startActivity(i);
                                                            } else {
                                                                // Same path construction as for exercises, ending in
                                                                // the tests node.
                                                                DatabaseReference testsRef = TrainingSeasons.this.mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString()).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString()).getKey()).child("tests");
                                                                testsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                                                    @Override
                                                                    public void onDataChange(DataSnapshot testsSnap) {
                                                                        if (testsSnap.exists()) {
                                                                            // This season has tests
                                                                            Intent i = new Intent(TrainingSeasons.this, MemberTestResults.class);
                                                                            final int adapterPosition = holder.getAdapterPosition();
                                                                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                                                                return;
                                                                            }
                                                                            i.putExtra("seasonRef", TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString());
                                                                            TrainingSeasons.this.startActivity(i);
                                                                        } else {
                                                                            // A season with neither exercises nor tests only
                                                                            // shows this message.
                                                                            Toast.makeText(TrainingSeasons.this, "Training leader has not defined any tests or exercises for this season yet.", Toast.LENGTH_LONG).show();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onCancelled(DatabaseError databaseError) {
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(DatabaseError databaseError) {
                                                        }
                                                    });
                                                }
                                            } else {
                                                // User is not signed up as a season member
                                                TrainingSeasons.this.signupForSeasonNotification(key, seasonRef);
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    });
                                } else {
                                    // Seasons whose roles do not match the user still open details
                                    // for training leaders; everyone else gets a short toast.
                                    if (userIsTrainingLeader) {
                                        Intent i = new Intent(TrainingSeasons.this, TrainingSeasonDetails.class);
                                        final int adapterPosition = holder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        i.putExtra("seasonRef", TrainingSeasons.this.mAdapter.getRef(adapterPosition).toString());
                                        TrainingSeasons.this.startActivity(i);
                                    } else {
                                        Toast.makeText(TrainingSeasons.this, "This training season is not relevant for your role.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });

                    }
                });
            }
        };
    }

    /**
     * Asks whether to join the season. Yes writes <uid>: true under
     * groupTrainingSeasonMembers/<group>/<key>, but only when premiumAccessAllowed is true;
     * otherwise it shows a license notice. No lets training leaders continue to the season
     * details, and for others it just closes the dialog.
     */
    private void signupForSeasonNotification(String key, String seasonRef) {
        new MaterialAlertDialogBuilder(TrainingSeasons.this)
                .setTitle(translation_note)
                .setMessage(translation_trainingSeasonRelevantSignupNotification)
                .setPositiveButton(translation_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (premiumAccessAllowed) {
                            DatabaseReference sign = TrainingSeasons.this.mDatabase.child("groupTrainingSeasonMembers").child(TrainingSeasons.this.groupKey).child(key);
                            Map<String, Object> updates = new HashMap<>();
                            String member = TrainingSeasons.this.getUid();
                            updates.put(member, true);
                            // updateChildren merges this key into the members node, so other
                            // members' entries are left as they are.
                            sign.updateChildren(updates);
                            // Rebinding all rows runs the membership reads again, which lets the
                            // warning mark disappear once the write is visible.
                            TrainingSeasons.this.mAdapter.notifyDataSetChanged();
                        } else {
                            new MaterialAlertDialogBuilder(TrainingSeasons.this)
                                    .setTitle(translation_note)
                                    .setMessage(translation_premiumOrStudentSubscriptionRequiredNotification)
                                    .setPositiveButton("OK", null)
                                    .show();
                        }
                    }
                })
                .setNeutralButton(translation_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (userIsTrainingLeader) {
                            Intent i = new Intent(TrainingSeasons.this, TrainingSeasonDetails.class);
                            i.putExtra("seasonRef", seasonRef);
                            TrainingSeasons.this.startActivity(i);
                        }
                    }
                })
                .show();
    }

    /**
     * Hands the previous adapter to detachAdapter, then builds a new one from the current query
     * and installs it.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        final RecyclerView.Adapter adapter = mAdapter = this.newAdapter();
        mRecycler.setAdapter(adapter);
    }

    /**
     * The reads are chained so that usersRoles and user are set before anything that uses them
     * runs. The adapter is attached last, because binding reads both of them and user.locale. This
     * runs on every start, so roles, license state and translations are all loaded again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mDatabase.child("usersRoles").child(this.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                usersRoles = snap;
                mDatabase.child("users").child(TrainingSeasons.this.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snap) {
                        user = snap.getValue(User.class);
                        checkLicenseForPremiumOperations();
                        translateView();
                        attachTrainingLeaderListener();
                        attachRecyclerViewAdapter();
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
    }

    /**
     * Removes the training-leader listener from the same path it was added to. The adapter stops
     * on its own through its lifecycle owner.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (trainingLeaderListener != null) {
            mDatabase.child("trainingleaders").child(groupKey).child(this.getUid()).removeEventListener(trainingLeaderListener);
        }
    }

    /**
     * Keeps a continuous listener in place: if the node exists the user is a training leader for
     * this group, and if it does not they are not. Because onStart calls this each time, onStop
     * must remove the listener each time.
     */
    public void attachTrainingLeaderListener() {
        trainingLeaderListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                if (snap.exists()) {
                    userIsTrainingLeader = true;
                    newFAB.setVisibility(View.VISIBLE);
                } else {
                    userIsTrainingLeader = false;
                    newFAB.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // addValueEventListener delivers the current value first and then each later change, so
        // the flag and the FAB stay in step with the database.
        mDatabase.child("trainingleaders").child(groupKey).child(this.getUid()).addValueEventListener(trainingLeaderListener);
    }

    /**
     * Starts eight independent single reads at localization/<key>/<user.locale>. Replies that
     * change a button or the no-data message update the view right away; the dialog strings are
     * only stored for later. String.valueOf turns a missing entry into the text "null".
     */
    private void translateView() {
        mDatabase.child("localization").child("searchActive").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                TrainingSeasons.this.translation_searchActive = String.valueOf(snap.getValue());
                TrainingSeasons.this.activeButton.setText(TrainingSeasons.this.translation_searchActive);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
        mDatabase.child("localization").child("archived").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                TrainingSeasons.this.translation_archived = String.valueOf(snap.getValue());
                TrainingSeasons.this.archivedButton.setText(TrainingSeasons.this.translation_archived);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
        mDatabase.child("localization").child("trainingSeasonRelevantSignupNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                TrainingSeasons.this.translation_trainingSeasonRelevantSignupNotification = String.valueOf(snap.getValue());
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
            }
        });
        mDatabase.child("localization").child("yes").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                TrainingSeasons.this.translation_yes = String.valueOf(snap.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("no").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                TrainingSeasons.this.translation_no = String.valueOf(snap.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                TrainingSeasons.this.translation_note = String.valueOf(snap.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("premiumOrStudentSubscriptionRequiredNotification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                TrainingSeasons.this.translation_premiumOrStudentSubscriptionRequiredNotification = String.valueOf(snap.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snap) {
                noDataMessage.setText(String.valueOf(snap.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * A user with an institute is allowed if that institute exists under terminology/institutes,
     * or else if their own subscription is still valid. That answer arrives asynchronously, so a
     * tap made before it returns still sees false.
     */
    public void checkLicenseForPremiumOperations() {
        if (user.institute != null) {
            // For users with institutional affiliation, check whether the institute is listed
            mDatabase.child("terminology/institutes").child(user.institute).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snap) {
                    if (snap.exists()) {
                        // Institute is premium, all users with institution affiliation can use premium features
                        premiumAccessAllowed = true;
                    } else {
                        // Institute is not premium, user must have own personal subscription
                        if (user.premiumSubscriptionEndTime != null && (user.lastSeenTime < user.premiumSubscriptionEndTime)) {
                            premiumAccessAllowed = true;
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError firebaseError) {
                }
            });
        } else {
            // Non-institutional users need their own subscription to use premium features
            if (user.premiumSubscriptionEndTime != null && (user.lastSeenTime < user.premiumSubscriptionEndTime)) {
                premiumAccessAllowed = true;
            }
        }
    }

    /**
     * Switches to seasons with no isArchived value and rebuilds the adapter, so the list reloads
     * from the new query.
     */
    public void showActiveClicked(final View v) {
        trainingSeasonsQuery = mDatabase.child("groupTrainingSeasons").child(groupKey).orderByChild("isArchived").equalTo(null);
        attachRecyclerViewAdapter();
    }

    /**
     * Switches to seasons whose isArchived equals true, then rebuilds the adapter in the same way.
     */
    public void showArchivedClicked(final View v) {
        trainingSeasonsQuery = mDatabase.child("groupTrainingSeasons").child(groupKey).orderByChild("isArchived").equalTo(true);
        attachRecyclerViewAdapter();
    }

    /**
     * Holds the title and subtitle views of item_title_subtitle, looked up once per holder instead
     * of on every bind.
     */
    public static class TrainingSeasonViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public TrainingSeasonViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
