// Stand-in for the AndEngine engine options: keeps the settings it is given; nothing is rendered or played.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/**
 * Unlike AndEngine's EngineOptions, this stub has no getters for fullscreen, orientation,
 * resolution policy or camera, so they are only stored.
 */
public class EngineOptions {
    private final boolean fullscreen;
    private final ScreenOrientation screenOrientation;
    private final IResolutionPolicy resolutionPolicy;
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();
    private final TouchOptions touchOptions = new TouchOptions();
    private final RenderOptions renderOptions = new RenderOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
                         IResolutionPolicy resolutionPolicy, Camera camera) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public TouchOptions getTouchOptions() {
        return touchOptions;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }
}
