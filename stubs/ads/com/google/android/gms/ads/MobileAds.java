/*
 * Stand-in for the ad service's com.google.android.gms.ads (an ad network is not rebuilt here):
 * only the members this app calls. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** Starts the ad service; there is nothing to start here. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
