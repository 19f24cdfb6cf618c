package net.valmerix.rb.storage;

import android.os.Bundle;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.storage.FirebaseStorage;

import net.valmerix.rb.R;
import net.valmerix.rb.support.BaseActivity;

/**
 * Plays the Storage video named by the extra "videoRef" (a gs:// URL). A video that can't be
 * found leaves the player empty.
 */
public class VideoPlayer extends BaseActivity {

    private PlayerView playerView;
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerView = findViewById(R.id.video_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new player is built on every start because onStop releases the old one, and a released
        // player cannot be reused.
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Listeners bound to the activity are dropped on stop, so none reaches a released player.
        FirebaseStorage.getInstance().getReferenceFromUrl(getIntent().getStringExtra("videoRef"))
                .getDownloadUrl().addOnSuccessListener(this, uri -> {
                    player.setMediaItem(MediaItem.fromUri(uri));
                    player.prepare();
                    player.play();
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The view lets go of the player before it is released.
        playerView.setPlayer(null);
        player.release();
        player = null;
    }
}
