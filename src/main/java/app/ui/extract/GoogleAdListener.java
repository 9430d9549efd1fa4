/*
 * Writes a failed load's numeric error code to logcat under the tag "error", followed by two
 * colons; the owner is stored but this class never reads it.
 */
package app.ui.extract;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the Google native ad loader. Errors are only logged, as NativeAdBinder.onError does.
 */
public class GoogleAdListener extends AdListener {
    public final NativeAdHolder owner;

    public GoogleAdListener(NativeAdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("error", errorCode + "::");
    }
}
