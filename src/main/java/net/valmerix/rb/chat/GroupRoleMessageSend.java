/*
 * Composes a message for one role within a group, with groupKey and roleKey taken from the intent
 * extras. The input hint is localized by reading the user's locale and then
 * "localization/message/<locale>". A tap on the floating button pushes the message under
 * "groupRoleChat/<groupKey>/<roleKey>", stamps the sender's last-seen time for that role chat and
 * closes the screen.
 */
package net.valmerix.rb.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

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

public class GroupRoleMessageSend extends BaseActivity {

    // Firebase instance variables
    private DatabaseReference mDatabase;
    private String groupKey;
    private String roleKey;
    private EditText messageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_role_message_send);
        mDatabase = getDatabase().getReference();
        messageText = (EditText) findViewById(R.id.messageText);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
            // Either value is null when its extra is absent.
            roleKey = extras.getString("roleKey");
        }
        FloatingActionButton sendButton = (FloatingActionButton) findViewById(R.id.sendFAB);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }

        });
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                // With no user record or no locale, the layout's own hint stays.
                if (user == null || user.locale == null) {
                    return;
                }
                mDatabase.child("localization").child("message").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The hint is replaced only when a translation exists for the locale.
                        if (dataSnapshot.exists()) {
                            messageText.setHint(String.valueOf(dataSnapshot.getValue()));
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    public void sendMessage() {
        // Sending needs a groupKey and non-empty text; otherwise the tap does nothing and the
        // screen stays open.
        if (groupKey != null && !TextUtils.isEmpty(messageText.getText().toString())) {
            ServerValue serverValue = new ServerValue();
            Map<String, Object> message = new HashMap<>();
            // The server fills in its own time in place of this placeholder.
            message.put("time", serverValue.TIMESTAMP);
            message.put("member", getUid());
            message.put("content", messageText.getText().toString());
            // push() creates a new unique child key, so every message becomes its own node.
            mDatabase.child("groupRoleChat").child(groupKey).child(roleKey).push().setValue(message);
            mDatabase.child("groupRoleChatMemberLastSeen").child(getUid()).child(groupKey).child(roleKey).setValue(serverValue.TIMESTAMP);
            // The screen closes without waiting for either write to complete; the writes are
            // queued by the database client.
            finish();
        }
    }

}
