/*
 * Follows a professional user into the basic dashboard and builds one building, one room and one
 * smoke detector through dialogs and list screens. It then checks the alarm count on the dashboard
 * and rooms rows, and where each building row's buttons lead.
 */
package net.valmerix.rb.building;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.basicuser.BasicUserMainActivity;

import org.junit.Test;

/** The main menu's protect buildings button opens the basic dashboard with arrivedFromProfessionalView. */
public class ProtectBuildingsTest extends AppTest {

    /**
     * Types into the open text dialog and confirms it with the positive button.
     */
    private static void answerDialog(String text) {
        typeInDialog(text);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void addsBuildingWithRoomAndSmokeDetectorAndCountsItsAlarms() {
        signUp("anna@example.com", false);
        BasicUserMainActivity dashboard = start(BasicUserMainActivity.class,
                new Intent().putExtra("arrivedFromProfessionalView", true));
        // Arriving from the professional view must hide the dashboard's settings button.
        assertEquals(View.GONE, dashboard.findViewById(R.id.settingsButton).getVisibility());

        click(dashboard, R.id.newBuildingButton);
        answerDialog("Depot");
        RoomsActivity rooms = next(dashboard);
        click(rooms, R.id.newFAB);
        answerDialog("Garage");
        RoomSafetyItemsActivity items = next(rooms);
        click(items, R.id.newFAB);
        RoomSafetyComponentsActivity components = next(items);
        click(rowWith(components, R.id.listView, R.id.title, "Smoke detector"));

        // Inspection and backup power replacement are both unconfirmed.
        View building = rowWith(dashboard, R.id.listView, R.id.title, "Depot");
        assertEquals("2", ((TextView) building.findViewById(R.id.alarmButton)).getText().toString());
        assertEquals("2", rowText(rooms, R.id.listView, 0, R.id.alarmButton));
        click(building.findViewById(R.id.alarmButton));
        // The alarm button must open the same rooms location as the screen reached when the
        // building was added.
        assertEquals(rooms.getIntent().getStringExtra("roomsRef"), next(dashboard).getIntent().getStringExtra("roomsRef"));
        click(building.findViewById(R.id.editButton));
        BuildingDetailsActivity details = next(dashboard);
        assertEquals("Depot", text(details, R.id.buildingNameValueTextView));
    }
}
