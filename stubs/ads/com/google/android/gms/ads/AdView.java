// Stand-in for the ad SDK (an ad service, not rebuilt): a banner view that layouts inflate and that
// shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the real AdView, which fetches and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
