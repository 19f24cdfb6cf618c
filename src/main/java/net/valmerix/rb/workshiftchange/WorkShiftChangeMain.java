/*
 * Lists a group's work shift change requests in a live RecyclerView and opens the create and
 * details screens from it. onStart reads the user once and then builds the adapter; the search
 * button flips onlyMine and rebuilds the adapter with the other query once the user is known. Each
 * rebuild passes the old adapter to detachAdapter before the new one is set. Each row shows the
 * shift's time span as its title and the requestor's display name, fetched per row, as its
 * subtitle, and a tap passes the row's key to the details screen. displayName is also used by the
 * create and details screens.
 */
package net.valmerix.rb.workshiftchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.WorkShiftChange;
import net.valmerix.rb.support.BaseActivity;

/**
 * The work shift change requests of the group in the "groupKey" extra, kept under
 * groupWorkShiftChanges/<groupKey>, newest first. The search button switches between all requests
 * and the user's own.
 */
public class WorkShiftChangeMain extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * The adapter now on the list, replaced by each rebuild.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private String groupKey;
    private User user;
    /**
     * Chooses the query in newAdapter: false lists all requests by requestTime, true only those
     * whose requestor is this user.
     */
    private boolean onlyMine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shift_change_main);
        mDatabase = getDatabase().getReference();
        groupKey = getIntent().getStringExtra("groupKey");

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // Without an item animator, rows change in place without animation when the live query
        // updates.
        mRecycler.setItemAnimator(null);
        // The query returns the oldest first; the reversed layout shows the newest at the top.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        mRecycler.setLayoutManager(manager);

        FloatingActionButton newFAB = findViewById(R.id.newFAB);
        newFAB.setOnClickListener(view -> {
            Intent intent = new Intent(this, WorkShiftChangeCreate.class);
            intent.putExtra("groupKey", groupKey);
            startActivity(intent);
        });
        FloatingActionButton searchFAB = findViewById(R.id.searchFAB);
        searchFAB.setOnClickListener(view -> {
            onlyMine = !onlyMine;
            // Before the user is loaded only the flag flips; the first adapter, built in onStart,
            // then reads it.
            if (user != null) {
                attachRecyclerViewAdapter();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rows show dates in the user's locale, so the adapter waits for the user.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // onStart runs on each return to this screen, so each return reads the user again
                // and rebuilds the adapter.
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    private void attachRecyclerViewAdapter() {
        // On the first call mAdapter is still null when it goes to detachAdapter.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Push keys follow creation order, so the user's own requests, ordered by requestor, still
     * come oldest first.
     */
    protected FirebaseRecyclerAdapter<WorkShiftChange, WorkShiftChangeViewHolder> newAdapter() {
        DatabaseReference changesRef = mDatabase.child("groupWorkShiftChanges").child(groupKey);
        // All requests sort by requestTime; with onlyMine, equalTo on requestor makes every result
        // tie, so they sort by key instead.
        Query query = onlyMine ? changesRef.orderByChild("requestor").equalTo(getUid()) : changesRef.orderByChild("requestTime");
        FirebaseRecyclerOptions<WorkShiftChange> options = new FirebaseRecyclerOptions.Builder<WorkShiftChange>()
                .setQuery(query, WorkShiftChange.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<WorkShiftChange, WorkShiftChangeViewHolder>(options) {
            @Override
            public WorkShiftChangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new WorkShiftChangeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            protected void onBindViewHolder(WorkShiftChangeViewHolder holder, int position, WorkShiftChange model) {
                // The key is set as the view's tag so the name lookup below, which answers later,
                // can tell if the holder was reused for another row.
                final String workShiftChangeKey = getRef(position).getKey();
                holder.itemView.setTag(workShiftChangeKey);
                holder.title.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, model.getStartTime())
                        + " - " + getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, model.getEndTime()));
                // Reset first, so a reused holder does not show the previous row's name while the
                // lookup runs.
                holder.subtitle.setText("-");
                mDatabase.child("publicUserProfileContent").child(model.getRequestor()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The holder now shows another request, so this result is dropped.
                        if (!workShiftChangeKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()) {
                            holder.subtitle.setText(displayName(dataSnapshot.getValue(PublicUserProfile.class)));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(WorkShiftChangeMain.this, WorkShiftChangeDetails.class);
                    intent.putExtra("groupKey", groupKey);
                    // The position is read at tap time rather than at bind time, because rows
                    // shift as the live list changes; NO_POSITION means the row has no current
                    // place in the adapter, so the tap does nothing.
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    intent.putExtra("workShiftChangeKey", mAdapter.getRef(adapterPosition).getKey());
                    startActivity(intent);
                });
            }
        };
    }

    /** "First Last (vacancy)", "First Last", or the plain name when a part is missing. */
    static String displayName(PublicUserProfile profile) {
        // Example: first "A", last "B" and vacancy "7" give "A B (7)"; with no vacancy they give
        // "A B"; if either the first or the last name is missing, getName is returned unchanged.
        if (profile.getFirstName() == null || profile.getLastName() == null) {
            return profile.getName();
        }
        String name = profile.getFirstName() + " " + profile.getLastName();
        return profile.getVacancyID() != null ? name + " (" + profile.getVacancyID() + ")" : name;
    }

    /**
     * Holds the title and subtitle views of item_title_subtitle, looked up once when the holder is
     * created.
     */
    public static class WorkShiftChangeViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;

        public WorkShiftChangeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
