// Stand-in for the ad SDK (an ad service, not rebuilt): the interstitial's listener.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
