/*
 * Static wrapper over one private preferences file. init must run before any put or get, because
 * preferences stays null until then. apply updates the in-memory values at once and writes to disk
 * asynchronously.
 */
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences, opened once by init. */
public class SharePrefUtils {
    private static final String PREF_NAME = "mylibsutil_pref";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
