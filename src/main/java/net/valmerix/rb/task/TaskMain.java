/*
 * Shows a live list of tasks from the realtime database and lets the user change which tasks are
 * listed. onCreate wires the views and buttons and reads an optional target URL. onStart loads the
 * user's record once, starts translateView, then builds taskQuery and calls
 * attachRecyclerViewAdapter, which installs a new adapter that newAdapter builds from that query.
 * The search dialog swaps taskQuery among three group-wide queries in the same way. The user
 * record, taskQuery and the localized string fields are shared by these asynchronous callbacks,
 * and the adapter is only created after the user record has arrived.
 */
package net.valmerix.rb.task;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.Task;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class TaskMain extends BaseActivity {

    /**
     * Database root from BaseActivity.getDatabase(); the fixed paths in this screen are built from
     * it, while the target item is resolved from its URL instead.
     */
    private DatabaseReference mDatabase;
    /**
     * Rebuilt each time taskQuery changes and kept here so attachRecyclerViewAdapter can detach
     * the previous adapter and row clicks can map a position back to its database reference.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Current user's record, loaded in onStart; it stays null until then, which the add button and
     * the search dialog check before using it.
     */
    private User user;
    /**
     * Query the next adapter will read; it is set before each attachRecyclerViewAdapter call
     * because newAdapter builds its options from whatever this holds at that moment.
     */
    private Query taskQuery;
    /**
     * Full URL of one target item, passed as an extra; when set, the list shows only tasks whose
     * targetRef equals that item and the three buttons are hidden.
     */
    private String mTaskTargetRef;

    /**
     * English defaults for the search dialog; translateView overwrites them asynchronously, so a
     * dialog opened before those reads return shows these texts.
     */
    private String whatWouldYouLikeToGet = "What would you like to get?";
    private String all = "All";
    private String onMyResponsibility = "On my responsibility";
    private String noResponsibility = "No responsibility";
    private String cancel = "Cancel";

    private TextView title;
    private TextView noDataMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_main);

        title = findViewById(R.id.title);
        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = BaseActivity.getDatabase().getReference();

        final FloatingActionButton addButton = findViewById(R.id.newTaskFAB);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // user is loaded asynchronously in onStart. A tap before that load finishes
                // does nothing.
                if (user != null && user.primaryGroup != null){
                    Intent intent = new Intent(TaskMain.this, TaskCreate.class);
                    intent.putExtra("groupKey", user.primaryGroup);
                    startActivity(intent);
                }
            }
        });

        FloatingActionButton searchButton = findViewById(R.id.searchFAB);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSearchOptions();
            }
        });

        FloatingActionButton historyButton = findViewById(R.id.taskHistoryFAB);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TaskMain.this, TaskArchive.class);
                startActivity(intent);
            }
        });

        // Without extras the three buttons keep the visibility the layout gives them; hide and
        // show only run when an extras bundle is present.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            mTaskTargetRef = extras.getString("mTaskTargetRef");
            if (mTaskTargetRef != null){
                addButton.hide();
                searchButton.hide();
                historyButton.hide();
            }else{
                addButton.show();
                searchButton.show();
                historyButton.show();
            }
        }
    }


    /**
     * Caches the three text views of one item_list_task row so binding does not repeat
     * findViewById for every row.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView assignedTo;
        public TextView dueTime;

        public TaskViewHolder(View itemView){
            super(itemView);

            name = itemView.findViewById(R.id.name);
            assignedTo = itemView.findViewById(R.id.assignedTo);
            dueTime = itemView.findViewById(R.id.dueTime);
        }
    }

    /**
     * Reads taskQuery at call time, so the query must already be set. setLifecycleOwner ties
     * listening to this activity: FirebaseUI starts and stops the adapter with the activity's
     * start and stop, so no manual startListening call appears here.
     */
    protected FirebaseRecyclerAdapter<Task, TaskViewHolder> newAdapter() {
        FirebaseRecyclerOptions<Task> options =
                new FirebaseRecyclerOptions.Builder<Task>()
                        .setQuery(taskQuery, Task.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Task, TaskViewHolder>(options) {

            @Override
            public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TaskViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_task, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each batch of query results; the empty-state message shows when the
                // query returns zero rows and hides again once any row arrives.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(final TaskViewHolder holder, int position, final Task task) {


                    // Compares the user's lastSeenTime with the task's due time; for example,
                    // lastSeenTime 2000 and dueTime 1500 gives the warning sign plus the name,
                    // while equal values show the plain name.
                    if(user.lastSeenTime > task.getDueTime()) {
                        String markedName = "⚠️ " + task.getName();
                        holder.name.setText(markedName);
                    }else{
                        holder.name.setText(task.getName());
                    }



                // Tagging the view with this task lets the profile callback below check that the
                // holder still shows the same task.
                holder.assignedTo.setTag(task);
                if (task.getAssignedTo() != null){
                    // This one-shot lookup finishes after binding. If the holder has been recycled
                    // by then, the result is dropped.
                    mDatabase.child("publicUserProfileContent").child(task.getAssignedTo()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (holder.assignedTo.getTag() != task) {
                                return;
                            }
                            if(dataSnapshot.exists()) {
                                PublicUserProfile assignedToUser = dataSnapshot.getValue(PublicUserProfile.class);

                                // Display name rule: first and last name, with the vacancy ID in
                                // parentheses when present, e.g. first "A", last "B", vacancy "V1"
                                // gives "A B (V1)"; if either name part is missing, the profile's
                                // single name field is used instead.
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

                                holder.assignedTo.setText(assignedToName);
                            }else{
                                // A missing profile node shows the same dash as an unassigned
                                // task.
                                holder.assignedTo.setText("-");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }else{
                    holder.assignedTo.setText("-");
                }

                // Passes the user's locale, DateFormat.LONG and the task's due time to
                // BaseActivity.getLocalizedDate.
                holder.dueTime.setText(
                        getLocalizedDate(user.locale, DateFormat.LONG, task.getDueTime()));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TaskMain.this, TaskDetails.class);
                        // The position is read at click time rather than captured at bind, because
                        // rows shift as the query updates; NO_POSITION means the row is being
                        // removed or not yet laid out, so the click is ignored.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The row's database reference is passed as its full URL string, which the
                        // receiving screen can turn back into a reference with
                        // getReferenceFromUrl.
                        intent.putExtra("taskRef", mAdapter.getRef(adapterPosition).toString());
                        startActivity(intent);
                    }
                });
            }
        };
    }

    /** The old adapter stops listening and leaves this activity's lifecycle, as EquipmentGroup's does. */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so returning to this screen reloads the user and replaces any query
        // chosen in the search dialog with the default one. A cancelled read leaves user null, so
        // the add button and the search dialog do nothing.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);

                // Localization depends on user.locale, so it can only start after the user record
                // arrives.
                translateView();

                if(user.primaryGroup != null){
                    taskQuery = mDatabase.child("groupTaskArchive").child(user.primaryGroup).orderByChild("completedAt");

                    // With a target URL, the target is read first to learn where it sits; without
                    // one, the list defaults to tasks in the primary group assigned to the current
                    // user.
                    if (mTaskTargetRef != null){
                        FirebaseDatabase.getInstance().getReferenceFromUrl(mTaskTargetRef).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // If the target no longer exists, no adapter is attached and the
                                // list stays empty.
                                if (dataSnapshot.exists()){
                                    // The key two levels above the target selects the groupTasks
                                    // child: for a target at .../g1/vehicles/v7, getParent() is
                                    // vehicles and its parent's key is g1. Tasks are then matched
                                    // on targetRef against the target's full URL string, so a
                                    // task's targetRef must hold exactly that string to be listed.
                                    taskQuery = mDatabase.child("groupTasks").child(dataSnapshot.getRef().getParent().getParent().getKey()).orderByChild("targetRef").equalTo(dataSnapshot.getRef().toString());
                                    attachRecyclerViewAdapter();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }else{
                        taskQuery = mDatabase.child("groupTasks").child(user.primaryGroup).orderByChild("assignedTo").equalTo(getUid());
                        attachRecyclerViewAdapter();
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Does nothing until a user record with a primary group has loaded. The item labels are read
     * from the fields when the dialog opens, and their order here fixes the indices the click
     * handler switches on.
     */
    public void showSearchOptions() {

        if (user != null && user.primaryGroup != null){

            final CharSequence[] items = {
                    all, onMyResponsibility, noResponsibility, cancel
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(whatWouldYouLikeToGet);

            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 lists every task of the group ordered by due time, 1 those assigned
                    // to the current user, and 2 those with no assignedTo value (equalTo(null)
                    // matches children where that field is absent). Index 3, Cancel, falls to
                    // default and keeps the current query.
                    switch (which) {
                        case 0:
                            taskQuery = mDatabase.child("groupTasks").child(user.primaryGroup).orderByChild("dueTime");
                            attachRecyclerViewAdapter();
                            break;

                        case 1:
                            String selectedUserUid = getUid();
                            taskQuery = mDatabase.child("groupTasks").child(user.primaryGroup).orderByChild("assignedTo").equalTo(selectedUserUid);
                            attachRecyclerViewAdapter();
                            break;

                        case 2:
                            taskQuery = mDatabase.child("groupTasks").child(user.primaryGroup).orderByChild("assignedTo").equalTo(null);
                            attachRecyclerViewAdapter();
                            break;

                        default:
                            break;
                    }
                }
            });
            builder.show();
        }

    }

    /**
     * Seven one-shot reads under localization/<key>/<user locale>. The title and the empty-state
     * text are set on their views directly; the dialog texts go into fields that showSearchOptions
     * reads later, so they take effect the next time the dialog opens. The replies arrive in no
     * fixed order.
     */
    private void translateView(){
        mDatabase.child("localization").child("taskHeader").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    // The title keeps its layout text when the locale has no entry for it.
                    title.setText(String.valueOf(dataSnapshot.getValue()));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("whatWouldYouLikeToGet").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                whatWouldYouLikeToGet = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("all").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                all = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("onMyResponsibility").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                onMyResponsibility = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("noResponsibility").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                noResponsibility = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
