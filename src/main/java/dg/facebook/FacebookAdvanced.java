/*
 * Loads Facebook native ads and renders each one into a caller's LinearLayout, using either a
 * given RelativeLayout or an inflated 300dp or 100dp layout. Each reloadAds call creates its own
 * NativeAd, stores it in nativeAdHashMap under keyManager, and schedules one check after TIMEOUT
 * through UtilLib.handlerDelay that reports a timeout if that ad has not loaded. Rendering starts
 * in onMediaDownloaded and runs fillData through UtilLib.handlerDoWork, while load success and
 * failure are reported to OnFacebookAdvancedListener. The isTimeOut flag and the timeout listener
 * are shared by every call on the instance.
 */
package dg.facebook;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

// Singleton that loads Facebook native ads
public class FacebookAdvanced {
    private final String TAG = "FacebookAdvanced";

    /**
     * After clear() sets this to null, the next getInstance builds a fresh object with an empty
     * map and isTimeOut false.
     */
    private static FacebookAdvanced facebookAdvanced;

    /**
     * Holds the NativeAd most recently loaded under each keyManager.
     */
    private HashMap<String, NativeAd> nativeAdHashMap = new HashMap<>();

    /**
     * Set to true by the first timeout; nothing in this class sets it back to false, so after that
     * this instance schedules no more timeout checks.
     */
    private boolean isTimeOut = false;

    private final int TIMEOUT = 5000;

    private OnFacebookTimeOutListener onFacebookTimeOutListener;

    public static FacebookAdvanced getInstance() {
        if (facebookAdvanced == null) {
            facebookAdvanced = new FacebookAdvanced();
            L.e("FacebookAdvanced", "Create new FacebookAdvanced");
        }

        return facebookAdvanced;
    }

    /**
     * Only drops the reference; ads held in the old instance's map are not destroyed by this.
     */
    public static void clear() {
        facebookAdvanced = null;
    }

    /**
     * Passes null options, so fillData leaves every color and the button background as the layout
     * defines them.
     */
    public void reloadAds(final Activity activity, String idKeyFacebook, final LinearLayout adViewFacebook, RelativeLayout adViewFacebookTemp, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, final String keyManager) {
        reloadAds(activity, idKeyFacebook, adViewFacebook, adViewFacebookTemp, adSizeAdvanced, onFacebookAdvancedListener, null, keyManager);
    }

    /**
     * Also passes a null custom layout, so the 300dp or 100dp layout is always inflated.
     */
    public void reloadAds(final Activity activity, String idKeyFacebook, final LinearLayout adViewFacebook, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, final String keyManager) {
        reloadAds(activity, idKeyFacebook, adViewFacebook, null, adSizeAdvanced, onFacebookAdvancedListener, null, keyManager);
    }

    /**
     * adViewFacebookTemp is an optional custom layout; when null, the 300dp or 100dp
     * layout is inflated according to adSizeAdvanced.
     */
    public void reloadAds(final Activity activity, String idKeyFacebook, final LinearLayout adViewFacebook, RelativeLayout adViewFacebookTemp, final AdSizeAdvanced adSizeAdvanced, final OnFacebookAdvancedListener onFacebookAdvancedListener, final FacebookAdvancedOptions facebookAdvancedOptions, final String keyManager) {
        // A new NativeAd is made on each call; an earlier ad under the same key is destroyed
        // further down.
        final NativeAd nativeAd = new NativeAd(activity, idKeyFacebook);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                L.e(TAG, ">> onMediaDownloaded");
                // Rendering waits for onMediaDownloaded rather than onAdLoaded, so the layout is
                // filled once the media is available; the work goes through UtilLib.handlerDoWork.
                UtilLib.getInstance().handlerDoWork(new IHandler() {
                    @Override
                    public void doWork() {
                        LayoutInflater inflater = LayoutInflater.from(activity);
                        // A non-null adViewFacebookTemp is used as given; adSizeAdvanced then only
                        // decides the media visibility and the clickable views in fillData.
                        RelativeLayout adViewLayout = adViewFacebookTemp;
                        // Any size other than HEIGHT_300DP, including null, takes the 100dp
                        // layout; inflating with attachToRoot false gives the layout LinearLayout
                        // params without attaching it.
                        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
                            if (adViewLayout == null)
                                adViewLayout = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_300dp, adViewFacebook, false);
                            fillData(activity, nativeAd, adSizeAdvanced, adViewLayout, adViewFacebook, facebookAdvancedOptions);
                        } else {
                            if (adViewLayout == null)
                                adViewLayout = (RelativeLayout) inflater.inflate(R.layout.facebook_advanced_layout_100dp, adViewFacebook, false);
                            fillData(activity, nativeAd, adSizeAdvanced, adViewLayout, adViewFacebook, facebookAdvancedOptions);
                        }
                    }
                });
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the message goes to the listener; the error code is logged.
                String errorMessage = adError.getErrorMessage();
                L.e(TAG, "reloadAds onError = " + errorMessage + ";" + "errorCode = " + adError.getErrorCode());
                if (onFacebookAdvancedListener != null)
                    onFacebookAdvancedListener.OnAdLoadFail(errorMessage);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                L.e(TAG, "onAdLoaded");
                if (onFacebookAdvancedListener != null)
                    onFacebookAdvancedListener.OnAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        nativeAd.loadAd();

        // Keeps the ad so destroy(keyManager) can release it later; a reused key destroys the
        // earlier ad first.
        if (keyManager != null && keyManager.length() > 0) {
            destroy(keyManager);
            nativeAdHashMap.put(keyManager, nativeAd);
            L.e(TAG, "Add keyManager = " + keyManager + " nativeAdHashMap.size = " + nativeAdHashMap.size());
        }

        // Example: if this ad is still unloaded when the delayed check runs, isTimeOut becomes
        // true and OnTimeOut fires; every later reloadAds on this instance then skips scheduling a
        // check.
        if (!isTimeOut) {
            UtilLib.getInstance().handlerDelay(new IHandler() {
                @Override
                public void doWork() {
                    // Looks only at this call's nativeAd, so an ad that loaded in time triggers
                    // nothing, even if another call's ad is still pending.
                    if (!nativeAd.isAdLoaded()) {
                        isTimeOut = true;
                        if (onFacebookTimeOutListener != null)
                            onFacebookTimeOutListener.OnTimeOut();
                        L.e(TAG, "");
                        L.e(TAG, "Facebook time out");
                    }
                }
            }, TIMEOUT);
        }
    }

    private void fillData(Activity activity, final NativeAd nativeAd, AdSizeAdvanced adSizeAdvanced, RelativeLayout adViewLayout, LinearLayout adViewFacebook, FacebookAdvancedOptions facebookAdvancedOptions) {
        // Detaches this ad from any earlier registration before it is registered again at the end
        // of this method.
        nativeAd.unregisterView();

        // The container keeps only this ad's layout, replacing whatever an earlier fill put there.
        adViewFacebook.removeAllViews();
        adViewFacebook.addView(adViewLayout);

        // Create native UI using the ad metadata.
        RelativeLayout mainView = adViewLayout.findViewById(R.id.mainView);
        AdIconView nativeAdIcon = adViewLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);

        // Media shows only for HEIGHT_300DP; other sizes hide it and leave it out of the clickable
        // views.
        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP) {
            nativeAdMedia.setVisibility(View.VISIBLE);
        } else {
            nativeAdMedia.setVisibility(View.GONE);
        }

        TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
        TextView nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);
        TextView sponsoredLabel = adViewLayout.findViewById(R.id.sponsored_label);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a AdChoicesView.
        LinearLayout adChoicesContainer = adViewLayout.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, true);
        // Cleared first, so filling a reused custom layout again keeps a single AdChoices view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);

        // Each option is applied only when set: a color of 0 or a null drawable keeps the layout's
        // own value, so a color whose int value is 0 is never applied.
        if (facebookAdvancedOptions != null) {
            int bgViewColor = facebookAdvancedOptions.getBackgroundView();
            if (bgViewColor != 0)
                mainView.setBackgroundColor(bgViewColor);

            int titleTextColor = facebookAdvancedOptions.getTitleTextColor();
            if (titleTextColor != 0)
                nativeAdTitle.setTextColor(titleTextColor);

            int socialTextColor = facebookAdvancedOptions.getSocialTextColor();
            if (socialTextColor != 0)
                nativeAdSocialContext.setTextColor(socialTextColor);

            Drawable selectorButton = facebookAdvancedOptions.getSelectorButton();
            if (selectorButton != null)
                nativeAdCallToAction.setBackground(selectorButton);

            int selectorTextTextColor = facebookAdvancedOptions.getButtonTextColor();
            if (selectorTextTextColor != 0)
                nativeAdCallToAction.setTextColor(selectorTextTextColor);
        }

        // Register the title, CTA button and icon (and media for 300dp) to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);
        if (adSizeAdvanced == AdSizeAdvanced.HEIGHT_300DP)
            clickableViews.add(nativeAdMedia);
        // nativeAdMedia is passed even when it is hidden, and registration ties adViewLayout to
        // this ad, with the listed views as the clickable ones.
        nativeAd.registerViewForInteraction(adViewLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Removes the entry before destroying the ad; a key with no stored ad does nothing.
     */
    public void destroy(String keyManager) {
        NativeAd nativeAd = nativeAdHashMap.get(keyManager);
        if (nativeAd != null) {
            nativeAdHashMap.remove(keyManager);
            nativeAd.destroy();
            L.e(TAG, "");
            L.e(TAG, "destroy keyManager = " + keyManager + " \t nativeAdHashMap.size = " + nativeAdHashMap.size());
        }
    }

    public OnFacebookTimeOutListener getOnFacebookTimeOutListener() {
        return onFacebookTimeOutListener;
    }

    /**
     * The listener is read when a delayed check fires, so setting it after reloadAds still catches
     * that call's timeout.
     */
    public void setOnFacebookTimeOutListener(OnFacebookTimeOutListener onFacebookTimeOutListener) {
        this.onFacebookTimeOutListener = onFacebookTimeOutListener;
    }
}
