/*
 * Lists a vehicle's mileage reports and offers a button to report a new drive. After the user
 * record is read for its locale, attachMileageAdapter binds a FirebaseUI adapter to the reports
 * whose vehicleKey matches the vehicle. That method is public and static and takes an optional
 * empty-list view, so other screens can show any report query the same way. Its rows open
 * MileageDetails with the report's URL.
 */
package net.valmerix.rb.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;

import net.valmerix.rb.R;
import net.valmerix.rb.models.MileageReport;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * The mileage reports of a vehicle (extra "vehicleRef"), newest on top. Reports are kept at
 * groupData/<group>/mileageReports with the vehicle's key in "vehicleKey".
 */
public class VehicleMileageList extends BaseActivity {

    private RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_mileage_list);

        // The extra is kept as the raw URL string so it can be forwarded unchanged to
        // VehicleMileageCreate.
        String vehicleRef = getIntent().getStringExtra("vehicleRef");
        DatabaseReference vehicle = getDatabase().getReferenceFromUrl(vehicleRef);
        mRecycler = findViewById(R.id.listView);

        findViewById(R.id.newFAB).setOnClickListener(view -> {
            Intent intent = new Intent(this, VehicleMileageCreate.class);
            intent.putExtra("vehicleRef", vehicleRef);
            startActivity(intent);
        });

        getDatabase().getReference().child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Passes null for the empty-list view, so this screen shows no message when there
                // are no reports. The query matches the one VehicleMileageCreate uses to find the
                // last mileage.
                attachMileageAdapter(VehicleMileageList.this, mRecycler, null, dataSnapshot.getValue(User.class),
                        vehicle.getParent().getParent().child("mileageReports").orderByChild("vehicleKey").equalTo(vehicle.getKey()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /** Shows the reports of query in list, newest on top: start time, route and new mileage; a tap opens the report. */
    public static void attachMileageAdapter(BaseActivity activity, RecyclerView list, TextView noDataMessage, User user, Query query) {
        // The reversed layout draws the adapter's last item first, and stackFromEnd keeps a short
        // list aligned to the top. With reports in push order, the newest comes first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        list.setLayoutManager(layoutManager);

        FirebaseRecyclerOptions<MileageReport> options = new FirebaseRecyclerOptions.Builder<MileageReport>()
                .setQuery(query, MileageReport.class)
                .setLifecycleOwner(activity)
                .build();

        list.setAdapter(new FirebaseRecyclerAdapter<MileageReport, ReportViewHolder>(options) {
            @NonNull
            @Override
            public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ReportViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }

            @Override
            public void onDataChanged() {
                // noDataMessage is optional, so callers without an empty-list view pass null and
                // this step is skipped.
                if (noDataMessage != null) {
                    noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected void onBindViewHolder(@NonNull ReportViewHolder holder, int position, @NonNull MileageReport report) {
                // The report's full URL is taken at bind time and captured by the click handler
                // for MileageDetails.
                String reportRef = getRef(position).toString();
                holder.title.setText(report.getStartTime() != null
                        ? activity.getLocalizedDateTime(user.locale, DateFormat.MEDIUM, DateFormat.SHORT, report.getStartTime()) : "-");
                // For example, a route "A" and a new mileage of 12500 show "A | 12500". With no
                // route only "12500" is shown.
                holder.subtitle.setText((report.getRoute() != null ? report.getRoute() + " | " : "") + report.getNewMileage());
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(activity, MileageDetails.class);
                    intent.putExtra("ref", reportRef);
                    activity.startActivity(intent);
                });
            }
        });
    }

    /**
     * Holder for the two-line item_title_subtitle row. It is public so other screens' adapters can
     * use it.
     */
    public static class ReportViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;

        public ReportViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }
    }
}
