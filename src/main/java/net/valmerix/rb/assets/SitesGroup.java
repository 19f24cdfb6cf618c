/*
 * Resolves a container site or vehicle from a database URL passed in the launching intent. It then
 * lists the sites in the same group whose container key field equals that container's key. The
 * user's record is read first, because its locale translates the empty-list message and each row's
 * type subtitle; the adapter is set only after that read. A tap opens the tapped site's details by
 * URL. The add button starts site creation and passes on the container URL under the same extra. A
 * subclass supplies a different layout, extra name and key field.
 */
package net.valmerix.rb.assets;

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
import net.valmerix.rb.models.Site;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Lists the sites inside one site (extra "containedInSiteRef"); a tap opens the site and newFAB
 * creates one inside it. VehicleSites does the same for the compartments of a vehicle.
 */
public class SitesGroup extends BaseActivity {

    private final int layout;
    private final String containerExtra;
    private final String containerKeyField;

    private DatabaseReference mDatabase;
    /**
     * Every query and the add button start from this reference.
     */
    private DatabaseReference containerRef;
    private RecyclerView mRecycler;
    private TextView noDataMessage;
    private User user;

    public SitesGroup() {
        this(R.layout.activity_sites_group, "containedInSiteRef", "containedInKeySite");
    }

    /** containerExtra is both the extra read here and the one SiteCreate reads. */
    protected SitesGroup(int layout, String containerExtra, String containerKeyField) {
        this.layout = layout;
        this.containerExtra = containerExtra;
        this.containerKeyField = containerKeyField;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);

        mDatabase = getDatabase().getReference();
        // getReferenceFromUrl takes a full database URL, which is why this screen passes
        // references onward as their toString() form.
        containerRef = getDatabase().getReferenceFromUrl(getIntent().getStringExtra(containerExtra));
        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows update in place when the query results change.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.newFAB).setOnClickListener(view -> {
            Intent intent = new Intent(this, SiteCreate.class);
            // The container URL is passed on under the same extra name, so the new site is created
            // inside this container.
            intent.putExtra(containerExtra, containerRef.toString());
            startActivity(intent);
        });

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translate("noResultsMessage", user.locale, noDataMessage::setText);
                // The adapter is created only here, after user is set, because onBindViewHolder
                // reads user.locale.
                mRecycler.setAdapter(newAdapter());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private FirebaseRecyclerAdapter<Site, SiteViewHolder> newAdapter() {
        // The container's URL is groupData/<group>/<vehicles or sites>/<key>; its sites are the
        // group's sites that name that key.
        FirebaseRecyclerOptions<Site> options = new FirebaseRecyclerOptions.Builder<Site>()
                .setQuery(containerRef.getParent().getParent().child("sites")
                        .orderByChild(containerKeyField).equalTo(containerRef.getKey()), Site.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<Site, SiteViewHolder>(options) {
            @NonNull
            @Override
            public SiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SiteViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public void onDataChanged() {
                // This runs after each batch of query results. For example, zero matching sites
                // makes the message VISIBLE, and one or more makes it GONE.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(@NonNull SiteViewHolder holder, int position, @NonNull Site site) {
                DatabaseReference siteRef = getRef(position);
                final String siteKey = siteRef.getKey();
                // The tag records which site this recycled row currently shows; the type lookup
                // below checks it before writing.
                holder.itemView.setTag(siteKey);
                holder.title.setText(site.siteID);
                // The dash is a placeholder until the type label arrives; sites with no type keep
                // it.
                holder.subtitle.setText("-");
                if (site.type != null) {
                    // Each bind starts a one-time read of the type's label in the user's locale.
                    mDatabase.child("terminology/siteType").child(site.type).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // Rows are recycled while reads are still in flight. If the tag
                            // changed from key A to key B, the late label for A is dropped so it
                            // never lands on B's row.
                            if (!siteKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            holder.subtitle.setText(String.valueOf(dataSnapshot.getValue()));
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                }
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(SitesGroup.this, SiteDetails.class);
                    // SiteDetails receives the site's full URL under "ref".
                    intent.putExtra("ref", siteRef.toString());
                    startActivity(intent);
                });
            }
        };
    }

    public static class SiteViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public SiteViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
