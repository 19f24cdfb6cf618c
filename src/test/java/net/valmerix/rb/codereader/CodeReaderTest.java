package net.valmerix.rb.codereader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.BarcodeDetector;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.models.ReaderData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CodeReaderTest extends AppTest {

    /** A member of group g1, which is the primary group (the main menu's code reader needs it). */
    private void member() {
        String uid = signUp("member@example.com", false);
        write("users/" + uid + "/primaryGroup", "g1");
        write("members/g1/" + uid, true);
    }

    /** Holds the code in front of the camera (allowed earlier), reads it and hands it back to the reader. */
    private void readCode(Activity reader, String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeDetector.setCodeForTest(code);
        click(reader, R.id.read_barcode);
        BarcodeCaptureActivity capture = next(reader);
        returnResult(reader, capture);
    }

    private static String note() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unknownCodeFromMainMenuSaysSo() {
        member();
        CodeReaderMain reader = start(CodeReaderMain.class);
        assertEquals("NFC is off", text(reader, R.id.nfcStatusTextView));

        readCode(reader, "C-404");

        assertEquals("Unknown code", note());
        assertEquals(null, shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void recordedCodeFromMainMenuOpensItsItem() {
        member();
        String equipmentRef = db.child("groupData/g1/equipment/e1").toString();
        write("groupData/g1/readerData/C-1", new ReaderData("equipment", equipmentRef));
        CodeReaderMain reader = start(CodeReaderMain.class);

        readCode(reader, "C-1");

        Intent details = shadowOf(reader).getNextStartedActivity();
        assertEquals("net.valmerix.rb.assets.EquipmentDetails", details.getComponent().getClassName());
        assertEquals(equipmentRef, details.getStringExtra("ref"));
    }
}
