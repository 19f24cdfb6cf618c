/*
 * Shows the message thread that one role of one group shares, read from
 * groupRoleChat/<groupKey>/<roleKey> in ascending time order, and lets the viewer open a message's
 * files, delete a message or start a new one. onCreate takes both keys from the intent and sets up
 * the list. It also loads the current user once; when that user arrives, the localized strings are
 * requested and the list is rebound so times can be formatted in the user's locale. onStart builds
 * a fresh FirebaseRecyclerAdapter over the thread. onResume and onStop each stamp a server-side
 * "last seen" time for this user, group and role.
 */
package net.valmerix.rb.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupMessage;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.RBFilesActivity;

import java.text.DateFormat;

public class GroupRoleMessages extends BaseActivity {

    /**
     * Root reference, set in onCreate. The adapter, the row callbacks and the localization lookups
     * all build their paths from it.
     */
    private DatabaseReference mDatabase;
    /**
     * Replaced by each onStart. Click handlers use it to map a row's current adapter position back
     * to its database reference.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Stays null until the users/<uid> read completes, so row binding must check it before
     * formatting times.
     */
    private User user;
    private String groupKey;
    private String roleKey;


    private Button newMessageButton;

    /**
     * English fallbacks that stay in use until translateUI overwrites them. The delete dialog
     * reads these fields when it is opened, so a translation that arrives later still takes
     * effect.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_permissionDenied = "Permission denied";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    /**
     * Shown in a snackbar only when the role thread has no messages at all.
     */
    private String translation_norolemessages = "Role based messages keep your team updated on important topics. Create your first message!";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // get groupKey and roleKey
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            groupKey = extras.getString("groupKey");
            roleKey = extras.getString("roleKey");
        }

        // set content view
        setContentView(R.layout.activity_group_role_messages);

        // find button
        newMessageButton = (Button)findViewById(R.id.newMessageButton);

        // create layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws adapter position 0 at the bottom, so with the ascending time query
        // the oldest message sits lowest and newer ones stack above it.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);

        // init recycler view to show messages
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        // The RecyclerView's own size does not depend on its contents, so adapter changes do not
        // trigger a relayout of the view itself.
        mRecycler.setHasFixedSize(true);
        // remove item animation
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(layoutManager);

        // create database reference.
        mDatabase = getDatabase().getReference();

        // get user object
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Runs after the layout is set up, so translateUI can safely write into
                // newMessageButton.
                user = dataSnapshot.getValue(User.class);

                translateUI();

                // The read may finish before onStart has attached an adapter. Rows bound before
                // the user arrived show an empty time, so rebinding fills those times in.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }



    /**
     * The query is ordered by each message's time child. Because the lifecycle owner is this
     * activity, FirebaseUI starts and stops listening along with the activity's start and stop.
     */
    protected FirebaseRecyclerAdapter<GroupMessage, GroupRoleMessageViewHolder> newAdapter() {

        Query messagesRef = mDatabase.child("groupRoleChat").child(groupKey).child(roleKey).orderByChild("time");

        FirebaseRecyclerOptions<GroupMessage> options =
                new FirebaseRecyclerOptions.Builder<GroupMessage>()
                        .setQuery(messagesRef,GroupMessage.class)
                        .setLifecycleOwner(this)
                        .build();

        // adapter for the role messages
        FirebaseRecyclerAdapter<GroupMessage, GroupRoleMessageViewHolder> adapter = new
                FirebaseRecyclerAdapter<GroupMessage, GroupRoleMessageViewHolder>(options){
                    @Override
                    public GroupRoleMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        return new GroupRoleMessageViewHolder(LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_group_message, parent, false));
                    }




                    // Called again for recycled rows, so every field, including the member name,
                    // is reset here instead of keeping the previous message's values.
                    @Override
                    protected void onBindViewHolder(@NonNull final GroupRoleMessageViewHolder holder, int position, @NonNull GroupMessage model) {
                        // add content
                        holder.content.setText(model.getContent());

                        // mark messages with files
                        if(model.getNumberOfFiles() != null && model.getNumberOfFiles() > 0) {
                            holder.showFilesButton.setText("!");
                        } else {
                            holder.showFilesButton.setText("");
                        }


                        // add member name
                        final String memberKey = model.getMember();
                        // The tag records which member this row currently shows. If the row is
                        // recycled for another message before the profile read returns, the check
                        // on the tag drops the stale result.
                        holder.member.setTag(memberKey);
                        holder.member.setText("");
                        mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if(dataSnapshot.exists() && memberKey.equals(holder.member.getTag())) {
                                    PublicUserProfile pup = dataSnapshot.getValue(PublicUserProfile.class);

                                    String publicName;

                                    // For a first name "Ada", last name "Lee" and vacancy "7" the
                                    // label is "Ada Lee (7)". If the vacancy is null it is "Ada
                                    // Lee". If either name part is null, the single name field is
                                    // used instead.
                                    if (pup.getFirstName() != null && pup.getLastName() != null) {
                                        if (pup.getVacancyID() != null) {
                                            publicName = pup.getFirstName() + " " + pup.getLastName() + " (" + pup.getVacancyID() + ")";
                                        } else {
                                            publicName = pup.getFirstName() + " " + pup.getLastName();
                                        }
                                    } else {
                                        publicName = pup.getName();
                                    }

                                    holder.member.setText(publicName);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });

                        // add time
                        if (user != null) {
                            // Uses short date and short time styles in the user's locale. This
                            // branch is taken only once the user record has loaded.
                            holder.time.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT,  model.getTime()));
                        } else {
                            holder.time.setText("");
                        }

                        // react to show files button
                        holder.showFilesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(GroupRoleMessages.this, RBFilesActivity.class);
                                // The position is read when the button is clicked, because the
                                // bound position can go stale as messages are added or removed.
                                // NO_POSITION means the row is no longer backed by an adapter
                                // item.
                                final int adapterPosition = holder.getAdapterPosition();
                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                // Passes both the message key and the full URL string of the
                                // message node, so the files screen can locate the message.
                                intent.putExtra("itemID", mAdapter.getRef(adapterPosition).getKey());
                                intent.putExtra("itemRef", mAdapter.getRef(adapterPosition).getRef().toString());

                                startActivity(intent);
                            }
                        });

                        // react to delete message
                        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is built on every click, so it always uses the most
                                // recently loaded translations.
                                new MaterialAlertDialogBuilder(GroupRoleMessages.this)
                                        .setTitle(translation_deleteQuestion)
                                        .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                final int adapterPosition = holder.getAdapterPosition();
                                                if (adapterPosition == RecyclerView.NO_POSITION) {
                                                    return;
                                                }
                                                // Removes the whole message node. On success nothing
                                                // is shown, because the adapter's listener removes
                                                // the row. Any error shows the permission-denied
                                                // text, whatever its cause.
                                                mAdapter.getRef(adapterPosition).getRef().removeValue(new DatabaseReference.CompletionListener() {
                                                    @Override
                                                    public void onComplete(DatabaseError error, DatabaseReference ref) {
                                                        if(error != null) {
                                                            Toast.makeText(GroupRoleMessages.this, translation_permissionDenied, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                                            }
                                        })
                                        .setNeutralButton(translation_cancel, null)
                                        .show();
                            }
                        });



                    }


                };



        return adapter;
    }


    /**
     * Runs on every onStart and replaces the previous adapter with a new one on the same query.
     */
    private void attachRecyclerViewAdapter() {
        FirebaseRecyclerAdapter adapter = newAdapter();
        mAdapter = adapter;
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        attachRecyclerViewAdapter();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Together with the onResume call, this refreshes the last-seen time both when the screen
        // comes to the front and when it leaves.
        updateMemberLastSeenRoleMessagesTime();
    }

    @Override
    protected void onResume() {
        super.onResume();

        updateMemberLastSeenRoleMessagesTime();



    }

    /**
     * Dereferences user.locale, so it must only be called after user has loaded. It starts six
     * independent single reads that may finish in any order. Each one overwrites its own field or
     * the button text. A missing translation becomes the text "null" through String.valueOf.
     */
    public void translateUI() {

        // delete question
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // permission denied
        mDatabase.child("localization/permissionDenied").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_permissionDenied = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // new message button
        mDatabase.child("localization/newMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                newMessageButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        // delete
        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // cancel
        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // no role messages
        mDatabase.child("localization/norolemessages").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_norolemessages = String.valueOf(dataSnapshot.getValue());

                // The empty-thread check is chained after this translation arrives, so the
                // snackbar shows the localized text rather than the fallback.
                checkIfDataExists();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Reads the role thread once and uses only whether it exists. Once the last message is deleted
     * the node no longer exists, so the thread counts as empty again.
     */
    public void checkIfDataExists() {
        mDatabase.child("groupRoleChat").child(groupKey).child(roleKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(!dataSnapshot.exists()) {
                    // Indefinite length keeps the hint on screen until the user acts. The OK
                    // action has an empty listener, but tapping a snackbar action dismisses the
                    // snackbar.
                    Snackbar snackbar = Snackbar
                            .make(findViewById(android.R.id.content), translation_norolemessages, Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            });

                    // allow longer snackbar text
                    View snackbarView = snackbar.getView();
                    // snackbar_text is the Material library's id for the message view. Raising its
                    // line limit to 5 keeps the longer hint from being cut off.
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    textView.setMaxLines(5);

                    snackbar.show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * ServerValue.TIMESTAMP is replaced by the server's time in milliseconds since the epoch. Each
     * visit overwrites the single value at groupRoleChatMemberLastSeen/<uid>/<groupKey>/<roleKey>.
     */
    public void updateMemberLastSeenRoleMessagesTime() {
        // update member's last ping on server
        ServerValue serverTime = new ServerValue();
        mDatabase.child("groupRoleChatMemberLastSeen").child(getUid()).child(groupKey).child(roleKey).setValue(ServerValue.TIMESTAMP);

    }


    /**
     * Forwards the same group and role keys, so the new message is written to the thread shown
     * here.
     */
    public void newMessageClick(View v) {
        Intent intent = new Intent(this, GroupRoleMessageSend.class);
        intent.putExtra("groupKey", groupKey);
        intent.putExtra("roleKey", roleKey);
        startActivity(intent);
    }







    /**
     * Looks up the row's views once per inflated row, so binding reuses them instead of searching
     * the layout again.
     */
    public static class GroupRoleMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView content;
        public TextView time;
        public TextView member;
        public Button showFilesButton;
        public Button deleteButton;


        public GroupRoleMessageViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            member = itemView.findViewById(R.id.member);
            time = itemView.findViewById(R.id.time);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            showFilesButton = itemView.findViewById((R.id.showFilesButton));

        }

    }

}
