/*
 * Renames a building and then one of its rooms through their details screens, each of which hands
 * the edit to a GenericEditText screen. It checks both the shown value and the stored room name.
 */
package net.valmerix.rb.building;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.support.GenericEditText;

import org.junit.Test;

/** BasicUserMainActivity opens a building by its URL; RoomsActivity opens a room the same way. */
public class BuildingDetailsTest extends AppTest {

    /**
     * Shared by both details screens: clicking the field opens the edit screen, and saving there
     * writes the new name back. The caller then reads the details screen's value view.
     */
    private void rename(android.app.Activity details, int field, String name) {
        click(details, field);
        GenericEditText edit = next(details);
        type(edit, R.id.editTextValue, name);
        click(edit, R.id.saveFAB);
    }

    @Test
    public void renamesBuildingAndRoom() {
        String uid = signUp("owner@example.com", true);
        String building = "usersBuildings/" + uid + "/b1";
        write(building + "/name", "Home");
        write(building + "/rooms/r1/name", "Kitchen");

        BuildingDetailsActivity details = start(BuildingDetailsActivity.class, new Intent().putExtra("buildingRef", db.child(building).toString()));
        rename(details, R.id.buildingNameView, "Cottage");
        assertEquals("Cottage", text(details, R.id.buildingNameValueTextView));

        RoomDetailsActivity room = start(RoomDetailsActivity.class, new Intent().putExtra("roomRef", db.child(building + "/rooms/r1").toString()));
        rename(room, R.id.roomNameView, "Sauna");
        assertEquals("Sauna", text(room, R.id.roomNameValueTextView));
        // The room name is also read back from the database, so the rename must be stored, not
        // only shown.
        assertEquals("Sauna", read(building + "/rooms/r1/name").getValue());
    }
}
