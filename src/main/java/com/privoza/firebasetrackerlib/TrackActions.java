package com.privoza.firebasetrackerlib;

/**
 * The analytics events of the app; the constant's name is the event name.
 */
public enum TrackActions {
    /**
     * Renaming a constant renames the logged event.
     */
    OPEN_MENU_LEFT,
    CLICK_DOWNLOAD_MENU_LEFT,
    SHOW_SUGGEST_APP,
    INSTALL_SUGGEST_APPS,
    SHOW_FULL_BANNER_ADS,
    DOWNLOAD_INSTALL_FULL_BANNER,
    CLICK_VIDEO_GALLERY
}
