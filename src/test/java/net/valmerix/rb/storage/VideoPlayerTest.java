/*
 * Tests the two video players. One loads a video from a storage reference and the other plays a
 * URI passed in the intent; both are checked through the ExoPlayer attached to the PlayerView.
 */
package net.valmerix.rb.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VideoPlayerTest extends AppTest {

    @Test
    public void missingTutorialVideoLeavesPlayerEmptyAndStopReleasesPlayer() {
        signUp("ann@example.com", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class);
        intent.putExtra("videoRef", "gs://your-project-id.appspot.com/rb_academy/exposure/android_exposure.mp4");
        ActivityController<VideoPlayer> video = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
        idle();
        PlayerView playerView = video.get().findViewById(R.id.video_view);
        // The referenced video does not load, so the player exists but has no media item.
        assertNull(playerView.getPlayer().getCurrentMediaItem());

        video.pause().stop();
        // Stopping the activity detaches the player from the view.
        assertNull(playerView.getPlayer());
    }

    @Test
    public void playsVideoAtUri() {
        signUp("ann@example.com", false);
        Intent intent = new Intent();
        intent.putExtra("fileUriString", "file:///data/videos/intro.mp4");
        VideoPlayerUriActivity video = start(VideoPlayerUriActivity.class, intent);
        PlayerView playerView = video.findViewById(R.id.video_view);
        // The media item's URI must equal the extra parsed as a Uri.
        assertEquals(Uri.parse("file:///data/videos/intro.mp4"), playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }
}
