/*
 * Chooses between AdMob and Facebook for interstitial, native (advanced) and banner ads, and runs
 * each load with a fallback to the other network. One shared instance from getInstance holds the
 * ad keys, an Advertisement config and on/off switches. setKeyAdParameter must be called before
 * loading, because callLoadAd does nothing while the keys are null. initInterstitialAd,
 * createAdvancedAndAddView and createBanner each check their switch and the network, then give
 * callLoadAd a CallLoadAd whose four methods cover the single-network and fallback orders. Results
 * reach callers through OnAdsListener, and interstitial load results are kept in two flags that
 * showInterstitialAd reads later.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privoza.networklibs.core.model.Advertisement;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdvanced;
import dg.admob.AppInstallOptions;
import dg.admob.OnAppInstallListener;
import dg.facebook.FacebookAd;
import dg.facebook.FacebookAdvanced;
import dg.facebook.FacebookAdvancedOptions;
import dg.facebook.OnFacebookAdvancedListener;
import dg.facebook.OnFacebookTimeOutListener;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class AdManager {
    private final String TAG = "AdManager";

    /**
     * Shared instance, created on first use by getInstance and set to null by clear(); it is
     * public, so other code can also read or replace it directly.
     */
    public static AdManager adManager;
    /**
     * Ad unit keys for both networks; every load reads them, and while this is null callLoadAd
     * returns without loading anything or notifying any listener.
     */
    private KeyAdParameter keyAdParameter;
    /**
     * Network choice read by callLoadAd. Null means no config, which selects Facebook first with
     * AdMob as fallback. It is replaced by setAdvertisement, onlyAdMob, onlyFacebook and the
     * Facebook timeout handler.
     */
    private Advertisement advertisement = null;

    // AD MOB
    public static NativeAppInstallAdView adViewAdMob100dpForLibPicImage_Detail;
    public static NativeAppInstallAdView adViewAdMob100dpForLibPicImage_Category;
    public static NativeAppInstallAdView adViewAdMob100dpForSticker;

    // FACEBOOK
    public static RelativeLayout adViewFacebook100dpForLibPicImage_Detail;
    /**
     * No method of this class reads or assigns these static views or the AdMob views above, except
     * clear(), which sets them to null.
     */
    public static RelativeLayout adViewFacebook100dpForLibPicImage_Category;
    public static RelativeLayout adViewFacebook100dpForSticker;


    /**
     * Records which interstitial is ready to show. Every callback that writes these flags sets
     * both of them, leaving at most one true, and showInterstitialAd checks AdMob first.
     */
    private boolean showInterstitialAdMob = false;
    private boolean showInterstitialFacebook = false;

    private boolean isTestAd = true;
    /**
     * Feature switches, all on by default: isShowFull gates interstitial loading and showing,
     * isShowBanner gates createBanner, and isShowAdvanced gates createAdvancedAndAddView.
     */
    private boolean isShowFull = true;
    private boolean isShowBanner = true;
    private boolean isShowAdvanced = true;
    private boolean isAdvanced = true;

    /**
     * Listener for the current interstitial, stored by showInterstitialAd(OnAdsListener). The
     * close callbacks read this field when they fire, not when the ad loaded, so the close event
     * goes to the listener given in the latest show call.
     */
    private OnAdsListener onAdsListener = null;


    /**
     * Registers a timeout handler on the FacebookAdvanced instance; since every new AdManager runs
     * this, the instance getInstance builds after clear() registers it again.
     */
    public AdManager () {
        FacebookAdvanced.getInstance().setOnFacebookTimeOutListener(new OnFacebookTimeOutListener() {
            @Override
            public void OnTimeOut() {
                // On a timeout, a config that allows AdMob is swapped for an AdMob-only one, so
                // later callLoadAd calls take the loadAdMob branch. With a null or Facebook-only
                // config nothing changes, though the message below is still logged.
                if (advertisement != null) {
                    if (advertisement.isAdMob()) {
                        onlyAdMob();
                    }
                }
                L.e(TAG, "Facebook time out, set AdMob true, only load AdMob");
            }
        });
    }
    /**
     * The first call builds the instance and with it the timeout handler; later calls return that
     * same instance until clear(). A fresh instance starts with null keys and all switches on.
     */
    public static AdManager getInstance () {
        if (adManager == null) {
            adManager = new AdManager();
            L.e(adManager.TAG, "Create new AdManager");
        }
        return adManager;
    }
    public void onlyAdMob () {
        // Builds a new config rather than editing the current one, so an object passed earlier to
        // setAdvertisement is left unchanged. With Facebook off, callLoadAd takes the loadAdMob
        // branch, and the first-type, local and country fields are never consulted.
        advertisement = new Advertisement();
        advertisement.setAdMob(true);
        advertisement.setFacebook(false);
        advertisement.setTypeAdFirst(false);
        advertisement.setLocal("");
        advertisement.setListCountryFacebookTarget(null);

        setAdvertisement(advertisement);
    }
    /**
     * Mirror of onlyAdMob: a new config with only Facebook on, which makes callLoadAd choose the
     * loadFacebook branch.
     */
    public void onlyFacebook () {
        advertisement = new Advertisement();
        advertisement.setAdMob(false);
        advertisement.setFacebook(true);
        advertisement.setTypeAdFirst(false);
        advertisement.setLocal("");
        advertisement.setListCountryFacebookTarget(null);

        setAdvertisement(advertisement);
    }

    /**
     * Drops the shared instance together with its keys, config, switches and interstitial
     * listener, calls clear() on both native helpers and nulls the static views. The next
     * getInstance builds a new AdManager, so the keys must be set again before any ad loads.
     */
    public static void clear () {
        adManager = null;
        FacebookAdvanced.clear();
        AdMobAdvanced.clear();

        adViewAdMob100dpForLibPicImage_Detail = null;
        adViewFacebook100dpForLibPicImage_Detail = null;
        adViewAdMob100dpForLibPicImage_Category = null;
        adViewFacebook100dpForLibPicImage_Category = null;

        adViewAdMob100dpForSticker = null;
        adViewFacebook100dpForSticker = null;
    }

    // Call Load Ad
    private interface CallLoadAd {
        /**
         * callLoadAd calls exactly one of these methods, or none at all when the keys are missing
         * or both networks are off; each load entry point supplies its own implementation.
         */
        void loadFacebook();
        void loadAdMob();
        void loadAdMobLoadFacebook();
        void loadFacebookLoadAdMob();
    }

    /**
     * Picks the load order from the config. Example: both networks on, first-type on, local "VN"
     * and targets "US,VN": the list splits to ["US","VN"], "VN" matches, so AdMob loads first and
     * Facebook is the fallback. With local "FR" there is no match, so Facebook goes first. With
     * first-type off, AdMob goes first and no country check is made.
     */
    private void callLoadAd (CallLoadAd callLoadAd) {
        // Without keys no strategy method runs, so a caller waiting for OnLoaded, OnLoadFail or
        // OnCloseAds hears nothing.
        if (keyAdParameter == null) {
            return;
        }
        if (advertisement == null) {
            L.e(TAG, "CallLoadAd: \t advertisement = null, First load Facebook, fail load AdMob");
            callLoadAd.loadFacebookLoadAdMob(); // Facebook first
        } else {
            if (advertisement.isAdMob() && advertisement.isFacebook()) {
                if (advertisement.isTypeAdFirst()) {
                    L.e(TAG, "CallLoadAd: \t  isTypeAdFirst = true");
                    boolean isContainTargetFacebookCountry = isContainTargetFacebookCountry(advertisement.getLocal(), getListCountryFacebook(advertisement.getListCountryFacebookTarget()));
                    if (isContainTargetFacebookCountry) {
                        L.e(TAG, "CallLoadAd: \t  Load AdMob if fail load Facebook. isContainTargetFacebookCountry = true");
                        callLoadAd.loadAdMobLoadFacebook();
                    } else {
                        L.e(TAG, "CallLoadAd: \t  Load Facebook if fail load AdMob");
                        callLoadAd.loadFacebookLoadAdMob();
                    }
                } else {
                    L.e(TAG, "CallLoadAd: \t  isTypeAdFirst = false, Load AdMob if fail load Facebook");
                    callLoadAd.loadAdMobLoadFacebook();
                }
            } else if (advertisement.isFacebook()) {
                L.e(TAG, "CallLoadAd: \t  Load only Facebook");
                callLoadAd.loadFacebook();
            } else if (advertisement.isAdMob()) {
                L.e(TAG, "CallLoadAd: \t  Load only AdMob");
                callLoadAd.loadAdMob();
            }
        }
    }

    // initInterstitialAd
    public void initInterstitialAd (final Activity activity) {
        // Only loads an interstitial so that a later showInterstitialAd has one ready; the result
        // goes into the two flags, not to a listener.
        L.e(TAG, "Start load initInterstitialAd");
        // A disabled or offline check stops here without touching the flags, so a later show uses
        // whatever an earlier load left in them.
        if (!(isShowFull && UtilLib.getInstance().haveNetworkConnection(activity))) {
            L.e(TAG, "isShowFull = false or network not connect : Stop load initInterstitialAd");
            return;
        }

        callLoadAd(new CallLoadAd() {
            @Override
            public void loadFacebook() {
                // Load Ad full Facebook
                loadInterstitialAdFacebook(activity);
            }

            @Override
            public void loadAdMob() {
                // Load Interstitial Ad AdMob
                loadInterstitialAdAdMob(activity);
            }

            @Override
            public void loadAdMobLoadFacebook() {
                // Load Interstitial Ad AdMob
                loadInterstitialAd_AdMob_Fail_Load_Facebook(activity);
            }

            @Override
            public void loadFacebookLoadAdMob() {
                // Load Ad full Facebook
                loadInterstitialAd_Facebook_If_Fail_Load_AdMob(activity);
            }
        });
    }
    /**
     * AdMob first. On success AdMob is marked ready; on failure the Facebook interstitial loads
     * and its own callbacks set the flags, both false if Facebook errors too. This method is
     * public and reads keyAdParameter directly, so the keys must already be set.
     */
    public void loadInterstitialAd_AdMob_Fail_Load_Facebook (final Activity activity) {
        AdMobAd.getInstance().setInterstitialAdListener(new AdMobAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialFacebook = false;
                showInterstitialAdMob = true;
            }

            @Override
            public void onAdFailedToLoad() {
                // Load Ad full Facebook
                loadInterstitialAdFacebook(activity);
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }
            }
        });
        // The listener is set above before this load request is made, so that this load's outcome
        // is reported to it.
        AdMobAd.getInstance().iniInterstitialAd(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_FULL());
    }

    /**
     * Facebook-only interstitial load, also used as the fallback step of the AdMob-first path; an
     * error leaves nothing marked ready, so a later show just reports close.
     */
    private void loadInterstitialAdFacebook (final Activity activity) {
        L.e(TAG, "Start load initInterstitialAd Facebook");
        FacebookAd.getInstance().setMyInterstitialAdListener(new FacebookAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialFacebook = true;
                showInterstitialAdMob = false;
                L.e(TAG, "Load initInterstitialAd Facebook done");
            }

            @Override
            public void onError() {
                // Clearing the AdMob flag as well means a failed Facebook load leaves no stale
                // ready mark from an earlier AdMob load.
                showInterstitialFacebook = false;
                showInterstitialAdMob = false;
                L.e(TAG, "Load initInterstitialAd Facebook Error");
            }

            @Override
            public void onInterstitialDisplayed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onInterstitialDismissed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }
                L.e(TAG, "Close initInterstitialAd Facebook");
            }
        });
        FacebookAd.getInstance().initInterstitialAd(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_FULL());
    }

    /**
     * Facebook first. Success marks Facebook ready; on error the AdMob interstitial loads, and its
     * callbacks decide the flags, both false if AdMob fails too.
     */
    private void loadInterstitialAd_Facebook_If_Fail_Load_AdMob (final Activity activity) {
        L.e(TAG, "Start load initInterstitialAd Facebook if fail then load initInterstitialAd AdMob");
        // Load Interstitial Ad Facebook
        FacebookAd.getInstance().setMyInterstitialAdListener(new FacebookAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialFacebook = true;
                showInterstitialAdMob = false;
                L.e(TAG, "Load initInterstitialAd Facebook done");
            }

            @Override
            public void onError() { // Load Ad full AdMob if Facebook fails
                // The flags are not written here; loadInterstitialAdAdMob's callbacks set them
                // once AdMob answers.
                L.e(TAG, "Load initInterstitialAd Facebook Error");
                loadInterstitialAdAdMob(activity);
            }

            @Override
            public void onInterstitialDisplayed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onInterstitialDismissed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }
                L.e(TAG, "Close initInterstitialAd Facebook");
            }
        });
        FacebookAd.getInstance().initInterstitialAd(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_FULL());
    }
    /**
     * AdMob-only interstitial load, also the fallback step of the Facebook-first path: success
     * marks AdMob ready and clears Facebook, failure clears both.
     */
    private void loadInterstitialAdAdMob (final Activity activity) {
        L.e(TAG, "Start load initInterstitialAd AdMob");
        AdMobAd.getInstance().setInterstitialAdListener(new AdMobAd.MyInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialFacebook = false;
                showInterstitialAdMob = true;
                L.e(TAG, "Load initInterstitialAd AdMob done");
            }

            @Override
            public void onAdFailedToLoad() {
                showInterstitialFacebook = false;
                showInterstitialAdMob = false;
                L.e(TAG, "Load initInterstitialAd AdMob Error");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                if (onAdsListener != null) {
                    onAdsListener.OnCloseAds();
                }
                L.e(TAG, "Close initInterstitialAd AdMob");
            }
        });
        AdMobAd.getInstance().iniInterstitialAd(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_FULL());
    }


    // showInterstitialAd
    private void showInterstitialAd() {
        // With the full-screen switch off nothing is shown and the listener hears close at once,
        // so the caller carries on as if an ad had been dismissed.
        if (!isShowFull) {
            if (onAdsListener != null) {
                onAdsListener.OnCloseAds();
            }
            return;
        }
        L.e(TAG, "Show InterstitialAd: \t  Call Show Full showInterstitialAdMob = " + showInterstitialAdMob + " showInterstitialFacebook = " + showInterstitialFacebook);
        // Show full AdMob else Facebook
        if (showInterstitialAdMob) {
            L.e(TAG, "Show InterstitialAd: \t  Show Full AdMob");
            AdMobAd.getInstance().showInterstitialAd();
        } else if (showInterstitialFacebook) {
            L.e(TAG, "Show InterstitialAd: \t  Show Full Facebook");
            FacebookAd.getInstance().showInterstitialAd();
        } else {
            // Nothing is marked ready, because no load has finished or the last one failed, so
            // close is reported right away and the caller is not left waiting.
            if (onAdsListener != null) {
                onAdsListener.OnCloseAds();
            }
        }
    }
    /**
     * Stores the listener before showing, because the interstitial listeners registered at load
     * time read this field when the ad is dismissed. The flags are not reset here; only the load
     * callbacks change them.
     */
    public void showInterstitialAd (OnAdsListener onAdsListener) {
        this.onAdsListener = onAdsListener;
        showInterstitialAd();
    }

    /**
     * Returns true only when local is non-empty and exactly equals an entry, so "vn" does not
     * match "VN". A null or empty list, or an empty local, gives false, which sends callLoadAd to
     * the Facebook-first order.
     */
    private boolean isContainTargetFacebookCountry (String local, String[] listCountryTargetFacebook) {
        boolean isContainTargetFacebookCountry = false;
        if (!TextUtils.isEmpty(local) && listCountryTargetFacebook != null && listCountryTargetFacebook.length > 0) {
            for (String country : listCountryTargetFacebook) {
                if (country.equals(local)) {
                    isContainTargetFacebookCountry = true;
                    break;
                }
            }
        }
        return isContainTargetFacebookCountry;
    }
    /**
     * Splits the comma-separated target string, and null or empty input gives null. Entries are
     * not trimmed: "US, VN" gives "US" and " VN", and " VN" does not equal "VN".
     */
    private String[] getListCountryFacebook (String listCountryTargetFacebook) {
        String[] listCountry = null;
        if (!TextUtils.isEmpty(listCountryTargetFacebook)) {
            listCountry = listCountryTargetFacebook.split(",");
        }
        return listCountry;
    }
    /**
     * These overloads fill the missing views or options with null, and the one without keyManager
     * passes an empty string, before delegating to the nine-argument version.
     */
    public void createAdvancedAndAddView(final Activity activity, final LinearLayout layoutContainer, AdSizeAdvanced adSize, AppInstallOptions options, FacebookAdvancedOptions facebookAdvancedOptions, final OnAdsListener onAdsListener, final String keyManager) {
        createAdvancedAndAddView(activity, layoutContainer, null, null, adSize, options, facebookAdvancedOptions, onAdsListener, keyManager);
    }
    public void createAdvancedAndAddView(final Activity activity, final LinearLayout layoutContainer, NativeAppInstallAdView nativeAppInstallAdView, RelativeLayout adViewFacebook, AdSizeAdvanced adSize, final OnAdsListener onAdsListener, final String keyManager) {
        createAdvancedAndAddView(activity, layoutContainer, nativeAppInstallAdView, adViewFacebook, adSize, null, null, onAdsListener, keyManager);
    }
    public void createAdvancedAndAddView(final Activity activity, final LinearLayout layoutContainer, NativeAppInstallAdView nativeAppInstallAdView, RelativeLayout adViewFacebook, AdSizeAdvanced adSize, final OnAdsListener onAdsListener) {
        createAdvancedAndAddView(activity, layoutContainer, nativeAppInstallAdView, adViewFacebook, adSize, null, null, onAdsListener, "");
    }
    public void createAdvancedAndAddView(final Activity activity, final LinearLayout layoutContainer, AdSizeAdvanced adSize, final OnAdsListener onAdsListener, final String keyManager) {
        createAdvancedAndAddView(activity, layoutContainer, null, null, adSize, null, null, onAdsListener, keyManager);
    }
    /**
     * Loads a native ad into layoutContainer in the order callLoadAd picks. The AdMob view and
     * options reach only the AdMob steps, and the Facebook view and options only the Facebook
     * steps. keyManager is passed to each helper and is the key destroy later takes.
     */
    public void createAdvancedAndAddView(final Activity activity, final LinearLayout layoutContainer, final NativeAppInstallAdView nativeAppInstallAdView, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSizeAdvanced, final AppInstallOptions appInstallOptions, final FacebookAdvancedOptions facebookAdvancedOptions, final OnAdsListener onAdsListener, final String keyManager) {

        // Skip advanced ads when disabled or offline
        if (!(isShowAdvanced && UtilLib.getInstance().haveNetworkConnection(activity))) {
            // A disabled or offline check reports OnCloseAds rather than OnLoadFail, so callers
            // must treat a close here as having no ad.
            if (onAdsListener != null) {
                onAdsListener.OnCloseAds();
            }
            return;
        }

        // isShowAdvanced = true and haveNetworkConnection = true
        callLoadAd(new CallLoadAd() {
            @Override
            public void loadFacebook() {
                // Load Facebook only
                loadAdvancedFacebook(activity, layoutContainer, adViewFacebook, adSizeAdvanced, facebookAdvancedOptions, onAdsListener, keyManager);
            }

            @Override
            public void loadAdMob() {
                // Load AdMob only
                loadAdvancedAdMob(activity, layoutContainer, nativeAppInstallAdView, adSizeAdvanced, appInstallOptions, onAdsListener, keyManager);
            }

            @Override
            public void loadAdMobLoadFacebook() {
                // Load AdMob if fail then load Facebook
                loadAdvanced_AdMob_If_Fail_Load_Facebook(activity, layoutContainer, nativeAppInstallAdView, adViewFacebook, adSizeAdvanced, appInstallOptions, facebookAdvancedOptions, onAdsListener, keyManager);
            }

            @Override
            public void loadFacebookLoadAdMob() {
                // Load Facebook if fail then load AdMob
                loadAdvanced_Facebook_If_Fail_Load_AdMob(activity, layoutContainer, nativeAppInstallAdView, adViewFacebook, adSizeAdvanced, appInstallOptions, facebookAdvancedOptions, onAdsListener, keyManager);
            }
        });
    }

    private void loadAdvanced_Facebook_If_Fail_Load_AdMob (final Activity activity, final LinearLayout layoutContainer, final NativeAppInstallAdView nativeAppInstallAdView, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSize, final OnAdsListener onAdsListener, final String keyManager) {
        loadAdvanced_Facebook_If_Fail_Load_AdMob(activity, layoutContainer, nativeAppInstallAdView, adViewFacebook, adSize, null, null, onAdsListener, keyManager);
    }
    private void loadAdvanced_Facebook_If_Fail_Load_AdMob (final Activity activity, final LinearLayout layoutContainer, final AdSizeAdvanced adSize, AppInstallOptions appInstallOptions, FacebookAdvancedOptions facebookAdvancedOptions, final OnAdsListener onAdsListener, final String keyManager) {
        loadAdvanced_Facebook_If_Fail_Load_AdMob(activity, layoutContainer, null, null, adSize, appInstallOptions, facebookAdvancedOptions, onAdsListener, keyManager);
    }
    /**
     * Facebook native first, with the AdMob request made only inside Facebook's failure callback,
     * so the two never load at once. OnLoaded comes from whichever network succeeds, and
     * OnLoadFail only after both fail. AdMob's error message is logged and neither message reaches
     * the caller.
     */
    private void loadAdvanced_Facebook_If_Fail_Load_AdMob (final Activity activity, final LinearLayout layoutContainer, final NativeAppInstallAdView nativeAppInstallAdView, RelativeLayout adViewFacebook, final AdSizeAdvanced adSize, final AppInstallOptions appInstallOptions, FacebookAdvancedOptions facebookAdvancedOptions, final OnAdsListener onAdsListener, final String keyManager) {
        L.e(TAG, "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Start load Facebook if fail then load AdMob");
        // Load Advanced Ad Facebook if fail then load AdMob
        FacebookAdvanced.getInstance().reloadAds(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(), layoutContainer, adViewFacebook, adSize, new OnFacebookAdvancedListener() {
            @Override
            public void OnAdLoaded() {
                if (onAdsListener != null) {
                    onAdsListener.OnLoaded();
                }
            }

            @Override
            public void OnAdLoadFail(String messageError) {
                L.e(TAG, "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Load Facebook fail, start load AdMob");
                AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(), adSize, layoutContainer, nativeAppInstallAdView, new OnAppInstallListener() {
                    @Override
                    public void OnAdLoaded() {
                        if (onAdsListener != null) {
                            onAdsListener.OnLoaded();
                        }
                    }

                    @Override
                    public void OnAdLoadFail(String messageError) {
                        L.e(TAG, "LOAD_FACEBOOK_FAIL_LOAD_ADMOB \t Load AdMob fail messageError = " + messageError);
                        if (onAdsListener != null) {
                            onAdsListener.OnLoadFail();
                        }
                    }
                }, appInstallOptions, keyManager);
            }
        }, facebookAdvancedOptions, keyManager);

    }
    private void loadAdvanced_AdMob_If_Fail_Load_Facebook (final Activity activity, final LinearLayout layoutContainer, final NativeAppInstallAdView nativeAppInstallAdView, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSize, final OnAdsListener onAdsListener, final String keyManager) {
        loadAdvanced_AdMob_If_Fail_Load_Facebook(activity, layoutContainer, nativeAppInstallAdView, adViewFacebook, adSize, null, null, onAdsListener, keyManager);
    }
    private void loadAdvanced_AdMob_If_Fail_Load_Facebook (final Activity activity, final LinearLayout layoutContainer, final AdSizeAdvanced adSize, AppInstallOptions appInstallOptions, FacebookAdvancedOptions facebookAdvancedOptions, final OnAdsListener onAdsListener, final String keyManager) {
        loadAdvanced_AdMob_If_Fail_Load_Facebook(activity, layoutContainer, null, null, adSize, appInstallOptions, facebookAdvancedOptions, onAdsListener, keyManager);
    }
    /**
     * AdMob native first, with Facebook asked only from AdMob's failure callback. The caller gets
     * OnLoaded from whichever network succeeds and one OnLoadFail only when both fail; neither
     * error message is logged or passed on.
     */
    private void loadAdvanced_AdMob_If_Fail_Load_Facebook (final Activity activity,
                                                           final LinearLayout layoutContainer,
                                                           final NativeAppInstallAdView nativeAppInstallAdView,
                                                           final RelativeLayout adViewFacebook,
                                                           final AdSizeAdvanced adSize,
                                                           final AppInstallOptions appInstallOptions,
                                                           final FacebookAdvancedOptions facebookAdvancedOptions,
                                                           final OnAdsListener onAdsListener,
                                                           final String keyManager) {
        // Load Advanced Ad AdMod if fail then load Facebook
        AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(), adSize, layoutContainer, nativeAppInstallAdView, new OnAppInstallListener() {
            @Override
            public void OnAdLoaded() {
                if (onAdsListener != null) {
                    onAdsListener.OnLoaded();
                }
            }

            @Override
            public void OnAdLoadFail(String messageError) {
                // The fallback reuses the same container and size, with the Facebook view and
                // options taken from the outer call.
                FacebookAdvanced.getInstance().reloadAds(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(), layoutContainer, adViewFacebook, adSize, new OnFacebookAdvancedListener() {
                    @Override
                    public void OnAdLoaded() {
                        if (onAdsListener != null) {
                            onAdsListener.OnLoaded();
                        }
                    }

                    @Override
                    public void OnAdLoadFail(String messageError) {
                        if (onAdsListener != null) {
                            onAdsListener.OnLoadFail();
                        }
                    }
                }, facebookAdvancedOptions, keyManager);
            }
        }, appInstallOptions, keyManager);

    }

    // Load Ad advenced

    private void loadAdvancedFacebook (final Activity activity, final LinearLayout layoutContainer, final RelativeLayout adViewFacebook, final AdSizeAdvanced adSize, final FacebookAdvancedOptions facebookAdvancedOptions, final OnAdsListener onAdsListener, final String keyManager) {
        // Load Advanced Ad Facebook
        FacebookAdvanced.getInstance().reloadAds(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_ADVANCED(), layoutContainer, adViewFacebook, adSize, new OnFacebookAdvancedListener() {
            // Single-network native load with no fallback: success becomes OnLoaded, and failure
            // becomes OnLoadFail without its message.
            @Override
            public void OnAdLoaded() {
                if (onAdsListener != null) {
                    onAdsListener.OnLoaded();
                }
            }

            @Override
            public void OnAdLoadFail(String messageError) {
                if (onAdsListener != null) {
                    onAdsListener.OnLoadFail();
                }
            }
        }, facebookAdvancedOptions, keyManager);
    }

    private void loadAdvancedAdMob(final Activity activity, final LinearLayout layoutContainer, final NativeAppInstallAdView nativeAppInstallAdView, final AdSizeAdvanced adSize, final OnAdsListener onAdsListener, final String keyManager) {
        loadAdvancedAdMob(activity, layoutContainer, nativeAppInstallAdView, adSize, null, onAdsListener, keyManager);
    }

    private void loadAdvancedAdMob(final Activity activity, final LinearLayout layoutContainer, final AdSizeAdvanced adSize, AppInstallOptions appInstallOptions, final OnAdsListener onAdsListener, final String keyManager) {
        loadAdvancedAdMob(activity, layoutContainer, null, adSize, appInstallOptions, onAdsListener, keyManager);
    }

    /**
     * AdMob-only native loader that the shorter overloads above call with a null view or null
     * options; failure becomes OnLoadFail with no fallback.
     */
    private void loadAdvancedAdMob(final Activity activity, final LinearLayout layoutContainer, NativeAppInstallAdView nativeAppInstallAdView, final AdSizeAdvanced adSize, AppInstallOptions appInstallOptions, final OnAdsListener onAdsListener, final String keyManager) {
        // Load Advanced Ad AdMod
        AdMobAdvanced.getInstance().reloadAdsAppInstall(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_ADVANCED(), adSize, layoutContainer, nativeAppInstallAdView, new OnAppInstallListener() {
            @Override
            public void OnAdLoaded() {
                if (onAdsListener != null) {
                    onAdsListener.OnLoaded();
                }
            }

            @Override
            public void OnAdLoadFail(String messageError) {
                if (onAdsListener != null) {
                    onAdsListener.OnLoadFail();
                }
            }
        }, appInstallOptions, keyManager);
    }

    /**
     * The banner overloads pass null for a missing size or listener and delegate to the
     * five-argument version.
     */
    public void createBanner(final Activity activity, final LinearLayout layoutContainer, AdSizeBanner adSizeBanner, final String keyManager) {
        createBanner(activity, layoutContainer, adSizeBanner, null, keyManager);
    }

    public void createBanner(final Activity activity, final LinearLayout layoutContainer, final String keyManager) {
        createBanner(activity, layoutContainer, null, null, keyManager);
    }

    public void createBanner(final Activity activity, final LinearLayout layoutContainer, final OnAdsListener onAdsListener, final String keyManager) {
        createBanner(activity, layoutContainer, null, onAdsListener, keyManager);
    }

    /**
     * Loads a banner into layoutContainer in the order callLoadAd picks. The single-network
     * branches give the caller's listener straight to the helper. The fallback branches wrap it,
     * so a failure of the first network starts the second network instead of reaching the caller.
     */
    public void createBanner(final Activity activity, final LinearLayout layoutContainer, final AdSizeBanner adSizeBanner, final OnAdsListener onAdsListener, final String keyManager) {
        L.e(TAG, "Start create banner");
        // A disabled or offline check reports OnCloseAds and stops, as on the native path.
        if (!(isShowBanner && UtilLib.getInstance().haveNetworkConnection(activity))) {
            if (onAdsListener != null) {
                onAdsListener.OnCloseAds();
            }
            L.e(TAG, "isShowBanner = false or network not connect. Stop create banner");
            return;
        }

        callLoadAd(new CallLoadAd() {
            @Override
            public void loadFacebook() {
                // Load Ad banner Facebook
                FacebookAd.getInstance().loadBanner(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_BANNER(), layoutContainer, adSizeBanner, onAdsListener, keyManager);
            }

            @Override
            public void loadAdMob() {
                // Load Ad banner AdMob
                AdMobAd.getInstance().loadBanner(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_BANNER(), layoutContainer, adSizeBanner, onAdsListener, keyManager);
            }

            @Override
            public void loadAdMobLoadFacebook() {
                // Load Ad banner AdMob if fail then load Facebook
                AdMobAd.getInstance().loadBanner(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_BANNER(), layoutContainer, adSizeBanner, new OnAdsListener() {
                    @Override
                    public void OnLoaded() {
                        if (onAdsListener != null) {
                            onAdsListener.OnLoaded();
                        }
                    }

                    // When the AdMob banner fails, the Facebook banner loads with the caller's own
                    // listener, so its success, failure or close goes straight to the caller.
                    @Override
                    public void OnLoadFail() {
                        // Load Ad banner Facebook
                        FacebookAd.getInstance().loadBanner(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_BANNER(), layoutContainer, adSizeBanner, onAdsListener, keyManager);
                    }

                    // A close event from the first network's banner is dropped; the caller hears
                    // close only from the fallback or from a single-network load.
                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManager);
            }

            @Override
            public void loadFacebookLoadAdMob() {
                // Load Ad banner Facebook if fail then load AdMob
                FacebookAd.getInstance().loadBanner(activity, keyAdParameter.getKeyFacebookParameter().getKEY_FACEBOOK_BANNER(), layoutContainer, adSizeBanner, new OnAdsListener() {
                    @Override
                    public void OnLoaded() {
                        if (onAdsListener != null) {
                            onAdsListener.OnLoaded();
                        }
                    }

                    // Mirror of the AdMob-first case: a Facebook failure starts the AdMob banner
                    // with the caller's listener.
                    @Override
                    public void OnLoadFail() {
                        // Load Ad banner AdMob
                        AdMobAd.getInstance().loadBanner(activity, keyAdParameter.getKeyAdMobParameter().getKEY_ADMOB_BANNER(), layoutContainer, adSizeBanner, onAdsListener, keyManager);
                    }

                    @Override
                    public void OnCloseAds() {

                    }
                }, keyManager);
            }
        });
    }

    /**
     * Releases what all four helpers hold under keyManager, so pass the key used when creating the
     * banner or native ad; the interstitial flags here stay as they were.
     */
    public void destroy(String keyManager) {
        AdMobAdvanced.getInstance().destroy(keyManager);
        FacebookAdvanced.getInstance().destroy(keyManager);
        AdMobAd.getInstance().destroy(keyManager);
        FacebookAd.getInstance().destroy(keyManager);
    }

    // Get - Set
    public Advertisement getAdvertisement() {
        // May be null, which callLoadAd treats as Facebook first.
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        // Takes effect on the next load; a load already under way keeps its order, because
        // callLoadAd reads the config once, when the load starts.
        this.advertisement = advertisement;
    }

    public KeyAdParameter getKeyAdParameter() {
        return keyAdParameter;
    }

    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
        // Must be set before any load: callLoadAd skips every load while this is null, and
        // loadInterstitialAd_AdMob_Fail_Load_Facebook reads it directly.
        this.keyAdParameter = keyAdParameter;
    }

    public boolean isTestAd() {
        return isTestAd;
    }

    public void setTestAd(boolean testAd) {
        isTestAd = testAd;
    }

    public boolean isShowFull() {
        return isShowFull;
    }

    public void setShowFull(boolean showFull) {
        // Read both when loading and when showing, so turning it off after a load still blocks the
        // show and reports close.
        isShowFull = showFull;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    public void setShowBanner(boolean showBanner) {
        // Checked on each createBanner call; banners already placed are left as they are.
        isShowBanner = showBanner;
    }

    public boolean isShowAdvanced() {
        return isShowAdvanced;
    }

    public void setShowAdvanced(boolean showAdvanced) {
        isShowAdvanced = showAdvanced;
    }

    public boolean isAdvanced() {
        return isAdvanced;
    }

    public void setAdvanced(boolean advanced) {
        isAdvanced = advanced;
    }
}
