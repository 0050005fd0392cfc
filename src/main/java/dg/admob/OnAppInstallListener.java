package dg.admob;

/**
 * Result of a native app-install ad request of AdMobAdvanced.
 */
public interface OnAppInstallListener {
    /**
     * Called when the native app-install ad is ready to be shown.
     */
    void OnAdLoaded();

    void OnAdLoadFail(String messageError);
}
