package base.libs.andengine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;

/**
 * An activity that runs the game engine. Subclasses give the engine options, set the content
 * view (attaching the render surface with setRenderer) and build the scene once the surface is
 * created.
 */
public abstract class BaseGame extends FragmentActivity implements IRendererListener {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    protected Camera mCamera;
    protected HUD mHud;
    protected EngineOptions mEngineOptions;
    protected boolean isMultiTouch;
    protected Scene mainScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine is built from the options before onSetContentView, so a subclass can attach
        // its render surface to mEngine there. onCreateEngineOptions also sets mCamera and
        // mEngineOptions.
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
    }

    public void setMultiTouch(boolean multiTouch) {
        isMultiTouch = multiTouch;
    }

    /**
     * Default options: a full-screen portrait camera over the display. Not abstract because
     * BaseActivityAndengine, a concrete class, does not override it.
     */
    public EngineOptions onCreateEngineOptions() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The camera spans the display in pixels, e.g. a 1080 x 1920 display gives a 1080 by 1920
        // world.
        mCamera = new Camera(0, 0, metrics.widthPixels, metrics.heightPixels);
        // The first argument turns on full screen. The ratio policy keeps the display's aspect
        // ratio.
        mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
                new RatioResolutionPolicy(metrics.widthPixels, metrics.heightPixels), mCamera);
        return mEngineOptions;
    }

    /** Subclasses call super, then setContentView and attach mRenderSurfaceView to mEngine. */
    protected void onSetContentView() {
    }

    /** Loads the game resources; the base has none. */
    protected void onCreateResources() {
    }

    /**
     * Overrides that build their own scene should still set mainScene, which other code reads.
     */
    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }

    @Override
    public void onSurfaceCreated() {
        // Resources are loaded first, so the scene is built after them. Each call builds a new
        // scene and replaces the engine's current one.
        onCreateResources();
        mEngine.setScene(onCreateScene());
    }
}
