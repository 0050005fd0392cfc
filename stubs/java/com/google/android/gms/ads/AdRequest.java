// Stand-in for the Google Mobile Ads SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.google.android.gms.ads;

/** An ad request; it carries nothing, as no request leaves the app. */
public class AdRequest {
    /** The AdMob error code for "no fill". */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
