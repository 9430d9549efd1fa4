/*
 * Runs as a single Robolectric test whose only check is that no step throws; its results go to
 * standard output. Each pass waits for the current screen to start another, prints the screen, and
 * then either builds the named activity with the same intent or stops. It stops after ten screens,
 * when nothing starts within the wait, or when an intent points outside the app. The settings
 * server is shut down in finally even when a screen throws.
 */
package com.evtalor.evtalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import adsconfig.AdConfigServer;

/**
 * The app's start on this machine: Robolectric is the Android host. This does the host's part only:
 * it starts the ad-settings stand-in, points the app at it, gives the device its external volume,
 * launches SplashActivity and follows each activity that the app starts, printing every screen it
 * reaches with its visible texts. Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AdConfigServer server = new AdConfigServer(new File("stubs/adsjson"));
        SplashActivity.configBaseUrl = server.start();
        ShadowEnvironment.addExternalDir("sdcard");
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int screens = 0; activity != null && screens < 10; screens++) {
                Intent next = waitForStart(activity);
                print(activity);
                String packageName = activity.getPackageName();
                // Cleared before deciding, so both a missing intent and one that leaves the app
                // end the loop after the screen is printed.
                activity = null;
                if (next == null) {
                    break;
                }
                // An implicit intent has no component, so it counts as leaving the app.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(packageName)) {
                    // Class.forName loads the named class from the test classpath, and passing
                    // next lets the new screen read its extras.
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                } else {
                    System.out.println("== leaves the app: " + next);
                }
            }
        } finally {
            server.shutdown();
        }
    }

    /** Runs the main looper until the activity starts another one, or ten seconds pass. */
    private static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // Idling moves looper time forward while the sleep gives real threads time to post
            // back; the limit is 500 rounds of 20 ms each.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown also checks every ancestor, so a hidden subtree adds nothing, and empty texts
        // are skipped below.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

}
