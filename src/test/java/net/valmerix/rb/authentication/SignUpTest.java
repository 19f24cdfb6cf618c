/*
 * Signs up through the welcome, SignupActivity and SignInActivity screens. It checks what lands in
 * the database under users/<uid> and publicUserProfileContent, and which dashboard opens for each
 * kind of user. signUpOnScreens carries one full pass and ends with returnResult, so the sign-up
 * screen receives the account screen's result. uid() reads the signed-in user that the pass leaves
 * behind. Two tests pin the stored locale through Robolectric qualifiers, and one checks that
 * sign-up stops when the agreement box is not ticked.
 */
package net.valmerix.rb.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.SignInActivity;
import com.google.firebase.database.DataSnapshot;

import net.valmerix.rb.AppTest;
import net.valmerix.rb.MainActivity;
import net.valmerix.rb.R;
import net.valmerix.rb.basicuser.BasicUserMainActivity;
import net.valmerix.rb.support.GenericFullScreenTextActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends AppTest {

    /** Signs up from the welcome screen as the given kind of user (its radio button). */
    private SignupActivity signUpOnScreens(String email, int kind) {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        click(welcome, R.id.signUpButton);
        SignupActivity signup = next(welcome);
        type(signup, R.id.field_email, email);
        click(signup, kind);
        click(signup, R.id.agreeCheckBox);
        click(signup, R.id.signupButton);
        // The account screen must open already holding the address typed on the sign-up screen, so
        // only the password is entered here.
        SignInActivity account = next(signup);
        assertEquals(email, text(account, SignInActivity.EMAIL));
        type(account, SignInActivity.PASSWORD, "secret1");
        click(account, SignInActivity.SIGN_IN);
        returnResult(signup, account);
        return signup;
    }

    /**
     * Only meaningful after a sign-in: with nobody signed in, getCurrentUser returns null and this
     * call throws.
     */
    private static String uid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Test
    public void signsUpAsAProfessionalUser() {
        SignupActivity signup = signUpOnScreens("anna@example.com", R.id.professionalUserRadioButton);

        DataSnapshot user = read("users/" + uid());
        assertEquals("anna@example.com", user.child("email").getValue());
        assertEquals("en", user.child("locale").getValue());
        assertEquals(false, user.child("isBasicUser").getValue());
        assertTrue(user.child("signUpTime").getValue(Long.class) > 0);
        // Neither a trial field nor a premium subscription end may be stored for a professional
        // sign-up.
        assertFalse(user.hasChild("trialPeriod") || user.hasChild("premiumSubscriptionEndTime"));
        // The expected public name is the part of the address before the @.
        assertEquals("anna", read("publicUserProfileContent/" + uid() + "/name").getValue());
        assertTrue(signup.isFinishing());
        MainActivity main = next(signup);
        assertEquals("Exposure", text(main, R.id.exposureButton));
        assertEquals("Tasks (0)", text(main, R.id.taskButton));
        assertEquals("Private data", text(main, R.id.privateDataTextView));
    }

    @Test
    public void signsUpAsABasicUser() {
        SignupActivity signup = signUpOnScreens("ben@example.com", R.id.basicUserRadioButton);

        assertEquals(true, read("users/" + uid() + "/isBasicUser").getValue());
        assertFalse(read("users/" + uid() + "/basicSubscriptionEndTime").exists());
        BasicUserMainActivity dashboard = next(signup);
        assertEquals("Welcome! Add your first building to start tracking its safety.", text(dashboard, R.id.noDataMessage));
        assertTrue(text(dashboard, R.id.freeTrialTextView).startsWith("Free trial: "));
    }

    @Test
    @Config(qualifiers = "fi")
    public void takesTheDeviceLanguageWhenTheCatalogueHasIt() {
        // Adds Finnish to the language catalogue so the device's fi locale is accepted. The sv
        // test below leaves Swedish out of the catalogue and expects the fallback "en".
        write("language/fi/displayName", "Suomi");
        signUpOnScreens("aino@example.com", R.id.professionalUserRadioButton);

        assertEquals("fi", read("users/" + uid() + "/locale").getValue());
    }

    @Test
    @Config(qualifiers = "sv")
    public void takesEnglishForALanguageTheCatalogueLacks() {
        signUpOnScreens("sven@example.com", R.id.professionalUserRadioButton);

        assertEquals("en", read("users/" + uid() + "/locale").getValue());
    }

    @Test
    public void refusesWithoutTheAgreement() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        click(welcome, R.id.signUpButton);
        SignupActivity signup = next(welcome);
        // The terms open in their own screen while the sign-up screen stays usable, so the form is
        // filled in after the terms are viewed.
        click(signup, R.id.termsButton);
        GenericFullScreenTextActivity terms = next(signup);
        assertEquals("The terms of service of RB.", text(terms, R.id.genericFullScreenText));
        type(signup, R.id.field_email, "anna@example.com");
        click(signup, R.id.professionalUserRadioButton);
        // The agreement box is never ticked, so submitting must show a toast, start no screen and
        // create no user.
        click(signup, R.id.signupButton);

        assertEquals("Check required information", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signup).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
