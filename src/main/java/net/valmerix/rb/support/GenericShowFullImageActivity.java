package net.valmerix.rb.support;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.storage.FirebaseStorage;

import net.valmerix.rb.R;

/**
 * Shows the Storage image named by the extra "storageImageReferenceURL" (a gs:// URL) on the whole
 * screen. An image that can't be found leaves the screen empty.
 */
public class GenericShowFullImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_show_full_image);
        ImageView imageView = findViewById(R.id.imageView);

        FirebaseStorage.getInstance().getReferenceFromUrl(getIntent().getStringExtra("storageImageReferenceURL"))
                .getDownloadUrl().addOnSuccessListener(this, uri ->
                        Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView));
    }
}
