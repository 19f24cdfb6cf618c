/*
 * Lists the exposure alarm rules stored for one group, showing each rule as a sentence in the
 * user's language with the creator's name underneath, and lets a long press delete a rule.
 * onCreate reads the group key from the intent extras and sets up the list and the add button.
 * onStart loads the current user's record, and that user's locale drives translateView, which
 * starts one single-value read per phrase and writes each reply into a translation field. Only the
 * reply for the cancel phrase attaches the adapter, so rows are bound only after the user is
 * loaded. Replies for other phrases can still arrive later, so rows bound first may show the
 * default English text.
 */
package net.valmerix.rb.group;

import android.content.DialogInterface;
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.TimeUnit;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupExposureAlarmRule;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupExposureAlarmRules extends BaseActivity {
    /**
     * Root reference from BaseActivity's database; every read and the list query start from it.
     */
    private DatabaseReference mDatabase;
    /**
     * Replaced each time the adapter is attached; the delete handler looks up rule references
     * through this field at click time.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Stays null when the intent has no extras; translateView then never attaches the adapter,
     * because newAdapter builds its query path from this key.
     */
    private String groupKey;
    /**
     * Null until the read in onStart returns; binding and every localization read use user.locale,
     * so nothing that binds rows may run before it is set.
     */
    private User user;
    private TextView noDataMessage;

    /**
     * Default texts used until the localization reads replace them; each is overwritten with
     * String.valueOf of the snapshot value, so a missing localization node shows the word "null".
     */
    private String translation_occureMoreThan = "occure more than";
    private String translation_timesInTime = "times in time";
    private String translation_days = "days";
    private String translation_exposureLastsLongerThan = "lasts longer than";
    private String translation_totalExposureLastsLongerThan = "total exposure time";
    private String translation_inTimeInsideSentence = "in time";
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get group key from bundled intent param
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the key stays null and the list is never shown.
        if(bundle != null) {
            this.groupKey = bundle.getString("groupKey");
        }

        setContentView(R.layout.activity_group_exposure_alarm_rules);

        this.noDataMessage = findViewById(R.id.noDataMessage);

        // Initialize Database
        this.mDatabase = BaseActivity.getDatabase().getReference();

        // Initialize Recycler
        this.mRecycler = findViewById(R.id.listView);
        this.mRecycler.setHasFixedSize(true);
        this.mRecycler.setItemAnimator(null);
        this.mRecycler.setLayoutManager(new LinearLayoutManager(this));

        FloatingActionButton fab = findViewById(R.id.newExposureAlarmRule);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Start the create exposure alarm rule activity
                Intent intent = new Intent(GroupExposureAlarmRules.this, GroupExposureAlarmRuleCreate.class);
                // Passes the same group key to the create screen, even when it is null.
                intent.putExtra("groupKey", groupKey);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a live adapter over groupExposureAlarmRules/<groupKey>; setting this activity as
     * lifecycle owner makes FirebaseUI start and stop listening along with the activity.
     */
    protected FirebaseRecyclerAdapter<GroupExposureAlarmRule, GroupExposureAlarmViewHolder> newAdapter() {
        DatabaseReference groupExposureRuleRef = this.mDatabase.child("groupExposureAlarmRules").child(this.groupKey);

        // Set up FirebaseRecyclerAdapter with the Query
        FirebaseRecyclerOptions<GroupExposureAlarmRule> options =
                new FirebaseRecyclerOptions.Builder<GroupExposureAlarmRule>()
                        .setQuery(groupExposureRuleRef, GroupExposureAlarmRule.class)
                        .setLifecycleOwner(this)
                        .build();

        // Inside the anonymous adapter and listener classes, this refers to those objects, so the
        // activity is kept here for the dialog builder, which needs an activity context.
        final GroupExposureAlarmRules gear = this;

        return new FirebaseRecyclerAdapter<GroupExposureAlarmRule, GroupExposureAlarmViewHolder>(options) {
            @Override
            public GroupExposureAlarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GroupExposureAlarmViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_titlesubtitle, parent, false));
            }

            @Override
            protected void onBindViewHolder(GroupExposureAlarmViewHolder holder, int position, final GroupExposureAlarmRule model) {
                // Rule key for this row; the tag lets the asynchronous replies below check that
                // the recycled holder still shows the same rule.
                final String ruleKey = getRef(position).getKey();
                // Two independent single-value reads follow, one for the creator's profile that
                // fills the subtitle and one for the exposure-type term that fills the title;
                // either may finish first.
                holder.itemView.setTag(ruleKey);
                // Find the name of the rule's creator
                mDatabase.child("publicUserProfileContent").child(model.getCreatedBy()).addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Holders are reused while scrolling; if the tag now holds another
                                // rule's key, this reply is stale and must not overwrite that row.
                                if (!ruleKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                if(dataSnapshot.exists()){
                                    PublicUserProfile exposurePublicUserProfileContent = dataSnapshot.getValue(PublicUserProfile.class);
                                    String groupName = null;
                                    // Both first and last name present gives "first last", with "
                                    // (vacancyID)" appended when set, e.g. first "A", last "B",
                                    // vacancyID "C" gives "A B (C)"; otherwise the profile's name
                                    // field is used, which may be null.
                                    if (exposurePublicUserProfileContent.firstName != null && exposurePublicUserProfileContent.lastName != null) {
                                        if (exposurePublicUserProfileContent.vacancyID != null) {
                                            groupName = exposurePublicUserProfileContent.firstName + " " + exposurePublicUserProfileContent.lastName + " (" + exposurePublicUserProfileContent.vacancyID + ")";
                                        } else {
                                            groupName = exposurePublicUserProfileContent.firstName + " " + exposurePublicUserProfileContent.lastName;
                                        }
                                    } else {
                                        groupName = exposurePublicUserProfileContent.name;
                                    }
                                    holder.subtitle.setText(groupName);
                                } else {
                                    // No profile node for the creator shows "-".
                                    holder.subtitle.setText("-");
                                }
                            }
                            // A failed read leaves the subtitle as the recycled view last had it.
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        }
                );

                // Find translation of exposure type
                mDatabase.child("terminology/exposureType/").child(model.getExposureType()).child(user.locale).addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Same stale-reply check as for the subtitle, because this reply
                                // can also arrive after the holder was rebound.
                                if (!ruleKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                // Window length in whole days, truncated: 604,800,000 ms gives 7,
                                // and 216,000,000 ms (2.5 days) gives 2.
                                int exposureThresholdDays = (int) (model.getExposureRuleTimeWindowMillis() / 86400000L);
                                // Only these three calculation types set the title; any other
                                // value leaves the recycled row's previous title in place.
                                if (model.getRuleCalculationType().equals("countOnly")) {
                                    // For a count of 3 and a 7-day window this reads "'<term>'
                                    // occure more than 3 times in time 7 days", with each phrase
                                    // in the user's language once loaded.
                                    holder.title.setText("'" + dataSnapshot.getValue() + "' " + translation_occureMoreThan + " " + model.getCountOnlyCount().toString() + " " + translation_timesInTime + " " + exposureThresholdDays + " " + translation_days);
                                } else if (model.getRuleCalculationType().equals("timeThresholdCount")) {
                                    // Hours are total hours and minutes are the remainder modulo
                                    // 60: 5,400,000 ms gives "1h 30m", and 90,000,000 ms gives
                                    // "25h 0m" because hours are not wrapped into days.
                                    String duration = String.format("%dh %dm", TimeUnit.MILLISECONDS.toHours(model.getTimeThresholdCountTimeMillis()), TimeUnit.MILLISECONDS.toMinutes(model.getTimeThresholdCountTimeMillis()) % TimeUnit.HOURS.toMinutes(1));
                                    holder.title.setText("'" + dataSnapshot.getValue() + "' " + translation_exposureLastsLongerThan + " " + duration + ", " + model.getTimeThresholdCountCount() + " " + translation_timesInTime  + " " + exposureThresholdDays + " " + translation_days);
                                } else if (model.getRuleCalculationType().equals("totalExposureTime")) {
                                    String duration = String.format("%dh %dm", TimeUnit.MILLISECONDS.toHours(model.getTotalExposureTimeMillis()), TimeUnit.MILLISECONDS.toMinutes(model.getTotalExposureTimeMillis()) % TimeUnit.HOURS.toMinutes(1));
                                    // Same duration formatting, applied to the total exposure time
                                    // instead of the per-exposure threshold.
                                    holder.title.setText("'" + dataSnapshot.getValue() + "' " + translation_totalExposureLastsLongerThan + " " + duration + " " + translation_inTimeInsideSentence + " " + exposureThresholdDays + " " + translation_days);
                                }
                            }
                            // A failed read leaves the title unchanged.
                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        }
                );


                // A short tap has no action; only the long press below acts on the rule.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Dialog texts are read from the translation fields at press time, so they
                        // use whatever translations have arrived by then.
                        new MaterialAlertDialogBuilder(gear)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        final int adapterPosition = holder.getAdapterPosition();
                                        // The position is looked up at confirm time, not taken
                                        // from the bind, because the list can change while the
                                        // dialog is open; NO_POSITION means the row is gone and
                                        // nothing is deleted. Removing the node lets the live
                                        // adapter drop the row through its listener.
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        // Delete the rule
                                        mAdapter.getRef(adapterPosition).removeValue();
                                    }
                                })
                                .setNeutralButton(translation_cancel, null)
                                .show();
                        // Returning true consumes the long press so no click is delivered after
                        // it.
                        return true;
                    }
                });
            }

            @Override
            public void onDataChanged() {

                // Runs after each batch of data from the query, so the no-data message follows the
                // current rule count, including after the last rule is deleted.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    /**
     * onStart reruns the load chain on each start, so this can run again; the previous adapter is
     * handed to detachAdapter before a new one takes its place.
     */
    private void attachRecyclerViewAdapter() {

        detachAdapter(this.mAdapter);
        this.mAdapter = newAdapter();
        this.mRecycler.setAdapter(this.mAdapter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Get data of the current user
        this.mDatabase.child("users").child(this.getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The user must be set before translateView, since all of its reads, and
                        // later every row binding, use this user's locale.
                        user = dataSnapshot.getValue(User.class);
                        translateView();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Each phrase is read once per start from localization/<phrase>/<locale>; later changes in the
     * database are not seen until the next start.
     */
    private void translateView() {
        // Translate
        this.mDatabase.child("localization").child("occureMoreThan").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_occureMoreThan = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        this.mDatabase.child("localization").child("timesInTime").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_timesInTime = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        this.mDatabase.child("localization").child("days").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_days = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        this.mDatabase.child("localization").child("exposureLastsLongerThan").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_exposureLastsLongerThan = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        this.mDatabase.child("localization").child("totalExposureLastsLongerThan").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_totalExposureLastsLongerThan = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        this.mDatabase.child("localization").child("inTimeInsideSentence").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_inTimeInsideSentence = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        // ConfirmationMessages
        this.mDatabase.child("localization").child("deleteQuestion").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
        this.mDatabase.child("localization").child("delete").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        translation_delete = String.valueOf(dataSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        // NoDataFound
        this.mDatabase.child("localization").child("genericNoDataMessage").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The no-data text goes straight onto the view instead of into a field,
                        // since no row binding uses it.
                        noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });

        // Cancel button
        this.mDatabase.child("localization").child("cancel").child(this.user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // This reply is what attaches the list; replies for the other phrases may
                        // come later, leaving rows bound before them in English.
                        translation_cancel = String.valueOf(dataSnapshot.getValue());
                        // If groupKey is not null
                        if(groupKey != null) {
                            attachRecyclerViewAdapter();
                        }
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
    public static class GroupExposureAlarmViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public GroupExposureAlarmViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.title);
            this.subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
