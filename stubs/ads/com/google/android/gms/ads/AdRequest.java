/*
 * Stand-in for the ad service's com.google.android.gms.ads (an ad network is not rebuilt here):
 * only the members this app calls. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing here. */
public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
