// Stand-in for the Facebook Audience Network SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What the full-screen, rewarded and native stand-ins share: a load that answers "no fill". */
abstract class NoFillAd implements Ad {
    AdListener listener;

    /** Answers "no fill" to the listener set when the main looper runs the answer. */
    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(NoFillAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Drops the listener, so a pending answer reaches no one. */
    @Override
    public void destroy() {
        listener = null;
    }
}
