/*
 * Walks the view tree depth-first from the decor view. For each view it detaches the callback of
 * the background drawable, and for an ImageView it also detaches the image drawable's callback and
 * clears the image. Drawables that outlive the activity, such as shared or cached ones, then no
 * longer point back into its views.
 */
package mylibsutil.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {

    /** Unbinds the drawables of the activity's views so they no longer hold it (call on destroy). */
    public static void clearActivity(Activity activity) {
        unbindDrawables(activity.getWindow().getDecorView());
    }

    private static void unbindDrawables(View view) {
        Drawable background = view.getBackground();
        if (background != null) {
            // A drawable keeps the view it belongs to as its callback; setting null breaks that
            // link.
            background.setCallback(null);
        }
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            if (imageView.getDrawable() != null) {
                imageView.getDrawable().setCallback(null);
            }
            // Clearing the image after detaching lets the ImageView release its drawable too.
            imageView.setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }
}
