/*
 * Runner, not a real check, that boots the app under Robolectric: it asks the package manager for
 * the launcher intent, starts that activity through its full lifecycle and prints its class name
 * with the visible text of its window.
 */
package com.bribetec.fanglian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The start (mvn -q test -Dtest=Start), not a test: starts the launcher activity, prints its screen.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is resolved by name from the intent, so this follows whichever
        // activity the manifest declares; with no launcher the intent is null and this throws.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
        System.out.println(activity.getClass().getSimpleName() + ": " + shadowOf(activity.getWindow().getDecorView()).innerText());
    }
}
