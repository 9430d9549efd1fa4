/*
 * Reacts to a Facebook interstitial's lifecycle on behalf of the splash screen's config task, and
 * moves the user off the splash once the ad loads or fails. Both outcomes record themselves in the
 * shared SplashActivity.adRequested flag. Both navigate only while SplashActivity.resumeCount is
 * 0. A null or empty otherInfo selects MainActivity1; any other value selects QuerekaActivity with
 * extra from=0. When the ad is dismissed, the same static ad is loaded again.
 */
package app.ui.extract;

import android.content.Intent;

import com.evtalor.evtalor.MainActivity1;
import com.evtalor.evtalor.QuerekaActivity;
import com.evtalor.evtalor.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialListener implements InterstitialAdListener {
    public final SplashActivity.FetchAdConfigTask owner;

    public FacebookInterstitialListener(SplashActivity.FetchAdConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Requests a fresh ad so that a later isAdLoaded() check in the package list can succeed
        // again.
        SplashActivity.facebookInterstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        SplashActivity.adRequested = false;
        if (SplashActivity.resumeCount == 0) {
            String str = SplashActivity.otherInfo;
            if (str == null || str.equals("")) {
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), MainActivity1.class));
            } else {
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
            }
            owner.activity.finish();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        SplashActivity.adRequested = true;
        if (SplashActivity.resumeCount == 0) {
            String str = SplashActivity.otherInfo;
            if (str == null || str.equals("")) {
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), MainActivity1.class));
                owner.activity.finish();
                // The ad is shown only on the MainActivity1 branch, after that activity is started
                // and the splash is finished. The QuerekaActivity branch leaves the ad loaded but
                // not shown.
                SplashActivity.facebookInterstitialAd.show();
                return;
            }
            owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
            owner.activity.finish();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
