/*
 * Collects a free-text problem description for one task and writes it to that task, whose full
 * database URL arrives as the "taskRef" extra. onCreate reads the user's locale to load a
 * localized hint and guide text, and the send button calls reportProblem. reportProblem writes the
 * description, then reads the task and follows its targetRef to the item it concerns. When that
 * item sits under "equipment" or "vehicles" and names a responsible user, the task is assigned to
 * that user along with a display name built from their public profile. The activity finishes as
 * soon as the first requests are issued.
 */
package net.valmerix.rb.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Equipment;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.Task;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.Vehicle;
import net.valmerix.rb.support.BaseActivity;

public class TaskReportProblem extends BaseActivity {

    /**
     * Database root from BaseActivity.getDatabase(), used for the user, localization and profile
     * reads; the task and its target are instead resolved from URLs through
     * FirebaseDatabase.getInstance().
     */
    private DatabaseReference mDatabase;
    private EditText problemDescription;
    /**
     * Full URL of the task being reported, taken from the "taskRef" extra; reportProblem resolves
     * it with getReferenceFromUrl each time it needs the task.
     */
    private String taskRef;

    private TextView guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_report_problem);

        mDatabase = BaseActivity.getDatabase().getReference();
        problemDescription = findViewById(R.id.problemDescription);
        guide = findViewById(R.id.guide);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Without extras, taskRef stays null.
            taskRef = extras.getString("taskRef");
        }

        FloatingActionButton sendFAB = findViewById(R.id.sendFAB);
        sendFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportProblem();
            }
        });

        // The user record is read only to get a locale for the hint and the guide text.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final User user = dataSnapshot.getValue(User.class);
                // A missing user or locale leaves the hint and the guide as the layout defines
                // them.
                if (user == null || user.locale == null) {
                    return;
                }

                // Each text is looked up at localization/<key>/<locale> and applied only when that
                // entry exists.
                mDatabase.child("localization").child("description").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            problemDescription.setHint(String.valueOf(dataSnapshot.getValue()));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

                mDatabase.child("localization").child("reportProblemDetails").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()){
                            guide.setText(String.valueOf(dataSnapshot.getValue()));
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

    /**
     * Sends the description, then reassigns the task to whoever is responsible for its target
     * through a chain of one-shot reads; the screen closes at once and does not wait for any step
     * of that chain.
     */
    public void reportProblem(){

        // Only zero-length text is rejected; in that case nothing is written and the screen stays
        // open.
        if (!TextUtils.isEmpty(problemDescription.getText().toString())) {

            final Map<String, Object> taskUpdate = new HashMap<>();
            taskUpdate.put("description", problemDescription.getText().toString());

            // updateChildren changes only the description key, so the other fields of the task are
            // kept. The write is not awaited, so the read below is issued while it may still be
            // pending.
            FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).updateChildren(taskUpdate);

            FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot taskSnapshot) {
                    // When the task node does not exist, no reassignment happens.
                    if (taskSnapshot.exists()) {
                        final Task task = taskSnapshot.getValue(Task.class);

                        // Tasks with no target keep their current assignment.
                        if (task.getTargetRef() != null) {
                            FirebaseDatabase.getInstance().getReferenceFromUrl(task.getTargetRef()).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot1) {
                                    if (dataSnapshot1.exists()) {

                                        // The parent key tells which kind of item the task targets
                                        switch (dataSnapshot1.getRef().getParent().getKey()) {

                                            // Only parents named "equipment" or "vehicles" have a
                                            // case; any other parent key matches neither and
                                            // leaves the assignment unchanged.
                                            case "equipment":
                                                final Equipment equipment = dataSnapshot1.getValue(Equipment.class);
                                                // Equipment without a responsible user leaves the
                                                // task's assignment as it is.
                                                if (equipment.responsibility != null){
                                                    mDatabase.child("publicUserProfileContent").child(equipment.responsibility).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot responsibleUserSnapshot) {
                                                            // If the responsible user's profile is missing,
                                                            // nothing is written, even though the uid is known.
                                                            if (responsibleUserSnapshot.exists()){
                                                                PublicUserProfile assignedToUser = responsibleUserSnapshot.getValue(PublicUserProfile.class);

                                                                String assignedToName = "";
                                                                // Same name rule as the task list: first and last
                                                                // name, plus the vacancy ID in parentheses when
                                                                // present, otherwise the single name field; e.g.
                                                                // first "A", last "B", vacancy "V1" gives "A B
                                                                // (V1)".
                                                                if (assignedToUser.getFirstName() != null && assignedToUser.getLastName() != null){
                                                                    if (assignedToUser.getVacancyID() != null){

                                                                        assignedToName = assignedToUser.getFirstName() + " "
                                                                                + assignedToUser.getLastName() + " (" + assignedToUser.getVacancyID() + ")";
                                                                    }else{
                                                                        assignedToName = assignedToUser.getFirstName() + " "
                                                                                + assignedToUser.getLastName();
                                                                    }

                                                                }else{
                                                                    assignedToName = assignedToUser.getName();
                                                                }

                                                                // Both keys go into one updateChildren call, so the
                                                                // uid and its display name are written together.
                                                                final Map<String, Object> responsibleUserUpate = new HashMap<>();
                                                                responsibleUserUpate.put("assignedTo", equipment.responsibility);
                                                                responsibleUserUpate.put("assignedToDisplayname", assignedToName);


                                                                // This runs after finish() has already been called,
                                                                // resolving taskRef again from the field of the
                                                                // closed activity.
                                                                FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).updateChildren(responsibleUserUpate);
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(DatabaseError databaseError) {

                                                        }
                                                    });
                                                }

                                                break;


                                            // Vehicles follow the same steps as equipment but read
                                            // the responsible uid through a getter.
                                            case "vehicles":
                                                final Vehicle vehicle = dataSnapshot1.getValue(Vehicle.class);
                                                if (vehicle.getResponsibility() != null){
                                                    mDatabase.child("publicUserProfileContent").child(vehicle.getResponsibility()).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot responsibleUserSnapshot) {
                                                            if (responsibleUserSnapshot.exists()){
                                                                PublicUserProfile assignedToUser = responsibleUserSnapshot.getValue(PublicUserProfile.class);

                                                                String assignedToName = "";
                                                                if (assignedToUser.getFirstName() != null && assignedToUser.getLastName() != null){
                                                                    if (assignedToUser.getVacancyID() != null){

                                                                        assignedToName = assignedToUser.getFirstName() + " "
                                                                                + assignedToUser.getLastName() + " (" + assignedToUser.getVacancyID() + ")";
                                                                    }else{
                                                                        assignedToName = assignedToUser.getFirstName() + " "
                                                                                + assignedToUser.getLastName();
                                                                    }

                                                                }else{
                                                                    assignedToName = assignedToUser.getName();
                                                                }

                                                                final Map<String, Object> responsibleUserUpate = new HashMap<>();
                                                                responsibleUserUpate.put("assignedTo", vehicle.getResponsibility());
                                                                responsibleUserUpate.put("assignedToDisplayname", assignedToName);


                                                                // Same two-key update as in the equipment branch.
                                                                FirebaseDatabase.getInstance().getReferenceFromUrl(taskRef).updateChildren(responsibleUserUpate);
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(DatabaseError databaseError) {

                                                        }
                                                    });
                                                }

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
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
            // Called right after the first write and read are issued, not inside any callback; the
            // callbacks above can still arrive after the screen has closed.
            finish();
        }
    }
}
