/*
 * Lets the user type one message to support, writes it under supportChat/<uid> with a push key and
 * then stores when the user last wrote to support. The hint is localized by two chained single
 * reads: the user's record for the locale, then localization/message/<locale>. The screen closes
 * right after sending.
 */
package net.valmerix.rb.customersupport;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Adds one message from the user to their conversation with customer support.
 */
public class SupportCustomerChatNewMessageActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private EditText messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_customer_chat_new_message);
        mDatabase = getDatabase().getReference();
        messageText = findViewById(R.id.messageText);

        FloatingActionButton sendButton = findViewById(R.id.sendFAB);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                // This read can only start inside the first callback, because the locale is known
                // only once the user's record has arrived; a missing translation keeps the
                // layout's hint.
                mDatabase.child("localization").child("message").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            messageText.setHint(String.valueOf(dataSnapshot.getValue()));
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {}
                });
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
    }

    public void sendMessage() {
        // An empty text sends nothing and the screen stays open.
        if (TextUtils.isEmpty(messageText.getText().toString())) {
            return;
        }
        Map<String, Object> message = new HashMap<>();
        // ServerValue.TIMESTAMP is replaced by the server's time in milliseconds when the write
        // reaches the database.
        message.put("time", ServerValue.TIMESTAMP);
        // The chat list compares this uid with the current user to tell the user's own messages
        // from support's replies.
        message.put("member", getUid());
        message.put("content", messageText.getText().toString());
        // push() keys sort by creation time, so the list's default key order gives the messages
        // oldest first.
        mDatabase.child("supportChat").child(getUid()).push().setValue(message);
        // A second, separate write next to the message itself.
        mDatabase.child("users").child(getUid()).child("lastMessageToSupport").setValue(ServerValue.TIMESTAMP);
        // The screen closes without waiting for either write to complete.
        finish();
    }
}
