/*
 * Base for screens built on the BaseGame engine activity. It repeats BaseActivity's window,
 * tracking and fragment helpers and adds app-upkeep and bitmap helpers. saveOpenApp records the
 * launch time and schedules the check task. updateApp compares a server AppInfo with the installed
 * version and hands off to showUpdateDialog. autoRotateBitmap and cropCenterBitmap normalize
 * decoded photos. The fragment path differs from BaseActivity's: a pop keeps the named entry and
 * completes at once, and commits tolerate state loss.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import base.libs.andengine.BaseGame;

import com.privoza.networklibs.core.ApiService;
import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.network.RestClient;
import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.utils.AppUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

public class BaseActivityAndengine extends BaseGame {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window settings come before super.onCreate, so they are in place before BaseGame's
        // own creation work runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_navigation));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
	    // Sends a tracker hit each time the screen returns to the foreground, not only on first
	    // launch.
	    AppUtils.sendTracker(getApplication());
    }

    @Override
    protected void onDestroy() {
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    public void saveOpenApp() {
        // Stores the launch time in epoch milliseconds. The hour interval is converted to
        // milliseconds, so 24 hours gives 86,400,000 ms.
        SharePrefUtils.putLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
        // schedule the task service one day ahead
        AppUtils.startTaskService(this, TimeUnit.HOURS.toMillis(AppConst.HOUR_EVERY_CHECK_OPEN_APP_INTERVAL));
    }

    public void openDownloadApp(String appName) {
        ExtraUtils.openMarket(this, appName);
    }

    public void cacheData(String moreApp) {
        // Stores the more-apps payload under a single preference key, so each call overwrites the
        // previous value.
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP, moreApp);
    }

    public void updateApp(final Activity activity, AppInfo appInfo) {
        // Nothing is shown when appInfo is null or its version code is not higher than the
        // installed one. For example, a server value of 12 against an installed 12 is skipped.
        if (appInfo != null && appInfo.getVersionCode() > AppUtils.getVersionCode()) {
            final String urlSwitch = appInfo.getUrlSwitch();
            // Only the text "yes", in any letter case, makes the update forced.
            boolean isForceUpdate = appInfo.getForceUpdate().equalsIgnoreCase("yes");
            showUpdateDialog(activity, urlSwitch, isForceUpdate);
        }
    }

    public void showUpdateDialog(final Activity activity, final String urlSwitch, boolean isForceUpdate) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // open play store or open your app url
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(activity, getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, urlSwitch);
                }

            }
        };
        // The dialogs are shown on this activity, while the click listener opens the store or
        // browser from the activity passed in.
        if (isForceUpdate) {
            AppUtils.showForceUpdateDialog(this, listener);
        }else{
            AppUtils.showUpdateDialog(this, listener,null);
        }
    }


    public Bitmap autoRotateBitmap(Bitmap bitmap, String file) {
        Bitmap result = bitmap;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(file);
            // Only the three pure rotation values change the bitmap. A missing tag reads as
            // normal, and any other value returns the input unchanged.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                result = UtilLib.getInstance().rotateBitmap(bitmap, 90.0F);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                result = UtilLib.getInstance().rotateBitmap(bitmap, 180.0F);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                result = UtilLib.getInstance().rotateBitmap(bitmap, 270.0F);
            }
        } catch (IOException e) {
            // If the EXIF data cannot be read, the original bitmap is returned unrotated.
            e.printStackTrace();
        }
        return result;

    }

    public Bitmap cropCenterBitmap(Bitmap bitmap) {
        Bitmap dstBmp = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            // Takes the largest centered square. For a 400x300 bitmap, x starts at (400-300)/2 =
            // 50 and the crop is 300x300; the identity matrix means no scaling.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                dstBmp = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                dstBmp = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);

            } else {
                // A square input is returned as the same instance, not a copy, and a null input
                // yields null.
                dstBmp = bitmap;
            }
        }
        return dstBmp;
    }


    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public enum BackStack {
        NONE, ADD_TO_BACK_STACK, POP_BACK_STACK
    }

    public enum Transaction {
        NONE, ADD, REPLACE, REMOVE
    }

    public void popFragment(Fragment fragment) {
        // Takes the POP_BACK_STACK branch of operatorTransaction, which pops back to this
        // fragment's entry and keeps it.
        operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStackAble) {
        addFragment(android.R.id.content, fragment, backStackAble);
    }

    public void addFragment(int rootId, Fragment fragment, BackStack backStackAble) {
        operatorTransaction(rootId, fragment, Transaction.REPLACE, backStackAble);
    }

    public void showDialog(DialogFragment dialogFragment) {
        // A null dialog is ignored. An IllegalStateException from showing after the state is saved
        // is caught and printed instead of propagating.
        if (dialogFragment == null) return;
        try {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public Fragment getFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public String generateTag(Class<? extends Fragment> fragmentClass) {
        return fragmentClass.getSimpleName();
    }

    public void operatorTransaction(int rootId, Fragment fragment, Transaction transaction, BackStack backStackAble) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = generateTag(fragment.getClass());
        if (backStackAble == BackStack.POP_BACK_STACK) {
            // Flag 0 keeps the named entry on the stack, and executePendingTransactions makes the
            // pop finish before the method returns.
            fm.popBackStack(tag, 0);
            fm.executePendingTransactions();
            return;
        }

        FragmentTransaction fTransition = fm.beginTransaction();
        switch (transaction) {
            case ADD:
                fTransition.add(rootId, fragment, tag);
                break;
            case REPLACE:
                fTransition.replace(rootId, fragment, tag);
                break;
            case REMOVE:
                fTransition.remove(fragment);
                break;
            default:
                break;
        }
        if (backStackAble == BackStack.ADD_TO_BACK_STACK) {
            fTransition.addToBackStack(tag);
        }
        // Unlike commit, this does not throw after onSaveInstanceState, but the change can be lost
        // if the activity is later restored from saved state.
        fTransition.commitAllowingStateLoss();
    }
}
