/*
 * Shows one user's results for a single test, with the test's key taken from the "testKey" intent
 * extra, and lists the latest result at the top. Each row shows the result's date, a warning mark
 * if the result is not approved, the value formatted according to the test's resultType, and the
 * supervisor's name. A long press asks before deleting the result; the floating button opens
 * CreateTestResultActivity only when premium access is allowed, and otherwise shows a notice.
 * onStart reads the user's profile and then, in order, starts the license check, starts the
 * localization reads and attaches the adapter. All three read fields of user, so they must wait
 * for that read. The UI strings begin with English defaults and are replaced as each localized
 * value arrives.
 */
package net.valmerix.rb.training;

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
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

public class UserTestResults extends BaseActivity {
    private RecyclerView mRecycler;
    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private User user;
    /**
     * Stays null when the intent has no extras; both the results query and the resultType lookup
     * are built from it.
     */
    private String testKey;
    /**
     * Filled in by translateView and placed in front of each supervisor's name.
     */
    private String translationSupervisor;
    /**
     * Starts false and is only ever set to true by checkLicenseForPremiumOperations; the floating
     * button reads it at the moment of each click.
     */
    private Boolean premiumAccessAllowed = false;

    /**
     * English defaults that stay in use until translateView replaces them with the text for the
     * user's locale.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_note = "Note";
    private String translation_premiumOrStudentSubscriptionRequiredNotification = "Premium or Student subscription required";

    private TextView noDataMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_test_results);
        noDataMessage = findViewById(R.id.noDataMessage);

        // Setup RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // The query returns results oldest first by time. A reversed layout that stacks from the
        // end draws the last item, the latest result, at the top.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        mRecycler.setLayoutManager(llm);

        // Create reference for database path
        mDatabase = BaseActivity.getDatabase().getReference();

        // Get testKey
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            testKey = extras.getString("testKey");
        }

        FloatingActionButton fab = findViewById(R.id.newFAB);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The flag is read at click time, so the outcome depends on whichever license
                // check has finished by then.
                if (premiumAccessAllowed) {
                    Intent intent = new Intent(getApplicationContext(), CreateTestResultActivity.class);

                    //Pass ID to Intent
                    intent.putExtra("testKey", testKey);

                    startActivity(intent);
                } else {
                    showPremiumLicenseNeededNotification();
                }
            }
        });
    }

    /**
     * Reads usersTests/<uid>/<testKey>, ordered by each result's time child, and maps each entry
     * to TestResult.
     */
    protected FirebaseRecyclerAdapter<TestResult, TestsViewHolder> newAdapter() {

        // Set Firebase Database query
        Query query = mDatabase.child("usersTests")
                .child(getUid())
                .child(testKey)
                .orderByChild("time");

        // Set options for FirebaseRecyclerAdapter
        FirebaseRecyclerOptions<TestResult> options =
                new FirebaseRecyclerOptions.Builder<TestResult>()
                        .setQuery(query, TestResult.class)
                        .setLifecycleOwner(this)
                        .build();

        // Return new FirebaseRecyclerAdapter
        return new FirebaseRecyclerAdapter<TestResult, TestsViewHolder>(options) {

            // Create new holder for data to display in RecyclerView
            @Override
            public TestsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new TestsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_training_user_test_result, parent, false));
            }

            // FirebaseUI calls this after each batch of changes, so the empty-list message follows
            // the current number of items.
            @Override
            public void onDataChanged() {
                // Show the no-results message if there are no test results
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            // Bind RecyclerView items to database
            @Override
            protected void onBindViewHolder(TestsViewHolder holder, int position, TestResult model) {

                // The row's database reference is kept, and the long-press delete removes exactly
                // this node.
                DatabaseReference testRef = getRef(position);
                final String resultKey = testRef.getKey();
                // The result key is stored as the view's tag. The lookups below finish later and
                // compare against this tag, so they do not write into a holder that has since been
                // reused for another row.
                holder.itemView.setTag(resultKey);

                // Localize and display date
                String localizedDate = getLocalizedDate(user.locale, DateFormat.LONG,
                        model.getTime());
                holder.dateTextView.setText(localizedDate);

                // Clears any value left from the row this holder showed before. The dash stays if
                // the result type is unknown or the measured value is missing.
                holder.resultTextView.setText("-");

                // Add a warning icon before date if the test result has not been approved yet
                if (model.getApproved() != null) {
                    if (!model.getApproved()) {
                        localizedDate = "⚠️ " + localizedDate;
                        holder.dateTextView.setText(localizedDate);
                    }
                }

                // Fill result field
                mDatabase.child("terminology/tests")
                        .child(testKey)
                        .child("resultType")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // If the tag no longer matches, this holder now belongs to another
                                // row and the late answer is dropped.
                                if (!resultKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                if (dataSnapshot.exists()) {
                                    // Only "time" and "count" are handled; any other value leaves
                                    // the dash in place.
                                    switch (String.valueOf(dataSnapshot.getValue())) {
                                        case "time":
                                            if (model.getMeasuredTimeResult() != null) {
                                                // Splits the milliseconds into whole minutes and the
                                                // seconds left over, e.g. 125000 ms gives 2 minutes,
                                                // then 125 minus 120 gives 5 seconds, shown as "2
                                                // min, 5 sec".
                                                holder.resultTextView.setText(String.format(
                                                        "%d min, %d sec",
                                                        TimeUnit.MILLISECONDS.toMinutes(model.getMeasuredTimeResult()),
                                                        TimeUnit.MILLISECONDS.toSeconds(model.getMeasuredTimeResult()) -
                                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(model.getMeasuredTimeResult()))
                                                ));
                                            }
                                            break;

                                        case "count":
                                            if (model.getMeasuredResult() != null) {
                                                holder.resultTextView.setText(model.getMeasuredResult().toString());
                                            }
                                            break;
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {}
                        });


                // Fill supervisor field

                if (model.getSupervisor() == null) {
                    // With no supervisor on the result, no profile lookup is made.
                    holder.supervisorTextView.setText("-");
                } else {
                    mDatabase.child("publicUserProfileContent")
                            .child(model.getSupervisor())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot sSnapshot) {
                                    // Same reused-holder check as for the result field.
                                    if (!resultKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if (sSnapshot.exists()) {
                                        PublicUserProfile publicUserProfile = sSnapshot.getValue(PublicUserProfile.class);

                                        // Display individual name
                                        String displayName;
                                        // With both first and last name present, the display is
                                        // "First Last", plus " (vacancyID)" when a vacancy ID
                                        // exists; otherwise the profile's single name field is
                                        // used.
                                        if ((publicUserProfile.getFirstName() != null) && (publicUserProfile.getLastName() != null)) {

                                            // Add vacancy ID to show user's role
                                            if (publicUserProfile.getVacancyID() != null) {
                                                displayName =  publicUserProfile.getFirstName() + " " +
                                                        publicUserProfile.getLastName() + " (" +
                                                        publicUserProfile.getVacancyID() + ")";
                                            } else {
                                                displayName =  publicUserProfile.getFirstName() + " " +
                                                        publicUserProfile.getLastName();
                                            }
                                        } else {
                                            displayName = publicUserProfile.getName();
                                        }

                                        // Shown as "<localized supervisor label>: <name>".
                                        holder.supervisorTextView.setText(
                                                translationSupervisor + ": " + displayName);
                                    // Display "-" if there is no supervisor
                                    } else {
                                        // A supervisor ID whose public profile does not exist is
                                        // shown like no supervisor.
                                        holder.supervisorTextView.setText("-");
                                    }
                                }
                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {}
                            });
                }

                // On long click, offer to delete the test result
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The dialog texts are read when it is built, so it uses the latest
                        // localized strings.
                        new MaterialAlertDialogBuilder(UserTestResults.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, (dialog, which) -> {
                                    // Removing the node also drops it from the adapter's query,
                                    // which takes the row out of the list.
                                    testRef.removeValue();
                                })
                                .setNeutralButton(translation_cancel, null)
                                .show();

                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }
        };
    }


    /**
     * Swaps in a freshly built adapter, passing the previous one to detachAdapter first; it runs
     * once per onStart, after the user's profile has arrived.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        // Set adapter
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The license check, the translations and the adapter all read fields of user, so they run
        // only inside this callback. The first two only start reads that may finish after the
        // adapter is attached.
        mDatabase.child("users")
                .child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Get user information
                        user = dataSnapshot.getValue(User.class);

                        checkLicenseForPremiumOperations();

                        translateView();

                        attachRecyclerViewAdapter();
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
    }

    /**
     * Starts seven independent single reads under localization/<key>/<locale>. Six of them
     * overwrite a string field; the no-results text is written straight to its view. Each value is
     * used the next time that string is read.
     */
    public void translateView() {
        mDatabase.child("localization")
                .child("supervisor")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot sSnapshot) {
                        translationSupervisor = String.valueOf(sSnapshot.getValue());
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
        mDatabase.child("localization/deleteQuestion")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translation_deleteQuestion = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
        mDatabase.child("localization/delete")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translation_delete = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
        mDatabase.child("localization/cancel")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        translation_cancel = String.valueOf(snapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
        mDatabase.child("localization")
                .child("noResultsMessage")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
        mDatabase.child("localization")
                .child("note")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        translation_note = String.valueOf(dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
        mDatabase.child("localization")
                .child("premiumOrStudentSubscriptionRequiredNotification")
                .child(user.locale)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        translation_premiumOrStudentSubscriptionRequiredNotification = String.valueOf(dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
    }


    // Check if user is allowed to use premium operations
    public void checkLicenseForPremiumOperations() {
        // Check license for institutional user
        if (user.institute != null) {
            // An institutional user is checked against terminology/institutes. The personal
            // subscription test is also applied here, so either one can grant access.
            mDatabase.child("terminology/institutes")
                    .child(user.institute)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // Access is granted if the institute node exists or lastSeenTime is
                            // earlier than premiumSubscriptionEndTime; e.g. lastSeenTime 1000 and
                            // end time 2000 grants access, while an equal or later lastSeenTime
                            // does not.
                            premiumAccessAllowed = snapshot.exists() || (
                                    (user.premiumSubscriptionEndTime != null) && (
                                            user.lastSeenTime < user.premiumSubscriptionEndTime
                                    )
                            );
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {}
                    });
        }
        else {
            // Check license for personal user
            if ((user.premiumSubscriptionEndTime != null) && (
                    user.lastSeenTime < user.premiumSubscriptionEndTime)) {
                // For a personal user the decision is made at once, with no database read.
                premiumAccessAllowed = true;
            }
        }
    }

    /**
     * Uses the localized title and message when they have arrived, and the English defaults
     * otherwise; the "OK" label is fixed.
     */
    public void showPremiumLicenseNeededNotification() {
        new MaterialAlertDialogBuilder(UserTestResults.this)
                .setTitle(translation_note)
                .setMessage(translation_premiumOrStudentSubscriptionRequiredNotification)
                .setPositiveButton("OK", null)
                .show();
    }

    // Class for items in RecyclerView
    public static class TestsViewHolder extends RecyclerView.ViewHolder {
        public TextView dateTextView;
        public TextView resultTextView;
        public TextView supervisorTextView;

        /**
         * Looks up the date, result and supervisor views once, when the row is inflated.
         */
        public TestsViewHolder(View itemView) {
            super(itemView);

            dateTextView = itemView.findViewById(R.id.date);
            resultTextView = itemView.findViewById(R.id.result);
            supervisorTextView = itemView.findViewById(R.id.supervisor);
        }
    }
}
