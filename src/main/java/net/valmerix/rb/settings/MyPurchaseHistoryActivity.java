/*
 * Shows the signed-in user's license purchases, newest first, from the Firestore collection
 * users/<uid>/licensePurchaseHistory. onStart first reads the user from the Realtime Database,
 * then builds the query and attaches the adapter, because row binding needs the user's locale.
 * Each row shows the purchase date and time, and its subtitle is filled in asynchronously from the
 * public profile of the user who was paid for, with a view tag that stops a late reply from
 * writing into a recycled row.
 */
package net.valmerix.rb.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import net.valmerix.rb.R;
import net.valmerix.rb.models.LicensePurchase;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class MyPurchaseHistoryActivity extends BaseActivity {
    /**
     * Null until the user read in onStart finishes; newAdapter must not run before then.
     */
    private Query myPurchaseHistoryQuery;
    private RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;
    private DatabaseReference mDatabase;
    /**
     * Set before the adapter is built; every bind reads its locale.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purchase_history);
        mDatabase = getDatabase().getReference();
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    protected RecyclerView.Adapter newAdapter() {

        // The adapter follows the activity lifecycle, so it stops listening when the activity
        // stops and listens again when it restarts.
        FirestoreRecyclerOptions<LicensePurchase> options =
                new FirestoreRecyclerOptions.Builder<LicensePurchase>()
                        .setQuery(myPurchaseHistoryQuery, LicensePurchase.class)
                        .setLifecycleOwner(MyPurchaseHistoryActivity.this)
                        .build();

        return new FirestoreRecyclerAdapter<LicensePurchase, LicensePurchaseViewHolder>(options) {

            @Override
            public LicensePurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new LicensePurchaseViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));

            }

            @Override
            protected void onBindViewHolder(final LicensePurchaseViewHolder holder, int position, LicensePurchase model) {
                // The purchase document ID is stored as the row's tag, which lets the profile
                // callback check whether this holder still shows the same purchase.
                final String purchaseKey = getSnapshots().getSnapshot(position).getId();
                holder.itemView.setTag(purchaseKey);

                // The Firestore Timestamp is converted to a Date and formatted with the user's
                // locale by BaseActivity's helper.
                holder.title.setText(getLocalizedDateTimeFromDate(user.locale, 3, 3, model.getPurchaseAt().toDate()));

                // The subtitle is looked up by paidTo in the Realtime Database, so it appears
                // after the title, once this read returns.
                mDatabase.child("publicUserProfileContent").child(model.getPaidTo()).addListenerForSingleValueEvent(new ValueEventListener() {

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // If the holder was rebound to another purchase before this read finished,
                        // the tag differs and the result is dropped, so it never shows a stale
                        // name.
                        if (!purchaseKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // When no profile exists, the subtitle is left as it was.
                        if (snapshot.exists()) {

                            PublicUserProfile publicUserProfile = snapshot.getValue(PublicUserProfile.class);
                            String name = null;

                            // Example: first "Ana", last "Lee" and vacancy ID "V7" give "Ana Lee
                            // (V7) (Premium)"; without both names, the single name field is used.
                            if (publicUserProfile.getFirstName() != null && publicUserProfile.getLastName() != null) {

                                if (publicUserProfile.getVacancyID() != null) {

                                    name = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";

                                } else {

                                    name = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();

                                }

                            } else {

                                name = publicUserProfile.getName();

                            }

                            holder.subtitle.setText(name + " (Premium)");

                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

            }
        };
    }

    private void attachRecyclerViewAdapter() {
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

                user = snapshot.getValue(User.class);

                // The query is rebuilt on each start and sorts by purchaseAt descending, so the
                // most recent purchase comes first.
                myPurchaseHistoryQuery = FirebaseFirestore.getInstance()
                        .collection("users")
                        .document(getUid())
                        .collection("licensePurchaseHistory")
                        .orderBy("purchaseAt", Query.Direction.DESCENDING);

                // Runs only after user is assigned, so that bind can read user.locale.
                attachRecyclerViewAdapter();
            }

            @Override
            public void onCancelled(DatabaseError error) { }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Static holder for item_title_subtitle: the title shows the purchase time and the subtitle
     * shows the name of the user who was paid for.
     */
    public static class LicensePurchaseViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public LicensePurchaseViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
