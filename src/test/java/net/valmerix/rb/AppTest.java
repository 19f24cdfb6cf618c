package net.valmerix.rb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.api.Places;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.payment.billing.BillingService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmerix.rb.group.GroupMyActivity;
import net.valmerix.rb.group.GroupMyDetails;
import net.valmerix.rb.models.Group;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Runs the app's screens as a user does: each test starts with new services, signs up, opens a
 * screen, taps and types, and follows the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The 24L makes DAY a long, so products such as 365 * DAY (31,536,000,000 ms) are computed in
     * long and do not overflow int.
     */
    protected static final long DAY = 24L * 60 * 60 * 1000;

    protected DatabaseReference db;

    /**
     * Runs before every test, so no account, record or paid flag from one test is seen by the
     * next; db is taken only after the clears, so it refers to the database this test starts with.
     */
    @Before
    public void startWithNewServices() {
        FirebaseDatabase.clearForTest();
        FirebaseAuth.clearForTest();
        FirebaseFirestore.clearForTest();
        Places.clearForTest();
        BillingService.setPaidForTest(false);
        db = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Runs everything queued on the main looper; listener callbacks and screen updates happen only
     * here, which is why each helper that writes, taps or reads calls it before returning.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new account, signed in, with the records that sign-up writes; the user's language is en. */
    protected String signUp(String email, boolean basicUser) {
        // Every account gets the password "secret1", and signIn depends on that.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        // Read right after creation, so this relies on the new account already being signed in.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("email", email);
        user.put("locale", "en");
        user.put("signUpTime", System.currentTimeMillis());
        user.put("isBasicUser", basicUser);
        db.child("users").child(uid).setValue(user);
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", email.substring(0, email.indexOf('@')));
        db.child("publicUserProfileContent").child(uid).setValue(profile);
        idle();
        return uid;
    }

    /** Signs in again as an account that signUp made. */
    protected static void signIn(String email) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret1");
        idle();
    }

    /** The subscription end times that a payment leaves on the server: a year from now. */
    protected void subscribe(String uid) {
        long end = System.currentTimeMillis() + 365 * DAY;
        db.child("users").child(uid).child("premiumSubscriptionEndTime").setValue(end);
        db.child("users").child(uid).child("basicSubscriptionEndTime").setValue(end);
        db.child("publicUserProfileContent").child(uid).child("premiumSubscriptionEndTime").setValue(end);
        idle();
    }

    /** What the main menu writes at each start of the app: the server's time as lastSeenTime, and institute "none". */
    protected void appStarted(String uid) {
        db.child("users").child(uid).child("lastSeenTime").setValue(System.currentTimeMillis());
        db.child("users").child(uid).child("institute").setValue("none");
        idle();
    }

    /**
     * A group as GroupCreate leaves it: led by leader, with leader and members as its members and
     * as their primary group.
     */
    protected String newGroup(String name, String leader, String... members) {
        // push() makes a new key without waiting for the server, so it can be used for the writes
        // below at once.
        String group = db.child("groups").push().getKey();
        db.child("groups").child(group).setValue(new Group(name, name, "fireDepartment", "inviteonly", true, false, "-KqSC5_dkvUv58if2X2w", null, null, null, null, null, null));
        db.child("leaders").child(group).child(leader).setValue(true);
        // Arrays.asList is fixed-size, so it is copied before the leader is added; the leader is
        // handled last, like any member.
        List<String> all = new ArrayList<>(Arrays.asList(members));
        all.add(leader);
        for (String uid : all) {
            db.child("members").child(group).child(uid).setValue(true);
            db.child("usersGroups").child(uid).child(group).setValue(true);
            // Overwritten for every member, so the last newGroup call that includes a user decides
            // that user's primary group.
            db.child("users").child(uid).child("primaryGroup").setValue(group);
        }
        idle();
        return group;
    }

    /** Main menu > Groups > the group's row: the details of a group the user is a member of. */
    protected GroupMyDetails openGroup(String group) {
        GroupMyActivity groups = start(GroupMyActivity.class);
        // The row shows the name and the key's last four characters, e.g. "Station 1 (#ab12)"; a
        // key shorter than four characters makes substring throw.
        String name = read("groups/" + group + "/name").getValue() + " (#" + group.substring(group.length() - 4) + ")";
        click(rowWith(groups, R.id.listView, R.id.name, name));
        return next(groups);
    }

    protected void write(String path, Object value) {
        db.child(path).setValue(value);
        idle();
    }

    /** What the database holds at path now. */
    protected DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand back the snapshot; it stays null if
        // onCancelled runs or no callback has come by the end of idle().
        DataSnapshot[] snapshot = new DataSnapshot[1];
        db.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot data) {
                snapshot[0] = data;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return snapshot[0];
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers can pass an intent that holds only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        // setup() takes the screen through create, start, resume and on to visible, as when a user
        // opens it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    protected <T extends Activity> T next(Activity from) {
        return this.<T>nextController(from).get();
    }

    /** Like next, but keeps the screen's controller, to take it through pause, resume or destroy. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> nextController(Activity from) {
        // The started intent is taken off the shadow's list once read, so a second next() for the
        // same tap finds nothing and fails the assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    protected void returnResult(Activity from, Activity finished) {
        // receiveResult needs the very intent that was started for a result, to match it with its
        // request code.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // Code and data are whatever the finished screen passed to setResult.
        shadowOf(from).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Taps a row of the list picker that from opened for a result, and hands the result back. */
    protected void pick(Activity from, int position) {
        Activity picker = next(from);
        click(row(picker, R.id.listView, position));
        returnResult(from, picker);
    }

    /** The text that from handed last to a share chooser (ACTION_SEND). */
    protected static String sharedText(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was shared", chooser);
        // A share chooser carries the ACTION_SEND intent in EXTRA_INTENT; the text is in that
        // inner intent.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        // A hidden or off-screen view fails here instead of taking a click no user could make.
        assertTrue("not shown", view.isShown());
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at position of a list, laid out as on a screen. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The list is given a fixed 480 x 4000 px by hand; rows beyond what fits in 4000 px get no
        // view holder and the assert below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The row of a list whose view textId shows text. */
    protected static View rowWith(Activity activity, int listId, int textId, String text) {
        // Each row is laid out again for every check; the first row whose text is exactly equal
        // wins.
        for (int i = 0; i < rows(activity, listId); i++) {
            if (rowText(activity, listId, i, textId).equals(text)) {
                return row(activity, listId, i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static int rows(Activity activity, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(listId)).getAdapter();
        // A list whose adapter is not set yet counts as empty.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    protected static String rowText(Activity activity, int listId, int position, int textId) {
        return ((TextView) row(activity, listId, position).findViewById(textId)).getText().toString();
    }

    /** Taps buttonId, picks the date in the GenericSelectDateSpinnerActivity it opens and hands it back. */
    protected void pickDate(Activity from, int buttonId, int year, int month, int day) {
        click(from, buttonId);
        Activity picker = next(from);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month, day);
        click(picker, R.id.okButton);
        returnResult(from, picker);
    }

    /** Sets the date picker dialog on screen to a day (month from 0) and presses OK. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no date picker", dialog);
        dialog.updateDate(year, month, day);
        // The positive button is what delivers the date to the screen's listener; updateDate alone
        // does not.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the dialog on screen. */
    protected static void dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ((AlertDialog) dialog).getButton(which).performClick();
        idle();
    }

    /** The message of the dialog on screen. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps item which of the list dialog on screen (AlertDialog.Builder.setItems). */
    protected static void dialogItem(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Item clicks go through the dialog's ListView, with which as both position and id.
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    /** Types text into the field of the dialog on screen (a name asked for in a dialog). */
    protected static void typeInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // A breadth-first walk from the decor view: children are added to the end of the list
        // while it is read, and the first EditText found gets the text.
        List<View> views = new ArrayList<>(Arrays.asList(dialog.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof EditText) {
                ((EditText) views.get(i)).setText(text);
                return;
            }
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        throw new AssertionError("no field in the dialog");
    }

    /** A camera app that takes photos and videos, and the camera permissions the app asks for. */
    protected static void installCamera() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A capture activity is registered so that ACTION_IMAGE_CAPTURE and ACTION_VIDEO_CAPTURE
        // intents resolve to an activity.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        packages.addActivityIfNotPresent(camera);
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            // Implicit intents passed to startActivity match only filters with CATEGORY_DEFAULT.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(camera, filter);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Answers the capture the screen started, as the camera app does: a photo as a small Bitmap,
     * a video as the Uri of a new file holding content.
     */
    protected static void capture(Activity screen, String content) throws IOException {
        // The screen must already have started the capture for a result, or
        // getNextStartedActivityForResult returns null and this throws.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // A photo comes back as a small Bitmap in the "data" extra, as ACTION_IMAGE_CAPTURE
            // returns one when no output Uri is given.
            result.putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        } else {
            // Any other action is taken as a video: a new file in the cache directory holds
            // content as UTF-8, and its file Uri is the result.
            File file = File.createTempFile("capture", null, RuntimeEnvironment.getApplication().getCacheDir());
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            result.setData(Uri.fromFile(file));
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }
}
