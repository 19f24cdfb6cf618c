/*
 * Lists the users affected by a group exposure rule, read from a database location whose full URL
 * arrives in an intent extra. Each child there is keyed by a user account key. Its row shows that
 * user's name from publicUserProfileContent as the title, with a warning sign when the key is also
 * under deletedUserAccounts. The row's subtitle is the number of entries that child holds. Tapping
 * a row opens GroupExposureAlarms with that row's reference URL. A no-results message appears
 * while the list is empty, and its text switches to the current user's locale when a translation
 * exists.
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
import com.firebase.ui.database.SnapshotParser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupExposureAlarmAffectedUsers extends BaseActivity {
    /**
     * Full database URL, not a relative path, resolved with getReferenceFromUrl in newAdapter;
     * null when the intent has no extras.
     */
    private String exposureRuleAffectedUsersRef;
    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Empty-list message, shown or hidden by the adapter's onDataChanged and retitled by
     * translateView.
     */
    private TextView noDataMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_exposure_alarm_affected_users);

        noDataMessage = (TextView) findViewById(R.id.noDataMessage);

        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = BaseActivity.getDatabase().getReference();

        // Get Data
        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            exposureRuleAffectedUsersRef = extras.getString("exposureRuleAffectedUsersRef");
        }

        // Runs once per creation, independent of the adapter; the text changes whenever the two
        // reads complete.
        translateView();
    }

    protected FirebaseRecyclerAdapter<DataSnapshot, AffectedMembersMembersViewHolder> newAdapter() {
        // Resolves the URL from the extra into a reference; each of its direct children becomes
        // one row.
        Query query = FirebaseDatabase.getInstance().getReferenceFromUrl(exposureRuleAffectedUsersRef);

        // The identity parser hands rows the raw snapshot, so binding can count its children and
        // needs no model class.
        SnapshotParser<DataSnapshot> parser = new SnapshotParser<DataSnapshot>() {
            @NonNull
            @Override
            public DataSnapshot parseSnapshot(@NonNull DataSnapshot snapshot) {
                return snapshot;
            }
        };

        // Options
        FirebaseRecyclerOptions<DataSnapshot> options = new FirebaseRecyclerOptions.Builder<DataSnapshot>().setQuery(query, parser).setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<DataSnapshot, AffectedMembersMembersViewHolder>(options) {
            @Override
            public AffectedMembersMembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new AffectedMembersMembersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            protected void onBindViewHolder(final AffectedMembersMembersViewHolder holder, final int position, DataSnapshot model) {
                // Affected member ref
                final DatabaseReference deletedUserAccountRef = getRef(position);

                // Affected member key
                final String deletedUserAccountRefKey = deletedUserAccountRef.getKey();
                // The tag records which user this holder is bound to now. Both asynchronous
                // callbacks compare it before writing, so a recycled holder that now shows another
                // user ignores late results.
                holder.itemView.setTag(deletedUserAccountRefKey);

                // Users
                final DataSnapshot affectedUsers = model;

                // Subtitle
                holder.subtitle.setText(String.valueOf(affectedUsers.getChildrenCount()));

                // Data
                mDatabase.child("publicUserProfileContent").child(deletedUserAccountRefKey).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if(!deletedUserAccountRefKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        String title;

                        if(dataSnapshot.exists()) {
                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);

                            // With both names and a vacancy ID the title is "Ann Lee (V12)"; with
                            // both names only, "Ann Lee"; if either name is missing, the profile's
                            // name field is used.
                            if (publicUserProfile.firstName != null && publicUserProfile.lastName != null) {
                                // Vacancy ID
                                if(publicUserProfile.vacancyID != null) {
                                    title = publicUserProfile.firstName + " " + publicUserProfile.lastName + " (" + publicUserProfile.vacancyID + ")";
                                } else {
                                    title = publicUserProfile.firstName + " " + publicUserProfile.lastName;
                                }
                            } else {
                                title = publicUserProfile.name;
                            }

                            holder.title.setText(title);

                            // Deleted User Account
                            String finalTitle = title;

                            // This second read starts only once a profile was found, so the
                            // warning prefix is added to the name already shown.
                            mDatabase.child("deletedUserAccounts").child(deletedUserAccountRefKey).addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if(!deletedUserAccountRefKey.equals(holder.itemView.getTag())) {
                                        return;
                                    }
                                    if(dataSnapshot.exists()) {
                                        // Any entry under deletedUserAccounts for this key marks
                                        // the row, whatever its value.
                                        holder.title.setText("⚠️ " + finalTitle);
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });
                        } else {
                            // Without a profile record the title is a dash, and the
                            // deleted-account check is skipped.
                            holder.title.setText("-");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

                // Items
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(GroupExposureAlarmAffectedUsers.this, GroupExposureAlarms.class);
                        // Passes this row's full reference URL on to the alarm list, which
                        // therefore receives the same kind of URL this screen got. The position is
                        // read at click time, as rows may have moved since binding.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // getRef().toString() yields the full URL, matching the kind of value this
                        // screen itself received.
                        intent.putExtra("userGroupExposureAlarmRef", mAdapter.getRef(adapterPosition).getRef().toString());
                        GroupExposureAlarmAffectedUsers.this.startActivity(intent);
                    }
                });
            }

            @Override
            public void onDataChanged() {
                // If there are no affected users, show a message
                if (getItemCount() == 0) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    noDataMessage.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Detaches the previous adapter before building a new one, so only the newest adapter listens.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Init Adapter
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * A new adapter on every start replaces the previous one, which is detached, and the owner
     * lifecycle handles listening.
     */
    @Override
    public void onStart() {
        super.onStart();
        attachRecyclerViewAdapter();
    }

    /**
     * Holder for item_title_subtitle, keeping its title and subtitle views.
     */
    public static class AffectedMembersMembersViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public AffectedMembersMembersViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }

    // Translate View
    public void translateView() {
        // Get User Reference
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Get User
                User user = dataSnapshot.getValue(User.class);

                // A user record with no locale, or no user record, keeps the layout's message.
                if (user == null || user.locale == null) {
                    return;
                }
                mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Sets the text as soon as the value arrives, whether or not the message
                        // is currently visible.
                        noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
