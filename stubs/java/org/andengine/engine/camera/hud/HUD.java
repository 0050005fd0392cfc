// Stand-in for the AndEngine heads-up display: a scene layer; nothing is drawn.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
