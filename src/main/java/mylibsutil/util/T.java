/*
 * Toast helper. init must run before show. Keeping the application context avoids holding on to an
 * activity, and show(int) resolves the string and then calls show(String).
 */
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts on the application context given to init. */
public class T {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(context.getString(resId));
    }
}
