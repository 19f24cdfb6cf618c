/*
 * An Android screen that shows one task stored in the Firebase Realtime Database and lets the user
 * edit, reassign, report on or complete it. The task is located by the full database URL passed as
 * the "taskRef" extra. onCreate reads the current user's record once and then loads the localized
 * field labels for that user's locale. Each onResume attaches a live listener on the task that
 * fills the value fields and resolves the assignee's display name and the target through further
 * one-time reads. The task, its snapshot and the user record are shared state that the listener
 * writes and the click handlers read.
 */
package net.valmerix.rb.task;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.assets.EquipmentDetails;
import net.valmerix.rb.models.Equipment;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.Task;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericEditText;
import net.valmerix.rb.vehicle.VehicleDetails;

/**
 * TaskDetails is the activity wherein the user may see the details of a single task
 */

public class TaskDetails extends BaseActivity {

    /**
     * Root reference from BaseActivity.getDatabase(), used for relative paths such as users,
     * localization and vocabulary; the task and its target are instead reached by URL through
     * FirebaseDatabase.getInstance().getReferenceFromUrl.
     */
    private DatabaseReference mDatabase;

    /**
     * Loaded once in onCreate and null until that read returns; the task listener checks it before
     * using locale, so a task that arrives first shows "-" as its due date and no equipment label.
     */
    private User user;

    /**
     * Set only from the "taskRef" extra; every read, edit and removal of the task goes through
     * this URL.
     */
    private String taskRef;
    /**
     * Latest task and its snapshot, replaced on every listener update and null before the first
     * one; the snapshot's parent key is used as the group key by changeAssignedTo and
     * markCompletedClick.
     */
    private Task task;
    private DataSnapshot taskSnapshot;
    /**
     * Kept so the same listener instance can be removed on the next resume and in onDestroy.
     */
    private ValueEventListener taskListener;

    private TextView nameTitleTextView;
    private TextView nameValueTextView;
    private TextView responsibilityTitleTextView;
    private TextView responsibilityValueTextView;
    private TextView dueTimeTitleTextView;
    private TextView dueTimeValueTextView;
    private TextView targetTitleTextView;
    private TextView targetValueTextView;
    private TextView descriptionTitleTextView;
    private TextView descriptionValueTextView;
    private Button markCompletedButton;
    private Button reportProblemButton;

    /**
     * Today's date, written by editTaskDueTimeDialog and used only as the picker's initial
     * selection.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    // EXTRA arguments supplied to TaskDetails are taskRef (type String)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_details);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            taskRef = extras.getString("taskRef");
        }

        mDatabase = getDatabase().getReference();

        nameTitleTextView = (TextView)findViewById(R.id.nameTitleTextView);
        nameValueTextView = (TextView)findViewById(R.id.nameValueTextView);
        responsibilityTitleTextView = (TextView)findViewById(R.id.responsibilityTitleTextView);
        responsibilityValueTextView = (TextView)findViewById(R.id.responsibilityValueTextView);
        dueTimeTitleTextView = (TextView)findViewById(R.id.dueTimeTitleTextView);
        dueTimeValueTextView = (TextView)findViewById(R.id.dueTimeValueTextView);
        targetTitleTextView = (TextView)findViewById(R.id.targetTitleTextView);
        targetValueTextView = (TextView)findViewById(R.id.targetValueTextView);
        descriptionTitleTextView = (TextView)findViewById(R.id.descriptionTitleTextView);
        descriptionValueTextView = (TextView)findViewById(R.id.descriptionValueTextView);
        markCompletedButton = (Button)findViewById(R.id.markCompletedButton);
        reportProblemButton = (Button)findViewById(R.id.reportProblemButton);


        // One-time read of users/<uid>; translateView runs only from here because it needs
        // user.locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    /**
     * Attaches the listener to the task
     */
    public void attachTaskListener() {

        // Avoid stacking listeners when the activity is resumed again
        if (taskListener != null) {
            // onResume can run many times, so the previous listener is removed first; otherwise
            // each resume would add another listener repopulating the same views.
            FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).removeEventListener(taskListener);
        }

        // A value listener fires once with the current data when attached and again after every
        // change to the task node.
        taskListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A task node that no longer exists, for example after markCompletedClick removed
                // it, closes the screen.
                if(dataSnapshot.exists()) {
                    task = dataSnapshot.getValue(Task.class);
                    taskSnapshot = dataSnapshot;
                    nameValueTextView.setText(task.getName());
                    // The assignee id is a key under publicUserProfileContent, read once per task
                    // update.
                    if (task.getAssignedTo() != null) {
                        // Get FullName
                        mDatabase.child("publicUserProfileContent").child(task.getAssignedTo()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if(dataSnapshot.exists()) {
                                    PublicUserProfile user = dataSnapshot.getValue(PublicUserProfile.class);

                                    // First name F, last name L and vacancy V give "F L (V)";
                                    // without a vacancy "F L"; if either name part is missing the
                                    // profile's plain name is shown instead.
                                    String finalDisplayName;
                                    if (user.getFirstName() != null && user.getLastName() != null) {
                                        if (user.getVacancyID() != null) {
                                            finalDisplayName = user.getFirstName() + " " + user.getLastName() + " (" + user.getVacancyID() + ")";
                                        }
                                        else {
                                            finalDisplayName = user.getFirstName() + " " + user.getLastName();
                                        }
                                    }
                                    else {
                                        finalDisplayName = user.getName();
                                    }

                                    responsibilityValueTextView.setText(finalDisplayName);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                    // The target is stored as a full URL; its parent key tells whether it is a
                    // vehicle or a piece of equipment.
                    if (task.getTargetRef() != null) {
                        // Get target of task
                        FirebaseDatabase.getInstance().getReferenceFromUrl(task.getTargetRef()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if(dataSnapshot.exists()) {
                                    // Parent keys other than "vehicles" and "equipment" match no
                                    // case and leave the target text as it was.
                                    switch (dataSnapshot.getRef().getParent().getKey()) {
                                        case "vehicles":
                                            Vehicle vehicle = dataSnapshot.getValue(Vehicle.class);
                                            targetValueTextView.setText(vehicle.getVehicleID());
                                            break;
                                        case "equipment":
                                            Equipment equipment = dataSnapshot.getValue(Equipment.class);

                                            // The equipment label is a localized vocabulary entry,
                                            // so without a loaded locale the target text is left
                                            // unchanged for this update.
                                            if (user == null || user.locale == null) {
                                                break;
                                            }
                                            // Reads vocabulary/<equipment type>/<locale>;
                                            // String.valueOf shows "null" when the entry is
                                            // missing.
                                            mDatabase.child("vocabulary").child(equipment.type).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    targetValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                }
                                            });
                                            break;
                                    }

                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                    if (task.getDescription() != null) {
                        descriptionValueTextView.setText(task.getDescription());
                    }
                    // Both the locale and a due time are needed to format the date; any other case
                    // shows "-".
                    if (user != null && user.locale != null && task.getDueTime() != null) {
                        dueTimeValueTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, task.getDueTime()));
                    }
                    else {
                        dueTimeValueTextView.setText("-");
                    }

                } else {
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
        };

        // Attached by URL, so the same taskRef must be used to remove it.
        FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).addValueEventListener(taskListener);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Attaching here rather than in onCreate rebuilds the listener each time the screen
        // returns to the foreground, after removing the old one.
        attachTaskListener();
    }

    /**
     * Fetches localized strings and assigns them to the fields defined
     */
    private void translateView() {

        // Localize Name
        mDatabase.child("localization").child("name").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each label is read once from localization/<key>/<locale>; a missing entry
                // becomes the text "null" through String.valueOf.
                nameTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("responsibility").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                responsibilityTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The label key is "dueDate" although the task field it titles is dueTime.
        mDatabase.child("localization").child("dueDate").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                dueTimeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("target").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                targetTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("description").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                descriptionTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // Localize Button Mark Completed
        mDatabase.child("localization").child("markCompleted").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The button texts come from the same localization tree as the field titles.
                markCompletedButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // The report button uses the "reportProblemTitle" key.
        mDatabase.child("localization").child("reportProblemTitle").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                reportProblemButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Invoke the activity where a person may be assigned the task
     */

    public void changeAssignedTo(View view) {
        // Needs taskSnapshot from the listener; the task is stored directly under its group, so
        // the snapshot's parent key is passed as the group key.
        Intent intent = new Intent(this, ChangeTaskAssignedTo.class);
        intent.putExtra("groupKey", taskSnapshot.getRef().getParent().getKey());
        // The editor receives the task's own URL as a string, the same form as taskRef.
        intent.putExtra("editItemRef", taskSnapshot.getRef().toString());
        startActivity(intent);
    }

    /**
     * removes the listener from the task
     */
    @Override
    protected void onDestroy() {
        // The listener outlives the activity unless removed, and would keep writing to views of a
        // destroyed screen.
        super.onDestroy();
        if (taskListener != null) {
            FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).removeEventListener(taskListener);
        }

    }

    /**
     * Open a generic edit text field where the name can be changed
     */
    public void editName(View view) {
        // GenericEditText gets the URL of the task's name child; the saved value comes back
        // through the task listener, which refreshes the view.
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).child("name").toString());
        startActivity(intent);
    }

    /**
     * Open a generic edit text field where the description can be changed
     */
    public void editDescription(View view) {
        // Same pattern as editName, pointed at the description child.
        Intent intent = new Intent(this, GenericEditText.class);
        intent.putExtra("targetRef", FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).child("description").toString());
        startActivity(intent);
    }

    /**
     * Opens the due-date picker; no start time is handled here.
     */
    public void editStartTime(View view) {
        editTaskDueTimeDialog();
    }

    /**
     * Open a datepicker where the due time can be changed
     *
     */
    public void editTaskDueTimeDialog() {

        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog expects, so the value
        // passes through unchanged.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and show it
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // getInstance holds the current moment and set changes only year, month and day,
                // so the stored millis keep the present local time of day; picking a day at 14:05
                // stores that day at 14:05.
                Calendar c = Calendar.getInstance();
                c.set(year, monthOfYear, dayOfMonth);
                Long selectedTime = c.getTimeInMillis();
                Map<String, Object> mapping = new HashMap<>();
                mapping.put("dueTime", selectedTime);
                // updateChildren changes only dueTime and leaves the other task fields; the
                // listener then reformats the due date.
                FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).updateChildren(mapping);
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }

    public void reportProblemClick(View view) {
        Intent intent = new Intent(this, TaskReportProblem.class);
        // The report screen receives the same task URL this screen was opened with.
        intent.putExtra("taskRef", taskRef);
        startActivity(intent);
    }
    public void showTargetClick(View view) {
        // Uses the task from the last listener update and reads the target again only to learn its
        // kind from the parent key; the detail screen gets the same URL as "ref", and any other
        // kind opens nothing.
        if (task.getTargetRef() != null) {
            // Get target of task
            FirebaseDatabase.getInstance().getReferenceFromUrl(task.getTargetRef()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if(dataSnapshot.exists()) {
                        switch (dataSnapshot.getRef().getParent().getKey()) {
                            case "vehicles":
                                Intent intent = new Intent(TaskDetails.this, VehicleDetails.class);
                                intent.putExtra("ref", task.getTargetRef());
                                startActivity(intent);
                                break;
                            case "equipment":
                                Intent intent2 = new Intent(TaskDetails.this, EquipmentDetails.class);
                                intent2.putExtra("ref", task.getTargetRef());
                                startActivity(intent2);
                                break;
                        }

                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }
    public void markCompletedClick(View view) {
        // Reads the current user's public profile to build the name stored with the completion;
        // the same naming rule as the assignee is applied, and "-" stays when no profile exists.
        mDatabase.child("publicUserProfileContent").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String displayName = "-";
                if (dataSnapshot.exists()) {
                    PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);

                    if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                        if (publicUserProfile.getVacancyID() != null) {
                            displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                        }
                        else {
                            displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                        }
                    }
                    else {
                        displayName = publicUserProfile.getName();
                    }
                }

                ServerValue serverValue = new ServerValue();

                Map<String, Object> update = new HashMap<>();

                update.put("completedBy", getUid());
                update.put("completedByDisplayname", displayName);
                // ServerValue.TIMESTAMP is a placeholder the database replaces with its own clock
                // time when the write is applied, so the completion time does not depend on the
                // device clock.
                update.put("completedAt", ServerValue.TIMESTAMP);

                // Archiving and removal run only after the completion fields were written without
                // error; on failure the task stays in place and the screen stays open.
                FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).updateChildren(update, new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseRef) {
                        if (databaseError == null) {
                            // Archive task whole
                            mDatabase.child("groupTaskArchive").child(taskSnapshot.getRef().getParent().getKey()).child(taskSnapshot.getKey()).setValue(taskSnapshot.getValue());
                            // With a target, the task is also archived under that target before
                            // removal; the target is read to learn its kind.
                            if (task.getTargetRef() != null) {
                                FirebaseDatabase.getInstance().getReferenceFromUrl(task.getTargetRef()).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            switch (dataSnapshot.getRef().getParent().getKey()) {

                                                case "vehicles":
                                                    // Vehicle tasks also go to
                                                    // groupData/<group>/vehicleData/<vehicle
                                                    // key>/taskArchive/<task key>; the copy is made
                                                    // before the task is removed and the screen closes.
                                                    mDatabase.child("groupData").child(taskSnapshot.getRef().getParent().getKey()).child("vehicleData").child(dataSnapshot.getKey()).child("taskArchive").child(taskSnapshot.getKey()).setValue(taskSnapshot.getValue());
                                                    taskSnapshot.getRef().removeValue();
                                                    finish();
                                                    break;
                                                case "equipment":
                                                    // Equipment tasks get the same archive path under
                                                    // equipmentData.
                                                    mDatabase.child("groupData").child(taskSnapshot.getRef().getParent().getKey()).child("equipmentData").child(dataSnapshot.getKey()).child("taskArchive").child(taskSnapshot.getKey()).setValue(taskSnapshot.getValue());
                                                    taskSnapshot.getRef().removeValue();
                                                    finish();
                                                    break;
                                                default:
                                                    // A target of any other kind gets no per-target
                                                    // archive; the task is still removed.
                                                    taskSnapshot.getRef().removeValue();
                                                    finish();
                                                    break;
                                            }
                                        }
                                        else {
                                            // A target URL that points at nothing still removes
                                            // the task; there is no finish call here, and the
                                            // still-attached task listener then sees the node
                                            // missing and closes the screen.
                                            taskSnapshot.getRef().removeValue();
                                        }

                                    }

                                    @Override
                                    public void onCancelled(DatabaseError databaseError) {

                                    }
                                });
                            }
                            else {
                                // A task without a target keeps only the group archive copy before
                                // it is removed.
                                taskSnapshot.getRef().removeValue();
                                finish();
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
