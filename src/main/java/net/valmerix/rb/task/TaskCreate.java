/*
 * An Android screen that creates a task for a group in the Firebase Realtime Database. onCreate
 * first loads the signed-in user's record, because the localized labels, the target text and the
 * date label all read user.locale. Only after that does it read the intent extras to prefill the
 * group, target, responsible member and name, and attach the save handler. Saving validates the
 * name, reads the creator's public profile to build a display name, optionally reads the
 * assignee's profile the same way, and then pushes one map under groupTasks/<groupKey>. The date
 * picker and the member picker feed dueDateMillis and responsibility, which are read only when the
 * save chain builds the map.
 */
package net.valmerix.rb.task;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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
import net.valmerix.rb.models.Equipment;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.SelectGroupMember;

/**
 * Holds the form state between the pickers and the save handler. Every database read is a
 * single-value listener, so nothing here refreshes on its own after the first answer arrives.
 */
public class TaskCreate extends BaseActivity {

    private EditText taskName;
    private Button dueTimeButton;
    private TextView responsibilityText;
    private LinearLayout targetLayout;
    private TextView targetTitleTextView;
    private TextView targetValueTextView;
    /**
     * mYear, mMonth and mDay are only the picker's starting date, reset to today on each open;
     * mMonth is zero-based as in Calendar, so March is 2.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private Button selectResponsibilityButton;
    /**
     * The three translation_ strings keep these English defaults until translateView's lookups
     * answer, so a toast or error shown earlier uses the English text.
     */
    private String translation_mandatory = "Mandatory";
    private String translation_taskCreated = "Task created!";
    private String translation_error = "Error!";
    /**
     * Stays null until a date is picked, and then the save stores the server timestamp as dueTime
     * instead.
     */
    private Long dueDateMillis;
    /**
     * A full database URL, not a path, because refreshTarget resolves it with getReferenceFromUrl;
     * it is stored in the task as given, or as null.
     */
    private String targetRef;
    /**
     * The member key of the assignee, coming either from the "responsibilityKey" extra or from the
     * SelectGroupMember result.
     */
    private String responsibility;
    private User user;
    private String groupKey;
    /**
     * The request code that onActivityResult matches to tell the member-picker result apart from
     * other results.
     */
    static final int PICK_RESPONSIBILITY = 2;
    private DatabaseReference mDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_create);

        // Init FB Reference
        mDatabase = BaseActivity.getDatabase().getReference();
        dueTimeButton = findViewById(R.id.dueTimeButton);
        responsibilityText = findViewById(R.id.responsibilityText);
        taskName = findViewById(R.id.taskName);
        selectResponsibilityButton = findViewById(R.id.selectResponsibilityButton);
        // TARGET PARENT LAYOUT
        targetLayout = findViewById(R.id.targetLayout);
        // TARGET
        targetTitleTextView = findViewById(R.id.targetTitleTextView);
        targetValueTextView = findViewById(R.id.targetValueTextView);

        // Get User object
        mDatabase.child("users")
                .child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Everything else in onCreate runs inside this callback, so until the user
                        // record arrives the save button has no listener and the extras are not
                        // applied.
                        user = dataSnapshot.getValue(User.class);

                        // Runs here rather than before the read because every localization lookup
                        // is keyed by user.locale.
                        translateView();

                        // Read intent extras
                        Bundle bundle = getIntent().getExtras();
                        // With no extras the form starts empty and groupKey stays unset, and
                        // groupKey is what both the member picker and the save path use.
                        if (bundle != null) {
                            groupKey = bundle.getString("groupKey");
                            targetRef = bundle.getString("targetRef");
                            // The target row is made visible only when a target reference was
                            // passed; its text is filled in asynchronously by refreshTarget.
                            if(targetRef != null) {
                                // Set target layout visible
                                targetLayout.setVisibility(View.VISIBLE);
                                refreshTarget();
                            }
                            // A preselected member goes through the same refresh as a picked one,
                            // so the membership colouring and the name show for both.
                            responsibility = bundle.getString("responsibilityKey");
                            if(responsibility != null) {
                                refreshResponsibility();
                            }
                            taskName.setText(bundle.getString("taskName"));
                        }

                        FloatingActionButton saveFab = findViewById(R.id.saveFAB);
                        saveFab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // Validation happens before any database work; an empty name only
                                // sets the field error and starts no reads.
                                if (validateTaskName()) {
                                    // Disabled at once so that a second tap cannot start another
                                    // chain of profile reads and another push.
                                    saveFab.setEnabled(false);
                                    // Get display name of the current user
                                    mDatabase.child("publicUserProfileContent")
                                            .child(getUid())
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot dataSnapshot) {
                                                    // If the creator has no public profile node, no map
                                                    // is built, nothing is pushed and the screen stays
                                                    // open.
                                                    if (dataSnapshot.exists()) {
                                                        PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                                                        String displayName;
                                                        // Full names win over the plain name. For example,
                                                        // first "A", last "B" and vacancy "12" give "A B
                                                        // (12)", and without a vacancy they give "A B". If
                                                        // either name part is null, getName() is used on its
                                                        // own.
                                                        if(publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                                                            if(publicUserProfile.getVacancyID() != null) {
                                                                displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                                            } else {
                                                                displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                                            }
                                                        } else {
                                                            displayName = publicUserProfile.getName();
                                                        }

                                                        // Create map
                                                        Map<String, Object> newTask = new HashMap();
                                                        newTask.put("name", taskName.getText().toString());
                                                        newTask.put("targetRef", targetRef);
                                                        newTask.put("createdBy", getUid());
                                                        newTask.put("createdByDisplayname", displayName);
                                                        // With no picked date, dueTime is the
                                                        // ServerValue.TIMESTAMP placeholder, which the
                                                        // server replaces with its own current time in
                                                        // milliseconds when it writes the node.
                                                        if(dueDateMillis != null) {
                                                            newTask.put("dueTime", dueDateMillis);
                                                        } else {
                                                            new ServerValue();
                                                            newTask.put("dueTime", ServerValue.TIMESTAMP);
                                                        }
                                                        // With an assignee, the push has to wait for a
                                                        // second profile read so that the assignee's display
                                                        // name can be stored next to the key.
                                                        if(responsibility != null) {
                                                            // Responsibility assigned, get its display name
                                                            newTask.put("assignedTo", responsibility);
                                                            // Add display name
                                                            mDatabase.child("publicUserProfileContent")
                                                                    .child(responsibility)
                                                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                        @Override
                                                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                                            // The task is pushed only when the assignee's
                                                                            // profile exists; otherwise neither the push nor
                                                                            // finish() happens.
                                                                            if (dataSnapshot.exists()) {
                                                                                PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                                                                                String displayName;
                                                                                // Same display-name rule as for the creator, applied
                                                                                // here to the assignee's profile.
                                                                                if(publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                                                                                    if(publicUserProfile.getVacancyID() != null) {
                                                                                        displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                                                                    } else {
                                                                                        displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                                                                    }
                                                                                } else {
                                                                                    displayName = publicUserProfile.getName();
                                                                                }
                                                                                // push() creates a new child with a generated key
                                                                                // under groupTasks/<groupKey>, so each save adds a
                                                                                // task and never overwrites an existing one.
                                                                                newTask.put("assignedToDisplayname", displayName);
                                                                                // Push task
                                                                                mDatabase.child("groupTasks")
                                                                                        .child(groupKey)
                                                                                        .push()
                                                                                        .setValue(newTask)
                                                                                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                                            @Override
                                                                                            public void onSuccess(Void aVoid) {
                                                                                                // Uses the application context because finish() has
                                                                                                // usually run by the time the write completes, and
                                                                                                // the toast still has to show after the screen
                                                                                                // closes.
                                                                                                Toast.makeText(getApplicationContext(), translation_taskCreated, Toast.LENGTH_SHORT).show();
                                                                                            }
                                                                                        })
                                                                                        .addOnFailureListener(new OnFailureListener() {
                                                                                            @Override
                                                                                            public void onFailure(Exception e) {
                                                                                                Toast.makeText(getApplicationContext(), translation_error, Toast.LENGTH_SHORT).show();
                                                                                            }
                                                                                        });
                                                                                // finish() is called right after the write is
                                                                                // started, not when it completes, so the screen
                                                                                // closes whether the write later succeeds or fails.
                                                                                finish();
                                                                            }
                                                                        }
                                                                        @Override
                                                                        public void onCancelled(DatabaseError error) {}
                                                                    });
                                                        } else {
                                                            // No responsibility assigned.
                                                            // Push task
                                                            mDatabase.child("groupTasks")
                                                                    .child(groupKey)
                                                                    .push()
                                                                    .setValue(newTask)
                                                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                                        @Override
                                                                        public void onSuccess(Void aVoid) {
                                                                            // Same success toast as the assigned branch, shown
                                                                            // once the server confirms the write.
                                                                            Toast.makeText(getApplicationContext(), translation_taskCreated, Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    })
                                                                    .addOnFailureListener(new OnFailureListener() {
                                                                        @Override
                                                                        public void onFailure(Exception e) {
                                                                            Toast.makeText(getApplicationContext(), translation_error, Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                            // As in the assigned branch, the screen closes
                                                            // without waiting for the write result, which only
                                                            // the toasts report.
                                                            finish();
                                                        }
                                                    }
                                                }

                                                // Read errors on the creator's profile are ignored,
                                                // so no task is pushed and no message is shown.
                                                @Override
                                                public void onCancelled(DatabaseError databaseError) {

                                                }
                                            });
                                }
                            }
                        });
                    }

                    // If the user record cannot be read, the save handler is never attached and
                    // the labels are not translated.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    // UI Handlers
    public void selectResponsibilityButtonButtonClick(View view) {
        // Click handler bound by name from the layout; it only forwards to selectResponsibility.
        selectResponsibility();
    }

    public void selectResponsibility() {
        // groupKey is passed along so the picker can offer members of this group; the chosen key
        // comes back in onActivityResult under "responsibilityKey".
        Intent intent = new Intent(this, SelectGroupMember.class);
        intent.putExtra("groupKey", groupKey);
        startActivityForResult(intent, PICK_RESPONSIBILITY);
    }

    /**
     * Click handler bound by name from the layout; it opens the date picker.
     */
    public void dueTimeClick(View view) {
        selectDueDateDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or any other request code leaves the current responsibility and its
        // displayed name unchanged.
        if(requestCode == PICK_RESPONSIBILITY && resultCode == RESULT_OK) {
            responsibility = intent.getStringExtra("responsibilityKey");
            refreshResponsibility();
        }
    }

    /**
     * Starts two independent reads that may answer in either order. The members/<groupKey>/<key>
     * check only sets the text colour, normal or error, and the profile read only sets the text. A
     * key that is not a member is still shown and still saved, just in the error colour.
     */
    public void refreshResponsibility() {
        if(responsibility != null) {
            // Check if member
            mDatabase.child("members")
                    .child(groupKey)
                    .child(responsibility)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Any existing value at the member path counts as membership; its content is
                    // not inspected.
                    if (dataSnapshot.exists()) {
                        // All ok
                        responsibilityText.setTextColor(ContextCompat.getColor(TaskCreate.this, R.color.material_on_surface_emphasis_high_type));
                    } else {
                        // Not a member of the group
                        responsibilityText.setTextColor(ContextCompat.getColor(TaskCreate.this, R.color.design_default_color_error));
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });

            mDatabase.child("publicUserProfileContent")
                    .child(responsibility)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // With no profile node the label keeps its previous text, which may be a name
                    // picked earlier.
                    if (dataSnapshot.exists()) {
                        PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                        String displayName;
                        if(publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                            if(publicUserProfile.getVacancyID() != null) {
                                displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                            } else {
                                displayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                            }
                        } else {
                            displayName = publicUserProfile.getName();
                        }
                        // Built with the same first/last/vacancy rule that the save handler uses
                        // for stored display names.
                        responsibilityText.setText(displayName);
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) { }
            });
        }
    }

    /**
     * Resolves targetRef through the default FirebaseDatabase instance by URL, not through
     * mDatabase, so the URL must point into that database. The kind of target is read from the
     * parent node's key.
     */
    public void refreshTarget() {
        if(targetRef != null) {
            FirebaseDatabase instance = FirebaseDatabase.getInstance();
            instance.getReferenceFromUrl(targetRef).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // For a URL ending in ".../vehicles/v1" the parent key is "vehicles".
                        // Parent keys other than "equipment" and "vehicles" leave the value text
                        // untouched.
                        switch(dataSnapshot.getRef().getParent().getKey()) {
                            case "equipment":
                                // For equipment, the type is shown translated, looked up at
                                // vocabulary/<type>/<locale>; this relies on user already being
                                // loaded, which holds because refreshTarget is only called from
                                // inside the user callback.
                                Equipment equipment = dataSnapshot.getValue(Equipment.class);
                                // Translate type
                                mDatabase.child("vocabulary")
                                        .child(equipment.type)
                                        .child(user.locale)
                                        .addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                // String.valueOf turns a missing vocabulary entry
                                                // into the text "null" rather than leaving the field
                                                // empty.
                                                targetValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError error) {

                                            }
                                        });
                                break;
                            case "vehicles":
                                Vehicle vehicle = dataSnapshot.getValue(Vehicle.class);
                                // Vehicles need no translation; the vehicle ID is shown as stored.
                                targetValueTextView.setText(vehicle.getVehicleID());
                                break;
                        }
                    }
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {}
            });

        }
    }

    /**
     * Fires seven independent reads of localization/<key>/<locale>. Four of them write straight
     * into views (the name hint, the due-date button, the responsibility button and the target
     * title), and three replace the translation_ strings used later by validation and the toasts.
     */
    private void translateView() {
        mDatabase.child("localization")
                .child("taskNamePlaceholder")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        taskName.setHint(String.valueOf(dataSnapshot.getValue()));
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        mDatabase.child("localization")
                .child("dueDate")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // This label is replaced by the formatted date once a date is picked.
                        dueTimeButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        mDatabase.child("localization")
                .child("responsibility")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        selectResponsibilityButton.setText(String.valueOf(dataSnapshot.getValue()));
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        mDatabase.child("localization")
                .child("mandatory")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // validateTaskName reads this field, so a validation before this answer
                        // uses the English default.
                        translation_mandatory = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        mDatabase.child("localization")
                .child("error")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Read by both failure toasts in the save chain.
                        translation_error = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        mDatabase.child("localization")
                .child("target")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        targetTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        mDatabase.child("localization")
                .child("taskCreated")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Read by both success toasts in the save chain.
                        translation_taskCreated = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Only a zero-length name fails; a name of spaces passes, because TextUtils.isEmpty does not
     * trim.
     */
    private boolean validateTaskName() {
        boolean valid = true;
        String name = taskName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            taskName.setError(translation_mandatory);
            valid = false;
        } else {
            // Clearing the error here removes the message left by an earlier failed attempt once
            // the name is filled in.
            taskName.setError(null);
        }
        return valid;
    }

    /**
     * Each open starts the picker at today's date, not at a date picked earlier.
     */
    public void selectDueDateDialog() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Get in ms
                        Calendar cal = Calendar.getInstance();
                        // cal starts as "now" and only year, month and day are overwritten, so the
                        // time of day is kept. Picking a date at 14:30 stores that date at 14:30
                        // local time, not at midnight.
                        cal.set(year, monthOfYear, dayOfMonth);
                        // Stored as epoch milliseconds and written unchanged as dueTime on save.
                        dueDateMillis = cal.getTimeInMillis();
                        // Formatted in LONG style for user.locale through BaseActivity's
                        // getLocalizedDate, which needs the user record loaded before the picker
                        // is used.
                        dueTimeButton.setText(getLocalizedDate(user.locale, DateFormat.LONG, dueDateMillis));
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
