// Stand-in for Google Mobile Ads: answers a load later on the main looper, as the real SDK does.
// A non-empty ad unit id loads; an empty one fails with ERROR_CODE_NO_FILL (3).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoad {
    static final int ERROR_CODE_NO_FILL = 3;

    private AdLoad() {
    }

    static void answer(String adUnitId, final AdListener listener, final Runnable onLoaded) {
        final boolean fills = adUnitId != null && !adUnitId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    onLoaded.run();
                    if (listener != null) listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
