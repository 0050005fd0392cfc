/*
 * Holds the ad identifiers as string constants. GlobalApplication passes the banner, advanced and
 * full-screen keys of each network, in that order, into the AdManager parameters.
 */
package com.telletra.SlideshowVideoMaker;

public class KeyAds {
	///////////////////admob//////////////////
	public static final String ID_ADMOB = "YOUR_ADMOB_APP_ID";
	///////////////////single key /////////////////
	public static final String KEY_ADMOB_ADVANCED = "YOUR_ADMOB_ADVANCED_UNIT_ID";
    /**
     * The banner key comes first in the KeyAdMobParameter built in GlobalApplication, before the
     * advanced and full keys.
     */
    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
	///////////////////////////////////////////////
    ///////////////////facebook banner//////////////
	public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    /**
     * Used as the third, full-screen argument of the KeyFacebookParameter built in
     * GlobalApplication.
     */
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";
	///////////////////facebook advanced///////////
	public static final String KEY_FACEBOOK_ADVANCED = "YOUR_FACEBOOK_ADVANCED_PLACEMENT_ID";
    /////////////////////////////////////////////
}
