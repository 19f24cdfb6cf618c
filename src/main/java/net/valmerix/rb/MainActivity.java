package net.valmerix.rb;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.valmerix.rb.assets.EquipmentGroup;
import net.valmerix.rb.authentication.WelcomeActivity;
import net.valmerix.rb.basicuser.BasicUserMainActivity;
import net.valmerix.rb.channel.ChannelMain;
import net.valmerix.rb.chat.MessageHome;
import net.valmerix.rb.codereader.CodeReaderMain;
import net.valmerix.rb.customersupport.SupportCustomerChatActivity;
import net.valmerix.rb.exposure.ExposureMainActivity;
import net.valmerix.rb.group.GroupMyActivity;
import net.valmerix.rb.models.Group;
import net.valmerix.rb.models.GroupMessage;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.sar.SARStartActivity;
import net.valmerix.rb.settings.LanguageActivity;
import net.valmerix.rb.settings.SettingsActivity;
import net.valmerix.rb.settings.UserStatusActivity;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.task.TaskMain;
import net.valmerix.rb.training.TrainingCenter;
import net.valmerix.rb.training.UserAllTests;
import net.valmerix.rb.vehicle.VehiclesGroup;

public class MainActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private DatabaseReference mUserReference;
    private DatabaseReference mPrimaryGroupMessageReference;
    private DatabaseReference mPrimaryGroupRoleMessageReference;
    private DatabaseReference mPublicUserProfileReference;
    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAuth mAuth;
    private ValueEventListener mUserListener;
    private ValueEventListener mPrimaryGroupMessageListener;
    private ValueEventListener mPrimaryGroupRoleMessageListener;
    private ValueEventListener mPrimaryGroupTaskListener;
    private Query mPrimaryGroupTaskQuery;
    private ValueEventListener mPublicUserProfileListener;
    private User userData;
    private PublicUserProfile publicUserProfileData;
    private Boolean groupMessageButtonAnimationRunning;

    private TextView privateDataTextView;
    private TextView groupDataTextView;
    private TextView licenseStatusTextView;

    private Button userStatusButton;
    private Button codeReaderButton;
    private Button exposureButton;
    private Button protectBuildingsButton;
    private Button trainingButton;
    private Button groupButton;
    private Button groupMessageButton;
    private Button vehicleButton;
    private Button equipmentButton;
    private Button taskButton;

    private Button settingsButton;

    private FloatingActionButton primaryGroupMessagesFAB;

    private Boolean premiumAccessAllowed = false;
    private Boolean userIsStudent = false;

    private long primaryGroupMemberOpenTaskCount = 0;

    private String userDisplayName = "-";

    private String translation_premiumOrStudentLicenseRequired = "-";
    private String translation_premiumLicensePaidNotification = "-";
    private String translation_premiumLicenseExtensionProcessNotification = "-";
    private String translation_cancel = "-";
    private String translation_note = "-";
    private String translation_encourageQuickTutorialTitle = "Quick tutorial";
    private String translation_encourageExposureTutorial = "Would you like to see how exposure tracking works?";
    private String translation_yes = "Yes";
    private String translation_tasks = "Tasks";
    private String translation_studentLicenseActivated = "Student license activated";
    private String translation_daysUntilPremiumLicenseExpiration = "days until Premium license expiration";
    private String translation_licenseExpiredGuide = "Premium license expired. Basic features are still available. Read detailed licensing information from www.licensing-info.example";

    private String translation_setStatus = "Set status";
    private String translation_available = "Set status";
    private String translation_notAvailable = "Not available";
    private String translation_sick = "Sick";
    private String translation_vacationing = "Vacationing";

    private String groupsTitle = "Groups";

    private DatabaseReference mainMenuRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        privateDataTextView = findViewById(R.id.privateDataTextView);
        protectBuildingsButton = findViewById(R.id.protectBuildingsButton);
        groupDataTextView = findViewById(R.id.groupDataTextView);

        userStatusButton = findViewById(R.id.userStatusButton);
        codeReaderButton = findViewById(R.id.codeReaderButton);
        exposureButton = findViewById(R.id.exposureButton);
        trainingButton = findViewById(R.id.trainingButton);
        groupButton = findViewById(R.id.groupButton);
        groupMessageButton = findViewById(R.id.groupMessageButton);
        vehicleButton = findViewById(R.id.vehicleButton);
        equipmentButton = findViewById(R.id.equipmentButton);
        taskButton = findViewById(R.id.taskButton);

        settingsButton = findViewById(R.id.settingsButton);

        licenseStatusTextView = findViewById(R.id.licenseStatusTextView);

        mDatabase = getDatabase().getReference();

        mainMenuRef = mDatabase.child("menu/main");

        mAuth = FirebaseAuth.getInstance();
        FloatingActionButton myFab = findViewById(R.id.customerServiceFAB);
        myFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent activityChangeIntent = new Intent(MainActivity.this, SupportCustomerChatActivity.class);
                startActivity(activityChangeIntent);
            }
        });

        primaryGroupMessagesFAB = (FloatingActionButton) findViewById(R.id.primaryGroupMessagesFAB);
        primaryGroupMessagesFAB.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent groupIntent = new Intent(MainActivity.this, GroupMyActivity.class);
                if (userData.primaryGroup != null) {
                    Intent activityChangeIntent = new Intent(MainActivity.this, MessageHome.class);
                    startActivity(activityChangeIntent);
                } else {
                    startActivity(groupIntent);
                }
            }
        });

        //Remove login activity from the history stack
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() == null) {
                    removeListeners();
                    Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        };
        Intent intent = getIntent();
        intent.getAction();
        intent.getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
        if (getUid() != null) {
            mUserReference = mDatabase.child("users").child(getUid());
            mPublicUserProfileReference = mDatabase.child("publicUserProfileContent").child(getUid());
            mainMenuRef.keepSynced(true);
            mDatabase.child("localization").keepSynced(true);
            mDatabase.child("terminology").keepSynced(true);
            //Set menu
            startMenuListener();
            translateView();
            saveToken();
        }
    }

    //save user token
    public void saveToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    String token = task.getResult().getToken();
                    // Add token to Firebase Database
                    mDatabase.child("usersFCMTokens").child(getUid()).child(token).setValue(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUid() != null) {
            primaryGroupMessagesFAB.hide();
            groupMessageButtonAnimationRunning = false;
            processUserDataOnce();
            //Get user data
            if (mUserListener != null) {
                mUserReference.removeEventListener(mUserListener);
            }
            mUserListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        userData = dataSnapshot.getValue(User.class);
                        checkLicenseForPremiumOperations();
                        if (userData.premiumSubscriptionEndTime != null && userData.lastSeenTime != null) {
                            if (userIsStudent) {
                                licenseStatusTextView.setText(translation_studentLicenseActivated);
                            } else if (userData.premiumSubscriptionEndTime > userData.lastSeenTime) {
                                long differenceInMillis = userData.premiumSubscriptionEndTime - userData.lastSeenTime;
                                long differenceInDays = TimeUnit.MILLISECONDS.toDays(differenceInMillis);
                                licenseStatusTextView.setText(differenceInDays + " " + translation_daysUntilPremiumLicenseExpiration);
                            } else {
                                licenseStatusTextView.setText(translation_licenseExpiredGuide);
                            }
                        }
                        //update premiumSubscriptionEndTime to publicUserProfileContent
                        Map<String, Object> premiumSubscriptionEndTime = new HashMap<>();
                        if (userData.premiumSubscriptionEndTime != null) {
                            premiumSubscriptionEndTime.put("premiumSubscriptionEndTime", userData.premiumSubscriptionEndTime);
                        }
                        mDatabase.child("publicUserProfileContent").child(getUid()).updateChildren(premiumSubscriptionEndTime);
                        if (userData.primaryGroup != null) {
                            mDatabase.child("members").child(userData.primaryGroup).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.exists()) {
                                        //Replace the message + tasks listeners that an earlier change of the user data set
                                        removePrimaryGroupListeners();
                                        setPrimaryGroupMessageListener();
                                        setPrimaryGroupRoleMessageListener();
                                        setPrimaryGroupTaskListener();
                                        mDatabase.child("groups").child(userData.primaryGroup).addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                if (dataSnapshot.exists()) {
                                                    Group theGroup = dataSnapshot.getValue(Group.class);
                                                    groupButton.setText(groupsTitle + " (" + theGroup.getName() + ")");
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                }
                            });
                        } else {
                            groupButton.setText(groupsTitle);
                        }
                    } else {
                        FirebaseAuth.getInstance().signOut();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            mUserReference.addValueEventListener(mUserListener);
        }
    }

    public void setPublicUserProfileListener() {
        mPublicUserProfileListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    publicUserProfileData = dataSnapshot.getValue(PublicUserProfile.class);
                    if (publicUserProfileData.userStatus != null) {
                        String statusExpirationText = "";
                        if (publicUserProfileData.statusEndTime != null && userData.locale != null) {
                            statusExpirationText = " (" + getLocalizedDate(userData.locale, DateFormat.SHORT, publicUserProfileData.statusEndTime * 1000) + ")";
                        }
                        switch (publicUserProfileData.userStatus) {
                            case "available":
                                userStatusButton.setText(translation_available);
                                break;
                            case "sick":
                                userStatusButton.setText(translation_sick + statusExpirationText);
                                break;
                            case "not_available":
                                userStatusButton.setText(translation_notAvailable + statusExpirationText);
                                break;
                            case "vacationing":
                                userStatusButton.setText(translation_vacationing + statusExpirationText);
                                break;
                        }
                    } else {
                        userStatusButton.setText(translation_setStatus);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mPublicUserProfileReference.addValueEventListener(mPublicUserProfileListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        removeListeners();
    }

    public void removeListeners() {
        if (mUserListener != null) {
            mUserReference.removeEventListener(mUserListener);
        }
        if (mPublicUserProfileListener != null) {
            mPublicUserProfileReference.removeEventListener(mPublicUserProfileListener);
        }
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        removePrimaryGroupListeners();
    }

    private void removePrimaryGroupListeners() {
        if (mPrimaryGroupMessageListener != null) {
            mPrimaryGroupMessageReference.removeEventListener(mPrimaryGroupMessageListener);
        }
        if (mPrimaryGroupTaskListener != null) {
            mPrimaryGroupTaskQuery.removeEventListener(mPrimaryGroupTaskListener);
        }
        if (mPrimaryGroupRoleMessageListener != null) {
            mPrimaryGroupRoleMessageReference.removeEventListener(mPrimaryGroupRoleMessageListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void processGuidanceNotifications(User userData) {
        final User user = userData;
        mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("languageVerification").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    Object timestamp = ServerValue.TIMESTAMP;
                    mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("languageVerification").setValue(timestamp);
                    if (user.locale.equals("en")) {
                        if (!isFinishing()) {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("Confirm your language, please")
                                    .setMessage("English, German, French, Portuguese, Spanish, Swedish or Finnish")
                                    .setPositiveButton("OK", (dialog, which) -> {
                                        Intent languageIntent = new Intent(MainActivity.this, LanguageActivity.class);
                                        startActivity(languageIntent);
                                    })
                                    .create().show();
                        }
                    }
                } else {
                    mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("exposureTutorial").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (!dataSnapshot.exists()) {
                                Object timestamp = ServerValue.TIMESTAMP;
                                mDatabase.child("appNotificationsSeenByMember").child(getUid()).child("exposureTutorial").setValue(timestamp);
                                if (!isFinishing()) {
                                    new AlertDialog.Builder(MainActivity.this)
                                            .setTitle(translation_encourageQuickTutorialTitle)
                                            .setMessage(translation_encourageExposureTutorial)
                                            .setPositiveButton(translation_yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    Intent videoIntent = new Intent(MainActivity.this, VideoPlayer.class);
                                                    videoIntent.putExtra("videoRef", "gs://your-project-id.appspot.com/rb_academy/exposure/android_exposure.mp4");
                                                    startActivity(videoIntent);
                                                }
                                            }).setNeutralButton(translation_cancel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                        }
                                    })
                                            .show();
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void processTrialLicense(User userData) {
        final User user = userData;
        mDatabase.child("deletedUserAccounts").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!dataSnapshot.exists()) {
                    if (user.trialPeriod != null && user.trialPeriod) {
                        Long oneMonth = 2592000000L;
                        Long totalTime = user.signUpTime + oneMonth;
                        if (user.premiumSubscriptionEndTime == null) {
                            mDatabase.child("users").child(getUid()).child("premiumSubscriptionEndTime").setValue(totalTime);
                        } else if (user.premiumSubscriptionEndTime < totalTime) {
                            mDatabase.child("users").child(getUid()).child("premiumSubscriptionEndTime").setValue(totalTime);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void checkLicenseForPremiumOperations() {
        if (userData.institute != null) {
            mDatabase.child("terminology/institutes").child(userData.institute).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        userIsStudent = true;
                    } else {
                        userIsStudent = false;
                    }
                    if (dataSnapshot.exists() || (userData.premiumSubscriptionEndTime != null && userData.lastSeenTime != null && userData.lastSeenTime < userData.premiumSubscriptionEndTime)) {
                        premiumAccessAllowed = true;
                    } else {
                        premiumAccessAllowed = false;
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            if (userData.premiumSubscriptionEndTime != null && userData.lastSeenTime != null && userData.lastSeenTime < userData.premiumSubscriptionEndTime) {
                premiumAccessAllowed = true;
            } else {
                premiumAccessAllowed = false;
            }
        }
    }

    //for access to operations that require user to be a member of some group
    public void processAccessToGroupOperations(String whereTo) {
        final String operation = whereTo;
        final Intent groupIntent = new Intent(this, GroupMyActivity.class);
        if (userData == null) {
            return;
        }
        if (userData.primaryGroup != null) {
            mDatabase.child("members").child(userData.primaryGroup).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        switch (operation) {
                            case "training":
                                Intent trainingIntent = new Intent(MainActivity.this, TrainingCenter.class);
                                trainingIntent.putExtra("groupKey", userData.primaryGroup);
                                startActivity(trainingIntent);
                                break;
                            case "vehicle":
                                Intent vehicleIntent = new Intent(MainActivity.this, VehiclesGroup.class);
                                vehicleIntent.putExtra("groupKey", userData.primaryGroup);
                                vehicleIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(vehicleIntent);
                                break;
                            case "equipment":
                                Intent equipmentIntent = new Intent(MainActivity.this, EquipmentGroup.class);
                                equipmentIntent.putExtra("groupKey", userData.primaryGroup);
                                startActivity(equipmentIntent);
                                break;
                            case "task":
                                Intent taskIntent = new Intent(MainActivity.this, TaskMain.class);
                                startActivity(taskIntent);
                                break;
                            case "codeReader":
                                Intent codeReaderIntent = new Intent(MainActivity.this, CodeReaderMain.class);
                                startActivity(codeReaderIntent);
                                break;
                        }
                    } else {
                        startActivity(groupIntent);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            if (whereTo.equals("training")) {
                startActivity(new Intent(this, UserAllTests.class));
            } else {
                startActivity(groupIntent);
            }
        }
    }

    public void showPremiumLicenseNeededNotification() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_note)
                .setMessage(translation_premiumOrStudentLicenseRequired)
                .setPositiveButton("OK", null)
                .show();
    }

    public void buildUserDisplayName() {
        mDatabase.child("publicUserProfileContent").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                    if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                        if (publicUserProfile.getVacancyID() != null) {
                            userDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                        } else {
                            userDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                        }
                    } else {
                        userDisplayName = publicUserProfile.getName();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void setPrimaryGroupMessageListener() {
        mPrimaryGroupMessageReference = mDatabase.child("groupChat").child(userData.primaryGroup);
        mPrimaryGroupMessageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists() && userData.primaryGroup != null) {
                    mDatabase.child("groupChatMemberLastSeen").child(getUid()).child(userData.primaryGroup).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            double value = 0;
                            if (dataSnapshot.exists()) {
                                String memberLastSeenString = String.valueOf(dataSnapshot.getValue());
                                value = Double.parseDouble(memberLastSeenString);
                            }
                            mDatabase.child("groupChat").child(userData.primaryGroup).orderByChild("time").startAt(value, "time").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.exists()) {
                                        primaryGroupMessagesFAB.show();
                                        if (groupMessageButtonAnimationRunning == false) {
                                            primaryGroupMessagesFABAnimationStart();
                                            groupMessageButtonAnimationRunning = true;
                                        }
                                    }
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
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mPrimaryGroupMessageReference.addValueEventListener(mPrimaryGroupMessageListener);
    }

    public void setPrimaryGroupTaskListener() {
        mPrimaryGroupTaskQuery = mDatabase.child("groupTasks").child(userData.primaryGroup).orderByChild("assignedTo").equalTo(getUid());
        mPrimaryGroupTaskListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                primaryGroupMemberOpenTaskCount = dataSnapshot.getChildrenCount();
                taskButton.setText(translation_tasks + " (" + primaryGroupMemberOpenTaskCount + ")");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mPrimaryGroupTaskQuery.addValueEventListener(mPrimaryGroupTaskListener);
    }

    //Button clicks
    public void userStatusClick(View view) {
        Intent activityChangeIntent = new Intent(MainActivity.this, UserStatusActivity.class);
        startActivity(activityChangeIntent);
    }

    public void codeReaderClick(View view) {
        processAccessToGroupOperations("codeReader");
    }

    public void exposureClick(View view) {
        Intent activityChangeIntent = new Intent(MainActivity.this, ExposureMainActivity.class);
        startActivity(activityChangeIntent);
    }

    public void protectBuildingsClick(View view) {
        Intent buildingProtectionIntent = new Intent(this, BasicUserMainActivity.class);
        buildingProtectionIntent.putExtra("arrivedFromProfessionalView", true);
        startActivity(buildingProtectionIntent);
    }

    public void trainingClick(View view) {
        processAccessToGroupOperations("training");
    }

    public void settingsClick(View view) {
        Intent activityChangeIntent = new Intent(MainActivity.this, SettingsActivity.class);
        startActivity(activityChangeIntent);
    }

    public void groupClick(View view) {
        Intent activityChangeIntent = new Intent(MainActivity.this, GroupMyActivity.class);
        startActivity(activityChangeIntent);
    }

    public void vehicleClick(View view) {
        processAccessToGroupOperations("vehicle");
    }

    public void equipmentClick(View view) {
        processAccessToGroupOperations("equipment");
    }

    public void taskClick(View view) {
        if (premiumAccessAllowed == true) {
            processAccessToGroupOperations("task");
        } else {
            showPremiumLicenseNeededNotification();
        }
    }

    public void sarClick(View view) {
        Intent activityChangeIntent = new Intent(MainActivity.this, SARStartActivity.class);
        startActivity(activityChangeIntent);
    }

    public void channelClick(View view) {
        Intent activityChangeIntent = new Intent(MainActivity.this, ChannelMain.class);
        startActivity(activityChangeIntent);
    }

    public void groupMessageClick(View view) {
        final Intent groupIntent = new Intent(this, GroupMyActivity.class);
        if (userData.primaryGroup != null) {
            mDatabase.child("members").child(userData.primaryGroup).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        Intent activityChangeIntent = new Intent(MainActivity.this, MessageHome.class);
                        startActivity(activityChangeIntent);
                    } else {
                        startActivity(groupIntent);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        } else {
            startActivity(groupIntent);
        }
    }

    //Set menu, user is verified to be an existing user
    private void startMenuListener() {
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    final User user = dataSnapshot.getValue(User.class);
                    mainMenuRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_setStatus = String.valueOf(dataSnapshot.child("setStatus").child(user.locale).getValue());
                                codeReaderButton.setText(String.valueOf(dataSnapshot.child("codeReader").child(user.locale).getValue()));
                                exposureButton.setText(String.valueOf(dataSnapshot.child("exposure").child(user.locale).getValue()));
                                trainingButton.setText(String.valueOf(dataSnapshot.child("training").child(user.locale).getValue()));
                                groupButton.setText(String.valueOf(dataSnapshot.child("group").child(user.locale).getValue()));
                                groupsTitle = String.valueOf(dataSnapshot.child("group").child(user.locale).getValue());
                                groupMessageButton.setText(String.valueOf(dataSnapshot.child("groupMessage").child(user.locale).getValue()));
                                vehicleButton.setText(String.valueOf(dataSnapshot.child("vehicle").child(user.locale).getValue()));
                                equipmentButton.setText(String.valueOf(dataSnapshot.child("equipment").child(user.locale).getValue()));
                                //task count starts at 0 until the task listener updates it
                                taskButton.setText(dataSnapshot.child("task").child(user.locale).getValue() + " (0)");
                                translation_tasks = String.valueOf(dataSnapshot.child("task").child(user.locale).getValue());
                                settingsButton.setText(String.valueOf(dataSnapshot.child("settings").child(user.locale).getValue()));
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void setPrimaryGroupRoleMessageListener() {
        mPrimaryGroupRoleMessageReference = mDatabase.child("groupRoleChat").child(userData.primaryGroup);
        mPrimaryGroupRoleMessageListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //read which group roles user is assigned to
                mDatabase.child("usersRoles").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (userData.primaryGroup != null) {
                            for (DataSnapshot areaSnapshot: dataSnapshot.getChildren()) {
                                mDatabase.child("groupRoleChat").child(userData.primaryGroup).child(areaSnapshot.getKey()).orderByChild("time").limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            GroupMessage groupMessage = dataSnapshot.getChildren().iterator().next().getValue(GroupMessage.class);
                                            mDatabase.child("groupRoleChatMemberLastSeen").child(getUid()).child(userData.primaryGroup).child(areaSnapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    double value = 0;
                                                    if (dataSnapshot.exists()) {
                                                        String memberLastSeenString = String.valueOf(dataSnapshot.getValue());
                                                        value = Double.parseDouble(memberLastSeenString);
                                                    }
                                                    if (value < groupMessage.getTime()) {
                                                        primaryGroupMessagesFAB.show();
                                                        if (groupMessageButtonAnimationRunning == false) {
                                                            primaryGroupMessagesFABAnimationStart();
                                                            groupMessageButtonAnimationRunning = true;
                                                        }
                                                    }
                                                }
                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {
                                                }
                                            });
                                        }
                                    }
                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mPrimaryGroupRoleMessageReference.addValueEventListener(mPrimaryGroupRoleMessageListener);
    }

    //Animations
    public void primaryGroupMessagesFABAnimationStart() {
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        primaryGroupMessagesFAB.startAnimation(myAnim);

    }

    private void processUserDataOnce() {
        buildUserDisplayName();
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    User user = dataSnapshot.getValue(User.class);
                    processGuidanceNotifications(user);
                    mDatabase.child("deletedUserAccounts").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (!dataSnapshot.exists()) {
                                Object timestamp = ServerValue.TIMESTAMP;
                                mDatabase.child("users").child(getUid()).child("lastSeenTime").setValue(timestamp);
                                mDatabase.child("publicUserProfileContent").child(getUid()).child("lastSeenTime").setValue(timestamp);
                                Map<String, Object> userDataMap = new HashMap<>();
                                userDataMap.put("isANDROIDUser", true);
                                mDatabase.child("publicUserProfileContent").child(getUid()).child("institute").setValue("none");
                                mDatabase.child("users").child(getUid()).child("institute").setValue("none");
                                mDatabase.child("users").child(getUid()).updateChildren(userDataMap);
                                if (userData != null) {
                                    processTrialLicense(userData);
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    //language
    private void translateView() {
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    User selfData = dataSnapshot.getValue(User.class);
                    mDatabase.child("localization/premiumOrStudentSubscriptionRequiredNotification").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_premiumOrStudentLicenseRequired =  String.valueOf(dataSnapshot.getValue());
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/encourageQuickTutorialTitle").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_encourageQuickTutorialTitle =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/encourageExposureTutorial").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_encourageExposureTutorial =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/yes").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_yes =  String.valueOf(dataSnapshot.getValue());
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/premiumLicensePaidNotification").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_premiumLicensePaidNotification =  String.valueOf(dataSnapshot.getValue());
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/premiumLicenseExtensionProcessNotification").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_premiumLicenseExtensionProcessNotification =  String.valueOf(dataSnapshot.getValue());
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/cancel").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_cancel =  String.valueOf(dataSnapshot.getValue());
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/note").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_note =  String.valueOf(dataSnapshot.getValue());
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("menu/main/privateData").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                privateDataTextView.setText(String.valueOf(dataSnapshot.getValue()));
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("menu/main/protectBuildings").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                protectBuildingsButton.setText(String.valueOf(dataSnapshot.getValue()));
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("menu/main/groupData").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                groupDataTextView.setText(String.valueOf(dataSnapshot.getValue()));
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/studentLicenseActivated").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_studentLicenseActivated =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/daysUntilPremiumLicenseExpiration").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_daysUntilPremiumLicenseExpiration =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/licenseExpiredGuide").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_licenseExpiredGuide =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/available").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_available =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/notAvailable").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_notAvailable =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/sick").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_sick =  String.valueOf(dataSnapshot.getValue());
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                        }
                    });
                    mDatabase.child("localization/vacationing").child(selfData.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                translation_vacationing =  String.valueOf(dataSnapshot.getValue());
                            }
                            setPublicUserProfileListener();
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
