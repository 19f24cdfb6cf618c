/*
 * Shows, for one training season, a list of its members with each member's display name and how
 * many of the season's tests they have passed, as "passed/total". The season comes from a database
 * URL passed in the "seasonRef" extra, and its last two path segments select the season under
 * groupTrainingSeasonMembers, groupTrainingSeasonData and groupTrainingSeasonResults. onStart
 * builds the member adapter and starts a one-time read of the season's tests, followed by a live
 * listener on member results. Every row bind reads the snapshots those two store in fields, and
 * each results change rebinds all rows.
 */
package net.valmerix.rb.training;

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

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.TestResult;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class TrainingSeasonMemberTestResultOverview extends BaseActivity {
    private RecyclerView mRecycler;
    private DatabaseReference mDatabase;
    private TextView noDataMessage;
    /**
     * Database URL of the season. For a URL whose path ends in .../A/B, getParent().getKey() gives
     * A and getKey() gives B, and every path in this class is built as <root>/A/B.
     */
    private String seasonRef;
    private FirebaseRecyclerAdapter mAdapter;
    /**
     * Children of the season's tests node, set once per start. Its keys are the test keys looked
     * up for each member, and its child count is the denominator of each row's status.
     */
    private DataSnapshot allTests;
    private ValueEventListener groupTrainingSeasonTestResultsListener;
    /**
     * Latest memberTestResults snapshot, keyed by user key and then test key. It stays null until
     * the live listener's first callback.
     */
    private DataSnapshot groupTrainingSeasonResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_season_member_test_result_overview);

        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Nothing is loaded without this extra, and onStart reads seasonRef whether or not it
            // was set.
            seasonRef = extras.getString("seasonRef");
            // translateView is only called inside this extras check, so without extras the
            // empty-list message is never localized.
            translateView();
        }
    }

    public void startListeners() {
        // The tests are read first and the results listener is only added inside this callback, so
        // whenever groupTrainingSeasonResults is set, allTests is already set.
        mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("tests").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                allTests = dataSnapshot;

                groupTrainingSeasonTestResultsListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        groupTrainingSeasonResults = dataSnapshot;
                        // Rebinding every row makes each row recount its passed tests from the new
                        // snapshot; the count is not updated anywhere else.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                };

                // Unlike the tests read, this listener stays attached and fires on every change
                // until onStop removes it.
                mDatabase.child("groupTrainingSeasonResults").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("memberTestResults").addValueEventListener(groupTrainingSeasonTestResultsListener);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    protected FirebaseRecyclerAdapter<Boolean, TrainingSeasonMemberTestResultOverview.MembersViewHolder> newAdapter() {
        // Members are the children of this node; the row bind uses only their keys (user keys) and
        // ignores the Boolean values.
        DatabaseReference members = mDatabase.child("groupTrainingSeasonMembers").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey());

        // setLifecycleOwner(this) ties the adapter's listening to the activity lifecycle, so no
        // explicit start or stop call is made on it.
        FirebaseRecyclerOptions<Boolean> options = new FirebaseRecyclerOptions.Builder<Boolean>().setQuery(members, Boolean.class).setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<Boolean, TrainingSeasonMemberTestResultOverview.MembersViewHolder>(options) {
            @Override
            public TrainingSeasonMemberTestResultOverview.MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TrainingSeasonMemberTestResultOverview.MembersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_training_user_test_overview, parent, false));
            }

            @Override
            protected void onBindViewHolder(final TrainingSeasonMemberTestResultOverview.MembersViewHolder holder, int position, Boolean model) {
                final String userKey = getRef(position).getKey();
                // The tag records which user the holder currently shows. The async callback
                // compares against it because a recycled holder may be rebound to another member
                // before the profile arrives.
                holder.itemView.setTag(userKey);

                // Construct display name
                mDatabase.child("publicUserProfileContent").child(userKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (!userKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()) {
                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                            String resultDisplayName;

                            // Example: first name Ana, last name Berg and vacancy ID 7 give "Ana
                            // Berg (7)"; without the vacancy ID the result is "Ana Berg".
                            if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                                // First name & last name registered
                                if (publicUserProfile.getVacancyID() != null) {
                                    // First name & last name & vacancy ID registered, construct full display name using all these variables
                                    resultDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                } else {
                                    // First name & last name registered, construct display name using first name & last name
                                    resultDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }

                            } else {
                                // No first name & last name registered, fall back to the profile name
                                resultDisplayName = publicUserProfile.getName();
                            }

                            holder.itemName.setText(resultDisplayName);
                        } else {
                            holder.itemName.setText("-");
                        }

                        // Without the tests snapshot the status text is left as it was; once
                        // results arrive, notifyDataSetChanged rebinds the row and this check
                        // passes.
                        if (allTests == null) {
                            return;
                        }
                        // Counts the tests for which this member has an approved result, so a test
                        // with no result counts as not passed. Example: tests t1, t2 and t3, where
                        // t1 is approved, t2 is not approved and t3 has no result, give "1/3".
                        Integer passed = 0;
                        for (DataSnapshot testSnapShot : allTests.getChildren()) {
                            // Before the first results callback every test is skipped, so the row
                            // shows "0/N", where N is the number of tests.
                            if (groupTrainingSeasonResults == null) {
                                continue;
                            }
                            TestResult testResult = groupTrainingSeasonResults.child(userKey).child(testSnapShot.getKey()).getValue(TestResult.class);
                            if (testResult != null) {
                                if (testResult.getApproved()) {
                                    passed = passed + 1;
                                }
                            }
                        }
                        // The total is the number of tests in the season, not the number of
                        // results the member has.
                        holder.itemStatus.setText(passed + "/" + allTests.getChildrenCount());

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }

            @Override
            public void onDataChanged() {
                // Show the no-data message when the list is empty
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // onStart runs this on every start, so the previous adapter is handed to detachAdapter
        // before a new one replaces it.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        attachRecyclerViewAdapter();
        // Added on every start, since onStop removes the results listener.
        startListeners();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The listener field is only set once the tests read has returned, so a stop before that
        // point has nothing to remove.
        if (groupTrainingSeasonTestResultsListener != null) {
            mDatabase.child("groupTrainingSeasonResults").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("memberTestResults").removeEventListener(groupTrainingSeasonTestResultsListener);
        }
    }

    public void translateView() {
        // Chains two reads: the current user's record supplies the locale, and the second read
        // fetches the no-results message for that locale.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);

                // Get no results message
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

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Row views for one member: the display name and the passed/total status.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {

        public TextView itemName;
        public TextView itemStatus;

        public MembersViewHolder(View itemView) {
            super(itemView);

            itemName = itemView.findViewById(R.id.itemName);
            itemStatus = itemView.findViewById(R.id.itemStatus);
        }
    }
}
