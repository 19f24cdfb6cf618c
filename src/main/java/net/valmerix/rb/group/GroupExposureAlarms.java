/*
 * Lists the entries stored under a database location passed in as a full URL, showing each entry's
 * searched time window and either its total exposure time or its count. onCreate sets up the list
 * and reads the URL from the intent extras. onStart loads the current user, translateView then
 * fetches two phrases in that user's locale, and the reply for the total-exposure phrase attaches
 * the adapter, so rows are bound only once the user is set.
 */
package net.valmerix.rb.group;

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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.concurrent.TimeUnit;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupExposureAlarm;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupExposureAlarms extends BaseActivity {
    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private User user;
    /**
     * A full database URL rather than a path, resolved in newAdapter; stays null when the intent
     * has no extras.
     */
    private String userGroupExposureAlarmRef;

    /**
     * Default texts shown until the localization reads replace them; a missing localization node
     * shows the word "null".
     */
    private String translation_times = "times";
    private String translation_totalExposureTime = "Total exposure time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_exposure_alarms);

        // Initialize Recycler
        this.mRecycler = findViewById(R.id.listView);
        this.mRecycler.setHasFixedSize(true);
        this.mRecycler.setItemAnimator(null);
        this.mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        this.mDatabase = BaseActivity.getDatabase().getReference();

        // Get alarm reference URL from bundled intent param
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            this.userGroupExposureAlarmRef = bundle.getString("userGroupExposureAlarmRef");
        }
    }

    protected FirebaseRecyclerAdapter<GroupExposureAlarm, AlarmViewHolder> newAdapter() {
        // Resolves the URL extra to a reference; the adapter lists every child below it live and
        // starts and stops listening with this activity.
        DatabaseReference groupExposureAlarmRef = FirebaseDatabase.getInstance().getReferenceFromUrl(this.userGroupExposureAlarmRef);

        // Set up FirebaseRecyclerAdapter with the Query
        FirebaseRecyclerOptions<GroupExposureAlarm> options =
                new FirebaseRecyclerOptions.Builder<GroupExposureAlarm>()
                        .setQuery(groupExposureAlarmRef, GroupExposureAlarm.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<GroupExposureAlarm, AlarmViewHolder>(options) {
            @Override
            public AlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AlarmViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            protected void onBindViewHolder(AlarmViewHolder holder, int position, final GroupExposureAlarm model) {
                // Show the searched time window
                String dateFrom = getLocalizedDate(user.locale, DateFormat.LONG, model.getSearchTimeWindowHistory());
                String dateTo = getLocalizedDate(user.locale, DateFormat.LONG, model.getSearchTimeWindowFuture());
                holder.title.setText(dateFrom + " - " + dateTo);
                // A present total exposure time takes priority over the count: 9,000,000 ms shows
                // as "2h 30m", with minutes taken modulo 60 and hours not wrapped into days.
                if(model.getTotalExposureTime() != null) {
                    String duration = String.format("%dh %dm", TimeUnit.MILLISECONDS.toHours(model.getTotalExposureTime()), TimeUnit.MILLISECONDS.toMinutes(model.getTotalExposureTime()) % TimeUnit.HOURS.toMinutes(1));
                    holder.subtitle.setText(translation_totalExposureTime + " " + duration);
                } else {
                    // Without a total exposure time the row shows the count, e.g. "4 times".
                    holder.subtitle.setText(model.getCount() + " " + translation_times);
                }

                // A tap on a row has no action.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            // No empty-list handling here; an empty location just shows an empty list.
            @Override
            public void onDataChanged() {

            }
        };
    }

    /**
     * Runs each time the start chain completes, so the previous adapter is handed to detachAdapter
     * before being replaced.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(this.mAdapter);

        this.mAdapter = newAdapter();
        this.mRecycler.setAdapter(this.mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Get data of the current user
        this.mDatabase.child("users").child(this.getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Stored before translateView runs, since its reads and every row binding
                        // use this user's locale.
                        user = dataSnapshot.getValue(User.class);

                        translateView();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

    }

    private void translateView() {
        // Translate
        this.mDatabase.child("localization").child("times").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_times = String.valueOf(dataSnapshot.getValue());

                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        this.mDatabase.child("localization").child("totalExposureTime").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // This reply is the trigger for attaching the list; the times phrase may
                        // arrive after it, so rows bound first can show the default text.
                        translation_totalExposureTime = String.valueOf(dataSnapshot.getValue());

                        attachRecyclerViewAdapter();
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    /**
     * Caches the title and subtitle views of a row so binding does not search the layout each
     * time.
     */
    public static class AlarmViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public AlarmViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.title);
            this.subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
