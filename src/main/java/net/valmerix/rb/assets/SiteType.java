/*
 * Reads the signed-in user's record once to learn its locale, then fills a list with the entries
 * of a terminology node ordered by their priority child. Each entry is shown in that locale.
 * Tapping an entry returns its key as the activity's OK result under the configured extra and
 * closes the screen. The layout, node path and result key come from the constructor, so a subclass
 * can reuse the same flow for another node.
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.KeyPriority;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/**
 * Picker over terminology/siteType that returns the chosen key as "siteTypeKey". VehicleClass
 * picks a vehicle class the same way.
 */
public class SiteType extends BaseActivity {

    /**
     * The next three fields are set once by the constructor and read in onCreate, newAdapter and
     * the row click.
     */
    private final int layout;
    private final String terminology;
    private final String resultKey;

    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;

    public SiteType() {
        this(R.layout.activity_site_type, "terminology/siteType", "siteTypeKey");
    }

    protected SiteType(int layout, String terminology, String resultKey) {
        this.layout = layout;
        this.terminology = terminology;
        this.resultKey = resultKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mDatabase = getDatabase().getReference();

        // The adapter can only be built after this read, because each row's label is the child
        // named by the user's locale. Until the read returns, the list has no adapter and stays
        // empty. A cancelled read leaves it that way.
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
        // With the activity as lifecycle owner, the adapter starts and stops listening with this
        // activity, so no explicit start or stop calls are needed.
        FirebaseRecyclerOptions<KeyPriority> options = new FirebaseRecyclerOptions.Builder<KeyPriority>()
                .setQuery(mDatabase.child(terminology).orderByChild("priority"), KeyPriority.class)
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
                // The raw snapshot is used instead of the model because it gives both the
                // locale-named child for the label and the entry's key for the result.
                DataSnapshot item = getSnapshots().getSnapshot(position);
                // String.valueOf turns a missing locale child, whose value is null, into the text
                // "null" rather than throwing.
                holder.itemText.setText(String.valueOf(item.child(locale).getValue()));
                holder.itemView.setOnClickListener(view -> {
                    // The caller gets the entry's database key, not its shown label.
                    setResult(RESULT_OK, new Intent().putExtra(resultKey, item.getKey()));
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
