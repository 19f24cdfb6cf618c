/*
 * Lists the inspections recorded for one piece of equipment, newest first, and opens a screen for
 * adding one. onCreate reads the equipment's database URL from the launching intent. onStart first
 * loads the signed-in user's record, whose locale is needed to format dates. It then reads the
 * equipment node, and only if that node exists builds the inspection query and attaches a live
 * adapter. Each row shows a localized date, an inspector name taken from a public profile or a
 * stored name, and the note.
 */
package net.valmerix.rb.assets;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.EquipmentInspection;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class EquipmentInspections extends BaseActivity {

    private DatabaseReference mDatabase;
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;

    private Query equipmentInspectionsQuery;
    private User user;

    private String equipmentRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_inspections);
        mRecycler = findViewById(R.id.listView);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        // With the query sorted ascending by inspectionTime, reverse layout puts the last item,
        // the latest inspection, first, and stackFromEnd keeps the list anchored at that end.
        llm.setStackFromEnd(true);
        llm.setReverseLayout(true);
        mDatabase = getDatabase().getReference();
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(llm);

        Bundle extras = getIntent().getExtras();
        // Without this extra, equipmentRef stays null; both the create button and onStart pass it
        // on unchanged.
        if (extras != null && extras.getString("equipmentRef") != null) {
            equipmentRef = extras.getString("equipmentRef");
        }

        FloatingActionButton newFAB = findViewById(R.id.newFAB);
        newFAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNewEquipmentinspection = new Intent(EquipmentInspections.this, EquipmentInspectionCreate.class);
                // The same equipment URL is handed on, so the create screen writes to the
                // equipment whose list is shown here.
                intentNewEquipmentinspection.putExtra("equipmentRef", equipmentRef);
                startActivity(intentNewEquipmentinspection);
            }
        });
    }
    /**
     * Reads equipmentInspectionsQuery, so it must run only after onStart has built that query. The
     * lifecycle owner lets FirebaseUI start and stop listening with this activity.
     */
    protected FirebaseRecyclerAdapter<EquipmentInspection, EquipmentInspectionViewHolder> newAdapter() {
        FirebaseRecyclerOptions<EquipmentInspection> options =
                new FirebaseRecyclerOptions.Builder<EquipmentInspection>()
                        .setQuery(equipmentInspectionsQuery, EquipmentInspection.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<EquipmentInspection, EquipmentInspectionViewHolder>(options) {
            @Override
            public EquipmentInspectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new EquipmentInspectionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_list_equipmentinspection, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull final EquipmentInspectionViewHolder holder, int position, @NonNull final EquipmentInspection model) {
                final String inspectionKey = getRef(position).getKey();
                // The row's key is stored as the tag so the asynchronous profile lookup below can
                // check that the holder still shows this row.
                holder.itemView.setTag(inspectionKey);
                // Relies on user having been loaded, which onStart ensures by attaching the
                // adapter only from inside the user read.
                holder.dateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, model.inspectionTime));

                if (model.memberID != null) {
                    // The display name is fetched once per bind. A recycled holder drops the
                    // result of an older lookup if the row is rebound before it returns.
                    final DatabaseReference memberProfileReference = mDatabase.child("publicUserProfileContent").child(model.memberID);
                    memberProfileReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            if (!inspectionKey.equals(holder.itemView.getTag())) {
                                return;
                            }
                            String publicName = "";
                            if (dataSnapshot.exists()) {
                                PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
                                // With first name A, last name B and vacancy V1 the text is "A B
                                // (V1)". Without a vacancy it is "A B". If either name part is
                                // missing, the profile's single name field is used instead.
                                if (publicUserProfile.firstName != null && publicUserProfile.lastName != null) {
                                    if (publicUserProfile.vacancyID != null) {
                                        publicName = publicUserProfile.firstName + " " + publicUserProfile.lastName + " (" + publicUserProfile.vacancyID + ")";
                                    } else {
                                        publicName = publicUserProfile.firstName + " " + publicUserProfile.lastName;
                                    }
                                } else {
                                    publicName = publicUserProfile.name;
                                }
                                holder.inspectorTextView.setText(publicName);
                            } else {
                                // A memberID with no matching public profile shows "-".
                                holder.inspectorTextView.setText("-");
                            }
                        }
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {
                        }
                    });
                } else if (model.user != null) {
                    // When both memberID and user are null, the inspector text is left unchanged,
                    // so a recycled view can keep another row's name.
                    holder.inspectorTextView.setText(model.user);
                }
                if (model.note != null) {
                    holder.noteTextView.setText(model.note);
                } else {
                    // Cleared explicitly because a recycled holder would otherwise keep the
                    // previous row's note.
                    holder.noteTextView.setText("");
                }
            }

            @Override
            public void onDataChanged() { }
        };
    }

    /**
     * The fields are initialized after super(itemView) has run, so each text view is looked up
     * once per holder rather than once per bind.
     */
    public static class EquipmentInspectionViewHolder extends RecyclerView.ViewHolder {

        public TextView dateTextView = itemView.findViewById(R.id.date);
        public TextView inspectorTextView = itemView.findViewById(R.id.inspector);
        public TextView noteTextView = itemView.findViewById(R.id.note);

        public EquipmentInspectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void attachRecyclerViewAdapter() {

        FirebaseRecyclerAdapter adapter = newAdapter();

        mAdapter = adapter;
        // This replaces mAdapter directly, without detaching any previous one.
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reads are nested so the user, and with it the locale, is available before any row is
        // bound.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);

                FirebaseDatabase.getInstance().getReferenceFromUrl(equipmentRef).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // The inspections sit beside the equipment's grandparent. For an
                            // equipment URL ending in a/b/e7, the query reads
                            // a/equipmentData/e7/inspection sorted by inspectionTime.
                            equipmentInspectionsQuery = mDatabase.getDatabase().getReferenceFromUrl(equipmentRef).getParent().getParent().child("equipmentData").child(dataSnapshot.getKey()).child("inspection").orderByChild("inspectionTime");
                            attachRecyclerViewAdapter();
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {}
                });
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        // Stop listening
        if (mAdapter != null) {
            // Guarded because onStop can come before the asynchronous reads in onStart have
            // created an adapter.
            mAdapter.stopListening();
        }
    }
}
