// Stand-in for the Google Mobile Ads SDK, which is not served whole here: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner's place on screen. With no ad network no banner loads, so it stays empty. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(new LoadAdError());
        }
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
