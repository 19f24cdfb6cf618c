/*
 * Compose screen that posts one text message to "groupChat/<groupKey>", with the group key taken
 * from the intent extra "groupKey", then closes. A one-time read of the user's profile supplies
 * the locale for the input hint. Sending also records the sender's last-seen time for that group.
 */
package net.valmerix.rb.chat;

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

public class GroupMessageSend extends BaseActivity {
    private DatabaseReference mDatabase;

    private EditText messageText;

    /**
     * Stays null when the intent carries no "groupKey" extra, and sendMessage then does nothing.
     */
    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message_send);

        //Firebase
        mDatabase = getDatabase().getReference();

        messageText = findViewById(R.id.messageText);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }

        FloatingActionButton sendButton = findViewById(R.id.sendFAB);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        // The hint changes only when both the user's locale and the localized
        // "localization/message/<locale>" value exist; otherwise the layout's hint remains.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                User user;
                user = dataSnapshot.getValue(User.class);
                if (user == null || user.locale == null) {
                    return;
                }

                mDatabase.child("localization").child("message").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if(dataSnapshot.exists()){
                            messageText.setHint(String.valueOf(dataSnapshot.getValue()));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

            }

            @Override
            public void onCancelled(DatabaseError databaseError) { }
        });
    }

    public void sendMessage(){
        // Requires a group key and non-empty text; otherwise the tap does nothing and the screen
        // stays open.
        if ((!(groupKey == null)) && (!(TextUtils.isEmpty(messageText.getText().toString()))) ) {

            ServerValue firebaseServerValue = new ServerValue();

            // creating a new group chat message
            Map<String, Object> newPost = new HashMap<String, Object>();
            // TIMESTAMP is a placeholder that the server replaces with its own epoch milliseconds
            // when the write is applied, so message times do not depend on the device clock.
            newPost.put("time", firebaseServerValue.TIMESTAMP);
            newPost.put("member", getUid());
            newPost.put("content", messageText.getText().toString());
            // push() creates a new unique child key, so each send adds a message and never
            // overwrites an earlier one.
            mDatabase.child("groupChat").child(groupKey).push().setValue(newPost);

            // update member last seen
            mDatabase.child("groupChatMemberLastSeen").child(getUid()).child(groupKey).setValue(firebaseServerValue.TIMESTAMP);

            // Closes without waiting for either write to complete; the database client applies the
            // queued writes on its own.
            finish();
        }
    }
}
