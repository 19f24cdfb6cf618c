/*
 * Tests the group chat as seen by the member signed in: the unread mark on the message home,
 * reading, sending, deleting, and refusing an empty message. Each test builds one group with a
 * leader and anna and one message from anna. It then walks from MessageHome to
 * GroupMessagesActivity and, for sending, on to GroupMessageSend, checking both the rows and the
 * database.
 */
package net.valmerix.rb.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

public class GroupChatTest extends AppTest {

    /**
     * Keys returned by the helpers, kept so the tests can reach the group's chat node in the
     * database and name anna as a sender.
     */
    private String group, anna;

    /** Anna wrote to the group a minute ago; the member signed in has not seen the group chat yet. */
    private MessageHome openMessageHome() {
        anna = signUp("anna@example.com", false);
        // The leader signs up after anna, which makes the leader the member signed in; that is why
        // the sent row below shows "leader".
        group = newGroup("Station 1", signUp("leader@example.com", false), anna);
        write("groupChat/" + group + "/m1", Map.of("time", System.currentTimeMillis() - 60000, "member", anna, "content", "Pump 2 leaks"));
        return start(MessageHome.class);
    }

    @Test
    public void messageHomeMarksUnreadGroupMessagesUntilRead() {
        MessageHome home = openMessageHome();
        // The "!!!" suffix marks the group as holding a message the member has not seen.
        assertEquals("Primary group messages !!!", text(home, R.id.primaryGroupMessagesButton));

        click(home, R.id.primaryGroupMessagesButton);
        GroupMessagesActivity messages = next(home);
        assertEquals("Pump 2 leaks", rowText(messages, R.id.listView, 0, R.id.content));
        assertEquals("anna", rowText(messages, R.id.listView, 0, R.id.member));

        // A fresh MessageHome no longer shows the mark, so opening the message list counts as
        // reading it.
        assertEquals("Primary group messages", text(start(MessageHome.class), R.id.primaryGroupMessagesButton));
    }

    @Test
    public void sendsAndDeletesGroupMessage() {
        MessageHome home = openMessageHome();
        click(home, R.id.primaryGroupMessagesButton);
        GroupMessagesActivity messages = next(home);
        click(messages, R.id.newMessageButton);
        GroupMessageSend send = next(messages);
        type(send, R.id.messageText, "Pump 2 fixed");
        click(send, R.id.sendFAB);

        assertTrue(send.isFinishing());
        // Anna's old message plus the one just sent.
        assertEquals(2, rows(messages, R.id.listView));
        View sent = rowWith(messages, R.id.listView, R.id.content, "Pump 2 fixed");
        assertEquals("leader", ((TextView) sent.findViewById(R.id.member)).getText().toString());

        // The leader deletes anna's message rather than their own; after confirming, the row goes
        // and its database node is removed.
        click(rowWith(messages, R.id.listView, R.id.content, "Pump 2 leaks").findViewById(R.id.deleteButton));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, rows(messages, R.id.listView));
        assertFalse(read("groupChat/" + group + "/m1").exists());
    }

    @Test
    public void emptyMessageIsNotSent() {
        MessageHome home = openMessageHome();
        click(home, R.id.primaryGroupMessagesButton);
        GroupMessagesActivity messages = next(home);
        click(messages, R.id.newMessageButton);
        GroupMessageSend send = next(messages);
        click(send, R.id.sendFAB);

        assertFalse(send.isFinishing());
        // Still only anna's message: an empty text neither closes the send screen nor writes a
        // child.
        assertEquals(1, read("groupChat/" + group).getChildrenCount());
    }
}
