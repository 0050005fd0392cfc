/*
 * Defines Remote Config keys, three of them prefixed with a shared app root and one without it.
 */
package com.telletra.SlideshowVideoMaker;

import java.util.HashMap;

public class FirebaseConstants {
    public static final String FBASE_ROOT = "SLIDESHOW_VIDEO_MAKER_WITH_SONG_";
    public static final String FBASE_LIST_STICKER = FirebaseConstants.FBASE_ROOT + "REQUEST_LIST_STICKER";
    public static final String FBASE_NAVIGATE_AD = FirebaseConstants.FBASE_ROOT + "REQUEST_NAVIGATE_AD";
    public static final String FBASE_CHECK_UPDATE = FirebaseConstants.FBASE_ROOT + "REQUEST_CHECK_UPDATE_APP";
    public static final String REQUEST_MORE_APP = "ALL_REQUEST_MORE_APP";

    /**
     * Builds a new map on each call, giving each of the four keys the default 1, in the shape
     * FirebaseUtils' HashMap getRemoteConfig overload takes.
     */
    public static HashMap<String, Object> getDefaultValues() {
        HashMap<String, Object> defaultValues = new HashMap<>();
        defaultValues.put(REQUEST_MORE_APP, 1);
        defaultValues.put(FBASE_CHECK_UPDATE, 1);
        defaultValues.put(FBASE_LIST_STICKER, 1);
        defaultValues.put(FBASE_NAVIGATE_AD, 1);
        return defaultValues;
    }
}
