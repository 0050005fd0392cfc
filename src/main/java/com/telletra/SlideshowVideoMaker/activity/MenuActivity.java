/*
 * Runs the app's home screen: an AndEngine render surface under a left navigation drawer that
 * lists suggested apps and an ad, plus the flows that start from it. Picked photos come back
 * through onActivityResult, are scaled in the background by startScaleBitmap and scaleListBitmap
 * into square images in a temporary folder, and then open VideoEditorActivity, sometimes after an
 * interstitial ad. onCreateEngineOptions stores the screen size in shared static fields that the
 * drawer width and the image scaling read later. The back key and the video gallery also pass
 * through ad or suggestion dialogs, and the three ad keys are released in onDestroy.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.firebasetrackerlib.TrackActions;
import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.MoreApp;
import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.BuildConfig;
import com.telletra.SlideshowVideoMaker.CustomLayoutAdvanced;
import com.telletra.SlideshowVideoMaker.FirebaseConstants;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.RequestCode;
import com.telletra.SlideshowVideoMaker.statics.SCREEN;
import com.telletra.SlideshowVideoMaker.utils.AppUtils;
import com.libmoreutil.MoreAppLoader;
import com.libmoreutil.fragment.MoreAppFullBannerDialog;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.libmoreutil.menuleft.MenuLeftFull;
import com.libmoreutil.menuleft.OnListAppMenuLeft;
import com.dorrilia.activity.PickImageExtendsActivity;

import dg.admob.AdMobAdConfig;

import java.io.File;
import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;

/**
 * Serves as the drawer's app-list callback, the full-banner dialog's listener and the touch-scale
 * click listener for the two drawer buttons, so all of their events end up in this activity.
 */
public class MenuActivity extends BaseActivityAndengine implements OnListAppMenuLeft,
        MoreAppFullBannerDialog.OnClickDialog, OnCustomClickListener {
    /**
     * Request code used for the storage permission check that leads to myVideos;
     * onRequestPermissionsResult reacts only to this code, and showDenyDialog re-requests with it.
     */
    public static final int REQUEST_CODE_NEXT_MY_VIDEO = 101;
    private static final String TAG = "MenuActivity";
    private final int REQUEST_PICK_IMG = 1001;
    private MoreAppFullBannerDialog appFullBannerDialog;
    @BindView(R.id.layoutMenuLeft)
    LinearLayout layoutMenuLeft;
    @BindView(R.id.layoutScrollMenuLeft)
    ScrollView layoutScrollMenuLeft;
    @BindView(R.id.txtMessageNetworkNotConnection)
    TextView txtMessageNetworkNotConnection;
    @BindView(R.id.btnBack)
    LinearLayout btnBackMenuLeft;
    @BindView(R.id.btnHome)
    TextView btnStoreMenuLeft;
    @BindView(R.id.layoutAdMenuLeft)
    LinearLayout layoutAdMenuLeft;
    @BindView(R.id.text_action_bar_title)
    TextView textTitleMenuLeft;
    /**
     * Holds the latest photo paths returned by the picker.
     */
    private ArrayList<String> pathList;
    /**
     * Filled in onCreate with 50dp converted to pixels; for example, at a density of 2.0 it
     * becomes 100.
     */
    private float HEIGHT_ADMOB = 0;
    /**
     * Kept only so that onDestroy can cancel the background scaling task if it is still running.
     */
    private AsyncTaskLoader asyncTaskLoader;

    /**
     * Appends a different digit to the same creation time, so the three keys differ from each
     * other within one activity instance; AdManager uses them to find and destroy the matching
     * ads.
     */
    public final String keyManagerAdMenuLeft = System.currentTimeMillis() + "1";
    public final String keyManagerAdMain = System.currentTimeMillis() + "2";
    public final String keyManagerAdMain2 = System.currentTimeMillis() + "3";

    private DrawerLayout mDrawerLayout;
    private FirebaseUtils firebaseUtils;

    //////////////////////////////////////////////////////////////EXIT APP//////////////////////////////////////////////////////////////

    private MoreAppSuggestDialog mDialogBack;
    /**
     * Handles the suggestion dialog that showDialogBack opens on the back key; it is
     * non-cancelable, so these callbacks are the only way it closes.
     */
    private MoreAppSuggestDialog.OnClickDialog onBackClick = new MoreAppSuggestDialog.OnClickDialog() {
        @Override
        public void onExit() {
            // The null check covers a callback arriving before showDialogBack has assigned
            // mDialogBack.
            if (mDialogBack != null)
                mDialogBack.dismiss();
            // Leaving through this dialog is the path onBackPressed offers for closing the
            // activity.
            finish();
        }

        @Override
        public void onCancel() {
            // Cancel only closes the dialog and keeps the user on the menu.
            if (mDialogBack != null) {
                mDialogBack.dismiss();
            }
        }

        @Override
        public void onDownload(String name, String packageName) {
            // Records an install-suggestion event with the app name and package, and only when the
            // tracker exists.
            if (firebaseUtils != null) {
                Bundle bundle = firebaseUtils.setupBundleForDownloadApp(name, packageName);
                firebaseUtils.setAction(TrackActions.INSTALL_SUGGEST_APPS, bundle);
            }
        }
    };

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        setContentView(R.layout.activity_menu);
        // The render surface comes from activity_menu, so the layout must be set before the
        // engine's renderer is attached to it.
        mRenderSurfaceView = findViewById(R.id.rendersurfaceAndengine);
        mRenderSurfaceView.setRenderer(mEngine, this);
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Binds the annotated views; every later use of layoutMenuLeft, the buttons and the text
        // views depends on this call coming after setContentView in the base class.
        ButterKnife.bind(this);
        firebaseUtils = FirebaseUtils.getInstance(this);

        MenuNative.handler(this);

        // Converts 50dp to pixels with the device's display metrics.
        HEIGHT_ADMOB = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                        .getDisplayMetrics());

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        saveOpenApp();

        // Asks for the whole AppConst permission list at start-up; results for other request codes
        // are ignored by onRequestPermissionsResult.
        UtilLib.getInstance().requestAllPermission(this, AppConst.LIST_PERMISSION_REQUEST);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The full-banner dialog is shown only when the starting intent carries this flag as
            // true; otherwise appFullBannerDialog stays null, which changes how onBackPressed
            // behaves.
            if (bundle.getBoolean("IS_SHOW_FULL_DIALOG_MY_ADS", false)) {
                Bundle bundle2 = new Bundle();
                // The bundle tells the dialog which remote key to reload and which default values
                // to use when nothing can be loaded, the same pair that showDialogBack sends.
                bundle2.putString(MoreAppLoader.KEY_RELOAD, FirebaseConstants.REQUEST_MORE_APP);
                bundle2.putSerializable(MoreAppLoader.DEFAULT_ID, FirebaseConstants.getDefaultValues());
                appFullBannerDialog = MoreAppFullBannerDialog.newInstance(0, bundle2);
                if (appFullBannerDialog != null) {
                    if (firebaseUtils != null) {
                        firebaseUtils.setAction(TrackActions.SHOW_FULL_BANNER_ADS, null);
                    }
                    appFullBannerDialog.setListener(MenuActivity.this);
                    showDialog(appFullBannerDialog);
                }
            }
        }

        // Chooses the AdMob app id by AdManager's test flag, and initialises it before the
        // interstitial below.
        if (AdManager.getInstance().isTestAd())
            AdMobAdConfig.initAdMob(this, "ca-app-pub-3940256099942544~3347511713");
        else AdMobAdConfig.initAdMob(this, "ca-app-pub-0000000000000000~0000000000");

        // Prepares the interstitial that myVideos and startScaleBitmap show later.
        AdManager.getInstance().initInterstitialAd(this);

        boolean isConnectNetwork = UtilLib.getInstance().haveNetworkConnection(this);
        // Without a connection the drawer shows a message instead of the app list.
        if (!isConnectNetwork) {
            txtMessageNetworkNotConnection.setVisibility(View.VISIBLE);
            layoutScrollMenuLeft.setVisibility(View.GONE);
            // An empty click listener makes the drawer panel clickable, so taps on it are consumed
            // instead of reaching the views behind it.
            layoutMenuLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // The ad is requested before the drawer list is built, into its own container inside the
        // drawer.
        addAdAdvancedMenuLeft();
        textTitleMenuLeft.setText(getString(R.string.text_title_menu_left));
        btnStoreMenuLeft.setText(getString(R.string.text_button_store));

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnBackMenuLeft, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnStoreMenuLeft, this);


        // Uses the width that onCreateEngineOptions stored in SCREEN.width, so the drawer panel
        // spans the full display.
        layoutMenuLeft.getLayoutParams().width = SCREEN.width;

        // Builds the drawer list into layoutMenuLeft using three item layouts for the three
        // sections, then loads its content remotely.
        MenuLeftFull menuLeftFull = new MenuLeftFull(this, layoutMenuLeft,
                R.layout.item_recommended_menu_left,
                R.layout.item_amazing_menu_left,
                R.layout.item_you_like_menu_left
        );
        // The current version code is passed so the list can compare it against the remote update
        // check key set on the next line.
        menuLeftFull.setCurrentVersionCode(BuildConfig.VERSION_CODE);
        menuLeftFull.setFirebaseKeys(FirebaseConstants.REQUEST_MORE_APP, FirebaseConstants.FBASE_CHECK_UPDATE, FirebaseConstants.getDefaultValues());
        menuLeftFull.loadDataFromAPI();
    }

    /**
     * Adds either a 300dp native-style ad, when AdManager reports advanced mode, or a 250dp
     * banner, both under keyManagerAdMenuLeft so that onDestroy can release them.
     */
    private void addAdAdvancedMenuLeft() {
        if (AdManager.getInstance().isAdvanced())
            AdManager.getInstance().createAdvancedAndAddView(this,
                    layoutAdMenuLeft,
                    CustomLayoutAdvanced.getAdMobView300dpForMenuLeftOrSave(this),
                    CustomLayoutAdvanced.getFacebookView300dpForMenuLeftOrSave(this), AdSizeAdvanced.HEIGHT_300DP, new OnAdsListener() {
                        @Override
                        public void OnLoaded() {
                            // The container is resized only after the ad loads; for example, 300dp
                            // at a density of 3.0 gives 900 pixels. If loading fails, it keeps its
                            // layout height.
                            int height = (int) ExtraUtils.convertDpToPixel(AdSizeAdvanced.HEIGHT_300DP.getValue(), MenuActivity.this);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutAdMenuLeft
                                    .getLayoutParams();
                            layoutParams.height = height;
                            layoutAdMenuLeft.setLayoutParams(layoutParams);
                        }

                        @Override
                        public void OnLoadFail() {
                        }

                        @Override
                        public void OnCloseAds() {
                        }
                    }, keyManagerAdMenuLeft);
        else {
            // The banner path resizes the container the same way, using this size's value instead.
            final AdSizeBanner adSizeBanner = AdSizeBanner.HEIGHT_250DP;
            AdManager.getInstance().createBanner(this, layoutAdMenuLeft, adSizeBanner, new OnAdsListener() {
                @Override
                public void OnLoaded() {
                    int height = (int) ExtraUtils.convertDpToPixel(adSizeBanner.getValue(), MenuActivity.this);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutAdMenuLeft
                            .getLayoutParams();
                    layoutParams.height = height;
                    layoutAdMenuLeft.setLayoutParams(layoutParams);
                }

                @Override
                public void OnLoadFail() {
                }

                @Override
                public void OnCloseAds() {
                }
            }, keyManagerAdMenuLeft);
        }
    }

    /**
     * The four 100dp ad views are stored in static AdManager fields for the picker screens to
     * read. They must be set before the picker starts. Results come back to onActivityResult with
     * request code RequestCode.PICK_IMAGE.
     */
    public void pickImage() {
        AdManager.adViewAdMob100dpForLibPicImage_Detail = CustomLayoutAdvanced.getAdMobView100dp(this);
        AdManager.adViewFacebook100dpForLibPicImage_Detail = CustomLayoutAdvanced.getFacebookView100dp(this);

        AdManager.adViewAdMob100dpForLibPicImage_Category = CustomLayoutAdvanced.getAdMobView100dp(this);
        AdManager.adViewFacebook100dpForLibPicImage_Category = CustomLayoutAdvanced.getFacebookView100dp(this);

        // Each picker screen gets its own AdMob and Facebook view, since an Android view can sit
        // under only one parent. All four get the same background colour here.
        int color = ExtraUtils.getColor(this, R.color.color_background_ads_facebook);

        LinearLayout mainAdViewAdmob1 = AdManager.adViewAdMob100dpForLibPicImage_Category.findViewById(R.id.mainView);
        mainAdViewAdmob1.setBackgroundColor(color);

        LinearLayout mainAdViewAdmob2 = AdManager.adViewAdMob100dpForLibPicImage_Detail.findViewById(R.id.mainView);
        mainAdViewAdmob2.setBackgroundColor(color);

        RelativeLayout mainAdViewFacebook1 = AdManager.adViewFacebook100dpForLibPicImage_Category.findViewById(R.id.mainView);
        mainAdViewFacebook1.setBackgroundColor(color);

        RelativeLayout mainAdViewFacebook2 = AdManager.adViewFacebook100dpForLibPicImage_Detail.findViewById(R.id.mainView);
        mainAdViewFacebook2.setBackgroundColor(color);

        // The picker gets the minimum and maximum number of photos and an action code of 2; its
        // result comes back with the KEY_DATA_RESULT list.
        Intent intent = new Intent(this, PickImageExtendsActivity.class);
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
        intent.putExtra("KEY_ACTION", 2);
        startActivityForResult(intent, RequestCode.PICK_IMAGE);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // Multi-touch is turned on before the touch options below read isMultiTouch.
        this.setMultiTouch(true);
        mHud = new HUD();
        Display localDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Stores the display size in ConfigScreen and SCREEN, which other code here reads later.
        ConfigScreen.SCREENHEIGHT = localDisplay.getHeight();
        ConfigScreen.SCREENWIDTH = localDisplay.getWidth();
        SCREEN.width = ConfigScreen.SCREENWIDTH;

        // Both image sides are set to the screen width, so the scaled photos are square; for
        // example, a 1080 by 1920 display gives 1080 by 1080 images.
        AppConst.WIDTH_IMAGE = ConfigScreen.SCREENWIDTH;
        AppConst.HEIGHT_IMAGE = ConfigScreen.SCREENWIDTH;

        L.e("TAG", "ConfigScreen.SCREENWIDTH = " + ConfigScreen.SCREENWIDTH + " ConfigScreen.SCREENHEIGHT = " + ConfigScreen.SCREENHEIGHT);

        // Init camera
        this.mCamera = new Camera(0, 0, ConfigScreen.SCREENWIDTH,
                ConfigScreen.SCREENHEIGHT);
        // The camera and the ratio policy both use the full display size, so the scene maps one
        // unit to one pixel in the fixed portrait orientation.
        ConfigScreen.mRatioResolutionPolicy = new RatioResolutionPolicy(
                ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;

        // Builds the engine options in full-screen mode with sound, music, dithering and
        // multisampling enabled.
        this.mEngineOptions = new EngineOptions(true,
                ConfigScreen.mScreenOrientation,
                ConfigScreen.mRatioResolutionPolicy, this.mCamera);
        this.mEngineOptions.getAudioOptions().setNeedsSound(true);
        this.mEngineOptions.getAudioOptions().setNeedsMusic(true);
        this.mEngineOptions.getTouchOptions().setNeedsMultiTouch(
                this.isMultiTouch);
        this.mEngineOptions.getRenderOptions().setDithering(true);
        this.mEngineOptions.getRenderOptions().setMultiSampling(true);

        return mEngineOptions;
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Binding on action-down keeps a touch tied to the area where it started, and
        // front-to-back traversal gives the topmost entity the first chance at each touch.
        this.mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        this.mainScene.setOnAreaTouchTraversalFrontToBack();
        return mainScene;
    }

    @Override
    protected void onCreateResources() {
        super.onCreateResources();
    }

    /**
     * Only the opening of the drawer is logged; closing is not tracked.
     */
    public void toggleSlideMenu() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
            if (firebaseUtils != null) {
                firebaseUtils.setAction(TrackActions.OPEN_MENU_LEFT, null);
            }
        }
    }

    /**
     * Logs a drawer download click only when both the tracker and the app entry are present.
     */
    @Override
    public void onClickDownload(MoreApp moreApp) {
        if (firebaseUtils != null) {
            if (moreApp != null) {
                Bundle bundle = firebaseUtils.setupBundleForDownloadApp(moreApp.getName(), moreApp.getPackageName());
                firebaseUtils.setAction(TrackActions.CLICK_DOWNLOAD_MENU_LEFT, bundle);
            }
        }
    }

    /**
     * Called by the full-banner dialog opened in onCreate, and logs its install event.
     */
    @Override
    public void onDownload(String name, String packageName) {
        if (firebaseUtils != null) {
            Bundle bundle = firebaseUtils.setupBundleForDownloadApp(name, packageName);
            firebaseUtils.setAction(TrackActions.DOWNLOAD_INSTALL_FULL_BANNER, bundle);
        }
    }


    /**
     * Opens a clicked drawer entry either through its target URL or, when that is blank, through
     * the store page for its package name.
     */
    private class SlideClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            MoreApp data = (MoreApp) adapterView.getAdapter().getItem(position);
            if (data != null) {
                String urlTarget = data.getUrlTarget();
                if (ExtraUtils.isBlank(urlTarget)) {
                    openDownloadApp(data.getPackageName());
                } else {
                    ExtraUtils.openBrowser(MenuActivity.this, urlTarget);
                }
            }
        }
    }

    @Override
    public void OnNameStoreChange(String name) {

    }

    /**
     * Hands the update info from the drawer's version check to updateApp.
     */
    @Override
    public void onUpdateApp(AppInfo appInfo) {
        updateApp(this, appInfo);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * Both buttons were registered with setOnCustomTouchViewScaleNotOther in onCreate, so they are
     * told apart here by view id.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.btnBack) {
            toggleSlideMenu();
        } else if (view.getId() == R.id.btnHome) {
            // The store button opens the publisher's app list on Google Play.
            UtilLib.getInstance().nextMyListAppOnGooglePlay(this, "EXAMPLE+STUDIO");
        }
    }

    /**
     * Opens the video gallery only when the output folder holds at least one entry, and only from
     * the interstitial's close callback.
     */
    public void myVideos() {
        if (firebaseUtils != null) {
            firebaseUtils.setAction(TrackActions.CLICK_VIDEO_GALLERY, null);
        }
        // A missing folder is created and reported as empty, so the next visit finds the folder.
        File mFolder = new File(AppConst.OUT_VIDEO_FOLDER);
        if (!mFolder.exists()) {
            mFolder.mkdirs();
            T.show(getResources().getString(R.string.message_no_video_my_video));
            return;
        }

        // listFiles can return null on an I/O error; that case is treated as an empty folder.
        File[] files = mFolder.listFiles();
        if (files == null || files.length == 0) {
            T.show(getResources().getString(R.string.message_no_video_my_video));
            return;
        }
        // The gallery screen reads these static ad views, so they are set before it starts.
        AdManager.adViewFacebook100dpForSticker = CustomLayoutAdvanced.getFacebookView100dp(this);
        AdManager.adViewAdMob100dpForSticker = CustomLayoutAdvanced.getAdMobView100dp(this);

        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
            @Override
            public void OnLoaded() {

            }

            @Override
            public void OnLoadFail() {

            }

            @Override
            public void OnCloseAds() {
                // Launched from OnCloseAds; the load and failure callbacks do nothing here.
                MyVideoActivity.startActivity(MenuActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the photo picker is handled; a cancelled pick does
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.PICK_IMAGE) {
                pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
                L.d(TAG, "LIST IMG: " + (pathList != null ? pathList.toString() : "ARR NULL"));
                // An empty or missing list does not start scaling.
                if (pathList != null && !pathList.isEmpty()) {
                    startScaleBitmap(pathList);
                }
            }
        }
    }

    /**
     * Passes the original picked paths to the editor under BUNDLE_KEY_LIST_IMG_PICK.
     */
    private void gotoVideoEditor(ArrayList<String> pathList) {
        Intent intent = new Intent(this, VideoEditorActivity.class);
        intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, pathList);
        startActivity(intent);
    }

    /**
     * Runs scaleListBitmap off the main thread behind a progress dialog, then closes the dialog
     * and opens the editor.
     */
    private void startScaleBitmap(final ArrayList<String> pathList) {
        UtilLib.getInstance().showLoadingProgress(this, getResources().getString(R.string.message_create_photo_for_video));
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean released) {
                // Any exception from scaling is only logged, and onCompleted still runs and opens
                // the editor with the picked paths.
                try {
                    scaleListBitmap(pathList, AppConst.WIDTH_IMAGE, AppConst.HEIGHT_IMAGE, AppConst.OUT_IMAGE_TEMP_FOLDER, AppConst.PREFIX_OUT_IMAGE);
                } catch (Exception e) {
                    L.e(TAG, "startScaleBitmap e = " + e.toString());
                }
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoadingDownload();

                if (pathList != null && !pathList.isEmpty()) {
                    // A random index between 0 and 1 decides whether an interstitial comes first;
                    // at 0, the editor opens only when the ad is closed.
                    int random = UtilLib.getInstance().getRandomIndex(0, 1);
                    if (random == 0) {
                        AdManager.getInstance().showInterstitialAd(new OnAdsListener() {
                            @Override
                            public void OnLoaded() {

                            }

                            @Override
                            public void OnLoadFail() {

                            }

                            @Override
                            public void OnCloseAds() {
                                gotoVideoEditor(pathList);
                            }
                        });
                    } else {
                        gotoVideoEditor(pathList);
                    }

                } else {
                    L.e(TAG, "pathList is NULL");
                }
            }
        }, new IGetAsyncTaskLoader() {
            // Keeps the task handle so that onDestroy can cancel it.
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                MenuActivity.this.asyncTaskLoader = asyncTaskLoader;
            }
        });
    }

    /**
     * Writes each picked photo as a centre-cropped, resized image into outputFolder, and reports
     * progress after each one.
     */
    private void scaleListBitmap(ArrayList<String> pathList, int newWidth,
                                 int newHeight, String outputFolder, String nameAfterId) throws Exception, OutOfMemoryError {
        // An empty list stops the work with an exception, which startScaleBitmap catches and logs.
        if (pathList.size() == 0) {
            throw new Exception("pathList size != 0");
        }
        File outFolder = new File(outputFolder);
        // The output folder is deleted and recreated, so images from an earlier run never mix with
        // this one.
        AppUtils.deleteFolder(outFolder);
        if (!outFolder.isDirectory()) {
            outFolder.mkdirs();
        }
        for (int i = 0; i < pathList.size(); i++) {
            String currentPath = pathList.get(i);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Turning off density scaling decodes the file at its stored pixel size.
            options.inScaled = false;
            Bitmap resizedBitmap = null;
            // an image that runs out of memory is skipped
            try {
                // Decodes the photo, rotates it with autoRotateBitmap, crops its centre and then
                // resizes it, passing the height before the width to getResizedBitmap.
                Bitmap bitmap = BitmapFactory.decodeFile(currentPath, options);
                Bitmap rotatedB = autoRotateBitmap(bitmap, currentPath);
                Bitmap cropCenterBitmap = cropCenterBitmap(rotatedB);
                resizedBitmap = UtilLib.getInstance().getResizedBitmap(
                        cropCenterBitmap, newHeight, newWidth);
            } catch (OutOfMemoryError ex) {

            }
            // A photo that failed to decode leaves no file, but the counter still advances, so the
            // names can have gaps; for example, if the second of three fails, only files 1 and 3
            // exist.
            if (resizedBitmap != null) {
                // The name is the prefix, the one-based index and the format; for example, i = 0
                // gives the prefix followed by 1 and the extension.
                String out = outputFolder + "/" + nameAfterId + (i + 1)
                        + AppConst.FORMAT_OUT_IMAGE;
                AppUtils.saveBitmap(resizedBitmap, out);
            }

            // Progress is computed before counting the current image as done; for example, i = 2
            // of 5 gives (2 / 5) * 100 = 40.
            int percent = (int) (((float) i / pathList.size()) * 100);
            UtilLib.getInstance().updateDialogProgress(percent);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        // Handles only REQUEST_CODE_NEXT_MY_VIDEO, and opens the gallery as soon as reading
        // storage is allowed.
        switch (requestCode) {
            case REQUEST_CODE_NEXT_MY_VIDEO:
                final boolean readExternalStorage = UtilLib.getInstance().isPermissionAllow(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readExternalStorage) {
                    myVideos();
                } else {
                    // When the system will not show a rationale, the app settings screen is
                    // opened; otherwise a deny dialog explains the request and can ask again with
                    // the same code.
                    if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        UtilLib.getInstance().openAppSettings(this, true);
                    } else {
                        UtilLib.getInstance().showDenyDialog(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_NEXT_MY_VIDEO, false);
                    }
                }
                break;
        }
    }

    /**
     * An open drawer is closed first; otherwise the suggestion dialog appears, which offers the
     * only exit.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            toggleSlideMenu();
        } else {
            // With a full-banner dialog present, the back dialog opens only when that dialog
            // reports isBack; otherwise the key press does nothing.
            if (appFullBannerDialog != null && appFullBannerDialog.isBack()) {
                showDialogBack();
            } else {
                if (appFullBannerDialog == null) {
                    showDialogBack();
                }
            }
        }
    }

    /**
     * Builds a new suggestion dialog on each call, with the same reload key and defaults as the
     * full banner, and logs that it was shown.
     */
    private void showDialogBack() {
        Bundle bundle = new Bundle();
        bundle.putString(MoreAppLoader.KEY_RELOAD, FirebaseConstants.REQUEST_MORE_APP);
        bundle.putSerializable(MoreAppLoader.DEFAULT_ID, FirebaseConstants.getDefaultValues());
        mDialogBack = MoreAppSuggestDialog.newInstance(bundle);
        mDialogBack.setListener(onBackClick);
        // Non-cancelable, so back or an outside tap cannot close it; only the onBackClick
        // callbacks can.
        mDialogBack.setCancelable(false);
        showDialog(mDialogBack);

        if (firebaseUtils != null) {
            firebaseUtils.setAction(TrackActions.SHOW_SUGGEST_APP, null);
        }
    }

    /**
     * Releases the ads registered under all three keys of this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().destroy(keyManagerAdMain);
        AdManager.getInstance().destroy(keyManagerAdMain2);
        AdManager.getInstance().destroy(keyManagerAdMenuLeft);
        // Cancels a scaling task that may still be running, so its callbacks do not open the
        // editor after the activity is gone.
        if (asyncTaskLoader != null) {
            asyncTaskLoader.cancel(true);
        }
    }
}
