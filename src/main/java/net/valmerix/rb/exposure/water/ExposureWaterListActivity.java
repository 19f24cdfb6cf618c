/*
 * Lists the signed-in user's water exposure records under one exposure key, newest first, and lets
 * the user open, add or delete them. onCreate sets up the views, reads the key from the extras
 * and, on a fresh start, opens the create screen straight away. onStart loads the user profile and
 * only then builds the adapter and the translations, because both read user.locale. Rows are bound
 * from a live query on usersExposure/uid/key ordered by completionDate. A tap opens the details
 * screen with the row's database URL, and a long press offers deletion.
 */
package net.valmerix.rb.exposure.water;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.WaterExposure;
import net.valmerix.rb.support.BaseActivity;

import java.text.DateFormat;

public class ExposureWaterListActivity extends BaseActivity {

	private DatabaseReference mDatabase;

	private User user;

	private TextView noDataMessage;

	/**
	 * Key from the "exposureKey" extra, used both in the list query and when opening the create
	 * screen; it stays null when there are no extras.
	 */
	private String exposureKey;

	/**
	 * English defaults, kept whenever localization has no entry for the user's locale; translateUI
	 * overwrites them when it does.
	 */
	private String translation_deleteQuestion = "Delete?";
	private String translation_cancel = "Cancel";
	private String translation_delete = "Delete";

	// Firebase instance variables
	private FirebaseRecyclerAdapter mAdapter;
	private RecyclerView mRecycler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exposure_water_list);

		noDataMessage = (TextView) findViewById(R.id.noDataMessage);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			exposureKey = extras.getString("exposureKey");

			// direttamente nella scheda di registrazione
			if (savedInstanceState == null) {
				Intent intent = new Intent(getApplicationContext(), ExposureWaterCreateActivity.class);
				intent.putExtra("exposureKey", exposureKey);
				startActivity(intent);
			}
		}

		// Recycler view conf
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// The query is ascending by completionDate; reversing the layout puts the last, latest
		// record at the top.
		layoutManager.setReverseLayout(true);
		layoutManager.setStackFromEnd(true);
		mRecycler = findViewById(R.id.listView);
		mRecycler.setHasFixedSize(true);
		mRecycler.setItemAnimator(null);
		mRecycler.setLayoutManager(layoutManager);

		// Initialize Database
		mDatabase = getDatabase().getReference();

		FloatingActionButton floatingActionButton = (FloatingActionButton)findViewById(R.id.newFAB);
		floatingActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), ExposureWaterCreateActivity.class);
				intent.putExtra("exposureKey", exposureKey);
				startActivity(intent);
			}
		});
	}

	protected FirebaseRecyclerAdapter<WaterExposure, ExposureViewHolder> newAdapter() {
		// Query definition
		FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<WaterExposure>()
			.setQuery(mDatabase.child("usersExposure").child(getUid()).child(exposureKey).orderByChild("completionDate"), WaterExposure.class)
			.setLifecycleOwner(this)
			.build();

		FirebaseRecyclerAdapter<WaterExposure, ExposureViewHolder> adapter = new FirebaseRecyclerAdapter<WaterExposure, ExposureViewHolder>(options) {

			@Override
			public ExposureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new ExposureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exposure_water, parent, false));
			}

			@Override
			public void onDataChanged() {
				// Show the no-data message while the list is empty.
				noDataMessage.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
			}

			@Override
			protected void onBindViewHolder(ExposureViewHolder holder, int position, WaterExposure model) {
				// The row's key is stored as the view tag so the async class lookup below can tell
				// whether the holder has since been rebound to another row.
				final String entryKey = getRef(position).getKey();
				holder.itemView.setTag(entryKey);
				// completionDate is a string of seconds; for example "12.5" becomes 12500
				// milliseconds.
				long dateEpoch = (long) (Double.parseDouble(model.getCompletionDate()) * 1000);
				holder.exposureDateTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, dateEpoch));

				mDatabase.child("terminology/exposureClass").child(model.getExposureClass()).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						// Holders are recycled; if the tag changed while the read was pending,
						// this result belongs to an older row and is dropped.
						if (!entryKey.equals(holder.itemView.getTag())) {
							return;
						}
						if (dataSnapshot.exists()) {
							holder.exposureClassTextView.setText(String.valueOf(dataSnapshot.getValue()));
						}
					}

					@Override public void onCancelled(DatabaseError databaseError) {} });

				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The position is taken at click time, not from the bound position, which
						// may have shifted since binding; NO_POSITION means the row is being
						// removed or laid out.
						final int adapterPosition = holder.getAdapterPosition();
						if (adapterPosition == RecyclerView.NO_POSITION) {
							return;
						}
						// The reference's string form is its full database URL, which the details
						// screen resolves with getReferenceFromUrl.
						String ref = mAdapter.getRef(adapterPosition).toString();

						Intent intent = new Intent(ExposureWaterListActivity.this, ExposureWaterDetailsActivity.class);
						intent.putExtra("ref", ref);
						startActivity(intent);
					}
				});

				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						// The translation fields are read when the dialog opens, so texts that
						// translateUI loads after binding still apply.
						new MaterialAlertDialogBuilder(ExposureWaterListActivity.this)
							.setTitle(translation_deleteQuestion)
							.setPositiveButton(translation_delete, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									final int adapterPosition = holder.getAdapterPosition();
									if (adapterPosition == RecyclerView.NO_POSITION) {
										return;
									}
									// Removing the node lets the live query drop the row;
									// onDataChanged then updates the no-data message.
									mAdapter.getRef(adapterPosition).removeValue();
								}
							})
							.setNeutralButton(translation_cancel, null)
							.show();

						// Returning true consumes the long press so the click listener does not
						// also fire.
						return true;
					}
				});
			}
		};
		return adapter;
	}

	private void attachRecyclerViewAdapter() {
		// onStart runs on every return to the activity, so the previous adapter (null the first
		// time) is passed to detachAdapter before a new one is built.
		detachAdapter(mAdapter);
		mAdapter = newAdapter();
		mRecycler.setAdapter(mAdapter);
	}

	public static class ExposureViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Field initializers run after super(itemView), so itemView is already set when these
		 * lookups run.
		 */
		public TextView exposureDateTextView = (TextView) itemView.findViewById(R.id.exposureDate);
		public TextView exposureClassTextView = (TextView) itemView.findViewById(R.id.exposureClass);

		public ExposureViewHolder(View itemView) {
			super(itemView);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Load the user profile
		mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				user = dataSnapshot.getValue(User.class);

				attachRecyclerViewAdapter();
				translateUI();
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });
	}

	public void translateUI() {
		mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				// Each string is replaced only when the locale has an entry; otherwise the English
				// default stays.
				if (dataSnapshot.child("deleteQuestion").child(user.locale).getValue() != null) {
					translation_deleteQuestion = String.valueOf(dataSnapshot.child("deleteQuestion").child(user.locale).getValue());
				}

				if (dataSnapshot.child("cancel").child(user.locale).getValue() != null) {
					translation_cancel = String.valueOf(dataSnapshot.child("cancel").child(user.locale).getValue());
				}

				if (dataSnapshot.child("delete").child(user.locale).getValue() != null) {
					translation_delete = String.valueOf(dataSnapshot.child("delete").child(user.locale).getValue());
				}

				if (dataSnapshot.child("genericNoDataMessage").child(user.locale).getValue() != null) {
					noDataMessage.setText(String.valueOf(dataSnapshot.child("genericNoDataMessage").child(user.locale).getValue()));
				}
			}

			@Override public void onCancelled(DatabaseError databaseError) {}
		});
	}

}
