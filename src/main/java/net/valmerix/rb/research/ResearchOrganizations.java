/*
 * Lists research organizations from the Firestore researchOrganizations collection in a
 * RecyclerView, one row per document, with its name as title and its country as subtitle. onCreate
 * sets up the list view once. Each onStart builds the query and then a FirebaseUI adapter over it,
 * so the query must be assigned before newAdapter is called. The adapter is bound to this
 * activity's lifecycle, which starts and stops its Firestore listening with the activity.
 */
package net.valmerix.rb.research;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import net.valmerix.rb.R;
import net.valmerix.rb.models.ResearchOrganization;
import net.valmerix.rb.support.BaseActivity;

public class ResearchOrganizations extends BaseActivity {


    private Query researchOrganizationQuery;

    private RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_research_organizations);

        mRecycler = findViewById(R.id.listView);
        // A fixed size lets the RecyclerView skip re-measuring itself when items change, and with
        // no item animator, updates from Firestore appear without change animations.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));


    }

    protected RecyclerView.Adapter newAdapter() {
        // setLifecycleOwner makes the adapter start listening when the activity starts and stop
        // when it stops, so no manual startListening or stopListening calls are needed here.
        FirestoreRecyclerOptions<ResearchOrganization> options = new FirestoreRecyclerOptions.Builder<ResearchOrganization>()
                .setQuery(researchOrganizationQuery, ResearchOrganization.class)
                .setLifecycleOwner(this)

                .build();

        return new FirestoreRecyclerAdapter<ResearchOrganization, ResearchOrganizationsViewHolder>(options) {


            @Override
            public ResearchOrganizationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ResearchOrganizationsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_title_subtitle, parent, false));
            }


            @Override
            protected void onBindViewHolder(ResearchOrganizationsViewHolder holder, int position, ResearchOrganization researchOrganization) {

                // A missing name or country is shown as a dash so that a recycled row never keeps
                // text from an earlier item.
                if (researchOrganization.getName() != null) {
                    holder.title.setText(researchOrganization.getName());
                } else {
                    holder.title.setText("-");
                }

                if (researchOrganization.getCountry() != null) {
                    holder.subtitle.setText(researchOrganization.getCountry());
                } else {
                    holder.subtitle.setText("-");
                }

            }
        };
    }

    private void attachRecyclerViewAdapter() {
        // getAdapter returns null on the first start, before any adapter has been set.
        detachAdapter(mRecycler.getAdapter());
        RecyclerView.Adapter adapter = newAdapter();

        // Set the adapter
        mRecycler.setAdapter(adapter);
    }



    @Override
    public void onStart() {
        super.onStart();

        // A fresh query and adapter are made on every start, and the new adapter replaces the old
        // one, which is detached. Documents without a "name" field are left out by orderBy.
        this.researchOrganizationQuery =  FirebaseFirestore.getInstance().collection("researchOrganizations").orderBy("name");


        // Start listening for Firestore updates
        attachRecyclerViewAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Caches the title and subtitle views of one item_title_subtitle row so binding does not look
     * them up again.
     */
    private static class ResearchOrganizationsViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView subtitle;


        private ResearchOrganizationsViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);

            subtitle = itemView.findViewById(R.id.subtitle);

        }



    }
}
