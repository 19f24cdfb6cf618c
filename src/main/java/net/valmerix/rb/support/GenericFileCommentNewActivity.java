/*
 * Writes the comment as a new document in the file's comments subcollection with the author's uid,
 * then reads the file and writes its comment count plus one; the screen closes without waiting for
 * either. Apart from that, it loads the user's record only to fetch the localized hint for the
 * comment box.
 */
package net.valmerix.rb.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ChannelFile;
import net.valmerix.rb.models.User;

/**
 * Adds a comment to the channel file "fileID" and counts it in the file's commentCount. An empty
 * comment is not sent.
 */
public class GenericFileCommentNewActivity extends BaseActivity {

    private EditText comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_file_comment_new);

        comment = findViewById(R.id.comment);
        DocumentReference file = FirebaseFirestore.getInstance().collection("userUploadedFiles")
                .document(getIntent().getStringExtra("fileID"));

        findViewById(R.id.sendFAB).setOnClickListener(v -> {
            // Only a box with no characters is refused; text made of spaces is still sent.
            if (TextUtils.isEmpty(comment.getText().toString())) {
                return;
            }
            Map<String, Object> newComment = new HashMap<>();
            newComment.put("comment", comment.getText().toString());
            newComment.put("createdBy", getUid());
            // add gives the comment an automatically generated document id.
            file.collection("comments").add(newComment);
            // This listener isn't bound to the activity, so it still runs after the finish call
            // below.
            file.get().addOnSuccessListener(snapshot -> {
                if (snapshot.exists()) {
                    // A file without commentCount reads as null and starts at 1; a count of 3
                    // becomes 4.
                    Integer count = snapshot.toObject(ChannelFile.class).getCommentCount();
                    file.update("commentCount", count == null ? 1 : count + 1);
                }
            });
            finish();
        });

        // The uid goes into child(), so a signed-in user is needed here.
        getDatabase().getReference().child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                translateView(user);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private void translateView(User user) {
        // The hint is the text under localization/comment/<user's locale>.
        getDatabase().getReference().child("localization").child("comment").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                comment.setHint(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
}
