/*
 * Shows how many of a group member's training exercises are done, over the training seasons whose
 * end time falls in a chosen date range. It also builds a text report of those seasons and
 * exercises. onCreate reads the group key, opens the member picker and loads the signed-in user's
 * locale, which drives the localized labels. A picked member plus a date range start
 * refreshMemberTrainingDashboard. That method chains Firebase single-value reads from the member's
 * roles, through the matching seasons and their exercises, down to each exercise result, updating
 * shared counters and report strings as callbacks arrive. A generation counter makes callbacks
 * from an older refresh stop early.
 */
package net.valmerix.rb.training;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.TrainingSeason;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericSelectGroupMember;

/**
 * Fields hold the state shared by the nested asynchronous callbacks, so a refresh must reset them
 * before new queries are issued.
 */
public class TrainingMemberDashboard extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Filled by the one-time read in onCreate; translateView and the exercise title lookups read
     * user.locale from it.
     */
    private User user;

    private TextView memberNameTitleTextView;
    private TextView exerciseCompletionRateTitleTextView;

    private TextView exerciseCompletionRateValueTextView;

    private Button memberNameButton;

    private TextView startTimeTitleTextView;
    private TextView endTimeTitleTextView;

    private Button startTimeValueButton;
    private Button endTimeValueButton;

    /**
     * Comes from the launching intent; it is passed to the member picker and used as the group
     * path segment for season queries.
     */
    private String groupKey;
    /**
     * Null until the picker returns a result; onResume and the date dialog only refresh when it is
     * set.
     */
    private String selectedMember;

    /**
     * Used for date formatting; it stays "en" until the user record has loaded.
     */
    private String safeUserLocale = "en";

    /**
     * Shown when a picked date would put the start after the end; translateView replaces it with
     * the localized text.
     */
    private String searchTimeError = "Search start time has to be before end time";

    /**
     * Boxed Longs so that null means "not chosen yet"; values are epoch milliseconds and are
     * turned into seconds only for the season query.
     */
    private Long startSearchMillis;
    private Long endSearchMillis;

    /**
     * Shown before any result arrives and again at the start of each refresh.
     */
    private String default_calculation_value = "0/0 100%";

    /**
     * Report sections are appended to by the callbacks; resetReport replaces these starting values
     * with the localized header plus a newline.
     */
    private String memberTrainingReport = "";
    private String relevantSeasonsReport = "***RELEVANT SEASONS******\n";
    private String exerciseCompletedReport = "***COMPLETED EXERCISES******\n";
    private String exerciseNOTCompletedReport = "***NOT COMPLETED EXERCISES******\n";

    /**
     * Default headers; translateView overwrites them and resetReport copies them into the sections
     * at the next refresh.
     */
    private String relevantSeasonsReportHeader = "***RELEVANT SEASONS***";
    private String exerciseCompletedReportHeader = "***COMPLETED EXERCISES***";
    private String exerciseNOTCompletedReportHeader = "***NOT COMPLETED EXERCISES***";

    private FloatingActionButton reportFAB;
    /**
     * Denominator and numerator of the completion rate; both are zeroed per refresh and then grown
     * by callbacks in whatever order they complete.
     */
    private long numberOfAllRelevantExerciseItems;
    private long numberOfCompletedRelevantExerciseItems;
    /**
     * Incremented by every refresh; callbacks capture the value they started with and return if it
     * no longer matches.
     */
    private int refreshGeneration;

    /**
     * Request code that onActivityResult matches to recognize the picker's answer.
     */
    static final int PICK_MEMBER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_member_dashboard);

        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }

        // selectedMember is only set in onActivityResult, so it is null in onCreate and the picker
        // opens straight away on every creation.
        if(selectedMember==null){
            selectMemberActivityStart();
        }

        memberNameTitleTextView = (TextView) findViewById(R.id.memberNameTitleTextView);
        memberNameButton = (Button) findViewById(R.id.memberNameButton);

        exerciseCompletionRateTitleTextView = (TextView) findViewById(R.id.exerciseCompletionRateTitleTextView);
        exerciseCompletionRateValueTextView = (TextView) findViewById(R.id.exerciseCompletionRateValueTextView);
        // Placeholder rate until the first result callback computes a real one.
        exerciseCompletionRateValueTextView.setText(default_calculation_value);

        startTimeTitleTextView = (TextView) findViewById(R.id.startTimeTitleTextView);
        startTimeValueButton = (Button) findViewById(R.id.startTimeValueButton);
        endTimeTitleTextView = (TextView) findViewById(R.id.endTimeTitleTextView);
        endTimeValueButton = (Button) findViewById(R.id.endTimeValueButton);

        /* Report */
        reportFAB = (FloatingActionButton) findViewById(R.id.reportFAB);
        reportFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchReport();
            }
        });

        // One-time read of the current user's record; its locale feeds safeUserLocale and then
        // translateView, which needs user to be set.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                safeUserLocale = user.locale;

                translateView();    // Loads text according to locale
            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
    }


    private void launchReport() {

        // Sections are joined as seasons, then not-completed, then completed, and handed over
        // through a static field of MemberTrainingReport rather than intent extras.
        MemberTrainingReport.memberTrainingReport = memberTrainingReport = relevantSeasonsReport + " \n\n " + exerciseNOTCompletedReport +" \n\n" + exerciseCompletedReport;
        Intent intent = new Intent(this, MemberTrainingReport.class);
        startActivity(intent);
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(selectedMember!=null){
            // Default window is the last 366 days: 1000L*60*60*24*366 = 31,622,400,000 ms. The L
            // suffix keeps the product in long, since the value exceeds the int range. This runs
            // on every resume with a member selected, so any dates picked earlier are replaced.
            startSearchMillis = System.currentTimeMillis() - 1000L*60*60*24*366;
            endSearchMillis = System.currentTimeMillis();
            refreshMemberTrainingDashboard();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (requestCode == PICK_MEMBER) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                selectedMember = data.getStringExtra("selectedMember");
                // After the first pick neither bound is set yet, so this refresh is skipped;
                // onResume, which runs after the result is delivered, sets the default range and
                // refreshes instead.
                if(startSearchMillis!=null && endSearchMillis!=null){
                    refreshMemberTrainingDashboard();
                }
                // Cites users name if exists in public user profile
                mDatabase.child("publicUserProfileContent").child(selectedMember).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The button text becomes "First Last (vacancy ID)" when both names and
                        // the ID exist, "First Last" without the ID, and the single name field
                        // when either name part is missing. A missing profile leaves the button
                        // unchanged.
                        if(dataSnapshot.exists()){
                            PublicUserProfile getMember = dataSnapshot.getValue(PublicUserProfile.class);
                            String selectedMemberFullName = "";
                            if(getMember.getFirstName()!=null && getMember.getLastName()!=null) {
                                if (getMember.getVacancyID() != null) {
                                    selectedMemberFullName = getMember.getFirstName() + " " + getMember.getLastName() + " (" + getMember.getVacancyID() + ")";
                                } else {
                                    selectedMemberFullName = getMember.getFirstName() + " " + getMember.getLastName();
                                }
                            }else{
                                selectedMemberFullName = getMember.getName();
                            }
                            memberNameButton.setText(selectedMemberFullName);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) { }
                });
            }
        }
    }

    private void translateView(){
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Each label is read from localization/<key>/<locale>; String.valueOf turns a
                // missing entry into the text "null".
                memberNameTitleTextView.setText(String.valueOf(dataSnapshot.child("groupMember").child(user.locale).getValue()));
                exerciseCompletionRateTitleTextView.setText(String.valueOf(dataSnapshot.child("exerciseCompletionRate").child(user.locale).getValue()));
                startTimeTitleTextView.setText(String.valueOf(dataSnapshot.child("trainingSeasonEndTimeSearchStart").child(user.locale).getValue()));
                endTimeTitleTextView.setText(String.valueOf(dataSnapshot.child("trainingSeasonEndTimeSearchEnd").child(user.locale).getValue()));
                // All three buttons get the localized "select" text, so until a refresh writes
                // them, the date buttons show that text instead of a date.
                memberNameButton.setText(String.valueOf(dataSnapshot.child("select").child(user.locale).getValue()));
                startTimeValueButton.setText(String.valueOf(dataSnapshot.child("select").child(user.locale).getValue()));
                endTimeValueButton.setText(String.valueOf(dataSnapshot.child("select").child(user.locale).getValue()));

                searchTimeError = String.valueOf(dataSnapshot.child("searchTimeError").child(user.locale).getValue());


                // New headers only reach the report at the next resetReport; sections already
                // built keep the headers they started with.
                relevantSeasonsReportHeader = String.valueOf(dataSnapshot.child("relevantSeasonsReportHeader").child(user.locale).getValue());
                exerciseCompletedReportHeader = String.valueOf(dataSnapshot.child("exerciseCompletedReportHeader").child(user.locale).getValue());
                exerciseNOTCompletedReportHeader = String.valueOf(dataSnapshot.child("exerciseNOTCompletedReportHeader").child(user.locale).getValue());

            }
            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both handlers take a View so they can serve as click callbacks, and forward the kind of
     * bound to edit.
     */
    public void editStartTime (View view){
        editSearchTimeDialog("start");
    }
    public void editEndTime (View view){
        editSearchTimeDialog("end");
    }

    /**
     * Reopens the picker so another member can be chosen; the result comes back through
     * onActivityResult.
     */
    public void selectMember (View view){
        selectMemberActivityStart();
    }

    /**
     * The group key limits the picker to this group, and PICK_MEMBER tags the request so
     * onActivityResult can match it.
     */
    public void selectMemberActivityStart(){
        Intent intent = new Intent(this, GenericSelectGroupMember.class);
        intent.putExtra("groupKey", groupKey);
        startActivityForResult(intent, PICK_MEMBER);
    }



    /**
     * type must be "start" or "end". The dialog opens one year back for the start and on today for
     * the end; any other string opens on today and its choice changes nothing.
     */
    public void editSearchTimeDialog(String type)
    {
        // Use the Calendar class to get the year, month, and day
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);


        switch (type){
            case "start":
                year = calendar.get(Calendar.YEAR) - 1;
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                break;
            case "end":
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                break;
        }
        // Display the DatePickerDialog
        DatePickerDialog datepicker;
        datepicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar instant = Calendar.getInstance();
                // set(year, month, day) leaves the time of day from getInstance, so a picked date
                // carries the current clock time.
                instant.set(year, month, dayOfMonth);

                switch (type){
                    case "start":
                        // A start later than the end is rejected with the toast and the old start
                        // is kept; an equal start and end is allowed.
                        if(endSearchMillis!=null && instant.getTimeInMillis()>endSearchMillis){
                            Toast.makeText(TrainingMemberDashboard.this, searchTimeError, Toast.LENGTH_LONG).show();
                            break;
                        }
                        startSearchMillis = instant.getTimeInMillis();
                        // Refresh only when both bounds and a member are known.
                        if(endSearchMillis!=null && selectedMember!=null){
                            refreshMemberTrainingDashboard();
                        }
                        break;
                    case "end":
                        // Mirrors the start check: an end earlier than the start is rejected and
                        // the old end is kept.
                        if(startSearchMillis!=null && startSearchMillis>instant.getTimeInMillis()){
                            Toast.makeText(TrainingMemberDashboard.this, searchTimeError, Toast.LENGTH_LONG).show();
                            break;
                        }
                        endSearchMillis = instant.getTimeInMillis();
                        if(startSearchMillis!=null && selectedMember!=null){
                            refreshMemberTrainingDashboard();
                        }
                        break;
                }
            }
        },
                year,
                month,
                day);
        datepicker.show();
    }

    public void refreshMemberTrainingDashboard(){
        // The buttons show both bounds as long-style dates in the user's locale.
        startTimeValueButton.setText(getLocalizedDate(safeUserLocale, DateFormat.LONG, startSearchMillis));
        endTimeValueButton.setText(getLocalizedDate(safeUserLocale, DateFormat.LONG, endSearchMillis ));

        // Captured by every nested callback so that results from a superseded refresh are dropped.
        final int generation = ++refreshGeneration;
        numberOfAllRelevantExerciseItems=0;
        numberOfCompletedRelevantExerciseItems=0;

        // Sections go back to header-only before any new callbacks append to them.
        resetReport();
        exerciseCompletionRateValueTextView.setText(default_calculation_value);
        // The member's role keys are read first; the snapshot then serves as a set tested with
        // hasChild.
        mDatabase.child("usersRoles").child(selectedMember).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(@NonNull DataSnapshot memberRolesSnapshot) {
                // Season end times are compared in seconds, so both bounds are divided by 1000 and
                // the end is extended by 2 days (172,800 s). For example, endSearchMillis
                // 1,700,000,000,000 gives an upper bound of 1,700,172,800.
                mDatabase.getRef().child("groupTrainingSeasons").child(groupKey).orderByChild("endTime").startAt(startSearchMillis/1000).endAt((endSearchMillis/1000)+60*60*24*2L).addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot allSeasonsSnapshot) {
                        // Each season starts its own read, so seasons are handled in parallel and
                        // in no fixed order.
                        for (DataSnapshot snapshot : allSeasonsSnapshot.getChildren()) {// TRAINING SEASONS

                            // See if at least one of the role belongs to a training season
                            mDatabase.getRef().child("groupTrainingSeasonData").child(snapshot.getRef().getParent().getKey()).child(snapshot.getKey()).child("roles").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot roleSnapshot) {
                                    if(generation!=refreshGeneration) return;

                                    // A season counts when any of its role keys is also one of the
                                    // member's roles; one match is enough.
                                    Boolean found = false;
                                    for (DataSnapshot role:  roleSnapshot.getChildren()) {// ROLES
                                        if(memberRolesSnapshot.hasChild(role.getKey())){
                                            found = true;
                                        }
                                    }
                                    if(found) {
                                        TrainingSeason getTrainingSeason = snapshot.getValue(TrainingSeason.class);
                                        // The season name is added to the report before its
                                        // exercises are read.
                                        relevantSeasonsReport = relevantSeasonsReport + getTrainingSeason.getName() + "\n";

                                        // GET AND LOOK THROUGH THE EXERCISES!
                                        mDatabase.getRef().child("groupTrainingSeasonData").child(snapshot.getRef().getParent().getKey()).child(snapshot.getKey()).child("exercises").addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot exerciseCategoryListSnapshot) {

                                                // Each child is an exercise type: its key finds the
                                                // localized title and its children are the
                                                // individual items.
                                                for (DataSnapshot exerciseTypeList : exerciseCategoryListSnapshot.getChildren()){

                                                    mDatabase.getRef().child("terminology").child("exercises").child(exerciseTypeList.getKey()).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(@NonNull DataSnapshot exerciseTitleSnapshot) {
                                                            if(generation!=refreshGeneration) return;
                                                            String relevantExerciseTitle = String.valueOf(exerciseTitleSnapshot.getValue());

                                                            // The whole type's item count is added before any
                                                            // item result is read, so the denominator can jump
                                                            // ahead of the numerator while results are still
                                                            // arriving.
                                                            numberOfAllRelevantExerciseItems = numberOfAllRelevantExerciseItems + exerciseTypeList.getChildrenCount();

                                                            for(DataSnapshot exerciseItem : exerciseTypeList.getChildren())
                                                            {
                                                                // The item's parent key is the type key, so results
                                                                // are looked up at
                                                                // groupTrainingSeasonResults/<group>/<season>/exercises/<type>/<item>/<member>.
                                                                // A node there means the member completed the item.
                                                                mDatabase.getRef().child("groupTrainingSeasonResults").child(snapshot.getRef().getParent().getKey()).child(snapshot.getKey()).child("exercises").child(exerciseItem.getRef().getParent().getKey()).child(exerciseItem.getKey()).child(selectedMember).addListenerForSingleValueEvent(new ValueEventListener() {

                                                                    @Override
                                                                    public void onDataChange(@NonNull DataSnapshot resultSnapshot) {
                                                                        if(generation!=refreshGeneration) return;
                                                                        if(resultSnapshot.exists()){
                                                                            numberOfCompletedRelevantExerciseItems++;
                                                                            // Each line is the exercise title followed by the
                                                                            // item's note in parentheses, and goes into the
                                                                            // completed or not-completed section.
                                                                            exerciseCompletedReport = exerciseCompletedReport + relevantExerciseTitle + " ("+exerciseItem.child("note").getValue().toString()+") " + "\n";
                                                                        }else{
                                                                            exerciseNOTCompletedReport = exerciseNOTCompletedReport + relevantExerciseTitle + " ("+exerciseItem.child("note").getValue().toString()+") " + "\n";
                                                                        }
                                                                        // Rounds to the nearest percent by adding 0.5 before
                                                                        // truncating: 2 of 3 gives 66.67 + 0.5 = 67.17,
                                                                        // shown as "(2/3) 67%". The denominator is at least
                                                                        // the item count already added for this item's type.
                                                                        int percentageValue = (int) ((100.0*numberOfCompletedRelevantExerciseItems/numberOfAllRelevantExerciseItems)+0.5);
                                                                        exerciseCompletionRateValueTextView.setText( "(" + String.valueOf(numberOfCompletedRelevantExerciseItems) + "/" + String.valueOf(numberOfAllRelevantExerciseItems) +  ") " + percentageValue + "%" );
                                                                    }
                                                                    @Override
                                                                    public void onCancelled(@NonNull DatabaseError error) {
                                                                    }
                                                                });
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(@NonNull DatabaseError error) {

                                                        }
                                                    });
                                                }

                                            }
                                            @Override
                                            public void onCancelled(@NonNull DatabaseError error) {

                                            }
                                        });
                                    }
                                }
                                @Override
                                public void onCancelled(@NonNull DatabaseError error) {
                                }
                            });

                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
                // Runs once the roles have loaded, right after the season query is issued, so the
                // report can be opened while results are still coming in.
                reportFAB.show();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Rebuilds each section from the current header; it is called at the start of every refresh.
     */
    public void resetReport(){
        memberTrainingReport = "";
        relevantSeasonsReport = relevantSeasonsReportHeader + "\n";
        exerciseCompletedReport = exerciseCompletedReportHeader + "\n";
        exerciseNOTCompletedReport = exerciseNOTCompletedReportHeader + "\n";
    }
}
