/*
 * Payment tests drive the billing flow through BillingService; purchases fail until
 * setPaidForTest(true) is called. Each test checks subscription end times in the realtime database
 * and purchase history documents in Firestore, which purchases() collects. A premium year extends
 * the current end time, while an expired basic subscription gets a year from now. A leader's
 * payment for a member is recorded against both users.
 */
package net.valmerix.rb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ListenerRegistration;
import com.payment.billing.BillingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.basicuser.BasicUserPayment;
import net.valmerix.rb.basicuser.BasicUserSettingsActivity;

import org.junit.Test;

public class PaymentTest extends AppTest {

    /**
     * DAY comes from AppTest. A year is taken as 365 of them, the span the purchase buttons are
     * expected to add.
     */
    private static final long YEAR = 365 * DAY;

    @Test
    public void buysPremiumOnlyWhenPaid() {
        String uid = signUp("me@example.com", false);
        subscribe(uid);
        // The end time set by subscribe is kept so that the failed and the paid purchases can be
        // measured against it.
        long end = read("users/" + uid + "/premiumSubscriptionEndTime").getValue(Long.class);
        AccountActivity account = start(AccountActivity.class);
        click(account, R.id.paymentButton);
        PaymentActivity payment = next(account);
        assertTrue(text(payment, R.id.premiumSubscriptionStatus).startsWith("Premium subscription: "));

        click(payment, R.id.premiumPlusOneYearButton);
        assertEquals("The payment did not go through.", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // A refused payment must leave the end time unchanged and add no purchase record.
        assertEquals(end, (long) read("users/" + uid + "/premiumSubscriptionEndTime").getValue(Long.class));
        assertEquals(0, purchases(uid).size());

        BillingService.setPaidForTest(true);
        click(payment, R.id.premiumPlusOneYearButton);
        // A paid year extends the existing end rather than the current time: with end E the new
        // value is E + YEAR. The same value is mirrored in the public profile.
        assertEquals(end + YEAR, (long) read("users/" + uid + "/premiumSubscriptionEndTime").getValue(Long.class));
        assertEquals(end + YEAR, (long) read("publicUserProfileContent/" + uid + "/premiumSubscriptionEndTime").getValue(Long.class));
        assertEquals("premium", purchases(uid).get(0).getString("licenseType"));
        assertEquals(uid, purchases(uid).get(0).getString("paidTo"));
    }

    @Test
    public void basicUserBuysBasicYearFromNowAfterExpiry() {
        String uid = signUp("me@example.com", true);
        // An end time ten days in the past makes the subscription expired, which the status shows
        // as a dash.
        write("users/" + uid + "/basicSubscriptionEndTime", System.currentTimeMillis() - 10 * DAY);
        BasicUserSettingsActivity settings = start(BasicUserSettingsActivity.class);
        click(settings, R.id.paymentButton);
        BasicUserPayment payment = next(settings);
        assertEquals("Basic subscription: -", text(payment, R.id.basicSubscriptionStatus));

        click(payment, R.id.basicSubscriptionOneYearButton);
        // On this screen the failure message appears in a text view, not in a dialog as on the
        // premium screen.
        assertEquals("The payment did not go through.", text(payment, R.id.textView14));
        assertEquals(0, purchases(uid).size());

        BillingService.setPaidForTest(true);
        long before = System.currentTimeMillis();
        click(payment, R.id.basicSubscriptionOneYearButton);
        long end = read("users/" + uid + "/basicSubscriptionEndTime").getValue(Long.class);
        // The window proves the year counts from the purchase time. Extending the old end would
        // give now - 10 days + YEAR, which is below before + YEAR.
        assertTrue(end >= before + YEAR && end <= System.currentTimeMillis() + YEAR);
        assertFalse(text(payment, R.id.basicSubscriptionStatus).endsWith("-"));
        // Basic purchases leave the Firestore purchase history empty.
        assertEquals(0, purchases(uid).size());
    }

    @Test
    public void leaderPaysPremiumForMemberOnceAndSeesItInPurchaseHistory() {
        String member = signUp("member@example.com", false);
        // The leader signs up last, and the assertions below expect the leader to be the recorded
        // payer.
        String leader = signUp("leader@example.com", false);
        String group = newGroup("Station 1", leader, member);
        Map<String, Object> memberData = new HashMap<>();
        memberData.put("name", "member");
        memberData.put("premiumSubscriptionEndTime", System.currentTimeMillis() - DAY);
        // The group's Firestore member document supplies the name and an expired premium end,
        // which the member payment screen shows as a dash.
        FirebaseFirestore.getInstance().document("groups/" + group + "/members/" + member).set(memberData);
        AccountActivity account = start(AccountActivity.class);
        click(account, R.id.paymentButton);
        PaymentActivity myPayment = next(account);
        click(myPayment, R.id.memberPaymentButton);
        MemberPayment members = next(myPayment);
        click(row(members, R.id.listView, 0));
        PaymentActivity payment = next(members);
        assertTrue(text(payment, R.id.premiumSubscriptionStatus).startsWith("member\nPremium subscription: -"));

        BillingService.setPaidForTest(true);
        click(payment, R.id.premiumPlusOneYearButton);
        assertTrue(read("users/" + member + "/premiumSubscriptionEndTime").exists());
        // After paying, the member has an end time and the leader is recorded as having paid on
        // the member's behalf.
        assertEquals(leader, read("alreadyPreviouslyPaidPremiumSubscriptionsOnBehalfOfAnotherUser/" + member).getValue());

        click(row(members, R.id.listView, 0));
        // Paying again for the same member is blocked with a dialog while the earlier payment is
        // unused.
        assertTrue(dialogMessage().startsWith("This user has not yet used previously paid Premium subscription."));

        click(account, R.id.purchaseHistoryButton);
        MyPurchaseHistoryActivity history = next(account);
        assertEquals(1, rows(history, R.id.listView));
        assertEquals("member (Premium)", rowText(history, R.id.listView, 0, R.id.subtitle));
    }

    /** The purchases in the user's history now. */
    private List<DocumentSnapshot> purchases(String uid) {
        List<DocumentSnapshot> purchases = new ArrayList<>();
        // A snapshot listener fills the list. idle() runs its delivery, and removing the
        // registration stops later snapshots from adding to the list.
        ListenerRegistration registration = FirebaseFirestore.getInstance().collection("users/" + uid + "/licensePurchaseHistory")
                .addSnapshotListener((snapshot, error) -> purchases.addAll(snapshot.getDocuments()));
        idle();
        registration.remove();
        return purchases;
    }
}
