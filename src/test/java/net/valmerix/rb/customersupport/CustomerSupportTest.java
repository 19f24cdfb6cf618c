/*
 * Tests the customer side of the support chat: writing a message, seeing a reply from support,
 * deleting the conversation and refusing an empty message. All messages live under supportChat,
 * keyed by the customer signed up before each test. The chat list shows each message with a
 * subtitle that tells support replies apart from the customer's own.
 */
package net.valmerix.rb.customersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Before;
import org.junit.Test;

public class CustomerSupportTest extends AppTest {

    private String uid;

    @Before
    public void signUpUser() {
        uid = signUp("customer@example.com", false);
    }

    /**
     * Writes one message straight into the customer's chat under the given key, so a test can set
     * sender and time without the UI.
     */
    private void message(String key, String member, String content, long time) {
        Map<String, Object> message = new HashMap<>();
        message.put("member", member);
        message.put("content", content);
        message.put("time", time);
        write("supportChat/" + uid + "/" + key, message);
    }

    @Test
    public void writesToSupportAndSeesTheMessage() {
        SupportCustomerChatActivity chat = start(SupportCustomerChatActivity.class);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.noDataMessage).getVisibility());
        click(chat, R.id.newFAB);
        SupportCustomerChatNewMessageActivity send = next(chat);
        type(send, R.id.messageText, "The app shows no tasks");
        click(send, R.id.sendFAB);

        assertTrue(send.isFinishing());
        assertEquals(1, rows(chat, R.id.listView));
        assertEquals("The app shows no tasks", rowText(chat, R.id.listView, 0, R.id.title));
        assertEquals(View.GONE, chat.findViewById(R.id.noDataMessage).getVisibility());
        // The sent message carries the customer's own key as member, and the user record gains a
        // lastMessageToSupport time.
        assertEquals(uid, read("supportChat/" + uid).getChildren().iterator().next().child("member").getValue());
        assertNotNull(read("users/" + uid + "/lastMessageToSupport").getValue(Long.class));
    }

    @Test
    public void seesTheReplyOfSupportAfterTheQuestion() {
        message("-a", uid, "How do I add a vehicle?", 1000L);
        // Any member other than the customer, here "supportAgent", shows as a support reply; its
        // time of 2000, after 1000, puts it in row 1.
        message("-b", "supportAgent", "From the assets menu.", 2000L);
        SupportCustomerChatActivity chat = start(SupportCustomerChatActivity.class);

        assertEquals(2, rows(chat, R.id.listView));
        assertEquals("From the assets menu.", rowText(chat, R.id.listView, 1, R.id.title));
        assertTrue(rowText(chat, R.id.listView, 1, R.id.subtitle).startsWith("Customer support "));
        assertFalse(rowText(chat, R.id.listView, 0, R.id.subtitle).startsWith("Customer support"));
    }

    @Test
    public void deletesTheConversationAfterConfirmation() {
        message("-a", uid, "Hello", 1000L);
        SupportCustomerChatActivity chat = start(SupportCustomerChatActivity.class);
        click(chat, R.id.deleteFAB);
        // Confirming removes the customer's whole chat node, not just one message, and the list
        // falls back to the no-data text.
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        assertFalse(read("supportChat/" + uid).exists());
        assertEquals(0, rows(chat, R.id.listView));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.noDataMessage).getVisibility());
    }

    @Test
    public void refusesAnEmptyMessage() {
        SupportCustomerChatActivity chat = start(SupportCustomerChatActivity.class);
        click(chat, R.id.newFAB);
        SupportCustomerChatNewMessageActivity send = next(chat);
        click(send, R.id.sendFAB);

        assertFalse(send.isFinishing());
        // Neither the message nor the last-message time is written.
        assertFalse(read("supportChat/" + uid).exists());
        assertFalse(read("users/" + uid + "/lastMessageToSupport").exists());
    }
}
