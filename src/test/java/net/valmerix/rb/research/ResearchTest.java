/*
 * Tests the research screen. The consent switch writes or removes
 * users/<uid>/researchPermissionGiven, and the terms button lists research organizations from
 * Firestore sorted by name, with "-" for a missing country.
 */
package net.valmerix.rb.research;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class ResearchTest extends AppTest {

    @Test
    public void givesAndWithdrawsResearchConsent() {
        String uid = signUp("ann@example.com", false);
        ResearchMainActivity research = start(ResearchMainActivity.class);
        assertEquals("Research privacy terms", text(research, R.id.researchButton));
        // A new user starts with the consent switch off.
        assertFalse(((CompoundButton) research.findViewById(R.id.researchPermissionGiven)).isChecked());

        click(research, R.id.researchPermissionGiven);
        // Turning consent on stores true.
        assertEquals(true, read("users/" + uid + "/researchPermissionGiven").getValue());

        click(research, R.id.researchPermissionGiven);
        // Turning consent off removes the node instead of storing false. The email check shows
        // that the rest of the user node is left in place.
        assertFalse(read("users/" + uid + "/researchPermissionGiven").exists());
        assertEquals("ann@example.com", read("users/" + uid + "/email").getValue());
    }

    @Test
    public void listsResearchOrganizationsByName() {
        signUp("ann@example.com", false);
        addOrganization("Uppsala University", "Sweden");
        // The organizations are added out of alphabetical order, so the list's order proves that
        // it sorts by name. The second one has no country.
        addOrganization("Aalto University", null);
        ResearchMainActivity research = start(ResearchMainActivity.class);
        click(research, R.id.researchButton);
        ResearchOrganizations organizations = next(research);

        assertEquals(2, rows(organizations, R.id.listView));
        assertEquals("Aalto University", rowText(organizations, R.id.listView, 0, R.id.title));
        // The organization with no country field shows "-" as its subtitle.
        assertEquals("-", rowText(organizations, R.id.listView, 0, R.id.subtitle));
        assertEquals("Sweden", rowText(organizations, R.id.listView, 1, R.id.subtitle));
    }

    /**
     * Adds an organization document with a generated id. The country field is left out entirely
     * when null, and idle() lets the pending write finish before a screen reads it.
     */
    private void addOrganization(String name, String country) {
        Map<String, Object> organization = new HashMap<>();
        organization.put("name", name);
        if (country != null) {
            organization.put("country", country);
        }
        FirebaseFirestore.getInstance().collection("researchOrganizations").add(organization);
        idle();
    }
}
