/*
 * Lists a group's exposure alarm rules. Each row shows how many members a rule has flagged and a
 * localized sentence that describes the rule. The group key arrives as an intent extra. onStart
 * loads the signed-in user's record, and translateView then fetches the phrases for that user's
 * locale. Only the callback of the last phrase read attaches the FirebaseUI adapter and starts a
 * listener on the group's alarms. Rows are filled by per-row single reads, so the alarms listener
 * forces a full rebind to keep the counts current; onStop removes that listener, and the next
 * onStart repeats the whole chain.
 */
package net.valmerix.rb.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.TimeUnit;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupExposureAlarmRule;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupExposureDashboard extends BaseActivity {

    /**
     * Null until the users read in onStart returns. Rows read user.locale while binding, which
     * works because the adapter is only attached after that read has stored the user.
     */
    private User user;

    // Firebase
    private DatabaseReference mDatabase;
    /**
     * Raw type. It is rebuilt by attachRecyclerViewAdapter on every onStart, and getItemId, the
     * row click handler and the alarms listener all read this field, so they see whichever
     * instance was attached last.
     */
    private FirebaseRecyclerAdapter mAdapter;

    // Passed via intent extras
    private String groupKey;

    private RecyclerView mRecycler;
    private TextView noDataMessage;
    /**
     * Kept in a field so onStop can remove the same instance that startAlarmListener registered;
     * each onStart cycle replaces it with a new one.
     */
    private ValueEventListener exposureAlarmListener;

    // Translations
    private String translation_exposed = "exposed";
    /**
     * English fallbacks. translateView overwrites each one with the value for the user's locale,
     * and a row bound before its phrase arrives keeps the fallback text until the next rebind.
     */
    private String translation_occureMoreThan = "occure more than";
    private String translation_timesInTime = "times in time";
    private String translation_days = "days";
    private String translation_exposureLastsLongerThan = "lasts longer than";
    private String translation_totalExposureLastsLongerThan = "total exposure time";
    private String translation_inTimeInsideSentence = "in time";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get data from intent
        Bundle b = getIntent().getExtras();
        // Without extras groupKey stays null, which leaves the list empty, registers no alarm
        // listener and makes the sharing button do nothing.
        if(b != null) {
            groupKey = b.getString("groupKey");
        }

        setContentView(R.layout.activity_group_exposure_dashboard);
        noDataMessage = findViewById(R.id.noDataMessage);

        // Database
        mDatabase = getDatabase().getReference();

        // Set up RecyclerView
        mRecycler = findViewById(R.id.listView);
        // Item animations are off, so the full rebinds triggered by the alarms listener redraw
        // rows in place without change animations.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Open group sharing status view
        FloatingActionButton fab = findViewById(R.id.sharingStatusFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only opens the sharing status screen when a group key was passed,
                // forwarding the same key as its extra.
                if(groupKey != null) {
                    Intent i = new Intent(getApplicationContext(), GroupExposureSharingStatus.class);
                    i.putExtra("groupKey", groupKey);
                    startActivity(i);
                }
            }
        });
    }

    // firebaseUI
    protected FirebaseRecyclerAdapter<GroupExposureAlarmRule, GroupExposureDashboardViewHolder> newAdapter() {
        // Rules are the children of groupExposureAlarmRules/<groupKey>. groupKey must be non-null
        // here, which the caller in translateView checks before attaching.
        final DatabaseReference exposureAlarmRef = mDatabase.child("groupExposureAlarmRules").child(groupKey);

        // The lifecycle owner makes FirebaseUI start listening on onStart and stop on onStop, so
        // the adapter needs no manual startListening or stopListening calls.
        FirebaseRecyclerOptions<GroupExposureAlarmRule> options =
                new FirebaseRecyclerOptions.Builder<GroupExposureAlarmRule>()
                        .setQuery(exposureAlarmRef, GroupExposureAlarmRule.class)
                        .setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<GroupExposureAlarmRule, GroupExposureDashboardViewHolder>(options) {
            @NonNull
            @Override
            public GroupExposureDashboardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return new GroupExposureDashboardViewHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_list_titlesubtitle, viewGroup, false));
            }

            // An ID is required because attachRecyclerViewAdapter enables stable IDs; it is the
            // hashCode of the rule object at this position.
            @Override
            public long getItemId(int position) {
                // Generate a stable ID based on the list item's contents
                return mAdapter.getItem(position).hashCode();
            }

            @Override
            protected void onBindViewHolder(@NonNull final GroupExposureDashboardViewHolder holder, final int position, @NonNull final GroupExposureAlarmRule model) {
                // The row's tag holds the rule key it is bound to. Each async callback below
                // compares against it and discards its result if the holder has been recycled for
                // another rule in the meantime.
                final DatabaseReference exposureRuleRef = getRef(position);
                final String exposureRuleKey = exposureRuleRef.getKey();
                holder.itemView.setTag(exposureRuleKey);

                // Get number of affected users of this rule
                mDatabase.child("groupExposureAlarms").child(groupKey).child(exposureRuleRef.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if(!exposureRuleKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // Every child under groupExposureAlarms/<group>/<rule> counts as one
                        // affected user. A missing node gives 0, so the title reads "0 exposed"
                        // with the fallback phrase.
                        long affectedUserCount = dataSnapshot.getChildrenCount();
                        holder.title.setText(affectedUserCount + " " + translation_exposed);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                // Description of this rule
                mDatabase.child("terminology").child("exposureType").child(model.getExposureType()).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if(!exposureRuleKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // The snapshot holds the exposure type's name in the user's locale, which
                        // is quoted at the start of the sentence. Window days use integer division
                        // by 86400000 ms per day: 604800000 ms gives 7, and 1.5 days gives 1.
                        int exposureRuleTimeWindowDays = (int) (model.getExposureRuleTimeWindowMillis() / 86400000L);

                        // Each of the three calculation types has its own sentence; any other
                        // value leaves the subtitle as it was.
                        if(model.getRuleCalculationType().equals("countOnly")) {
                            // With count 3 and a 7-day window, the fallbacks give "'<type>' occure
                            // more than 3 times in time 7 days".
                            holder.subtitle.setText("'" + dataSnapshot.getValue() + "' " + translation_occureMoreThan + " " + model.getCountOnlyCount().toString() + " " + translation_timesInTime + " " + exposureRuleTimeWindowDays + " " + translation_days);
                        }
                        else if(model.getRuleCalculationType().equals("timeThresholdCount")) {
                            // Hours are not wrapped at a day, while minutes take the remainder of
                            // 60: 5400000 ms gives "1h 30m" and 90000000 ms gives "25h 0m".
                            String thresholdTime = String.format("%dh %dm",
                                    TimeUnit.MILLISECONDS.toHours(model.getTimeThresholdCountTimeMillis()),
                                    TimeUnit.MILLISECONDS.toMinutes(model.getTimeThresholdCountTimeMillis()) % TimeUnit.HOURS.toMinutes(1));
                            holder.subtitle.setText("'" + dataSnapshot.getValue() + "' " + translation_exposureLastsLongerThan + " " + thresholdTime + ", " + model.getTimeThresholdCountCount() + " " + translation_timesInTime + " " + exposureRuleTimeWindowDays + " " + translation_days);
                        }
                        else if(model.getRuleCalculationType().equals("totalExposureTime")) {
                            // Same hours-and-minutes formatting, applied here to the total
                            // exposure threshold instead of the per-exposure one.
                            String thresholdTime = String.format("%dh %dm",
                                    TimeUnit.MILLISECONDS.toHours(model.getTotalExposureTimeMillis()),
                                    TimeUnit.MILLISECONDS.toMinutes(model.getTotalExposureTimeMillis()) % TimeUnit.HOURS.toMinutes(1));
                            holder.subtitle.setText("'" + dataSnapshot.getValue() + "' " + translation_totalExposureLastsLongerThan + " " + thresholdTime + " " + translation_inTimeInsideSentence + " " + exposureRuleTimeWindowDays + " " + translation_days);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Open alarm details of this rule; the position is read at click time, as
                        // rows may have moved since binding.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The extra is the full reference URL string produced by toString, not a
                        // bare key. It points at this rule's affected-user list under
                        // groupExposureAlarms.
                        String exposureRuleAffectedUsersRef = mDatabase.child("groupExposureAlarms").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).toString();
                        Intent i = new Intent(GroupExposureDashboard.this, GroupExposureAlarmAffectedUsers.class);
                        i.putExtra("exposureRuleAffectedUsersRef", exposureRuleAffectedUsersRef);
                        startActivity(i);
                    }
                });
            }

            // FirebaseUI calls this after each batch of query updates, so the empty message tracks
            // the current number of rules.
            @Override
            public void onDataChanged() {
                // Show/hide content if the query returns empty
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    // is called once the view has been translated
    private void attachRecyclerViewAdapter() {
        // detachAdapter comes from BaseActivity and receives the previous adapter, which is null
        // on the first call.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Stable IDs must be enabled before setAdapter, because RecyclerView.Adapter throws if
        // this flag is changed once an observer is registered.
        mAdapter.setHasStableIds(true);
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Get user information
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                // Translation, and through it the adapter and the alarms listener, starts only
                // once the user, and so the locale, is known.
                translateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both checks mirror startAlarmListener, which only registers when groupKey is set. The
        // FirebaseUI adapter stops itself through its lifecycle owner.
        if(exposureAlarmListener != null) {
            if (groupKey != null) {
                mDatabase.child("groupExposureAlarms").child(groupKey).removeEventListener(exposureAlarmListener);
            }
        }
    }

    private void startAlarmListener() {
        // Watches the group's whole alarms subtree. Any change rebinds every row, which reissues
        // the single reads for counts and descriptions, since those reads are not live.
        exposureAlarmListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Reload list data
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        };
        if(groupKey != null) {
            mDatabase.child("groupExposureAlarms").child(groupKey).addValueEventListener(exposureAlarmListener);
        }
    }

    private void translateView() {
        // Each phrase field is replaced when its own read returns. Rows bound before that keep the
        // fallback text until something rebinds them.
        mDatabase.child("localization").child("occureMoreThan").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing locale entry yields a null value, which String.valueOf stores as the
                // text "null".
                translation_occureMoreThan = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("timesInTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_timesInTime = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("days").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_days = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("exposureLastsLongerThan").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_exposureLastsLongerThan = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("totalExposureLastsLongerThan").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_totalExposureLastsLongerThan = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("inTimeInsideSentence").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_inTimeInsideSentence = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("exposed").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_exposed = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // This last read both sets the empty-state text and starts the list, so the
                // adapter is attached only after this phrase has arrived.
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));

                if(groupKey != null) {
                    // Start listeners when view is translated (for consistent language).
                    attachRecyclerViewAdapter();
                    // Registered after the adapter exists, so the value listener's first immediate
                    // callback already has an adapter to refresh.
                    startAlarmListener();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    // Wrap ViewHolder
    public static class GroupExposureDashboardViewHolder extends RecyclerView.ViewHolder {

        /**
         * The title shows the affected-user count and the subtitle the rule sentence;
         * onBindViewHolder fills both asynchronously.
         */
        public TextView title;
        public TextView subtitle;

        public GroupExposureDashboardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
