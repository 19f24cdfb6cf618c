/*
 * Lets the signed-in user record dates for one room safety item in Firebase Realtime Database, or
 * delete it, with labels read from localized database entries. The item's database URL arrives as
 * the "roomSafetyItemRef" intent extra, and onStart closes the screen without it. Loading is a
 * chain: onStart attaches a live listener on the user's record, each user update runs
 * translateView, and the translated delete word attaches the live item listener, which shows or
 * hides buttons and labels the remove button. Each date button opens a picker only for users in
 * trial or with a current subscription, writes the chosen date and closes the screen.
 */
package net.valmerix.rb.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.R;
import net.valmerix.rb.models.User;
import net.valmerix.rb.settings.PaymentActivity;
import net.valmerix.rb.support.BaseActivity;

public class RoomSafetyItemConfirmationActivity extends BaseActivity {

    /**
     * Root reference of the database; mUserRef points at users/<uid> and is where the user
     * listener is removed.
     */
    private DatabaseReference mDatabase;
    private DatabaseReference mUserRef;
    /**
     * Full database URL of the item, resolved with getReferenceFromUrl each time a listener is
     * added or removed; null when the extra is missing.
     */
    private String roomSafetyItemRef;
    /**
     * Live listeners kept so they can be removed before being replaced and in onDestroy, so
     * updates stop reaching a closed screen.
     */
    private com.google.firebase.database.ValueEventListener roomSafetyItemListener;
    private ValueEventListener mUserListener;

    /**
     * Latest copy of the signed-in user's record; null until the first user update, and each date
     * button click does nothing while it is null.
     */
    private User user;

    private TextView confirmTextView;
    private Button lifecycleExpirationButton;
    private Button lastInspectionButton;
    private Button lastBackupPowerReplacementButton;
    private Button removeSafetyItemButton;

    /**
     * Latest existing item snapshot; its getRef() is the target of the date writes and of the
     * delete, so those actions act only once the item has loaded.
     */
    private DataSnapshot roomSafetyItemSnapshot;

    /**
     * English defaults, used until translateView replaces them with the values read for the user's
     * locale.
     */
    private String translation_deleteQuestion = "Delete?";
    private String translation_delete = "Delete";
    private String translation_cancel = "Cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_safety_item_confirmation);
        mDatabase = getDatabase().getReference();
        // Same node that startUserListener listens on; kept so onDestroy and a repeated onStart
        // can detach the listener.
        mUserRef = mDatabase.child("users").child(getUid());

        removeSafetyItemButton = findViewById(R.id.removeSafetyItemButton);
        confirmTextView = findViewById(R.id.confirmTextView);
        lifecycleExpirationButton = findViewById(R.id.lifecycleExpirationButton);
        lastInspectionButton = findViewById(R.id.lastInspectionButton);
        lastBackupPowerReplacementButton = findViewById(R.id.lastBackupPowerReplacementButton);

        Bundle extras = getIntent().getExtras();
        // Intent extras can be null, in which case roomSafetyItemRef stays null and onStart
        // finishes the activity.
        if (extras != null) {
            roomSafetyItemRef = extras.getString("roomSafetyItemRef");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again whenever the screen returns to the foreground; startUserListener
        // detaches its previous listener first, so only one user listener is active at a time.
        if(roomSafetyItemRef != null){
            startUserListener();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The item listener exists only after the translated delete word has loaded, so it is
        // checked for null before being removed.
        if (roomSafetyItemListener != null && roomSafetyItemRef != null) {
            FirebaseDatabase.getInstance().getReferenceFromUrl(roomSafetyItemRef).removeEventListener(roomSafetyItemListener);
        }
        if(mUserListener != null && mUserRef != null){
            mUserRef.removeEventListener(mUserListener);
        }
    }

    public void startUserListener(){
        if(mUserListener != null && mUserRef != null){
            mUserRef.removeEventListener(mUserListener);
        }
        mUserListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing user record closes the screen; otherwise each change, including the
                // first load, refreshes the labels through translateView.
                if(dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);
                    translateView();
                }else{
                    finish();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        mDatabase.child("users").child(getUid()).addValueEventListener(mUserListener);
    }

    /**
     * Replaces any previous item listener, because translateView, and with it this method, runs
     * again on every user update.
     */
    public void attachRoomSafetyItemListener() {
        if (roomSafetyItemListener != null) {
            FirebaseDatabase.getInstance().getReferenceFromUrl(roomSafetyItemRef).removeEventListener(roomSafetyItemListener);
        }
        roomSafetyItemListener = new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    // Stored before the visibility checks so the click handlers always act on the
                    // newest copy of the item.
                    roomSafetyItemSnapshot = dataSnapshot;
                    // Each date button is shown only when its field is present on the item; the
                    // inspection button is always shown.
                    if(dataSnapshot.child("lifecycleExpirationExists").exists()){
                        lifecycleExpirationButton.setVisibility(View.VISIBLE);
                    }else{
                        lifecycleExpirationButton.setVisibility(View.GONE);
                    }
                    if(dataSnapshot.child("backupPowerReplacementIntervalDays").exists()){
                        lastBackupPowerReplacementButton.setVisibility(View.VISIBLE);
                    }else{
                        lastBackupPowerReplacementButton.setVisibility(View.GONE);
                    }
                    if(dataSnapshot.child("type").getValue() != null) {
                        // Reads the localized name of the item's type, for example
                        // terminology/roomSafetyComponent/<type>/<locale>, so the remove button
                        // can read like "Delete <name>".
                        mDatabase.child("terminology/roomSafetyComponent").child(String.valueOf(dataSnapshot.child("type").getValue())).child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.exists()) {
                                    // translation_delete is already localized here because this
                                    // listener is attached only after that value arrives.
                                    String removeSafetyItemButtonText = translation_delete + " " + dataSnapshot.getValue();
                                    removeSafetyItemButton.setText(removeSafetyItemButtonText);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }

                }else{
                    // A missing item, including right after removeSafetyItem deletes it, closes
                    // the screen.
                    finish();
                }
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

            }
        };
        FirebaseDatabase.getInstance().getReferenceFromUrl(roomSafetyItemRef).addValueEventListener(roomSafetyItemListener);
    }

    /**
     * Gating example: signUpTime 1000, trial period 500, lastSeenTime 1600 gives 1500 <= 1600, and
     * with no basic end time and a premium end of 1400 the user goes to PaymentActivity; a premium
     * end of 1700 would open the picker.
     */
    public void lifecycleExpirationButtonClick(View view){
        if(user != null) {
            // Trial is over and no subscription is active: send the user to payment
            if (user.signUpTime + getBasicUserTrialPeriod() <= user.lastSeenTime && (user.basicSubscriptionEndTime == null || user.basicSubscriptionEndTime <= user.lastSeenTime) && (user.premiumSubscriptionEndTime == null || user.premiumSubscriptionEndTime <= user.lastSeenTime)) {
                startActivity(new Intent(this, PaymentActivity.class));
            } else {
                // The picker starts on today and returns the chosen day as UTC milliseconds at
                // midnight, which is the value written to the item.
                MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker().setSelection(MaterialDatePicker.todayInUtcMilliseconds()).build();
                materialDatePicker.show(getSupportFragmentManager(), "DATE_PICKER");
                materialDatePicker.addOnPositiveButtonClickListener(
                        selection -> {
                            // The write is skipped while the item has not loaded, but the screen
                            // still closes after any confirmed date.
                            if (roomSafetyItemSnapshot != null && roomSafetyItemSnapshot.exists()) {
                                Map<String, Object> updateMap = new HashMap<String, Object>();
                                updateMap.put("lifecycleExpiration", selection);
                                // updateChildren changes only lifecycleExpiration and leaves the
                                // item's other fields as they are.
                                roomSafetyItemSnapshot.getRef().updateChildren(updateMap);
                            }
                            finish();
                        }
                );
            }
        }
    }

    /**
     * Same gate and picker flow as lifecycleExpirationButtonClick, but it writes
     * lastBackupPowerReplacement.
     */
    public void lastBackupPowerReplacementButtonClick(View view){
        if(user != null) {
            // Trial is over and no subscription is active: send the user to payment
            if (user.signUpTime + getBasicUserTrialPeriod() <= user.lastSeenTime && (user.basicSubscriptionEndTime == null || user.basicSubscriptionEndTime <= user.lastSeenTime) && (user.premiumSubscriptionEndTime == null || user.premiumSubscriptionEndTime <= user.lastSeenTime)) {
                startActivity(new Intent(this, PaymentActivity.class));
            } else {
                MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker().setSelection(MaterialDatePicker.todayInUtcMilliseconds()).build();
                materialDatePicker.show(getSupportFragmentManager(), "DATE_PICKER");
                materialDatePicker.addOnPositiveButtonClickListener(
                        selection -> {
                            if (roomSafetyItemSnapshot != null && roomSafetyItemSnapshot.exists()) {
                                Map<String, Object> updateMap = new HashMap<String, Object>();
                                updateMap.put("lastBackupPowerReplacement", selection);
                                roomSafetyItemSnapshot.getRef().updateChildren(updateMap);
                            }
                            finish();
                        }
                );
            }
        }
    }

    /**
     * Same gate and picker flow as lifecycleExpirationButtonClick, but it writes lastInspection.
     */
    public void lastInspectionButtonClick(View view){
        if(user != null) {
            // Trial is over and no subscription is active: send the user to payment
            if (user.signUpTime + getBasicUserTrialPeriod() <= user.lastSeenTime && (user.basicSubscriptionEndTime == null || user.basicSubscriptionEndTime <= user.lastSeenTime) && (user.premiumSubscriptionEndTime == null || user.premiumSubscriptionEndTime <= user.lastSeenTime)) {
                startActivity(new Intent(this, PaymentActivity.class));
            } else {
                MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker().setSelection(MaterialDatePicker.todayInUtcMilliseconds()).build();
                materialDatePicker.show(getSupportFragmentManager(), "DATE_PICKER");
                materialDatePicker.addOnPositiveButtonClickListener(
                        selection -> {
                            if (roomSafetyItemSnapshot != null && roomSafetyItemSnapshot.exists()) {
                                Map<String, Object> updateMap = new HashMap<String, Object>();
                                updateMap.put("lastInspection", selection);
                                roomSafetyItemSnapshot.getRef().updateChildren(updateMap);
                            }
                            finish();
                        }
                );
            }
        }
    }

    /**
     * Asks for confirmation before deleting; the dialog uses the translated strings that have
     * loaded so far, or the English defaults.
     */
    public void removeSafetyItem(View view){
        new MaterialAlertDialogBuilder(this)
                .setTitle(translation_deleteQuestion)
                .setNegativeButton(translation_delete, (dialog, which) -> {
                    if (roomSafetyItemSnapshot != null) {
                        // Removing the node triggers the item listener with a missing snapshot,
                        // which finishes the activity.
                        roomSafetyItemSnapshot.getRef().removeValue();
                    }
                })
                .setNeutralButton(translation_cancel, null)
                .setCancelable(true)
                .show();
    }

    /**
     * Issues seven one-time reads under localization/<key>/<locale>; the first four set visible
     * labels directly and the last three fill the fields used by the dialog and the remove button.
     */
    public void translateView(){
        mDatabase.child("localization/confirm").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing translation shows as the text "null", since String.valueOf turns a
                // null value into that word.
                confirmTextView.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/lifeSpanExpiration").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                lifecycleExpirationButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mDatabase.child("localization/inspection").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                lastInspectionButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization/backupPowerReplacement").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                lastBackupPowerReplacementButton.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("deleteQuestion").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Read by removeSafetyItem each time the dialog is built, so a later update still
                // takes effect.
                translation_deleteQuestion = String.valueOf(dataSnapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        mDatabase.child("localization").child("delete").child(user.locale).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                translation_delete = String.valueOf(dataSnapshot.getValue());
                // Attaching the item listener here makes the remove button label wait until the
                // localized delete word is known.
                attachRoomSafetyItemListener();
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
    }
}
