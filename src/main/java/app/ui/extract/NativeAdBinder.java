/*
 * Fills a Facebook native ad into its holder's container once the ad loads. It inflates the
 * fbnative layout inside the given NativeAdLayout and stores it as the holder's adLayout. It then
 * copies the ad's text fields into that layout's views and registers the views for clicks. Load
 * errors are only logged.
 */
package app.ui.extract;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtalor.evtalor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder implements NativeAdListener {
    public final NativeAdHolder owner;
    public final NativeAdLayout layout;

    public NativeAdBinder(NativeAdHolder owner, NativeAdLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeAd nativeAd = owner.facebookNativeAd;
        // Callbacks for any ad other than the holder's current facebookNativeAd are ignored. This
        // also covers a holder whose ad field is null.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        Log.e("load", "::");

        // Unregistering first detaches the ad from any views it was bound to before it is
        // registered with the new layout at the end.
        nativeAd.unregisterView();
        // Inflating with attachToRoot false returns the new layout itself, so it has to be added
        // to the container explicitly on the next line.
        owner.adLayout = (LinearLayout) LayoutInflater.from(owner.context).inflate(R.layout.fbnative, layout, false);
        layout.addView(owner.adLayout);

        LinearLayout adChoicesContainer = (LinearLayout) owner.adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(owner.context, nativeAd, layout);

        // The AdChoices container is emptied before the options view is inserted at index 0, so
        // this view is its only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = (MediaView) owner.adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) owner.adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) owner.adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) owner.adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) owner.adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) owner.adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) owner.adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // Without a call to action the button becomes invisible rather than gone, so it keeps its
        // space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are clickable; the media and icon views are
        // passed to registerViewForInteraction separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(owner.adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("error", adError.getErrorMessage() + "::");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
