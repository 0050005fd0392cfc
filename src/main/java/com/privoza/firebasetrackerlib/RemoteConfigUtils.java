package com.privoza.firebasetrackerlib;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigUtils {
    /**
     * Developer mode fetches without the cache interval; it is meant for dev builds only.
     */
    public static FirebaseRemoteConfigSettings getRemoteConfigDefaultSetting(boolean isDev) {
        // This builds a new settings object on every call. Nothing is applied to the config here.
        return new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(isDev).build();
    }
}
