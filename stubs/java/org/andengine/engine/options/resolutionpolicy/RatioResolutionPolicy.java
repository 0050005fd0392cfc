// Stand-in for the AndEngine ratio resolution policy: keeps the ratio; nothing is measured or drawn.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float ratio;

    public RatioResolutionPolicy(float width, float height) {
        this.ratio = width / height;
    }
}
