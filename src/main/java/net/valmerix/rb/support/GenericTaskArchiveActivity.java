/*
 * Waits in onStart for the user's record, then titles the screen in the user's language and builds
 * a live list of the tasks at the given reference, ordered by completedAt. Each row shows the
 * task's name and completion date at once and fills in who completed it from
 * publicUserProfileContent when that read returns. Rows reuse TaskArchive's view holder with the
 * item_list_task_archive layout.
 */
package net.valmerix.rb.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.Task;
import net.valmerix.rb.models.User;
import net.valmerix.rb.task.TaskArchive;

import java.text.DateFormat;

/**
 * Lists the archived tasks under the "targetTaskArchiveRef" extra (a database URL), newest first,
 * with who completed each one and when, as TaskArchive does for a group.
 */
public class GenericTaskArchiveActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private TextView title;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_task_archive);
        title = findViewById(R.id.title);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Ascending completedAt order shown bottom-up puts the newest task at the top.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        mRecycler.setLayoutManager(llm);
        mDatabase = getDatabase().getReference();
    }

    protected FirebaseRecyclerAdapter<Task, TaskArchive.TaskViewHolder> newAdapter() {
        // The realtime database sorts tasks with no completedAt before the others, so the reversed
        // layout shows them at the bottom.
        FirebaseRecyclerOptions<Task> options =
                new FirebaseRecyclerOptions.Builder<Task>()
                        .setQuery(getDatabase().getReferenceFromUrl(getIntent().getStringExtra("targetTaskArchiveRef")).orderByChild("completedAt"), Task.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Task, TaskArchive.TaskViewHolder>(options) {
            @Override
            public TaskArchive.TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TaskArchive.TaskViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_task_archive, parent, false));
            }

            @Override
            protected void onBindViewHolder(final TaskArchive.TaskViewHolder holder, int position, final Task model) {
                holder.name.setText(model.getName());
                // Reset to "-" so a recycled row doesn't keep the previous task's completer; a
                // task with no completedBy keeps the dash.
                holder.completedBy.setText("-");
                // The tag is the uid this row is waiting for; for a task with no completedBy it is
                // null.
                holder.completedBy.setTag(model.getCompletedBy());
                if (model.getCompletedBy() != null) {
                    final String completedById = model.getCompletedBy();
                    mDatabase.child("publicUserProfileContent").child(completedById).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Only writes if the row still waits for this uid, since the holder
                            // may have been rebound to another task before the profile arrived.
                            if (dataSnapshot.exists() && completedById.equals(holder.completedBy.getTag())) {
                                PublicUserProfile p = dataSnapshot.getValue(PublicUserProfile.class);
                                if (p.getFirstName() != null && p.getLastName() != null) {
                                    // With both names the vacancy ID is appended when set, as in
                                    // "First Last (V1)"; otherwise the single name field is shown.
                                    holder.completedBy.setText(p.getFirstName() + " " + p.getLastName() + (p.getVacancyID() != null ? " (" + p.getVacancyID() + ")" : ""));
                                } else {
                                    holder.completedBy.setText(p.getName());
                                }
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                        }
                    });
                }
                // completedAt is taken as milliseconds and shown in user.locale's long date style;
                // a missing value shows "-".
                holder.completedAt.setText(model.getCompletedAt() != null ? getLocalizedDate(user.locale, DateFormat.LONG, model.getCompletedAt()) : "-");
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so returning to the screen rereads the user and rebuilds the list
        // and the title.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Dates are shown in user.locale, so the list is built once the user has loaded.
                user = dataSnapshot.getValue(User.class);
                translateView();
                // Stops the previous adapter and takes it off this lifecycle before replacing it,
                // so only one stays listening.
                detachAdapter(mRecycler.getAdapter());
                mRecycler.setAdapter(newAdapter());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void translateView() {
        // Title text from localization/taskHistory/<user's locale>.
        translate("taskHistory", user.locale, title::setText);
    }
}
