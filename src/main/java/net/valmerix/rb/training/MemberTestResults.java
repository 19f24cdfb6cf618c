/*
 * Shows, for one training season, each test listed in the season's group data next to the
 * signed-in user's own result for it, and lets the user open a confirmation screen or delete that
 * result. onStart loads the user record first, then starts the translation reads and builds the
 * adapter, so user.locale is set before any row binds. Each row binds through a chain of single
 * reads: the test name in the user's locale, then the user's stored result, then the test's result
 * type and the supervisor's public profile side by side. Each callback checks the row's tag so
 * that late answers leave a recycled row alone.
 */
package net.valmerix.rb.training;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.concurrent.TimeUnit;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.TestResult;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Displays test member results for a given seasson
 */
public class MemberTestResults extends BaseActivity {

    /**
     * Root reference taken from BaseActivity; every path read or removed on this screen is built
     * from it.
     */
    private DatabaseReference mDatabase;
    /**
     * Current adapter, replaced on each onStart; the confirm and delete handlers read row
     * references from it when clicked.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Database URL of the season node from the "seasonRef" extra; its own key and its parent's key
     * select the season inside the group-keyed trees.
     */
    private String seasonRef;
    /**
     * Signed-in user's record, loaded in onStart; its locale picks the test names and translation
     * entries to read.
     */
    private User user;
    /**
     * English defaults, shown until the reads in translateView replace them; the dialog texts are
     * read only when the delete button is pressed, so a later press can show translated text.
     */
    private String translationSupervisor = "Supervisor";
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    /**
     * Holds one row's views, looked up once when the row is inflated so that each bind reuses
     * them.
     */
    public static class TestsViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTextView;
        public TextView dateTextView;
        public TextView resultTextView;
        public TextView supervisorTextView;
        public Button confirmButton;
        public Button deleteButton;

        public TestsViewHolder(View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.name);
            dateTextView = itemView.findViewById(R.id.date);
            resultTextView = itemView.findViewById(R.id.result);
            supervisorTextView = itemView.findViewById(R.id.supervisor);
            confirmButton = itemView.findViewById(R.id.confirmButton);
            deleteButton = itemView.findViewById(R.id.deleteButton);
        }
    }

    /**
     * Sets up the list and reads the season extra; the adapter is built later, in onStart, once
     * the user record has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_test_results);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Initialize Database
        mDatabase = BaseActivity.getDatabase().getReference();

        // Without extras, seasonRef stays null.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            seasonRef = extras.getString("seasonRef");
        }
    }

    /**
     * Builds an adapter over groupTrainingSeasonData/<group>/<season>/tests, where each child
     * holds a Boolean; only the child keys are used, as test IDs. Setting this activity as
     * lifecycle owner lets FirebaseUI start and stop listening with the activity.
     */
    protected FirebaseRecyclerAdapter<Boolean, TestsViewHolder> newAdapter() {

        // Tests of the season
        DatabaseReference testsQuery = mDatabase.child("groupTrainingSeasonData").child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("tests");

        // Options
        FirebaseRecyclerOptions<Boolean> options =
                new FirebaseRecyclerOptions.Builder<Boolean>()
                        .setQuery(testsQuery, Boolean.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Boolean, TestsViewHolder>(options) {

            @NonNull
            @Override
            public TestsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TestsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_training_user_all_test_results, parent, false));
            }

            // Binds one test row and sets both button listeners on each bind, so that they capture
            // this row's holder.
            @Override
            protected void onBindViewHolder(@NonNull final TestsViewHolder holder, int position, @NonNull Boolean model) {

                // Extract data from test
                final String testKey = getRef(position).getKey();
                // The tag records which test the row shows now; each callback below compares it
                // with its own testKey and drops answers meant for a row that has since been
                // rebound to another test.
                holder.itemView.setTag(testKey);
                // global test entry
                final DatabaseReference testResultRef = getRef(position);
                // One-element array, so that the name read in the first callback can be reused by
                // the nested result callback, which can only capture effectively final locals.
                final String[] testName = new String[1];

                // A recycled row may have been disabled by an earlier bind that found no result,
                // so every field is enabled again before the reads.
                holder.nameTextView.setEnabled(true);
                holder.dateTextView.setEnabled(true);
                holder.resultTextView.setEnabled(true);
                holder.supervisorTextView.setEnabled(true);

                // Get test name
                mDatabase.child("terminology/tests").child(testKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    // Answer of terminology/tests/<testKey>/<locale>, the test's name in the
                    // user's language.
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if(!testKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // A test with no name in the user's locale shows "-" and skips the result
                        // lookup, so its date, result and supervisor show "-" as well.
                        if(dataSnapshot.exists()) {
                            // set Item data
                            testName[0] = String.valueOf(dataSnapshot.getValue());
                            holder.nameTextView.setText(testName[0]);

                            // Reads this user's stored result at
                            // userTrainingSeasonResults/<uid>/<group>/<season>/tests/<testKey>,
                            // where the user key comes from getUid().
                            mDatabase.child("userTrainingSeasonResults").child(getUid()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getParent().getKey()).child(FirebaseDatabase.getInstance().getReferenceFromUrl(seasonRef).getKey()).child("tests").child(testKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if(!testKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if(dataSnapshot.exists()) {
                                        final TestResult testResult = dataSnapshot.getValue(TestResult.class);

                                        // set Item data
                                        holder.dateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, testResult.getTime()));
                                        // The result shows "-" until the result-type read fills it
                                        // in, and keeps "-" when the type is missing or unknown or
                                        // the matching measured value is null.
                                        holder.resultTextView.setText("-");
                                        // Only an explicit false marks the test as unapproved with
                                        // a warning prefix; null and true leave the name plain.
                                        if(testResult.getApproved() != null){
                                            if(!testResult.getApproved()) {
                                                holder.nameTextView.setText("⚠️ " + testName[0]);
                                            }
                                        }

                                        // Get result type
                                        mDatabase.child("terminology/tests").child(testKey).child("resultType").addListenerForSingleValueEvent(new ValueEventListener() {
                                            // The type at terminology/tests/<testKey>/resultType
                                            // decides which measured field is shown; "time" and
                                            // "count" are the only values handled.
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                if(!testKey.equals(holder.itemView.getTag())) {
                                                    return;
                                                }
                                                if(dataSnapshot.exists()) {
                                                    String resultType = String.valueOf(dataSnapshot.getValue());

                                                    // set Item data
                                                    switch (resultType) {
                                                        case "time":
                                                            if(testResult.getMeasuredTimeResult() != null) {
                                                                // Milliseconds are split into whole minutes and the
                                                                // remaining seconds: 125000 gives 2 minutes, then
                                                                // 125 - 120 = 5 seconds, so "2 min, 5 sec"; leftover
                                                                // milliseconds are dropped.
                                                                holder.resultTextView.setText(String.format("%d min, %d sec",
                                                                        TimeUnit.MILLISECONDS.toMinutes(testResult.getMeasuredTimeResult()),
                                                                        TimeUnit.MILLISECONDS.toSeconds(testResult.getMeasuredTimeResult()) -
                                                                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(testResult.getMeasuredTimeResult()))
                                                                ));
                                                            }
                                                            break;
                                                        case "count":
                                                            if(testResult.getMeasuredResult() != null) {
                                                                holder.resultTextView.setText(testResult.getMeasuredResult().toString());
                                                            }
                                                            break;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError error) { }
                                        });

                                        // get supervisor
                                        mDatabase.child("publicUserProfileContent").child(testResult.getSupervisor()).addListenerForSingleValueEvent(new ValueEventListener() {
                                            // Public profile of the result's supervisor; this read
                                            // runs alongside the result-type read, so the two
                                            // answers may come back in either order.
                                            @Override
                                            public void onDataChange(DataSnapshot dataSnapshot) {
                                                if(!testKey.equals(holder.itemView.getTag())) {
                                                    return;
                                                }
                                                if(dataSnapshot.exists()) {
                                                    PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);

                                                    String supervisorName;

                                                    // A full name needs both first and last name, with
                                                    // the vacancy ID appended in parentheses when
                                                    // present: first "A", last "B" and ID "7" give "A B
                                                    // (7)". Otherwise the profile's single name field is
                                                    // used.
                                                    if(publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {
                                                        if(publicUserProfile.getVacancyID() != null) {
                                                            supervisorName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
                                                        } else {
                                                            supervisorName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                                        }
                                                    } else {
                                                        supervisorName = publicUserProfile.getName();
                                                    }

                                                    // The label keeps its English default if its
                                                    // translation read has not come back yet.
                                                    holder.supervisorTextView.setText(translationSupervisor + ": " + supervisorName);
                                                } else {
                                                    holder.supervisorTextView.setText("-");
                                                }
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError databaseError) {

                                            }
                                        });
                                    } else {
                                        // No stored result for this user: the row keeps the test
                                        // name but is shown disabled, with "-" in the other
                                        // fields.
                                        holder.nameTextView.setEnabled(false);
                                        holder.dateTextView.setEnabled(false);
                                        holder.resultTextView.setEnabled(false);
                                        holder.supervisorTextView.setEnabled(false);

                                        holder.dateTextView.setText("-");
                                        holder.resultTextView.setText("-");
                                        holder.supervisorTextView.setText("-");
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError error) { }
                            });
                        } else {
                            holder.nameTextView.setText("-");
                            holder.dateTextView.setText("-");
                            holder.resultTextView.setText("-");
                            holder.supervisorTextView.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) { }
                });

                // The position is read at click time, not bind time, because the row may have
                // moved since; NO_POSITION means the row is no longer in the adapter, and the
                // click is ignored. The test reference goes to TestConfirmResultUser as its URL
                // string under "testRef".
                holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // member test confirmation
                        Intent memberTestConfirmation = new Intent(MemberTestResults.this, TestConfirmResultUser.class);
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        memberTestConfirmation.putExtra("testRef", mAdapter.getRef(adapterPosition).toString());
                        startActivity(memberTestConfirmation);
                    }
                });

                // Asks first; only the positive button deletes, while the neutral button just
                // closes the dialog.
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ask for confirmation
                        new MaterialAlertDialogBuilder(MemberTestResults.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    // testResultRef points at
                                    // .../<group>/<season>/tests/<testKey>, so two parents up
                                    // gives the season key and three up the group key. Four
                                    // entries of the current user are removed: the per-test and
                                    // memberTestResults entries under groupTrainingSeasonResults,
                                    // the user's own result and latestTestByUser in
                                    // groupTrainingHistory. The test stays in the season list, so
                                    // the row remains; notifyDataSetChanged rebinds every row,
                                    // which runs their reads again.
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // delete user's test
                                        mDatabase.child("groupTrainingSeasonResults").child(testResultRef.getParent().getParent().getParent().getKey()).child(testResultRef.getParent().getParent().getKey()).child("tests").child(testResultRef.getKey()).child(getUid()).removeValue();
                                        // delete user's data for test
                                        mDatabase.child("userTrainingSeasonResults").child(getUid()).child(testResultRef.getParent().getParent().getParent().getKey()).child(testResultRef.getParent().getParent().getKey()).child("tests").child(testResultRef.getKey()).removeValue();
                                        // delete user's data from test in group data
                                        mDatabase.child("groupTrainingSeasonResults").child(testResultRef.getParent().getParent().getParent().getKey()).child(testResultRef.getParent().getParent().getKey()).child("memberTestResults").child(getUid()).child(testResultRef.getKey()).removeValue();

                                        // delete user's data from history
                                        mDatabase.child("groupTrainingHistory").child(testResultRef.getParent().getParent().getParent().getKey()).child("latestTestByUser").child(testResultRef.getKey()).child(getUid()).removeValue();

                                        // trigger refresh
                                        mAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setNeutralButton(translation_cancel, null)
                                .show();
                    }
                });
            }

            // FirebaseUI calls this after each batch of list updates; nothing extra is done here.
            @Override
            public void onDataChanged() {
            }
        };
    }

    /**
     * Passes the previous adapter to detachAdapter before building and attaching a new one, so
     * each onStart ends with a fresh adapter.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Reloads the user on every start. Translations are requested and the adapter is built only
     * after that answer arrives, so user is set whenever a row binds and reads user.locale; if the
     * read is cancelled, no adapter is attached.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Get user
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Latest user data
                user = dataSnapshot.getValue(User.class);

                translateView();

                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Starts four independent reads under localization/<key>/<locale>; each overwrites its field
     * when it arrives, without waiting for the others or for the adapter. Labels already drawn,
     * such as a supervisor line, change only when their row is bound again.
     */
    public void translateView() {
        // Translations
        mDatabase.child("localization").child("supervisor").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translationSupervisor = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
