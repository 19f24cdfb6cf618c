/*
 * Starts the launcher activity named in the manifest and prints a text outline of what a user sees
 * on it. The launch intent comes from the package manager, and its component's class is loaded by
 * name and started with that intent. print then walks the window's view tree depth first and
 * writes one line for each visible field, check box, button or non-empty text.
 */
package net.valmerix.rb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the program: starts the manifest's launcher activity (MAIN/LAUNCHER) with the stand-ins and
 * prints what a user sees on it. `mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false`
 */
public class Launch extends AppTest {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no MAIN/LAUNCHER activity, in which case the next line
        // throws.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Activity screen = start((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        System.out.println("== " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
    }

    /**
     * A hidden view ends the walk for its whole subtree. The instanceof order matters: EditText
     * and CompoundButton are both TextViews, and CompoundButton is a Button, so a checked CheckBox
     * prints as "[x] label" and never reaches the "[button]" branch.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof EditText) {
            System.out.println("[field] " + ((EditText) view).getHint());
        } else if (view instanceof CompoundButton) {
            System.out.println("[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + ((TextView) view).getText());
        } else if (view instanceof Button) {
            System.out.println("[button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
    }
}
