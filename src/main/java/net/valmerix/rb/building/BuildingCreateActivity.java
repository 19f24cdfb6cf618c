/*
 * Inflates the building creation layout as the activity's content view; the class holds no other
 * logic, state or data access.
 */
package net.valmerix.rb.building;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import net.valmerix.rb.R;

public class BuildingCreateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_create);
    }
}
