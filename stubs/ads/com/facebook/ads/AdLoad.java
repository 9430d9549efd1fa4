// Stand-in for the Facebook Audience Network SDK: answers a load later on the main looper, as the
// real SDK does. A non-empty placement id loads; an empty one fails.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoad {
    private AdLoad() {
    }

    static void answer(final Ad ad, String placementId, final AdListener listener, final Runnable onLoaded) {
        final boolean fills = placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    onLoaded.run();
                    if (listener != null) listener.onAdLoaded(ad);
                } else if (listener != null) {
                    listener.onError(ad, new AdError("No fill: empty placement id"));
                }
            }
        });
    }
}
