/*
 * Creates a new group from a typed name and a type chosen in the GroupType activity. The save
 * button validates the name; if no type is chosen yet it opens the picker, otherwise it pushes a
 * group record, links the current user as leader and member, sets it as the user's primary group
 * and closes. onCreate also loads the user so that labels and the chosen type's name can be shown
 * in the user's locale.
 */
package net.valmerix.rb.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.Group;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;

public class GroupCreate extends BaseActivity {

	private Button selectTypeButton;
	private EditText groupName;
	private TextView groupTypeTextView;
	private DatabaseReference mDatabase;
	private User user;
	/**
	 * Request code that onActivityResult matches to recognise the type picker's reply.
	 */
	static final int PICK_GROUP_TYPE = 1;
	/**
	 * Null until the picker returns a type; while it is null, the save button opens the picker
	 * instead of saving.
	 */
	private String groupTypeKey;
	private String translation_checkRequiredInformation = "Check required information";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_create);
		mDatabase = getDatabase().getReference();

		groupName = findViewById(R.id.groupName);
		groupTypeTextView = findViewById(R.id.groupType);
		selectTypeButton = findViewById(R.id.selectTypeButton);

		FloatingActionButton saveButton = findViewById(R.id.saveFAB);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validateGroupName shows its own snackbar, so the handler only needs to stop
				// here.
				if (!validateGroupName()) {
					return;
				}

				if (groupTypeKey == null) {
					selectGroupType();
				} else {
					// The entered name fills both of the first two constructor arguments; the
					// remaining arguments are fixed values.
					Group group = new Group(groupName.getText().toString(), groupName.getText().toString(), groupTypeKey, "inviteonly", true, false, "-KqSC5_dkvUv58if2X2w", null, null, null, null, null, null);
					// push() generates a new unique key on the client; the writes below are
					// separate setValue calls under that key, and the activity finishes without
					// waiting for any of them to complete.
					String groupKey = mDatabase.child("groups").push().getKey();
					mDatabase.child("groups").child(groupKey).setValue(group);
					mDatabase.child("leaders").child(groupKey).child(getUid()).setValue(true);
					mDatabase.child("members").child(groupKey).child(getUid()).setValue(true);
					mDatabase.child("usersGroups").child(getUid()).child(groupKey).setValue(true);
					mDatabase.child("users").child(getUid()).child("primaryGroup").setValue(groupKey);

					finish();
				}
			}
		});

		mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				user = dataSnapshot.getValue(User.class);
				translateView();
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}

	private boolean validateGroupName() {
		boolean valid = true;
		// Both checks always run, so an invalid name shows one snackbar per failed check; for
		// example, an empty name fails only the first, and a 1024-character name fails only the
		// second.
		if (TextUtils.isEmpty(groupName.getText().toString())) {
			Snackbar.make(findViewById(android.R.id.content), translation_checkRequiredInformation, Snackbar.LENGTH_SHORT).show();
			valid = false;
		}
		// A name of 1023 characters passes; 1024 or more fails.
		if (groupName.getText().length() > 1023) {
			Snackbar.make(findViewById(android.R.id.content), "< 1024", Snackbar.LENGTH_SHORT).show();
			valid = false;
		}
		return valid;
	}

	public void selectTypeButtonClick(View v) {
		selectGroupType();
	}

	public void selectGroupType() {
		Intent intent = new Intent(this, GroupType.class);
		startActivityForResult(intent, PICK_GROUP_TYPE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_GROUP_TYPE) {
			if (resultCode == RESULT_OK) {
				// The type key is stored before the user check, so saving works even if the user
				// profile has not loaded; only the localized label is skipped.
				groupTypeKey = data.getStringExtra("groupTypeKey");
				if (user == null) {
					return;
				}
				// The child name contains a slash, which Firebase resolves as the nested path
				// terminology → groupTypes.
				mDatabase.child("terminology/groupTypes").child(groupTypeKey).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot dataSnapshot) {
						groupTypeTextView.setText(String.valueOf(dataSnapshot.getValue()));
					}

					@Override
					public void onCancelled(DatabaseError databaseError) {
					}
				});
			}
		}
	}

	/**
	 * Fills the name hint and the picker button text directly, and stores the snackbar message for
	 * later validations; each reply renders String.valueOf of the snapshot value.
	 */
	private void translateView() {
		mDatabase.child("localization").child("newGroupName").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				groupName.setHint(String.valueOf(dataSnapshot.getValue()));
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("selectType").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				selectTypeButton.setText(String.valueOf(dataSnapshot.getValue()));
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
		mDatabase.child("localization").child("checkRequiredInformation").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				translation_checkRequiredInformation = String.valueOf(dataSnapshot.getValue());
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
			}
		});
	}
}
