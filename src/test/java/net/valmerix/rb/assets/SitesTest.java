/*
 * Checks site screens built on one garage site s1 inside vehicle v1: its details, its inner sites
 * and equipment, and creating an inner site with a type. garageInVehicle writes the vehicle and
 * the site and opens SiteDetails with the site node's URL as "ref". The tests then click through
 * to SitesGroup, EquipmentGroup or SiteCreate and read their rows.
 */
package net.valmerix.rb.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.models.Vehicle;

import org.junit.Before;
import org.junit.Test;

/** A vehicle's compartments and a site's inner sites open a site with its URL as "ref". */
public class SitesTest extends AppTest {

    private String group;
    private SiteDetails garage;

    @Before
    public void garageInVehicle() {
        String uid = signUp("leader@example.com", false);
        group = newGroup("Station 1", uid);
        write("groupData/" + group + "/vehicles/v1", new Vehicle("RB 11", "fireEngine", null, false, null));
        write("groupData/" + group + "/sites/s1", Map.of("siteID", "Garage", "type", "storage", "containedInKeyVehicle", "v1"));
        garage = start(SiteDetails.class, new Intent().putExtra("ref", db.child("groupData/" + group + "/sites/s1").toString()));
    }

    @Test
    public void opensSiteItsInnerSitesAndEquipment() {
        // s2 sits inside s1, e1 lies directly in s1 and e2 in s2, so each list can be checked for
        // showing only direct children.
        write("groupData/" + group + "/sites/s2", Map.of("siteID", "Shelf A", "type", "cabinet", "containedInKeySite", "s1"));
        write("groupData/" + group + "/equipment/e1", Map.of("type", "fireHose", "site", "s1"));
        write("groupData/" + group + "/equipment/e2", Map.of("type", "firstAidKit", "site", "s2"));
        assertEquals("Garage", text(garage, R.id.siteIDValueTextView));
        assertEquals("Storage", text(garage, R.id.siteTypeValueTextView));
        assertEquals("RB 11", text(garage, R.id.siteLocationValueTextView));

        click(garage, R.id.showInnerSitesButton);
        SitesGroup inner = next(garage);
        assertEquals(1, rows(inner, R.id.listView));
        assertEquals("Cabinet", rowText(inner, R.id.listView, 0, R.id.subtitle));
        click(row(inner, R.id.listView, 0));
        SiteDetails shelf = next(inner);
        assertEquals("Shelf A", text(shelf, R.id.siteIDValueTextView));
        // A site inside another site names its container, followed by that container's vehicle in
        // brackets.
        assertEquals("Garage (RB 11)", text(shelf, R.id.siteLocationValueTextView));

        // Clicked on the garage screen again, which stays open beneath the inner-site screens;
        // only e1 appears, not e2 from the shelf.
        click(garage, R.id.showEquipmentButton);
        EquipmentGroup equipment = next(garage);
        assertEquals(1, rows(equipment, R.id.listView));
        assertEquals("Fire hose", rowText(equipment, R.id.listView, 0, R.id.equipmentType));
        assertEquals("RB 11 > Garage", rowText(equipment, R.id.listView, 0, R.id.siteID));
    }

    @Test
    public void createsInnerSiteWithType() {
        click(garage, R.id.showInnerSitesButton);
        SitesGroup inner = next(garage);
        click(inner, R.id.newFAB);
        SiteCreate create = next(inner);
        assertEquals("Garage", text(create, R.id.siteLocationValueTextView));
        click(create, R.id.saveFAB);
        // An empty site ID marks the field with "!" and starts no type picker.
        assertEquals("!", ((EditText) create.findViewById(R.id.siteID)).getError());
        assertNull(shadowOf(create).getNextStartedActivity());

        type(create, R.id.siteID, "Shelf A");
        // With an ID but no type yet, save opens the type picker instead of saving; the picker's
        // list begins with "Fire station".
        click(create, R.id.saveFAB);
        SiteType types = next(create);
        assertEquals("Fire station", rowText(types, R.id.listView, 0, R.id.itemText));
        click(rowWith(types, R.id.listView, R.id.itemText, "Cabinet"));
        returnResult(create, types);
        assertEquals("Cabinet", text(create, R.id.siteTypeButton));
        // The second save, now with both ID and type, adds the inner site to the open list.
        click(create, R.id.saveFAB);

        assertEquals(1, rows(inner, R.id.listView));
        assertEquals("Shelf A", rowText(inner, R.id.listView, 0, R.id.title));
        assertEquals("Cabinet", rowText(inner, R.id.listView, 0, R.id.subtitle));
    }
}
