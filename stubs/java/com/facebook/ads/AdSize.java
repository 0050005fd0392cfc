// Stand-in for the Facebook Audience Network SDK (not the real SDK): no ad service here, every load answers "no fill".
package com.facebook.ads;

/** Banner heights in dp. */
public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90), RECTANGLE_HEIGHT_250(250);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
