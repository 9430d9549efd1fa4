/*
 * Plays the same role for the AdMob interstitial as the Facebook splash listener. When the ad
 * fails or loads, it records the result in SplashActivity.adRequested. If
 * SplashActivity.resumeCount is 0, it then leaves the splash: for MainActivity1 when otherInfo is
 * null or empty, otherwise for QuerekaActivity with extra from=0, finishing the splash in both
 * cases. Closing the ad requests another one.
 */
package app.ui.extract;

import android.content.Intent;

import com.evtalor.evtalor.MainActivity1;
import com.evtalor.evtalor.QuerekaActivity;
import com.evtalor.evtalor.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdCallback extends AdListener {
    public final SplashActivity.FetchAdConfigTask owner;

    public InterstitialAdCallback(SplashActivity.FetchAdConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // With the flag false, the package list's click handler skips every interstitial check.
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
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        // Only the MainActivity1 path calls show() here, after the splash is finished.
        SplashActivity.adRequested = true;
        // A nonzero resumeCount skips all navigation, so the splash stays where it is and only the
        // flag changes.
        if (SplashActivity.resumeCount == 0) {
            String str = SplashActivity.otherInfo;
            if (str == null || str.equals("")) {
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), MainActivity1.class));
                owner.activity.finish();
                SplashActivity.admobInterstitialAd.show();
                return;
            }
            owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
            // On this branch the ad stays loaded and adRequested is true, so a later extraction in
            // the package list may show it.
            owner.activity.finish();
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        // Each call passes admobInterstitialAd a newly built AdRequest.
        SplashActivity.admobInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdClicked() {
    }
}
