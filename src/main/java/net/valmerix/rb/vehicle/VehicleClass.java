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
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Picker over terminology/vehicleClass that returns the chosen key as "vehicleClassKey".
 */
public class VehicleClass extends BaseActivity {

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_class);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mRecycler.setAdapter(newAdapter(dataSnapshot.getValue(User.class).locale));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    private FirebaseRecyclerAdapter<KeyPriority, TextViewHolder> newAdapter(String locale) {
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(mDatabase.child("terminology/vehicleClass").orderByChild("priority"), KeyPriority.class)
                .setLifecycleOwner(this)
                .build();

        return new FirebaseRecyclerAdapter<KeyPriority, TextViewHolder>(options) {
            @NonNull
            @Override
            public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new TextViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull TextViewHolder holder, int position, @NonNull KeyPriority model) {
                DataSnapshot vehicleClass = getSnapshots().getSnapshot(position);
                holder.itemText.setText(String.valueOf(vehicleClass.child(locale).getValue()));
                holder.itemView.setOnClickListener(view -> {
                    setResult(RESULT_OK, new Intent().putExtra("vehicleClassKey", vehicleClass.getKey()));
                    finish();
                });
            }
        };
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView itemText;

        public TextViewHolder(View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.itemText);
        }
    }
}
