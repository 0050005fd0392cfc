/*
 * Banner results: AdMobAd.loadBanner calls OnLoaded after placing the banner and OnLoadFail on an
 * error.
 */
package mylibsutil.myinterface;

public interface OnAdsListener {
    void OnLoaded();

    void OnLoadFail();

    void OnCloseAds();
}
