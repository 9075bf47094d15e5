// Stand-in for the Google Mobile Ads SDK's InterstitialAd. The ad service is not rebuilt: a load is
// never filled, so isLoaded() stays false, show() has nothing to show, and callers act at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3); // 3: no fill
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
