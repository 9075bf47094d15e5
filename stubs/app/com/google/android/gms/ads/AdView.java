// Stand-in for the Google Mobile Ads SDK's banner AdView. The ad service is not rebuilt: a load is
// never filled, so the listener hears onAdFailedToLoad and the banner stays as the layout set it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3); // 3: no fill
        }
    }
}
