/*
 * Edits the current user's map settings under usersAppSettings/<uid> and removes stored location
 * history after a confirmation dialog. onCreate wires the controls and loads the user; its
 * callback starts translateView, which loads the texts and then loadSettings, so the switches and
 * hours show stored values with the translated unit. When the user has a primary group,
 * checkLeadershipStatus runs alongside and reveals the group history button if the user is listed
 * as leader or coleader. Every control writes to the database as soon as it changes; there is no
 * save step.
 */
package net.valmerix.rb.sar;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.models.UsersAppSettings;
import net.valmerix.rb.support.BaseActivity;

/**
 * The user's search and rescue map settings under usersAppSettings/<uid>, and removal of the
 * user's (and, for leaders and coleaders, the group's) location history.
 */
public class SARSettingsActivity extends BaseActivity {

    private DatabaseReference mDatabase;
    /**
     * All settings reads and writes go through this node.
     */
    private DatabaseReference mSettings;
    private User user;

    private SwitchMaterial centerLocationSwitch;
    private SwitchMaterial drawPathsSwitch;
    private TextView pathHistoryTextView;
    private Button deleteGroupPathHistoryButton;

    /** Hours of member paths the map draws; SARMainActivity's default is 24. */
    private double pathHistoryHours = 24;
    /**
     * Replaced by translateView; showPathHistory appends it to the hours count.
     */
    private String translation_hours = "Hours";
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sarsettings);

        mDatabase = getDatabase().getReference();
        mSettings = mDatabase.child("usersAppSettings").child(getUid());

        centerLocationSwitch = findViewById(R.id.centerLocationSwitch);
        drawPathsSwitch = findViewById(R.id.drawPathsSwitch);
        pathHistoryTextView = findViewById(R.id.pathHistoryTextView);
        deleteGroupPathHistoryButton = findViewById(R.id.deleteGroupPathHistoryButton);
        // Hidden until checkLeadershipStatus finds the user under leaders or coleaders.
        deleteGroupPathHistoryButton.setVisibility(View.GONE);

        // SARMainActivity tests only whether these keys exist, so off removes the key.
        centerLocationSwitch.setOnClickListener(v -> setFlag("sarAutoCenterMap", centerLocationSwitch.isChecked()));
        drawPathsSwitch.setOnClickListener(v -> setFlag("sarDrawPaths", drawPathsSwitch.isChecked()));

        findViewById(R.id.minusButton).setOnClickListener(v -> {
            // The guard keeps at least one hour: from 2 minus gives 1, and from 1 it does nothing.
            // Plus has no upper bound.
            if (pathHistoryHours > 1) {
                setPathHistory(pathHistoryHours - 1);
            }
        });
        findViewById(R.id.plusButton).setOnClickListener(v -> setPathHistory(pathHistoryHours + 1));

        // Removes the user's own location node and, when a primary group is known, the user's
        // entry in that group's member locations; before the user is loaded only the first removal
        // runs.
        findViewById(R.id.removeUserHistoryButton).setOnClickListener(v -> confirm(() -> {
            mDatabase.child("usersLocation").child(getUid()).removeValue();
            if (user != null && user.primaryGroup != null) {
                mDatabase.child("groupMemberLocation").child(user.primaryGroup).child(getUid()).removeValue();
            }
        }));
        // Reachable only once the button is visible, which checkLeadershipStatus allows only after
        // user and its primary group are known.
        deleteGroupPathHistoryButton.setOnClickListener(v -> confirm(() ->
                mDatabase.child("groupMemberLocation").child(user.primaryGroup).removeValue()));

        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                user = dataSnapshot.getValue(User.class);
                translateView();
                if (user.primaryGroup != null) {
                    checkLeadershipStatus();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * Writing true when on and deleting the key when off means the key's presence alone carries
     * the setting.
     */
    private void setFlag(String key, boolean on) {
        if (on) {
            mSettings.child(key).setValue(true);
        } else {
            mSettings.child(key).removeValue();
        }
    }

    /**
     * Updates the field, the stored value and the label together so the three stay in step.
     */
    private void setPathHistory(double hours) {
        pathHistoryHours = hours;
        mSettings.child("sarMemberPathHistory").setValue(hours);
        showPathHistory();
    }

    private void showPathHistory() {
        // The cast drops any fraction: 24.0 shows as "24 Hours" with the default unit, and 1.5
        // would show as "1".
        pathHistoryTextView.setText((int) pathHistoryHours + " " + translation_hours);
    }

    /**
     * The runnable runs only on the positive button; the neutral button just closes the dialog.
     */
    private void confirm(Runnable delete) {
        new MaterialAlertDialogBuilder(this).setTitle(translation_deleteQuestion)
                .setPositiveButton(translation_delete, (dialog, which) -> delete.run())
                .setNeutralButton(translation_cancel, null).show();
    }

    private void loadSettings() {
        mSettings.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Switch state comes from whether the key exists, matching setFlag, not from the
                // stored value.
                centerLocationSwitch.setChecked(dataSnapshot.hasChild("sarAutoCenterMap"));
                drawPathsSwitch.setChecked(dataSnapshot.hasChild("sarDrawPaths"));
                UsersAppSettings settings = dataSnapshot.getValue(UsersAppSettings.class);
                // Without a stored value the current hours, 24 by default, are kept and shown.
                if (settings != null && settings.sarMemberPathHistory != null) {
                    pathHistoryHours = settings.sarMemberPathHistory;
                }
                showPathHistory();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /** Leaders and coleaders may remove the whole group's location history. */
    private void checkLeadershipStatus() {
        // One listener serves both lookups; a record under either leaders or coleaders is enough
        // to show the button.
        ValueEventListener showIfFound = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    deleteGroupPathHistoryButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        mDatabase.child("leaders").child(user.primaryGroup).child(getUid()).addListenerForSingleValueEvent(showIfFound);
        mDatabase.child("coleaders").child(user.primaryGroup).child(getUid()).addListenerForSingleValueEvent(showIfFound);
    }

    private void translateView() {
        mDatabase.child("localization").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                centerLocationSwitch.setText(String.valueOf(dataSnapshot.child("sarAutoCenterMap").child(user.locale).getValue()));
                drawPathsSwitch.setText(String.valueOf(dataSnapshot.child("sarDrawPaths").child(user.locale).getValue()));
                ((TextView) findViewById(R.id.removeUserHistoryButton)).setText(String.valueOf(dataSnapshot.child("removeMyLocationHistory").child(user.locale).getValue()));
                deleteGroupPathHistoryButton.setText(String.valueOf(dataSnapshot.child("removeGroupLocationHistory").child(user.locale).getValue()));
                translation_hours = String.valueOf(dataSnapshot.child("hours").child(user.locale).getValue());
                translation_deleteQuestion = String.valueOf(dataSnapshot.child("deleteQuestion").child(user.locale).getValue());
                translation_delete = String.valueOf(dataSnapshot.child("delete").child(user.locale).getValue());
                translation_cancel = String.valueOf(dataSnapshot.child("cancel").child(user.locale).getValue());
                // Read after the texts, so the hours show with their translated unit.
                loadSettings();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
