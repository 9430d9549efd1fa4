package app.ui.extract;

import android.content.Intent;

import com.evtalor.evtalor.MainActivity1;
import com.evtalor.evtalor.QuerekaActivity;
import com.evtalor.evtalor.SplashActivity;

/**
 * Follows the same routing rules as FacebookInterstitialListener: ads off on failure, navigation
 * only while resumeCount is 0, target chosen by whether otherInfo is null or empty.
 */
public class InterstitialAdCallback extends h.d.b.a.a.c {
    public final SplashActivity.FetchAdConfigTask owner;

    public InterstitialAdCallback(SplashActivity.FetchAdConfigTask owner) {
        this.owner = owner;
    }

    @Override
    public void u(int errorCode) {
        // errorCode is not used; every failure takes the same path.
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
    public void i() {
    }

    @Override
    public void A() {
        // Only the MainActivity1 path calls f() here, after the splash is finished.
        SplashActivity.adRequested = true;
        if (SplashActivity.resumeCount == 0) {
            String str = SplashActivity.otherInfo;
            if (str == null || str.equals("")) {
                owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), MainActivity1.class));
                owner.activity.finish();
                SplashActivity.admobInterstitialAd.f();
                return;
            }
            owner.activity.startActivity(new Intent(owner.activity.getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
            owner.activity.finish();
        }
    }

    @Override
    public void x() {
    }

    @Override
    public void n() {
        // Each call passes admobInterstitialAd a newly built h.d.b.a.a.e.
        SplashActivity.admobInterstitialAd.b(new h.d.b.a.a.e(new h.d.b.a.a.e.a()));
    }

    @Override
    public void B() {
    }
}
