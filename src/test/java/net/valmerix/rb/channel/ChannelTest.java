/*
 * Drives the channel of uploaded files. ChannelMain lists Firestore documents in
 * userUploadedFiles, each naming a Storage object, and its rows lead to playback, image view,
 * comments and a details screen. addFile creates both halves the way an upload does and returns
 * the document path, which document reads back to check what the screens wrote. Tests cover
 * ordering and the public filter, upload by a support team member, comments, editing, toggling
 * visibility and deletion.
 */
package net.valmerix.rb.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.models.ChannelFile;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.GenericEditFirestoreTextActivity;
import net.valmerix.rb.support.GenericFileCommentNewActivity;
import net.valmerix.rb.support.GenericFileCommentsActivity;
import net.valmerix.rb.support.GenericShowFullImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChannelTest extends AppTest {

    /** A file in Storage's userUploadedFiles and its Firestore document, as an upload leaves them. */
    private String addFile(String uid, String title, String contentType, String fileName, boolean isPublic, long uploadedAt) throws Exception {
        // The file body is its own name, so each upload has distinct content.
        File content = File.createTempFile("upload", null, RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(content.toPath(), fileName.getBytes());
        FirebaseStorage.getInstance().getReference().child("userUploadedFiles/" + fileName)
                .putFile(Uri.fromFile(content), new StorageMetadata.Builder().build());
        Map<String, Object> file = new HashMap<>();
        file.put("title", title);
        file.put("fileName", fileName);
        file.put("contentType", contentType);
        file.put("isPublic", isPublic);
        file.put("uploadedAt", uploadedAt);
        file.put("uploadedBy", uid);
        // getResult is read right away, so the add must already have completed; idle then lets
        // pending main-looper work run before any screen starts.
        String path = FirebaseFirestore.getInstance().collection("userUploadedFiles").add(file).getResult().getPath();
        idle();
        return path;
    }

    /**
     * Reads a Firestore document synchronously through getResult, as addFile does.
     */
    private DocumentSnapshot document(String path) {
        return FirebaseFirestore.getInstance().document(path).get().getResult();
    }

    /**
     * Finds a view inside the list row at position; used for the per-row show, comment and edit
     * buttons.
     */
    private static View button(ChannelMain channel, int position, int id) {
        return row(channel, R.id.listView, position).findViewById(id);
    }

    @Test
    public void browsesPublicFilesNewestFirstAndPlaysVideoAndShowsImage() throws Exception {
        String uid = signUp("ann@example.com", false);
        addFile(uid, "Hose drill", "video/mp4", "A.mp4", true, 1000L);
        addFile(uid, "Ladder", "image/jpeg", "B.jpg", true, 2000L);
        // The private Draft must be filtered out, leaving two rows ordered by uploadedAt
        // descending: Ladder (2000) before Hose drill (1000).
        addFile(uid, "Draft", "video/mp4", "C.mp4", false, 3000L);

        ChannelMain channel = start(ChannelMain.class);
        assertEquals(2, rows(channel, R.id.listView));
        assertEquals("Ladder", rowText(channel, R.id.listView, 0, R.id.title));
        assertEquals("Hose drill", rowText(channel, R.id.listView, 1, R.id.title));

        // Row 1 is the video, so show opens the player, whose media item must point at the Storage
        // download URL of A.mp4.
        click(button(channel, 1, R.id.showButton));
        VideoPlayer video = next(channel);
        PlayerView playerView = video.findViewById(R.id.video_view);
        Uri stored = FirebaseStorage.getInstance().getReference().child("userUploadedFiles/A.mp4").getDownloadUrl().getResult();
        assertEquals(stored, playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri);

        click(button(channel, 0, R.id.showButton));
        GenericShowFullImageActivity image = next(channel);
        ImageView imageView = image.findViewById(R.id.imageView);
        Uri storedImage = FirebaseStorage.getInstance().getReference().child("userUploadedFiles/B.jpg").getDownloadUrl().getResult();
        // The check looks for the download URL of B.jpg as the model in the Glide request stored
        // under the custom view target tag.
        assertTrue(String.valueOf(imageView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("[model=" + storedImage));
    }

    @Test
    public void supportTeamMemberRecordsAndUploadsVideo() throws Exception {
        String uid = signUp("ann@example.com", false);
        // This supportTeam/vocabulary entry goes with a visible upload button;
        // uploadButtonHiddenFromOthers leaves the entry out and expects INVISIBLE.
        write("supportTeam/vocabulary/" + uid, true);
        installCamera();

        ChannelMain channel = start(ChannelMain.class);
        assertEquals(View.VISIBLE, channel.findViewById(R.id.newFile).getVisibility());
        click(channel, R.id.newFile);
        // The stored object is expected to hold exactly the bytes "video" passed here.
        capture(channel, "video");

        ChannelFileDetailsActivity details = next(channel);
        // A new upload has no title yet, shown as "-", and its document location comes from the
        // fileDocRef extra.
        assertEquals("-", text(details, R.id.titleValueTextView));
        DocumentSnapshot file = document(details.getIntent().getStringExtra("fileDocRef"));
        assertEquals("video/mp4", file.getString("contentType"));
        assertEquals(uid, file.getString("uploadedBy"));
        Uri stored = FirebaseStorage.getInstance().getReference().child("userUploadedFiles/" + file.getString("fileName")).getDownloadUrl().getResult();
        assertEquals("video", new String(Files.readAllBytes(new File(stored.getPath()).toPath())));
        // The uploaded file must also appear as a row in the channel list.
        assertEquals(1, rows(channel, R.id.listView));
    }

    @Test
    public void uploadButtonHiddenFromOthers() {
        signUp("bob@example.com", false);
        ChannelMain channel = start(ChannelMain.class);
        assertEquals(View.INVISIBLE, channel.findViewById(R.id.newFile).getVisibility());
        assertEquals(View.VISIBLE, channel.findViewById(R.id.noDataMessage).getVisibility());
    }

    @Test
    public void commentsOnFileAndRefusesEmptyComment() throws Exception {
        String uid = signUp("ann@example.com", false);
        String path = addFile(uid, "Hose drill", "video/mp4", "A.mp4", true, 1000L);
        ChannelMain channel = start(ChannelMain.class);
        click(button(channel, 0, R.id.commentButton));
        GenericFileCommentsActivity comments = next(channel);
        assertEquals(0, rows(comments, R.id.listView));

        click(comments, R.id.newFAB);
        GenericFileCommentNewActivity empty = next(comments);
        // Sending with the comment empty must leave the screen open.
        click(empty, R.id.sendFAB);
        assertFalse(empty.isFinishing());

        type(empty, R.id.comment, "Good drill");
        click(empty, R.id.sendFAB);
        assertTrue(empty.isFinishing());
        assertEquals(1, rows(comments, R.id.listView));
        assertEquals("Good drill", rowText(comments, R.id.listView, 0, R.id.title));
        // The subtitle is the commenter's public name, and the document's comment count must go to
        // 1.
        assertEquals("ann", rowText(comments, R.id.listView, 0, R.id.subtitle));
        // getCommentCount returns an Integer, hence the boxed expected value.
        assertEquals(Integer.valueOf(1), document(path).toObject(ChannelFile.class).getCommentCount());
    }

    @Test
    public void ownerEditsTitleAndDescription() throws Exception {
        String uid = signUp("ann@example.com", false);
        String path = addFile(uid, "Hose drill", "video/mp4", "A.mp4", true, 1000L);
        ChannelMain channel = start(ChannelMain.class);
        click(button(channel, 0, R.id.editButton));
        ChannelFileDetailsActivity details = next(channel);

        click(details, R.id.titleView);
        GenericEditFirestoreTextActivity title = next(details);
        assertEquals("Hose drill", text(title, R.id.editTextValue));
        type(title, R.id.editTextValue, "Hose drill, night");
        click(title, R.id.saveFAB);
        // Saving finishes the edit screen. The new values must show on the details screen, be
        // stored in the document and appear in the channel row.
        assertTrue(title.isFinishing());

        click(details, R.id.desciptionView);
        GenericEditFirestoreTextActivity description = next(details);
        type(description, R.id.editTextValue, "Two lines");
        click(description, R.id.saveFAB);

        assertEquals("Hose drill, night", text(details, R.id.titleValueTextView));
        assertEquals("Two lines", text(details, R.id.descriptionValueTextView));
        assertEquals("Two lines", document(path).getString("description"));
        assertEquals("Two lines", rowText(channel, R.id.listView, 0, R.id.description));
    }

    @Test
    public void makesFilePrivateAndPublicAgain() throws Exception {
        String uid = signUp("ann@example.com", false);
        String path = addFile(uid, "Hose drill", "video/mp4", "A.mp4", true, 1000L);
        ChannelMain channel = start(ChannelMain.class);
        click(button(channel, 0, R.id.editButton));
        ChannelFileDetailsActivity details = next(channel);

        // Each click flips isPublic in the document. The list shows public files only, so it drops
        // to zero rows and then comes back to one.
        click(details, R.id.isPublicSwitch);
        assertFalse(document(path).toObject(ChannelFile.class).getIsPublic());
        assertEquals(0, rows(channel, R.id.listView));

        click(details, R.id.isPublicSwitch);
        assertTrue(document(path).toObject(ChannelFile.class).getIsPublic());
        assertEquals(1, rows(channel, R.id.listView));
    }

    @Test
    public void deletesFileAfterConfirmation() throws Exception {
        String uid = signUp("ann@example.com", false);
        String path = addFile(uid, "Hose drill", "video/mp4", "A.mp4", true, 1000L);
        ChannelMain channel = start(ChannelMain.class);
        click(button(channel, 0, R.id.editButton));
        ChannelFileDetailsActivity details = next(channel);

        click(details, R.id.deletePermanentlyButton);
        // Confirming with the positive button deletes the document, finishes the details screen
        // and empties the list.
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertFalse(document(path).exists());
        assertTrue(details.isFinishing());
        assertEquals(0, rows(channel, R.id.listView));
    }
}
