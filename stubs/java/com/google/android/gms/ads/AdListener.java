// Stand-in for the Google Mobile Ads SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.google.android.gms.ads;

/** Ad events; subclasses override the ones they need. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
