/*
 * Lists the signed-in user's messages to support in a RecyclerView and lets them open the
 * new-message screen or delete the whole conversation after a confirmation. The user's record is
 * read once; only then are the labels translated and the adapter attached, because binding a row
 * needs user.locale. Each label is fetched separately from localization/<key>/<locale> and
 * replaces its English default only when a value exists there. The list follows the database live,
 * so sending or deleting shows up without a reload.
 */
package net.valmerix.rb.customersupport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.GroupMessage;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * The user's conversation with customer support, kept at supportChat/<uid>, oldest first; messages
 * whose member is not the user are support's replies.
 */
public class SupportCustomerChatActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private TextView noDataMessage;
    private User user;

    /**
     * English defaults used until translate replaces them; the dialog and each row read these
     * fields when they are built, so a translation that arrives later only affects dialogs opened
     * and rows bound afterwards.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";
    private String translation_customerSupport = "Customer support";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_customer_chat);
        mDatabase = getDatabase().getReference();

        noDataMessage = findViewById(R.id.noDataMessage);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The newest message is the last row and the list opens scrolled to it.
        manager.setStackFromEnd(true);
        mRecycler.setLayoutManager(manager);

        FloatingActionButton newFAB = findViewById(R.id.newFAB);
        newFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-message screen writes to the same node, and the adapter's live query
                // adds the row here.
                startActivity(new Intent(SupportCustomerChatActivity.this, SupportCustomerChatNewMessageActivity.class));
            }
        });
        FloatingActionButton deleteFAB = findViewById(R.id.deleteFAB);
        deleteFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialAlertDialogBuilder(SupportCustomerChatActivity.this)
                        .setTitle(translation_deleteQuestion)
                        .setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the whole conversation node; the adapter then has no
                                // items and onDataChanged shows the empty message.
                                mDatabase.child("supportChat").child(getUid()).removeValue();
                            }
                        })
                        .setNeutralButton(translation_cancel, null)
                        .show();
            }
        });

        // A single read: the locale is needed both by translate and by row binding. When the read
        // is cancelled, no adapter is attached and the list stays empty.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
                // Rows show times in the user's locale, so the list is attached only now.
                mRecycler.setAdapter(newAdapter());
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }

    private FirebaseRecyclerAdapter<GroupMessage, MessageViewHolder> newAdapter() {
        FirebaseRecyclerOptions<GroupMessage> options = new FirebaseRecyclerOptions.Builder<GroupMessage>()
                .setQuery(mDatabase.child("supportChat").child(getUid()), GroupMessage.class)
                .setLifecycleOwner(this)
                .build();
        return new FirebaseRecyclerAdapter<GroupMessage, MessageViewHolder>(options) {
            @NonNull
            @Override
            public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each batch of changes from the query, including the first load and a
                // delete, to switch the empty-list text on or off.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(@NonNull MessageViewHolder holder, int position, @NonNull GroupMessage model) {
                holder.title.setText(model.getContent());
                // A message without a time shows an empty time; otherwise the date and time are
                // formatted short in the user's locale.
                String time = model.getTime() == null ? ""
                        : getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, model.getTime());
                // Rows of the user's own messages show just the time; the others get the
                // customer-support label, a space, then the time.
                holder.subtitle.setText(getUid().equals(model.getMember()) ? time
                        : translation_customerSupport + " " + time);
            }
        };
    }

    private void translateView() {
        translate("deleteQuestion", text -> translation_deleteQuestion = text);
        translate("delete", text -> translation_delete = text);
        translate("cancel", text -> translation_cancel = text);
        translate("customerSupport", text -> translation_customerSupport = text);
        translate("genericNoDataMessage", text -> noDataMessage.setText(text));
    }

    private void translate(String key, Consumer<String> translation) {
        // Each key is read once and on its own, so translations can arrive in any order; a missing
        // value keeps the current text.
        mDatabase.child("localization").child(key).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    translation.accept(String.valueOf(dataSnapshot.getValue()));
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }

    /**
     * Holds the title and subtitle views of one item_title_subtitle row so binding does not look
     * them up again.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;

        public MessageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
