// Stand-in for the AndEngine render options: flags only; nothing is rendered.
package org.andengine.engine.options;

public class RenderOptions {
    private boolean dithering;
    private boolean multiSampling;

    public RenderOptions setDithering(boolean dithering) {
        this.dithering = dithering;
        return this;
    }

    public RenderOptions setMultiSampling(boolean multiSampling) {
        this.multiSampling = multiSampling;
        return this;
    }
}
