/*
 * Plays the video whose Uri comes from the "fileUriString" extra. onStart builds a new player and
 * starts playback; onStop detaches it from the view and releases it. Because each start builds a
 * fresh player and sets the item again, returning to the screen restarts the video from the
 * beginning.
 */
package net.valmerix.rb.storage;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import net.valmerix.rb.R;
import net.valmerix.rb.support.BaseActivity;

/**
 * Plays the video at the Uri given by the extra "fileUriString".
 */
public class VideoPlayerUriActivity extends BaseActivity {

    private PlayerView playerView;
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_uri);
        playerView = findViewById(R.id.video_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Uri.parse turns the extra string into the Uri that MediaItem.fromUri plays.
        player.setMediaItem(MediaItem.fromUri(Uri.parse(getIntent().getStringExtra("fileUriString"))));
        player.prepare();
        player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view is detached first so it never holds a released player.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }
}
