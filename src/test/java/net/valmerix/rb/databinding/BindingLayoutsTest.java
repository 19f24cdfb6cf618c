package net.valmerix.rb.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;

import net.valmerix.rb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Every binding class of the app inflates its layout, and bind finds each view it declares. */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Reads compiled classes from the build output, so this test only works after compilation.
        // If the folder is absent, listFiles gives null and the loop throws.
        File[] classes = new File("target/classes/net/valmerix/rb/databinding").listFiles();
        int count = 0;
        for (File file : classes) {
            String name = file.getName();
            // Only names ending in Binding.class pass, so inner classes with other suffixes are
            // skipped.
            if (name.endsWith("Binding.class")) {
                Class<?> binding = Class.forName("net.valmerix.rb.databinding." + name.replace(".class", ""));
                Method inflate = binding.getMethod("inflate", LayoutInflater.class);
                // The generated static inflate calls bind, which throws when a declared view id is
                // missing from the layout.
                ViewBinding result = (ViewBinding) inflate.invoke(null, LayoutInflater.from(newActivity()));
                assertNotNull(name, result.getRoot());
                count++;
            }
        }
        // A floor on the count, so a wrong folder or lost bindings cannot pass with few or no
        // checks.
        assertTrue(count >= 146);
    }

    /** A created activity for each layout, so a <fragment> tag has a host and no earlier fragment with its id. */
    private static AppCompatActivity newActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so that theme attributes used by the layouts resolve when
        // they inflate.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }
}
