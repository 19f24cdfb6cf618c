/*
 * Lists the members of one group, taken from the Firestore collection groups/<groupKey>/members
 * and sorted by premiumSubscriptionEndTime, so that a Premium subscription can be paid for one of
 * them. Each row shows the member's name and the subscription end date formatted in the user's
 * locale. Tapping a row checks the Realtime Database for an earlier payment made on that member's
 * behalf: if one exists, a note dialog is shown; otherwise PaymentActivity opens with the member's
 * ID. The calls must run in order: onStart loads the user, translateView then loads the localized
 * strings, and the last of those reads attaches the adapter, so the list appears only after user
 * data is available. The floating button writes a server-timestamped request under
 * groupMemberDisplayDataRequest/<groupKey>.
 */
package net.valmerix.rb.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.FirestoreMember;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class MemberPayment extends BaseActivity {
    /**
     * Stays null when the activity is started without extras; in that case the adapter is never
     * attached.
     */
    private Query memberQuery;
    private RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;
    private TextView noDataMessage;
    private DatabaseReference mDatabase;
    private String groupKey;
    /**
     * Loaded in onStart; its locale selects the translations and the date formatting, and the
     * adapter is built only after it is set.
     */
    private User user;
    /**
     * The English defaults below are shown in the dialog until translateView replaces them.
     */
    private String translation_note = "Note";
    private String translation_prepaidLicenseNotUsedYet = "This user has not yet used previously paid Premium subscription. Next payment can be done once user has accepted previous payment.";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_payment);

        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The group ID names both the Firestore member collection and the Realtime Database
            // request node used by the button.
            groupKey = extras.getString("groupKey");
            // Ascending order puts the members whose subscription ends soonest at the top.
            memberQuery = FirebaseFirestore.getInstance()
                    .collection("groups")
                    .document(groupKey)
                    .collection("members")
                    .orderBy("premiumSubscriptionEndTime");
        }

        FloatingActionButton fabNew = findViewById(R.id.newFAB);
        fabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ServerValue.TIMESTAMP is replaced by the server's own time when written, and
                // updateChildren merges this key into the node without removing its other
                // children.
                Map<String, Object> mEditMap = new HashMap<>();

                ServerValue mValue = new ServerValue();
                mEditMap.put("requestTime", ServerValue.TIMESTAMP);

                mDatabase.child("groupMemberDisplayDataRequest").child(groupKey).updateChildren(mEditMap);

            }
        });
    }

    protected RecyclerView.Adapter newAdapter() {

        // Tied to the activity lifecycle, so Firestore listening starts and stops with the
        // activity.
        FirestoreRecyclerOptions<FirestoreMember> options =
                new FirestoreRecyclerOptions.Builder<FirestoreMember>()
                        .setQuery(memberQuery, FirestoreMember.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirestoreRecyclerAdapter<FirestoreMember, MembersViewHolder>(options) {

            @Override
            public MembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false);

                return new MembersViewHolder(view);
            }

            // This is the only place that toggles the empty message; it runs after each change to
            // the snapshot set.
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
            protected void onBindViewHolder(MembersViewHolder holder, int position, final FirestoreMember model) {

                // The title uses the first case that fits: "Last, First" when both names exist,
                // then the first name alone, then the single name field, else "-". Example: first
                // "Ana" and last "Lee" give "Lee, Ana".
                if (model.getFirstName() != null && model.getLastName() != null) {

                    holder.titleTextView.setText(model.getLastName() + ", " + model.getFirstName());

                } else if (model.getFirstName() != null) {

                    holder.titleTextView.setText(model.getFirstName());

                } else if (model.getName() != null) {

                    holder.titleTextView.setText(model.getName());

                } else {

                    holder.titleTextView.setText("-");

                }

                if(model.getPremiumSubscriptionEndTime() != null) {

                    // The date is formatted with the user's locale by getLocalizedDate from
                    // BaseActivity.
                    holder.subtitleTextView.setText(getLocalizedDate(user.locale, 1, model.getPremiumSubscriptionEndTime()));

                }else{
                    holder.subtitleTextView.setText("-");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position is read at click time, because the list can be reordered by
                        // live updates after binding.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The member document ID serves as the user ID, both for the
                        // earlier-payment lookup and for the payment extra.
                        final DocumentSnapshot memberSnapshot = getSnapshots().getSnapshot(adapterPosition);

                        // A single read; only whether the node exists matters, and its contents
                        // are ignored.
                        mDatabase.child("alreadyPreviouslyPaidPremiumSubscriptionsOnBehalfOfAnotherUser").child(memberSnapshot.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot alreadyPaidSnapshot) {

                                // An existing record blocks a new payment: the dialog uses the
                                // translated strings, or the English defaults if translateView has
                                // not set them yet.
                                if(alreadyPaidSnapshot.exists()){

                                    new MaterialAlertDialogBuilder(MemberPayment.this)
                                            .setTitle(translation_note)
                                            .setMessage(translation_prepaidLicenseNotUsedYet)
                                            .setPositiveButton("OK", null)
                                            .show();

                                }else{

                                    // PaymentActivity receives the member to pay for under the
                                    // "payPremiumOnBehalfUserID" extra.
                                    Intent paymentActivity = new Intent(MemberPayment.this, PaymentActivity.class);
                                    paymentActivity.putExtra("payPremiumOnBehalfUserID", memberSnapshot.getId());
                                    startActivity(paymentActivity);

                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });

                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // The old adapter is detached first so that it stops listening before the new one takes
        // over.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // load current user data once
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // If the user node is missing, user stays null and translateView is never called,
                // so the adapter is never attached.
                if (snapshot.exists()) {
                    user = snapshot.getValue(User.class);
                    translateView();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) { }
        });
    }

    /**
     * Starts three independent reads keyed by user.locale, and user must already be set. The reads
     * can complete in any order; only the third attaches the adapter, so the note title may arrive
     * before or after the list appears.
     */
    public void translateView() {

        mDatabase.child("localization/note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Replaces the dialog title that was set as a default.
                translation_note = String.valueOf(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }

        });

        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Sets the text of the message that onDataChanged shows when the member query
                // returns no items.
                noDataMessage.setText(String.valueOf(snapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }

        });

        mDatabase.child("localization/prepaidLicenseNotUsedYet").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // The dialog message is stored before the adapter is created, so taps on the new
                // list use this text.
                translation_prepaidLicenseNotUsedYet = String.valueOf(snapshot.getValue());

                // The adapter is created here rather than in onStart, because binding rows reads
                // user.locale and must wait until user has been loaded.
                if (memberQuery != null) {
                    attachRecyclerViewAdapter();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }

        });
    }


    /**
     * Static holder for item_title_subtitle: the title shows the member name and the subtitle
     * shows the subscription end date.
     */
    public static class MembersViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public TextView subtitleTextView;

        public MembersViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.title);
            subtitleTextView = itemView.findViewById(R.id.subtitle);

        }
    }

}
