/*
 * Wraps Firebase Analytics, Crash and Remote Config behind a lazily created singleton. getInstance
 * builds the object on its first call and keeps the Firebase handles from that first context;
 * contexts passed later are ignored. Analytics events go through setAction, whose bundle can come
 * from setupBundleForDownloadApp. The getRemoteConfig overloads that take arguments apply settings
 * from RemoteConfigUtils and the given defaults, then return the shared Remote Config object.
 */
package com.privoza.firebasetrackerlib;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;

public class FirebaseUtils {
    private static FirebaseUtils instance;

    private FirebaseAnalytics analytics;
    private FirebaseRemoteConfig remoteConfig;

    public static FirebaseUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUtils(context);
        }
        return instance;
    }

    private FirebaseUtils(Context context) {
        initFirebase(context);
    }

    private void initFirebase(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public Bundle setupBundleForDownloadApp(String appName, String packageName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, appName);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, packageName);
        return params;
    }

    public void setAction(TrackActions action, Bundle params) {
        if (analytics != null) {
            // The event name is whatever TrackActions' toString returns for the constant.
            analytics.logEvent(action.toString(), params);
        }
    }

    public void setAction(String action, Bundle params) {
        if (analytics != null) {
            analytics.logEvent(action, params);
        }
    }

    public static void setLogCrashEnable(boolean enable) {
        FirebaseCrash.setCrashCollectionEnabled(enable);
    }

    public static void logCrash(String tag, String errorMessage) {
        // The logged line is tag, then " Error: ", then the message, so tag "Net" and message
        // "timeout" give "Net Error: timeout".
        FirebaseCrash.log(tag + " Error: " + errorMessage);
    }

    /**
     * Settings and defaults are applied on every call, and each call returns the same shared
     * object, so the last call's defaults are the ones in effect.
     */
    public FirebaseRemoteConfig getRemoteConfig(boolean isDev, int xmlRcDefaultFile) {
        remoteConfig.setConfigSettings(RemoteConfigUtils.getRemoteConfigDefaultSetting(isDev));
        remoteConfig.setDefaults(xmlRcDefaultFile);
        return remoteConfig;
    }

    public FirebaseRemoteConfig getRemoteConfig(boolean isDev, HashMap<String, Object> map) {
        remoteConfig.setConfigSettings(RemoteConfigUtils.getRemoteConfigDefaultSetting(isDev));
        remoteConfig.setDefaults(map);
        return remoteConfig;
    }


    /**
     * Returns the shared object without applying any settings or defaults, so it holds only what
     * an earlier overload set.
     */
    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }
}
