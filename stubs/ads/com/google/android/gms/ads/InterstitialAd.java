/*
 * Stand-in for the ad service's com.google.android.gms.ads (an ad network is not rebuilt here):
 * only the members this app calls. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad: loadAd leaves it loaded; show() uses it up and reports it closed at once. */
public class InterstitialAd {
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
