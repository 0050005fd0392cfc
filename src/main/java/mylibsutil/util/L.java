/*
 * Debug logging gate. DEBUG starts false, so e and d write nothing until setDEBUG(true) is called;
 * the flag is static and shared by every caller.
 */
package mylibsutil.util;

import android.util.Log;

/** Log that writes only while debug is on. */
public class L {
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }
}
