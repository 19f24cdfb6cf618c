/*
 * Navigation tests from SettingsActivity. The About and Payment screens open from their buttons,
 * and the exposure-sharing button is refused with a dialog until the user has a subscription.
 */
package net.valmerix.rb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;

import org.junit.Test;

/** The main menu's settings button opens SettingsActivity with no extras. */
public class SettingsTest extends AppTest {

    @Test
    public void opensAboutAndPaymentThroughAccount() {
        signUp("me@example.com", false);
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.aboutButton);
        AboutActivity about = next(settings);
        assertEquals("4.0.3 (358)", text(about, R.id.textView6));

        click(settings, R.id.accountButton);
        AccountActivity account = next(settings);
        click(account, R.id.paymentButton);
        PaymentActivity payment = next(account);
        // With no subscription, the premium status shows a dash.
        assertEquals("Premium subscription: -", text(payment, R.id.premiumSubscriptionStatus));
    }

    @Test
    public void sharingExposureDataNeedsASubscription() {
        String uid = signUp("me@example.com", false);
        // What the main menu writes on each start
        write("users/" + uid + "/institute", "none");
        write("users/" + uid + "/lastSeenTime", System.currentTimeMillis());
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.shareExposureButton);
        assertEquals("Premium or Student license required", dialogMessage());
        // The refusal starts no activity.
        assertNull(shadowOf(settings).getNextStartedActivity());

        subscribe(uid);
        // A new SettingsActivity is started after subscribing. Its click opens the group
        // selection, which is empty because the user belongs to no group.
        settings = start(SettingsActivity.class);
        click(settings, R.id.shareExposureButton);
        UserExposureShareSelectGroup select = next(settings);
        assertEquals(0, rows(select, R.id.listView));
    }
}
