/*
 * Shows one stored water exposure record and lets the user share it as plain text. onCreate chains
 * single-value reads in a fixed order: the localization tree, then the terminology tree, then the
 * signed-in user's profile, then the record itself at the database URL passed in the "ref" extra.
 * Each read starts inside the previous callback, so localization, terminology and user are set
 * before the record is shown. translateView and enrichExposureClass fill the titles and the class
 * name through their own reads keyed by user.locale. The share button checks the user's institute
 * or subscription, then either builds text from the cached snapshots or shows a dialog.
 */
package net.valmerix.rb.exposure.water;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class ExposureWaterDetailsActivity extends BaseActivity {

	/**
	 * Root reference of the database; every child path below is relative to it.
	 */
	private DatabaseReference mDatabase;

	/**
	 * Full database URL of the record, as sent by the list screen; it is resolved with
	 * getReferenceFromUrl rather than as a child path.
	 */
	private String exposureRef;
	/**
	 * Raw snapshot of the record, kept so sharing can parse it again without another read.
	 */
	private DataSnapshot exposureItem;

	private FloatingActionButton shareFAB;

	private TextView dateTitleTextView, dateValueTextView;
	private TextView exposureClassTitleTextView, exposureClassValueTextView;
	private TextView divetimeTitleTextView, divetimeValueTextView;
	private TextView maxDepthTitleTextView, maxDepthValueTextView;
	private TextView noteTitleTextView, noteValueTextView;

	/**
	 * Whole localization and terminology trees plus the user profile, filled in turn by the nested
	 * reads in onCreate; showPremiumLicenseNeededNotification and getExposureContent look values
	 * up in them by locale.
	 */
	private DataSnapshot localization;
	private DataSnapshot terminology;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exposure_water_details);

		mDatabase = getDatabase().getReference();

		dateTitleTextView = (TextView) findViewById(R.id.dateTitleTextView);
		dateValueTextView = (TextView) findViewById(R.id.dateValueTextView);
		exposureClassTitleTextView = (TextView) findViewById(R.id.exposureClassTitleTextView);
		exposureClassValueTextView = (TextView) findViewById(R.id.exposureClassValueTextView);
		divetimeTitleTextView = (TextView) findViewById(R.id.divetimeTitleTextView);
		divetimeValueTextView = (TextView) findViewById(R.id.divetimeValueTextView);
		maxDepthTitleTextView = (TextView) findViewById(R.id.maxDepthTitleTextView);
		maxDepthValueTextView = (TextView) findViewById(R.id.maxDepthValueTextView);
		noteTitleTextView = (TextView) findViewById(R.id.noteTitleTextView);
		noteValueTextView = (TextView) findViewById(R.id.noteValueTextView);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			exposureRef = extras.getString("ref");
		}

		shareFAB = (FloatingActionButton) findViewById(R.id.shareFAB);
		shareFAB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sharing is allowed in two ways: the user's institute exists under
				// terminology/institutes, or the subscription end time is later than lastSeenTime.
				// A user whose institute is not listed still falls back to the subscription test.
				// Example: lastSeenTime 100 with premiumSubscriptionEndTime 200 allows sharing;
				// 200 with 200 does not, because the comparison is strict.
				if (user.institute != null) {
					mDatabase.child("terminology/institutes").child(user.institute).addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							// Sharing is allowed for known institutes or with an active premium subscription

							if (dataSnapshot.exists()) {
								shareExposureData();
							} else if (user.premiumSubscriptionEndTime != null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
								shareExposureData();
							} else {
								showPremiumLicenseNeededNotification();
							}
						}

						@Override public void onCancelled(DatabaseError databaseError) {} });
				} else if (user.premiumSubscriptionEndTime != null && user.lastSeenTime < user.premiumSubscriptionEndTime) {
					shareExposureData();
				} else {
					showPremiumLicenseNeededNotification();
				}
			}
		});

		// Get localization variables
		mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				localization = dataSnapshot;

				// Get terminology variables
				mDatabase.child("terminology").addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						terminology = dataSnapshot;

						// The profile supplies the locale used by every label lookup and date
						// format below, so translateView and the record read only start once it
						// has arrived.
						mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
							@Override
							public void onDataChange(DataSnapshot dataSnapshot) {
								user = dataSnapshot.getValue(User.class);

								translateView();

								// Get exposure session variables
								mDatabase.getDatabase().getReferenceFromUrl(exposureRef).addListenerForSingleValueEvent(new ValueEventListener() {
									@Override
									public void onDataChange(DataSnapshot dataSnapshot) {
										exposureItem = dataSnapshot;
										// The share button is shown only once the record snapshot
										// is cached, since getExposureContent reads exposureItem.
										shareFAB.setVisibility(View.VISIBLE);

										WaterExposure waterExposure = dataSnapshot.getValue(WaterExposure.class);

										if (waterExposure.getCompletionDate() != null) {
											// completionDate is stored as a string of seconds,
											// possibly fractional; it is scaled to milliseconds
											// and truncated, so "12.5" gives 12500.
											long dateEpoch = (long) (Double.parseDouble(waterExposure.getCompletionDate()) * 1000);
											dateValueTextView.setText(getLocalizedDate(user.locale, DateFormat.LONG, dateEpoch));
										} else {
											dateValueTextView.setText("-");
										}
										if (waterExposure.getExposureClass() != null) {
											// The record holds only a class key; its display name
											// comes from a separate read in the user's locale.
											enrichExposureClass(waterExposure.getExposureClass());
										} else {
											exposureClassValueTextView.setText("-");
										}
										// Missing numeric fields show "-"; the note is set as
										// stored.
										divetimeValueTextView.setText(waterExposure.getDiveTime() != null ? waterExposure.getDiveTime().toString() : "-");
										maxDepthValueTextView.setText(waterExposure.getMaxDepth() != null ? waterExposure.getMaxDepth().toString() : "-");
										noteValueTextView.setText(waterExposure.getNote());
									}

									@Override public void onCancelled(DatabaseError databaseError) {} });
							}

							@Override public void onCancelled(DatabaseError databaseError) {} });
					}

					@Override public void onCancelled(DatabaseError databaseError) {} });
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });
	}

	/**
	 * Title and message come from the cached localization snapshot under user.locale;
	 * String.valueOf turns a missing entry into the text "null".
	 */
	public void showPremiumLicenseNeededNotification() {
		new MaterialAlertDialogBuilder(ExposureWaterDetailsActivity.this)
			.setTitle(String.valueOf(localization.child("note").child(user.locale).getValue()))
			.setMessage(String.valueOf(localization.child("premiumOrStudentSubscriptionRequiredNotification").child(user.locale).getValue()))
			.setPositiveButton("OK", null)
			.show();
	}

	/**
	 * Passes the text from getExposureContent to a system chooser with no title, so the user picks
	 * the receiving app.
	 */
	public void shareExposureData() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, getExposureContent());
		sendIntent.setType("text/plain");

		Intent shareIntent = Intent.createChooser(sendIntent, null);
		startActivity(shareIntent);
	}

	/**
	 * Builds one "label: value" line each for date, exposure class, dive time and maximum depth,
	 * with labels from localization and the class name from terminology, both under user.locale; a
	 * missing field gives "label: - ". Needs exposureItem, localization, terminology and user to
	 * have been set by onCreate.
	 */
	public String getExposureContent() {
		WaterExposure waterExposure = exposureItem.getValue(WaterExposure.class);
		String content = "";

		if (waterExposure.getCompletionDate() != null) {
			long dateEpoch = (long) (Double.parseDouble(waterExposure.getCompletionDate()) * 1000);
			String dateString =  getLocalizedDate(user.locale, DateFormat.LONG, dateEpoch);
			content += localization.child("date").child(user.locale).getValue() + ": " + dateString + "\n";
		} else {
			content += localization.child("date").child(user.locale).getValue() + ": - " + "\n";
		}

		if (waterExposure.getExposureClass() != null) {
			content += localization.child("exposureClassification").child(user.locale).getValue() + ": " + terminology.child("exposureClass").child(waterExposure.getExposureClass()).child(user.locale).getValue() + "\n";
		} else {
			content += localization.child("exposureClassification").child(user.locale).getValue() + ": - " + "\n";
		}

		if (waterExposure.getDiveTime() != null) {
			content += localization.child("diveTime").child(user.locale).getValue() + ": " + waterExposure.getDiveTime().toString() + "\n";
		} else {
			content += localization.child("diveTime").child(user.locale).getValue() + ": - " + "\n";
		}

		if (waterExposure.getMaxDepth() != null) {
			content += localization.child("maxDepth").child(user.locale).getValue() + ": " + waterExposure.getMaxDepth() + "\n";
		} else {
			content += localization.child("maxDepth").child(user.locale).getValue() + ": - " + "\n";
		}

		return content;
	}

	/**
	 * Reads the localized name of the class key from terminology/exposureClass and writes it into
	 * the value view when it arrives.
	 */
	private void enrichExposureClass(String value) {
		// terminology
		mDatabase.child("terminology/exposureClass").child(value).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				exposureClassValueTextView.setText(String.valueOf(dataSnapshot.getValue()));
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });
	}

	/**
	 * Five independent reads, one per field title, each writing its own view when it returns, so
	 * their order of arrival does not matter.
	 */
	private void translateView() {
		// localization
		mDatabase.child("localization").child("date").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				dateTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });

		mDatabase.child("localization").child("exposureClassification").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				exposureClassTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });

		mDatabase.child("localization").child("diveTime").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				divetimeTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });

		mDatabase.child("localization").child("maxDepth").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				maxDepthTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });

		mDatabase.child("localization").child("note").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				noteTitleTextView.setText(String.valueOf(dataSnapshot.getValue()));
			}

			@Override public void onCancelled(DatabaseError databaseError) {} });
	}

}
