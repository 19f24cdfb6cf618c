/*
 * Shows the comments as a live Firestore list tied to this activity's lifecycle, so it listens
 * only while the screen is started. Each row shows the comment text at once and fills in the
 * author's name from publicUserProfileContent in the realtime database when that read returns. The
 * user's record is read once just to localize the empty-list message; the list does not wait for
 * it. New comments come in through the live query after the add button's screen writes them.
 */
package net.valmerix.rb.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ChannelFileComment;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;

/**
 * Lists the comments of the channel file "fileID" (userUploadedFiles/<fileID>/comments) with
 * their authors' names; newFAB opens the new-comment screen.
 */
public class GenericFileCommentsActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private TextView noDataMessage;
    private String fileID;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_file_comments);

        mDatabase = getDatabase().getReference();
        fileID = getIntent().getStringExtra("fileID");
        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Built at once, unlike the lists that wait for the user, since neither the query nor the
        // rows depend on user.locale.
        mRecycler.setAdapter(newAdapter());

        findViewById(R.id.newFAB).setOnClickListener(v -> {
            Intent intent = new Intent(this, GenericFileCommentNewActivity.class);
            // The same fileID goes on, so the new comment lands in the collection this list
            // queries.
            intent.putExtra("fileID", fileID);
            startActivity(intent);
        });

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private RecyclerView.Adapter newAdapter() {
        // With the lifecycle owner set, the adapter starts listening in onStart and stops in
        // onStop without explicit calls.
        FirestoreRecyclerOptions<ChannelFileComment> options = new FirestoreRecyclerOptions.Builder<ChannelFileComment>()
                .setQuery(FirebaseFirestore.getInstance().collection("userUploadedFiles").document(fileID).collection("comments"), ChannelFileComment.class)
                .setLifecycleOwner(this)
                .build();

        return new FirestoreRecyclerAdapter<ChannelFileComment, CommentViewHolder>(options) {
            @NonNull
            @Override
            public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Called after each snapshot, so the message shows for an empty collection and
                // hides once the first comment arrives.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(@NonNull CommentViewHolder holder, int position, @NonNull ChannelFileComment model) {
                // Rows are recycled, so the tag records which comment document this holder now
                // shows; the profile callback checks it.
                final String commentKey = getSnapshots().getSnapshot(position).getId();
                holder.itemView.setTag(commentKey);
                holder.title.setText(model.getComment());
                // Cleared so a recycled row doesn't show the previous comment's author while this
                // one's name loads.
                holder.subtitle.setText("");
                mDatabase.child("publicUserProfileContent").child(model.getCreatedBy()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The holder was rebound to another comment before this name arrived, so
                        // writing it would label the wrong row.
                        if (!commentKey.equals(holder.itemView.getTag())) {
                            return;
                        }
                        if (dataSnapshot.exists()) {
                            PublicUserProfile profile = dataSnapshot.getValue(PublicUserProfile.class);
                            // Both first and last name give "First Last"; if either is missing,
                            // the single name field is shown.
                            holder.subtitle.setText(profile.firstName == null || profile.lastName == null
                                    ? profile.name : profile.firstName + " " + profile.lastName);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
            }
        };
    }

    private void translateView() {
        // Called only from the user callback, after user is set.
        translate("noResultsMessage", user.locale, noDataMessage::setText);
    }

    private static class CommentViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;

        private CommentViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
