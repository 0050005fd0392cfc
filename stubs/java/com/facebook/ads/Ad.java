// Stand-in for the Facebook Audience Network SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.facebook.ads;

/** An ad object; listeners get it back with each event. */
public interface Ad {
    void loadAd();

    void destroy();
}
