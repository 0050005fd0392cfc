// Stand-in for the Facebook Audience Network SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad that never loads. */
public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded: nothing is shown, and the answer is false. */
    public boolean show() {
        return false;
    }
}
