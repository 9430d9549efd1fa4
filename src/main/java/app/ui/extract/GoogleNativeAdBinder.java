/*
 * Runs once for each ad the Google loader delivers. The inflated view is filled and given the ad
 * before it replaces whatever googleLayout held, so a later ad swaps out an earlier one instead of
 * stacking beside it. The Facebook layout is set to GONE, which frees its space, and the ad's
 * video controller gets a NoOpAdCallback built on the same owner.
 */
package app.ui.extract;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtalor.evtalor.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Binds a loaded Google native ad into the layout gnative, shows it in the Google layout and hides
 * the Facebook one.
 */
public class GoogleNativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final NativeAdHolder owner;
    public final NativeAdLayout facebookLayout;
    public final LinearLayout googleLayout;

    public GoogleNativeAdBinder(NativeAdHolder owner, NativeAdLayout facebookLayout, LinearLayout googleLayout) {
        this.owner = owner;
        this.facebookLayout = facebookLayout;
        this.googleLayout = googleLayout;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Passing googleLayout with attachToRoot false gives the view that parent's layout
        // parameters without adding it yet; the cast requires the root of gnative to be a
        // UnifiedNativeAdView.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(owner.context).inflate(R.layout.gnative, googleLayout, false);
        ((TextView) adView.findViewById(R.id.ad_headline)).setText(ad.getHeadline());
        ((TextView) adView.findViewById(R.id.ad_body)).setText(ad.getBody());
        ((Button) adView.findViewById(R.id.ad_call_to_action)).setText(ad.getCallToAction());
        adView.setNativeAd(ad);

        googleLayout.removeAllViews();
        googleLayout.addView(adView);
        googleLayout.setVisibility(View.VISIBLE);
        facebookLayout.setVisibility(View.GONE);

        ad.getVideoController().setVideoLifecycleCallbacks(new NoOpAdCallback(owner));
    }
}
