/*
 * SplashActivity keeps its ad settings in static fields that outlive each activity and each test
 * in the same process, so every test class calls defaults in its setup. Robolectric's main looper
 * is paused: idleUntil alternates idling with real sleeps so that results posted by background
 * threads arrive, while idleFor only moves the looper's clock.
 */
package com.evtalor.evtalor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests need of the Android host: the app's settings at their defaults, and waiting. */
final class Host {
    private Host() {
    }

    /** The companion fields as SplashActivity declares them. */
    static void defaults() {
        SplashActivity.facebookBannerId = "YOUR_PLACEMENT_ID";
        SplashActivity.facebookInterstitialId = "YOUR_PLACEMENT_ID";
        SplashActivity.facebookNativeId = "YOUR_PLACEMENT_ID";
        SplashActivity.admobBannerId = "ca-app-pub-3940256099942544/6300978111";
        SplashActivity.admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
        SplashActivity.admobNativeId = "ca-app-pub-3940256099942544/2247696110";
        SplashActivity.facebookInterstitialAd = null;
        SplashActivity.facebookInterstitialListener = null;
        SplashActivity.admobInterstitialAd = null;
        SplashActivity.adRequested = false;
        // The tests assert these values back; for example, adCounter stays 2 when the server reply
        // lacks the counter key.
        SplashActivity.adCounter = 2;
        SplashActivity.adIncrement = 1;
        SplashActivity.adType = "facebook";
        SplashActivity.resumeCount = 0;
        SplashActivity.otherInfo = "";
        SplashActivity.fallbackUrl = "";
        SplashActivity.configBaseUrl = "http://127.0.0.1:9/adsjson.php?package=";
    }

    /** Runs the main looper, letting background threads post to it, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs work posted during the final sleep before the condition is checked
        // again, so a late result is not reported as a timeout.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
