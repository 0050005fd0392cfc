package dg.admob;

/**
 * Result of a native content ad request of AdMobAdvanced.
 */
public interface OnAppContentListener {
    /**
     * Called when the native content ad is ready to be shown.
     */
    void OnAdLoaded();

    void OnAdLoadFail(String messageError);
}
