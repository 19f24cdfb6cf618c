/*
 * Tests a group's details screen and the screens it opens. It checks that the user's group list
 * marks the primary group and that another group can be made primary. It checks the stored fields
 * and the defaults shown on the details screen. It changes privacy, HQ location and currency
 * through child screens, checking both the details text and the stored value each time. A final
 * test checks the invitation link sent through a send intent. openAsLeader sets the group field
 * that the assertions read.
 */
package net.valmerix.rb.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class GroupDetailsTest extends AppTest {

    /**
     * Set by openAsLeader, or by showsGroupDetails, before any assertion reads it.
     */
    private String group;

    private GroupMyDetails openAsLeader() {
        group = newGroup("Station 1", signUp("leader@example.com", false));
        return openGroup(group);
    }

    /**
     * Appends the group key's last four characters in the form " (#xxxx)"; for a key ending in
     * "1234" this gives " (#1234)". A key shorter than four characters would make substring throw.
     */
    private static String shortId(String group) {
        return " (#" + group.substring(group.length() - 4) + ")";
    }

    @Test
    public void myGroupsMarksPrimaryGroupAndAnotherIsMadePrimary() {
        String uid = signUp("leader@example.com", false);
        String other = newGroup("Station 2", uid);
        // The assertions expect this group, created last, to be the primary one.
        String primary = newGroup("Station 1", uid);

        GroupMyActivity groups = start(GroupMyActivity.class);
        assertEquals(2, rows(groups, R.id.listView));
        // An enabled name marks the primary group; the other group's name is disabled.
        assertTrue(rowWith(groups, R.id.listView, R.id.name, "Station 1" + shortId(primary)).findViewById(R.id.name).isEnabled());
        assertFalse(rowWith(groups, R.id.listView, R.id.name, "Station 2" + shortId(other)).findViewById(R.id.name).isEnabled());
        GroupMyDetails details = openGroup(other);
        click(details, R.id.makePrimaryGroupButton);

        // Making a group primary closes the details screen and writes its key to primaryGroup.
        assertTrue(details.isFinishing());
        assertEquals(other, read("users/" + uid + "/primaryGroup").getValue());
    }

    @Test
    public void showsGroupDetails() {
        String anna = signUp("anna@example.com", false);
        String leader = signUp("leader@example.com", false);
        // First name, last name and vacancyID are shown together as "First Last (vacancyID)" in
        // the leader field.
        write("publicUserProfileContent/" + leader, Map.of("firstName", "Lena", "lastName", "Berg", "vacancyID", "12"));
        group = newGroup("Station 1", leader, anna);
        write("coleaders/" + group + "/" + anna, true);
        write("groups/" + group + "/description", "Volunteer fire brigade");

        GroupMyDetails details = openGroup(group);

        assertEquals("Station 1", text(details, R.id.nameValueTextView));
        assertEquals("Volunteer fire brigade", text(details, R.id.descriptionValueTextView));
        // Fields not written above are expected to show their defaults: "Fire department", "Invite
        // only", "Euro (EUR)", and "-" for no HQ location.
        assertEquals("Fire department", text(details, R.id.typeValueTextView));
        assertEquals("Invite only", text(details, R.id.privacyValueTextView));
        assertEquals("Lena Berg (12)", text(details, R.id.leaderValueTextView));
        assertEquals("Euro (EUR)", text(details, R.id.currencyValueTextView));
        assertEquals("-", text(details, R.id.HQLocationValueTextView));
        // Members counts two, the leader and anna; Coleaders counts the single coleader entry.
        assertEquals("Members 2", text(details, R.id.membersButton));
        assertEquals("Coleaders 1", text(details, R.id.coleadersButton));
    }

    @Test
    public void leaderClosesGroup() {
        GroupMyDetails details = openAsLeader();
        click(details, R.id.privacyValueTextView);
        GroupPrivacyType types = next(details);
        click(rowWith(types, R.id.listView, R.id.itemText, "Closed"));

        assertTrue(types.isFinishing());
        assertEquals("Closed", text(details, R.id.privacyValueTextView));
        // Choosing "Closed" is stored as isHiddenSearch set to true.
        assertEquals(true, read("groups/" + group + "/isHiddenSearch").getValue());
    }

    @Test
    public void leaderSetsHqLocation() {
        GroupMyDetails details = openAsLeader();
        click(details, R.id.HQLocationValueTextView);
        GroupEditHQLocation hq = next(details);
        // The autocomplete fragment's view is used as an EditText, and the done action submits the
        // typed place.
        EditText search = (EditText) hq.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment).getView();
        search.setText("Main Street 1, Springfield");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // idle lets the pending result arrive before the screen closes and is checked.
        idle();

        assertTrue(hq.isFinishing());
        assertEquals("Main Street 1, Springfield", text(details, R.id.HQLocationValueTextView));
        assertEquals("Main Street 1, Springfield", read("groups/" + group + "/HQPlaceName").getValue());
    }

    @Test
    public void leaderChangesCurrency() {
        GroupMyDetails details = openAsLeader();
        click(details, R.id.currencyValueTextView);
        GroupCurrencyActivity currencies = next(details);
        click(rowWith(currencies, R.id.listView, R.id.itemText, "US dollar (USD)"));

        assertTrue(currencies.isFinishing());
        assertEquals("USD", read("groups/" + group + "/currency").getValue());
        assertEquals("US dollar (USD)", text(details, R.id.currencyValueTextView));
    }

    @Test
    public void sendsInvitationLink() {
        GroupMyDetails details = openAsLeader();
        click(details, R.id.sendInvitationsButton);

        Intent send = shadowOf(details).getNextStartedActivity();
        // The send text is an intro sentence followed by a short link whose "link" query parameter
        // carries the group link with the group key.
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        String intro = "Join a Teamhub group called 'Station 1' using this link: ";
        assertTrue(text, text.startsWith(intro + "https://links.teamhub.example/"));
        assertEquals("https://www.teamhub.example/grouplink?groupid=" + group, Uri.parse(text.substring(intro.length())).getQueryParameter("link"));
        // The progress bar is hidden once the link has been built.
        assertEquals(View.GONE, details.findViewById(R.id.invitationLinkProgressBar).getVisibility());
    }
}
