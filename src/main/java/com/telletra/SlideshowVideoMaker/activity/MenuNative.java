/*
 * Drives the home menu of a MenuActivity. It binds its views from the activity's decor view, sizes
 * a header image and five icon buttons from screen width, loads an ad into the ad container, and
 * sends taps on five row layouts back to the activity. Outside this class instances can be made
 * only through handler, and the constructor binds at once, so the activity's layout must be set
 * before handler is called. When an ad loads, layoutPhoto is resized to the ad's height; on
 * failure or close nothing changes.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.Manifest;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.BuildConfig;
import com.telletra.SlideshowVideoMaker.CustomLayoutAdvanced;
import com.telletra.SlideshowVideoMaker.R;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class MenuNative implements View.OnClickListener {
    /**
     * Owning activity: the root for view binding, the context for ads and market links, and the
     * receiver of navigation calls from onClick.
     */
    private MenuActivity menuActivity;
    @BindView(R.id.layout_menu_ads)
    LinearLayout layoutAds;
    @BindView(R.id.btn_pick_photo)
    ImageView btnPickPhoto;
    @BindView(R.id.btn_my_video)
    ImageView btnMyVideo;
    @BindView(R.id.btn_rate)
    ImageView btnRate;
    @BindView(R.id.btn_more_app)
    ImageView btnMore;
    @BindView(R.id.btn_cat_face)
    ImageView btnCatFace;
    @BindView(R.id.linear_pick_photo)
    LinearLayout linearPickPhoto;
    @BindView(R.id.linear_my_video)
    LinearLayout linearMyVideo;
    @BindView(R.id.linear_rate_app)
    LinearLayout linearRate;
    @BindView(R.id.linear_more_app)
    LinearLayout linearMore;
    @BindView(R.id.linear_cat_face)
    LinearLayout linearCatFace;
    @BindView(R.id.layoutPhoto)
    FrameLayout layoutPhoto;
    @BindView(R.id.root_button)
    LinearLayout rootButton;
    @BindView(R.id.image_top)
    ImageView imageTop;

    public static MenuNative handler(MenuActivity menuActivity) {
        return new MenuNative(menuActivity);
    }

    private MenuNative(MenuActivity menuActivity) {
        this.menuActivity = menuActivity;
        // Binding must come first: every @BindView field below stays null until this call fills
        // it.
        ButterKnife.bind(this, this.menuActivity.getWindow().getDecorView());
        linearPickPhoto.setOnClickListener(this);
        linearMyVideo.setOnClickListener(this);
        linearRate.setOnClickListener(this);
        linearMore.setOnClickListener(this);
        linearCatFace.setOnClickListener(this);
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        // The header keeps a 720:500 width-to-height ratio of screen width; on a 1080 px screen
        // this is 1080*500/720 = 750 px. Multiplying before dividing keeps integer truncation to
        // one step.
        int heightTop = displayMetrics.widthPixels * 500 / 720;
        imageTop.getLayoutParams().width = displayMetrics.widthPixels;
        imageTop.getLayoutParams().height = heightTop;
        // Icons are square at 120/720, one sixth of screen width; 1080 px gives 180 px per side.
        int widthButton = displayMetrics.widthPixels * 120 / 720;
        btnPickPhoto.getLayoutParams().width = widthButton;
        btnPickPhoto.getLayoutParams().height = widthButton;
        btnMyVideo.getLayoutParams().width = widthButton;
        btnMyVideo.getLayoutParams().height = widthButton;
        btnRate.getLayoutParams().width = widthButton;
        btnRate.getLayoutParams().height = widthButton;
        btnMore.getLayoutParams().width = widthButton;
        btnMore.getLayoutParams().height = widthButton;
        btnCatFace.getLayoutParams().width = widthButton;
        btnCatFace.getLayoutParams().height = widthButton;
        // Runs last, after layoutAds and layoutPhoto are bound, because both ad listeners use
        // them.
        loadAds();
    }

    /**
     * Chooses a 300dp advanced ad or a 250dp banner depending on AdManager.isAdvanced. Both paths
     * use the activity's keyManagerAdMain and the same success rule: layoutPhoto's height becomes
     * the ad size converted from dp to pixels.
     */
    private void loadAds() {
        if (AdManager.getInstance().isAdvanced()) {
            AdManager.getInstance().createAdvancedAndAddView(menuActivity, layoutAds, CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(menuActivity), CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(menuActivity), AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
                @Override
                public void OnLoaded() {
                    int height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), menuActivity);
                    // The cast works only while layoutPhoto's parent is a LinearLayout; any other
                    // parent gives a ClassCastException when the ad loads.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                    layoutParams.height = height;
                    layoutPhoto.setLayoutParams(layoutParams);
                }

                @Override
                public void OnCloseAds() {

                }

                @Override
                public void OnLoadFail() {

                }
            }, menuActivity.keyManagerAdMain);
        } else {
            // Declared final so the anonymous listener below can read the same size it requested.
            final AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_250DP;
            AdManager.getInstance().createBanner(menuActivity, layoutAds, adSizeBanner, new OnAdsListener() {
                @Override
                public void OnLoaded() {
                    int height = (int) ExtraUtils.convertDpToPixel(adSizeBanner.getValue(), menuActivity);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutPhoto.getLayoutParams();
                    layoutParams.height = height;
                    layoutPhoto.setLayoutParams(layoutParams);
                }

                @Override
                public void OnCloseAds() {

                }

                @Override
                public void OnLoadFail() {

                }
            }, menuActivity.keyManagerAdMain);
        }
    }

    public void showMenuNativeAds(boolean isShow) {
        // INVISIBLE, not GONE, keeps the container's space, so hiding the ad does not move the
        // views around it.
        int visibility = isShow ? View.VISIBLE : View.INVISIBLE;
        layoutAds.setVisibility(visibility);
    }

    private void setMargin(ImageView imageView, int newBottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, newBottom);
    }

    @Override
    public void onClick(View v) {
        // Only the five row layouts register this listener in the constructor, so these cases
        // cover every click it receives; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.linear_pick_photo:
                menuActivity.pickImage();
                break;
            case R.id.linear_my_video:
                // The my-videos screen opens only when isPermissionAllow returns true for
                // read-storage access; otherwise this tap opens nothing.
                if (UtilLib.getInstance().isPermissionAllow(menuActivity, MenuActivity.REQUEST_CODE_NEXT_MY_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    menuActivity.myVideos();
                }
                break;
            case R.id.linear_rate_app:
                rateUs();
                break;
            case R.id.linear_more_app:
                // The "more app" row toggles the activity's slide menu; it does not open a store
                // listing.
                menuActivity.toggleSlideMenu();
                break;
            case R.id.linear_cat_face:
                // The cat-face row opens the market page for AppConst.APP_ADS_MENU.
                ExtraUtils.openMarket(menuActivity, AppConst.APP_ADS_MENU);
                break;
        }
    }

    private void rateUs() {
        // Shows the store detail page for this build's own application id.
        UtilLib.getInstance().showDetailApp(menuActivity, BuildConfig.APPLICATION_ID);
    }

    private void getMore() {
        UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, "BEST+FREE+APPS");
    }
}
