/*
 * Stand-in for the ad service's com.google.android.gms.ads (an ad network is not rebuilt here):
 * only the members this app calls. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

/** Receives the events of an ad; the app only overrides onAdClosed. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
