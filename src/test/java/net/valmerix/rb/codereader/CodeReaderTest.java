package net.valmerix.rb.codereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.vision.barcode.BarcodeDetector;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.assets.EquipmentDetails;
import net.valmerix.rb.assets.SiteDetails;
import net.valmerix.rb.models.ReaderData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class CodeReaderTest extends AppTest {

    private String group;
    private String equipmentRef;
    private String siteRef;

    /** A subscribed member of a group, its primary one, with equipment e1 and site s1. */
    private void member() {
        String uid = signUp("member@example.com", false);
        subscribe(uid);
        appStarted(uid);
        group = newGroup("Station 1", uid);
        write("groupData/" + group + "/equipment/e1/note", "Ladder");
        write("groupData/" + group + "/sites/s1/siteID", "Shelf A");
        equipmentRef = db.child("groupData/" + group + "/equipment/e1").toString();
        siteRef = db.child("groupData/" + group + "/sites/s1").toString();
    }

    private static Intent ref(String ref) {
        return new Intent().putExtra("ref", ref);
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
    public void assignsCodeToEquipment() {
        member();
        EquipmentDetails details = start(EquipmentDetails.class, ref(equipmentRef));
        click(details, R.id.readerCodeView);
        CodeReaderMain reader = next(details);

        readCode(reader, "C-1");

        assertTrue(reader.isFinishing());
        assertEquals("C-1", read("groupData/" + group + "/equipment/e1/readerCode").getValue());
        assertEquals("equipment", read("groupData/" + group + "/readerData/C-1/targetType").getValue());
        assertEquals(equipmentRef, read("groupData/" + group + "/readerData/C-1/targetRef").getValue());
        assertEquals("OK", text(details, R.id.readerCodeValueTextView));
    }

    @Test
    public void assignsCodeToSite() {
        member();
        SiteDetails details = start(SiteDetails.class, ref(siteRef));
        click(details, R.id.readerCodeView);
        CodeReaderMain reader = next(details);

        readCode(reader, "S-1");

        assertEquals("S-1", read("groupData/" + group + "/sites/s1/readerCode").getValue());
        assertEquals("site", read("groupData/" + group + "/readerData/S-1/targetType").getValue());
        assertEquals(siteRef, read("groupData/" + group + "/readerData/S-1/targetRef").getValue());
        assertEquals("OK", text(details, R.id.readerCodeValueTextView));
    }

    @Test
    public void setsEquipmentSiteByReadingTheSiteCode() {
        member();
        write("groupData/" + group + "/readerData/S-1", new ReaderData("site", siteRef));
        EquipmentDetails details = start(EquipmentDetails.class, ref(equipmentRef));
        click(details, R.id.siteView);
        dialogItem(0);
        CodeReaderMain reader = next(details);

        readCode(reader, "S-1");

        assertEquals("s1", read("groupData/" + group + "/equipment/e1/site").getValue());
        assertEquals("Shelf A", text(details, R.id.siteValueTextView));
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

        EquipmentDetails details = next(reader);
        assertEquals("Ladder", text(details, R.id.noteValueTextView));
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
