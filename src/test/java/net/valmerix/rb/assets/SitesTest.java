package net.valmerix.rb.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class SitesTest extends AppTest {

    @Test
    public void createsSiteWithTypeInsideSite() {
        String uid = signUp("leader@example.com", false);
        String group = newGroup("Station 1", uid);
        Map<String, Object> garage = new HashMap<>();
        garage.put("siteID", "Garage");
        write("groupData/" + group + "/sites/s1", garage);

        SiteCreate create = start(SiteCreate.class,
                new Intent().putExtra("containedInSiteRef", db.child("groupData/" + group + "/sites/s1").toString()));
        assertEquals("Garage", text(create, R.id.siteLocationValueTextView));
        click(create, R.id.saveFAB);
        assertEquals("!", ((EditText) create.findViewById(R.id.siteID)).getError());
        assertNull(shadowOf(create).getNextStartedActivity());

        type(create, R.id.siteID, "Shelf A");
        click(create, R.id.saveFAB);
        SiteType types = next(create);
        assertEquals("Fire station", rowText(types, R.id.listView, 0, R.id.itemText));
        click(row(types, R.id.listView, 3));
        returnResult(create, types);
        assertEquals("Cabinet", text(create, R.id.siteTypeButton));
        click(create, R.id.saveFAB);

        DataSnapshot sites = read("groupData/" + group + "/sites");
        assertEquals(2, sites.getChildrenCount());
        for (DataSnapshot shelf : sites.getChildren()) {
            if (!shelf.getKey().equals("s1")) {
                assertEquals("Shelf A", shelf.child("siteID").getValue());
                assertEquals("cabinet", shelf.child("type").getValue());
                assertEquals("s1", shelf.child("containedInKeySite").getValue());
            }
        }
    }
}
