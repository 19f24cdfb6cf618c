/*
 * Lets the user enter one result for a test and appends it under usersTests/<uid>/<testKey>.
 * onCreate reads the user record first; when it arrives, the date button shows the current date in
 * the user's locale, the labels are translated, and showResultView reads the test's resultType to
 * show the matching input and the save button. A date chosen in GenericSelectDateSpinnerActivity
 * replaces the default time. save reads the fields that fit the resultType, builds a TestResult,
 * writes it and finishes.
 */
package net.valmerix.rb.training;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.TestResult;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericSelectDateSpinnerActivity;

/**
 * Records a personal result of the test in the "testKey" extra: a count or minutes and seconds, as
 * the test's resultType says, on a date (today unless picked). The user is their own supervisor.
 */
public class CreateTestResultActivity extends BaseActivity {
    /**
     * Request code for the date picker; onActivityResult reacts only to this code.
     */
    static final int PICK_DATE = 1;

    private DatabaseReference mDatabase;
    private User user;
    private String testKey;
    private String resultType;
    /**
     * Milliseconds since the epoch; starts at the moment the activity is created and changes only
     * when a date is picked.
     */
    private long time = System.currentTimeMillis();
    private View mainLayout, timeResultLayout, countResultLayout;
    private EditText measuredResult, resultMinutes, resultSeconds;
    private Button testDateButton, saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_test_result);

        mDatabase = getDatabase().getReference();
        testKey = getIntent().getStringExtra("testKey");

        mainLayout = findViewById(R.id.mainLayout);
        timeResultLayout = findViewById(R.id.timeResultLayout);
        countResultLayout = findViewById(R.id.countResultLayout);
        measuredResult = findViewById(R.id.measuredResult);
        resultMinutes = findViewById(R.id.resultMinutes);
        resultSeconds = findViewById(R.id.resultSeconds);
        testDateButton = findViewById(R.id.testDateButton);
        saveButton = findViewById(R.id.saveButton);
        testDateButton.setOnClickListener(v -> startActivityForResult(new Intent(this, GenericSelectDateSpinnerActivity.class), PICK_DATE));
        saveButton.setOnClickListener(v -> save());

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // user.locale is needed both for the date text and for the translations, so both
                // wait for this read.
                testDateButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, time));
                translateView();
                // showResultView is what sets the form and the save button visible, after a second
                // read for the result type.
                showResultView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** Shows the input of the test's result type, then the form. */
    private void showResultView() {
        mDatabase.child("terminology/tests").child(testKey).child("resultType").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // String.valueOf turns a missing resultType into the text "null", which matches
                // neither "time" nor "count", so both inputs are hidden then.
                resultType = String.valueOf(snapshot.getValue());
                timeResultLayout.setVisibility("time".equals(resultType) ? View.VISIBLE : View.GONE);
                countResultLayout.setVisibility("count".equals(resultType) ? View.VISIBLE : View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_DATE && resultCode == RESULT_OK) {
            // The picker returns seconds; times 1000 gives the milliseconds used for display and
            // storage. A result without the extra yields 0, the epoch.
            time = data.getLongExtra("selectedDataTimestamp", 0) * 1000L;
            // If the user record has not arrived yet, only time is updated; the user read sets the
            // button text from time when it lands, so the picked date still shows.
            if (user != null) {
                testDateButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, time));
            }
        }
    }

    private void save() {
        TestResult result;
        // Any resultType other than "time", including one not yet loaded, is saved as a count.
        if ("time".equals(resultType)) {
            // Empty minutes or seconds count as zero, as in TestConfirmResultUser.
            Double minutes = number(resultMinutes, true);
            Double seconds = number(resultSeconds, true);
            if (minutes == null || seconds == null) {
                return;
            }
            // Only seconds are capped; minutes have no upper limit.
            if (seconds > 59) {
                resultSeconds.setError("!");
                return;
            }
            // Stored as whole milliseconds: 2 minutes and 30.5 seconds give (120 + 30.5) * 1000 =
            // 150500. Time results fill the second argument and leave the first null; count
            // results below do the reverse.
            result = new TestResult(null, Math.round((minutes * 60 + seconds) * 1000), time, getUid(), null);
        } else {
            Double count = number(measuredResult, false);
            if (count == null) {
                return;
            }
            result = new TestResult(count, null, time, getUid(), null);
        }
        // push() creates a child with a generated key, so every save adds a new result instead of
        // overwriting an earlier one; finish runs without waiting for the write.
        mDatabase.child("usersTests").child(getUid()).child(testKey).push().setValue(result);
        finish();
    }

    /** The number in the field, 0 for an empty one if allowed, or null with the field marked. */
    private Double number(EditText field, boolean emptyIsZero) {
        // Trims and accepts a decimal comma, so " 12,5" parses as 12.5.
        String text = field.getText().toString().trim().replace(',', '.');
        // An empty field that may not be empty goes on to parseDouble and is marked like any other
        // unreadable input.
        if (text.isEmpty() && emptyIsZero) {
            return 0.0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            field.setError("!");
            return null;
        }
    }

    /**
     * Each text comes from localization/<key>/<locale>; a missing entry shows as "null".
     */
    private void translateView() {
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot localization) {
                ((TextView) findViewById(R.id.measuredTimeResultTitle)).setText(String.valueOf(localization.child("measuredTimeResult").child(user.locale).getValue()));
                resultMinutes.setHint(String.valueOf(localization.child("minutes").child(user.locale).getValue()));
                resultSeconds.setHint(String.valueOf(localization.child("seconds").child(user.locale).getValue()));
                measuredResult.setHint(String.valueOf(localization.child("result").child(user.locale).getValue()));
                saveButton.setText(String.valueOf(localization.child("save").child(user.locale).getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
