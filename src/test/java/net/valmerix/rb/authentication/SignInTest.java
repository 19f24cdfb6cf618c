/*
 * Drives the sign-in screens against a user signed up in the @Before step, so every test starts
 * signed in. Tests that need the welcome screen's login flow sign out first through signedOut.
 * signInOnScreen walks from the welcome screen to SignInActivity with a given password. The tests
 * then check the current Firebase user, which screen comes next and whether the previous screen
 * finishes. The password-reset tests check the latest toast and whether ResetPasswordActivity
 * stays open.
 */
package net.valmerix.rb.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInActivity;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.R;
import net.valmerix.rb.basicuser.BasicUserMainActivity;
import net.valmerix.rb.basicuser.BasicUserSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    private String uid;
    private WelcomeActivity welcome;

    @Before
    public void basicUser() {
        // signUp leaves this user signed in, which is why opensTheDashboardOfASignedInUser reaches
        // the dashboard without entering anything.
        uid = signUp("anna@example.com", true);
    }

    private void signedOut() {
        FirebaseAuth.getInstance().signOut();
        welcome = start(WelcomeActivity.class);
    }

    /**
     * Returns the sign-in screen after submitting, so a caller can either read its error or hand
     * its result back with returnResult. "secret1" is the password the tests sign in with, and
     * "secret2" is the one they expect to be refused.
     */
    private SignInActivity signInOnScreen(String password) {
        click(welcome, R.id.loginButton);
        SignInActivity signIn = next(welcome);
        type(signIn, SignInActivity.EMAIL, "anna@example.com");
        type(signIn, SignInActivity.PASSWORD, password);
        click(signIn, SignInActivity.SIGN_IN);
        return signIn;
    }

    @Test
    public void opensTheDashboardOfASignedInUser() {
        welcome = start(WelcomeActivity.class);

        assertEquals(BasicUserMainActivity.class, next(welcome).getClass());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signsOutAndSignsInAgain() {
        BasicUserSettingsActivity settings = start(BasicUserSettingsActivity.class);
        click(settings, R.id.signOutButton);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        welcome = next(settings);
        assertEquals("Log in", text(welcome, R.id.loginButton));
        // Feeds the sign-in screen's result back to the welcome screen; the checks below expect
        // the welcome screen then to open the dashboard and finish.
        returnResult(welcome, signInOnScreen("secret1"));

        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals(BasicUserMainActivity.class, next(welcome).getClass());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void refusesAWrongPassword() {
        signedOut();
        SignInActivity signIn = signInOnScreen("secret2");

        assertEquals("The password is invalid or the user does not have a password.", text(signIn, SignInActivity.ERROR));
        assertFalse(signIn.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void resetsThePassword() {
        signedOut();
        click(welcome, R.id.loginButton);
        SignInActivity signIn = next(welcome);
        click(signIn, SignInActivity.FORGOT_PASSWORD);
        ResetPasswordActivity reset = next(signIn);
        type(reset, R.id.email, "anna@example.com");
        click(reset, R.id.resetPasswordButton);

        assertEquals("A password reset e-mail was sent", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void refusesToResetAnUnknownAddress() {
        // Starts the reset screen directly while the @Before user is still signed in. The address
        // differs from the registered one, so the reset must fail and the screen must stay open.
        ResetPasswordActivity reset = start(ResetPasswordActivity.class);
        type(reset, R.id.email, "ann@example.com");
        click(reset, R.id.resetPasswordButton);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There is no user record"));
        assertFalse(reset.isFinishing());
    }
}
