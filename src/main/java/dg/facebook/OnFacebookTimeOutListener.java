package dg.facebook;

/**
 * Told once when a Facebook native ad has not loaded within FacebookAdvanced's timeout.
 */
public interface OnFacebookTimeOutListener {
    void OnTimeOut();
}
