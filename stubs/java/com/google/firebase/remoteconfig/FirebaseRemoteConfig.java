// Stand-in for Firebase Remote Config (an online config service). There is no server and nothing is
// fetched: values are the defaults it was given.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        // Only stored. This stub never reads the settings, so developer mode changes nothing here.
        this.settings = settings;
    }

    public void setDefaults(Map<String, Object> map) {
        defaults.clear();
        defaults.putAll(map);
    }

    /** Reads a defaults XML resource: entry elements, each with a key and a value. */
    public void setDefaults(int xmlRes) {
        Map<String, Object> map = new HashMap<>();
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlRes);
        try {
            String tag = null, key = null;
            for (int e = parser.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (e == XmlResourceParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (e == XmlResourceParser.TEXT && "value".equals(tag)) {
                    map.put(key, parser.getText().trim());
                } else if (e == XmlResourceParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException("Bad remote config defaults resource " + xmlRes, ex);
        } finally {
            parser.close();
        }
        setDefaults(map);
    }

    /** The default for the key as a long; 0 when there is none or it is not a number. */
    public long getLong(String key) {
        Object value = defaults.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0L : Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
