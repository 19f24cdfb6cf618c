/*
 * Puts the text passed as the "genericText" extra into one TextView; without that extra the view
 * stays empty, and nothing is returned to the caller.
 */
package net.valmerix.rb.support;

import android.os.Bundle;
import android.widget.TextView;

import net.valmerix.rb.R;

/**
 * Shows the "genericText" extra on a screen of its own.
 */
public class GenericFullScreenTextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_full_screen_text);
        TextView genericFullScreenText = findViewById(R.id.genericFullScreenText);
        genericFullScreenText.setText(getIntent().getStringExtra("genericText"));
    }
}
