/*
 * Tests role chats. Each role the member holds gets a channel in GroupMessageMyRoles, marked with
 * a warning sign while it holds a message newer than the member's last look. makeRoleChats seeds
 * two roles and two messages. The tests then open channels, send to held and unheld roles, and
 * refuse an empty message. They also check that rows keep their own mark while the list is
 * rebuilt.
 */
package net.valmerix.rb.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class RoleChatTest extends AppTest {

    /**
     * Group key and the key of ben, the member signed in, reused in database paths and in sender
     * checks.
     */
    private String group, uid;

    /**
     * The member signed in is a chemical diver and a driver. Anna wrote to the dive leaders a
     * minute ago; the driver channel was read after its last message.
     */
    private void makeRoleChats() {
        String anna = signUp("anna@example.com", false);
        uid = signUp("ben@example.com", false);
        group = newGroup("Station 1", anna, uid);
        // Ben's roles; the list shows exactly these two channels until another role is added.
        write("usersRoles/" + uid, Map.of("diveLeader", true, "driver", true));
        long now = System.currentTimeMillis();
        write("groupRoleChat/" + group + "/diveLeader/m1", Map.of("time", now - 60000, "member", anna, "content", "Suits checked"));
        // The driver message is two minutes old and its last seen time one and a half minutes old,
        // so driver counts as read. Dive leader has a one-minute-old message and no last seen
        // time, so it is unread.
        write("groupRoleChat/" + group + "/driver/m2", Map.of("time", now - 120000, "member", anna, "content", "Truck 1 refuelled"));
        write("groupRoleChatMemberLastSeen/" + uid + "/" + group + "/driver", now - 90000);
    }

    private GroupMessageMyRoles openMyRoles() {
        makeRoleChats();
        MessageHome home = start(MessageHome.class);
        // The home button carries "!!!" because the dive leader channel is unread.
        assertEquals("Role messages !!!", text(home, R.id.roleMessagesButton));
        click(home, R.id.roleMessagesButton);
        return next(home);
    }

    @Test
    public void myRoleChannelsMarkUnreadOnes() {
        GroupMessageMyRoles roles = openMyRoles();

        assertEquals(2, rows(roles, R.id.listView));
        // Row 0 has the warning sign; the driver row in row 1 has none.
        assertEquals("\u26a0\ufe0f Dive leader", rowText(roles, R.id.listView, 0, R.id.itemName));
        assertEquals("Driver", rowText(roles, R.id.listView, 1, R.id.itemName));
    }

    @Test
    public void readsSendsAndDeletesRoleMessages() {
        GroupMessageMyRoles roles = openMyRoles();
        click(row(roles, R.id.listView, 0));
        GroupRoleMessages messages = next(roles);
        assertEquals("anna", rowText(messages, R.id.listView, 0, R.id.member));

        click(messages, R.id.newMessageButton);
        GroupRoleMessageSend send = next(messages);
        type(send, R.id.messageText, "Masks too");
        click(send, R.id.sendFAB);
        assertTrue(send.isFinishing());
        // The new message sorts after anna's older one and shows its sender, ben.
        assertEquals("ben", rowText(messages, R.id.listView, 1, R.id.member));

        click(rowWith(messages, R.id.listView, R.id.content, "Suits checked").findViewById(R.id.deleteButton));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows(messages, R.id.listView));
        assertEquals("Masks too", rowText(messages, R.id.listView, 0, R.id.content));
        assertFalse(read("groupRoleChat/" + group + "/diveLeader/m1").exists());
        // Back in the role list, dive leader has lost its mark because the channel was opened.
        assertEquals("Dive leader", rowText(roles, R.id.listView, 0, R.id.itemName));
    }

    @Test
    public void sendsToAnyRole() {
        GroupMessageMyRoles roles = openMyRoles();
        click(roles, R.id.newMessageButton);
        SelectMessageReceiverRole receivers = next(roles);
        // Smoke diver is not one of ben's roles, yet the message is still written under that
        // role's node.
        click(rowWith(receivers, R.id.listView, R.id.itemText, "Smoke diver"));
        GroupRoleMessageSend send = next(receivers);
        type(send, R.id.messageText, "Training on Monday");
        click(send, R.id.sendFAB);

        // The single child of the new smoke diver node is the sent message.
        Map<?, ?> message = (Map<?, ?>) read("groupRoleChat/" + group + "/smokeDiver").getChildren().iterator().next().getValue();
        assertEquals("Training on Monday", message.get("content"));
        assertEquals(uid, message.get("member"));
    }

    @Test
    public void emptyRoleMessageIsNotSent() {
        GroupMessageMyRoles roles = openMyRoles();
        click(roles, R.id.newMessageButton);
        SelectMessageReceiverRole receivers = next(roles);
        click(rowWith(receivers, R.id.listView, R.id.itemText, "Driver"));
        GroupRoleMessageSend send = next(receivers);
        click(send, R.id.sendFAB);

        assertFalse(send.isFinishing());
        // Only the seeded driver message remains.
        assertEquals(1, read("groupRoleChat/" + group + "/driver").getChildrenCount());
    }

    /**
     * While the rows are bound again for a new message, a role is added before them and another
     * message comes: the rows move while their first lookups are still on their way, and the
     * added role's row must not take the dive leaders' unread mark.
     */
    @Test
    public void rowsKeepTheirRoleWhileTheListChanges() {
        makeRoleChats();
        GroupMessageMyRoles roles = start(GroupMessageMyRoles.class);
        // The times of m3 and m4, 1000 and 2000, lie far before driver's last seen time, so they
        // change the list without making driver unread.
        db.child("groupRoleChat/" + group + "/driver/m3").setValue(Map.of("time", 1000L, "member", uid, "content", "Old"));
        // Running a single main-looper task starts the rebind, leaving its lookups pending while
        // the new role and m4 arrive.
        shadowOf(Looper.getMainLooper()).runOneTask();
        db.child("usersRoles/" + uid + "/chemicalDiver").setValue(true);
        db.child("groupRoleChat/" + group + "/driver/m4").setValue(Map.of("time", 2000L, "member", uid, "content", "Old"));
        idle();

        // The added role is placed before dive leader and must show no warning, while dive leader
        // keeps its warning one row down.
        assertEquals("Chemical diver", rowText(roles, R.id.listView, 0, R.id.itemName));
        assertEquals("\u26a0\ufe0f Dive leader", rowText(roles, R.id.listView, 1, R.id.itemName));
    }
}
