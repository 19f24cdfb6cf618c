/*
 * Shows a date picker under the caller's guide text, labels the OK button in the user's language
 * after two chained reads, and on confirm returns the picked day through setResult and closes. The
 * day's start is taken in the device's default time zone.
 */
package net.valmerix.rb.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;

/**
 * Date picker with the "guide" extra as its title; returns the start of the picked day in seconds
 * as "selectedDataTimestamp".
 */
public class GenericSelectDateSpinnerActivity extends BaseActivity {

    private DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_select_date_spinner);
        datePicker = findViewById(R.id.datePicker);
        TextView guide = findViewById(R.id.guide);
        guide.setText(getIntent().getStringExtra("guide"));

        Button okButton = findViewById(R.id.okButton);
        // The user's record gives the locale, which then selects localization/select/<locale> as
        // the button's text.
        getDatabase().getReference().child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                getDatabase().getReference().child("localization").child("select").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        okButton.setText(String.valueOf(dataSnapshot.getValue()));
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

    public void okButtonClicked(View view) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day that getInstance filled in, so the time below is
        // midnight at the start of the day.
        calendar.clear();
        // DatePicker months are zero-based like Calendar's, so they pass through unchanged.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        Intent intent = new Intent();
        // Milliseconds divided by 1000, so a start of day at 86,400,000 ms is returned as the long
        // 86,400.
        intent.putExtra("selectedDataTimestamp", calendar.getTimeInMillis() / 1000);
        setResult(RESULT_OK, intent);
        finish();
    }
}
