/*
 * A process-wide singleton that loads and shows one rewarded video, trying Facebook first and
 * switching to AdMob when Facebook reports a load error. init stores the context and keys, then
 * starts a Facebook load whose listener calls reload, which retries the Facebook load until
 * COUNT_RELOAD_ADS is reached. showRewardedVideo shows whichever network has an ad ready;
 * otherwise it sets forceShow so that the next successful load callback shows the ad at once. The
 * two listeners share the countLoad, isAdLoading and forceShow fields and report events to the
 * single caller listener passed to showRewardedVideo. onDestroy releases everything and clears the
 * singleton, so init must be called again on the next instance.
 */
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import dg.facebook.FacebookAd;

import mylibsutil.util.L;

public class ManagerRewardedVideoAd {
    private static final String TAG = "ManagerRewardedVideoAd";
    private enum AdNetworks {ADMOB, FACEBOOK}

    /**
     * Retry budget for reload: for example, two reload calls without an onAdLoaded between them
     * raise countLoad from 0 to 2, and the third call clears the ad objects instead of loading.
     */
    private static final int COUNT_RELOAD_ADS = 2;
    private String keyRewardedVideoAdmob;
    private String keyRewardedVideoFacebook;
    private com.facebook.ads.RewardedVideoAd rewardedVideoFacebook;
    private RewardedVideoAd rewardedVideoAdmob;
    /**
     * Cleared by releaseAllDefault, so getInstance after onDestroy creates a new, uninitialised
     * instance.
     */
    private static ManagerRewardedVideoAd managerRewardedVideoAd;
    private Activity mContext;
    private MyRewardedVideoAdListenerShorted myRewardedVideoAdListenerShorted;
    private boolean isTestMode = false;
    /**
     * Counts Facebook load attempts made by reload since the last successful load or explicit
     * reset.
     */
    private int countLoad = 0;
    /**
     * Set when a show is requested before any ad is ready; a load callback from either network
     * consumes it, and an AdMob load failure also clears it.
     */
    private boolean forceShow = false;
    private boolean isDestroyed = false;
    /**
     * True from the start of a load until a load callback arrives; showRewardedVideo checks it so
     * it doesn't start a second load.
     */
    private boolean isAdLoading = false;

    private ManagerRewardedVideoAd() {
    }

    public static ManagerRewardedVideoAd getInstance() {
        if (managerRewardedVideoAd == null) {
            managerRewardedVideoAd = new ManagerRewardedVideoAd();
        }
        return managerRewardedVideoAd;
    }

    /**
     * Must run before showRewardedVideo, because both SDKs need the stored Activity and keys; it
     * also resets the retry counter.
     */
    public void init(Activity context, String keyRewardedVideoAdmob, String keyRewardedVideoFacebook, boolean isTestMode) {
        L.d(TAG, "Ad Init");
        countLoad = 0;
        this.isTestMode = isTestMode;
        this.mContext = context;
        this.keyRewardedVideoAdmob = keyRewardedVideoAdmob;
        this.keyRewardedVideoFacebook = keyRewardedVideoFacebook;
        handlerSwitchAds();
    }

    private void handlerSwitchAds() {
        // Builds a fresh Facebook ad when there is none, it isn't loaded, it was destroyed, or no
        // load is in progress.
        if (rewardedVideoFacebook == null || !rewardedVideoFacebook.isAdLoaded() || isDestroyed || !isAdLoading) {
            loadVideoFacebook();
        }
    }

    private void loadVideoFacebook() {
        isDestroyed = false;
        isAdLoading = true;
        String VID_ID = keyRewardedVideoFacebook;
        if (isTestMode) {
            // In test mode the configured Facebook key is swapped for FacebookAd's test key.
            VID_ID = FacebookAd.KEY_FACEBOOK_REWARDED_TEST;
        }
        rewardedVideoFacebook = new com.facebook.ads.RewardedVideoAd(mContext, VID_ID);

        rewardedVideoFacebook.setAdListener(new RewardedVideoAdListener() {
            // Set when playback completes and read on close, so the caller receives onRewarded
            // only after a full view.
            private boolean isReward = false;

            @Override
            public void onError(Ad ad, AdError error) {
                L.d(TAG, "Facebook : Failed onError: " + error.getErrorMessage() + "; code = " + error.getErrorCode());
                L.d(TAG, "Facebook : LOAD ADMOB");
                // Falls back to AdMob; the Facebook object is kept, so a later reload may still
                // retry it.
                loadVideoAdmob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isAdLoading = false;
                // A successful load restores the full retry budget.
                countLoad = 0;
                L.d(TAG, "Facebook : onAdLoaded >> READY FOR SHOW ADS");

                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdLoaded();
                }

                // Honours a pending showRewardedVideo request as soon as the ad is ready.
                if (forceShow) {
                    forceShow = false;
                    if (rewardedVideoFacebook != null) {
                        L.d(TAG, "Facbook: FORCE SHOW ADS");
                        rewardedVideoFacebook.show();
                    }
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                L.d(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                L.d(TAG, "Facebook : onLoggingImpression Start Video >>>");

                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdShowed();
                }
            }

            @Override
            public void onRewardedVideoCompleted() {
                L.d(TAG, "Facebook : onRewardedVideoCompleted Video DONE >>>");
                isReward = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                L.d(TAG, "Facebook : onRewardedVideoClosed >>>");
                if (isReward && myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onRewarded();
                }
                // Starts fetching the next ad right after the current one closes.
                reload();
            }
        });

        // The first load goes through reload, so it counts against the retry budget.
        reload();
    }

    private void loadVideoAdmob() {
        // The listener is replaced each time this runs, so only the latest AdMob listener receives
        // events.
        rewardedVideoAdmob = MobileAds.getRewardedVideoAdInstance(mContext);

        rewardedVideoAdmob.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            private boolean isReward = false;

            @Override
            public void onRewardedVideoAdLoaded() {
                L.d(TAG, "Admob Loaded");
                isAdLoading = false;
                countLoad = 0;
                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdLoaded();
                }
                if (forceShow) {
                    forceShow = false;
                    if (rewardedVideoAdmob != null) {
                        L.d(TAG, "Admob: FORCE SHOW ADS");
                        rewardedVideoAdmob.show();
                    }
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {
                L.d(TAG, "Admob Opened");
                // Cleared on open so that a reward from an earlier viewing doesn't carry into this
                // one.
                isReward = false;
                if (myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onAdShowed();
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                L.d(TAG, "Admob Started");
                isReward = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                L.d(TAG, "Admob Closed");
                if (isReward && myRewardedVideoAdListenerShorted != null) {
                    myRewardedVideoAdListenerShorted.onRewarded();
                }
                reload();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                isReward = true;
                L.d(TAG, "Ad Rewarded");
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                L.d(TAG, "Admob Left Application");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                isAdLoading = false;
                L.d(TAG, "Admob Failed");
                if (myRewardedVideoAdListenerShorted != null) {
                    // The caller hears of the failure only if it is waiting on a show; forceShow
                    // is then cleared so a later load won't show the ad unasked.
                    if (forceShow) {
                        myRewardedVideoAdListenerShorted.onFailed();
                    }
                }
                forceShow = false;
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAdmob.loadAd(keyRewardedVideoAdmob, adRequest);
    }

    private void stopReloadAndLoopAds() {
        L.d(TAG, "stopReloadAndLoopAds");
        countLoad = 0;
        // Dropping both ad objects and the caller listener ends the reload loop, because later
        // callbacks find nothing to show or notify.
        rewardedVideoAdmob = null;
        rewardedVideoFacebook = null;
        myRewardedVideoAdListenerShorted = null;
    }

    public void reload() {
        L.d(TAG, "call RELOAD ADS() ");
        // When countLoad has already reached the limit, the loop stops here instead of loading
        // again.
        if (countLoad >= COUNT_RELOAD_ADS) {
            stopReloadAndLoopAds();
            return;
        }

        // Only an existing but unloaded Facebook ad is reloaded; a loaded one is left as is, and a
        // missing one is rebuilt by handlerSwitchAds.
        if (rewardedVideoFacebook != null && !rewardedVideoFacebook.isAdLoaded()) {
            isAdLoading = true;
            countLoad++;
            rewardedVideoFacebook.loadAd();
            L.d(TAG, "RELOAD ADS: " + countLoad);
        } else {
            if (rewardedVideoFacebook == null) {
                // No Facebook ad object left, create and load a new one
                handlerSwitchAds();
            }
        }
    }

    public void showRewardedVideo(MyRewardedVideoAdListenerShorted myRewardedVideoAdListenerShorted) {
        this.myRewardedVideoAdListenerShorted = myRewardedVideoAdListenerShorted;

        // Facebook takes priority over AdMob when both have an ad loaded.
        if (rewardedVideoFacebook != null && rewardedVideoFacebook.isAdLoaded()) {
            rewardedVideoFacebook.show();
        } else if (rewardedVideoAdmob != null && rewardedVideoAdmob.isLoaded()) {
            rewardedVideoAdmob.show();
        } else {
            // Waiting for ad Load
            L.d(TAG, "showRewardedVideo > Waiting for ad load ELSSE: " + (rewardedVideoFacebook != null));
            forceShow = true;
            if (!isAdLoading) {
                L.d(TAG, "showRewardedVideo > RELOAD");
                // A user-initiated show gets a fresh retry budget, even if earlier retries ran
                // out.
                countLoad = 0;
                reload(); // Reload Ads
            }
        }
    }


    // Ad Events
    public void onResume(Context context) {
        // Only the AdMob ad receives pause and resume events here.
        if (rewardedVideoAdmob != null) {
            rewardedVideoAdmob.resume(context);
            L.d(TAG, "Ad onResume");
        }
    }

    public void onPause(Context context) {
        if (rewardedVideoAdmob != null) {
            rewardedVideoAdmob.pause(context);
            L.d(TAG, "Ad onPause");
        }
    }

    public void onDestroy(Context context) {
        // Marks the instance so that handlerSwitchAds rebuilds the Facebook ad if this instance is
        // used again.
        isDestroyed = true;
        if (rewardedVideoAdmob != null) {
            // Passes the Activity stored by init, not the context argument.
            rewardedVideoAdmob.destroy(mContext);
        }

        if (rewardedVideoFacebook != null) {
            rewardedVideoFacebook.destroy();
        }

        releaseAllDefault();
        L.d(TAG, "Ad onDestroy");
    }

    private void releaseAllDefault() {
        countLoad = 0;
        mContext = null;
        rewardedVideoAdmob = null;
        rewardedVideoFacebook = null;
        myRewardedVideoAdListenerShorted = null;
        isAdLoading = false;
        // Detaches the singleton so the next getInstance starts from a clean state.
        managerRewardedVideoAd = null;
    }

    // getter
    public RewardedVideoAd getRewardedVideoAdmob() {
        return rewardedVideoAdmob;
    }

    public com.facebook.ads.RewardedVideoAd getRewardedVideoFacebook() {
        return rewardedVideoFacebook;
    }

    /**
     * True when either network holds an ad that can be shown immediately.
     */
    public boolean isAdLoaded() {
        return (rewardedVideoFacebook != null && rewardedVideoFacebook.isAdLoaded())
                || (rewardedVideoAdmob != null && rewardedVideoAdmob.isLoaded());
    }

}
