// Stand-in for the AndEngine renderer listener: told when the (stand-in) render surface is created.
package org.andengine.opengl.view;

public interface IRendererListener {
    void onSurfaceCreated();
}
