/*
 * Tests joining and leaving a search mission. Pressing OK on the guide screen marks the member
 * available under groupMemberMissionAvailability/g1, and the team list shows the available
 * searchers. A long press removes one searcher, only a leader can remove all of them, and leaving
 * the map clears the member's own entry.
 */
package net.valmerix.rb.sar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.valmerix.rb.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SARMissionTest extends SARTest {

    /**
     * The team floating button on the map opens the searchers list.
     */
    private SARSearchersActivity searchers(SARMainActivity main) {
        click(main, R.id.teamFAB);
        return next(main);
    }

    @Test
    public void startsAMissionAndAppearsOnTheSearchersList() {
        // This test starts the mission itself, so it sets the inherited uid that startMission
        // would otherwise set.
        uid = member("me@example.com");
        SARStartActivity start = start(SARStartActivity.class);
        assertEquals("Your group sees you on the search map while you are on the mission.", text(start, R.id.sarStartGuide1));
        click(start, R.id.okLetsGoButton);

        assertEquals(true, read("groupMemberMissionAvailability/g1/" + uid).getValue());
        SARSearchersActivity list = searchers(next(start));
        assertEquals(1, rows(list, R.id.listView));
        assertEquals("me", rowText(list, R.id.listView, 0, R.id.title));
    }

    @Test
    public void removesOneSearcher() {
        String other = member("other@example.com");
        // Another member is marked available directly, so the list has two rows.
        write("groupMemberMissionAvailability/g1/" + other, true);
        SARSearchersActivity list = searchers(startMission().get());
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.listView)).getAdapter();
        // The two rows must carry different item ids, or the list could treat them as the same
        // searcher.
        assertNotEquals(adapter.getItemId(0), adapter.getItemId(1));

        // The row order is not fixed, so the other member's row is picked by its title.
        int otherRow = rowText(list, R.id.listView, 0, R.id.title).equals("other") ? 0 : 1;
        row(list, R.id.listView, otherRow).performLongClick();
        // idle() lets the confirmation dialog appear after the long press.
        idle();
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertFalse(read("groupMemberMissionAvailability/g1/" + other).exists());
        assertTrue(read("groupMemberMissionAvailability/g1/" + uid).exists());
        // Only the other member is removed; the user's own entry and row remain.
        assertEquals(1, rows(list, R.id.listView));
    }

    @Test
    public void onlyALeaderRemovesAll() {
        String other = member("other@example.com");
        write("groupMemberMissionAvailability/g1/" + other, true);
        SARMainActivity main = startMission().get();
        SARSearchersActivity list = searchers(main);
        // A plain member does not see the remove-all button.
        assertFalse(list.findViewById(R.id.deleteAllFAB).isShown());

        write("leaders/g1/" + uid, true);
        // The list is opened again after the leader node is written, so the new screen sees the
        // leader role.
        list = searchers(main);
        assertEquals(View.VISIBLE, list.findViewById(R.id.deleteAllFAB).getVisibility());
        click(list, R.id.deleteAllFAB);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(read("groupMemberMissionAvailability/g1").exists());
        // Removing all deletes the group's whole availability node and closes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void leavesTheMission() {
        ActivityController<SARMainActivity> main = startMission();
        assertTrue(read("groupMemberMissionAvailability/g1/" + uid).exists());

        main.get().getOnBackPressedDispatcher().onBackPressed();
        // Back is pressed, then the screen is driven through pause, stop and destroy; idle() lets
        // the removal finish before the check.
        main.pause().stop().destroy();
        idle();
        assertFalse(read("groupMemberMissionAvailability/g1/" + uid).exists());
    }
}
