package dg.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the AdMob SDK with the app id before any AdMob ad is requested.
 */
public class AdMobAdConfig {
    public static void initAdMob(Activity activity, String appId) {
        // Takes the app id, which is not one of the ad unit ids that AdMobAd loads.
        MobileAds.initialize(activity, appId);
    }
}
