/*
 * Shows one group's details from the Firebase Realtime Database and routes the user to screens
 * that view or edit parts of that group. onCreate binds the views and reads the group key from the
 * launching intent. Each onResume loads the current user's record, then translateView requests
 * localized labels for the user's locale. The "cancel" label callback attaches a live group
 * listener, and every group update refills the fields and restarts the leader, count and
 * supervisor lookups. Async callbacks set permission flags and translation strings in shared
 * fields, and the click handlers read them at tap time. Listeners are removed in onStop and
 * onDestroy.
 */
package net.valmerix.rb.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Group;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.workshiftchange.WorkShiftChangeMain;

/**
 * Each field below is written from database callbacks on the main thread and read by click
 * handlers, so what a tap sees depends on which callbacks have arrived. The permission flags stay
 * false and the labels keep their English defaults until their lookups return.
 */
public class GroupMyDetails extends BaseActivity {

    /**
     * Root reference of the database from BaseActivity.getDatabase(). Every path in this class is
     * built from it with child().
     */
    private DatabaseReference mDatabase;
    private User user;
    /**
     * Key of the group node under "groups", taken from the "ref" extra. It is also the second path
     * segment for the leaders, coleaders, members, joinRequests and other per-group nodes.
     */
    private String groupKey;
    private Group group;
    /**
     * Latest snapshot of the group node. It stays null until the first group callback delivers an
     * existing node, and sendInvitations returns early while it is null.
     */
    private DataSnapshot groupDataSnapshot;
    /**
     * Points at groups/<groupKey>. It is set only when the intent carries extras.
     */
    private DatabaseReference groupRef;
    /**
     * The group listener that is currently registered, kept so that attachGroupListener and onStop
     * can remove that exact instance from groupRef.
     */
    private ValueEventListener groupListener;

    //Views
    private TextView nameTitleTextView, nameValueTextView, descriptionTitleTextView, descriptionValueTextView, typeTitleTextView, typeValueTextView,
            leaderTitleTextView, leaderValueTextView, privacyTitleTextView, privacyValueTextView, exposureManagementTextView;
    private TextView HQLocationTitleTextView, HQLocationValueTextView;
    private Button coleadersButton, membersButton, requestToJoinButton, trainingLeadersButton, leaveGroupButton, sendInvitationsButton, makePrimaryGroupButton,
            CISMSupervisorsButton, CISMRequestsButton, workShiftChangeButton, exposureManagementDashboardButton, exposureManagementRulesButton, exposureManagementSharedLogsButton, exposureSupervisorsButton;
    /**
     * Shown while a short invitation link is being built and hidden in the completion callback,
     * whether the build succeeded or failed.
     */
    private ProgressBar invitationLinkProgressBar;
    private TextView currencyValueTextView;
    private TextView currencyTitleTextView;

    //Listeners
    private ChildEventListener mLeaderListener;

    //New Requests amount
    private ValueEventListener mJoinRequestListener, mCISMSupervisorsListener;

    //Permissions
    private Boolean userIsGroupLeader = false, userIsExposureSupervisor = false;
    /**
     * Set together with userIsGroupLeader from the same leaders child. leaveGroup reads this flag,
     * while the edit and show handlers read userIsGroupLeader.
     */
    private Boolean userIsLeader = false;

    //Translations
    private String translation_leaveGroup = "Leave group";
    /**
     * These English defaults hold until translateView replaces them with the value stored at
     * localization/<key>/<locale>. A missing entry becomes the text "null", because String.valueOf
     * of a null value gives that string.
     */
    private String translation_note = "Note";
    private String translation_cancel = "Cancel";
    private String translation_permissionDeniedLeaderOrColeaderRequired = "Leader or co-leader permission required";
    private String translation_groupLeaderPermissionRequiredNotification = "Group leader permission required";
    private String translation_groupExposureSupervisorPermissionRequired = "Group exposure supervisor permission required";
    private String translation_leaderLeaveGroupNotification = "You are the leader of this group. If you leave this group it will be deactivated permanently.";
    private String translation_coleaders = "Coleaders";
    private String translation_members = "Members";
    private String translation_requestsToJoin = "Requests to join";
    private String translation_trainingLeaders = "Training leaders";
    private String translation_exposureSupervisorTitle = "Exposure supervisors";
    private String translation_instructors = "Instructors";

    /**
     * Binds views and resolves the group reference. No database reads start here: the user record
     * and group data are loaded in onResume, so they are read again each time the screen returns
     * to the foreground.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_group_my_details);
        //Firebase
        mDatabase = getDatabase().getReference();
        //Views
        sendInvitationsButton = findViewById(R.id.sendInvitationsButton);
        invitationLinkProgressBar = findViewById(R.id.invitationLinkProgressBar);
        nameTitleTextView = findViewById(R.id.nameTitleTextView);
        nameValueTextView = findViewById(R.id.nameValueTextView);
        descriptionTitleTextView = findViewById(R.id.descriptionTitleTextView);
        descriptionValueTextView = findViewById(R.id.descriptionValueTextView);
        typeTitleTextView = findViewById(R.id.typeTitleTextView);
        typeValueTextView = findViewById(R.id.typeValueTextView);
        HQLocationTitleTextView = findViewById(R.id.HQLocationTitleTextView);
        HQLocationValueTextView = findViewById(R.id.HQLocationValueTextView);
        leaderTitleTextView = findViewById(R.id.leaderTitleTextView);
        leaderValueTextView = findViewById(R.id.leaderValueTextView);
        privacyTitleTextView = findViewById(R.id.privacyTitleTextView);
        privacyValueTextView = findViewById(R.id.privacyValueTextView);
        currencyTitleTextView = findViewById(R.id.currencyTitleTextView);
        currencyValueTextView = findViewById(R.id.currencyValueTextView);
        coleadersButton = findViewById(R.id.coleadersButton);
        membersButton = findViewById(R.id.membersButton);
        workShiftChangeButton = findViewById(R.id.workShiftChangeButton);
        requestToJoinButton = findViewById(R.id.requestToJoinButton);
        trainingLeadersButton = findViewById(R.id.trainingLeadersButton);
        exposureSupervisorsButton = findViewById(R.id.exposureSupervisorsButton);
        exposureManagementTextView = findViewById(R.id.exposureManagementTextView);
        exposureManagementDashboardButton = findViewById(R.id.exposureManagementDashboardButton);
        exposureManagementRulesButton = findViewById(R.id.exposureManagementRulesButton);
        exposureManagementSharedLogsButton = findViewById(R.id.exposureManagementSharedLogsButton);
        CISMSupervisorsButton = findViewById(R.id.CISMSupervisorsButton);
        CISMRequestsButton = findViewById(R.id.CISMRequestsButton);
        makePrimaryGroupButton = findViewById(R.id.makePrimaryGroupButton);
        leaveGroupButton = findViewById(R.id.leaveGroupButton);

        //Get the group key
        Bundle extras = getIntent().getExtras();
        // When the activity starts without extras, groupKey and groupRef remain null.
        if (extras != null) {
            groupKey = extras.getString("ref");
            // groupRef is used for the live group listener in attachGroupListener and for removing
            // it again in onStop.
            groupRef = mDatabase.child("groups").child(groupKey);
        }
    }

    /**
     * Looks up the display name of a group type at terminology/groupTypes/<type>/<locale>, for
     * example terminology/groupTypes/<type>/en for locale "en". It depends on user being loaded,
     * which holds because it is only reached through the chain that begins with the user read in
     * onResume.
     */
    private void enrichGroupType(String groupType) {
        mDatabase.child("terminology/groupTypes").child(groupType).child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // One-shot read. If the group type changes later, the next group update
                        // calls this method again and refreshes the text.
                        typeValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * The group's privacy value is used directly as a key under "localization", so the same table
     * that holds UI labels also holds the privacy names for each locale.
     */
    private void enrichPrivacyType(String privacyKey) {
        mDatabase.child("localization").child(privacyKey).child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        privacyValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Reads a currency entry from terminology/currency/<currency> and shows its "name" and "codeA"
     * children. This lookup is not per locale, unlike the other terminology reads.
     */
    private void enrichCurrency(String currency) {
        mDatabase.child("terminology").child("currency").child(currency)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // If the currency node does not exist, the text is left as it was, whether
                        // that is the layout default or the previous value.
                        if (snapshot.exists()) {
                            String name = String.valueOf(snapshot.child("name").getValue());
                            String codeA = String.valueOf(snapshot.child("codeA").getValue());

                            // For example, name "Euro" and codeA "EUR" produce "Euro (EUR)".
                            currencyValueTextView.setText(name + " (" + codeA + ")");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }

    /**
     * Registers a live listener on the group node. Every change to the group re-renders the detail
     * fields and re-runs all related lookups, so counts, leader and supervisor state are refreshed
     * whenever the group itself changes.
     */
    private void attachGroupListener() {
        ValueEventListener groupListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node, for example one deleted while the screen is open, closes the
                // activity through the else branch.
                if (snapshot.exists()) {
                    groupDataSnapshot = snapshot;
                    // Deserialized fresh on each callback. sendInvitations reads group.getName()
                    // from this object.
                    group = groupDataSnapshot.getValue(Group.class);

                    // A null HQ address is shown as "-" so that a stale address from an earlier
                    // update does not stay on screen.
                    if (group.getHQPlaceAddress() != null) {
                        HQLocationValueTextView.setText(group.getHQPlaceAddress());
                    } else {
                        HQLocationValueTextView.setText("-");
                    }
                    nameValueTextView.setText(group.getName());
                    descriptionValueTextView.setText(group.getDescription());
                    enrichGroupType(group.getGroupType());
                    // Re-registers mLeaderListener on every group change. The previous listener
                    // is removed first.
                    enrichLeader();
                    enrichPrivacyType(group.getPrivacyType());
                    // With no currency set, "-" is shown and no terminology lookup is made.
                    if (group.getCurrency() != null) {
                        enrichCurrency(group.getCurrency());
                    } else {
                        currencyValueTextView.setText("-");
                    }
                    // getCoLeaders, getMembers, getTrainingLeaders and getExposureSupervisors are
                    // one-shot counts. getRequestsToJoin and getCISMSupervisors replace their own
                    // live listeners on every call.
                    getCoLeaders();
                    getMembers();
                    getRequestsToJoin();
                    getCISMSupervisors();
                    getTrainingLeaders();
                    getExposureSupervisors();
                } else {
                    // The group no longer exists, so there is nothing to show.
                    finish();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        // Removes the previously registered instance before adding the new one, so repeated calls
        // keep exactly one group listener on groupRef. Without this, each onResume would stack
        // another listener and re-run every lookup once per stacked copy.
        if (this.groupListener != null) {
            groupRef.removeEventListener(this.groupListener);
        }
        groupRef.addValueEventListener(groupListener);
        // The field is updated only after registration, so the reference always names the listener
        // that is currently attached.
        this.groupListener = groupListener;
    }

    /**
     * Runs on every return to the foreground. onStop removed the group and leader listeners, and
     * this path restores them through translateView and its "cancel" callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // user must be set before translateView, because every localization path includes
                // user.locale. translateView is therefore called only from this callback.
                user = snapshot.getValue(User.class);

                translateView();
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
        // Runs in parallel with the user read and does not depend on it. The exposure flag stays
        // false until this callback returns.
        checkIfExposureSupervisor();
    }

    /**
     * Removes only the group and leader listeners. The join request and CISM supervisor listeners
     * stay registered across stops until onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mLeaderListener != null) {
            // The path must match the one used in enrichLeader, leaders/<groupKey>, or the removal
            // has no effect.
            mDatabase.child("leaders").child(groupKey).removeEventListener(mLeaderListener);
        }
        if (groupListener != null) {
            groupRef.removeEventListener(groupListener);
        }
    }

    /**
     * Attaches a child listener to leaders/<groupKey>. Each child key is a user id; its public
     * profile is read to fill the leader line, and the permission flags are set by comparing the
     * key with the current uid.
     */
    private void enrichLeader() {
        if (mLeaderListener != null) {
            mDatabase.child("leaders").child(groupKey).removeEventListener(mLeaderListener);
        }
        // onChildAdded fires once for each existing child and again for later additions. If
        // several children exist, the last one delivered decides the flags and the leader text.
        mLeaderListener = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                //This is the leader
                if (snapshot.getKey().equals(getUid())) {
                    // True only when the leader child's key equals the signed-in uid.
                    userIsLeader = true;
                } else {
                    userIsLeader = false;
                }
                //Get the leader's name & vacancy
                mDatabase.child("publicUserProfileContent").child(snapshot.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A leader without a public profile node is shown as "-".
                        if (dataSnapshot.exists()) {
                            PublicUserProfile userProfile = dataSnapshot.getValue(PublicUserProfile.class);

                            String leaderName;
                            // The full name is used only when both parts are present. For example,
                            // first "A", last "B" and vacancy "7" give "A B (7)", and with no
                            // vacancy just "A B".
                            if (userProfile.getFirstName() != null && userProfile.getLastName() != null) {
                                if (userProfile.getVacancyID() != null) {
                                    leaderName = userProfile.getFirstName() + " " + userProfile.getLastName() + " (" + userProfile.getVacancyID() + ")";
                                } else {
                                    leaderName = userProfile.getFirstName() + " " + userProfile.getLastName();
                                }
                            } else {
                                // With either name part missing, the combined getName() value is
                                // used.
                                leaderName = userProfile.getName();
                            }
                            leaderValueTextView.setText(leaderName);
                        } else {
                            leaderValueTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                //Is this the leader?
                userIsGroupLeader = snapshot.getKey().equals(getUid());
            }

            // Changes to or removal of a leaders child do not update the flags or the leader text.
            // Only additions are handled.
            @Override
            public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        // The listener is attached after the field is set, so the next call, or onStop, can find
        // and remove it.
        mDatabase.child("leaders").child(groupKey).addChildEventListener(mLeaderListener);

    }

    /**
     * Sets the flag from whether exposureSupervisors/<groupKey>/<uid> exists. It is a one-shot
     * read per onResume, so a role change made while the screen is open is seen only after the
     * next resume.
     */
    public void checkIfExposureSupervisor() {
        mDatabase.child("exposureSupervisors").child(groupKey).child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // exists() is false for both a missing node and a null value, so either
                        // case denies access.
                        userIsExposureSupervisor = snapshot.exists();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }

    /**
     * Counts the direct children of coleaders/<groupKey>. For example, three children show
     * "Coleaders 3". The prefix is whatever translation_coleaders holds when the callback runs.
     */
    public void getCoLeaders() {
        mDatabase.child("coleaders").child(groupKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                coleadersButton.setText(translation_coleaders + " " + String.valueOf(snapshot.getChildrenCount()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Same pattern as getCoLeaders, applied to members/<groupKey>. Zero children show the prefix
     * followed by "0".
     */
    public void getMembers() {
        mDatabase.child("members").child(groupKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                membersButton.setText(translation_members + " " + String.valueOf(snapshot.getChildrenCount()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Keeps a live count of join requests, so the button updates as requests arrive or are
     * handled, not only when the group changes.
     */
    public void getRequestsToJoin() {
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                requestToJoinButton.setText(translation_requestsToJoin + " " + String.valueOf(snapshot.getChildrenCount()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // This method runs on every group update, so the old listener is removed first. Without
        // that, each update would add one more listener writing to the same button.
        if (mJoinRequestListener != null) {
            mDatabase.child("joinRequests").child(groupKey).removeEventListener(mJoinRequestListener);
        }
        mDatabase.child("joinRequests").child(groupKey).addValueEventListener(listener);
        mJoinRequestListener = listener;
    }

    /**
     * Keeps a live count of CISM supervisors and shows the requests button only when the current
     * uid is one of the children.
     */
    public void getCISMSupervisors() {
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                //Count supervisors
                CISMSupervisorsButton.setText(translation_instructors + " " + snapshot.getChildrenCount());
                //Is the user among them?
                if (snapshot.exists()) {
                    // hasChild checks for a direct child keyed by the uid. With no supervisors at
                    // all, the else branch hides the button.
                    if (snapshot.hasChild(getUid())) {
                        //User is a supervisor
                        CISMRequestsButton.setVisibility(View.VISIBLE);
                    } else {
                        CISMRequestsButton.setVisibility(View.GONE);
                    }
                } else {
                    CISMRequestsButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // Same swap pattern as the join request listener, so at most one supervisor listener is
        // registered at a time.
        if (mCISMSupervisorsListener != null) {
            mDatabase.child("CISMSupervisors").child(groupKey).removeEventListener(mCISMSupervisorsListener);
        }
        mDatabase.child("CISMSupervisors").child(groupKey).addValueEventListener(listener);
        mCISMSupervisorsListener = listener;
    }

    /**
     * Removes the two live listeners that onStop leaves attached. It uses the same paths they were
     * registered on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mJoinRequestListener != null) {
            mDatabase.child("joinRequests").child(groupKey).removeEventListener(mJoinRequestListener);
        }
        if (mCISMSupervisorsListener != null) {
            mDatabase.child("CISMSupervisors").child(groupKey).removeEventListener(mCISMSupervisorsListener);
        }
    }

    /**
     * One-shot count of trainingleaders/<groupKey>, shown with the current training leaders label.
     */
    public void getTrainingLeaders() {
        mDatabase.child("trainingleaders").child(groupKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                trainingLeadersButton.setText(translation_trainingLeaders + " " + String.valueOf(snapshot.getChildrenCount()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * One-shot count of exposureSupervisors/<groupKey>. checkIfExposureSupervisor reads a single
     * child under this same node.
     */
    public void getExposureSupervisors() {
        mDatabase.child("exposureSupervisors").child(groupKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                exposureSupervisorsButton.setText(translation_exposureSupervisorTitle + " " + String.valueOf(snapshot.getChildrenCount()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Issues one single-value read per label at localization/<key>/<locale>. Some callbacks set
     * view text directly. Others only store a string that later code uses, such as count prefixes,
     * toasts and dialog text, so those take effect only on the next use.
     */
    private void translateView() {
        mDatabase.child("localization").child("sendInvitations").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        sendInvitationsButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("name").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        nameTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("description").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        descriptionTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("type").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        typeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("hqLocationTitle").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        HQLocationTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("leader").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        leaderTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("privacy").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        privacyTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("groupCurrencyTitle").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        currencyTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("coleaders").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Only stored. The coleaders button text changes the next time
                        // getCoLeaders runs, which happens on the next group update.
                        translation_coleaders = String.valueOf(dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("members").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_members = String.valueOf(dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("shiftChanges").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        workShiftChangeButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("requestsToJoin").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Stored for the next join request callback. The live listener uses
                        // whichever value is current when data arrives.
                        translation_requestsToJoin = String.valueOf(dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("trainingLeaders").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_trainingLeaders = String.valueOf(dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("exposureSupervisorTitle").child(user.locale).
                addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_exposureSupervisorTitle = String.valueOf(dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("makePrimaryGroup").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        makePrimaryGroupButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        mDatabase.child("localization").child("leaveGroup").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        leaveGroupButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
        // This lookup key, unlike the others, carries the "translation_" prefix.
        mDatabase.child("localization").child("translation_leaveGroup").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        translation_leaveGroup = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        // Used by the coleader checks in showMembershipRequests, showTrainingLeaders and
        // showExposureSupervisors when the user is neither leader nor coleader.
        mDatabase.child("localization").child("translation_permissionDeniedLeaderOrColeaderRequired").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        translation_permissionDeniedLeaderOrColeaderRequired = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        // Shown as the dialog message in leaveGroup only when userIsLeader is true.
        mDatabase.child("localization").child("leaderLeaveGroupNotification").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        translation_leaderLeaveGroupNotification = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("groupLeaderPermissionRequiredNotification").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        translation_groupLeaderPermissionRequiredNotification = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("exposureManagement").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        exposureManagementTextView.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("sharedExposureLogsTitle").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        exposureManagementSharedLogsButton.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("dashboard").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        exposureManagementDashboardButton.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("exposureAlarmRules").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        exposureManagementRulesButton.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("groupExposureSupervisorPermissionRequired").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        translation_groupExposureSupervisorPermissionRequired = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("note").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        translation_note = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        // Used as the prefix of the CISM supervisors count button.
        mDatabase.child("localization").child("instructors").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        translation_instructors = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("requests").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Labels the CISM requests button, whose visibility is controlled
                        // separately by getCISMSupervisors.
                        CISMRequestsButton.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
        mDatabase.child("localization").child("cancel").child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // The group listener is attached only from this callback. If the "cancel"
                        // entry cannot be read, onCancelled does nothing and the group data never
                        // loads.
                        translation_cancel = String.valueOf(snapshot.getValue());

                        // Calling it here means group rendering starts after the user record, and
                        // so user.locale, is available. enrichGroupType and enrichPrivacyType
                        // depend on that.
                        attachGroupListener();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });
    }

    /**
     * Passes the string form of the target node's reference, which is its absolute URL, so the
     * generic editor can write the new name to groups/<groupKey>/name.
     */
    public void editName(View view) {
        // The flag reflects the last leaders child delivered. Before the leader callback arrives
        // it is false, and the tap only shows the permission toast.
        if (userIsGroupLeader) {
            Intent intent = new Intent(this, GenericEditText.class);
            intent.putExtra("targetRef", mDatabase.child("groups").child(groupKey).child("name").toString());
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupLeaderPermissionRequiredNotification, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as editName, targeting the description child.
     */
    public void editDescription(View view) {
        if (userIsGroupLeader) {
            Intent intent = new Intent(this, GenericEditText.class);
            intent.putExtra("targetRef", mDatabase.child("groups").child(groupKey).child("description").toString());
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupLeaderPermissionRequiredNotification, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the whole group node rather than a single field, so the privacy screen picks which
     * child to write.
     */
    public void editPrivacyType(View view) {
        if (userIsGroupLeader) {
            Intent intent = new Intent(this, GroupPrivacyType.class);
            intent.putExtra("targetRef", mDatabase.child("groups").child(groupKey).toString());
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupLeaderPermissionRequiredNotification, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The HQ location screen receives the raw key instead of a reference string.
     */
    public void editHQLocation(View view) {
        if (userIsGroupLeader) {
            Intent intent = new Intent(getApplicationContext(), GroupEditHQLocation.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupLeaderPermissionRequiredNotification, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No permission check here. Any user who reaches this screen can open the supervisors list.
     */
    public void showCISMSupervisors(View view) {
        Intent intent = new Intent(this, GroupCismSupervisorsActivity.class);
        intent.putExtra("groupKey", groupKey);
        startActivity(intent);
    }

    /**
     * The button for this handler is visible only to CISM supervisors, as set by
     * getCISMSupervisors.
     */
    public void showCISMRequests(View view) {
        Intent intent = new Intent(this, GroupCismRequestsActivity.class);
        intent.putExtra("groupKey", groupKey);
        startActivity(intent);
    }

    /**
     * Both writes are sent without waiting for completion, and the activity closes at once.
     */
    public void setPrimaryGroup(View view) {
        mDatabase.child("users").child(getUid()).child("primaryGroup").setValue(groupKey);
        //Clear the user's report data
        mDatabase.child("userReportData").child(getUid()).child("data").removeValue();
        finish();
    }

    /**
     * Opens the member list for this group without any role check.
     */
    public void showMembers(View view) {
        Intent intent = new Intent(this, GroupMembers.class);
        intent.putExtra("groupKey", groupKey);
        startActivity(intent);
    }

    /**
     * The shift change screen lives in another package and receives only the group key.
     */
    public void showWorkShiftChanges(View view) {
        Intent intent = new Intent(this, WorkShiftChangeMain.class);
        intent.putExtra("groupKey", groupKey);
        startActivity(intent);
    }

    public void showColeaders(View view) {
        Intent intent = new Intent(this, GroupColeaders.class);
        intent.putExtra("groupKey", groupKey);
        startActivity(intent);
    }

    /**
     * Leaders skip the database check. Anyone else is checked against coleaders/<groupKey>/<uid>
     * at tap time, so coleader status is always read fresh.
     */
    public void showMembershipRequests(View view) {
        //Leaders go straight in; anyone else must be a coleader
        if (userIsGroupLeader) {
            Intent intent = new Intent(this, GroupMembershipRequests.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else {
            // Single read. A missing node means the user is not a coleader and gets the permission
            // toast.
            mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if (dataSnapshot.exists()) {
                        Intent intent = new Intent(GroupMyDetails.this, GroupMembershipRequests.class);
                        intent.putExtra("groupKey", groupKey);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GroupMyDetails.this, translation_permissionDeniedLeaderOrColeaderRequired, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Same leader-or-coleader gate as showMembershipRequests, opening the training leaders screen.
     */
    public void showTrainingLeaders(View view) {
        if (userIsGroupLeader) {
            Intent intent = new Intent(this, GroupTrainingLeaders.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else {
            mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if (dataSnapshot.exists()) {
                        Intent intent = new Intent(GroupMyDetails.this, GroupTrainingLeaders.class);
                        intent.putExtra("groupKey", groupKey);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GroupMyDetails.this, translation_permissionDeniedLeaderOrColeaderRequired, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Same leader-or-coleader gate, used for managing exposure supervisors. Viewing exposure data
     * itself is gated by userIsExposureSupervisor instead.
     */
    public void showExposureSupervisors(View view) {
        if (userIsGroupLeader) {
            Intent intent = new Intent(this, GroupExposureSupervisors.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else {
            mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    if (dataSnapshot.exists()) {
                        Intent intent = new Intent(GroupMyDetails.this, GroupExposureSupervisors.class);
                        intent.putExtra("groupKey", groupKey);
                        startActivity(intent);
                    } else {
                        Toast.makeText(GroupMyDetails.this, translation_permissionDeniedLeaderOrColeaderRequired, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Asks for confirmation, then removes the user from every per-group role node and from
     * usersGroups. If the user is the leader, it also marks the group inactive.
     */
    public void leaveGroup(View view) {
        // A null message leaves only the title, so non-leaders see just the note heading and the
        // two buttons.
        String leaderWarning = null;
        //Warn the leader that the group will be deactivated
        if (userIsLeader) {
            leaderWarning = translation_leaderLeaveGroupNotification;
        }
        // The leave action sits on the negative button and cancel on the neutral button, so the
        // dialog shows no positive button.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setTitle(translation_note)
                .setMessage(leaderWarning)
                .setNegativeButton(translation_leaveGroup, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Each removal is a separate write that is not awaited. If one fails, the
                        // others still apply.
                        mDatabase.child("coleaders").child(groupKey).child(getUid()).removeValue();
                        mDatabase.child("trainingleaders").child(groupKey).child(getUid()).removeValue();
                        mDatabase.child("members").child(groupKey).child(getUid()).removeValue();
                        mDatabase.child("exposureSupervisors").child(groupKey).child(getUid()).removeValue();
                        mDatabase.child("usersGroups").child(getUid()).child(groupKey).removeValue();
                        //Unset this as primary group if it is
                        if (user != null && user.primaryGroup != null) {
                            if (user.primaryGroup.equals(groupKey)) {
                                mDatabase.child("users").child(getUid()).child("primaryGroup").removeValue();
                            }
                        }
                        //Deactivate the group as it is the leader leaving
                        if (userIsLeader) {
                            // updateChildren changes only the "active" child and keeps the rest of
                            // the group node.
                            Map<String, Object> groupMap = new HashMap<>();
                            groupMap.put("active", false);

                            mDatabase.child("groups").child(groupKey).updateChildren(groupMap);
                        }
                        // Closes the screen right after issuing the writes. The group listener
                        // would also close it if the node disappeared, but deactivation keeps the
                        // node.
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNeutralButton(translation_cancel, null);
        builder.show();
    }

    //Share groups through dynamic links
    public void sendInvitations(View view) {
        // Without a loaded group snapshot there is no key or name to share, so the tap is ignored.
        if (groupDataSnapshot == null) {
            return;
        }
        //Show progress
        invitationLinkProgressBar.setVisibility(View.VISIBLE);

        // Create the Dynamic Link
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://www.teamhub.example/grouplink?groupid=" + groupDataSnapshot.getKey()))
                .setDomainUriPrefix("https://links.teamhub.example")
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("net.valmerix.rb")
                                .setMinimumVersion(248)
                                .build())
                // Open links with the app on iOS
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.exitwire.rb")
                        .setAppStoreId("YOUR_APP_STORE_ID")
                        .setMinimumVersion("2.9.7")
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        //Hide progress
                        invitationLinkProgressBar.setVisibility(View.GONE);

                        // On failure the progress bar is hidden and nothing else happens, so the
                        // user gets no message.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            //Send the dynamic link to other apps
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            // The group name comes from the last deserialized group object and is
                            // embedded between single quotes in the share text.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Join a Teamhub group called \'" + group.getName() + "\' using this link: " + shortLink.toString());
                            sendIntent.setType("text/plain");
                            startActivity(sendIntent);
                        }
                    }
                });
    }


    /**
     * Uses the snapshot's key, which equals groupKey once the group has loaded.
     */
    public void editCurrency(View view) {
        if (userIsGroupLeader) {
            Intent intent = new Intent(this, GroupCurrencyActivity.class);
            intent.putExtra("groupKey", groupDataSnapshot.getKey());
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupLeaderPermissionRequiredNotification, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gated on the one-shot exposure supervisor flag set in onResume, not on the leader role.
     */
    public void showExposureDashboard(View view) {
        if (userIsExposureSupervisor) {
            Intent intent = new Intent(this, GroupExposureDashboard.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupExposureSupervisorPermissionRequired, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same exposure supervisor gate as the dashboard, opening the alarm rules screen.
     */
    public void showExposureAlarmRules(View view) {
        if (userIsExposureSupervisor) {
            Intent intent = new Intent(this, GroupExposureAlarmRules.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupExposureSupervisorPermissionRequired, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same exposure supervisor gate, opening the shared exposure logs screen.
     */
    public void showSharedLogs(View view) {
        if (userIsExposureSupervisor) {
            Intent intent = new Intent(this, GroupSharedExposureLogsMember.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        } else {
            Toast.makeText(this, translation_groupExposureSupervisorPermissionRequired, Toast.LENGTH_SHORT).show();
        }
    }
}
