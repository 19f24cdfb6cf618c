/*
 * Lets the user choose a group's headquarters with the Places autocomplete widget. It writes the
 * chosen place's ID, name, address and coordinates to the group record in one update. Places is
 * initialized once per process with an API key read from
 * terminology/globalAppSettings/GLocationAPIKey. That read is asynchronous, so initialization
 * finishes some time after onCreate returns. After a selection the activity writes the data and
 * finishes; without a group key, selections are ignored and the screen stays open.
 */
package net.valmerix.rb.group;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.support.BaseActivity;

public class GroupEditHQLocation extends AppCompatActivity {
    private DatabaseReference mDatabase;
    /**
     * Taken from the "groupKey" extra; null when the intent has no extras.
     */
    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit_hqlocation);
        mDatabase = BaseActivity.getDatabase().getReference();

        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            groupKey = extras.getString("groupKey");
        }

        // Skips the key lookup when Places was already initialized earlier in this process, for
        // example on an earlier visit.
        if (!Places.isInitialized()) {
            mDatabase.child("terminology/globalAppSettings/GLocationAPIKey").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // The stored value is passed through String.valueOf, so it is used as text
                    // whatever type it was saved as.
                    Places.initialize(getApplicationContext(), String.valueOf(dataSnapshot.getValue()));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }

        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG));

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                // Values
                if(groupKey != null) {
                    Map<String, Object> userUpdates = new HashMap<>();
                    // All five HQ fields go into one map and are written together, with latitude
                    // and longitude stored as separate numbers.
                    userUpdates.put("HQPlaceID", place.getId());
                    userUpdates.put("HQPlaceName", place.getName());
                    userUpdates.put("HQPlaceAddress", place.getAddress());
                    userUpdates.put("HQPlaceLat", place.getLatLng().latitude);
                    userUpdates.put("HQPlaceLon", place.getLatLng().longitude);

                    // Update
                    mDatabase.child("groups").child(groupKey).updateChildren(userUpdates);

                    // Finish
                    GroupEditHQLocation.this.finish();
                }
            }

            @Override
            public void onError(Status status){

            }
        });
    }
}
