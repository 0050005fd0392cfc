// Stand-in for the Google Mobile Ads SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A loaded native ad; none is ever made here, since every load answers "no fill". */
public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
