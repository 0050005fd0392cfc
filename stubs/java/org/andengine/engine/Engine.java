// Stand-in for the AndEngine game engine: not rebuilt, it only holds its options and current scene; nothing is drawn.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
    private final EngineOptions engineOptions;
    private Scene scene;

    public Engine(EngineOptions engineOptions) {
        this.engineOptions = engineOptions;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }
}
