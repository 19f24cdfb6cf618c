/*
 * Lists role titles from terminology/roles, each shown in the current user's language. Tapping a
 * role opens GroupRoleMessageSend for the user's primary group and that role's key. onStart first
 * loads the user record and only then builds the adapter. That order matters because binding reads
 * user.locale and clicks read user.primaryGroup.
 */
package net.valmerix.rb.chat;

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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class SelectMessageReceiverRole extends BaseActivity {

    /**
     * Null until the users/<uid> read in onStart completes. The adapter is only created after
     * that, so the row code can rely on it.
     */
    private User user;


    private DatabaseReference mDatabase;

    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.activity_select_message_receiver_role);

        // init recycler view to show all roles
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // remove item animation
        mRecycler.setItemAnimator(null);
        // set layout
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // create database reference.
        mDatabase = getDatabase().getReference();


    }



    /**
     * Snapshots pass through unparsed, so each row can pick its localized title by key.
     */
    protected FirebaseRecyclerAdapter<DataSnapshot, RolesViewHolder> newAdapter() {

        // get reference of the role terminology
        DatabaseReference rolesRef = mDatabase.child("terminology").child("roles");

        // create parser
        SnapshotParser<DataSnapshot> generalParser = new SnapshotParser<DataSnapshot>() {
            @Override
            public DataSnapshot parseSnapshot(DataSnapshot dataSnapshot) {
                return dataSnapshot;
            }
        };

        FirebaseRecyclerOptions<DataSnapshot> options =
                new FirebaseRecyclerOptions.Builder<DataSnapshot>()
                        .setQuery(rolesRef, generalParser)
                        .setLifecycleOwner(this)
                        .build();

        // adapter for the role list
        FirebaseRecyclerAdapter<DataSnapshot, RolesViewHolder> adapter = new
                FirebaseRecyclerAdapter<DataSnapshot, RolesViewHolder>(options){
                    @Override
                    public RolesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new RolesViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_single_list_text, parent, false));
                    }

                    @Override
                    protected void onBindViewHolder(@NonNull final RolesViewHolder holder, int position, @NonNull DataSnapshot role) {


                        // get role title
                        holder.itemText.setText(String.valueOf(role.child(user.locale).getValue()));

                        // react to click on a role -> write a message to this role
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Users without a primary group get no reaction to the tap.
                                if(user.primaryGroup != null) {
                                    // open detail activity
                                    Intent intent = new Intent(SelectMessageReceiverRole.this, GroupRoleMessageSend.class);
                                    intent.putExtra("groupKey", user.primaryGroup);
                                    final int adapterPosition = holder.getAdapterPosition();
                                    if (adapterPosition == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    // The role key is the key of the tapped terminology node,
                                    // taken from the adapter at click time so that a shifted list
                                    // still maps correctly.
                                    intent.putExtra("roleKey", mAdapter.getRef(adapterPosition).getKey());
                                    startActivity(intent);
                                }
                            }
                        });

                    }
                };

        return adapter;
    }


    /**
     * Passes the previous adapter to detachAdapter before replacing it. On the first start that
     * adapter is still null.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        FirebaseRecyclerAdapter adapter = newAdapter();
        mAdapter = adapter;
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * The user is reloaded on every start, and the adapter is rebuilt from that fresh record each
     * time.
     */
    @Override
    public void onStart() {
        super.onStart();


        // get user object
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);

                // attach adapter
                attachRecyclerViewAdapter();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }








    /**
     * Holds the single text view of a row, looked up once when the row is inflated.
     */
    public static class RolesViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public RolesViewHolder(View itemView) {
            super(itemView);
            // role in this case is a role group title
            itemText = itemView.findViewById(R.id.itemText);
        }

    }



}
