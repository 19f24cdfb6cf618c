/*
 * Lets the user view and change one season stored at the URL in the "seasonRef" extra, together
 * with its data node in a parallel tree at groupTrainingSeasonData/<parent key>/<season key>.
 * onCreate resolves both references and wires the buttons. onStart first reads the signed-in user,
 * then loads translations and attaches a live listener that keeps the name, dates and archive
 * switch in step with the database; onStop detaches that listener. Date edits go out to a picker
 * and come back through onActivityResult as seconds, while removal and copy each act on the season
 * node and its data node together.
 */
package net.valmerix.rb.training;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.TrainingSeason;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.support.GenericSelectDateSpinnerActivity;

/**
 * A training leader's view of the season at the "seasonRef" extra (its URL): name, dates and archive
 * state to edit, the season's settings and results screens, copy and removal.
 */
public class TrainingSeasonDetails extends BaseActivity {
    /**
     * Request codes tell onActivityResult which date field a picker result belongs to.
     */
    static final int PICK_START = 1;
    static final int PICK_END = 2;

    private DatabaseReference mDatabase;
    private String seasonRef;
    private DatabaseReference season;
    /**
     * Holds the season's data apart from the season itself. It is deleted and copied alongside the
     * season, so the two stay paired by key.
     */
    private DatabaseReference seasonData;
    /**
     * Assigned only inside the user-read callback in onStart, so it can still be null when onStop
     * runs.
     */
    private ValueEventListener seasonListener;
    /**
     * Supplies the locale for labels and dates. It is null until the user read in onStart returns.
     */
    private User user;
    private Button nameValueButton, startTimeValueButton, endTimeValueButton;
    private SwitchMaterial archiveSwitch;

    /**
     * Fallback dialog texts, replaced with localized ones once translateView's read completes; a
     * delete dialog opened before then shows these.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_season_details);

        mDatabase = getDatabase().getReference();
        seasonRef = getIntent().getStringExtra("seasonRef");
        season = getDatabase().getReferenceFromUrl(seasonRef);
        // For a season at .../X/S this resolves to groupTrainingSeasonData/X/S, which is why the
        // parent key of the season is needed.
        seasonData = mDatabase.child("groupTrainingSeasonData").child(season.getParent().getKey()).child(season.getKey());

        nameValueButton = findViewById(R.id.nameValueButton);
        startTimeValueButton = findViewById(R.id.startTimeValueButton);
        endTimeValueButton = findViewById(R.id.endTimeValueButton);
        archiveSwitch = findViewById(R.id.archiveSwitch);

        // Name editing goes to GenericEditText with the URL of the name child. The live listener
        // in onStart then refreshes the button text.
        nameValueButton.setOnClickListener(v -> startActivity(new Intent(this, GenericEditText.class)
                .putExtra("targetRef", season.child("name").toString())));
        // The title text of each date row is passed to the picker as its guide text.
        startTimeValueButton.setOnClickListener(v -> pickDate(PICK_START, R.id.startTimeTitleTextView));
        endTimeValueButton.setOnClickListener(v -> pickDate(PICK_END, R.id.endTimeTitleTextView));
        // A tap, not a change of the checked state, so showing the stored state writes nothing.
        archiveSwitch.setOnClickListener(v -> {
            if (archiveSwitch.isChecked()) {
                season.child("isArchived").setValue(true);
            } else {
                // Unarchiving deletes the key instead of storing false, so an active season
                // carries no isArchived field; the display treats missing and false alike.
                season.child("isArchived").removeValue();
            }
        });

        // Each of these screens receives the same season URL under the extra "seasonRef".
        openWithSeasonRef(R.id.rolesButton, TrainingSeasonRoles.class);
        openWithSeasonRef(R.id.selectSeasonSupervisorsButton, TrainingSeasonSupervisors.class);
        openWithSeasonRef(R.id.selectTestsButton, TrainingSeasonTrainingTypes.class);
        openWithSeasonRef(R.id.selectExercisesButton, CreateExerciseSelectType.class);
        openWithSeasonRef(R.id.memberExerciseResultsButton, TrainingSeasonExerciseResultsType.class);
        openWithSeasonRef(R.id.memberTestResultsButton, TrainingSeasonMemberTestResultOverview.class);
        openWithSeasonRef(R.id.myExercisesButton, ConfirmExerciseResultsSelectType.class);
        openWithSeasonRef(R.id.myTestsButton, MemberTestResults.class);
        findViewById(R.id.copyTrainingSeasonButton).setOnClickListener(v -> copySeason());
        // Removal asks first, and the dialog uses whatever texts translateView has stored by the
        // time of the tap.
        findViewById(R.id.removeTrainingSeasonButton).setOnClickListener(v -> new MaterialAlertDialogBuilder(this)
                .setTitle(translation_deleteQuestion)
                .setPositiveButton(translation_delete, (dialog, which) -> {
                    // Both nodes are deleted and the screen closes without waiting for either
                    // write to finish.
                    season.removeValue();
                    seasonData.removeValue();
                    finish();
                })
                .setNeutralButton(translation_cancel, null)
                .show());
    }

    private void openWithSeasonRef(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen).putExtra("seasonRef", seasonRef)));
    }

    /**
     * Results return to onActivityResult under the given request code, which decides the field
     * written.
     */
    private void pickDate(int requestCode, int titleId) {
        Intent intent = new Intent(this, GenericSelectDateSpinnerActivity.class);
        intent.putExtra("guide", ((TextView) findViewById(titleId)).getText().toString());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the stored date untouched.
        if (resultCode == RESULT_OK) {
            // The stored value is in seconds, and a missing extra reads as 0.
            long seconds = data.getLongExtra("selectedDataTimestamp", 0);
            // Any request code other than PICK_START writes endTime.
            season.child(requestCode == PICK_START ? "startTime" : "endTime").setValue(seconds);
        }
    }

    /** A new active season with the same name, dates and season data. */
    private void copySeason() {
        season.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                TrainingSeason original = snapshot.getValue(TrainingSeason.class);
                // push() makes a new unique key beside the original, so the copy lands in the same
                // parent list.
                DatabaseReference copy = season.getParent().push();
                copy.setValue(new TrainingSeason(original.getName(), original.getStartTime(), original.getEndTime(), null));
                // The data node is read only after the copy's key exists. It is then written under
                // groupTrainingSeasonData/<parent key>/<copy key>, so the copy gets its own data
                // node.
                seasonData.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot data) {
                        seasonData.getParent().child(copy.getKey()).setValue(data.getValue());
                        // The screen closes only after both reads succeed; a cancelled read leaves
                        // it open.
                        finish();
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

    @Override
    public void onStart() {
        super.onStart();
        // Everything that needs the locale waits for this read: translations and the live season
        // listener are started only inside this callback.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
                // The listener is kept in seasonListener so that onStop can detach it.
                seasonListener = season.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        TrainingSeason value = snapshot.getValue(TrainingSeason.class);
                        // Null once the season is removed, before this screen closes.
                        if (value == null) {
                            return;
                        }
                        nameValueButton.setText(value.getName());
                        // Seconds times 1000 gives the milliseconds the formatter takes, e.g.
                        // 1,700,000,000 s becomes 1,700,000,000,000 ms.
                        startTimeValueButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, value.getStartTime() * 1000L));
                        endTimeValueButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, value.getEndTime() * 1000L));
                        // A missing isArchived shows unchecked, the same as false.
                        archiveSwitch.setChecked(Boolean.TRUE.equals(value.getIsArchived()));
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

    @Override
    public void onStop() {
        super.onStop();
        // This stays null when the user read had not returned before onStop, because in that case
        // no listener was attached.
        if (seasonListener != null) {
            season.removeEventListener(seasonListener);
        }
    }

    private void translateView() {
        // One read of the whole localization tree fills every label and the three dialog texts
        // from localization/<key>/<locale>.
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot localization) {
                label(localization, R.id.nameTitleTextView, "name");
                label(localization, R.id.startTimeTitleTextView, "startTime");
                label(localization, R.id.endTimeTitleTextView, "endTime");
                label(localization, R.id.archiveSwitch, "archived");
                label(localization, R.id.rolesButton, "roles");
                label(localization, R.id.selectSeasonSupervisorsButton, "supervisors");
                label(localization, R.id.selectTestsButton, "tests");
                label(localization, R.id.selectExercisesButton, "exercises");
                label(localization, R.id.memberExerciseResultsButton, "memberExerciseResults");
                label(localization, R.id.memberTestResultsButton, "memberTestResults");
                label(localization, R.id.myExercisesButton, "myExercises");
                label(localization, R.id.myTestsButton, "myTests");
                label(localization, R.id.copyTrainingSeasonButton, "copyTrainingSeason");
                label(localization, R.id.removeTrainingSeasonButton, "removeTrainingSeason");
                // String.valueOf turns a missing entry into the text "null" rather than throwing.
                translation_deleteQuestion = String.valueOf(localization.child("deleteQuestion").child(user.locale).getValue());
                translation_delete = String.valueOf(localization.child("delete").child(user.locale).getValue());
                translation_cancel = String.valueOf(localization.child("cancel").child(user.locale).getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Looks up localization/<key>/<user.locale> in the snapshot already read and sets it as the
     * text of the given view.
     */
    private void label(DataSnapshot localization, int viewId, String key) {
        ((TextView) findViewById(viewId)).setText(String.valueOf(localization.child(key).child(user.locale).getValue()));
    }
}
