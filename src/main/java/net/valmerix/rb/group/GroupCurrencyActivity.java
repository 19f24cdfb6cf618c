/*
 * Lets the user pick a currency for a group. It lists every entry under terminology/currency
 * through a FirebaseUI adapter and, on a tap, writes the chosen entry's key to the group's
 * "currency" field and closes. onCreate reads the group key and prepares the list and the root
 * reference. onStart then builds the adapter, so newAdapter relies on mDatabase already being set.
 * The adapter is bound to this activity's lifecycle, so it starts and stops listening with the
 * screen.
 */
package net.valmerix.rb.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Currency;
import net.valmerix.rb.support.BaseActivity;

public class GroupCurrencyActivity extends BaseActivity{

    /**
     * Root database reference, set in onCreate and used both for the query and for the write on a
     * tap.
     */
    private DatabaseReference mDatabase;
    /**
     * Holds the adapter attached on the latest start; the click handler reads row references
     * through this field.
     */
    private FirebaseRecyclerAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Key of the group being edited, taken from the "groupKey" extra; it stays null when the
     * intent carries no extras.
     */
    private String groupKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_currency);

        Bundle extras = getIntent().getExtras();

        if(extras != null){
            groupKey = extras.getString("groupKey");
        }

        mRecycler = (RecyclerView) findViewById(R.id.listView);
        mRecycler.setHasFixedSize(true);
        // With no item animator, live database changes redraw rows without change animations.
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        mDatabase = BaseActivity.getDatabase().getReference();

    }

    protected FirebaseRecyclerAdapter<Currency, CurrencyViewHolder> newAdapter() {
        // Each child of terminology/currency becomes one row, mapped to a Currency object.
        Query query = mDatabase.child("terminology").child("currency");

        // Options
        FirebaseRecyclerOptions<Currency> options = new FirebaseRecyclerOptions.Builder<Currency>().setQuery(query, Currency.class).setLifecycleOwner(this).build();

        return new FirebaseRecyclerAdapter<Currency, CurrencyViewHolder>(options) {

            @Override
            public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return  new CurrencyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_list_text, parent, false));

            }

            @Override
            protected void onBindViewHolder(final CurrencyViewHolder holder, int position, final Currency model) {

                // For a currency named "Euro" with code "EUR", the row reads "Euro (EUR)".
                holder.currencyItemTextView.setText(model.getName() + " (" + model.getCodeA() + ")");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Value
                        Map<String, Object> userUpdates = new HashMap<>();
                        // The position is read at click time because rows may have moved since
                        // binding; NO_POSITION means the row is no longer laid out, so the tap is
                        // ignored.
                        final int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Stores the currency entry's database key, not its display text.
                        // updateChildren changes only this field and leaves the group's other
                        // fields as they are.
                        userUpdates.put("currency", mAdapter.getRef(adapterPosition).getKey());

                        // Update
                        mDatabase.child("groups").child(groupKey).updateChildren(userUpdates);

                        // Finish
                        finish();
                    }
                });

            }

        };
    }

    /**
     * Detaches the previous adapter through BaseActivity before building a new one, so only the
     * newest adapter stays attached.
     */
    private void attachRecyclerViewAdapter() {
        detachAdapter(mAdapter);
        mAdapter = newAdapter();

        // Init Adapter
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * A fresh adapter is built on every start, so returning to the screen detaches the previous
     * one.
     */
    @Override
    public void onStart() {
        super.onStart();
        attachRecyclerViewAdapter();
    }

    /**
     * Holder for item_single_list_text, keeping a reference to its single text view.
     */
    public static class CurrencyViewHolder extends RecyclerView.ViewHolder {

        public TextView currencyItemTextView;

        public CurrencyViewHolder(View itemView) {
            super(itemView);
            currencyItemTextView = itemView.findViewById(R.id.itemText);
        }
    }

}
