// Stand-in for the Facebook Audience Network SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.facebook.ads;

import android.content.Context;

/** A rewarded video that never loads. */
public class RewardedVideoAd extends NoFillAd {
    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** No video is ever loaded: nothing is shown, and the answer is false. */
    public boolean show() {
        return false;
    }
}
