/*
 * Shows one request and lets its users act on it by writing straight to its node at
 * groupWorkShiftChanges/<groupKey>/<key>. onCreate looks up the current uid in leaders, then in
 * coleaders, and sets mayDecide on a match. onStart reads the user for its locale, translates the
 * labels and only then attaches a live listener on the request, which onStop removes. Each
 * non-null value of the request runs show, which refills every field and decides which controls
 * are visible, so confirm, decide and delete only write and leave the redraw to the listener.
 * Names and roles are fetched per uid with one-off reads into the given views.
 */
package net.valmerix.rb.workshiftchange;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.WorkShiftChange;
import net.valmerix.rb.support.BaseActivity;

/**
 * One work shift change request (extras "groupKey" and "workShiftChangeKey"). The suggested
 * replacement confirms by tapping the confirmation line, a leader or co-leader accepts or rejects
 * the request once, and the requestor may delete it.
 */
public class WorkShiftChangeDetails extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * The request's node; the live listener and every write on this screen use it.
     */
    private DatabaseReference changeRef;
    /**
     * Kept so onStop can remove this same listener; null until the user read in onStart has
     * completed.
     */
    private ValueEventListener changeListener;
    private String groupKey;
    private User user;
    /**
     * Latest value of the request, null until the listener first fires; show and confirm read it.
     */
    private WorkShiftChange change;
    /** Set once the leaders or co-leaders lookup in onCreate finds the user. */
    private boolean mayDecide = false;

    private TextView requestorTitleTextView, requestorValueTextView, requestorRolesValueTextView, requestTimeValueTextView,
            replacementTimeTitleTextView, replacementTimeValueTextView, suggestedReplacementTitleTextView,
            suggestedReplacementValueTextView, suggestedReplacementRolesValueTextView, suggestedReplacementConfirmationValueTextView,
            decisionTitleTextView, decisionValueTextView, decisionMadeByValueTextView, decisionTimeValueTextView;
    private Button acceptButton, rejectButton;
    private View suggestedReplacementLayout, deleteFAB;

    /**
     * English fallbacks that translateView overwrites with the user's language; show and delete
     * read whichever value is set when they run.
     */
    private String translation_accepted = "Accepted";
    private String translation_rejected = "Rejected";
    private String translation_pending = "Pending acceptance.";
    private String translation_confirm = "Confirm";
    private String translation_notConfirmed = "Not confirmed";
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shift_change_details);
        mDatabase = getDatabase().getReference();
        groupKey = getIntent().getStringExtra("groupKey");
        // The request node is fixed for the screen's life from the two extras.
        changeRef = mDatabase.child("groupWorkShiftChanges").child(groupKey).child(getIntent().getStringExtra("workShiftChangeKey"));

        requestorTitleTextView = findViewById(R.id.requestorTitleTextView);
        requestorValueTextView = findViewById(R.id.requestorValueTextView);
        requestorRolesValueTextView = findViewById(R.id.requestorRolesValueTextView);
        requestTimeValueTextView = findViewById(R.id.requestTimeValueTextView);
        replacementTimeTitleTextView = findViewById(R.id.replacementTimeTitleTextView);
        replacementTimeValueTextView = findViewById(R.id.replacementTimeValueTextView);
        suggestedReplacementLayout = findViewById(R.id.suggestedReplacementLayout);
        suggestedReplacementTitleTextView = findViewById(R.id.suggestedReplacementTitleTextView);
        suggestedReplacementValueTextView = findViewById(R.id.suggestedReplacementValueTextView);
        suggestedReplacementRolesValueTextView = findViewById(R.id.suggestedReplacementRolesValueTextView);
        suggestedReplacementConfirmationValueTextView = findViewById(R.id.suggestedReplacementConfirmationValueTextView);
        decisionTitleTextView = findViewById(R.id.decisionTitleTextView);
        decisionValueTextView = findViewById(R.id.decisionValueTextView);
        decisionMadeByValueTextView = findViewById(R.id.decisionMadeByValueTextView);
        decisionTimeValueTextView = findViewById(R.id.decisionTimeValueTextView);
        acceptButton = findViewById(R.id.acceptButton);
        rejectButton = findViewById(R.id.rejectButton);
        deleteFAB = findViewById(R.id.deleteFAB);

        suggestedReplacementConfirmationValueTextView.setOnClickListener(view -> confirm());
        acceptButton.setOnClickListener(view -> decide(true));
        rejectButton.setOnClickListener(view -> decide(false));
        deleteFAB.setOnClickListener(view -> delete());

        // A leader entry ends the check at once; otherwise coleaders is asked, and a miss in both
        // leaves mayDecide false.
        mDatabase.child("leaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    allowDecision();
                } else {
                    mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                allowDecision();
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

    /**
     * The role lookup and the first load of the request may finish in either order; if the request
     * is already loaded, show runs again so the accept and reject buttons can appear.
     */
    private void allowDecision() {
        mayDecide = true;
        if (change != null) {
            show();
        }
    }

    /** The request is watched while the screen is started; the texts need the user's locale first. */
    @Override
    protected void onStart() {
        super.onStart();
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
                // Attached only after the user is known, because show formats times with
                // user.locale.
                changeListener = changeRef.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        change = snapshot.getValue(WorkShiftChange.class);
                        // A null value means the node no longer exists, for example after the
                        // requestor's delete, so the screen closes.
                        if (change == null) {
                            // Deleted
                            finish();
                        } else {
                            show();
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

    @Override
    protected void onStop() {
        super.onStop();
        // changeListener is still null when onStop comes before the user read has finished.
        if (changeListener != null) {
            changeRef.removeEventListener(changeListener);
        }
    }

    /**
     * Each call redraws everything from change; name and role texts fill in later through their
     * own reads.
     */
    private void show() {
        showName(change.getRequestor(), requestorValueTextView);
        showRoles(change.getRequestor(), requestorRolesValueTextView);
        requestTimeValueTextView.setText(time(change.getRequestTime()));
        // Shown as "start - end", each in the user's short date and short time format.
        replacementTimeValueTextView.setText(time(change.getStartTime()) + " - " + time(change.getEndTime()));

        String replacement = change.getSuggestedReplacement();
        // The replacement block is hidden when no replacement was suggested.
        suggestedReplacementLayout.setVisibility(replacement == null ? View.GONE : View.VISIBLE);
        if (replacement != null) {
            showName(replacement, suggestedReplacementValueTextView);
            showRoles(replacement, suggestedReplacementRolesValueTextView);
            // Once confirmed, the confirmation time is shown; before that, the replacement sees
            // "Confirm" to tap, and everyone else sees "Not confirmed".
            if (change.getSuggestedReplacementConfirmation() != null) {
                suggestedReplacementConfirmationValueTextView.setText(time(change.getSuggestedReplacementConfirmation()));
            } else {
                suggestedReplacementConfirmationValueTextView.setText(replacement.equals(getUid()) ? translation_confirm : translation_notConfirmed);
            }
        }

        Boolean approved = change.getRequestDecisionApproved();
        // A nullable Boolean gives three states: null is pending, true is accepted, false is
        // rejected.
        decisionValueTextView.setText(approved == null ? translation_pending : approved ? translation_accepted : translation_rejected);
        if (change.getRequestDecisionMadeBy() != null) {
            showName(change.getRequestDecisionMadeBy(), decisionMadeByValueTextView);
        } else {
            decisionMadeByValueTextView.setText("-");
        }
        decisionTimeValueTextView.setText(time(change.getRequestDecisionTime()));
        // Accept and reject show only to a leader or co-leader, and only while approved is still
        // null; a stored decision hides them on the next redraw.
        int decide = mayDecide && approved == null ? View.VISIBLE : View.GONE;
        acceptButton.setVisibility(decide);
        rejectButton.setVisibility(decide);
        // Only the requestor sees the delete button.
        deleteFAB.setVisibility(getUid().equals(change.getRequestor()) ? View.VISIBLE : View.GONE);
    }

    private void confirm() {
        // The tap listener is always set, so the check is here: only the suggested replacement,
        // and only before a confirmation time exists, writes one.
        if (getUid().equals(change.getSuggestedReplacement()) && change.getSuggestedReplacementConfirmation() == null) {
            // The server fills in its own time, and the listener then redraws this line as that
            // time.
            changeRef.child("suggestedReplacementConfirmation").setValue(ServerValue.TIMESTAMP);
        }
    }

    /**
     * Writes who decided, the outcome and the time in one updateChildren call, so the three fields
     * change together and the request's other fields stay as they are.
     */
    private void decide(boolean approved) {
        Map<String, Object> decision = new HashMap<>();
        decision.put("requestDecisionMadeBy", getUid());
        decision.put("requestDecisionApproved", approved);
        decision.put("requestDecisionTime", ServerValue.TIMESTAMP);
        changeRef.updateChildren(decision);
    }

    private void delete() {
        // Deleting asks first; the neutral button only dismisses the dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_deleteQuestion)
                .setPositiveButton(translation_delete, (dialog, which) -> {
                    // The whole request node is removed, then this screen closes without waiting
                    // for the write.
                    changeRef.removeValue();
                    finish();
                })
                .setNeutralButton(translation_cancel, null)
                .show();
    }

    /**
     * A null time, such as the decision time of a pending request, shows as "-".
     */
    private String time(Long time) {
        return time == null ? "-" : getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, time);
    }

    /**
     * Fills view with the profile's display name, or "-" when the uid has no public profile.
     */
    private void showName(String uid, TextView view) {
        mDatabase.child("publicUserProfileContent").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                view.setText(dataSnapshot.exists() ? WorkShiftChangeMain.displayName(dataSnapshot.getValue(PublicUserProfile.class)) : "-");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** The user's roles (usersRoles/<uid>) by their names in terminology/roles, e.g. "Driver, Smoke diver". */
    private void showRoles(String uid, TextView view) {
        // Two nested reads: first the user's role keys, then the name table, where each key is
        // looked up under the user's locale; a user with no roles shows "-".
        mDatabase.child("usersRoles").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot roles) {
                mDatabase.child("terminology").child("roles").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot names) {
                        StringBuilder text = new StringBuilder();
                        for (DataSnapshot role : roles.getChildren()) {
                            // The separator goes only before the second and later names, giving
                            // "A, B" rather than ", A, B".
                            text.append(text.length() > 0 ? ", " : "").append(names.child(role.getKey()).child(user.locale).getValue());
                        }
                        view.setText(text.length() > 0 ? text.toString() : "-");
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

    /**
     * Title and button texts go straight to their views; the rest are kept in fields that show and
     * delete read later.
     */
    private void translateView() {
        translate("requestor", user.locale, requestorTitleTextView::setText);
        translate("shift", user.locale, replacementTimeTitleTextView::setText);
        translate("suggestedReplacement", user.locale, suggestedReplacementTitleTextView::setText);
        translate("decision", user.locale, decisionTitleTextView::setText);
        translate("accept", user.locale, acceptButton::setText);
        translate("reject", user.locale, rejectButton::setText);
        translate("accepted", user.locale, text -> translation_accepted = text);
        translate("rejected", user.locale, text -> translation_rejected = text);
        translate("pendingAcceptanceNotification", user.locale, text -> translation_pending = text);
        translate("confirm", user.locale, text -> translation_confirm = text);
        translate("notConfirmed", user.locale, text -> translation_notConfirmed = text);
        translate("deleteQuestion", user.locale, text -> translation_deleteQuestion = text);
        translate("delete", user.locale, text -> translation_delete = text);
        translate("cancel", user.locale, text -> translation_cancel = text);
    }
}
