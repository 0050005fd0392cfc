// Stand-in for the AndEngine touch options: a flag only.
package org.andengine.engine.options;

public class TouchOptions {
    private boolean needsMultiTouch;

    public TouchOptions setNeedsMultiTouch(boolean needsMultiTouch) {
        this.needsMultiTouch = needsMultiTouch;
        return this;
    }
}
