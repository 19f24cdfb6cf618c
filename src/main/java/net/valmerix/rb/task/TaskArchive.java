/*
 * Shows up to 100 archived tasks of the user's primary group, newest first. onStart reads the user
 * record, localizes the title, then builds a query on groupTaskArchive/<primaryGroup> ordered by
 * completedAt and attaches a FirebaseUI adapter over it. Each row shows the task name, the
 * completer's display name fetched from publicUserProfileContent, and the completion date
 * formatted in the user's locale. Binding depends on the user field, so the adapter is only
 * created after that record has loaded.
 */
package net.valmerix.rb.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.Task;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class TaskArchive extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private FirebaseRecyclerAdapter mAdapter;

    /**
     * Loaded in onStart. Its locale drives both the title translation and the date format in every
     * bound row.
     */
    private User user;
    /**
     * Built only once primaryGroup is known and null until then, which is why newAdapter is
     * reached only from the user callback.
     */
    private Query taskQuery;

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_archive);

        title = (TextView) findViewById(R.id.title);

        // Set up Layout Manager, reverse layout
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The query returns entries oldest to newest among the last 100. Reverse layout places the
        // final item, the one with the latest completedAt, at the top.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        mRecycler.setLayoutManager(llm);

        // Initialize Database
        mDatabase = getDatabase().getReference();

    }

    protected FirebaseRecyclerAdapter<Task, TaskArchive.TaskViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        FirebaseRecyclerOptions<Task> options =
                new FirebaseRecyclerOptions.Builder<Task>()
                        .setQuery(taskQuery, Task.class)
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
                if (model.getCompletedBy() != null) {
                    final String completerId = model.getCompletedBy();
                    // The tag ties this view to the completer so a profile arriving after the row
                    // is recycled can be recognised as stale. The text is cleared so the previous
                    // row's name does not linger while loading.
                    holder.completedBy.setTag(completerId);
                    holder.completedBy.setText("");
                    mDatabase.child("publicUserProfileContent").child(model.getCompletedBy()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (!completerId.equals(holder.completedBy.getTag())) {
                                return;
                            }
                            if (dataSnapshot.exists()) {
                                PublicUserProfile p = dataSnapshot.getValue(PublicUserProfile.class);
                                String displaynameString;
                                // Use the first and last name with the vacancy id in brackets when
                                // present (for example "Ana Ruiz (7)"); otherwise use the plain
                                // name.
                                if (p.getFirstName() != null && p.getLastName() != null) {
                                    if (p.getVacancyID() != null) {
                                        displaynameString = p.getFirstName() + " " + p.getLastName() + " (" + p.getVacancyID() + ")";
                                    } else {
                                        displaynameString = p.getFirstName() + " " + p.getLastName();
                                    }
                                } else {
                                    displaynameString = p.getName();
                                }
                                holder.completedBy.setText(displaynameString);
                            } else {
                                // A completer id with no stored profile is shown as a dash.
                                holder.completedBy.setText("-");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                } else {
                    // Clearing the tag means any callback still pending from the row's earlier
                    // binding fails its equals check and cannot overwrite the dash.
                    holder.completedBy.setTag(null);
                    holder.completedBy.setText("-");
                }

                if (model.getCompletedAt() != null) {
                    // Formats completedAt in the long date style of user.locale.
                    holder.completedAt.setText(getLocalizedDate(user.locale, DateFormat.LONG, model.getCompletedAt()));
                } else {
                    holder.completedAt.setText("-");
                }
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        FirebaseRecyclerAdapter adapter = newAdapter();

        // Set adapter
        mAdapter = adapter;
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get user information
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                user = dataSnapshot.getValue(User.class);

                translateView();

                // Without a primary group, no query is built and no adapter is attached on this
                // start.
                if (user.primaryGroup != null) {

                    // Perform Queries
                    taskQuery = mDatabase.child("groupTaskArchive")
                            .child(user.primaryGroup)
                            .orderByChild("completedAt")
                            .limitToLast(100);
                    attachRecyclerViewAdapter();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Looks up localization/history/<locale>. If found, the title becomes that text followed by "
     * (100)"; otherwise the layout's title is left unchanged.
     */
    private void translateView() {
        mDatabase.child("localization").child("history").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    title.setText(dataSnapshot.getValue() + " (100)");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView completedBy;
        public TextView completedAt;

        public TaskViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            completedBy = (TextView) itemView.findViewById(R.id.completedBy);
            completedAt = (TextView) itemView.findViewById(R.id.completedAt);
        }

    }

}
