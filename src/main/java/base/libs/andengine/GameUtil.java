/*
 * Static helpers for an AndEngine game: a scale factor picked from screen density, a one-pixel
 * shrink of a texture region's size, a random integer in an inclusive range, and a scene sort that
 * swallows any exception.
 */
package base.libs.andengine;

import android.content.Context;
import android.util.DisplayMetrics;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GameUtil {
    public static float getRatio(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (metrics.density >= 3.0) {
            return 1.6875f;
        } else if (metrics.density >= 2.0) {
            return 1.0f;
        } else if (metrics.density >= 1.5) {
            return 0.75f;
        } else if (metrics.density >= 1.0) {
            return 0.421875f;
        }
        // Densities below 1.0 fall through to the same factor as the 1.0 band.
        return 0.421875f;
    }

    public static void clearITextureRegion(ITextureRegion region) {
        region.setTextureWidth(region.getWidth() - 1);
        region.setTextureHeight(region.getHeight() - 1);
    }

    public static int getRandomIndex(int min, int max) {
        // Both ends are included: min 2, max 5 scales [0,1) by 4, truncates to 0..3, then adds 2,
        // giving 2..5.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    public static void sortChildren(Scene scene){
        try {
            scene.sortChildren();
        } catch (Exception e){}

    }
}
