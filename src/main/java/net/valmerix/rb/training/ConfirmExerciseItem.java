/*
 * Confirms a completed exercise by choosing one of the season's supervisors, then may offer to
 * start a matching exposure record. The exercise item URL passed in the extras yields four keys:
 * group, season, exercise group and item. These keys locate the supervisor list, the membership
 * checks and both result writes. The user's locale is read once to replace the default English
 * texts of the title and the dialog. A click re-checks that the supervisor is still a group member
 * and writes a server-timestamped result under both the user and the group. It then either
 * finishes or, for three hard-coded exercise-group keys, asks whether to open the matching
 * exposure creation screen.
 */
package net.valmerix.rb.training;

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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.exposure.chemical.ExposureChemicalCreateActivity;
import net.valmerix.rb.exposure.smoke.ExposureSmokeCreateActivity;
import net.valmerix.rb.exposure.water.ExposureWaterCreateActivity;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ConfirmExerciseItem extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    /**
     * URL of an exercise item laid out as .../S/T/x/E/I: four parents up gives group S, three
     * gives season T, one gives exercise group E, and the item key is I.
     */
    private String exerciseItemRef;
    private FirebaseRecyclerAdapter mAdapter;
    private TextView selectSupervisorTitle;
    /**
     * These English defaults stay in use until the matching localization lookup returns; the
     * dialog reads whatever value is held at the moment it opens.
     */
    private String translation_note = "Note";
    private String translation_cancel = "Cancel";
    private String translation_createNewExposureFromThisExercise = "Create a new exposure from this exercise.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_exercise_item);

        //Find views
        selectSupervisorTitle = (TextView) findViewById(R.id.selectSupervisorTitle);

        //Firebase
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();

        //Control for Extra
        final Bundle data = getIntent().getExtras();
        if (data != null) {
            exerciseItemRef = data.getString("exerciseItemRef");
        }

        //Control for user
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User mainUser = dataSnapshot.getValue(User.class);

                mDatabase.child("localization").child("selectSupervisor").child(mainUser.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Fills the heading above the supervisor list with the localized text for
                        // the user's locale.
                        selectSupervisorTitle.setText(dataSnapshot.getValue(String.class));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                mDatabase.child("localization").child("note").child(mainUser.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_note = dataSnapshot.getValue(String.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                mDatabase.child("localization").child("cancel").child(mainUser.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_cancel = dataSnapshot.getValue(String.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                mDatabase.child("localization").child("createNewExposureFromThisExercise").child(mainUser.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_createNewExposureFromThisExercise = dataSnapshot.getValue(String.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    protected FirebaseRecyclerAdapter<Boolean, ConfirmExerciseItem.SupervisorsViewHolder> newAdapter() {
        // For exerciseItemRef .../S/T/x/E/I this lists groupTrainingSeasonData/S/T/supervisors,
        // one row per supervisor key.
        final DatabaseReference query = mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getKey()).child("supervisors");

        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(query, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, ConfirmExerciseItem.SupervisorsViewHolder>(options) {

            @Override
            public ConfirmExerciseItem.SupervisorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ConfirmExerciseItem.SupervisorsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(final ConfirmExerciseItem.SupervisorsViewHolder holder, int position, final Boolean model) {
                // The key is captured once per bind; the tag lets the delayed callbacks drop
                // results meant for a row this holder no longer shows.
                final String supervisorKey = getRef(position).getKey();
                holder.itemView.setTag(supervisorKey);
                mDatabase.child("publicUserProfileContent").child(supervisorKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!supervisorKey.equals(holder.itemView.getTag())) return;
                        if (dataSnapshot.exists()) {
                            PublicUserProfile pprofile = dataSnapshot.getValue(PublicUserProfile.class);

                            String userNameString;

                            // Same naming rule as in the member list: a missing first or last name
                            // falls back to getName(), and a vacancy ID is appended in parentheses
                            // when present.
                            if (pprofile.getFirstName() == null || pprofile.getLastName() == null) {
                                userNameString = pprofile.getName();
                            } else {
                                //Control for vacancy id
                                if(pprofile.getVacancyID()!=null)
                                    userNameString = pprofile.getFirstName() + " " + pprofile.getLastName() + " (" + pprofile.getVacancyID() + ")";
                                else
                                    userNameString = pprofile.getFirstName() + " " + pprofile.getLastName();
                            }
                            holder.supervisorItemTextView.setText(userNameString);

                            //Control for supervisor membership
                            mDatabase.child("members").child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getParent().getKey()).child(supervisorKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (!supervisorKey.equals(holder.itemView.getTag())) return;
                                    if (dataSnapshot.exists()) {
                                        //Still a member
                                        holder.supervisorItemTextView.setEnabled(true);
                                    } else {
                                        holder.supervisorItemTextView.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                        } else {
                            // No profile shows a dash, and the membership check is skipped, so the
                            // enabled state left from an earlier bind of this holder stays as it
                            // was.
                            holder.supervisorItemTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

                // Item onClick confirms the exercise with the selected supervisor
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //Control for supervisor membership
                        mDatabase.child("members").child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getParent().getKey()).child(supervisorKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    new ServerValue();
                                    Map<String, Object> timeInfo = new HashMap<>();
                                    // ServerValue.TIMESTAMP is a placeholder that the database
                                    // replaces with its own clock time when the write is applied.
                                    timeInfo.put("time", ServerValue.TIMESTAMP);
                                    timeInfo.put("supervisor", supervisorKey);

                                    // Writes to userTrainingSeasonResults/<uid>/S/T/exercises/E/I,
                                    // merging time and supervisor into any fields already there.
                                    mDatabase.child("userTrainingSeasonResults").child(getUid()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getKey()).child("exercises").child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getKey()).updateChildren(timeInfo);

                                    // Writes the same map to
                                    // groupTrainingSeasonResults/S/T/exercises/E/I/<uid>, keyed by
                                    // user under the item.
                                    mDatabase.child("groupTrainingSeasonResults").child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getParent().getParent().getKey()).child("exercises").child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getKey()).child(getUid()).updateChildren(timeInfo);

                                    //Start new exposure
                                    String tag = FirebaseDatabase.getInstance().getReferenceFromUrl(exerciseItemRef).getParent().getKey();
                                    if (tag != null) {
                                        // Only these three E keys open the exposure dialog; any
                                        // other key finishes the screen right after the two writes
                                        // are issued.
                                        if (tag.equals("-KUuiapoLmi2Kv9bGClD") || tag.equals("-KUuicrg5LnnPhkgQYa3") || tag.equals("-KUuicX3A_pkttwj6Tu5")) {
                                            processNewExposure(tag);
                                        } else
                                            finish();
                                    } else {
                                        finish();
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

            @Override
            public void onDataChanged() {

            }
        };
    }

    /**
     * Shows a confirm dialog titled with the localized note; OK may open an exposure creation
     * screen and Cancel only finishes. Every button path ends by finishing this activity, so the
     * screen never stays open after the dialog.
     */
    public void processNewExposure(final String exerciseType) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_note)
                .setMessage(translation_createNewExposureFromThisExercise)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Each case matches one of the three keys accepted in the click handler
                        // and opens a different creation activity.
                        switch (exerciseType) {
                            case "-KUuiapoLmi2Kv9bGClD": {
                                Intent intent = new Intent(getApplicationContext(), ExposureSmokeCreateActivity.class);
                                // Passes a fixed exposure key to the creation screen.
                                intent.putExtra("exposureKey", "-KF3M0a3Arg1itqIkLCq");
                                //Clear backstack
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The new screen is started before this one finishes, so the
                                // confirmation screen is not left underneath it.
                                startActivity(intent);
                                finish();
                                break;
                            }
                            case "-KUuicrg5LnnPhkgQYa3": {
                                Intent intent = new Intent(getApplicationContext(), ExposureWaterCreateActivity.class);
                                intent.putExtra("exposureKey", "-KF3MEF8T7204NtgHXuw");
                                //Clear backstack
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                break;
                            }
                            case "-KUuicX3A_pkttwj6Tu5": {
                                Intent intent = new Intent(getApplicationContext(), ExposureChemicalCreateActivity.class);
                                intent.putExtra("exposureKey", "-KF3MrCaYr3uCdEFpNJW");
                                //Clear backstack
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                                break;
                            }
                            // Reached only if exerciseType is not one of the three keys above; it
                            // just closes the screen.
                            default: {
                                finish();
                            }
                        }
                    }
                })
                .setNeutralButton(translation_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel leaves the result writes in place and only closes the screen.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Each onStart builds a fresh adapter; the previous one, which is null on the first start, is
     * passed to detachAdapter before it is replaced.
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

    /**
     * Holds the single text view of item_single_list_text, which shows a supervisor's name and is
     * disabled when that supervisor has left the group.
     */
    public static class SupervisorsViewHolder extends RecyclerView.ViewHolder {
        public TextView supervisorItemTextView;

        public SupervisorsViewHolder(View itemView) {
            super(itemView);
            supervisorItemTextView = (TextView) itemView.findViewById(R.id.itemText);
        }
    }
}
