/*
 * Tests how SplashActivity fetches the ad settings, copies them into its static fields and routes
 * on to the next screen. Each test resets the statics with Host.defaults and gets its own
 * MockWebServer. splashWith queues one JSON reply, points configBaseUrl at the server, starts the
 * splash and waits for it to start another activity; it checks that the splash is finishing and
 * returns that activity's intent. settings builds a full reply in which only the ad type, the
 * interstitial id, other and other1 vary.
 */
package com.evtalor.evtalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import adsconfig.AdConfigServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Host.defaults();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Serves this JSON as the ad settings, runs the splash and returns the activity it starts. */
    private Intent splashWith(String json) throws Exception {
        server.enqueue(new MockResponse().setBody(json));
        SplashActivity.configBaseUrl = server.url("/adsjson.php?package=").toString();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // return it below.
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static String settings(String adType, String interstitial, String other, String other1) {
        // finter and ginter get the same id, so a case behaves the same under either ad type; an
        // empty id is used where the interstitial load must fail.
        return "{\"myadtype\":\"" + adType + "\",\"fbanner\":\"fb1\",\"finter\":\"" + interstitial
                + "\",\"fnative\":\"fn1\",\"gbanner\":\"gb1\",\"gnative\":\"gn1\",\"ginter\":\"" + interstitial
                + "\",\"counter\":3,\"increment\":2,\"adbanner1\":\"\",\"adbanner2\":\"\",\"other\":\"" + other
                + "\",\"other1\":\"" + other1 + "\"}";
    }

    @Test
    public void adSettingsFromTheServerLandInTheCompanion() throws Exception {
        AdConfigServer standIn = new AdConfigServer(new File("stubs/adsjson"));
        SplashActivity.configBaseUrl = standIn.start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        } finally {
            standIn.shutdown();
        }
        // The expected values are those that AdConfigServer serves from the files under
        // stubs/adsjson.
        assertEquals("facebook", SplashActivity.adType);
        assertEquals("fb-banner-placement", SplashActivity.facebookBannerId);
        assertEquals("fb-interstitial-placement", SplashActivity.facebookInterstitialId);
        assertEquals("fb-native-placement", SplashActivity.facebookNativeId);
        assertEquals("admob-banner-unit", SplashActivity.admobBannerId);
        assertEquals("admob-native-unit", SplashActivity.admobNativeId);
        assertEquals("admob-interstitial-unit", SplashActivity.admobInterstitialId);
        assertEquals(3, SplashActivity.adCounter);
        assertEquals(1, SplashActivity.adIncrement);
        assertEquals("", SplashActivity.otherInfo);
        assertEquals("https://quiz.example/", SplashActivity.fallbackUrl);
    }

    @Test
    public void missingKeyLeavesLaterFieldsAndEmptyOther1GivesBuiltInLink() throws Exception {
        // The reply stops after ginter: the admob ids are still read, but counter and the keys
        // after it are missing, so adCounter keeps its default of 2 and fallbackUrl stays empty.
        splashWith("{\"myadtype\":\"admob\",\"fbanner\":\"fb1\",\"finter\":\"fi1\",\"fnative\":\"fn1\","
                + "\"gbanner\":\"gb1\",\"gnative\":\"gn1\",\"ginter\":\"gi1\"}");
        assertEquals("gi1", SplashActivity.admobInterstitialId);
        assertEquals(2, SplashActivity.adCounter);
        assertEquals("", SplashActivity.fallbackUrl);

        // With every key present, adCounter becomes 3, and an empty other1 sets fallbackUrl to a
        // fixed link instead of leaving it empty.
        splashWith(settings("admob", "gi1", "", ""));
        assertEquals(3, SplashActivity.adCounter);
        assertEquals("https://158.win.qureka.com/", SplashActivity.fallbackUrl);
    }

    @Test
    public void unreachableServerLeavesTheDefaults() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The default type is facebook with a placement id that loads: the splash moves on.
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // No reply comes from the default URL, so every field keeps the value Host.defaults gave
        // it.
        assertEquals("facebook", SplashActivity.adType);
        assertEquals("YOUR_PLACEMENT_ID", SplashActivity.facebookInterstitialId);
        assertEquals(2, SplashActivity.adCounter);
        assertEquals("", SplashActivity.fallbackUrl);
    }

    @Test
    public void loadedInterstitialRoutesToMainActivity1OrQureka() throws Exception {
        // An empty other sends the splash to MainActivity1; a nonempty other sends it to
        // QuerekaActivity with from set to 0.
        Intent next = splashWith(settings("facebook", "fi1", "", "x"));
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(Boolean.TRUE, SplashActivity.adRequested);

        Host.defaults();
        next = splashWith(settings("admob", "gi1", "https://quiz.example/", "x"));
        assertEquals(QuerekaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("from", -1));
        assertTrue(next.hasExtra("from"));
        assertEquals(Boolean.TRUE, SplashActivity.adRequested);
    }

    @Test
    public void failedInterstitialRoutesWithoutAds() throws Exception {
        // adRequested is set to true first, so the FALSE seen afterwards shows that the failed
        // load cleared it; the route still depends only on other.
        SplashActivity.adRequested = true;
        Intent next = splashWith(settings("admob", "", "", "x"));
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals(Boolean.FALSE, SplashActivity.adRequested);

        SplashActivity.adRequested = true;
        next = splashWith(settings("facebook", "", "https://quiz.example/", "x"));
        assertEquals(QuerekaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Boolean.FALSE, SplashActivity.adRequested);
    }

    @Test
    public void closedInterstitialLoadsTheNextOne() throws Exception {
        splashWith(settings("facebook", "fi1", "", "x"));
        SplashActivity.resumeCount = 1; // MainActivity1 is on screen
        // The splash has shown the ad, so it is no longer loaded; after SHOWN_MILLIS of looper
        // time it has closed and the next load has finished.
        assertFalse(SplashActivity.facebookInterstitialAd.isAdLoaded());
        Host.idleFor(com.facebook.ads.InterstitialAd.SHOWN_MILLIS);
        assertTrue(SplashActivity.facebookInterstitialAd.isAdLoaded());

        Host.defaults();
        splashWith(settings("admob", "gi1", "", "x"));
        SplashActivity.resumeCount = 1;
        // The same cycle runs for the admob interstitial, with isLoaded in place of isAdLoaded.
        assertFalse(SplashActivity.admobInterstitialAd.isLoaded());
        Host.idleFor(com.google.android.gms.ads.InterstitialAd.SHOWN_MILLIS);
        assertTrue(SplashActivity.admobInterstitialAd.isLoaded());
    }

    @Test
    public void offlineShowsTheRetryAlert() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Registering the mobile network as disconnected makes the splash find no connection
        // during setup.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity.adRequested = true;

        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The alert is not cancelable, so back and outside taps leave it open; its neutral button
        // closes it and clears adRequested.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Please Check Internet", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Host.idleFor(0);
        assertFalse(dialog.isShowing());
        assertEquals(Boolean.FALSE, SplashActivity.adRequested);
    }

    @Test
    public void quizScreenCountsDownThenOpensMainActivity1() {
        SplashActivity.otherInfo = "https://quiz.example/";
        QuerekaActivity quiz = Robolectric.buildActivity(QuerekaActivity.class,
                new Intent().putExtra("from", 0)).setup().get();
        // One second in, the countdown is running; the assertion checks only the prefix, not the
        // count.
        Host.idleFor(1000);
        assertTrue(quiz.adText.getText().toString().startsWith(quiz.getString(R.string.adtext) + " "));

        quiz.qurekaImage.performClick();
        Intent browse = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://quiz.example/", browse.getDataString());
        assertEquals("com.android.chrome", browse.getPackage());
        // With activity checks on and no activity for the browser package, the second click must
        // not throw, and the countdown carries on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        quiz.qurekaImage.performClick();

        // Four more seconds finish the countdown, after which MainActivity1 opens and the quiz
        // screen finishes.
        Host.idleFor(4000);
        Intent next = shadowOf(quiz).getNextStartedActivity();
        assertEquals(MainActivity1.class.getName(), next.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }
}
