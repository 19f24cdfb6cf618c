/*
 * Lets the signed-in user record their own result for one training test and save it to several
 * database paths. onCreate reads the test's database URL from the intent. It then asks
 * showResultView to fetch the test's resultType and reveal either the time or the count inputs,
 * and loads the user so translateView can localize the labels. A supervisor must be picked through
 * SelectSupervisor before saving; onActivityResult stores the returned key and shows the
 * supervisor's name. saveButtonClick then checks the input for the current resultType, builds one
 * result map, writes it to five locations and closes the screen.
 */
package net.valmerix.rb.training;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TestConfirmResultUser extends BaseActivity {

    /**
     * Root reference from which every read and write path in this screen is built.
     */
    private DatabaseReference mDatabase;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so only the
     * supervisor picker's reply is handled there.
     */
    final static int PICK_SUPERVISOR = 1;
    /**
     * Null until onActivityResult receives a pick; while it is null, saveButtonClick opens the
     * picker instead of saving.
     */
    private String supervisorKey;
    /**
     * Full database URL of the test, taken from the "testRef" extra. It is parsed again with
     * getReferenceFromUrl wherever a key is needed, so the depth of its path decides which keys
     * are used.
     */
    private String testRef;


    private User user;

    private EditText measuredResult;
    private TextView measuredTimeResultTitle;
    private TextView supervisorTextView;
    private Button selectSupervisorButton;
    private Button saveButton;
    private SwitchMaterial approved;
    private LinearLayout mainLayout, timeResultLayout, countResultLayout;
    private EditText resultMinutes, resultSeconds;
    /**
     * Set asynchronously by showResultView from terminology/tests/<testKey>/resultType; "time" and
     * "count" are the only values that lead to a save.
     */
    private String resultType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_confirm_result_user);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        measuredResult = (EditText) findViewById(R.id.measuredResult);
        measuredTimeResultTitle = (TextView) findViewById(R.id.measuredTimeResultTitle);
        supervisorTextView = (TextView) findViewById(R.id.supervisorTextView);
        selectSupervisorButton = (Button) findViewById(R.id.selectSupervisorButton);
        saveButton = (Button) findViewById(R.id.saveButton);
        countResultLayout = (LinearLayout) findViewById(R.id.countResultLayout);
        timeResultLayout = (LinearLayout) findViewById(R.id.timeResultLayout);
        approved = (SwitchMaterial) findViewById(R.id.approved);
        resultMinutes = (EditText) findViewById(R.id.resultMinutes);
        resultSeconds = (EditText) findViewById(R.id.resultSeconds);



        mDatabase = getDatabase().getReference();

        // Without extras, testRef stays null and showResultView is never called, so mainLayout is
        // not revealed from here.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            testRef = bundle.getString("testRef");
            showResultView();
        }


        // translateView reads user.locale, so it is started only from this callback, after the
        // profile has been read.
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

    public void selectSupervisorButtonClick(View v) {
        Intent pickSupervisor = new Intent(this, SelectSupervisor.class);
        // The grandparent of the test's reference is sent as "seasonRef"; for a test at /a/b/c/d
        // that is the URL of /a/b. This local variable shadows the field and holds the season URL,
        // not the test URL.
        String testRef = FirebaseDatabase.getInstance().getReferenceFromUrl(this.testRef).getParent().getParent().toString();
        pickSupervisor.putExtra("seasonRef", testRef);
        startActivityForResult(pickSupervisor, PICK_SUPERVISOR);
    }



    public void saveButtonClick(View v) {
        Boolean processData;
        // Saving without a supervisor only opens the same picker; the user has to press save again
        // after picking one.
        if(supervisorKey == null) {
            Intent pickSupervisor = new Intent(TestConfirmResultUser.this, SelectSupervisor.class);
            String testRef = FirebaseDatabase.getInstance().getReferenceFromUrl(TestConfirmResultUser.this.testRef).getParent().getParent().toString();

            pickSupervisor.putExtra("seasonRef", testRef);
            startActivityForResult(pickSupervisor, PICK_SUPERVISOR);
        } else {
            // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with its
            // own time in milliseconds when the write lands, so the stored time does not come from
            // the device clock.
            ServerValue serverValue = new ServerValue();
            Map<String, Object> resultMap = new HashMap<>();
            processData = false;
            switch (resultType) {
                case "time":
                    // Empty fields count as zero, so blank minutes with 45 seconds stores 45000;
                    // text that is not an integer makes Integer.parseInt throw
                    // NumberFormatException.
                    Integer minutes = 0;
                    Integer seconds = 0;
                    if (resultMinutes.getText().length() > 0) {
                        minutes = Integer.parseInt(resultMinutes.getText().toString());
                    }
                    if (resultSeconds.getText().length() > 0) {
                        seconds = Integer.parseInt(resultSeconds.getText().toString());
                    }
                    // Only seconds are range-checked, and minutes have no upper limit. Seconds
                    // above 59 put an error marker on that field and leave processData false,
                    // which blocks every write.
                    if (seconds > 59) {
                        resultSeconds.setError("!");
                        processData = false;
                    } else {
                        processData = true;
                    }
                    // Both parts are combined into one millisecond total, for example 2 minutes 30
                    // seconds gives (2*60+30)*1000 = 150000.
                    Integer milliseconds = (minutes * 60 + seconds) * 1000;
                    resultMap.put("measuredTimeResult", milliseconds);
                    resultMap.put("supervisor", supervisorKey);
                    resultMap.put("time", serverValue.TIMESTAMP);
                    resultMap.put("approved", approved.isChecked());

                    break;
                case "count":
                    // validateForm only checks that the field is not empty. The text is then
                    // parsed as a Double, so "12.5" is stored as 12.5.
                    if (!validateForm()) {
                        processData = false;
                    } else {
                        processData = true;
                        resultMap.put("measuredResult", Double.valueOf(measuredResult.getText().toString()));
                        resultMap.put("supervisor", supervisorKey);
                        resultMap.put("time", serverValue.TIMESTAMP);
                        resultMap.put("approved", approved.isChecked());
                    }
                    break;
                // Any other resultType leaves processData false, so nothing is written and the
                // activity stays open.
                default:
                    break;
            }
            // Each write parses testRef again. Its key is the test key, its grandparent's key is
            // the season key and its great-grandparent's key is the group key; for /a/b/c/d that
            // gives group a, season b and test d. updateChildren merges only the keys in
            // resultMap, keeping other children. Repeated saves overwrite the same fields, except
            // under usersTests, where push() adds a new child on every save.
            if (processData) {
                //Write Result
                //Write in Team results sorted by group, season, test
                mDatabase.child("groupTrainingSeasonResults").child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getParent().getParent().getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getParent().getParent().getKey()).child("tests").child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getKey()).child(getUid()).updateChildren(resultMap);
                //Write in User Results sorted by User, group, season, test
                mDatabase.child("userTrainingSeasonResults").child(getUid()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getParent().getParent().getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getParent().getParent().getKey()).child("tests").child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getKey()).updateChildren(resultMap);
                //Write in UserTests
                mDatabase.child("usersTests").child(getUid()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getKey()).push().updateChildren(resultMap);
                //Write in Team test Results
                mDatabase.child("groupTrainingSeasonResults").child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getParent().getParent().getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getParent().getParent().getKey()).child("memberTestResults").child(getUid()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getKey()).updateChildren(resultMap);

                //Write in team latest result user event
                mDatabase.child("groupTrainingHistory").child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getParent().getParent().getParent().getKey()).child("latestTestByUser").child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getKey()).child(getUid()).updateChildren(resultMap);




                // finish runs as soon as the writes are queued, without waiting for them to
                // complete.
                finish();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves supervisorKey unchanged; the returned data is read only with
        // RESULT_OK.
        if (requestCode == PICK_SUPERVISOR && resultCode == RESULT_OK) {
            // The key is stored before the profile lookup, so saving works even if the name lookup
            // fails or is cancelled.
            supervisorKey = data.getStringExtra("supervisorKey");
            mDatabase.child("publicUserProfileContent").child(supervisorKey).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot supervisor) {
                    if (supervisor.exists()) {
                        PublicUserProfile publicUserProfile = supervisor.getValue(PublicUserProfile.class);
                        String supervisorName;
                        // The full name is used only when both first and last name are present,
                        // with the vacancy ID in parentheses when set: first "A", last "B" and
                        // vacancy "7" show "A B (7)". Otherwise the profile's single name field is
                        // shown.
                        if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                           if(publicUserProfile.getVacancyID() != null){
                               supervisorName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                           } else {
                               supervisorName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                           }
                        } else {
                            supervisorName = publicUserProfile.getName();
                        }

                        supervisorTextView.setText(supervisorName);
                    } else {
                        // A missing profile shows "-", but the picked key is still kept for
                        // saving.
                        supervisorTextView.setText("-");
                    }
                }
                @Override public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

    }

    /**
     * Returns false and flags the field when the text is empty, and clears any earlier error
     * otherwise. It does not check whether the text is a number.
     */
    private boolean validateForm() {
        boolean valid = true;

        String resultText = measuredResult.getText().toString();
        if (TextUtils.isEmpty(resultText)) {
            measuredResult.setError("Required");
            valid = false;
        } else {
            measuredResult.setError(null);
        }


        return valid;
    }

    /**
     * Makes seven independent one-shot reads of localization/<key>/<locale>, each setting one
     * label or hint when it returns, in whatever order they arrive. user must already be loaded.
     */
    private void translateView(){
        mDatabase.child("localization").child("result").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                measuredResult.setHint(String.valueOf(snapshot.getValue()));
            }
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("selectSupervisor").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                selectSupervisorButton.setText(String.valueOf(snapshot.getValue()));
            }
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("save").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                saveButton.setText(String.valueOf(snapshot.getValue()));
            }
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("measuredTimeResult").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                measuredTimeResultTitle.setText(String.valueOf(snapshot.getValue()));
            }
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("testPassedOrFailedQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                approved.setText(String.valueOf(snapshot.getValue()));
            }
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("minutes").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                resultMinutes.setHint(String.valueOf(snapshot.getValue()));

            }
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("seconds").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(@NonNull DataSnapshot snapshot) {
                resultSeconds.setHint(String.valueOf(snapshot.getValue()));
            }
            @Override public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

    }
    /**
     * The test key is the last path segment of testRef. mainLayout is revealed only when a
     * resultType exists; for a value other than time or count, it appears with neither input
     * layout's visibility changed.
     */
    public void showResultView() {

        //check for result type
        mDatabase.child("terminology/tests").child(FirebaseDatabase.getInstance().getReferenceFromUrl(testRef).getKey()).child("resultType").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    resultType = String.valueOf(snapshot.getValue());
                    switch (resultType) {
                        case "time":
                            //show result view for time results
                            timeResultLayout.setVisibility(View.VISIBLE);
                            countResultLayout.setVisibility(View.GONE);
                            break;
                        case "count":
                            //show result view for count results
                            timeResultLayout.setVisibility(View.GONE);
                            countResultLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    mainLayout.setVisibility(View.VISIBLE);




                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }








}
