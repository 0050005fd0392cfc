/*
 * Sets up process-wide services once when the app starts: helper singletons, the network client,
 * crash logging, ad unit keys and a VM policy. MultiDex is installed earlier, in
 * attachBaseContext, so all of this can load classes from secondary dex files.
 */
package com.telletra.SlideshowVideoMaker;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.networklibs.NetworkConfig;
import com.telletra.SlideshowVideoMaker.utils.AppUtils;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;

public class GlobalApplication extends Application {

    /**
     * Passed both to the network config and to the logging switch, so one flag drives both.
     */
    public static final boolean DEV_MODE = false;

    @Override
    public void onCreate() {
        super.onCreate();
	    AppUtils.getDefaultTracker(this);
        T.init(getApplicationContext());
        SharePrefUtils.init(getApplicationContext());
        NetworkConfig.init("http://203.0.113.64/", DEV_MODE);
        L.setDEBUG(DEV_MODE);
        FirebaseUtils.getInstance(getApplicationContext());
        FirebaseUtils.setLogCrashEnable(true);
        // Registers the identifiers from KeyAds once, so later ad requests through the AdManager
        // singleton can use them.
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(
                new KeyAdMobParameter(KeyAds.KEY_ADMOB_BANNER, KeyAds.KEY_ADMOB_ADVANCED, KeyAds.KEY_ADMOB_FULL_BANNER),
                new KeyFacebookParameter(KeyAds.KEY_FACEBOOK_BANNER, KeyAds.KEY_FACEBOOK_ADVANCED, KeyAds.KEY_FACEBOOK_FULL)));

        // A policy built with no detections replaces the default one, switching off every VM-wide
        // check.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }

    /**
     * Installs MultiDex support.
     *
     * @param base Application context
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super has attached the base context and before onCreate.
        MultiDex.install(this);
    }
}
