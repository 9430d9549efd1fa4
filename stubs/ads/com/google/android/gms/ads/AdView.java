// Stand-in for Google Mobile Ads: a banner that shows a plain solid placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The real AdView throws here if size or unit id is unset; this stub doesn't.
     */
    public void loadAd(AdRequest request) {
        AdLoad.answer(adUnitId, null, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
            }
        });
    }
}
