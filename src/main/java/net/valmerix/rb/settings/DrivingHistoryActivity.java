/*
 * Shows the user's own mileage reports. It reads the user's record once and localizes the no-data
 * message. Without a primary group it shows only that message. Otherwise it gives the list view,
 * the message view, the user and a filtered query to VehicleMileageList.attachMileageAdapter,
 * which fills the list.
 */
package net.valmerix.rb.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.vehicle.VehicleMileageList;

/**
 * My mileage reports in my primary group, newest on top.
 */
public class DrivingHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_history);

        TextView noDataMessage = findViewById(R.id.noDataMessage);
        DatabaseReference mDatabase = getDatabase().getReference();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                User user = dataSnapshot.getValue(User.class);
                translate("noResultsMessage", user.locale, noDataMessage::setText);

                // With no primary group there is nothing to query, so the message is shown
                // directly.
                if (user.primaryGroup == null) {
                    noDataMessage.setVisibility(View.VISIBLE);
                } else {
                    // orderByChild("reportedByID").equalTo(uid) keeps only reports filed by this
                    // user. For example, with two reports by A and one by B under the group, A's
                    // list gets two rows. In this case attachMileageAdapter is responsible for
                    // showing the message.
                    VehicleMileageList.attachMileageAdapter(DrivingHistoryActivity.this, findViewById(R.id.listView), noDataMessage, user,
                            mDatabase.child("groupData").child(user.primaryGroup).child("mileageReports").orderByChild("reportedByID").equalTo(getUid()));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
}
