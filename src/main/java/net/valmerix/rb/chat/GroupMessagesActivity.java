/*
 * Lists the messages of one group, read from "groupChat/<groupKey>", in a RecyclerView fed by a
 * FirebaseRecyclerAdapter. Each row looks up its author's display name, shows the message time in
 * the user's locale, and has buttons to open the message's files or delete it. onCreate reads
 * groupKey from the intent and starts a one-time read of the current user; when that read returns,
 * rows are rebound and translateUI fetches the localized strings, the last of which leads to
 * checkIfDataExists. Each onResume builds a new query and adapter, and both onResume and onStop
 * write a server timestamp under "groupChatMemberLastSeen". The translated strings sit in mutable
 * fields that dialogs and toasts read only when they are shown.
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
import androidx.annotation.Nullable;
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

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupMessage;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.RBFilesActivity;

/**
 * Activity for group messages
 */
public class GroupMessagesActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * Raw-typed adapter, assigned by attachRecyclerViewAdapter. It is null until the first
     * onResume that has a groupKey, and the row click handlers resolve message refs through it.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Comes from the "groupKey" extra and stays null when the intent has no extras.
     */
    private String groupKey;
    private Query groupMessageQuery;
    /**
     * Current user's record; null until the read started in onCreate returns.
     */
    private User user;
    private Button newMessageButton;
    /**
     * English defaults, used until translateUI replaces them. Because the delete dialog and the
     * toast read these fields when they are shown, a translation that arrives later still applies
     * to every dialog opened after it.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_permissionDenied = "Permission denied";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_nogroupmessages = "Group messages keep your team updated on important topics. Create your first message!";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize Database
        mDatabase = getDatabase().getReference();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns null when the key is absent, so groupKey can still be null
            // after this.
            groupKey = extras.getString("groupKey");
        }
        setContentView(R.layout.activity_group_messages);
        newMessageButton = (Button) findViewById(R.id.newMessageButton);
        // Get the groupMessages list
        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // Without an item animator, rebinding rows (for example through notifyDataSetChanged once
        // the user loads) runs no change animation.
        mRecycler.setItemAnimator(null);

        // Set up Layout Manager, reverse layout
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setStackFromEnd(true);
        // With reverseLayout the adapter's first item, the lowest key under the query, is drawn at
        // the bottom and later items stack above it.
        mManager.setReverseLayout(true);
        mRecycler.setLayoutManager(mManager);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setStackFromEnd(true);
        manager.setReverseLayout(true);
        // One-time read of "users/<uid>"; later changes to that record are not observed.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // user stays null until this read returns, and onBindViewHolder reads user.locale,
                // so rows bound before then show no time until they are rebound here.
                user = dataSnapshot.getValue(User.class);
                // The adapter can still be null here when groupKey was missing, because onResume
                // then never attaches one.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // translateUI builds its localization paths from user.locale, so it runs only
                // after user has been assigned.
                translateUI();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }

    /**
     * Because the options are bound to this activity as lifecycle owner, FirebaseUI starts the
     * adapter listening in onStart and stops it in onStop, so nothing here calls startListening.
     */
    protected FirebaseRecyclerAdapter<GroupMessage, GroupMessagesActivity.GroupMessageViewHolder> newAdapter() {
        // Set up FirebaseRecyclerAdapter with the Query
        FirebaseRecyclerOptions<GroupMessage> options =
                new FirebaseRecyclerOptions.Builder<GroupMessage>()
                        .setQuery(groupMessageQuery, GroupMessage.class)
                        .setLifecycleOwner(this)
                        .build();
        return new FirebaseRecyclerAdapter<GroupMessage, GroupMessagesActivity.GroupMessageViewHolder>(options) {
            @Override
            public GroupMessagesActivity.GroupMessageViewHolder onCreateViewHolder(ViewGroup parent,
                                                                         int viewType) {
                return new GroupMessagesActivity.GroupMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_group_message, parent, false));
            }
            @Override
            protected void onBindViewHolder(@NonNull GroupMessagesActivity.GroupMessageViewHolder viewHolder,
                                            int position,
                                            @NonNull final GroupMessage model) {
                // The message's push key. It is stored as the view's tag so that late profile
                // callbacks can check whether the holder still shows this message.
                final String messageKey = getRef(position).getKey();
                viewHolder.itemView.setTag(messageKey);
                viewHolder.content.setText(model.getContent());
                // numberOfFiles can be null in stored data; only a count above zero puts the "!"
                // marker on the files button.
                if (model.getNumberOfFiles() != null && model.getNumberOfFiles() > 0) {
                    viewHolder.showFilesButton.setText("!");
                } else {
                    viewHolder.showFilesButton.setText("");
                }
                // A fresh read of "publicUserProfileContent/<member>" is started on every bind,
                // including when a recycled holder is rebound.
                mDatabase.child("publicUserProfileContent").child(model.getMember()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The holder may have been recycled for another message before this read
                        // returned; the tag no longer matches then, and the result is dropped.
                        if (!messageKey.equals(viewHolder.itemView.getTag())) {
                            return;
                        }
                        // When no profile exists, the member text is left unchanged.
                        if (dataSnapshot.exists()) {
                            PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                            String fullName;
                            // The name is chosen in this order: if either part is missing, the
                            // plain name is used; otherwise first "X", last "Y" and vacancy "Z"
                            // give "X Y (Z)", and without a vacancy they give "X Y".
                            if (publicUserProfile.getFirstName() == null || publicUserProfile.getLastName() == null) {
                                fullName = publicUserProfile.getName();
                            } else {
                                if (publicUserProfile.getVacancyID() != null) {
                                    fullName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName()
                                            + " (" + publicUserProfile.getVacancyID() + ")";
                                } else {
                                    fullName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
                                }
                            }
                            viewHolder.member.setText(fullName);
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
                // The time is formatted only once the user, and so the locale, is known; until
                // then the field is blanked, so a recycled holder never shows an old time.
                if (user != null) {
                    viewHolder.time.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, model.getTime()));
                } else {
                    viewHolder.time.setText("");
                }
                viewHolder.showFilesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(GroupMessagesActivity.this, RBFilesActivity.class);
                        // The position is read at click time rather than taken from the bind,
                        // since rows may have shifted after binding; NO_POSITION means the holder
                        // is no longer in the adapter.
                        final int adapterPosition = viewHolder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        i.putExtra("itemID", mAdapter.getRef(adapterPosition).getKey());
                        // The message's full database URL as a string, passed along with its key
                        // to the files screen.
                        i.putExtra("itemRef", mAdapter.getRef(adapterPosition).getRef().toString());
                        startActivity(i);
                    }
                });
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(GroupMessagesActivity.this)
                                .setTitle(translation_deleteQuestion)
                                .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The position is resolved again on confirm, because the
                                        // list can change while the dialog is open.
                                        final int adapterPosition = viewHolder.getAdapterPosition();
                                        if (adapterPosition == RecyclerView.NO_POSITION) {
                                            return;
                                        }
                                        // Removing the node is enough: the adapter's listener
                                        // drops the row when the deletion is applied. Any error
                                        // from the server is shown with the permission-denied
                                        // text.
                                        mAdapter.getRef(adapterPosition).getRef().removeValue(new DatabaseReference.CompletionListener() {
                                            @Override
                                            public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                                                if (databaseError != null) {
                                                    Toast.makeText(GroupMessagesActivity.this, translation_permissionDenied,Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                        });
                                    }
                                })
                                .setNeutralButton(translation_cancel, null);
                        // The neutral button was given a null listener, so it only closes the
                        // dialog.
                        builder.show();
                    }
                });
            }
        };
    }

    /**
     * Replaces any earlier adapter with a new one built from the current groupMessageQuery, which
     * must already be set.
     */
    private void attachRecyclerViewAdapter() {
        FirebaseRecyclerAdapter adapter = newAdapter();
        mRecycler.setAdapter(adapter);
        mAdapter = adapter;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Records the time the user leaves the screen as their last-seen time for this group.
        updateMemberLastSeenMessagesTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timestamp is written first, then the query and adapter are rebuilt, so the list is
        // read again on every resume.
        updateMemberLastSeenMessagesTime();
        if (groupKey != null) {
            groupMessageQuery = mDatabase.child("groupChat").child(groupKey);
            attachRecyclerViewAdapter();
        }
    }

    /**
     * One-time existence check of the group's message node; when it is empty, a hint is shown that
     * stays until the user dismisses it.
     */
    public void checkIfDataExists() {
            mDatabase.child("groupChat").child(groupKey).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(!dataSnapshot.exists()){
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), translation_nogroupmessages, Snackbar.LENGTH_INDEFINITE);
                    // The action's handler is empty; Snackbar dismisses itself when its action is
                    // tapped.
                    snackbar.setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    View snackbarView = snackbar.getView();
                    TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                    // Raised from the default line limit so the longer hint text is not cut short.
                    textView.setMaxLines(5);
                    snackbar.show();
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Starts six independent one-time reads under "localization/<key>/<locale>". Results arrive in
     * any order, and each one only overwrites its own field or view. String.valueOf turns a
     * missing value into the text "null".
     */
    public void translateUI() {
        mDatabase.child("localization/deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
        mDatabase.child("localization/permissionDenied").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_permissionDenied = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
        mDatabase.child("localization/delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
        mDatabase.child("localization/cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_cancel = String.valueOf(dataSnapshot.getValue());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
        mDatabase.child("localization/newMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                newMessageButton.setText(String.valueOf(dataSnapshot.getValue()));
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
        mDatabase.child("localization/nogroupmessages").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                translation_nogroupmessages = String.valueOf(dataSnapshot.getValue());
                // The empty-group check runs only after this translation has arrived, so its
                // snackbar always uses the value just read; if this read is cancelled, no hint is
                // shown.
                checkIfDataExists();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }

    public void updateMemberLastSeenMessagesTime() {
        ServerValue serverValue = new ServerValue();
        // TIMESTAMP is a static placeholder that the server replaces with its own time in
        // milliseconds when it writes; reaching it through an instance is the same as reaching it
        // through the class.
        mDatabase.child("groupChatMemberLastSeen").child(getUid()).child(groupKey).setValue(serverValue.TIMESTAMP);
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public static class GroupMessageViewHolder extends RecyclerView.ViewHolder {

        public TextView content;
        public TextView member;
        public TextView time;
        public Button deleteButton;
        public Button showFilesButton;

        public GroupMessageViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            member = itemView.findViewById(R.id.member);
            time = itemView.findViewById(R.id.time);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            showFilesButton = itemView.findViewById(R.id.showFilesButton);
        }
    }

    /**
     * A public method with a single View parameter, as used by a layout onClick attribute. It
     * passes groupKey on to the composer screen.
     */
    public void newMessageClick(View object) {
        Intent i = new Intent(this, GroupMessageSend.class);
        i.putExtra("groupKey", groupKey);
        startActivity(i);
    }

}
