/*
 * Drives CodeReaderMain end to end under Robolectric. Each test builds a group with member(),
 * opens the reader from an item screen or on its own, and hands it a code through a real
 * BarcodeCaptureActivity whose shadow camera receives a QR frame built in the test. readCode runs
 * the steps in the order they must happen: camera permission, a capture screen with a created
 * preview surface, a frame, then the capture result back to the reader. The assertions check
 * database paths under groupData, the screens that get started and the notes shown.
 */
package net.valmerix.rb.codereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.assets.EquipmentDetails;
import net.valmerix.rb.assets.SiteDetails;
import net.valmerix.rb.models.ReaderData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public class CodeReaderTest extends AppTest {

    private String uid;
    private String group;
    private String equipmentRef;
    private String siteRef;

    /** A subscribed member of a group, its primary one, with equipment e1 and site s1. */
    private void member() {
        uid = signUp("member@example.com", false);
        subscribe(uid);
        appStarted(uid);
        group = newGroup("Station 1", uid);
        write("groupData/" + group + "/equipment/e1/note", "Ladder");
        write("groupData/" + group + "/sites/s1/siteID", "Shelf A");
        // toString of a reference yields its full URL, the form CodeReaderMain parses with
        // getReferenceFromUrl.
        equipmentRef = db.child("groupData/" + group + "/equipment/e1").toString();
        siteRef = db.child("groupData/" + group + "/sites/s1").toString();
    }

    private static Intent ref(String ref) {
        return new Intent().putExtra("ref", ref);
    }

    /** Reads the code with the back camera (allowed earlier) and hands it back to the reader. */
    private void readCode(Activity reader, String code) {
        // Granted before the capture screen opens.
        // captureReturnsNothingWithoutCameraPermissionOrCode skips this step to see a capture
        // without a camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeCaptureActivity capture = openCapture(reader);
        showToCamera(capture, code);
        returnResult(reader, capture);
    }

    /** The capture screen that the reader opens, on a device with a back camera, once its preview surface is there. */
    private BarcodeCaptureActivity openCapture(Activity reader) {
        // Registered as camera 0 facing back, so the capture screen finds a back camera on the
        // shadow device.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        click(reader, R.id.read_barcode);
        BarcodeCaptureActivity capture = next(reader);
        // The preview's first child is the SurfaceView whose holder carries the capture screen's
        // callbacks.
        SurfaceView surface = (SurfaceView) ((ViewGroup) capture.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder does not report the surface by itself, so each registered callback is
        // told here that the surface exists.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return capture;
    }

    /**
     * Holds a QR code of code (null: a card with no code) in front of the capture screen's camera,
     * which gets it as one preview frame in NV21 if the camera is open.
     */
    private static void showToCamera(BarcodeCaptureActivity capture, String code) {
        // The preview's private camera field is read by reflection. It is null when no camera was
        // opened, for instance without permission, and then no frame is sent.
        Camera camera = ReflectionHelpers.getField(capture.findViewById(R.id.preview), "camera");
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes, so a
        // 640x480 preview needs 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // All bytes at 255 make a blank white frame. With code null, this is the frame sent, and
        // it holds no code.
        Arrays.fill(frame, (byte) 255);
        if (code != null) {
            BitMatrix qr;
            try {
                // The QR side is half the preview height, for example 240x240 on a 480-high
                // preview, so it fits in the top-left corner of the luminance plane.
                qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
            } catch (WriterException e) {
                throw new AssertionError(e);
            }
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    // Only luminance bytes are touched. Dark modules become 0 and light ones keep
                    // 255, with row y starting at index y * width.
                    frame[y * size.width + x] = qr.get(x, y) ? 0 : frame[y * size.width + x];
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        idle();
    }

    @Test
    public void assignsCodeToEquipment() {
        member();
        EquipmentDetails details = start(EquipmentDetails.class, ref(equipmentRef));
        click(details, R.id.readerCodeView);
        CodeReaderMain reader = next(details);

        // "C-1" has no escaped characters, so its key under readerData is the code itself, which
        // the paths below rely on.
        readCode(reader, "C-1");

        assertTrue(reader.isFinishing());
        assertEquals("C-1", read("groupData/" + group + "/equipment/e1/readerCode").getValue());
        assertEquals("equipment", read("groupData/" + group + "/readerData/C-1/targetType").getValue());
        assertEquals(equipmentRef, read("groupData/" + group + "/readerData/C-1/targetRef").getValue());
        // The details screen under the reader reflects the new code.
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
        // The first choice of the site dialog opens the reader for this item.
        dialogItem(0);
        CodeReaderMain reader = next(details);

        readCode(reader, "S-1");

        // The site is stored as the key taken from siteRef, and the details screen then shows that
        // site's siteID.
        assertEquals("s1", read("groupData/" + group + "/equipment/e1/site").getValue());
        assertEquals("Shelf A", text(details, R.id.siteValueTextView));
    }

    @Test
    public void codeWithDotsAndSlashesKeepsAKeyOfItsOwn() {
        member();
        EquipmentDetails details = start(EquipmentDetails.class, ref(equipmentRef));
        click(details, R.id.readerCodeView);
        // Stored as the raw code on the item but indexed under the escaped key.
        readCode(next(details), "https://example.org/e1");
        assertEquals("https://example.org/e1", read("groupData/" + group + "/equipment/e1/readerCode").getValue());

        // Started without extras, so this is main-menu mode and the code is looked up in the
        // user's primary group.
        CodeReaderMain reader = start(CodeReaderMain.class);
        // The prefix escapes to a separate key with no entry, not to a parent of the stored one,
        // so it reads as unknown.
        readCode(reader, "https://example.org");
        assertEquals("Unknown code", dialogMessage());
        readCode(reader, "https://example.org/e1");
        assertEquals("Ladder", text(next(reader), R.id.noteValueTextView));
    }

    @Test
    public void codeOfNoSiteLeavesTheSite() {
        member();
        // An entry pointing at equipment, so the updateItemSite read finds a target that is not a
        // site.
        write("groupData/" + group + "/readerData/C-1", new ReaderData("equipment", equipmentRef));
        CodeReaderMain reader = start(CodeReaderMain.class, new Intent()
                .putExtra("actionType", "updateItemSite").putExtra("targetRef", equipmentRef));

        readCode(reader, "C-1");

        assertEquals("This code does not belong to a site", dialogMessage());
        // The item never had a site, and the rejected code leaves it unset.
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
    public void readsCodeForAUserWithoutLocale() {
        member();
        write("groupData/" + group + "/readerData/C-1", new ReaderData("equipment", equipmentRef));
        // Removing the locale keeps translateView from running, so the read goes through with only
        // the English defaults.
        write("users/" + uid + "/locale", null);
        CodeReaderMain reader = start(CodeReaderMain.class);

        readCode(reader, "C-1");

        // The started intent is inspected rather than launched, checking the screen class and the
        // ref extra that openDetails sets.
        Intent opened = shadowOf(reader).getNextStartedActivity();
        assertEquals(EquipmentDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(equipmentRef, opened.getStringExtra("ref"));
    }

    @Test
    public void captureReturnsNothingWithoutCameraPermissionOrCode() {
        member();
        CodeReaderMain reader = start(CodeReaderMain.class);
        // No permission has been granted yet, so the capture screen has no open camera and
        // showToCamera sends nothing.
        BarcodeCaptureActivity capture = openCapture(reader);
        showToCamera(capture, "C-1");
        assertFalse(capture.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A fresh capture screen is opened after the grant; the first one is left behind.
        capture = openCapture(reader);
        // A blank frame holds no code, so the capture keeps waiting.
        showToCamera(capture, null);
        assertFalse(capture.isFinishing());
        showToCamera(capture, "C-1");
        assertTrue(capture.isFinishing());
        // The raw text comes back under BarcodeObject, the extra that CodeReaderMain reads.
        assertEquals("C-1", shadowOf(capture).getResultIntent().getStringExtra(BarcodeCaptureActivity.BarcodeObject));
    }

    @Test
    public void unknownCodeFromMainMenuSaysSo() {
        member();
        CodeReaderMain reader = start(CodeReaderMain.class);
        // The NFC status line already reads off on this device before any code is read.
        assertEquals("NFC is off", text(reader, R.id.nfcStatusTextView));

        readCode(reader, "C-404");

        assertEquals("Unknown code", dialogMessage());
        // There is no readerData entry for C-404 in the primary group, so the note appears and no
        // details screen starts.
        assertNull(shadowOf(reader).getNextStartedActivity());
    }
}
