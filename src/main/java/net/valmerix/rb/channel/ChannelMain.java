/*
 * Lists the public uploaded files from the Firestore collection "userUploadedFiles", newest first,
 * and lets a user whose uid is under "supportTeam/vocabulary" in the Realtime Database record and
 * upload a video. A tap on the floating button checks permissions and launches the camera.
 * onActivityResult then hands the recorded video to uploadFileToStorage, which stores the file in
 * Cloud Storage, saves a matching Firestore document and opens ChannelFileDetailsActivity.
 * onResume rebuilds the query and the list adapter each time. onStart loads the user profile
 * before translateView, because translateView reads the user's locale.
 */
package net.valmerix.rb.channel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ChannelFile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.support.GenericFileCommentsActivity;
import net.valmerix.rb.support.GenericShowFullImageActivity;

public class ChannelMain extends BaseActivity {
    /**
     * Root of the Realtime Database, used for the support-team check, the user profile and the
     * localized texts; the file list itself comes from Firestore instead.
     */
    private DatabaseReference mDatabase;

    private RecyclerView mRecycler;
    /**
     * Keeps the current adapter so attachRecyclerViewAdapter can hand the old one to detachAdapter
     * before replacing it.
     */
    private RecyclerView.Adapter mAdapter;

    private ProgressBar progressBar;

    /**
     * Assigned in onResume just before newAdapter reads it, so no adapter is built before the
     * first resume.
     */
    private Query channelFilesQuery;

    private FloatingActionButton newFileFAB;

    private TextView noDataMessage;

    /**
     * Request code for the camera intent; onActivityResult only acts on this code.
     */
    static final int REQUEST_VIDEO_CAPTURE = 2;

    /**
     * Null until the profile read in onStart returns; translateView dereferences it, so it may
     * only run from that callback.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_main);

        progressBar = findViewById(R.id.progress);
        noDataMessage = findViewById(R.id.noDataMessage);

        // Create RecyclerView
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        //Firebase
        mDatabase = getDatabase().getReference();

        newFileFAB = findViewById(R.id.newFile);

        // Opens the camera only when permissionToTakeVideo reports all permissions as already
        // granted; otherwise that call asks for them and this tap ends, so the user has to tap
        // again after granting.
        newFileFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (permissionToTakeVideo()){
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    // resolveActivity returns null when no installed app handles video capture,
                    // and then the tap silently does nothing.
                    if (takeVideoIntent.resolveActivity(getPackageManager()) != null){
                        startActivityForResult(takeVideoIntent, REQUEST_VIDEO_CAPTURE);
                    }
                }
            }
        });

        // Reads the node "supportTeam/vocabulary/<uid>" once. Its existence alone decides who may
        // upload, and until the answer arrives the button keeps its layout visibility. On cancel
        // the visibility is left unchanged.
        mDatabase.child("supportTeam").child("vocabulary").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    newFileFAB.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the button still keeps its place in the
                    // layout.
                    newFileFAB.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Firestore
        channelFilesQuery = FirebaseFirestore.getInstance().collection("userUploadedFiles")
                .whereEqualTo("isPublic", true)
                .orderBy("uploadedAt", Query.Direction.DESCENDING);

        // Must follow the query assignment above, since newAdapter passes channelFilesQuery to the
        // adapter options.
        attachRecyclerViewAdapter();
    }

    /**
     * Uploads the file to "userUploadedFiles/<name>" in Cloud Storage and only then writes the
     * Firestore document. The fields of that document (isPublic true, uploadedAt) are exactly what
     * the list query filters and sorts on, so a new upload appears at the top of the list. The
     * contentType argument is stored only in the Firestore document; the Storage metadata is
     * always video/mp4.
     */
    public void uploadFileToStorage(final Uri filePath, final String contentType) {

        progressBar.setVisibility(View.VISIBLE);
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();

        // Create the file metadata
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType("video/mp4").build();

        // A random UUID in upper case plus ".mp4", for example "9B1C…E2.mp4". The same name goes
        // into the Firestore document, and the show button later rebuilds the Storage path from
        // it.
        final String fileName = UUID.randomUUID().toString().toUpperCase() + ".mp4";

        // Upload file and metadata to 'userUploadedFiles'
        final UploadTask uploadTask = storageRef.child("userUploadedFiles").child(fileName).putFile(filePath, metadata);

        // On a failed upload no Firestore document is written, so nothing new appears in the list.
        uploadTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception){
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(ChannelMain.this, "File upload failed. Check your network connections and use only .mp4 files which are smaller than 200MB", Toast.LENGTH_LONG).show();
            }
        })
        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
            }
        })
        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // Store the uploaded file's details in Firestore
                Map<String, Object> newPost = new HashMap<String, Object>();

                // Writes uploadedBy from getUid(); onBindViewHolder compares it with the current
                // uid to decide whether the edit button shows.
                newPost.put("fileName", fileName);
                newPost.put("uploadedBy", getUid());
                // Device clock in epoch milliseconds, which is the value the list query sorts on.
                newPost.put("uploadedAt", System.currentTimeMillis());
                newPost.put("contentType", contentType);
                newPost.put("isPublic", true);

                // add() creates a document with an automatic id. Its path, such as
                // "userUploadedFiles/<autoId>", is passed to the details screen, the same extra
                // format the edit button uses.
                FirebaseFirestore.getInstance()
                        .collection("userUploadedFiles")
                        .add(newPost)
                        .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                            @Override
                            public void onSuccess(DocumentReference docRef) {
                                progressBar.setVisibility(View.INVISIBLE);
                                Intent detailIntent = new Intent(ChannelMain.this, ChannelFileDetailsActivity.class);
                                detailIntent.putExtra("fileDocRef", docRef.getPath());
                                startActivity(detailIntent);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                progressBar.setVisibility(View.INVISIBLE);
                                // Deletes the just-uploaded Storage object so that no stored file
                                // is left without a Firestore document. The result of the delete
                                // is not awaited.
                                storageRef.child("userUploadedFiles").child(fileName).delete();
                                Toast.makeText(ChannelMain.this, "Saving the file details failed. Please try again.", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the video-capture result is handled; when the user cancels, resultCode is not
        // RESULT_OK and nothing is uploaded.
        switch(requestCode) {
            case REQUEST_VIDEO_CAPTURE:
                if (resultCode == RESULT_OK){
                    // The Uri of the video the camera app recorded, passed on as the upload
                    // source.
                    Uri videoUri = data.getData();
                    uploadFileToStorage(videoUri, "video/mp4");
                }
        }
    }

    /**
     * Returns true only when CAMERA, WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are all granted.
     * Otherwise it asks for all three with request code 0 and returns false at once, because the
     * permission dialog's answer arrives asynchronously.
     */
    public boolean permissionToTakeVideo(){
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED)
            return true;
        else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
            return false;
        }
    }

    /**
     * Setting the lifecycle owner makes the FirebaseUI adapter start and stop listening to the
     * query along with this activity, so no manual startListening or stopListening calls are
     * needed.
     */
    protected RecyclerView.Adapter newAdapter(){
        FirestoreRecyclerOptions<ChannelFile> options =
                new FirestoreRecyclerOptions.Builder<ChannelFile>()
                        .setQuery(channelFilesQuery, ChannelFile.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirestoreRecyclerAdapter<ChannelFile, ChannelFileViewHolder>(options) {
            @Override
            public ChannelFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                return new ChannelFileViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_channel_main, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Runs after each query snapshot is applied, so the empty-list message follows the
                // live item count, including when the last public file is removed.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(final ChannelFileViewHolder holder, int position, ChannelFile model) {

                // Missing title or description fields map to null in the model, and "-" is shown
                // in their place.
                if (model.getTitle() != null) {
                    holder.title.setText(model.getTitle());
                } else {
                    holder.title.setText("-");
                }

                if (model.getDescription() != null) {
                    holder.description.setText(model.getDescription());
                } else {
                    holder.description.setText("-");
                }

                // The edit button shows only on rows whose uploadedBy equals the current uid.
                if (model.getUploadedBy().equals(getUid())) {
                    holder.editButton.setVisibility(View.VISIBLE);
                } else {
                    holder.editButton.setVisibility(View.GONE);
                }

                holder.showButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                public void onClick(View view) {
                    // The position is read at click time, not taken from the bind, because live
                    // query updates can move the row after binding. NO_POSITION means the row is
                    // being removed, so the click is ignored.
                    final int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // determine type and send to related activity
                    DocumentSnapshot file = getSnapshots().getSnapshot(adapterPosition);
                    String contentType = file.getString("contentType");
                    String fileName = file.getString("fileName");

                    if (contentType.equals("video/mp4")) {
                        Intent showVideoIntent = new Intent(ChannelMain.this, VideoPlayer.class);
                        showVideoIntent.putExtra("videoRef", "gs://bucket.example/userUploadedFiles/" + fileName);
                        startActivity(showVideoIntent);
                    } else if (contentType.equals("image/jpeg")){
                        Intent showImageIntent = new Intent(ChannelMain.this, GenericShowFullImageActivity.class);
                        showImageIntent.putExtra("storageImageReferenceURL", "gs://bucket.example/userUploadedFiles/" + fileName);
                        startActivity(showImageIntent);
                    }
                }
                });

                holder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The comments screen receives only the document id, not its full path.
                        DocumentSnapshot channelFile = getSnapshots().getSnapshot(adapterPosition);
                        Intent showDetailsIntent = new Intent(ChannelMain.this, GenericFileCommentsActivity.class);
                        showDetailsIntent.putExtra("fileID", channelFile.getId());
                        startActivity(showDetailsIntent);
                    }
                });

                holder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        DocumentSnapshot channelFile = getSnapshots().getSnapshot(adapterPosition);
                        Intent showDetailsIntent = new Intent(ChannelMain.this, ChannelFileDetailsActivity.class);
                        // Passes the full document path under "fileDocRef", the same extra the
                        // upload flow sends after a successful save.
                        showDetailsIntent.putExtra("fileDocRef", channelFile.getReference().getPath());
                        startActivity(showDetailsIntent);
                    }
                });
            }
        };
    }

    /**
     * On the first resume mAdapter is still null when it is handed to detachAdapter; after that,
     * each resume replaces the previous adapter with one built on the fresh query.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Caches the views of one item_channel_main row so binding does not repeat findViewById.
     */
    public static class ChannelFileViewHolder extends RecyclerView.ViewHolder {
        public Button showButton;
        public Button commentButton;
        public Button editButton;
        public TextView title;
        public TextView description;

        public ChannelFileViewHolder(View itemView) {
            super(itemView);

            showButton = itemView.findViewById(R.id.showButton);
            commentButton = itemView.findViewById(R.id.commentButton);
            editButton = itemView.findViewById(R.id.editButton);

            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Reads the profile once on each start; translateView is called only from this callback,
        // after user has been assigned.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void translateView(){
        // Reads "localization/noResultsMessage/<locale>" once and uses it as the empty-list text
        // shown by onDataChanged.
        mDatabase.child("localization").child("noResultsMessage").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                noDataMessage.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


}
