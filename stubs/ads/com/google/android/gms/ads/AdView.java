/*
 * Stand-in for the ad service's com.google.android.gms.ads (an ad network is not rebuilt here):
 * only the members this app calls. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The banner, inflated from a layout; it stays blank. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
