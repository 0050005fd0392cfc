// Stand-in for Firebase Crash Reporting (an online crash service): nothing is sent, logs go to android.util.Log.
package com.google.firebase.crash;

import android.util.Log;

public class FirebaseCrash {
    private static boolean enabled = true;

    public static void setCrashCollectionEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d("FirebaseCrash", message);
        }
    }
}
