/*
 * Lists the sites of one group so the user can pick a new site for an item. Tapping a row writes
 * that site's key into the "site" child of the record at the editItemRef URL, then closes the
 * screen. The adapter is rebuilt on every resume and on every change to the search text. Non-empty
 * text narrows the list to siteIDs starting with that text. Each row also shows what contains the
 * site, looked up asynchronously. The empty-list message is localized from the user's locale.
 */
package net.valmerix.rb.assets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Site;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class EquipmentChangeSite extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Holds the two text views of one item_list_site row: the site's ID and the ID of whatever
     * contains it.
     */
    public class SiteViewHolder extends RecyclerView.ViewHolder {

        public TextView siteID;
        public TextView containedIn;

        public SiteViewHolder(View itemView) {
            super(itemView);

            siteID = itemView.findViewById(R.id.siteID);
            containedIn = itemView.findViewById(R.id.containedIn);
        }
    }

    private DatabaseReference mDatabase;

    /**
     * Latest search text, null until the user types; newAdapter reads it to choose between the
     * filtered and the full query.
     */
    private String siteIDQuery;
    private TextView noDataMessage;

    /**
     * Replaced wholesale, not updated, whenever the query changes; the row callbacks read it to
     * get a row's database reference.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    private Query sitesQuery;

    /**
     * Used to build every query path, so it must be present in the launching intent's extras.
     */
    private String groupKey;
    /**
     * An absolute database URL, resolved with getReferenceFromUrl when a row is tapped.
     */
    private String editItemRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            groupKey = extras.getString("groupKey");
            editItemRef = extras.getString("editItemRef");
        }

        setContentView(R.layout.activity_equipment_change_site);

        mRecycler = findViewById(R.id.listView);
        noDataMessage = findViewById(R.id.noDataMessage);

        mDatabase = BaseActivity.getDatabase().getReference();

        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);

        mRecycler.setLayoutManager(new LinearLayoutManager(EquipmentChangeSite.this));

        SearchView simpleSearchView = findViewById(R.id.searchView);
        simpleSearchView.setOnQueryTextListener(this);
        simpleSearchView.setQueryHint("ID");

        // Loads the current user's record once to get the locale, then the noResultsMessage text
        // for that locale; on cancellation the layout's own text stays.
        mDatabase.child("users").child(getUid())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User user = dataSnapshot.getValue(User.class);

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

    protected FirebaseRecyclerAdapter<Site, SiteViewHolder> newAdapter() {

        // Non-empty text gives a prefix match on siteID, capped at the first 20 in siteID order;
        // for example "B2" matches "B2" and "B20" but not "AB2". Null or empty text lists every
        // site, uncapped.
        if(siteIDQuery != null && siteIDQuery.length() >= 1) {
            sitesQuery = mDatabase.child("groupData").child(groupKey).child("sites")
                    .orderByChild("siteID")
                    .limitToFirst(20)
                    .startAt(siteIDQuery)
                    .endAt(siteIDQuery + "\uf8ff");
        } else {
            sitesQuery = mDatabase.child("groupData").child(groupKey).child("sites")
                    .orderByChild("siteID");
        }


        FirebaseRecyclerOptions<Site> options =
                new FirebaseRecyclerOptions.Builder<Site>()
                        .setQuery(sitesQuery, Site.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Site, SiteViewHolder>(options) {

            @Override
            public SiteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SiteViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_site, parent, false));
            }

            @Override
            protected void onBindViewHolder(SiteViewHolder holder, int position, Site site) {
                // The row's key is stored as the view tag so the asynchronous container lookups
                // below can tell whether this holder has since been rebound to another site.
                final String siteKey = getRef(position).getKey();
                holder.itemView.setTag(siteKey);
                holder.siteID.setText(site.siteID);

                if(site.containedInKeyVehicle != null) {
                    // Climbs two levels from this site's node (sites, then the group) to reach the
                    // group's vehicles. A vehicle container takes precedence when both container
                    // keys are set.
                    mDatabase.getDatabase().getReferenceFromUrl(mAdapter.getRef(holder.getAdapterPosition()).toString()).getParent().getParent()
                            .child("vehicles").child(site.containedInKeyVehicle)
                            .child("vehicleID").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Drops a stale answer, because the holder was recycled for a
                            // different site while the lookup was pending.
                            if(!siteKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            if(dataSnapshot.exists()) {
                                holder.containedIn.setText(String.valueOf(dataSnapshot.getValue()));
                            } else {
                                // A container key whose record no longer exists shows "-", the
                                // same as having no container.
                                holder.containedIn.setText("-");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                } else if(site.containedInKeySite != null) {
                    // Same climb and lookup as above, but among the group's sites, showing the
                    // containing site's siteID.
                    mDatabase.getDatabase().getReferenceFromUrl(mAdapter.getRef(holder.getAdapterPosition()).toString()).getParent().getParent()
                            .child("sites").child(site.containedInKeySite)
                            .child("siteID").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if(!siteKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            if(dataSnapshot.exists()) {
                                holder.containedIn.setText(String.valueOf(dataSnapshot.getValue()));
                            } else {
                                holder.containedIn.setText("-");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
                } else {
                    holder.containedIn.setText("-");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Map<String, Object> updateSite = new HashMap<String, Object>();
                        // The position is read at tap time because the list can shift after
                        // binding; NO_POSITION means the row is being removed, so the tap is
                        // ignored.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        updateSite.put("site", mAdapter.getRef(adapterPosition).getKey());

                        // updateChildren changes only the "site" child and leaves the record's
                        // other fields alone; finish runs without waiting for the write.
                        FirebaseDatabase.getInstance()
                                .getReferenceFromUrl(editItemRef)
                                .updateChildren(updateSite);

                        finish();
                    }

                });
            }

            @Override
            public void onDataChanged() {
                // Runs after each batch of query results and shows the localized message when
                // nothing matches.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

        };
    }

    /**
     * Builds a fresh adapter from the current search text and swaps it in; the previous adapter is
     * handed to detachAdapter first.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Set adapter
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // newAdapter reassigns sitesQuery from siteIDQuery, so a search typed before pausing is
        // still applied on return.
        sitesQuery = mDatabase.child("groupData").child(groupKey).child("sites").orderByChild("siteID");
        attachRecyclerViewAdapter();
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens as the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke rebuilds the adapter with a new query, and clearing the text brings back
        // the full list.
        siteIDQuery = newText;

        attachRecyclerViewAdapter();
        return false;
    }
}
