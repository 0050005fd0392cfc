/*
 * Wraps the Facebook Audience Network SDK for one shared interstitial, one shared banner kept in
 * the adView field, and any number of keyed banners. getInstance lazily creates the process-wide
 * instance. initInterstitialAd has to run before any showInterstitialAd variant, because the show
 * methods only act on an ad that it created and that has finished loading. SDK callbacks go to
 * whichever MyInterstitialAdListener or MyAdViewAdListener is set when they fire, so replacing a
 * listener redirects every later event. loadBanner builds a separate AdView on each call, places
 * it in the given container once it loads, and stores it under keyManager so destroy(keyManager)
 * can release it.
 */
package dg.facebook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;

import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FacebookAd {
   public static final String KEY_FACEBOOK_BANNER_TEST = "YOUR_PLACEMENT_ID";
   public static final String KEY_FACEBOOK_FULL_TEST = "YOUR_PLACEMENT_ID";
   public static final String KEY_FACEBOOK_REWARDED_TEST = "YOUR_PLACEMENT_ID";
   public static final String KEY_FACEBOOK_ADVANCED_TEST = "YOUR_PLACEMENT_ID";

   private final String TAG = "AdManager";
   /**
    * Set by getInstance on its first call and never cleared anywhere in this class.
    */
   public static FacebookAd facebookAds;
   /**
    * Banner used by initAdView and both addAdView_For_LayoutView overloads; loadBanner creates its
    * own local AdView and does not touch this field.
    */
   public AdView adView;
   /**
    * Only one interstitial exists at a time, because initInterstitialAd destroys the previous one
    * before creating a new one.
    */
   public InterstitialAd interstitialAd;
   public MyInterstitialAdListener mMyInterstitialAdListener;
   public MyAdViewAdListener mMyAdViewAdListener;
   /**
    * Keyed banners from loadBanner; an entry leaves the map when destroy(keyManager) runs,
    * including when loadBanner is called again with the same key.
    */
   private HashMap<String, AdView> adViewHashMap = new HashMap<>();

   /**
    * Returns the same object on every call after the first.
    */
   public static FacebookAd getInstance() {
      if (facebookAds == null) {
         facebookAds = new FacebookAd();
      }
      return facebookAds;
   }

   /**
    * A loaded interstitial is kept and the call returns early; otherwise the old one is destroyed
    * and a new ad replaces it.
    */
   public void initInterstitialAd(final Activity activity, String keyID) {
      if (interstitialAd != null && interstitialAd.isAdLoaded()) {
         return;
      }
      if (interstitialAd != null) {
         interstitialAd.destroy();
      }
      // The listener is attached before loadAd, so no load callback is missed; it reads
      // mMyInterstitialAdListener at event time, so a listener set after this call still gets
      // events.
      interstitialAd = new InterstitialAd(activity, keyID);
      interstitialAd.setAdListener(new InterstitialAdListener() {
         @Override
         public void onError(Ad ad, AdError adError) {
            if (mMyInterstitialAdListener != null) {
               mMyInterstitialAdListener.onError();
            }
            L.e("FacebookAd", "initInterstitialAd onError = " + adError.getErrorMessage());
         }
         @Override
         public void onAdLoaded(Ad ad) {
            if (mMyInterstitialAdListener != null) {
               mMyInterstitialAdListener.onAdLoaded();
            }
            L.e("FacebookAd", "initInterstitialAd onAdLoaded");
         }
         @Override
         public void onAdClicked(Ad ad) {
            if (mMyInterstitialAdListener != null) {
               mMyInterstitialAdListener.onAdClicked();
            }
            L.e("FacebookAd", "initInterstitialAd onAdClicked");
         }
         @Override
         public void onLoggingImpression(Ad ad) {}
         @Override
         public void onInterstitialDisplayed(Ad ad) {
            if (mMyInterstitialAdListener != null) {
               mMyInterstitialAdListener.onInterstitialDisplayed();
            }
            L.e("FacebookAd", "initInterstitialAd onInterstitialDisplayed");
         }
         @Override
         public void onInterstitialDismissed(Ad ad) {
            if (mMyInterstitialAdListener != null) {
               mMyInterstitialAdListener.onInterstitialDismissed();
            }
            L.e("FacebookAd", "initInterstitialAd onInterstitialDismissed");
            // Reloading straight after dismissal keeps an ad ready for the next show call; the
            // dismissal callback runs first, so a listener that restores the previous one has
            // already done so before this reload reports anything.
            interstitialAd.loadAd();
         }

      });

      interstitialAd.loadAd();
   }

   public void showInterstitialAd() {
      // The loaded check runs inside the handler work rather than at call time, so what decides
      // the show is the ad's state when the work actually runs.
      UtilLib.getInstance().handlerDoWork(new IHandler() {
         @Override
         public void doWork() {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
               interstitialAd.show();
            }
         }
      });
   }

   /**
    * Shows the interstitial only when getRandomIndex(0, bound) returns 0.
    */
   public void showInterstitialAdRandom(int bound) {
      int random = UtilLib.getInstance().getRandomIndex(0, bound);
      if (random == 0) {
         showInterstitialAd();
      }
   }

   public void showInterstitialAdDelay(int delay) {
      // Waits for delay through UtilLib.handlerDelay, then calls showInterstitialAd, which checks
      // the loaded state again at that point.
      UtilLib.getInstance().handlerDelay(new IHandler() {
         @Override
         public void doWork() {
            showInterstitialAd();
         }
      },delay);

   }

   public void showInterstitialAd_And_Finish_Activity(final Activity mActivity) {
      // With no loaded ad there is nothing to wait for, so the activity closes at once.
      if(!interstitialAd.isAdLoaded()){
         mActivity.finish();
         return;
      }
      // Replaces the shared listener while this ad shows; the earlier one is put back when the ad
      // closes or fails, so later events do not reach this finished activity.
      final MyInterstitialAdListener previousListener = mMyInterstitialAdListener;
      mMyInterstitialAdListener = new MyInterstitialAdListener() {
         @Override
         public void onError() {
            mMyInterstitialAdListener = previousListener;
            mActivity.finish();
         }
         // Load, click and display events need no action here; the activity finishes only on
         // dismissal or error.
         @Override
         public void onAdLoaded() {
         }
         @Override
         public void onAdClicked() {
         }
         @Override
         public void onInterstitialDisplayed() {
         }
         @Override
         public void onInterstitialDismissed() {
            mMyInterstitialAdListener = previousListener;
            mActivity.finish();
         }
      };
      // The replacement listener is in place before showInterstitialAd hands the show to UtilLib,
      // so the events of this show reach it.
      showInterstitialAd();
   }

   /**
    * Reuses the single adView field, so each call destroys the previous banner first.
    */
   private void initAdView(Activity activity, String keyID) {
      if (adView != null) {
         adView.destroy();
      }
      // Always uses the fixed 50dp size, unlike loadBanner, which maps AdSizeBanner to an SDK
      // size.
      adView = new AdView(activity, keyID, AdSize.BANNER_HEIGHT_50);
      adView.setAdListener(new AdListener() {
         @Override
         public void onError(Ad ad, AdError adError) {
            if (mMyAdViewAdListener != null) {
               mMyAdViewAdListener.onError();
            }
            L.e("FacebookAd", "initAdView onError");
         }
         @Override
         public void onAdLoaded(Ad ad) {
            if (mMyAdViewAdListener != null) {
               mMyAdViewAdListener.onAdLoaded();
            }
            L.e("FacebookAd", "initAdView onAdLoaded");
         }
         @Override
         public void onAdClicked(Ad ad) {
            if (mMyAdViewAdListener != null) {
               mMyAdViewAdListener.onAdClicked();
            }
            L.e("FacebookAd", "initAdView onAdClicked");
         }
         @Override
         public void onLoggingImpression(Ad ad) {
         }

      });
   }

   /**
    * initAdView runs first so adView points at the new banner before it is added and loaded; the
    * view found by linearLayout_id is cast to LinearLayout, so the id must name one.
    */
   public void addAdView_For_LayoutView(Activity activity, int linearLayout_id, String keyID) {
      initAdView(activity, keyID);
      LinearLayout adContainer = activity.findViewById(linearLayout_id);
      adContainer.addView(adView);
      adView.loadAd();
   }

   /**
    * Same steps as the overload above, but searches for the container inside view instead of the
    * activity.
    */
   public void addAdView_For_LayoutView(Activity activity, int linearLayout_id, View view, String keyID) {
      initAdView(activity, keyID);
      LinearLayout adContainer = view.findViewById(linearLayout_id);
      adContainer.addView(adView);
      adView.loadAd();
   }

   /**
    * Releases only the shared banner; the field keeps the destroyed object until initAdView
    * replaces it.
    */
   public void onDestroyAdView() {
      if (adView != null) {
         adView.destroy();
      }
   }

   /**
    * Banners stored in adViewHashMap are not released here; they are released through
    * destroy(keyManager).
    */
   public void onDestroy() {
      if (adView != null) {
         adView.destroy();
      }
      if (interstitialAd != null) {
         interstitialAd.destroy();
      }
   }

   /**
    * Passes a null size, which selects the 50dp banner, and a null listener, which turns off the
    * load callbacks.
    */
   private void loadBanner(final Activity activity, String keyID, final LinearLayout adViewFacebook, final String keyManager) {
      loadBanner(activity, keyID, adViewFacebook, null, null, keyManager);
   }

   private void loadBanner(final Activity activity, String keyID, final LinearLayout adViewFacebook, AdSizeBanner adSizeFacebook, final String keyManager) {
      loadBanner(activity, keyID, adViewFacebook, adSizeFacebook, null, keyManager);
   }

   public void loadBanner(final Activity activity, String keyID, final LinearLayout adViewFacebook, AdSizeBanner adSizeFacebook, final OnAdsListener onAdsListener, final String keyManager) {
      L.e(TAG, "Facebook : Start load banner");
      AdView adView;
      // Null or HEIGHT_50DP gives BANNER_HEIGHT_50 and HEIGHT_100DP gives BANNER_HEIGHT_90; any
      // other AdSizeBanner value gives RECTANGLE_HEIGHT_250.
      if (adSizeFacebook == null || adSizeFacebook == AdSizeBanner.HEIGHT_50DP) {
         adView = new AdView(activity, keyID, AdSize.BANNER_HEIGHT_50);
      } else if (adSizeFacebook == AdSizeBanner.HEIGHT_100DP) {
         adView = new AdView(activity, keyID, AdSize.BANNER_HEIGHT_90);
      } else {
         adView = new AdView(activity, keyID, AdSize.RECTANGLE_HEIGHT_250);
      }
      adView.setAdListener(new AdListener() {
         @Override
         public void onError(Ad ad, AdError adError) {
            L.e(TAG, "Facebook : Load banner error keyManager = " + keyManager + "\t AdError = " + adError.getErrorMessage());
            if (onAdsListener != null) onAdsListener.OnLoadFail();
         }
         @Override
         public void onAdLoaded(Ad ad) {
            L.e(TAG, "Facebook : Load banner done keyManager = " + keyManager);
            // Here adView is this call's local banner, not the field. It is removed from any
            // earlier parent first, because ViewGroup.addView throws for a child that already has
            // a parent.
            ViewParent viewParent = adView.getParent();
            if (viewParent != null) {
               ((ViewGroup) viewParent).removeView(adView);
               L.e(TAG, "Facebook : Remove adView");
            }
            // Clears the container so it holds only this banner, replacing whatever an earlier
            // load put there.
            adViewFacebook.removeAllViews();
            adViewFacebook.addView(adView);
            if (onAdsListener != null) onAdsListener.OnLoaded();
         }

         @Override
         public void onAdClicked(Ad ad) {}

         @Override
         public void onLoggingImpression(Ad ad) {}

      });

      // When keyManager is null or empty the tracking below is skipped, so that banner cannot be
      // released through destroy(keyManager).
      adView.loadAd();
      // A reused key destroys the banner it held before the new one takes its place.
      if (keyManager != null && keyManager.length() > 0) {
         destroy(keyManager);
         adViewHashMap.put(keyManager, adView);
      }
   }

   /**
    * Does nothing for a key with no stored banner; the entry is removed only after its AdView is
    * destroyed.
    */
   public void destroy(String keyManager) {
      AdView adView = adViewHashMap.get(keyManager);
      if (adView != null) {
         adView.destroy();
         L.e(TAG, "Facebook : Destroy adView");
         adViewHashMap.remove(keyManager);
      }
   }

   public MyAdViewAdListener getMyAdViewAdListener() {
      return mMyAdViewAdListener;
   }

   /**
    * Takes effect for banners already loading too, since the callbacks read this field when they
    * fire.
    */
   public void setMyAdViewAdListener(MyAdViewAdListener myAdViewAdListener) {
      mMyAdViewAdListener = myAdViewAdListener;
   }

   public MyInterstitialAdListener getMyInterstitialAdListener() {
      return mMyInterstitialAdListener;
   }

   /**
    * showInterstitialAd_And_Finish_Activity replaces this listener for a while and restores it, so
    * a value set during that window is overwritten when the ad closes or fails.
    */
   public void setMyInterstitialAdListener(MyInterstitialAdListener myInterstitialAdListener) {
      mMyInterstitialAdListener = myInterstitialAdListener;
   }

   public interface MyAdViewAdListener {
      void onError();

      void onAdLoaded();

      void onAdClicked();
   }

   public interface MyInterstitialAdListener {
      void onError();

      void onAdLoaded();

      void onAdClicked();

      void onInterstitialDisplayed();

      void onInterstitialDismissed();
   }
}
