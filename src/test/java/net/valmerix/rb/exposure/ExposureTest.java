package net.valmerix.rb.exposure;

import android.app.Activity;
import android.content.Intent;

import net.valmerix.rb.AppTest;

/** The exposure type keys, and the way in: main menu > Exposure > a type's list. */
public abstract class ExposureTest extends AppTest {

    /**
     * Used as path segments under usersExposure/<uid> and as the exposureKey extra.
     */
    static final String SMOKE = "-KF3M0a3Arg1itqIkLCq";
    static final String WATER = "-KF3MEF8T7204NtgHXuw";
    static final String CHEMICAL = "-KF3MrCaYr3uCdEFpNJW";
    static final String TRAUMA = "-KF3N-ZO_Rf6cH-Pyhj_";
    static final String ACCIDENT = "-KHYfb0R7sshZUTUxwWJ";

    /**
     * Lets a test start a create form directly, as the smoke and trauma tests do.
     */
    static Intent withKey(String exposureKey) {
        return new Intent().putExtra("exposureKey", exposureKey);
    }

    /** A member who has paid for the app and opened it. */
    protected String subscriber() {
        String uid = signUp("diver@example.com", false);
        // Without a subscription the type lists are refused, as ExposureMainTest shows.
        subscribe(uid);
        appStarted(uid);
        return uid;
    }

    /** Opens the exposure screen, taps a type's button and returns the list it opens. */
    protected <T extends Activity> T openList(int button) {
        ExposureMainActivity main = start(ExposureMainActivity.class);
        click(main, button);
        return next(main);
    }
}
