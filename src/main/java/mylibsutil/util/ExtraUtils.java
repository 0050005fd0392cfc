/*
 * Static helpers for view intents, blank text, dp units, colours and layout listeners. openMarket,
 * and UtilLib's publisher search, both go through openView, which tries the market: URI first and
 * falls back to the https URL when no activity handles it. viewIntent adds FLAG_ACTIVITY_NEW_TASK
 * whenever the context is not an Activity, because starting an activity from such a context needs
 * a new task.
 */
package mylibsutil.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

public class ExtraUtils {

    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Opens the store page of the package, or its web page when no store app is there. */
    public static void openMarket(Context context, String packageName) {
        openView(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void openBrowser(Context context, String url) {
        context.startActivity(viewIntent(context, url));
    }

    /** Starts ACTION_VIEW of uri, or of fallbackUri when nothing handles uri. */
    static void openView(Context context, String uri, String fallbackUri) {
        try {
            context.startActivity(viewIntent(context, uri));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the market: URI, so the web page opens
            // instead; if the fallback fails as well, that exception is not caught here.
            context.startActivity(viewIntent(context, fallbackUri));
        }
    }

    private static Intent viewIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean isBlank(String text) {
        // Whitespace counts as blank: both "  " and null give true.
        return text == null || text.trim().isEmpty();
    }

    public static float convertDpToPixel(float dp, Context context) {
        // density is pixels per dp, so 16dp on a density-2.0 screen gives 32px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The metrics of the device's display (needs no Context). */
    public static DisplayMetrics getDisplayInfo() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static void removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
