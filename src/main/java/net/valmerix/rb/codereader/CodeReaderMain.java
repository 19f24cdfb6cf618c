/*
 * Takes a code read by BarcodeCaptureActivity and, depending on the actionType extra, links it to
 * an item, moves an item to the site the code is linked to, or opens the details screen of the
 * linked item. onCreate keeps the extras and loads the signed-in user once. The capture result
 * comes back through onActivityResult into useCode. useCode finds the group node from targetRef or
 * from the user's primaryGroup, then reads or writes readerData there under codeKey. When the user
 * record carries a locale, translateView replaces the button texts and the two note messages that
 * useCode shows.
 */
package net.valmerix.rb.codereader;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import net.valmerix.rb.R;
import net.valmerix.rb.assets.EquipmentDetails;
import net.valmerix.rb.assets.SiteDetails;
import net.valmerix.rb.models.ReaderData;
import net.valmerix.rb.models.User;
import net.valmerix.rb.support.BaseActivity;
import net.valmerix.rb.vehicle.VehicleDetails;

/**
 * Reads a code with the camera. Without actionType it opens the details of the item the code
 * belongs to; "assign" records the code for the item at targetRef (of targetType);
 * "updateItemSite" sets the site of the item at targetRef to the site the code belongs to.
 * A code is kept as a ReaderData under groupData/<group>/readerData/<codeKey(code)>, and as
 * readerCode on its item.
 */
public class CodeReaderMain extends BaseActivity {

    /**
     * Request code for the capture screen; onActivityResult handles only results that carry it.
     */
    private static final int RC_BARCODE_CAPTURE = 9001;

    private DatabaseReference mDatabase;
    private CheckBox autoFocus;
    private CheckBox useFlash;
    private TextView nfcStatusTextView;
    private Button readBarcodeButton;

    private User user;
    /**
     * Null when started without extras, which makes useCode look the code up and open the item's
     * details.
     */
    private String actionType;
    private String targetType;
    /**
     * Database URL of the item being edited. Its grandparent is the group node, so reader data
     * stays within that item's group.
     */
    private String targetRef;

    /**
     * English defaults, shown until translateView replaces them. Users whose record has no locale
     * keep these.
     */
    private String translation_unknownCode = "Unknown code";
    private String translation_codeNotOfSite = "This code does not belong to a site";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_reader_main);

        mDatabase = getDatabase().getReference();

        autoFocus = findViewById(R.id.autoFocus);
        useFlash = findViewById(R.id.useFlash);
        nfcStatusTextView = findViewById(R.id.nfcStatusTextView);
        readBarcodeButton = findViewById(R.id.read_barcode);

        Bundle extras = getIntent().getExtras();
        // A launch with no extras leaves all three fields null, which is the main-menu mode.
        if (extras != null) {
            actionType = extras.getString("actionType");
            targetType = extras.getString("targetType");
            targetRef = extras.getString("targetRef");
        }

        // The checkbox states are read at click time, so changes made before tapping reach the
        // capture screen.
        readBarcodeButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, BarcodeCaptureActivity.class);
            intent.putExtra(BarcodeCaptureActivity.AutoFocus, autoFocus.isChecked());
            intent.putExtra(BarcodeCaptureActivity.UseFlash, useFlash.isChecked());
            startActivityForResult(intent, RC_BARCODE_CAPTURE);
        });

        // Loaded once and asynchronously. A code that comes back before this arrives finds user
        // null, which useCode treats as an unknown code when there is no targetRef.
        mDatabase.child("users").child(getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                user = snapshot.getValue(User.class);
                // Without a locale, the layout's texts and the English note defaults stay in
                // place.
                if (user != null && user.locale != null) {
                    translateView();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                showNote(databaseError.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result without data, leaves the screen open and unchanged.
        if (requestCode == RC_BARCODE_CAPTURE && resultCode == RESULT_OK && data != null) {
            useCode(data.getStringExtra(BarcodeCaptureActivity.BarcodeObject));
        }
    }

    private void useCode(String code) {
        if ("assign".equals(actionType)) {
            // Both writes are started and the screen finishes without waiting for them. The item
            // gets the raw code, while the group index uses the escaped key.
            DatabaseReference target = getDatabase().getReferenceFromUrl(targetRef);
            // The item lies at groupData/<group>/<items>/<key>.
            target.getParent().getParent().child("readerData").child(codeKey(code)).setValue(new ReaderData(targetType, targetRef));
            target.child("readerCode").setValue(code);
            finish();
            return;
        }

        // From an item, its own group; from the main menu, the primary group.
        if (targetRef == null && user == null) {
            showNote(translation_unknownCode);
            return;
        }
        // For example, a targetRef of .../groupData/g1/equipment/e1 gives groupData/g1.
        DatabaseReference group = targetRef != null
                ? getDatabase().getReferenceFromUrl(targetRef).getParent().getParent()
                : mDatabase.child("groupData").child(user.primaryGroup);
        // A single read: the entry found at that moment decides the outcome, and later changes are
        // not followed.
        group.child("readerData").child(codeKey(code)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                ReaderData readerData = snapshot.getValue(ReaderData.class);
                if (readerData == null) {
                    showNote(translation_unknownCode);
                } else if ("updateItemSite".equals(actionType)) {
                    if ("site".equals(readerData.getTargetType())) {
                        // Only the last path segment is kept, so a targetRef ending in /sites/s1
                        // stores "s1" as the item's site.
                        String siteKey = getDatabase().getReferenceFromUrl(readerData.getTargetRef()).getKey();
                        getDatabase().getReferenceFromUrl(targetRef).child("site").setValue(siteKey);
                        finish();
                    } else {
                        showNote(translation_codeNotOfSite);
                    }
                } else {
                    // Reached without actionType, and for any actionType other than "assign" and
                    // "updateItemSite".
                    openDetails(readerData);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * The code as a database key of its own: '%', the characters that keys can't hold and control
     * characters are written as %XX.
     */
    private static String codeKey(String code) {
        StringBuilder key = new StringBuilder();
        for (char c : code.toCharArray()) {
            // Every escaped character is below 0x80, so two hex digits always suffice.
            if (c < 0x20 || c == 0x7f || "%.#$[]/".indexOf(c) >= 0) {
                key.append(String.format("%%%02X", (int) c));
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }

    /** Opens the details screen of the item's type with the item's URL as "ref". */
    private void openDetails(ReaderData readerData) {
        Class<?> screen;
        // A target type outside these three opens nothing and shows no note.
        switch (readerData.getTargetType()) {
            case "equipment": screen = EquipmentDetails.class; break;
            case "site": screen = SiteDetails.class; break;
            case "vehicle": screen = VehicleDetails.class; break;
            default: return;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("ref", readerData.getTargetRef());
        startActivity(intent);
    }

    /**
     * The button only dismisses the dialog; the screen stays open for another read.
     */
    private void showNote(String message) {
        new MaterialAlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    private void translateView() {
        translate("autoFocus", user.locale, autoFocus::setText);
        translate("useFlash", user.locale, useFlash::setText);
        translate("readBarcode", user.locale, readBarcodeButton::setText);

        // The NFC line reflects the adapter state only at translation time. A device without NFC
        // hardware gets a null adapter and shows nfcOff.
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        translate(nfcAdapter != null && nfcAdapter.isEnabled() ? "nfcOn" : "nfcOff", user.locale, nfcStatusTextView::setText);

        // Overwriting these fields changes the text of notes shown after the translation arrives.
        translate("unknownCode", user.locale, text -> translation_unknownCode = text);
        translate("codeNotOfSite", user.locale, text -> translation_codeNotOfSite = text);
    }
}
