/*
 * Collects a shift's start and end and an optional replacement, then writes one request under
 * groupWorkShiftChanges/<groupKey> and closes. Each time button chains a date dialog into a time
 * dialog and stores the picked moment as epoch milliseconds in startTime or endTime, showing it in
 * the user's locale. The replacement button opens a member picker for a result, and
 * onActivityResult keeps the returned uid and shows that member's display name. The user record,
 * read once in onCreate, supplies the locale for the translated labels and for the time texts that
 * pickTime formats.
 */
package net.valmerix.rb.workshiftchange;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.SelectGroupMemberOther;

/**
 * A new work shift change request of the group in the "groupKey" extra: the shift's start and
 * end, each picked as a date and then a time, and optionally a suggested replacement.
 */
public class WorkShiftChangeCreate extends BaseActivity {

    /**
     * Request code that onActivityResult matches to tell the member picker's answer from other
     * results.
     */
    static final int PICK_REPLACEMENT = 1;

    private DatabaseReference mDatabase;
    private String groupKey;
    private User user;
    private Button startTimeButton, endTimeButton, suggestedReplacementButton;
    /**
     * Epoch milliseconds of the picked moments; each stays null until its time is picked, which
     * save checks.
     */
    private Long startTime, endTime;
    /**
     * Uid returned by the member picker; it stays null when none was picked, and save writes it as
     * it is.
     */
    private String suggestedReplacement;
    /**
     * English fallback for the save warning, overwritten with the translated text by
     * translateView.
     */
    private String translation_checkRequiredInformation = "Check required information";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shift_change_create);
        mDatabase = getDatabase().getReference();
        groupKey = getIntent().getStringExtra("groupKey");

        startTimeButton = findViewById(R.id.startTimeButton);
        endTimeButton = findViewById(R.id.endTimeButton);
        suggestedReplacementButton = findViewById(R.id.suggestedReplacementButton);
        startTimeButton.setOnClickListener(view -> pickTime(true));
        endTimeButton.setOnClickListener(view -> pickTime(false));
        suggestedReplacementButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, SelectGroupMemberOther.class);
            intent.putExtra("groupKey", groupKey);
            // The picker gets groupKey so it lists this group's members; its answer comes back in
            // onActivityResult under PICK_REPLACEMENT.
            startActivityForResult(intent, PICK_REPLACEMENT);
        });
        findViewById(R.id.saveFAB).setOnClickListener(view -> save());

        // One read of the user's record; the locale it carries drives translateView and the time
        // texts in pickTime.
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

    /**
     * Both dialogs open at the current date and time, the time dialog with a 24-hour clock; the
     * time dialog opens only after a date is set, and its callback uses the year, month (from 0)
     * and day captured from the date callback.
     */
    private void pickTime(boolean start) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(this, (dateView, year, month, day) ->
                new TimePickerDialog(this, (timeView, hour, minute) -> {
                    Calendar picked = Calendar.getInstance();
                    // clear drops the seconds and milliseconds that getInstance carries, so a
                    // picked 08:30 is stored as exactly 08:30:00.000 and the end-after-start check
                    // compares whole minutes.
                    picked.clear();
                    picked.set(year, month, day, hour, minute);
                    String text = getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, picked.getTimeInMillis());
                    // The same callback serves both buttons; start chooses which field and button
                    // it fills.
                    if (start) {
                        startTime = picked.getTimeInMillis();
                        startTimeButton.setText(text);
                    } else {
                        endTime = picked.getTimeInMillis();
                        endTimeButton.setText(text);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show(),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PICK_REPLACEMENT && resultCode == RESULT_OK) {
            // The picker returns the chosen member's uid in the selectedMember extra.
            suggestedReplacement = intent.getStringExtra("selectedMember");
            mDatabase.child("publicUserProfileContent").child(suggestedReplacement).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Without a public profile the button keeps its label, but the uid is still
                    // kept for saving.
                    if (dataSnapshot.exists()) {
                        suggestedReplacementButton.setText(WorkShiftChangeMain.displayName(dataSnapshot.getValue(PublicUserProfile.class)));
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }
    }

    /** A request needs both times, the end after the start; the replacement may be left out. */
    private void save() {
        // Equal times are rejected too: a start and end of 10:00 give endTime <= startTime, so
        // only the warning shows and the screen stays open.
        if (startTime == null || endTime == null || endTime <= startTime) {
            Toast.makeText(this, translation_checkRequiredInformation, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("requestor", getUid());
        // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own clock
        // when it stores the request.
        request.put("requestTime", ServerValue.TIMESTAMP);
        request.put("startTime", startTime);
        request.put("endTime", endTime);
        request.put("suggestedReplacement", suggestedReplacement);
        // push makes a new child key that sorts by creation time; finish runs without waiting for
        // the write to complete.
        mDatabase.child("groupWorkShiftChanges").child(groupKey).push().setValue(request);
        finish();
    }

    /**
     * Each translate call passes the text for a key in the user's locale to a setter; the last one
     * keeps it in a field for the toast instead of a view.
     */
    private void translateView() {
        translate("startTime", user.locale, startTimeButton::setText);
        translate("endTime", user.locale, endTimeButton::setText);
        translate("suggestedReplacement", user.locale, suggestedReplacementButton::setText);
        translate("checkRequiredInformation", user.locale, text -> translation_checkRequiredInformation = text);
    }
}
