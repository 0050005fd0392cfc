package com.privoza.networklibs.core.model;

/**
 * The latest release of this app as the server describes it.
 */
public class AppInfo {
    /**
     * Nothing in this class writes these fields; a field never set stays 0 or null.
     */
    private int versionCode;
    private String urlSwitch;
    private String forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrlSwitch() {
        return urlSwitch;
    }

    /**
     * "yes" when the update is required.
     */
    public String getForceUpdate() {
        return forceUpdate;
    }
}
