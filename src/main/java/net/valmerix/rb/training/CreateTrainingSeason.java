/*
 * Collects a season name and two dates and appends a TrainingSeason under
 * groupTrainingSeasons/<groupKey>. Each date button opens GenericSelectDateSpinnerActivity with
 * its current text as a guide. onActivityResult stores the returned seconds in startTime or
 * endTime by request code and shows the save button only once both are set. The user record is
 * read once in onCreate for the locale of the labels and dates. save requires a non-empty name and
 * finishes right after the write.
 */
package net.valmerix.rb.training;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.TrainingSeason;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericSelectDateSpinnerActivity;

/**
 * New training season of the group in the "groupKey" extra: a name and a start and end date, stored
 * in seconds. Save shows once both dates are picked.
 */
public class CreateTrainingSeason extends BaseActivity {
    /**
     * Request codes that route a picked date to the start or the end field.
     */
    static final int PICK_START = 1;
    static final int PICK_END = 2;

    private DatabaseReference mDatabase;
    private User user;
    private String groupKey;
    private EditText seasonName;
    private Button startTimeButton, endTimeButton, saveButton;
    /**
     * Boxed so that null means not picked yet; the save button's visibility depends on both being
     * non-null. Values are seconds, as the picker returns them.
     */
    private Long startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_training_season);

        mDatabase = getDatabase().getReference();
        groupKey = getIntent().getStringExtra("groupKey");

        seasonName = findViewById(R.id.seasonName);
        startTimeButton = findViewById(R.id.startTimeButton);
        endTimeButton = findViewById(R.id.endTimeButton);
        saveButton = findViewById(R.id.saveButton);
        startTimeButton.setOnClickListener(v -> pickDate(PICK_START, startTimeButton));
        endTimeButton.setOnClickListener(v -> pickDate(PICK_END, endTimeButton));
        saveButton.setOnClickListener(v -> save());

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void pickDate(int requestCode, Button button) {
        Intent intent = new Intent(this, GenericSelectDateSpinnerActivity.class);
        // The button's current text, either its translated label or a date picked earlier, goes to
        // the picker as its guide.
        intent.putExtra("guide", button.getText().toString());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both dates and the save button as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        long seconds = data.getLongExtra("selectedDataTimestamp", 0);
        // Until the user record has loaded, the date is formatted with the device's default locale
        // instead of the user's.
        String date = user != null
                ? getLocalizedDate(user.locale, DateFormat.LONG, seconds * 1000L)
                : DateFormat.getDateInstance(DateFormat.LONG).format(seconds * 1000L);
        // Other request codes match neither branch and only lead to the save button's visibility
        // being checked again.
        if (requestCode == PICK_START) {
            startTime = seconds;
            startTimeButton.setText(date);
        } else if (requestCode == PICK_END) {
            endTime = seconds;
            endTimeButton.setText(date);
        }
        // Example: after picking only the start, endTime is null and Save stays hidden; after the
        // end is picked too, it shows, and picking either again keeps it shown.
        saveButton.setVisibility(startTime != null && endTime != null ? View.VISIBLE : View.GONE);
    }

    private void save() {
        String name = seasonName.getText().toString().trim();
        // Blank or whitespace-only names are refused with the field marked; the dates need no
        // check here because Save is only visible once both are set.
        if (TextUtils.isEmpty(name)) {
            seasonName.setError("!");
            return;
        }
        // No isArchived key: TrainingSeasons lists the active seasons by querying for its absence.
        mDatabase.child("groupTrainingSeasons").child(groupKey).push().setValue(new TrainingSeason(name, startTime, endTime, null));
        finish();
    }

    private void translateView() {
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot localization) {
                // Runs only after user is set; the start and end buttons show these labels until a
                // date is picked for them.
                seasonName.setHint(String.valueOf(localization.child("name").child(user.locale).getValue()));
                startTimeButton.setText(String.valueOf(localization.child("startTime").child(user.locale).getValue()));
                endTimeButton.setText(String.valueOf(localization.child("endTime").child(user.locale).getValue()));
                saveButton.setText(String.valueOf(localization.child("save").child(user.locale).getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
