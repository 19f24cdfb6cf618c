/*
 * Lists active groups from the Firebase database in a RecyclerView, but shows only rows whose key
 * ends with the four characters typed into the search box, ignoring case and any '#'. onStart
 * loads the current user, then fetches the localized instruction text and the group-type
 * terminology. The adapter is built and attached only once that terminology arrives, because
 * binding reads both user.locale and groupTypeSnapshots. Each keystroke calls
 * notifyDataSetChanged, so every row is rebound and hidden or shown against groupNameQuery.
 * Tapping a row opens GroupOverview with that group's reference, and the floating button opens
 * GroupCreate.
 */
package net.valmerix.rb.group;

import android.content.Intent;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Group;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupAllActivity extends BaseActivity implements SearchView.OnQueryTextListener
{

  private DatabaseReference mDatabase;
  private FirebaseRecyclerAdapter mAdapter;
  private RecyclerView mRecycler;
  private User user;
  private TextView noDataMessage;
  private DataSnapshot groupTypeSnapshots;
  private SearchView searchView;
  /**
   * Starts empty so the suffix comparison never meets null before any typing. With an empty query
   * no four-character key suffix matches, so every row stays hidden.
   */
  private String groupNameQuery = "";


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_all);

    noDataMessage = findViewById(R.id.noDataMessage);

    // Recycler started
    mRecycler = findViewById(R.id.listView);
    mRecycler.setHasFixedSize(true);
    mRecycler.setItemAnimator(null);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setStackFromEnd(false);
    manager.setReverseLayout(false);
    mRecycler.setLayoutManager(manager);
    // Recycler ended

    mDatabase = getDatabase().getReference();

    FloatingActionButton fab = findViewById(R.id.newFAB);
    fab.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(GroupAllActivity.this, GroupCreate.class);
        startActivity(intent);
      }
    });

    searchView = findViewById(R.id.searchView);
    searchView.setOnQueryTextListener(this);
  }

  protected FirebaseRecyclerAdapter<Group, GroupViewHolder> newAdapter()
  {
    // Only groups whose "active" child equals true are loaded. Filtering by search text happens
    // client-side during binding.
    Query query = mDatabase.child("groups").orderByChild("active").equalTo(true);

    FirebaseRecyclerOptions<Group> options =
      new FirebaseRecyclerOptions.Builder<Group>()
        .setQuery(query, Group.class)
        .setLifecycleOwner(this)
        .build();

    return new FirebaseRecyclerAdapter<Group, GroupViewHolder>(options)
    {
      @Override
      public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
      {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_group_all, parent, false));
      }

      @Override
      protected void onBindViewHolder(final GroupViewHolder holder, int position, final Group group)
      {
        // Compares the last four characters of the key with the query, ignoring case. For example,
        // key "-Mx12AbCd" yields "AbCd", which matches a typed "#abcd" once the '#' is stripped.
        // Non-matching rows are collapsed to zero size rather than removed, because the adapter
        // still holds every active group.
        if(!mAdapter.getRef(position).getKey().substring(mAdapter.getRef(position).getKey().length() - 4).toLowerCase().
          equals(groupNameQuery.toLowerCase()))
        {
          holder.itemView.setVisibility(View.GONE);
          holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
        else
        {
          holder.itemView.setVisibility(View.VISIBLE);
          holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        // The same four-character suffix is shown after the name, e.g. "Team (#AbCd)". Keys of
        // five characters or fewer show "-" instead.
        final String shortId = mAdapter.getRef(position).getKey().length() > 5 ? mAdapter.getRef(position).getKey().substring(mAdapter.getRef(position).getKey().length() - 4) : "-";
        final String groupKey = getRef(position).getKey();
        // The tag records which group this holder currently shows, so the asynchronous privacy
        // lookup below can tell whether the holder was recycled.
        holder.itemView.setTag(groupKey);

        holder.name.setText(group.getName() + " (#" + shortId + ")");
        // The type label comes from the cached terminology snapshot, under the group type and then
        // the user's locale. This is why the adapter is created only after both the user and that
        // snapshot have loaded.
        holder.type.setText(String.valueOf(groupTypeSnapshots.child(group.getGroupType()).child(user.locale).getValue()));

        // One lookup per bind with no cancel. A reply that lands on a holder since recycled for
        // another row is dropped.
        mDatabase.child("localization").child(group.getPrivacyType()).child(user.locale)
          .addListenerForSingleValueEvent(new ValueEventListener()
          {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
              if(!groupKey.equals(holder.itemView.getTag()))
              {
                return;
              }
              holder.privacy.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {}
          });

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            Intent intent = new Intent(GroupAllActivity.this, GroupOverview.class);
            // The position is read at click time rather than captured at bind, since rows can
            // shift as the listing updates. NO_POSITION means the holder is no longer bound to a
            // row.
            final int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
            {
              return;
            }
            // Passes the group's full database reference as a string extra.
            intent.putExtra("groupRef", mAdapter.getRef(adapterPosition).toString());
            startActivity(intent);
          }
        });
      }
    };
  }

  private void attachRecyclerViewAdapter()
  {
    mDatabase.child("terminology/groupTypes").addListenerForSingleValueEvent(new ValueEventListener()
    {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot)
      {
        groupTypeSnapshots = dataSnapshot;
        // Every onStart ends here and builds a fresh adapter, replacing any previous one on the
        // recycler.
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {}
    });
  }

  @Override
  public void onStart()
  {
    super.onStart();

    // Runs on every start. The user's locale must arrive before translateView and the adapter use
    // it, so both are called from this callback.
    mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener()
    {
      @Override
      public void onDataChange(DataSnapshot dataSnapshot)
      {
        user = dataSnapshot.getValue(User.class);
        translateView();
        attachRecyclerViewAdapter();
      }

      @Override
      public void onCancelled(DatabaseError databaseError) {}
    });
  }

  @Override
  public boolean onQueryTextSubmit(String s)
  {
    // Returning false leaves submit handling to the SearchView's default behaviour.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String s)
  {
    // Strips every '#', so "#AbCd" and "AbCd" both become the same four-character query.
    groupNameQuery = s.replace("#", "");

    // Only a query of exactly four characters shows the list. Any other length hides the list and
    // shows the localized instructions instead.
    if(groupNameQuery.length() == 4)
    {
      noDataMessage.setVisibility(View.GONE);
      mRecycler.setVisibility(View.VISIBLE);
    } else
    {
      noDataMessage.setVisibility(View.VISIBLE);
      mRecycler.setVisibility(View.GONE);
    }

    if(mAdapter != null)
    {
      // Rebinding all rows reapplies the visibility filter. mAdapter is null until the terminology
      // has loaded, so early typing only updates the query and visibility.
      mAdapter.notifyDataSetChanged();
    }

    return false;
  }

  private void translateView()
  {
    mDatabase.child("localization").child("groupSearchInstructions").child(user.locale)
      .addListenerForSingleValueEvent(new ValueEventListener()
      {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot)
        {
          noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {}
      });
  }

  /**
   * Holds the three text views of one item_group_all row, looked up once when the holder is
   * created.
   */
  public static class GroupViewHolder extends RecyclerView.ViewHolder
  {

    public TextView name;
    public TextView type;
    public TextView privacy;

    public GroupViewHolder(View itemView)
    {
      super(itemView);
      name = itemView.findViewById(R.id.name);
      type = itemView.findViewById(R.id.type);
      privacy = itemView.findViewById(R.id.privacy);
    }

  }

}
