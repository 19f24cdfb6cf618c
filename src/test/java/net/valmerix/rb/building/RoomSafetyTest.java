/*
 * Exercises a basic user's building, room and safety-item screens on data written directly into
 * the database. Each screen is started with an Intent extra that ref builds from a database path.
 * The @Before step creates the user and building b1, and stamps lastSeenTime with the same now
 * that the tests use for inspection dates. Helpers answer text dialogs, confirm the date picker
 * and read row text only while a view is visible, so hidden warning lines read as null. The last
 * two tests cover the confirmation screen during and after the 30-day trial.
 */
package net.valmerix.rb.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.firebase.database.DataSnapshot;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.settings.PaymentActivity;

import org.junit.Before;
import org.junit.Test;

/**
 * The building rows of the dashboard open BuildingDetailsActivity with "buildingRef" and
 * RoomsActivity with "roomsRef"; the dashboard has stamped users/<uid>/lastSeenTime by then.
 */
public class RoomSafetyTest extends AppTest {

    private String uid;
    private String building;
    private long now;

    @Before
    public void basicUserWithBuilding() {
        uid = signUp("owner@example.com", true);
        now = System.currentTimeMillis();
        write("users/" + uid + "/lastSeenTime", now);
        building = "usersBuildings/" + uid + "/b1";
        write(building + "/name", "Home");
    }

    /**
     * Turns a database path into the string extra that the screens expect under key, such as
     * "roomRef" or "roomsRef".
     */
    private Intent ref(String key, String path) {
        return new Intent().putExtra(key, db.child(path).toString());
    }

    private static void answerDialog(String text) {
        typeInDialog(text);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Picks the date the picker opens on (today) and confirms it. */
    private static void confirmDate(FragmentActivity screen) {
        idle();
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DATE_PICKER");
        click(picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button));
    }

    /**
     * Returns null for a view that is GONE or INVISIBLE, so a test can assert with assertNull that
     * a warning line is hidden instead of reading stale text.
     */
    private static String rowText(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void deletesBuilding() {
        BuildingDetailsActivity details = start(BuildingDetailsActivity.class, ref("buildingRef", building));
        click(details, R.id.removeBuildingButton);
        // The removal dialog is answered with its negative button here, and the test then expects
        // the building to be gone and the screen to be finishing.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);

        assertFalse(read(building).exists());
        assertTrue(details.isFinishing());
    }

    @Test
    public void addsAndDeletesRooms() {
        BuildingDetailsActivity details = start(BuildingDetailsActivity.class, ref("buildingRef", building));
        click(details, R.id.buildingRoomsButton);
        RoomsActivity rooms = next(details);
        assertEquals("No rooms yet", text(rooms, R.id.noDataMessage));
        click(rooms, R.id.newFAB);
        // An empty name must add nothing, so the rooms node stays absent.
        answerDialog("");
        assertFalse(read(building + "/rooms").exists());

        click(rooms, R.id.newFAB);
        answerDialog("Kitchen");
        // A new room opens its safety items screen at once, and the rooms list shows the room as
        // its first row.
        RoomSafetyItemsActivity items = next(rooms);
        assertEquals("No safety items yet", text(items, R.id.noDataMessage));
        assertEquals("Kitchen", rowText(rooms, R.id.listView, 0, R.id.title));

        click(row(rooms, R.id.listView, 0).findViewById(R.id.editButton));
        RoomDetailsActivity room = next(rooms);
        assertEquals("Kitchen", text(room, R.id.roomNameValueTextView));
        click(room, R.id.removeRoomButton);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);

        // Deleting the only room removes the whole rooms node, empties the list and brings back
        // the empty message.
        assertTrue(room.isFinishing());
        assertFalse(read(building + "/rooms").exists());
        assertEquals(0, rows(rooms, R.id.listView));
        assertEquals(View.VISIBLE, rooms.findViewById(R.id.noDataMessage).getVisibility());
    }

    @Test
    public void addsSafetyItemsOfEachKind() {
        write(building + "/rooms/r1/name", "Kitchen");
        RoomDetailsActivity room = start(RoomDetailsActivity.class, ref("roomRef", building + "/rooms/r1"));
        click(room, R.id.roomSafetyItemsButton);
        RoomSafetyItemsActivity items = next(room);
        // The picker lists four kinds. Clicking row kind adds that kind and closes the picker each
        // time, so four items must follow.
        for (int kind = 0; kind < 4; kind++) {
            click(items, R.id.newFAB);
            RoomSafetyComponentsActivity components = next(items);
            click(row(components, R.id.listView, kind));
            assertTrue(components.isFinishing());
        }

        assertEquals(4, rows(items, R.id.listView));
        View smoke = rowWith(items, R.id.listView, R.id.title, "Smoke detector");
        // A fresh smoke detector has no inspection or backup power date, so both warnings show and
        // it has no life span line. A fire extinguisher is the reverse for backup power and life
        // span.
        assertEquals("⚠️ Inspection has not been confirmed", rowText(smoke, R.id.inspection));
        assertEquals("⚠️ Backup power replacement has not been confirmed", rowText(smoke, R.id.backupPowerReplacement));
        assertNull(rowText(smoke, R.id.lifecycleExpiration));
        View extinguisher = rowWith(items, R.id.listView, R.id.title, "Fire extinguisher");
        assertNull(rowText(extinguisher, R.id.backupPowerReplacement));
        assertEquals("⚠️ Life span expiration has not been defined", rowText(extinguisher, R.id.lifecycleExpiration));
        // Called for presence only; the returned rows are not used.
        rowWith(items, R.id.listView, R.id.title, "Fire blanket");
        rowWith(items, R.id.listView, R.id.title, "Emergency exit light");
        // The stored smoke detector must carry 30 days between inspections and 365 between backup
        // power replacements.
        for (DataSnapshot item : read(building + "/rooms/r1/safetyComponents").getChildren()) {
            if ("smokeDetector".equals(item.child("type").getValue())) {
                assertEquals(30L, item.child("inspectionIntervalDays").getValue());
                assertEquals(365L, item.child("backupPowerReplacementIntervalDays").getValue());
            }
        }
    }

    @Test
    public void addsNoLifeSpanFromATemplateThatStoresFalse() {
        // The fire blanket template says it has no life span, so the added blanket must show no
        // life span line.
        write("terminology/roomSafetyComponent/fireBlanket/lifecycleExpirationExists", false);
        write(building + "/rooms/r1/name", "Kitchen");
        RoomDetailsActivity room = start(RoomDetailsActivity.class, ref("roomRef", building + "/rooms/r1"));
        click(room, R.id.roomSafetyItemsButton);
        RoomSafetyItemsActivity items = next(room);
        click(items, R.id.newFAB);
        RoomSafetyComponentsActivity components = next(items);
        click(rowWith(components, R.id.listView, R.id.title, "Fire blanket"));

        assertNull(rowText(rowWith(items, R.id.listView, R.id.title, "Fire blanket"), R.id.lifecycleExpiration));
    }

    @Test
    public void countsAlarmsOnRooms() {
        String kitchen = building + "/rooms/r1";
        write(kitchen + "/name", "Kitchen");
        // Kitchen's c1 was inspected 40 days ago on a 30-day interval and its backup power was
        // never replaced, which makes two alarms. c2's life span ended a day ago, which adds one
        // more, for a total of 3.
        write(kitchen + "/safetyComponents/c1", Map.of("type", "smokeDetector", "inspectionIntervalDays", 30L,
                "lastInspection", now - 40 * DAY, "backupPowerReplacementIntervalDays", 365L));
        write(kitchen + "/safetyComponents/c2", Map.of("type", "fireExtinguisher", "inspectionIntervalDays", 365L,
                "lastInspection", now, "lifecycleExpirationExists", true, "lifecycleExpiration", now - DAY));
        write(building + "/rooms/r2/name", "Hall");
        // Hall's only item was inspected now and its life span ends tomorrow, so it has no alarm
        // and its button is hidden.
        write(building + "/rooms/r2/safetyComponents/c3", Map.of("type", "fireBlanket", "inspectionIntervalDays", 365L,
                "lastInspection", now, "lifecycleExpirationExists", true, "lifecycleExpiration", now + DAY));

        RoomsActivity rooms = start(RoomsActivity.class, ref("roomsRef", building + "/rooms"));
        View row = rowWith(rooms, R.id.listView, R.id.title, "Kitchen");
        assertEquals("3", rowText(row, R.id.alarmButton));
        assertNull(rowText(rowWith(rooms, R.id.listView, R.id.title, "Hall"), R.id.alarmButton));

        // The alarm button opens the room's items, where the overdue inspection and the expired
        // life span must read as warnings.
        click(row.findViewById(R.id.alarmButton));
        RoomSafetyItemsActivity items = next(rooms);
        assertEquals("⚠️ Inspection required", rowText(rowWith(items, R.id.listView, R.id.title, "Smoke detector"), R.id.inspection));
        assertEquals("⚠️ Life span has expired", rowText(rowWith(items, R.id.listView, R.id.title, "Fire extinguisher"), R.id.lifecycleExpiration));
    }

    /** A row that showed an item without backup power, bound again for one with it, kept the warning hidden. */
    @Test
    public void showsBackupPowerWarningOnARecycledRow() {
        String items = building + "/rooms/r1/safetyComponents";
        write(items + "/c1", Map.of("type", "fireBlanket", "inspectionIntervalDays", 365L, "lastInspection", now));
        write(items + "/c2", Map.of("type", "smokeDetector", "inspectionIntervalDays", 30L, "backupPowerReplacementIntervalDays", 365L));
        RoomSafetyItemsActivity list = start(RoomSafetyItemsActivity.class,
                ref("roomRef", building + "/rooms/r1").putExtra("roomSafetyItemsRef", db.child(items).toString()));
        View blanket = rowWith(list, R.id.listView, R.id.title, "Fire blanket");

        RecyclerView recycler = list.findViewById(R.id.listView);
        RecyclerView.ViewHolder holder = recycler.getChildViewHolder(blanket);
        // With two items at positions 0 and 1, 1 minus the blanket's position is the smoke
        // detector's position. Rebinding the blanket's holder there reuses a row that had the
        // warning hidden.
        int smoke = 1 - holder.getAdapterPosition();
        recycler.getAdapter().bindViewHolder((RecyclerView.ViewHolder) holder, smoke);
        assertEquals("⚠️ Backup power replacement has not been confirmed", rowText(blanket, R.id.backupPowerReplacement));
    }

    @Test
    public void confirmsInspectionBackupPowerAndLifeSpanDuringTrial() {
        String items = building + "/rooms/r1/safetyComponents";
        write(items + "/c1", Map.of("type", "smokeDetector", "inspectionIntervalDays", 30L, "backupPowerReplacementIntervalDays", 365L));
        write(items + "/c2", Map.of("type", "fireExtinguisher", "inspectionIntervalDays", 365L, "lifecycleExpirationExists", true));
        RoomSafetyItemsActivity list = start(RoomSafetyItemsActivity.class,
                ref("roomRef", building + "/rooms/r1").putExtra("roomSafetyItemsRef", db.child(items).toString()));
        // The date picker opens on today in UTC, so each confirmed date must equal this value.
        long today = MaterialDatePicker.todayInUtcMilliseconds();

        int[] smokeButtons = {R.id.lastInspectionButton, R.id.lastBackupPowerReplacementButton};
        // The row is clicked anew for each button, because the confirmation screen finishes after
        // one confirmed date.
        for (int button : smokeButtons) {
            click(rowWith(list, R.id.listView, R.id.title, "Smoke detector"));
            RoomSafetyItemConfirmationActivity confirm = next(list);
            assertEquals("Delete Smoke detector", text(confirm, R.id.removeSafetyItemButton));
            assertEquals(View.GONE, confirm.findViewById(R.id.lifecycleExpirationButton).getVisibility());
            click(confirm, button);
            confirmDate(confirm);
            assertTrue(confirm.isFinishing());
        }
        click(rowWith(list, R.id.listView, R.id.title, "Fire extinguisher"));
        RoomSafetyItemConfirmationActivity confirm = next(list);
        // The extinguisher has no backup power, so that button is hidden, while its life span
        // button stores the chosen date as lifecycleExpiration.
        assertEquals(View.GONE, confirm.findViewById(R.id.lastBackupPowerReplacementButton).getVisibility());
        click(confirm, R.id.lifecycleExpirationButton);
        confirmDate(confirm);

        assertEquals(today, (long) read(items + "/c1/lastInspection").getValue(Long.class));
        assertEquals(today, (long) read(items + "/c1/lastBackupPowerReplacement").getValue(Long.class));
        assertEquals(today, (long) read(items + "/c2/lifecycleExpiration").getValue(Long.class));
        View smoke = rowWith(list, R.id.listView, R.id.title, "Smoke detector");
        assertTrue(rowText(smoke, R.id.inspection).startsWith("Inspection: "));
        assertTrue(rowText(smoke, R.id.backupPowerReplacement).startsWith("Backup power replacement: "));
    }

    @Test
    public void opensPaymentAfterTrial() {
        // A sign-up 31 days ago puts the user past the 30-day trial.
        write("users/" + uid + "/signUpTime", now - 31 * DAY);
        String item = building + "/rooms/r1/safetyComponents/c1";
        write(item, Map.of("type", "smokeDetector", "inspectionIntervalDays", 30L, "backupPowerReplacementIntervalDays", 365L));
        RoomSafetyItemConfirmationActivity confirm = start(RoomSafetyItemConfirmationActivity.class, ref("roomSafetyItemRef", item));

        // After the trial, confirming must open the payment screen instead of the date picker, and
        // nothing may be written.
        click(confirm, R.id.lastInspectionButton);
        Activity payment = next(confirm);
        assertEquals(PaymentActivity.class, payment.getClass());
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("DATE_PICKER"));
        assertFalse(read(item + "/lastInspection").exists());
    }
}
