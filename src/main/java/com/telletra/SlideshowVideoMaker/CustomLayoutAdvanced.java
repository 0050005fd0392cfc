/*
 * Inflates native-ad layouts for the caller's activity: three AdMob app-install views and three
 * RelativeLayout-rooted layouts, each in 300dp, 300dp menu-left-or-save, and 100dp variants. Every
 * call inflates a new view with no parent, so the caller must attach it to a container. Each cast
 * needs the layout's root to be the matching view type; otherwise a ClassCastException is thrown.
 */
package com.telletra.SlideshowVideoMaker;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public class CustomLayoutAdvanced {
    public static NativeAppInstallAdView getAdMobView300dp(Activity activity) {
        // With a null root, the layout_ attributes on the inflated root are not applied until the
        // view is added to a parent.
        return (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.admob_custom_ad_app_install_300dp, null);
    }

    public static NativeAppInstallAdView getAdMobView300dpForMenuLeftOrSave(Activity activity){
        return (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.admob_custom_ad_app_install_300dp_for_menuleft_or_save, null);
    }

    public static NativeAppInstallAdView getAdMobView100dp(Activity activity) {
        return (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R.layout.admob_custom_ad_app_install_100dp, null);
    }

    public static RelativeLayout getFacebookView300dp(Activity activity) {
        return (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.facebook_custom_advanced_layout_300dp, null);
    }
    public static RelativeLayout getFacebookView300dpForMenuLeftOrSave(Activity activity) {
        return (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.facebook_custom_advanced_layout_300dp_for_menuleft_or_save, null);
    }

    public static RelativeLayout getFacebookView100dp(Activity activity) {
        return (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.facebook_custom_advanced_layout_100dp, null);
    }
}
