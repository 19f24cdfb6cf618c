/*
 * Shows a trainer's report text in one text view; the text comes from the static
 * memberTrainingReport field, which the caller sets before starting this activity instead of
 * putting it in the intent.
 */
package net.valmerix.rb.training;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.valmerix.rb.R;

/**
 * Display training report data, provided by trainer
 */
public class MemberTrainingReport extends AppCompatActivity {

    // data provided without a bundle!
    public static String memberTrainingReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_training_report);

        TextView memberTrainingReportTextView = findViewById(R.id.memberTrainingReportTextView);
        memberTrainingReportTextView.setText(memberTrainingReport);
    }
}
