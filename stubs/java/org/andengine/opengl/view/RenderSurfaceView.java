// Stand-in for the AndEngine OpenGL render surface: a plain View; there is no GL surface and nothing is drawn.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    private Engine engine;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches the engine and reports the surface as created to the listener at once. */
    public void setRenderer(Engine engine, IRendererListener listener) {
        this.engine = engine;
        listener.onSurfaceCreated();
    }
}
