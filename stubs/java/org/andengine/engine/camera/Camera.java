// Stand-in for the AndEngine camera: keeps its rectangle; nothing is drawn.
package org.andengine.engine.camera;

public class Camera {
    private final float x, y, width, height;

    public Camera(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
