// Stand-in for the AndEngine audio options: flags only; no sound or music is played.
package org.andengine.engine.options;

public class AudioOptions {
    private boolean needsSound;
    private boolean needsMusic;

    public AudioOptions setNeedsSound(boolean needsSound) {
        this.needsSound = needsSound;
        return this;
    }

    public AudioOptions setNeedsMusic(boolean needsMusic) {
        this.needsMusic = needsMusic;
        return this;
    }
}
