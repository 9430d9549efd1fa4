/*
 * Tests MainActivity1's banner, native ads, permission request, interstitial taps and buttons
 * under Robolectric, with the static settings reset and an external storage directory added before
 * each test. start builds and resumes a fresh activity and then runs the looper work already due,
 * so each test sets SplashActivity's fields first and calls start afterwards. texts flattens a
 * view tree into bracketed TextView texts for comparison.
 */
package com.evtalor.evtalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivity1Test {
    @Before
    public void setUp() {
        Host.defaults();
        ShadowEnvironment.addExternalDir("sdcard");
    }

    private static MainActivity1 start() {
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        Host.idleFor(0);
        return activity;
    }

    /**
     * Unlike AppStart.collect, this includes hidden and empty TextViews in child order, so the
     * expected strings must list every text view in the layout.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void bannerFollowsTheAdType() {
        SplashActivity.adType = "facebook";
        // The banner becomes the first child of adMobView, and its class shows which ad type was
        // picked; with "none" the container stays empty.
        ViewGroup container = start().findViewById(R.id.adMobView);
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);

        SplashActivity.adType = "admob";
        container = start().findViewById(R.id.adMobView);
        assertTrue(container.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        SplashActivity.adType = "none";
        container = start().findViewById(R.id.adMobView);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeAdFillsTheLayoutOfItsType() {
        SplashActivity.facebookNativeId = "fn1";
        MainActivity1 activity = start();
        // The expected texts carry the native id fn1, which shows the Facebook ad was loaded with
        // facebookNativeId; under the default facebook type the Google layout stays empty.
        assertEquals("[Advertiser fn1][Sponsored][Social context fn1][Ad body fn1][Install]",
                texts(activity.findViewById(R.id.facebook_native_layB)));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.google_native_layB)).getChildCount());

        SplashActivity.adType = "admob";
        SplashActivity.admobNativeId = "gn1";
        activity = start();
        assertEquals("[Headline gn1][Ad body gn1][Install]", texts(activity.findViewById(R.id.google_native_layB)));
        // Under admob the Facebook layout is hidden rather than emptied, as GoogleNativeAdBinder
        // does once the Google ad loads.
        assertEquals(View.GONE, activity.findViewById(R.id.facebook_native_layB).getVisibility());
    }

    @Test
    public void withoutAllFilesAccessTheSettingsScreenOpens() {
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Setting the all-files app op to MODE_IGNORED leaves the app without that access, so
        // starting the screen opens the settings page for the app's own package and waits for a
        // result under request code 2000.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.evtalor.evtalor", AppOpsManager.MODE_IGNORED);
        ShadowActivity.IntentForResult request = shadowOf(start()).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, request.intent.getAction());
        assertEquals("package:com.evtalor.evtalor", request.intent.getDataString());
        assertEquals(2000, request.requestCode);

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), "com.evtalor.evtalor", AppOpsManager.MODE_ALLOWED);
        // With the op allowed, starting the screen requests nothing.
        assertNull(shadowOf(start()).getNextStartedActivityForResult());
    }

    @Test
    public void startShowsAnInterstitialOnEveryThirdTap() {
        SplashActivity.adRequested = true;
        SplashActivity.adCounter = 3;
        SplashActivity.facebookInterstitialAd = new com.facebook.ads.InterstitialAd(RuntimeEnvironment.getApplication(), "fi1");
        SplashActivity.facebookInterstitialAd.loadAd();
        MainActivity1 activity = start();
        View button = new View(activity);
        // The ad is still loaded before each of the three taps and gone after the third, so only
        // the third tap shows it; adIncrement starts at 1 and is back at 1 after the show.
        for (int tap = 1; tap <= 3; tap++) {
            assertTrue(SplashActivity.facebookInterstitialAd.isAdLoaded());
            activity.start(button);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(SplashActivity.facebookInterstitialAd.isAdLoaded());
        assertEquals(1, SplashActivity.adIncrement);

        // Not loaded: the counter stays where it is, so the next tap tries again.
        SplashActivity.adIncrement = 3;
        // Even with adIncrement raised to the adCounter value, an unloaded ad does not hold the
        // tap back, and MainActivity still opens.
        activity.start(button);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, SplashActivity.adIncrement);
    }

    @Test
    public void qurekaOpensACustomTabInChrome() {
        SplashActivity.fallbackUrl = "https://quiz.example/";
        MainActivity1 activity = start();
        activity.qureka(new View(activity));
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://quiz.example/", tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
        // The toolbar colour and the page-title setting travel as Custom Tabs extras; the defaults
        // passed to getIntExtra differ from the expected values, so a missing extra fails the
        // check.
        assertEquals(Color.parseColor("#ff3700b3"), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
        assertEquals(CustomTabsIntent.SHOW_PAGE_TITLE, tab.getIntExtra(CustomTabsIntent.EXTRA_TITLE_VISIBILITY_STATE, -1));

        // Without Chrome the tap opens nothing and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.qureka(new View(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backFinishesTheScreen() {
        MainActivity1 activity = start();
        activity.onBackPressed();
        // isFinishing becomes true as soon as finish runs, so this check needs no looper idling.
        assertTrue(activity.isFinishing());
    }
}
