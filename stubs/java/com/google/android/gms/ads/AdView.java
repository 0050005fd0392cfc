// Stand-in for the Google Mobile Ads SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner view that stays empty. */
public class AdView extends FrameLayout {
    /** Loads asked for so far (tests read it to see which network was asked). */
    public static int loads;

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers "no fill" to the listener set when the main looper runs the answer. */
    public void loadAd(AdRequest adRequest) {
        // Loads without an ad size or unit ID, unlike the real AdView, which throws then.
        loads++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Drops the listener, so a pending answer reaches no one. */
    public void destroy() {
        adListener = null;
    }

    /** Nothing runs in the view, so pause and resume have nothing to do. */
    public void pause() {
    }

    public void resume() {
    }
}
