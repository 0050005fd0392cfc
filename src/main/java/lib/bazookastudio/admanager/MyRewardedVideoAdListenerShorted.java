package lib.bazookastudio.admanager;

/**
 * What ManagerRewardedVideoAd reports to the caller of showRewardedVideo.
 */
public interface MyRewardedVideoAdListenerShorted {
    void onAdLoaded();

    void onAdShowed();

    void onRewarded();

    /**
     * One callback covers any failure; no reason or error code is passed.
     */
    void onFailed();
}
