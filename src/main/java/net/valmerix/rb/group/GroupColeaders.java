/*
 * Shows the co-leaders of one group as a list and lets a leader or co-leader manage each entry
 * through a dialog. onCreate reads the group key from the intent and sets memberDecisionPermission
 * from the leaders and coleaders nodes. onStart loads the current user, starts the localization
 * lookups for that user's locale and then binds the adapter to coleaders/<groupKey>. Each row
 * resolves a display name from publicUserProfileContent and flags accounts listed in
 * deletedUserAccounts. A tap checks self-selection, permission and leader status, then offers
 * actions that write to the database and close the activity.
 */
package net.valmerix.rb.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.PublicUserProfile;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupColeaders extends BaseActivity {

	private DatabaseReference mDatabase;
	private String groupKey;
	/**
	 * Starts false and becomes true only when one of the onCreate lookups finds the current uid
	 * under leaders or coleaders; the row click handler reads it, so a tap before those replies
	 * arrive is refused.
	 */
	private Boolean memberDecisionPermission = false;
	private FirebaseRecyclerAdapter mAdapter;
	private RecyclerView mRecycler;
	private User user;
	/**
	 * English defaults that stay in use until translateView's replies arrive; each reply stores
	 * String.valueOf of the snapshot value, so a locale with no entry yields the text "null".
	 */
	private String translation_promoteToLeader = "Promote to leader";
	private String translation_demoteToMember = "Demote to member";
	private String translation_kickOut = "Kick out";
	private String translation_cancel = "Cancel";
	private String translation_manageUser = "Manage user";
	private String translation_permissionDeniedOwnAccount = "You can't select your own account";
	private String translation_permissionDeniedLeaderOrColeaderRequired = "Leader or co-leader permission required";
	private String translation_permissionDeniedSelectedLeader = "You can't select the group leader";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_coleaders);

		mRecycler = findViewById(R.id.listView);
		mRecycler.setHasFixedSize(true);
		mRecycler.setItemAnimator(null);

		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		mDatabase = getDatabase().getReference();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			groupKey = extras.getString("groupKey");
		}

		// Leaders are checked first and coleaders are queried only when no leader entry exists;
		// either match grants permission, while a cancelled read leaves it false.
		mDatabase.child("leaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				if (dataSnapshot.exists()) {
					memberDecisionPermission = true;
				} else {
					mDatabase.child("coleaders").child(groupKey).child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							if (dataSnapshot.exists()) {
								memberDecisionPermission = true;
							}
						}

						@Override
						public void onCancelled(DatabaseError databaseError) {
						}
					});
				}
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}

	/**
	 * The query's child keys are member uids with Boolean values; the lifecycle owner makes the
	 * adapter start and stop listening along with this activity.
	 */
	protected FirebaseRecyclerAdapter<Boolean, ColeadersViewHolder> newAdapter() {

		DatabaseReference databaseReference = mDatabase.child("coleaders").child(groupKey);
		FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<Boolean>()
				.setQuery(databaseReference, Boolean.class)
				.setLifecycleOwner(this)
				.build();

		return new FirebaseRecyclerAdapter<Boolean, ColeadersViewHolder>(options) {

			@Override
			public ColeadersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new ColeadersViewHolder(LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_single_list_text, parent, false));
			}

			@Override
			protected void onBindViewHolder(final ColeadersViewHolder holder, int position, final Boolean model) {
				// The row key is the co-leader's uid; tagging the holder records which uid it is
				// currently bound to.
				final String memberKey = getRef(position).getKey();
				holder.itemView.setTag(memberKey);
				mDatabase.child("publicUserProfileContent").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
						// Holders are recycled while lookups are in flight, so a reply for a uid
						// the holder no longer shows is dropped; without this, a late answer would
						// write one member's name onto another's row.
						if (!memberKey.equals(holder.itemView.getTag())) {
							return;
						}
						if (dataSnapshot.exists()) {
							final PublicUserProfile publicUserProfile = dataSnapshot.getValue(PublicUserProfile.class);
							String memberDisplayName;
							// Example: first "Ana", last "Diaz", vacancy "V7" gives "Ana Diaz
							// (V7)", and with no vacancy "Ana Diaz"; if either name part is null
							// the profile's single name field is used instead.
							if ((publicUserProfile.getFirstName() != null) && (publicUserProfile.getLastName() != null)) {
								if (publicUserProfile.getVacancyID() != null) {
									memberDisplayName =  publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName() + " (" + publicUserProfile.getVacancyID() + ")";
								} else {
									memberDisplayName = publicUserProfile.getFirstName() + " " + publicUserProfile.getLastName();
								}
							} else {
								memberDisplayName = publicUserProfile.getName();
							}
							holder.coleaderItemTextView.setText(memberDisplayName);
							final String finalMemberDisplayName = memberDisplayName;

							// The plain name is shown first; this second lookup then prefixes a
							// warning sign when the uid is listed in deletedUserAccounts.
							mDatabase.child("deletedUserAccounts").child(memberKey).addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
									if (!memberKey.equals(holder.itemView.getTag())) {
										return;
									}
									if (dataSnapshot.exists()) {
										String newMemberDisplayNameString = "⚠️ " + finalMemberDisplayName;
										holder.coleaderItemTextView.setText(newMemberDisplayNameString);
									}
								}

								@Override
								public void onCancelled(@NonNull DatabaseError databaseError) {

								}
							});
						} else {
							// A uid with no public profile shows "-".
							String memberDisplayName = "-";
							holder.coleaderItemTextView.setText(memberDisplayName);
						}
					}

					@Override
					public void onCancelled(@NonNull DatabaseError databaseError) {

					}
				});
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at click time rather than captured at bind time,
						// because rows may have moved since then; NO_POSITION means the row is no
						// longer in the adapter.
						final int adapterPosition = holder.getAdapterPosition();
						if (adapterPosition == RecyclerView.NO_POSITION) {
							return;
						}
						// Checks run in this order: own row first, then permission, then whether
						// the target is a group leader.
						if (!mAdapter.getRef(adapterPosition).getKey().equals(getUid())) {
							if (memberDecisionPermission) {
								// A co-leader who also has a leader entry cannot be managed from
								// this screen.
								mDatabase.child("leaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
									@Override
									public void onDataChange(DataSnapshot dataSnapshot) {
										if (dataSnapshot.exists()) {
											Toast.makeText(GroupColeaders.this, translation_permissionDeniedSelectedLeader, Toast.LENGTH_LONG).show();
										} else {
											// Re-read after the asynchronous lookup, since the
											// list may have changed while it was pending.
											final int adapterPosition = holder.getAdapterPosition();
											if (adapterPosition == RecyclerView.NO_POSITION) {
												return;
											}
											mDatabase.child("deletedUserAccounts").child(mAdapter.getRef(adapterPosition).getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
												@Override
												public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
													// Accounts listed in deletedUserAccounts get only
													// kick out or cancel; all other accounts get the
													// four-option menu.
													if (dataSnapshot.exists()) {
														// The switch cases below match these array indices,
														// so reordering the items requires reordering the
														// cases.
														final CharSequence[] items = {translation_kickOut, translation_cancel};
														AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GroupColeaders.this);
														alertDialogBuilder.setTitle(translation_manageUser);

														alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int item) {
																final int adapterPosition = holder.getAdapterPosition();
																if (adapterPosition == RecyclerView.NO_POSITION) {
																	return;
																}
																switch (item) {
																	case 0: // "Kick out"
																		// Kick out removes the uid from coleaders, members
																		// and trainingleaders for this group, then closes
																		// the activity.
																		mDatabase.child("coleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		mDatabase.child("members").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		mDatabase.child("trainingleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		finish();
																		break;

																	case 1: // "Cancel"
																		break;

																	default:
																		finish();
																		break;
																}
															}
														});
														alertDialogBuilder.show();
													} else {
														// Indices here are 0 promote, 1 demote, 2 kick out,
														// 3 cancel.
														final CharSequence[] items = {translation_promoteToLeader, translation_demoteToMember, translation_kickOut, translation_cancel};
														AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GroupColeaders.this);
														alertDialogBuilder.setTitle(translation_manageUser);

														alertDialogBuilder.setItems(items, new DialogInterface.OnClickListener() {
															public void onClick(DialogInterface dialog, int item) {
																final int adapterPosition = holder.getAdapterPosition();
																if (adapterPosition == RecyclerView.NO_POSITION) {
																	return;
																}
																switch (item) {
																	case 0: // "Promote to leader"
																		// Promotion first drops the co-leader entry, then
																		// calls setValue on leaders/<groupKey> with a
																		// one-entry map, which replaces every child under
																		// that node with just this uid.
																		mDatabase.child("coleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		Map<String, Object> groupLeaders = new HashMap<>();
																		groupLeaders.put(mAdapter.getRef(adapterPosition).getKey(), true);
																		mDatabase.child("leaders").child(groupKey).setValue(groupLeaders);
																		finish();
																		break;

																	case 1: // "Demote to member"
																		// Demotion removes only the coleaders entry, so the
																		// uid's members entry stays and the user remains in
																		// the group.
																		mDatabase.child("coleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		finish();
																		break;

																	case 2: // "Kick out"
																		mDatabase.child("coleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		mDatabase.child("members").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		mDatabase.child("trainingleaders").child(groupKey).child(mAdapter.getRef(adapterPosition).getKey()).removeValue();
																		finish();
																		break;

																	case 3: // "Cancel"
																		break;

																	default:
																		finish();
																		break;
																}
															}
														});
														alertDialogBuilder.show();
													}
												}

												@Override
												public void onCancelled(@NonNull DatabaseError databaseError) {

												}
											});
										}
									}

									@Override
									public void onCancelled(DatabaseError databaseError) {
									}
								});
							} else {
								Toast.makeText(GroupColeaders.this, translation_permissionDeniedLeaderOrColeaderRequired, Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(GroupColeaders.this, translation_permissionDeniedOwnAccount, Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		};
	}

	/**
	 * Runs on every profile reply in onStart, so a new adapter is built on each start; the
	 * previous one is handed to detachAdapter before the new one is set on the list.
	 */
	private void attachRecyclerViewAdapter() {
		detachAdapter(mAdapter);
		mAdapter = newAdapter();
		mRecycler.setAdapter(mAdapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The list stays empty until this reply arrives, because translateView needs user.locale
		// and the adapter is only attached here.
		mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				user = dataSnapshot.getValue(User.class);
				translateView();
				attachRecyclerViewAdapter();
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}

	/**
	 * Starts eight independent one-shot reads under localization/<key>/<locale>; each reply only
	 * updates a field, and dialogs and toasts built later show the new text. Some keys carry the
	 * "translation_" prefix and others do not, so each path must match its database key exactly.
	 */
	private void translateView() {
		mDatabase.child("localization").child("promoteToLeader").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_promoteToLeader = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("demoteToMember").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_demoteToMember = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("kickOut").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_kickOut = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("cancel").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_cancel = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("manageUser").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_manageUser = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("translation_permissionDeniedOwnAccount").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_permissionDeniedOwnAccount = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("translation_permissionDeniedLeaderOrColeaderRequired").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_permissionDeniedLeaderOrColeaderRequired = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("permissionDeniedSelectedLeader").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_permissionDeniedSelectedLeader = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}

	/**
	 * Caches the row's text view so onBindViewHolder can set text without calling findViewById
	 * again.
	 */
	public static class ColeadersViewHolder extends RecyclerView.ViewHolder {

		public TextView coleaderItemTextView;

		public ColeadersViewHolder(View itemView) {
			super(itemView);
			coleaderItemTextView = itemView.findViewById(R.id.itemText);
		}
	}
}
