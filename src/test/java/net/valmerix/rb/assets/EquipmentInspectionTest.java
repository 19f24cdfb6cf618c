package net.valmerix.rb.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class EquipmentInspectionTest extends AppTest {

    @Test
    public void inspectionSetsNextInspectionFromNow() {
        String uid = signUp("inspector@example.com", false);
        write("users/" + uid + "/lastSeenTime", System.currentTimeMillis());
        String group = newGroup("Station 1", uid);
        Map<String, Object> hose = new HashMap<>();
        hose.put("type", "fireHose");
        hose.put("previousInspection", System.currentTimeMillis() - 400 * DAY);
        hose.put("inspectionInterval", 7 * DAY);
        write("groupData/" + group + "/equipment/e1", hose);
        String equipment = "groupData/" + group + "/equipment/e1";

        EquipmentInspections inspections = start(EquipmentInspections.class,
                new Intent().putExtra("equipmentRef", db.child(equipment).toString()));
        click(inspections, R.id.newFAB);
        EquipmentInspectionCreate create = next(inspections);
        click(create, R.id.saveFAB);
        assertFalse(create.isFinishing());
        type(create, R.id.noteValue, "Pressure test passed");
        click(create, R.id.saveFAB);
        assertTrue(create.isFinishing());

        long previous = read(equipment + "/previousInspection").getValue(Long.class);
        long next = read(equipment + "/nextInspection").getValue(Long.class);
        assertTrue(Math.abs(previous + 7 * DAY - next) < 60000);
        assertEquals(1, rows(inspections, R.id.listView));
    }
}
