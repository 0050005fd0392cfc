package dg.admob;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

/**
 * Lazy singleton over an AdMob interstitial and the keyed AdMob banners, in the style of
 * FacebookAd; call it from the main thread.
 */
public class AdMobAd {
    private final String TAG = "AdManager";
    public static AdMobAd adMobAd;
    public InterstitialAd interstitialAd;
    public MyInterstitialAdListener mMyInterstitialAdListener;
    /**
     * Banners created by loadBanner under each non-empty key; one key may hold several banners
     * (a list row per ad, or a fallback load), and destroy(keyManager) releases them all.
     */
    private HashMap<String, List<AdView>> adViewHashMap = new HashMap<>();

    /**
     * The first call creates the shared instance; every later call returns that same one.
     */
    public static AdMobAd getInstance() {
        if (adMobAd == null) {
            adMobAd = new AdMobAd();
        }
        return adMobAd;
    }

    /**
     * A loaded interstitial is kept and the call returns early; otherwise a new ad with this unit
     * id replaces the field and starts loading. A closed ad starts loading the next one.
     */
    public void iniInterstitialAd(Activity activity, String unitId) {
        // A loaded ad is kept so a ready interstitial is not thrown away; one still loading is
        // replaced by a new ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return;
        }
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(unitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                L.e(TAG, "AdMob : initInterstitialAd onAdLoaded");
                if (mMyInterstitialAdListener != null) mMyInterstitialAdListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                L.e(TAG, "AdMob : initInterstitialAd onAdFailedToLoad errorCode = " + errorCode);
                if (mMyInterstitialAdListener != null) mMyInterstitialAdListener.onAdFailedToLoad();
            }

            @Override
            public void onAdOpened() {
                if (mMyInterstitialAdListener != null) mMyInterstitialAdListener.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                if (mMyInterstitialAdListener != null) mMyInterstitialAdListener.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                L.e(TAG, "AdMob : initInterstitialAd onAdClosed");
                if (mMyInterstitialAdListener != null) mMyInterstitialAdListener.onAdClosed();
                // Reloading as soon as the ad closes lets the next showInterstitialAd find a
                // loaded ad.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Posts the show call through the UtilLib handler; shows nothing unless an ad is loaded then.
     */
    public void showInterstitialAd() {
        // Posted to the main looper, so this can be called from any thread; isLoaded is checked
        // when the post runs, not at call time.
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    /**
     * A null size or HEIGHT_50DP gives a 50dp banner, HEIGHT_100DP the large (100dp) banner, any
     * other value the 250dp medium rectangle. The container shows the banner only once it loads.
     */
    public void loadBanner(Activity activity, String unitId, final LinearLayout container, AdSizeBanner adSizeBanner, final OnAdsListener onAdsListener, final String keyManager) {
        L.e(TAG, "AdMob : Start load banner");
        final AdView adView = new AdView(activity);
        if (adSizeBanner == null || adSizeBanner == AdSizeBanner.HEIGHT_50DP) {
            adView.setAdSize(AdSize.BANNER);
        } else if (adSizeBanner == AdSizeBanner.HEIGHT_100DP) {
            adView.setAdSize(AdSize.LARGE_BANNER);
        } else {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                L.e(TAG, "AdMob : Load banner done keyManager = " + keyManager);
                // onAdLoaded can come again for the same view. addView throws for a view that
                // already has a parent, so it is detached first.
                ViewParent viewParent = adView.getParent();
                if (viewParent != null) {
                    ((ViewGroup) viewParent).removeView(adView);
                }
                // The container holds one banner at a time; whatever it showed before is dropped.
                container.removeAllViews();
                container.addView(adView);
                if (onAdsListener != null) onAdsListener.OnLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                L.e(TAG, "AdMob : Load banner error keyManager = " + keyManager + "\t errorCode = " + errorCode);
                if (onAdsListener != null) onAdsListener.OnLoadFail();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        // Banners with a null or empty key are not kept, so destroy(keyManager) never releases
        // them.
        if (keyManager != null && keyManager.length() > 0) {
            List<AdView> adViews = adViewHashMap.get(keyManager);
            if (adViews == null) {
                adViews = new ArrayList<>();
                adViewHashMap.put(keyManager, adViews);
            }
            adViews.add(adView);
        }
    }

    /**
     * Destroys every banner kept under the key and forgets the key; unknown keys are ignored.
     */
    public void destroy(String keyManager) {
        // remove both fetches and forgets the list, so a second destroy with the same key does
        // nothing.
        List<AdView> adViews = adViewHashMap.remove(keyManager);
        if (adViews != null) {
            for (AdView adView : adViews) {
                adView.destroy();
            }
            L.e(TAG, "AdMob : Destroy " + adViews.size() + " adView keyManager = " + keyManager);
        }
    }

    /**
     * One listener serves whichever interstitial is current. A new one replaces the old, and null
     * silences the callbacks.
     */
    public void setInterstitialAdListener(MyInterstitialAdListener myInterstitialAdListener) {
        mMyInterstitialAdListener = myInterstitialAdListener;
    }

    /**
     * Forwarded from the interstitial's AdListener; the error code of a failed load is not passed
     * on.
     */
    public interface MyInterstitialAdListener {
        void onAdLoaded();

        void onAdFailedToLoad();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();
    }
}
