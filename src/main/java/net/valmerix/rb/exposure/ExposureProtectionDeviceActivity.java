/*
 * Lets the user pick one protection device allowed for an exposure type and returns its key.
 * onCreate prepares the list and reads the exposureKey extra. onStart loads the signed-in user's
 * record, and an adapter over terminology/exposureType/<exposureKey>/protectionDevice, ordered by
 * priority, is attached only if none exists yet. Each row then fetches its label from
 * terminology/protectionDevice/<key>/<user.locale>. A tap returns the key as "protectionDeviceKey"
 * with RESULT_OK and finishes.
 */
package net.valmerix.rb.exposure;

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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ExposureProtectionDeviceActivity extends BaseActivity {
    /**
     * Reloaded on every onStart. Binding reads its locale, so the adapter is created only after
     * the first load completes.
     */
    private User user;

    private DatabaseReference mDatabase;
    /**
     * Created once, on the first user load. Later starts keep this adapter, and because newAdapter
     * passes the activity as lifecycle owner, the adapter resumes listening when the activity
     * restarts.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Null when the intent has no extras. newAdapter uses it as a path segment.
     */
    private String exposureKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_protection_device);

        // Recycler view
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Database
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            exposureKey = extras.getString("exposureKey");
        }
    }

    @NonNull
    protected FirebaseRecyclerAdapter<KeyPriority, ProtectionDeviceViewHolder> newAdapter() {
        // mDatabase already points at the root, so getDatabase().getReference() resolves to the
        // same root location.
        Query query = mDatabase.getDatabase().getReference().child("terminology/exposureType").child(exposureKey).child("protectionDevice")
                .orderByChild("priority");
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(query, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();


        // Connect the recycler view with items from the storage
        return new FirebaseRecyclerAdapter<KeyPriority, ProtectionDeviceViewHolder>(options) {
            @Override
            public ProtectionDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ProtectionDeviceViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull ProtectionDeviceViewHolder holder, int position, KeyPriority dummy) {
                String protectionDeviceKey = getRef(position).getKey();
                // The tag records the key this holder currently shows. The label callback checks
                // it before writing.
                holder.itemView.setTag(protectionDeviceKey);

                // Name the protection device, according to the user's locale
                mDatabase.child("terminology/protectionDevice").child(protectionDeviceKey)
                        .child(user.locale)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Drops a label that arrives after the holder was rebound to a different
                        // device. For example, if a holder is bound to D1 and then to D2, the
                        // reply for D1 is ignored.
                        if (!protectionDeviceKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        // A missing translation yields null, which leaves the text empty.
                        String localeProtectionDevice = dataSnapshot.getValue(String.class);
                        holder.protectionDeviceItemTextView.setText(localeProtectionDevice);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });

                // Return the selected choice to the previous activity UI
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        final int adapterPosition = holder.getAdapterPosition();
                        // Ignores taps on a holder that has no current adapter position, for
                        // example during a pending update.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        data.putExtra("protectionDeviceKey", mAdapter.getRef(adapterPosition).getKey());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // This method does not detach an existing adapter. It is only reached while mAdapter is
        // null.
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetch user's information
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        user = dataSnapshot.getValue(User.class);
                        // Later starts still refresh the user, but keep the existing adapter. New
                        // rows then read the refreshed locale, while rows already shown keep their
                        // labels.
                        if (mAdapter == null) {
                            attachRecyclerViewAdapter();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    // View holder for a single list item
    public static class ProtectionDeviceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Refers to the itemText view of the shared single-text item layout.
         */
        public TextView protectionDeviceItemTextView;

        public ProtectionDeviceViewHolder(View itemView) {
            super(itemView);
            protectionDeviceItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
