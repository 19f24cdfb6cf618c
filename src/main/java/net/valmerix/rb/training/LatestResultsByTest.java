/*
 * Lists each member's latest result for one test within one group, one row per member with name,
 * date, formatted result and supervisor. onCreate reads the group and test keys from the launching
 * intent and prepares the list. onStart loads the signed-in user's record, then fetches localized
 * labels and builds a fresh FirebaseUI adapter over that group's latestTestByUser entries for the
 * test. Each bound row starts three one-shot reads: the member profile, the test's result type and
 * the supervisor profile. A reply fills its row only if the row still shows the same member key,
 * and the user record must be loaded before the adapter exists because dates use its locale.
 */
package net.valmerix.rb.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.concurrent.TimeUnit;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.TestResult;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class LatestResultsByTest extends BaseActivity {

    private DatabaseReference mDatabase;
    private String testKey;
    private String groupKey;
    private RecyclerView mRecycler;
    private TextView noDataMessage;
    /**
     * Set from the users/<uid> record on each start; date formatting and translateView both read
     * its locale, so it must be non-null before either runs.
     */
    private net.valmerix.rb.models.User user;
    private FirebaseRecyclerAdapter mAdapter;

    /**
     * Prefix for the supervisor line until the localized value arrives; each row reads it at the
     * moment its supervisor reply comes back.
     */
    private String translationSupervisor ="Supervisor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_results_by_test);


        noDataMessage = (TextView)findViewById(R.id.noDataMessage);

        // Get Extras
        Bundle extras = getIntent().getExtras();
        // Both keys are needed by newAdapter to build the query path, and they are only set when
        // the intent carries extras.
        if (extras != null) {
            testKey = extras.getString("testKey");
            groupKey = extras.getString("groupKey");
        }


        // Manage Recycler View
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        // The query sorts by time ascending, so reverse layout plus stack-from-end shows the
        // newest result first, at the top of the list.
        mManager.setStackFromEnd(true);
        mManager.setReverseLayout(true);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows rebound after data changes are not animated.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(mManager);

        // Initialize Database
        mDatabase = getDatabase().getReference();

    }

    /**
     * Each child under groupTrainingHistory/<groupKey>/latestTestByUser/<testKey> has a member key
     * as its key and a TestResult as its value; setLifecycleOwner ties FirebaseUI's listening to
     * this activity's start and stop.
     */
    protected FirebaseRecyclerAdapter<TestResult,  TestsViewHolder> newAdapter(){
        DatabaseReference mTests = mDatabase.child("groupTrainingHistory").child(groupKey).child("latestTestByUser").child(testKey);

        Query mTestsQuery = mTests.orderByChild("time");


        // Set up FirebaseUI Recycler Adapter
        FirebaseRecyclerOptions<TestResult> options =
                new FirebaseRecyclerOptions.Builder<TestResult>()
                        .setQuery(mTestsQuery, TestResult.class)
                        .setLifecycleOwner(this)
                        .build();
        return new FirebaseRecyclerAdapter<TestResult, TestsViewHolder>(options) {
            @Override
            public TestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TestsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_training_latest_test_result, parent, false));
            }

            // FirebaseUI calls this after the query's data changes, so the empty message follows
            // the current item count.
            @Override
            public void onDataChanged() {
                // Show/hide content if the query returns empty.
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(@NonNull TestsViewHolder holder, int position, @NonNull TestResult model) {
                // Read member key
                final String key = getRef(position).getKey();

// Member
                holder.memberTextView.setTag(key);
                // The tag set just above marks which member this holder currently shows; every
                // reply below compares it with its own key and does nothing if the holder has
                // since been recycled for another row.
                mDatabase.child("publicUserProfileContent").child(key).addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                if (!key.equals(holder.memberTextView.getTag())) {
                                    return;
                                }
                                if (snapshot.exists()) {
                                    PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);

                                    String userBranchName = null;

                                    // Name rule, shared with the supervisor lookup: without both
                                    // first and last name the profile's single name is used;
                                    // otherwise first "Ana", last "Ruiz" and vacancy ID "7" give
                                    // "Ana Ruiz (7)", and no vacancy ID gives "Ana Ruiz".
                                    if ((publicUserProfile.getFirstName() == null) || (publicUserProfile.getLastName() == null)) {
                                        userBranchName = (publicUserProfile.getName());
                                    } else if (publicUserProfile.getVacancyID() != null) {
                                        userBranchName = (publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName()
                                                + " (" + publicUserProfile.getVacancyID() + ")");
                                    } else {
                                        userBranchName = (publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName());
                                    }

                                    holder.memberTextView.setText(userBranchName);
                                } else {
                                    // A member key with no profile shows a dash, so a recycled
                                    // holder does not keep the previous row's name.
                                    holder.memberTextView.setText("-");
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }
                        }
                );

// Date
                holder.dateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, model.getTime()));
// Result
                holder.resultTextView.setText("-");
                // Red marks only an explicit approved == false. Other rows get the default colour
                // back from the date, which is never recoloured, since holders are recycled.
                if((model.getApproved()!=null) && (model.getApproved()==false)) {
                    holder.resultTextView.setTextColor(ContextCompat.getColor(LatestResultsByTest.this, R.color.design_default_color_error));
                    holder.memberTextView.setTextColor(ContextCompat.getColor(LatestResultsByTest.this, R.color.design_default_color_error));
                } else {
                    holder.resultTextView.setTextColor(holder.dateTextView.getTextColors());
                    holder.memberTextView.setTextColor(holder.dateTextView.getTextColors());
                }

                // The result type under terminology/tests/<testKey>/resultType is read again for
                // each bound row; until it arrives, or if its value matches neither case, the
                // result keeps the dash set above.
                mDatabase.child("terminology/tests").child(testKey).child("resultType").addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                if (!key.equals(holder.memberTextView.getTag())) {
                                    return;
                                }
                                if(snapshot.exists()){
                                    switch (String.valueOf(snapshot.getValue())) {
                                        // For "count" the measured count is shown, but because
                                        // this case continues into "time", a non-null time result
                                        // then replaces it.
                                        case "count":
                                            if (model.getMeasuredResult()!=null) {
                                                holder.resultTextView.setText(String.valueOf(model.getMeasuredResult()));
                                            }
                                            // falls through to the time result
                                        case "time":
                                            if (model.getMeasuredTimeResult()!=null) {
                                                // Seconds are the remainder after whole minutes:
                                                // 125000 ms gives 2 minutes and 125 − 120 = 5
                                                // seconds, shown as "2 min, 5 sec".
                                                holder.resultTextView.setText(String.format("%d min, %d sec",
                                                        TimeUnit.MILLISECONDS.toMinutes(model.getMeasuredTimeResult()),
                                                        TimeUnit.MILLISECONDS.toSeconds(model.getMeasuredTimeResult()) -
                                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getMeasuredTimeResult()))
                                                ));
                                            }
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }
                        }
                );

// Supervisor
                mDatabase.child("publicUserProfileContent").child(model.getSupervisor()).addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // The guard compares against the member key, not the supervisor
                                // key, because the tag holds the row's member key.
                                if (!key.equals(holder.memberTextView.getTag())) {
                                    return;
                                }
                                if (snapshot.exists()) {
                                    PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);

                                    String userBranchName = null;

                                    if ((publicUserProfile.getFirstName() == null) || (publicUserProfile.getLastName() == null)) {
                                        userBranchName = (publicUserProfile.getName());
                                    } else if (publicUserProfile.getVacancyID() != null) {
                                        userBranchName = (publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName()
                                                + " (" + publicUserProfile.getVacancyID() + ")");
                                    } else {
                                        userBranchName = (publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName());
                                    }

                                    // The label is whatever translationSupervisor holds when this
                                    // reply arrives.
                                    holder.supervisorTextView.setText(translationSupervisor + ": " + userBranchName);
                                } else {
                                    holder.supervisorTextView.setText("-");
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                            }
                        }
                );

            }
        };
    }

    /**
     * Called from onStart's user callback, so a new adapter is built on every start; the previous
     * adapter, null on the first start, is passed to detachAdapter before being replaced.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Apply the adapter to the RecyclerView
        mRecycler.setAdapter(mAdapter);

    }


    @Override
    public void onStart(){
        super.onStart();


        // Fetch user for locale
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Assigned before translateView and attachRecyclerViewAdapter because both read
                // user.locale.
                user = snapshot.getValue(User.class);
                translateView();
                attachRecyclerViewAdapter();
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }



    /**
     * Holds the four text views of one inflated row, looked up once so each rebinding only sets
     * text and colours.
     */
    public static class TestsViewHolder extends RecyclerView.ViewHolder{

        public TextView memberTextView;
        public TextView dateTextView;
        public TextView resultTextView;
        public TextView supervisorTextView;

        private TestsViewHolder(View itemView) {
            super(itemView);

            memberTextView = itemView.findViewById(R.id.member);
            dateTextView = itemView.findViewById(R.id.date);
            resultTextView = itemView.findViewById(R.id.result);
            supervisorTextView = itemView.findViewById(R.id.supervisor);

        }
    }

    /**
     * Reads the supervisor label and the empty-list message for the user's locale from
     * localization/<label>/<locale>; both reads are asynchronous, so rows bound earlier keep the
     * label the field held at that moment.
     */
    public void translateView() {

        mDatabase.child("localization").child("supervisor").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translationSupervisor = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }
        );

        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Only the text is set here; the message's visibility is controlled by the
                        // adapter's onDataChanged.
                        noDataMessage.setText(String.valueOf(snapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                }
        );

    }

}
