// Stand-in for the AndEngine scene: keeps its touch settings; it has no children and draws nothing.
package org.andengine.entity.scene;

public class Scene {
    private boolean touchAreaBindingOnActionDownEnabled;
    private boolean onAreaTouchTraversalFrontToBack;

    public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) {
        touchAreaBindingOnActionDownEnabled = enabled;
    }

    public void setOnAreaTouchTraversalFrontToBack() {
        onAreaTouchTraversalFrontToBack = true;
    }

    /** Sorts the children by z-index; a stand-in scene has none, so the order stays as it is. */
    public void sortChildren() {
    }
}
