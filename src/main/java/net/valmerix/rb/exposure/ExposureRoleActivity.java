/*
 * Lists the roles defined for one exposure type and returns the chosen role key to the caller.
 * onCreate prepares the list and reads the exposureKey extra. Each onStart loads the signed-in
 * user's record once, then replaces the adapter with a new one over
 * terminology/exposureType/<exposureKey>/roles. Each row shows its label from
 * terminology/roles/<key>/<user.locale>, so the user must be loaded before binding. A tap puts the
 * key under "roleKey", sets RESULT_OK and finishes.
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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class ExposureRoleActivity extends BaseActivity {
    /**
     * Read in onBindViewHolder for the locale. It is set before the adapter is attached.
     */
    private User user;

    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Absent extras leave this null, and newAdapter uses it as a path segment.
     */
    private String exposureKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure_role);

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
    protected FirebaseRecyclerAdapter<KeyPriority, RoleViewHolder> newAdapter() {
        // No orderBy is applied, so Realtime Database returns the roles in key order, unlike the
        // two other pickers, which order by priority.
        DatabaseReference query = mDatabase.getDatabase().getReference().child("terminology/exposureType").child(exposureKey)
                .child("roles");
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(query, KeyPriority.class)
                .setLifecycleOwner(this)
                .build();


        // Connect the recycler view with items from the storage
        return new FirebaseRecyclerAdapter<KeyPriority, RoleViewHolder>(options) {
            @Override
            public RoleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RoleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull RoleViewHolder holder, int position, KeyPriority dummy) {
                // The row key is the role key. The KeyPriority value is not read.
                String roleKey = getRef(position).getKey();
                // The tag marks which role this holder currently displays, so the asynchronous
                // label callback can detect recycling.
                holder.itemView.setTag(roleKey);

                // Name the role, according to the user's locale
                mDatabase.child("terminology/roles").child(roleKey)
                        .child(user.locale)
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                // Skips stale replies. For example, if a holder is bound to role
                                // R1 and then recycled for R2, the reply for R1 is discarded.
                                if (!roleKey.equals(holder.itemView.getTag())) {
                                    return;
                                }
                                // If the role has no entry for the user's locale, the value is
                                // null and the text is cleared.
                                String localeRole = dataSnapshot.getValue(String.class);
                                holder.roleItemTextView.setText(localeRole);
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
                        // NO_POSITION means the row is no longer tied to an adapter item, so
                        // nothing is returned.
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        data.putExtra("roleKey", mAdapter.getRef(adapterPosition).getKey());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // Releases the adapter from an earlier start before a new one replaces it.
        detachAdapter(mAdapter);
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
                        attachRecyclerViewAdapter();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
    }

    // View holder for a single list item
    public static class RoleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound to the itemText view in item_single_list_text.
         */
        public TextView roleItemTextView;

        public RoleViewHolder(View itemView) {
            super(itemView);
            roleItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
