/*
 * Loads Google Mobile Ads native advanced ads into a caller's LinearLayout, in two formats:
 * app-install and content. It also keeps each ad view under a caller-chosen key so it can be
 * destroyed later. A public reload method picks a layout height. A private request method then
 * builds an AdLoader, inflates or reuses the ad view, starts the load and registers the view by
 * key. When the ad arrives, the loaded callback fills the view's assets and swaps it into the
 * container. The single shared instance holds two key-to-view maps, one per format, and
 * destroy(key) reads both; callers learn the outcome only through the optional listeners, which
 * fire after the request method has returned.
 */
package dg.admob;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.HashMap;
import java.util.List;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.util.L;

/**
 * Lazy singleton whose two maps live as long as the instance, so views stay registered across
 * screens until they are destroyed by key.
 */
public class AdMobAdvanced {
    private final String TAG = "AdMobAdvanced";
    /**
     * Passed to VideoOptions only on the 300dp app-install path, and nothing in this class changes
     * it, so video ads there always start muted.
     */
    private boolean isStartMuted = true;

    /**
     * Key to the last app-install view registered under that key; filled by keepAppInstallAdView
     * and emptied one entry at a time by destroy.
     */
    private HashMap<String, NativeAppInstallAdView> nativeAppInstallAdViewHashMap = new HashMap<>();

    /**
     * Same role for content-ad views, filled at the end of requestAdContent100dp.
     */
    private HashMap<String, NativeContentAdView> nativeContentAdViewHashMap = new HashMap<>();

    private static AdMobAdvanced adMobAdvanced;

    /**
     * Builds the instance on the first call; after clear() the next call builds a new one with
     * empty maps.
     */
    public static AdMobAdvanced getInstance() {
        if (adMobAdvanced == null) {
            adMobAdvanced = new AdMobAdvanced();
        }
        return adMobAdvanced;
    }

    /**
     * Drops only the shared reference: views still in the maps are not destroyed here, and once a
     * new instance exists the old keys no longer reach them through destroy.
     */
    public static void clear() {
        adMobAdvanced = null;
    }

    private AdMobAdvanced() {
    }

    /**
     * Dispatches on height only: HEIGHT_100DP and HEIGHT_300DP each inflate a fresh layout, while
     * any other value, including null, starts no request and calls no listener. No options are
     * passed, so the layout's own colours stay.
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId, AdSizeAdvanced adSizeAdvanced,
                                    LinearLayout mainLayoutView, OnAppInstallListener onAppInstallListener,
                                    String keyManager) {
        if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity, adUnitId, mainLayoutView, null, onAppInstallListener, null, keyManager);
        }else if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity, adUnitId, mainLayoutView, null, onAppInstallListener, null, keyManager);
        }
    }

    /**
     * Same dispatch, but the given view is filled instead of inflating one, so its XML must
     * contain the ids that the matching fill method looks up.
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId, AdSizeAdvanced adSizeAdvanced,
                                    LinearLayout mainLayoutView, NativeAppInstallAdView nativeAppInstallAdView,
                                    OnAppInstallListener onAppInstallListener, String keyManager) {
        if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity, adUnitId, mainLayoutView, nativeAppInstallAdView, onAppInstallListener, null, keyManager);
        }else if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity, adUnitId, mainLayoutView, nativeAppInstallAdView, onAppInstallListener, null, keyManager);
        }
    }

    /**
     * Same dispatch with a fresh layout, styled by the given options once the ad loads.
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId, AdSizeAdvanced adSizeAdvanced,
                                    LinearLayout mainLayoutView, OnAppInstallListener onAppInstallListener,
                                    AppInstallOptions appInstallOptions, String keyManager) {
        if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity, adUnitId, mainLayoutView, null, onAppInstallListener, appInstallOptions, keyManager);
        }else if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity, adUnitId, mainLayoutView, null, onAppInstallListener, appInstallOptions, keyManager);
        }
    }

    /**
     * Combines both variants: the caller's view is reused and then styled by the options.
     */
    public void reloadAdsAppInstall(Activity activity, String adUnitId, AdSizeAdvanced adSizeAdvanced,
                                    LinearLayout mainLayoutView, NativeAppInstallAdView nativeAppInstallAdView,
                                    OnAppInstallListener onAppInstallListener,
                                    AppInstallOptions appInstallOptions, String keyManager) {
        if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_100DP){
            requestAdAppInstall100dp(activity, adUnitId, mainLayoutView, nativeAppInstallAdView, onAppInstallListener, appInstallOptions, keyManager);
        }else if(adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP){
            requestAdAppInstall300dp(activity, adUnitId, mainLayoutView, nativeAppInstallAdView, onAppInstallListener, appInstallOptions, keyManager);
        }
    }

    /**
     * Content ads have a single 100dp layout, so there is no size argument, and a new view is
     * inflated on every call.
     */
    public void reloadAdsContent(Activity activity, String adUnitId, LinearLayout mainLayoutView,
                                 OnAppContentListener onAppContentListener, String keyManager) {
        requestAdContent100dp(activity, adUnitId, mainLayoutView, onAppContentListener, keyManager);
    }

    /**
     * Passes a null view, so the longer overload inflates the 300dp layout.
     */
    private void requestAdAppInstall300dp(Activity activity, String adUnitId, final LinearLayout mainLayoutView,
                                          final OnAppInstallListener onAppInstallListener,
                                          final AppInstallOptions appInstallOptions, String keyManager) {
        requestAdAppInstall300dp(activity, adUnitId, mainLayoutView, null, onAppInstallListener,
                appInstallOptions, keyManager);
    }

    /**
     * Steps run in this order on the calling thread: pick the view, register the loaded and failed
     * callbacks, build and start the load, then register the view by key. Because registration
     * follows loadAd directly, the key holds the view even if the load later fails.
     */
    private void requestAdAppInstall300dp(Activity activity, String adUnitId, final LinearLayout mainLayoutView,
                                          NativeAppInstallAdView nativeAppInstallAdView,
                                          final OnAppInstallListener onAppInstallListener,
                                          final AppInstallOptions appInstallOptions, String keyManager) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        final NativeAppInstallAdView adViewFinal;
        // A caller's view is reused as is; otherwise the 300dp layout is inflated with no parent
        // so it can be attached when the ad arrives.
        if (nativeAppInstallAdView != null) {
            adViewFinal = nativeAppInstallAdView;
        } else {
            adViewFinal = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R
                    .layout.admob_ad_app_install_300dp, null);
        }

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                if (onAppInstallListener != null) {
                    // Fires before the view is filled and attached, so the listener cannot yet see
                    // the ad in the container.
                    onAppInstallListener.OnAdLoaded();
                }
                // A reused view may still sit in a container from an earlier load, and Android
                // throws when adding a child that already has a parent, so it is detached first.
                ViewGroup viewGroup = (ViewGroup) adViewFinal.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(adViewFinal);
                }

                fillDataAppInstallAdView300dp(nativeAppInstallAd, adViewFinal, appInstallOptions);
                // Clears whatever was shown before, so the container ends up holding only this ad
                // view.
                mainLayoutView.removeAllViews();
                mainLayoutView.addView(adViewFinal);
            }
        });

        // video nativeAds
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(isStartMuted)
                .build();
        // Video options are set only on this 300dp path; the 100dp and content requests carry
        // none. Multiple images are requested, but only the first one is ever shown.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setImageOrientation(1)
                .setRequestMultipleImages(true)
                .build();
        builder.withNativeAdOptions(adOptions);

        // The failure message names this method and the SDK error code; for example, code 3 gives
        // 'requestAdAppInstall300dp', a tab, then 'Failed to load native ad: 3'.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String messageError = "requestAdAppInstall300dp \t Failed to load native ad: " + errorCode;
                L.e(TAG, "messageError = " + messageError);
                if (onAppInstallListener != null) {
                    onAppInstallListener.OnAdLoadFail(messageError);
                }
            }
        }).build();

        // A plain request with no targeting; the callbacks above fire later, after this method has
        // returned.
        adLoader.loadAd(new AdRequest.Builder().build());

        // Runs whether or not the load succeeds, so a failed ad still occupies its key until
        // destroyed.
        keepAppInstallAdView(keyManager, adViewFinal);
    }

    /**
     * Only a non-empty key registers the view for destroy(); a null or empty key leaves the view
     * untracked, and it can never be destroyed by key. Reusing a key destroys the view it held,
     * unless that is the caller's view being reused.
     */
    private void keepAppInstallAdView(String keyManager, NativeAppInstallAdView adView) {
        if (keyManager != null && keyManager.length() > 0) {
            // put returns the previous value for the key, which finds the replaced view without a
            // separate lookup.
            NativeAppInstallAdView oldAdView = nativeAppInstallAdViewHashMap.put(keyManager, adView);
            if (oldAdView != null && oldAdView != adView) {
                oldAdView.destroy();
            }
            L.e(TAG, "Add keyManager = " + keyManager + " nativeAppInstallAdViewHashMap.size = "
                    + nativeAppInstallAdViewHashMap.size());
        }
    }

    /**
     * Binds the assets to child views, chooses video or a still image, then applies the options.
     * setNativeAd comes last so the SDK sees the registered asset views already holding their
     * content.
     */
    private void fillDataAppInstallAdView300dp(NativeAppInstallAd appInstallAd,
                                               NativeAppInstallAdView nativeAppInstallAdView,
                                               AppInstallOptions appInstallOptions) {

        VideoController vc = appInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Asset views are looked up by id in the layout; this layout uses its own call-to-action
        // id, appinstall_call_to_action_300dp.
        nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.appinstall_headline));
        nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action_300dp));
        nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.appinstall_app_icon));
        nativeAppInstallAdView.setStarRatingView(nativeAppInstallAdView.findViewById(R.id.appinstall_stars));
        nativeAppInstallAdView.setStoreView(nativeAppInstallAdView.findViewById(R.id.appinstall_store));
        LinearLayout mainViewLayout = nativeAppInstallAdView.findViewById(R.id.mainView);

        // A layout without the headline id ends the fill here, before setNativeAd, so the ad is
        // not bound to the view even though the caller still attaches the view.
        if (nativeAppInstallAdView.getHeadlineView() == null) {
            return;
        }

        ((AppCompatTextView) nativeAppInstallAdView.getHeadlineView()).setText(appInstallAd.getHeadline());

        TextView btn = ((TextView) nativeAppInstallAdView.getCallToActionView());
        btn.setText(appInstallAd.getCallToAction());
        ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());     // Icon

        MediaView mediaView = nativeAppInstallAdView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = nativeAppInstallAdView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            // Video ads register the MediaView so the SDK plays into it, and the still image view
            // is hidden so only one media slot shows.
            nativeAppInstallAdView.setMediaView(mediaView);
            mediaView.setVisibility(View.VISIBLE);
            mainImageView.setVisibility(View.GONE);
        } else {
            // Without video, the first image in the list is shown; a null or empty list leaves
            // whatever drawable the image view already had.
            nativeAppInstallAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setVisibility(View.VISIBLE);
            List<NativeAd.Image> images = appInstallAd.getImages();
            if (images != null && !images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        TextView storeView = ((TextView)nativeAppInstallAdView.getStoreView());
        // INVISIBLE rather than GONE keeps the store and rating slots' space, so the layout does
        // not shift between ads that have these assets and ads that don't.
        if (appInstallAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            storeView.setText(appInstallAd.getStore());
        }

        RatingBar starRatingView = ((RatingBar)nativeAppInstallAdView.getStarRatingView());
        if (appInstallAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            // getStarRating is a Double, so floatValue() converts it for the RatingBar; for
            // example, 4.5 becomes 4.5f.
            starRatingView.setRating(appInstallAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }

        // Each option uses 0, or null for the drawable, to mean not set. Since 0 is also fully
        // transparent in ARGB, a transparent colour cannot be requested and leaves the layout's
        // own value.
        if (appInstallOptions != null) {
            int viewBackgroundColor = appInstallOptions.getBackgroundView();
            if (viewBackgroundColor != 0) {
                mainViewLayout.setBackgroundColor(viewBackgroundColor);
            }
            int headlineTextColor = appInstallOptions.getHeadlineTextColor();
            if (headlineTextColor != 0) {
                ((TextView) nativeAppInstallAdView.getHeadlineView()).setTextColor(headlineTextColor);
            }
            int storeTextColor = appInstallOptions.getStoreTextColor();
            if (storeTextColor != 0) {
                ((TextView) nativeAppInstallAdView.getStoreView()).setTextColor(storeTextColor);
            }
            Drawable selectorButton = appInstallOptions.getSelectorButton();
            if (selectorButton != null) {
                btn.setBackground(selectorButton);
            }
            int buttonTextColor = appInstallOptions.getButtonTextColor();
            if (buttonTextColor != 0) {
                btn.setTextColor(buttonTextColor);
            }
        }

        // Registers the ad with the view so the SDK can track impressions and handle clicks on the
        // asset views set above.
        nativeAppInstallAdView.setNativeAd(appInstallAd);
    }

    /**
     * Same flow as the 300dp request but with the 100dp layout and no video options. The test for
     * picking the view is written the other way round but chooses the same way.
     */
    private void requestAdAppInstall100dp(Activity activity, String adUnitId, final LinearLayout mainLayoutView,
                                          NativeAppInstallAdView nativeAppInstallAdView,
                                          final OnAppInstallListener onAppInstallListener,
                                          final AppInstallOptions appInstallOptions, String keyManager) {

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        final NativeAppInstallAdView adViewFinal;
        if (nativeAppInstallAdView == null) {
            adViewFinal = (NativeAppInstallAdView) activity.getLayoutInflater().inflate(R
                    .layout.admob_ad_app_install_100dp, null);
        } else {
            adViewFinal = nativeAppInstallAdView;
        }

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                if (onAppInstallListener != null) {
                    onAppInstallListener.OnAdLoaded();
                }
                ViewGroup viewGroup = (ViewGroup) adViewFinal.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(adViewFinal);
                }

                fillDataAppInstallAdView100dp(nativeAppInstallAd, adViewFinal, appInstallOptions);
                mainLayoutView.removeAllViews();
                mainLayoutView.addView(adViewFinal);
            }
        });

        // With no VideoOptions, and no media or image binding in the 100dp fill, this path shows
        // only the icon, text, store and rating assets.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setImageOrientation(1)
                .setRequestMultipleImages(true)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String messageError = "requestAdAppInstall100dp \t Failed to load native ad: " + errorCode;
                L.e(TAG, "messageError = " + messageError);
                if (onAppInstallListener != null) {
                    onAppInstallListener.OnAdLoadFail(messageError);
                }
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

        keepAppInstallAdView(keyManager, adViewFinal);
    }

    /**
     * Unlike the app-install path, this takes no view and no options. The loaded callback does not
     * detach the view from a parent, because the view is inflated fresh for each call.
     */
    private void requestAdContent100dp(Activity activity, String adUnitId, final LinearLayout mainLayoutView,
                                       final OnAppContentListener onAppContentListener, String keyManager) {

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        final NativeContentAdView adViewFinal = (NativeContentAdView) activity.getLayoutInflater().inflate(R
                .layout.admob_ad_content_100dp, null);
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                if (onAppContentListener != null) {
                    onAppContentListener.OnAdLoaded();
                }
                fillDataContentAdView100dp(nativeContentAd, adViewFinal);
                mainLayoutView.removeAllViews();
                mainLayoutView.addView(adViewFinal);
            }
        });

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setImageOrientation(1)
                .setRequestMultipleImages(true)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                String messageError = "requestAdContent100dp \t Failed to load native ad: " + errorCode;
                L.e(TAG, "messageError = " + messageError);
                if (onAppContentListener != null) {
                    onAppContentListener.OnAdLoadFail(messageError);
                }
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

        // Inline counterpart of keepAppInstallAdView. No identity check is needed, since each call
        // inflates a new view and the old one is always a different object.
        if (keyManager != null && keyManager.length() > 0) {
            NativeContentAdView oldAdView = nativeContentAdViewHashMap.put(keyManager, adViewFinal);
            if (oldAdView != null) {
                oldAdView.destroy();
            }
            L.e(TAG, "Add keyManager = " + keyManager + " nativeContentAdViewHashMap.size = "
                    + nativeContentAdViewHashMap.size());
        }
    }

    /**
     * Binds the headline, body, call to action, advertiser and first image. A layout without the
     * headline id returns before setNativeAd, leaving the ad unbound.
     */
    private void fillDataContentAdView100dp(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        if (adView.getHeadlineView() == null) {
            return;
        }

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        // Only the first image is shown, even though multiple images were requested.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images != null && images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * The three checks below log a null argument without returning, and the same binding steps as
     * the 300dp fill then follow, minus media and images.
     */
    private void fillDataAppInstallAdView100dp(NativeAppInstallAd nativeAppInstallAd,
                                               NativeAppInstallAdView nativeAppInstallAdView,
                                               AppInstallOptions appInstallOptions) {

        if (nativeAppInstallAd == null) {
            L.e(TAG, "fillDataAppInstallAdView100dp nativeAppInstallAd = " + nativeAppInstallAd);
        }

        if (nativeAppInstallAdView == null) {
            L.e(TAG, "fillDataAppInstallAdView100dp adView = " + nativeAppInstallAdView);
        }

        if (appInstallOptions == null) {
            L.e(TAG, "fillDataAppInstallAdView100dp appInstallOptions = " + appInstallOptions);
        }

        nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.appinstall_headline));
        // The 100dp layout has its own call-to-action id, appinstall_call_to_action_100dp.
        nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action_100dp));
        nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.appinstall_app_icon));
        nativeAppInstallAdView.setStarRatingView(nativeAppInstallAdView.findViewById(R.id.appinstall_stars));
        nativeAppInstallAdView.setStoreView(nativeAppInstallAdView.findViewById(R.id.appinstall_store));
        LinearLayout mainViewLayout = nativeAppInstallAdView.findViewById(R.id.mainView);

        if (nativeAppInstallAdView.getHeadlineView() == null) {
            return;
        }

        ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        TextView btn = ((TextView) nativeAppInstallAdView.getCallToActionView());
        btn.setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());     // Icon

        TextView storeView = ((TextView)nativeAppInstallAdView.getStoreView());
        if (nativeAppInstallAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            storeView.setText(nativeAppInstallAd.getStore());
        }

        RatingBar starRatingView = ((RatingBar)nativeAppInstallAdView.getStarRatingView());
        if (nativeAppInstallAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            starRatingView.setRating(nativeAppInstallAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }

        if (appInstallOptions != null) {
            int viewBackgroundColor = appInstallOptions.getBackgroundView();
            if (viewBackgroundColor != 0) {
                mainViewLayout.setBackgroundColor(viewBackgroundColor);
            }
            int headlineTextColor = appInstallOptions.getHeadlineTextColor();
            if (headlineTextColor != 0) {
                ((TextView) nativeAppInstallAdView.getHeadlineView()).setTextColor(headlineTextColor);
            }
            int storeTextColor = appInstallOptions.getStoreTextColor();
            if (storeTextColor != 0) {
                ((TextView) nativeAppInstallAdView.getStoreView()).setTextColor(storeTextColor);
            }
            Drawable selectorButton = appInstallOptions.getSelectorButton();
            if (selectorButton != null) {
                btn.setBackground(selectorButton);
            }
            int buttonTextColor = appInstallOptions.getButtonTextColor();
            if (buttonTextColor != 0) {
                btn.setTextColor(buttonTextColor);
            }
        }

        nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Looks the key up in both maps, since one key may hold an app-install view and a content view
     * at once. A null or unknown key finds nothing and does nothing, because the keep steps never
     * store a null or empty key.
     */
    public void destroy(String keyManager) {
        NativeAppInstallAdView nativeAppInstallAdView = nativeAppInstallAdViewHashMap.get(keyManager);
        NativeContentAdView nativeContentAdView = nativeContentAdViewHashMap.get(keyManager);

        if (nativeAppInstallAdView != null) {
            L.e(TAG, "");
            L.e(TAG, "destroy keyManager = " + keyManager + " \t nativeAppInstallAdViewHashMap.size = "
                    + nativeAppInstallAdViewHashMap.size());
            // The app-install log runs before removal, so with one entry it reports size 1; the
            // content branch removes first, so the same case logs 0.
            nativeAppInstallAdViewHashMap.remove(keyManager);
            nativeAppInstallAdView.destroy();
        }

        if (nativeContentAdView != null) {
            nativeContentAdViewHashMap.remove(keyManager);
            L.e(TAG, "");
            L.e(TAG, "destroy keyManager = " + keyManager + "\t nativeContentAdViewHashMap.size = "
                    + nativeContentAdViewHashMap.size());
            nativeContentAdView.destroy();
        }
    }
}
