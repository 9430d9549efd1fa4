/*
 * Public mutable fields with no checks and no defaults; GoogleNativeAdBinder reads context to
 * inflate its view, so context has to be set before an ad arrives.
 */
package app.ui.extract;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;

/**
 * What MainActivity1 hands to the native ad binders: the screen, the ad being loaded and the
 * layout that shows it.
 */
public class NativeAdHolder {
    public Activity activity;
    public Context context;
    public NativeAd facebookNativeAd;
    public AdLoader adLoader;
    public LinearLayout adLayout;
}
