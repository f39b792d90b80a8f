// Plain stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads succeed at once; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // Plain view: nothing is fetched or drawn.
    }

    public void destroy() {
        // Plain view: nothing to release.
    }
}
