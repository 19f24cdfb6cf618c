/*
 * Shows the files linked to one item as a live Firestore list of itemFileRef records matching the
 * item's ID and group, built once the user's record has loaded. A camera button starts a capture,
 * whose result comes back in onActivityResult and is uploaded to Storage, recorded in the
 * userUploadedFiles collection, linked to the item by a new itemFileRef record and counted in the
 * item's numberOfFiles in the realtime database. Each row reads its file record to show the upload
 * time and, when tapped, opens the video player or the full-screen image viewer.
 */
package net.valmerix.rb.support;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;

import java.text.DateFormat;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ChannelFile;
import net.valmerix.rb.models.ItemFileRef;
import net.valmerix.rb.models.User;
import net.valmerix.rb.storage.VideoPlayer;

/**
 * The photos and videos of one item (a site, a piece of equipment, an exercise item, a message):
 * lists them, opens them, and adds new ones from the camera. The item at "itemRef" counts its files
 * in numberOfFiles.
 */
public class RBFilesActivity extends BaseActivity {

    /**
     * Request codes that tell onActivityResult which capture came back; they only need to differ.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_VIDEO_CAPTURE = 2;

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;
    private ProgressBar progressBar;
    private TextView noDataMessage;

    private String itemID;
    private String itemRef;
    /**
     * Taken from itemRef in onCreate; written with each new link and matched by the list query.
     */
    private String groupID;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rbfiles);

        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        itemID = extras.getString("itemID");
        itemRef = extras.getString("itemRef");
        // The group is the second key of every item's path: groupData/<group>/sites/<site>,
        // groupChat/<group>/<message>, groupTrainingSeasonData/<group>/..., as SiteDetails queries it.
        groupID = Uri.parse(itemRef).getPathSegments().get(1);

        progressBar = findViewById(R.id.progress);
        noDataMessage = findViewById(R.id.noDataMessage);

        mRecycler = findViewById(R.id.listView);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Both buttons go through capture; the request code later tells onActivityResult whether a
        // Bitmap or a video Uri comes back.
        findViewById(R.id.newImageFAB).setOnClickListener(v -> capture(MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_IMAGE_CAPTURE));
        findViewById(R.id.newVideoFAB).setOnClickListener(v -> capture(MediaStore.ACTION_VIDEO_CAPTURE, REQUEST_VIDEO_CAPTURE));

        // The list waits for the user, whose locale its dates need.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
                // Built only here, once per screen; its lifecycle owner then starts and stops it
                // with the screen.
                mRecycler.setAdapter(newAdapter());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /** Asks for the camera permission first; the user taps again once it is given. */
    private void capture(String action, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            return;
        }
        Intent intent = new Intent(action);
        // With no app able to take the capture intent, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture comes back with a result code other than RESULT_OK, so nothing is
        // uploaded.
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            // Asked for without an output file, the image capture returns only a small Bitmap
            // under "data", which is saved to a cache file so both kinds upload from a Uri.
            upload(savePhoto((Bitmap) data.getExtras().get("data")), "image/jpeg", ".jpg");
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_VIDEO_CAPTURE) {
            // The video capture returns the recorded video's Uri as the intent's data.
            upload(data.getData(), "video/mp4", ".mp4");
        }
    }

    /** The camera hands back a photo asked for without a file as a small Bitmap; it is kept as a JPEG file. */
    private Uri savePhoto(Bitmap photo) {
        // A random name keeps each capture in its own file in the app's cache directory.
        File file = new File(getCacheDir(), UUID.randomUUID() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Wrapped as unchecked so the method needs no throws clause; the upload then never
            // starts.
            throw new UncheckedIOException(e);
        }
        return Uri.fromFile(file);
    }

    /** Stores the file as ChannelMain does, privately, and links it to the item in itemFileRef. */
    private void upload(Uri fileUri, String contentType, String extension) {
        progressBar.setVisibility(View.VISIBLE);
        // A random UUID in upper case plus the extension; this one name is both the Storage
        // object's name and the record's fileName, which show() uses to find the file again.
        String fileName = UUID.randomUUID().toString().toUpperCase() + extension;
        // The Storage object carries the same content type that both records below store.
        StorageMetadata metadata = new StorageMetadata.Builder().setContentType(contentType).build();

        FirebaseStorage.getInstance().getReference().child("userUploadedFiles").child(fileName).putFile(fileUri, metadata)
                .addOnFailureListener(e -> {
                    // A failed upload hides the progress bar, shows a toast and writes no records.
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(this, "File upload failed", Toast.LENGTH_LONG).show();
                })
                .addOnSuccessListener(taskSnapshot -> {
                    Map<String, Object> file = new HashMap<>();
                    file.put("fileName", fileName);
                    file.put("uploadedBy", getUid());
                    file.put("uploadedAt", System.currentTimeMillis());
                    file.put("contentType", contentType);
                    file.put("isPublic", false);

                    // The link needs this record's generated id, so it is written only after this
                    // add succeeds; if the add fails, no link or count is written.
                    FirebaseFirestore.getInstance().collection("userUploadedFiles").add(file).addOnSuccessListener(docRef -> {
                        Map<String, Object> fileRef = new HashMap<>();
                        fileRef.put("itemID", itemID);
                        fileRef.put("groupID", groupID);
                        fileRef.put("contentType", contentType);
                        fileRef.put("fileID", docRef.getId());
                        fileRef.put("itemRef", itemRef);
                        // This record is what the list query matches, so the new file appears
                        // through the live list.
                        FirebaseFirestore.getInstance().collection("itemFileRef").add(fileRef);
                        countNewFile();
                        // Hidden without waiting for the link or the count to be written.
                        progressBar.setVisibility(View.INVISIBLE);
                    });
                });
    }

    private void countNewFile() {
        // itemRef is a realtime database URL, so the count sits under the item itself.
        DatabaseReference numberOfFiles = getDatabase().getReferenceFromUrl(itemRef).child("numberOfFiles");
        numberOfFiles.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Long count = dataSnapshot.getValue(Long.class);
                // No count yet reads as null and starts at 1; a count of 4 becomes 5.
                numberOfFiles.setValue(count == null ? 1 : count + 1);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private RecyclerView.Adapter newAdapter() {
        // Matching on both fields keeps apart items with the same ID in other groups; ordering by
        // contentType puts "image/jpeg" rows before "video/mp4" rows.
        Query query = FirebaseFirestore.getInstance().collection("itemFileRef")
                .whereEqualTo("itemID", itemID)
                .whereEqualTo("groupID", groupID)
                .orderBy("contentType");
        FirestoreRecyclerOptions<ItemFileRef> options = new FirestoreRecyclerOptions.Builder<ItemFileRef>()
                .setQuery(query, ItemFileRef.class)
                .setLifecycleOwner(this)
                .build();

        return new FirestoreRecyclerAdapter<ItemFileRef, FileViewHolder>(options) {
            @NonNull
            @Override
            public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new FileViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public void onDataChanged() {
                // Called after each snapshot, so the message shows while the item has no linked
                // files.
                noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onBindViewHolder(@NonNull FileViewHolder holder, int position, @NonNull ItemFileRef model) {
                // The content type is the title at once; the time and the click come from the file
                // record read below.
                holder.title.setText(model.getContentType());
                holder.subtitle.setText("");
                // Clears a recycled row's click so it can't open the previous file before this
                // one's record arrives.
                holder.itemView.setOnClickListener(null);
                // The tag is the file this holder waits for; the callback writes only if it still
                // matches.
                holder.itemView.setTag(model.getFileID());
                FirebaseFirestore.getInstance().collection("userUploadedFiles").document(model.getFileID()).get()
                        .addOnSuccessListener(RBFilesActivity.this, document -> {
                            if (document.exists() && model.getFileID().equals(holder.itemView.getTag())) {
                                ChannelFile file = document.toObject(ChannelFile.class);
                                // user is set before the adapter exists, so its locale is there;
                                // date and time both use the short style.
                                holder.subtitle.setText(getLocalizedDateTime(user.locale, DateFormat.SHORT, DateFormat.SHORT, file.getUploadedAt()));
                                holder.itemView.setOnClickListener(v -> show(file));
                            }
                        });
            }
        };
    }

    private void show(ChannelFile file) {
        String url = FirebaseStorage.getInstance().getReference().child("userUploadedFiles").child(file.getFileName()).toString();
        Intent intent;
        // Only video/mp4 goes to the player; every other type, image/jpeg included, opens as an
        // image.
        if (file.getContentType().equals("video/mp4")) {
            intent = new Intent(this, VideoPlayer.class);
            intent.putExtra("videoRef", url);
        } else {
            intent = new Intent(this, GenericShowFullImageActivity.class);
            intent.putExtra("storageImageReferenceURL", url);
        }
        startActivity(intent);
    }

    private void translateView() {
        translate("noResultsMessage", user.locale, noDataMessage::setText);
    }

    private static class FileViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;

        private FileViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
