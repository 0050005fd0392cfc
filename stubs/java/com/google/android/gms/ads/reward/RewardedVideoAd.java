// Stand-in for the Google Mobile Ads SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** A rewarded video that never loads; made by MobileAds.getRewardedVideoAdInstance. */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Answers "no fill" to the listener set when the main looper runs the answer. */
    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** No video is ever loaded, so nothing is shown. */
    public void show() {
    }

    /** Nothing plays, so pause and resume have nothing to do. */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    /** Drops the listener, so a pending answer reaches no one. */
    public void destroy(Context context) {
        listener = null;
    }
}
