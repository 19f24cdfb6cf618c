/*
 * Serves as a group's training hub, with localized links to seasons, tests, personal history and
 * the member overview. The member overview opens only for users the database lists as a leader of
 * the group. onCreate reads groupKey and loads the user, and that callback starts translateView.
 * After setting every text, translateView starts checkLeadershipStatus, which finally reveals
 * mainView. leadershipPermission is written by the permission checks and read by
 * memberTrainingOverviewButtonClick; the other buttons only open screens, passing groupKey to all
 * but the test history.
 */
package net.valmerix.rb.training;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.BaseActivity;

public class TrainingCenter extends BaseActivity {



    private User user;
    private DatabaseReference mDatabase;

    private LinearLayout trainingLeaderSection, mainView;
    private TextView trainingleaderDashboardTitleTextView, calendarTitleTextView,
            myResultsTitleTextView;

    private Button seasonsAndReportingButton, myResultsButton, memberTrainingOverviewButton;

    /**
     * Stays false until checkLeadershipStatus finds the user in one of the three leader lists;
     * memberTrainingOverviewButtonClick reads it.
     */
    private Boolean leadershipPermission = false;

    /**
     * translation_permissionDenied starts as an English default, which the toast shows until
     * translateView replaces it with the localized value.
     */
    private String groupKey, translation_permissionDenied = "Permission required";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_center);

        //Get groupKey
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupKey = bundle.getString("groupKey");
        }

        // Get Database Reference
        mDatabase = getDatabase().getReference();

        mainView = (LinearLayout) findViewById(R.id.mainView);
        calendarTitleTextView = (TextView) findViewById(R.id.calendarTitleTextView);
        seasonsAndReportingButton = (Button) findViewById(R.id.seasonsAndReportingButton);
        trainingleaderDashboardTitleTextView = (TextView) findViewById(R.id.trainingleaderDashboardTitleTextView);
        myResultsButton = (Button) findViewById(R.id.myResultsButton);
        memberTrainingOverviewButton = (Button) findViewById(R.id.memberTrainingOverviewButton);
        trainingLeaderSection = (LinearLayout) findViewById(R.id.trainingLeaderSection);
        memberTrainingOverviewButton= (Button) findViewById(R.id.memberTrainingOverviewButton);
        myResultsTitleTextView = (TextView) findViewById(R.id.myResultsTitleTextView);
        FloatingActionButton fabProfilePics = (FloatingActionButton)findViewById(R.id.infoFAB);
        fabProfilePics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openProfilePicsHelpVideo = new Intent(TrainingCenter.this, VideoPlayer.class);
                String filePath = "gs://YOUR_PROJECT_ID.appspot.com/rb_academy/training/android_training.mp4";
                openProfilePicsHelpVideo.putExtra("videoRef", filePath);
                startActivity(openProfilePicsHelpVideo);
            }});







        // Starts the load chain user → translateView → checkLeadershipStatus. Each step waits for
        // the previous read, because the texts need user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                translateView();

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Checks trainingleaders, then leaders, then coleaders under groupKey for the current uid. The
     * leaders query runs whatever the first result is, and coleaders is queried only when the user
     * is not in leaders. Any hit shows trainingLeaderSection and sets leadershipPermission. A
     * plain member misses all three, so the section is never made visible and mainView appears
     * only in the coleaders callback.
     */
    public void checkLeadershipStatus(){
        // Reset so a repeated call starts from no permission. While the reads are in flight the
        // flag is false, so a member-overview click in that window is refused.
        leadershipPermission = false;
        mDatabase.child("trainingleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    trainingLeaderSection.setVisibility(View.VISIBLE);
                    leadershipPermission = true;
                    mainView.setVisibility(View.VISIBLE);
                }

                //Check if leader
                mDatabase.child("leaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override public void onDataChange(@NonNull DataSnapshot snapshot) {

                        if (snapshot.exists()) {
                            trainingLeaderSection.setVisibility(View.VISIBLE);
                            leadershipPermission = true;
                            mainView.setVisibility(View.VISIBLE);
                        } else {

                            //Check if coleader
                            mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override public void onDataChange(@NonNull DataSnapshot snapshot) {

                                    if (snapshot.exists()) {
                                        trainingLeaderSection.setVisibility(View.VISIBLE);
                                        leadershipPermission = true;
                                    }
                                    // For users not in leaders, mainView is revealed here whatever
                                    // coleaders returns, so every completed path ends with
                                    // mainView visible.
                                    mainView.setVisibility(View.VISIBLE);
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
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }


    /**
     * Reads the whole localization node once, and each label takes
     * localization/<key>/<user.locale>. The leader tests button has no field, so it is looked up
     * by id here.
     */
    public void translateView(){
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            // The texts are set before checkLeadershipStatus is called at the end, so mainView,
            // which the checks reveal, already shows translated labels.
            @Override public void onDataChange(@NonNull DataSnapshot localization) {

                calendarTitleTextView.setText(String.valueOf(localization.child("calendar").child(user.locale).getValue()));
                seasonsAndReportingButton.setText(String.valueOf(localization.child("seasonsAndReporting").child(user.locale).getValue()));
                ((Button) findViewById(R.id.leaderTestsButton)).setText(String.valueOf(localization.child("tests").child(user.locale).getValue()));
                trainingleaderDashboardTitleTextView.setText(String.valueOf(localization.child("leaderDashboard").child(user.locale).getValue()));
                myResultsButton.setText(String.valueOf(localization.child("myPersonalResults").child(user.locale).getValue()));
                memberTrainingOverviewButton.setText(String.valueOf(localization.child("myTestHistory").child(user.locale).getValue()));
                memberTrainingOverviewButton.setText(String.valueOf(localization.child("memberTrainingOverview").child(user.locale).getValue()));
                myResultsTitleTextView.setText(String.valueOf(localization.child("myTestHistory").child(user.locale).getValue()));

                translation_permissionDenied = String.valueOf(localization.child("translation_permissionDenied").child(user.locale).getValue());


                //Check leadership status
                checkLeadershipStatus();

            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void trainingSeasonsButtonClick(View v) {
        Intent openTrainingSeasons = new Intent(this, TrainingSeasons.class);
        openTrainingSeasons.putExtra("groupKey", groupKey);
        startActivity(openTrainingSeasons);
    }

    public void trainingLeaderTestsButtonClick(View v) {
        Intent openLeaderTests = new Intent(this, TrainingLeaderTests.class);
        openLeaderTests.putExtra("groupKey", groupKey);
        startActivity(openLeaderTests);
    }

    /**
     * Opens the user's own test history and passes no groupKey.
     */
    public void testHistoryButtonClick(View v) {
        Intent openAllTests = new Intent(TrainingCenter.this, UserAllTests.class);
        startActivity(openAllTests);
    }



    /**
     * Before the checks finish, or for users in no leader list, this shows the denial toast
     * instead of opening the dashboard.
     */
    public void memberTrainingOverviewButtonClick(View v) {
        if(leadershipPermission) {

            Intent openTrainingMemberDashboard = new Intent(TrainingCenter.this, TrainingMemberDashboard.class);
            openTrainingMemberDashboard.putExtra("groupKey", groupKey);
            startActivity(openTrainingMemberDashboard);

        } else {
            Toast.makeText(TrainingCenter.this, translation_permissionDenied, Toast.LENGTH_SHORT).show();
        }
    }



}
