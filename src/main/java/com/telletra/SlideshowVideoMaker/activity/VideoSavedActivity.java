/*
 * Shows the screen reached after a slideshow video has been saved: a thumbnail of the video, its
 * saved path, a row of share buttons, a horizontal list of videos from the output folder, and two
 * ad slots. onCreate binds the views, then init reads the video path from the launching Intent,
 * fills the thumbnail and path text, routes every tap to OnCustomClick, sizes views from the
 * screen width and fills the list. loadAdvanced then asks AdManager for two ads, one per slot,
 * each under its own key. OnCustomClick dispatches taps by view id to play, share, open store
 * pages, go back or go home, and onDestroy frees both ads by the same keys.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.CustomLayoutAdvanced;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.adapter.MyVideoAdapterInSaved;
import com.telletra.SlideshowVideoMaker.utils.AppUtils;
import com.telletra.SlideshowVideoMaker.utils.ShareUtils;
import com.bumptech.glide.Glide;

import java.io.File;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class VideoSavedActivity extends BaseActivity implements OnCustomClickListener {
    private static final String TAG = "VideoSavedActivity";
    /**
     * Built in init with the video MIME type and used for every share action and before playback.
     */
    private ShareUtils shareUtils;
    /**
     * Absolute file path of the saved video, read from the Intent in init; it feeds the thumbnail,
     * the path label, playback and all share actions.
     */
    private String mVideoUrl;
    @BindView(R.id.btnHome)
    TextView btnHome = null;
    @BindView(R.id.btnBack)
    LinearLayout btnBack = null;
    @BindView(R.id.text_save_path)
    TextView textFilePath = null;
    @BindView(R.id.image_thumb_video_saved)
    ImageView imgThumbVideo = null;
    @BindView(R.id.recycler_list_video)
    RecyclerView listVideo = null;

    @BindView(R.id.layout_ad_save_bottom)
    LinearLayout mLayoutAd;

    /**
     * Tapping it opens a store page; when the second ad loads, its touch listener is removed and
     * it is resized to the ad height.
     */
    @BindView(R.id.layoutPhotoRecommended)
    LinearLayout layoutPhotoRecommended = null;

    @BindView(R.id.layoutAdRecommendedSave)
    LinearLayout layoutAdRecommendedSave = null;


    @BindView(R.id.layoutPhotoRateUs)
    LinearLayout photoRate = null;
    @BindView(R.id.view_line_save_video)
    View line = null;
    @BindView(R.id.relative_root_thumb_video)
    RelativeLayout layoutThumbVideo = null;
    @BindView(R.id.loading_list_video)
    ContentLoadingProgressBar progressBar = null;

    @BindView(R.id.iconPlay)
    ImageView iconPlay = null;
    private FirebaseUtils firebaseUtils;
    @BindView(R.id.btnShareYoutube)
    FrameLayout btnShareYoutube = null;
    @BindView(R.id.btnShareTwitter)
    FrameLayout btnShareTwitter = null;
    @BindView(R.id.btnShareFacebook)
    FrameLayout btnShareFacebook = null;
    @BindView(R.id.btnShareInstagram)
    FrameLayout btnShareInstagram = null;
    @BindView(R.id.btnShareMessageDefault)
    FrameLayout btnShareMessageDefault = null;
    @BindView(R.id.btnShareGooglePlus)
    FrameLayout btnShareGooglePlus = null;
    @BindView(R.id.btnShareMessageFacebook)
    FrameLayout btnShareMessageFacebook = null;
    @BindView(R.id.btnShareMessageMore)
    FrameLayout btnShareMessageMore = null;

    @BindView(R.id.iconShareYoutube)
    ImageView iconShareYoutube = null;
    @BindView(R.id.iconShareTwitter)
    ImageView iconShareTwitter = null;
    @BindView(R.id.iconShareFacebook)
    ImageView iconShareFacebook = null;
    @BindView(R.id.iconShareInstagram)
    ImageView iconShareInstagram = null;
    @BindView(R.id.iconShareMessageDefault)
    ImageView iconShareMessageDefault = null;
    @BindView(R.id.iconShareGooglePlus)
    ImageView iconShareGooglePlus = null;
    @BindView(R.id.iconShareMessageFacebook)
    ImageView iconShareMessageFacebook = null;
    @BindView(R.id.iconShareMessageMore)
    ImageView iconShareMessageMore = null;
    @BindView(R.id.layoutHorizontalButtonShare)
    HorizontalScrollView layoutHorizontalButtonShare = null;
    @BindView(R.id.linear_root_rate_us)
    LinearLayout layoutRate = null;
    @BindView(R.id.line_1)
    View line_1 = null;
    @BindView(R.id.line_2)
    View line_2 = null;
    @BindView(R.id.line_3)
    View line_3 = null;
    @BindView(R.id.line_4)
    View line_4 = null;

    /**
     * Two keys made per instance so each ad request can be destroyed on its own in onDestroy; the
     * trailing "1" and "2" keep the keys distinct even if the clock ticks between the two calls.
     */
    public final String keyManagerAd1 = System.currentTimeMillis() + "1", keyManagerAd2 = System.currentTimeMillis() + "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_saved_success);
        // Binding must come before init, since every @BindView field stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this);

        // init runs first so that setClick has put the touch listener on layoutPhotoRecommended
        // before any ad callback can clear it.
        init();
        loadAdvanced();
    }

    /**
     * Requests two ads of the same size, either native-style "advanced" ads or banners depending
     * on AdManager, one into the bottom slot under keyManagerAd1 and one into the recommended slot
     * under keyManagerAd2.
     */
    private void loadAdvanced() {

        if (AdManager.getInstance().isAdvanced()) {
            final AdSizeAdvanced advancedSize = AdSizeAdvanced.HEIGHT_300DP;
            AdManager.getInstance()
                    .createAdvancedAndAddView(this, mLayoutAd,
                            CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this),
                            CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this), advancedSize, new OnAdsListener() {
                                @Override
                                public void OnLoaded() {
                                    // On load the host is grown to the ad's height, converted from
                                    // dp to pixels; the cast requires mLayoutAd's parent to be a
                                    // LinearLayout.
                                    int heightAdPixel = (int) ExtraUtils.convertDpToPixel(advancedSize.getValue(), VideoSavedActivity.this);
                                    LinearLayout.LayoutParams lpAds = (LinearLayout.LayoutParams) mLayoutAd.getLayoutParams();
                                    lpAds.height = heightAdPixel;
                                    mLayoutAd.setLayoutParams(lpAds);
                                }

                                @Override
                                public void OnCloseAds() {

                                }

                                @Override
                                public void OnLoadFail() {

                                }
                            }, keyManagerAd1);

            AdManager.getInstance()
                    .createAdvancedAndAddView(this, layoutAdRecommendedSave,
                            CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this),
                            CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this), advancedSize, new OnAdsListener() {
                                @Override
                                public void OnLoaded() {

                                    // Clearing the listener stops taps on the ad area from opening
                                    // the store page; the new height overrides the one
                                    // resizeLayout set from the screen width.
                                    layoutPhotoRecommended.setOnTouchListener(null);
                                    int heightAdPixel = (int) ExtraUtils.convertDpToPixel(advancedSize.getValue(), VideoSavedActivity.this);
                                    LinearLayout.LayoutParams lpAds = (LinearLayout.LayoutParams) layoutPhotoRecommended.getLayoutParams();
                                    lpAds.height = heightAdPixel;
                                    layoutPhotoRecommended.setLayoutParams(lpAds);
                                }

                                @Override
                                public void OnCloseAds() {

                                }

                                @Override
                                public void OnLoadFail() {

                                }
                            }, keyManagerAd2);

        } else {


            // Banners are used when AdManager reports no advanced ads; the callbacks below match
            // the advanced branch.
            final AdSizeBanner bannerSize = AdSizeBanner.HEIGHT_250DP;

            AdManager.getInstance()
                    .createBanner(this, mLayoutAd,
                            bannerSize, new OnAdsListener() {
                                @Override
                                public void OnLoaded() {
                                    int heightAdPixel = (int) ExtraUtils.convertDpToPixel(bannerSize.getValue(), VideoSavedActivity.this);
                                    LinearLayout.LayoutParams lpAds = (LinearLayout.LayoutParams) mLayoutAd.getLayoutParams();
                                    lpAds.height = heightAdPixel;
                                    mLayoutAd.setLayoutParams(lpAds);
                                }

                                @Override
                                public void OnCloseAds() {

                                }

                                @Override
                                public void OnLoadFail() {

                                }
                            }, keyManagerAd1);

            AdManager.getInstance()
                    .createBanner(this, layoutAdRecommendedSave,
                            bannerSize, new OnAdsListener() {
                                @Override
                                public void OnLoaded() {

                                    layoutPhotoRecommended.setOnTouchListener(null);
                                    // Only the banner branch paints the recommended area white
                                    // behind the ad.
                                    layoutPhotoRecommended.setBackgroundColor(Color.WHITE);
                                    int heightAdPixel = (int) ExtraUtils.convertDpToPixel(bannerSize.getValue(), VideoSavedActivity.this);
                                    LinearLayout.LayoutParams lpAds = (LinearLayout.LayoutParams) layoutPhotoRecommended.getLayoutParams();
                                    lpAds.height = heightAdPixel;
                                    layoutPhotoRecommended.setLayoutParams(lpAds);
                                }

                                @Override
                                public void OnCloseAds() {

                                }

                                @Override
                                public void OnLoadFail() {

                                }
                            }, keyManagerAd2);

        }

    }

    /**
     * Called once from onCreate after binding; the order below matters because showVideo and the
     * path label both need mVideoUrl.
     */
    private void init() {
        listVideo.setNestedScrollingEnabled(false);
        shareUtils = new ShareUtils(ShareUtils.MIME.VIDEO);
        firebaseUtils = FirebaseUtils.getInstance(this);

        mVideoUrl = getIntent().getStringExtra(AppConst.BUNDLE_KEY_VIDEO_URL);
        // On a missing or empty path showVideo only shows a toast and returns, and init carries
        // on.
        showVideo();
        final String savePath = mVideoUrl;
        // Drop the "VideoClipMaker" folder segment from the displayed path
        int idx = savePath.indexOf(AppConst.FOLDER_SAVED_VIDEO);
        // With the folder constant F, a path "/mnt/sdcard/F/clip.mp4" gives "/mnt/sdcard/" plus
        // the rest after F and its following separator, "clip.mp4", so "/mnt/sdcard/clip.mp4".
        String path;
        if (idx != -1) {
            path = savePath.substring(0, idx);
            path += savePath.substring(idx + AppConst.FOLDER_SAVED_VIDEO.length() + 1, savePath.length());
        } else {
            path = savePath;
        }
        // The "/mnt/" prefix is then stripped for display, turning "/mnt/sdcard/clip.mp4" into
        // "sdcard/clip.mp4"; the bare "mnt/" form is removed too.
        path = path.replace("/mnt/", "").replace("mnt/", "");

        textFilePath.setText(getString(R.string.text_save_path_to, path));
        // The Home button is shown only when the caller passes the home flag as true; when the
        // extra is absent it defaults to false and the button is hidden.
        if (!getIntent().getBooleanExtra(AppConst.BUNDLE_KEY_HOME, false)) {
            btnHome.setVisibility(View.GONE);
        }
        setClick();
        resizeLayout();
        loadMyVideo();
    }

    /**
     * Every tappable view sends its taps to OnCustomClick through this activity; back, home and
     * share buttons get the scale press effect, while the thumbnail, the recommended area and the
     * rate row get the alpha effect.
     */
    private void setClick() {
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBack, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnHome, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(layoutThumbVideo, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(layoutPhotoRecommended, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareYoutube, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareTwitter, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareFacebook, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareInstagram, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageDefault, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareGooglePlus, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageFacebook, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnShareMessageMore, this);
        UtilLib.getInstance().setOnCustomTouchViewAlphaNotOther(layoutRate, this);
    }


    /**
     * Sizes are scaled from a 720 px wide reference; on a 1080 px screen the recommended area is
     * 1080*496/720 = 744 px tall, the rate image 567 px, the thumbnail 324 px square and the play
     * icon 97 px.
     */
    private void resizeLayout() {

        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo();
        final int widthScreen = displayMetrics.widthPixels;
        final int heightScreen = displayMetrics.heightPixels;
        int nav = AppUtils.getNavigateBarHeight(this);
        int heightPhotoRecommend = (int) (widthScreen * 496 / 720f);
        // Editing the params in place without setLayoutParams works here because this runs in
        // onCreate, before the first layout pass.
        layoutPhotoRecommended.getLayoutParams().height = heightPhotoRecommend;

        int heightPhotoRate = (int) (widthScreen * 378 / 720f);
        photoRate.getLayoutParams().height = heightPhotoRate;

        final float widthLayoutThumbVideo = widthScreen / 100f * 30;
        setSquareSize(layoutThumbVideo, (int) widthLayoutThumbVideo);
        setSquareSize(iconPlay, (int) (widthLayoutThumbVideo / 100f * 30));

        resizeLine(widthScreen);

        // The share row's width is 0 until it has been laid out, so button sizes are computed in a
        // global layout callback.
        layoutHorizontalButtonShare.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final float widthLayout = layoutHorizontalButtonShare.getWidth();
                L.e(TAG, "width = " + widthLayout);
                // Dividing by 4.5 shows four and a half buttons at once, which hints that the row
                // scrolls; a 1080 px row gives 240 px buttons.
                float widthButton = widthLayout / 4.5f;
                // One params object, taken from the Facebook button, is given to all eight buttons
                // so they share one size.
                LinearLayout.LayoutParams lpShare = (LinearLayout.LayoutParams) btnShareFacebook.getLayoutParams();
                lpShare.width = lpShare.height = (int) widthButton;
                btnShareYoutube.setLayoutParams(lpShare);
                btnShareTwitter.setLayoutParams(lpShare);
                btnShareFacebook.setLayoutParams(lpShare);
                btnShareInstagram.setLayoutParams(lpShare);
                btnShareMessageDefault.setLayoutParams(lpShare);
                btnShareGooglePlus.setLayoutParams(lpShare);
                btnShareMessageFacebook.setLayoutParams(lpShare);
                btnShareMessageMore.setLayoutParams(lpShare);

                // Icons take 80 percent of the button, so 240 px buttons get 192 px icons.
                widthButton = widthButton / 100f * 80;
                FrameLayout.LayoutParams lpShareIc = (FrameLayout.LayoutParams) iconShareFacebook.getLayoutParams();
                lpShareIc.width = lpShareIc.height = (int) widthButton;
                iconShareYoutube.setLayoutParams(lpShareIc);
                iconShareTwitter.setLayoutParams(lpShareIc);
                iconShareFacebook.setLayoutParams(lpShareIc);
                iconShareInstagram.setLayoutParams(lpShareIc);
                iconShareMessageDefault.setLayoutParams(lpShareIc);
                iconShareGooglePlus.setLayoutParams(lpShareIc);
                iconShareMessageFacebook.setLayoutParams(lpShareIc);
                iconShareMessageMore.setLayoutParams(lpShareIc);

                L.e(TAG, "widthButton = " + widthButton);
                // The listener removes itself after one pass; otherwise the setLayoutParams calls
                // above would trigger another layout and run it again.
                ExtraUtils.removeGlobalOnLayoutListener(layoutHorizontalButtonShare, this);
            }
        });
    }

    /**
     * Divider height scales the same way; a 1080 px width gives 1080*20/720 = 30 px for all five
     * lines.
     */
    private void resizeLine(int width) {
        int heightLine = (int) (width * 20 / 720f);
        ViewGroup.LayoutParams lineLp = line.getLayoutParams();
        lineLp.height = heightLine;
        line_1.getLayoutParams().height = heightLine;
        line_2.getLayoutParams().height = heightLine;
        line_3.getLayoutParams().height = heightLine;
        line_4.getLayoutParams().height = heightLine;
    }


    private void setSquareSize(View view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }

    /**
     * Glide decodes a frame from the local video file as the thumbnail.
     */
    private void showVideo() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            T.show(R.string.message_no_video);
            return;
        }
        L.d(TAG, "VIDEO PLAY URL: " + mVideoUrl);
        Glide.with(this)
                .load(mVideoUrl)
                .into(imgThumbVideo);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        final String fileUrl = "file:///" + mVideoUrl;
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.linear_root_rate_us:
                UtilLib.getInstance().showDetailApp(this, getPackageName());
                break;
            case R.id.layoutPhotoRecommended:
                UtilLib.getInstance().showDetailApp(VideoSavedActivity.this, AppConst.APP_ADS_SAVE);
                break;
            case R.id.btnHome:
                gotoHome();
                break;
            case R.id.relative_root_thumb_video:
                playVideo(mVideoUrl);
                break;
            case R.id.btnShareYoutube:
                shareUtils.shareYoutube(this, mVideoUrl);
                break;
            case R.id.btnShareTwitter:
                shareUtils.shareTwitter(this, fileUrl);
                break;
            case R.id.btnShareFacebook:
                shareUtils.shareFacebook(this, fileUrl);
                break;
            case R.id.btnShareInstagram:
                shareUtils.shareInstagram(this, fileUrl);

                break;
            case R.id.btnShareMessageDefault:
                shareUtils.shareSMS(this, fileUrl);
                break;
            case R.id.btnShareGooglePlus:
                shareUtils.shareGooglePlus(this, fileUrl);
                break;
            case R.id.btnShareMessageFacebook:
                shareUtils.shareMessages(this, fileUrl);
                break;
            case R.id.btnShareMessageMore:
                shareUtils.shareMore(this, mVideoUrl);
                break;
        }
    }

    private void playVideo(String url) {
        // Called on the shared ShareUtils before the file Uri is handed to another app.
        shareUtils.disableExposure();
        File file = new File(url);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setDataAndType keeps the Uri and adds the video/mp4 type so video players can resolve
        // the Intent; the constructor alone sets no type.
        intent.setDataAndType(uri, "video/mp4");
        startActivity(intent);
    }

    /**
     * Back to home activity.
     */
    private void gotoHome() {
        Intent i = new Intent(this, MenuActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task so MenuActivity becomes its root; finish()
        // also closes this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * The adapter is built synchronously from the output folder, so the progress bar is hidden in
     * the same call it is shown; ContentLoadingProgressBar delays showing, so it may never appear.
     */
    private void loadMyVideo() {
        progressBar.show();
        MyVideoAdapterInSaved myVideoAdapterInSaved = new MyVideoAdapterInSaved(this, AppConst.OUT_VIDEO_FOLDER);
        listVideo.setAdapter(myVideoAdapterInSaved);
        // The list scrolls horizontally; nested scrolling was turned off in init so it does not
        // take over the page's vertical scroll.
        listVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        progressBar.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ads are released with the same keys they were created under in loadAdvanced.
        progressBar.hide();
        AdManager.getInstance().destroy(keyManagerAd1);
        AdManager.getInstance().destroy(keyManagerAd2);
    }
}
