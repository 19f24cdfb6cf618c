package net.valmerix.rb.codereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    private String group;
    private String equipmentRef;

    /** A member of a group, its primary one (as the main menu opens the reader), with equipment e1. */
    private void member() {
        String uid = signUp("member@example.com", false);
        group = newGroup("Station 1", uid);
        equipmentRef = db.child("groupData/" + group + "/equipment/e1").toString();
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
    public void codeOfNoSiteLeavesTheSite() {
        member();
        write("groupData/" + group + "/readerData/C-1", new ReaderData("equipment", equipmentRef));
        CodeReaderMain reader = start(CodeReaderMain.class, new Intent()
                .putExtra("actionType", "updateItemSite").putExtra("targetRef", equipmentRef));

        readCode(reader, "C-1");

        assertEquals("This code does not belong to a site", note());
        assertNull(read("groupData/" + group + "/equipment/e1/site").getValue());
    }


    @Test
    public void readsCodeFromMainMenuAndOpensItsItem() {
        member();
        // As the assign step leaves it.
        write("groupData/" + group + "/readerData/C-1", new ReaderData("equipment", equipmentRef));
        CodeReaderMain reader = start(CodeReaderMain.class);

        readCode(reader, "C-1");

        Intent details = shadowOf(reader).getNextStartedActivity();
        assertEquals("net.valmerix.rb.assets.EquipmentDetails", details.getComponent().getClassName());
        assertEquals(equipmentRef, details.getStringExtra("ref"));
    }

    @Test
    public void unknownCodeFromMainMenuSaysSo() {
        member();
        CodeReaderMain reader = start(CodeReaderMain.class);
        assertEquals("NFC is off", text(reader, R.id.nfcStatusTextView));

        readCode(reader, "C-404");

        assertEquals("Unknown code", note());
        assertNull(shadowOf(reader).getNextStartedActivity());
    }
}
