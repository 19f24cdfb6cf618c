/*
 * Robolectric tests for the account screens. Each test signs up a user through AppTest, starts or
 * follows activities by clicking buttons, and then checks the UI, Firebase Auth and the realtime
 * database. A screen reached by a click is fetched with next(). The sign-out and delete tests
 * share assertWelcomeOnClearedTask, which expects the welcome screen to start on a fresh task.
 */
package net.valmerix.rb.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.auth.FirebaseAuth;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.basicuser.BasicUserSettingsActivity;

import org.junit.Test;

public class AccountTest extends AppTest {

    @Test
    public void aboutShowsNameVersionAndLicensingText() {
        signUp("me@example.com", false);
        AboutActivity about = start(AboutActivity.class);

        assertEquals("RB", text(about, R.id.textView));
        // The version text is compared as a literal, so this assertion has to change whenever the
        // displayed version string does.
        assertEquals("4.0.3 (358)", text(about, R.id.textView6));
        assertTrue(text(about, R.id.textView7).startsWith("This app is licensed"));
    }

    @Test
    public void changesMyEmail() {
        String uid = signUp("old@example.com", false);
        AccountActivity account = start(AccountActivity.class);
        click(account, R.id.changeEmailButton);
        ChangeAccountEmail change = next(account);
        type(change, R.id.newEmail, "new@example.com");
        click(change, R.id.changeEmailButton);

        // Finishing the change screen signals success. The new address must then be in both Auth
        // and the users record, and only the new address accepts the password secret1 that signUp
        // set.
        assertTrue(change.isFinishing());
        assertEquals("new@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals("new@example.com", read("users/" + uid + "/email").getValue());
        FirebaseAuth.getInstance().signOut();
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("old@example.com", "secret1").isSuccessful());
        assertTrue(FirebaseAuth.getInstance().signInWithEmailAndPassword("new@example.com", "secret1").isSuccessful());
    }

    @Test
    public void deletesMyAccountOnlyWithMyPassword() {
        String uid = signUp("me@example.com", false);
        AccountActivity account = start(AccountActivity.class);
        click(account, R.id.deleteAccountButton);
        DeleteAccount delete = next(account);
        type(delete, R.id.mEmailField, "me@example.com");
        type(delete, R.id.mPasswordField, "wrong");
        click(delete, R.id.checkCredentialsButton);

        // A wrong password must leave the delete button hidden, so the account cannot be deleted
        // before the credentials are checked.
        assertEquals("Wrong e-mail or password.", text(delete, R.id.deleteAccountResults));
        assertEquals(View.GONE, delete.findViewById(R.id.deleteAccountButton).getVisibility());

        type(delete, R.id.mPasswordField, "secret1");
        click(delete, R.id.checkCredentialsButton);
        ((CheckBox) delete.findViewById(R.id.confirmCheckBox)).setChecked(true);
        // The confirm box is ticked before the delete click. Deletion is expected to record the
        // uid under deletedUserAccounts, sign the user out and reject the old credentials.
        click(delete, R.id.deleteAccountButton);

        assertTrue(read("deletedUserAccounts/" + uid).exists());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("me@example.com", "secret1").isSuccessful());
        assertWelcomeOnClearedTask(delete);
    }

    @Test
    public void signsOut() {
        signUp("me@example.com", false);
        AccountActivity account = start(AccountActivity.class);
        click(account, R.id.signOutButton);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertWelcomeOnClearedTask(account);
    }

    @Test
    public void basicUserChangesLanguage() {
        String uid = signUp("me@example.com", true);
        write("language/fi/displayName", "Suomi");
        BasicUserSettingsActivity settings = start(BasicUserSettingsActivity.class);
        click(settings, R.id.languageButton);
        LanguageActivity language = next(settings);
        // Row 1 holds the fi entry written above, shown by its displayName. Picking it stores the
        // language code, not the display name, as the user's locale.
        assertEquals("Suomi", rowText(language, R.id.listView, 1, R.id.itemText));
        click(row(language, R.id.listView, 1));

        assertEquals("fi", read("users/" + uid + "/locale").getValue());
        assertTrue(language.isFinishing());
    }

    /**
     * Checks the intent the activity started last. It must name the welcome screen by class name
     * and carry flags equal to exactly NEW_TASK | CLEAR_TASK, so any extra flag fails; the caller
     * must be finishing.
     */
    private static void assertWelcomeOnClearedTask(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("net.valmerix.rb.authentication.WelcomeActivity", intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(from.isFinishing());
    }
}
