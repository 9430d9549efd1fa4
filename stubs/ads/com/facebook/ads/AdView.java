// Stand-in for the Facebook Audience Network SDK: a banner that shows a plain solid placeholder
// once loaded.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        AdLoad.answer(this, placementId, null, new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.LTGRAY);
                setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
            }
        });
    }
}
