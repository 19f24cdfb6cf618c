/*
 * Lets the user search for a place with the Places autocomplete widget and stores it under a
 * group's recent equipment locations, then closes. The group key comes from the launching intent.
 * If the Places SDK is not yet initialized, its key is read from the database first and the widget
 * is revealed once that is done. A selection is saved only when a group key was supplied.
 */
package net.valmerix.rb.assets;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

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

public class EquipmentNewLocationActivity extends BaseActivity {
    private DatabaseReference mDatabase;

    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_new_location);
        mDatabase = getDatabase().getReference();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            groupKey = extras.getString("groupKey");
        }
        // The Places key is read from the database, which is asynchronous, so the search box is
        // kept hidden until initialisation has finished.
        if (!Places.isInitialized()) {
            mDatabase.child("terminology/globalAppSettings/GLocationAPIKey").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    Places.initialize(getApplicationContext(), String.valueOf(dataSnapshot.getValue()));
                    // The fragment is looked up again inside the callback, because this runs after
                    // onCreate has returned.
                    AutocompleteSupportFragment fragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
                    if (fragment != null && fragment.getView() != null) {
                        fragment.getView().setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {}
            });
        }

        // Initialize the AutocompleteSupportFragment.
        final AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment) getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);
        // The widget is hidden only while Places is uninitialized; on later launches it is already
        // initialized and stays visible.
        if (!Places.isInitialized() && autocompleteFragment.getView() != null) {
            autocompleteFragment.getView().setVisibility(View.INVISIBLE);
        }

        // These four fields are exactly what the selection handler reads; LAT_LNG supplies the
        // latitude and longitude it stores.
        autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG));
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(@NonNull Place place) {
                if (groupKey != null) {
                    Map<String, Object> newRecentLocation = new HashMap<>();
                    newRecentLocation.put("placeID", place.getId());
                    newRecentLocation.put("placeName", place.getName());
                    newRecentLocation.put("placeAddress", place.getAddress());
                    newRecentLocation.put("placeLat", place.getLatLng().latitude);
                    newRecentLocation.put("placeLon", place.getLatLng().longitude);

                    // The entry is keyed by place ID, so picking the same place again overwrites
                    // its stored entry instead of adding another.
                    mDatabase.child("groupData").child(groupKey).child("recentEquipmentLocations").child(place.getId()).setValue(newRecentLocation);

                    // The screen closes only after a write has been issued; with no group key, a
                    // selection leaves it open.
                    finish();
                }
            }
            @Override
            public void onError(@NonNull Status status) {}
        });
    }
}
