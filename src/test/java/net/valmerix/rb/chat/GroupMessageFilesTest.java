/*
 * Tests files attached to a group message. A photo taken through the files screen is listed,
 * counted on the message, recorded in Firestore and shown full size. A video waits for camera
 * permission before it is recorded and played. groupMessages writes one message m1 into group g1
 * and opens its list with the group key as an intent extra; files opens the files screen from that
 * message's row.
 */
package net.valmerix.rb.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.storage.VideoPlayer;
import net.valmerix.rb.support.GenericShowFullImageActivity;
import net.valmerix.rb.support.RBFilesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GroupMessageFilesTest extends AppTest {

    /**
     * Writes message m1 of the given member into group g1 before the activity starts, so the first
     * load already holds one row.
     */
    private GroupMessagesActivity groupMessages(String uid) {
        Map<String, Object> message = new HashMap<>();
        message.put("time", 1000L);
        message.put("member", uid);
        message.put("content", "Pump 2 leaks");
        write("groupChat/g1/m1", message);
        Intent intent = new Intent();
        intent.putExtra("groupKey", "g1");
        return start(GroupMessagesActivity.class, intent);
    }

    private RBFilesActivity files(GroupMessagesActivity messages) {
        click(row(messages, R.id.listView, 0).findViewById(R.id.showFilesButton));
        return next(messages);
    }

    @Test
    public void attachesPhotoToGroupMessageAndShowsIt() throws Exception {
        String uid = signUp("ann@example.com", false);
        installCamera();
        GroupMessagesActivity messages = groupMessages(uid);
        // No files yet, so the files button carries no mark; it turns to "!" once a file is
        // attached.
        assertEquals("", rowText(messages, R.id.listView, 0, R.id.showFilesButton));
        RBFilesActivity files = files(messages);
        assertEquals(View.VISIBLE, files.findViewById(R.id.noDataMessage).getVisibility());

        click(files, R.id.newImageFAB);
        capture(files, "photo");

        assertEquals(1, rows(files, R.id.listView));
        assertEquals("image/jpeg", rowText(files, R.id.listView, 0, R.id.title));
        // The message keeps its own file count in the realtime database next to its content.
        assertEquals(1L, read("groupChat/g1/m1/numberOfFiles").getValue());
        assertEquals("!", rowText(messages, R.id.listView, 0, R.id.showFilesButton));
        // A one-element array lets the listener lambda store the latest snapshot; idle lets the
        // pending callback run before the size is checked.
        QuerySnapshot[] groupFiles = new QuerySnapshot[1];
        // The file reference is matched by both the group key and the message key.
        FirebaseFirestore.getInstance().collection("itemFileRef").whereEqualTo("groupID", "g1")
                .whereEqualTo("itemID", "m1").addSnapshotListener((value, e) -> groupFiles[0] = value);
        idle();
        assertEquals(1, groupFiles[0].getDocuments().size());

        click(row(files, R.id.listView, 0));
        GenericShowFullImageActivity image = next(files);
        ImageView imageView = image.findViewById(R.id.imageView);
        // The tag Glide keeps on the view describes its request, which must point at a .jpg file.
        assertTrue(String.valueOf(imageView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains(".jpg"));
    }

    @Test
    public void cameraWaitsForPermissionThenRecordsVideo() throws Exception {
        String uid = signUp("ann@example.com", false);
        installCamera();
        // Camera permission is denied before the screen opens, so the first video tap has to ask
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RBFilesActivity files = files(groupMessages(uid));

        click(files, R.id.newVideoFAB);
        assertEquals(Manifest.permission.CAMERA, shadowOf(files).getLastRequestedPermission().requestedPermissions[0]);
        // The next activity started for result is not the video capture, so recording did not
        // begin without the permission.
        assertNotEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(files).getNextStartedActivityForResult().intent.getAction());

        // Once permission is granted, the same button goes on to the capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(files, R.id.newVideoFAB);
        capture(files, "video");
        click(row(files, R.id.listView, 0));
        VideoPlayer video = next(files);
        // The player's current media item holds the URI of the recorded file.
        Uri played = ((PlayerView) video.findViewById(R.id.video_view)).getPlayer().getCurrentMediaItem().localConfiguration.uri;
        assertTrue(played.getPath().endsWith(".mp4"));
    }
}
