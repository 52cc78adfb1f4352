// Stand-in for the ad SDK (an ad service, not rebuilt): lets the app's ad code run, serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing; the real call initialises the SDK.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
