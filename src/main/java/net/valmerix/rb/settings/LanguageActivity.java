/*
 * Lets the signed-in user pick the app language from the Realtime Database "language" node, listed
 * in order of each entry's displayName. Each row shows the display name and is enabled only when
 * its node key equals the user's stored locale, which takes a separate read of the user record for
 * every bind. Tapping a row writes that row's key to users/<uid>/locale and closes the activity. A
 * fresh adapter is built in onStart, after onCreate has prepared the RecyclerView and the database
 * reference.
 */
package net.valmerix.rb.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Language;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

/*
    This activity allow change the application localization.
    Languages are set at FireBase Realtime Database. See "language" branch.
 */
public class LanguageActivity extends BaseActivity {

    /**
     * Raw-typed adapter, replaced on every start; the bind callbacks read it to map a holder's
     * current position back to that entry's database key.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private DatabaseReference mDatabase;
    private RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        mRecycler = findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, rows are redrawn directly when live data changes, with no change
        // animation.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Root reference, shared by the language query, the per-row user reads and the locale
        // write.
        mDatabase = getDatabase().getReference();
    }

    protected FirebaseRecyclerAdapter<Language, LanguageViewHolder> newAdapter() {

        // Rows are sorted by displayName, but the child key, not the display name, is what is
        // compared with user.locale and what gets saved on tap.
        Query query = mDatabase.child("language").orderByChild("displayName");

        // With the activity as lifecycle owner, FirebaseUI starts and stops listening with the
        // activity, so no explicit startListening or stopListening calls are needed.
        FirebaseRecyclerOptions<Language> options =
                new FirebaseRecyclerOptions.Builder<Language>()
                        .setQuery(query, Language.class)
                        .setLifecycleOwner(this)
                        .build();

        return new FirebaseRecyclerAdapter<Language, LanguageViewHolder>(options) {

            @Override
            public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_single_list_text, parent, false);

                return new LanguageViewHolder(view);

            }

            @Override
            protected void onBindViewHolder(final LanguageViewHolder holder, int position, Language model) {
                // The name is set at once; the enabled state is set later, when the asynchronous
                // user read completes.
                holder.languageItemTextView.setText(model.getDisplayName());

                mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        User user = snapshot.getValue(User.class);

                        // The holder may have been recycled or the list changed while the read was
                        // pending, so the position is read again and out-of-range or detached
                        // holders are skipped, leaving their enabled state as it was.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= mAdapter.getItemCount()) {
                            return;
                        }
                        // Example: with user.locale "de", only the row whose key is "de" is
                        // enabled and every other row is drawn disabled, marking the current
                        // language.
                        if(mAdapter.getRef(adapterPosition).getKey().equals(user.locale)){
                            holder.languageItemTextView.setEnabled(true);
                        }else{
                            holder.languageItemTextView.setEnabled(false);
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError error) {

                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // The position is taken at click time rather than from the bind argument,
                        // because live updates can shift rows after binding.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        String selectedLanguage = mAdapter.getRef(adapterPosition).getKey();

                        // The write is started but not awaited; the activity finishes straight
                        // away.
                        mDatabase.child("users").child(getUid()).child("locale").setValue(selectedLanguage);

                        finish();

                    }
                });
            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // The previous adapter is detached before a new one replaces it, so two adapters never
        // listen to the same query.
        detachAdapter(mAdapter);
        mAdapter = newAdapter();
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new adapter is built on every start, replacing and detaching the previous one.
        attachRecyclerViewAdapter();
    }

    /**
     * Holds the single text view of item_single_list_text; the bind code sets both its text and
     * its enabled state.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public TextView languageItemTextView;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            languageItemTextView = itemView.findViewById(R.id.itemText);
        }
    }
}
