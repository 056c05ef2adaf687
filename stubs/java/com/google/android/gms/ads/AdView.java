/* Stand-in for the Google Mobile Ads SDK (not served in any registry reached here): it fills no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An ad slot that stays empty: no ad is ever filled into it. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        setVisibility(GONE);
    }
}
