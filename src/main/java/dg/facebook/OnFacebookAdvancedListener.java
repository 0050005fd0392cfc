package dg.facebook;

/**
 * Result of a Facebook native ad request of FacebookAdvanced.
 */
public interface OnFacebookAdvancedListener {
    /**
     * Called when the Facebook native ad is ready to be shown.
     */
    void OnAdLoaded();

    void OnAdLoadFail(String messageError);
}
