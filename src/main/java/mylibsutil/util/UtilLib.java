/*
 * Singleton of UI, permission, network, dialog, bitmap and threading helpers. It holds two pieces
 * of state. pressedView is shared by every touch listener installed with the NotOther flag, so
 * only one such view reacts at a time. loadingDialog is replaced by showLoadingProgress, updated
 * by updateDialogProgress through the main looper, and dismissed and cleared by
 * hideLoadingDownload. handlerDoWork and handlerDelay post IHandler work to the main thread, and
 * doBackGround runs an IDoBackGround on the AsyncTask thread pool.
 */
package mylibsutil.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    /** Request code of requestAllPermission. */
    public static final int REQUEST_CODE_ALL_PERMISSION = 1000;
    /**
     * In the scale style a pressed view shrinks around its pivot: a 100px button shows at 90px.
     */
    private static final float PRESSED_SCALE = 0.9f;
    private static final float PRESSED_ALPHA = 0.5f;

    /**
     * Created lazily by getInstance, without any locking.
     */
    private static UtilLib instance;
    /** The "NotOther" view being pressed now; touches on the other ones are ignored meanwhile. */
    private View pressedView;
    private ProgressDialog loadingDialog;

    public static UtilLib getInstance() {
        if (instance == null) {
            instance = new UtilLib();
        }
        return instance;
    }

    /**
     * Scale feedback without the NotOther flag, so this view still reacts while a NotOther view is
     * held down.
     */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setTouch(view, listener, false, false);
    }

    /**
     * While this view is pressed, the other NotOther views ignore their touches, and the same
     * applies the other way round.
     */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setTouch(view, listener, false, true);
    }

    public void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setTouch(view, listener, true, true);
    }

    /** Press feedback (alpha or scale) while pressed; the click comes on release inside the view. */
    private void setTouch(View view, final OnCustomClickListener listener, final boolean alpha, final boolean notOther) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Another NotOther view is being held, so this touch is refused by returning false
                // and gets no feedback. A pressedView that is no longer attached to a window stops
                // blocking, so a view removed mid-press cannot lock the others.
                if (notOther && pressedView != null && pressedView != v && pressedView.isAttachedToWindow()) {
                    return false;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    if (notOther) {
                        // Kept until this view's UP or CANCEL clears it.
                        pressedView = v;
                    }
                    if (alpha) {
                        v.setAlpha(PRESSED_ALPHA);
                    } else {
                        v.setScaleX(PRESSED_SCALE);
                        v.setScaleY(PRESSED_SCALE);
                    }
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Release and cancel both restore alpha 1 and scale 1 whichever style is in
                    // use, so the view does not stay dimmed or shrunk.
                    if (notOther) {
                        pressedView = null;
                    }
                    v.setAlpha(1f);
                    v.setScaleX(1f);
                    v.setScaleY(1f);
                    float x = event.getX();
                    float y = event.getY();
                    // The coordinates are relative to the view, so only an UP inside 0..width and
                    // 0..height clicks. Lifting at x = -5, or a CANCEL, gives no click.
                    if (action == MotionEvent.ACTION_UP && x >= 0 && x <= v.getWidth() && y >= 0 && y <= v.getHeight()) {
                        listener.OnCustomClick(v, event);
                    }
                }
                // Consuming every event that passed the check keeps the rest of the gesture, up to
                // its UP, on this view.
                return true;
            }
        });
    }

    /** Asks, with REQUEST_CODE_ALL_PERMISSION, for those of the permissions not granted yet. */
    public void requestAllPermission(Activity activity, List<String> permissions) {
        // Only the permissions not yet granted are asked for. An empty or fully granted list makes
        // no request and shows no dialog.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionAllow(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE_ALL_PERMISSION);
        }
    }

    public boolean isPermissionAllow(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Checks the permission; when not granted, requests it with requestCode and returns false. */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (isPermissionAllow(activity, permission)) {
            return true;
        }
        // The answer arrives later in the activity's onRequestPermissionsResult with requestCode,
        // so false here means only that the permission is not granted yet.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /** Opens the app's page in the system settings; finishActivity closes the activity too. */
    public void openAppSettings(Activity activity, boolean finishActivity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        if (finishActivity) {
            activity.finish();
        }
    }

    /**
     * Explains why the permission is needed; "Allow" asks again with requestCode, "Cancel" closes
     * the dialog and, when finishActivity, the activity.
     */
    public void showDenyDialog(final Activity activity, final String permission, final int requestCode, final boolean finishActivity) {
        // Turns the constant into words: android.permission.READ_EXTERNAL_STORAGE gives "read
        // external storage". A name with no dot is used whole, because lastIndexOf returns -1.
        String name = permission.substring(permission.lastIndexOf('.') + 1).replace('_', ' ').toLowerCase();
        new AlertDialog.Builder(activity)
                .setTitle("Permission needed")
                .setMessage("This feature can't work without the " + name + " permission. Allow it?")
                .setCancelable(false)
                .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, for example in airplane mode, getActiveNetworkInfo returns null,
        // which counts as no connection.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showDetailApp(Context context, String packageName) {
        ExtraUtils.openMarket(context, packageName);
    }

    /** Opens the store's list of the apps of that publisher. */
    public void nextMyListAppOnGooglePlay(Context context, String storeName) {
        // Uses the same market-then-web fallback as openMarket, with a publisher search query.
        ExtraUtils.openView(context, "market://search?q=pub:" + storeName,
                "https://play.google.com/store/search?q=pub:" + storeName);
    }

    /** A random int from min to max, both included. */
    public int getRandomIndex(int min, int max) {
        // Math.random lies in [0,1), so the product lies in [0, max-min+1) and truncation gives
        // 0..max-min. For min 2 and max 5 the result is 2 plus 0..3, each equally likely. Expects
        // max >= min.
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /** Shows a dialog with the message and the percent done (see updateDialogProgress). */
    public void showLoadingProgress(Context context, String message) {
        // Dismisses any earlier dialog first, so no dialog stays on screen without a reference.
        hideLoadingDownload();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a max of 100, setProgress(percent) reads directly as a percentage.
        loadingDialog.setMax(100);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /** Sets the loading dialog's percent; may be called from any thread. */
    public void updateDialogProgress(final int percent) {
        // Posted to the main looper because the dialog must be changed on the UI thread. If the
        // dialog was hidden before the post runs, the null check skips it.
        handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                if (loadingDialog != null) {
                    loadingDialog.setProgress(percent);
                }
            }
        });
    }

    public void hideLoadingDownload() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a later updateDialogProgress or a second hide does nothing.
            loadingDialog = null;
        }
    }

    /** Runs onDoBackGround on a worker thread, then onCompleted on the main thread. */
    public void doBackGround(IDoBackGround doBackGround, IGetAsyncTaskLoader callback) {
        AsyncTaskLoader task = new AsyncTaskLoader(doBackGround);
        // The callback gets the task before it starts, so it can keep a reference, for example to
        // cancel it.
        callback.OnAsyncCallBackReady(task);
        // THREAD_POOL_EXECUTOR runs tasks in parallel, whereas plain execute queues them one after
        // another.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so the aspect ratio can change: 200x100 resized to
        // 100x100 scales x by 0.5 and y by 1.0. Note that the parameter order is height before
        // width.
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        // Passing true turns on bilinear filtering for smoother scaling.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    public Bitmap rotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        // Positive degrees turn clockwise, and createBitmap sizes the result to the rotated
        // bounds, so 90 degrees turns 100x50 into 50x100.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public void handlerDoWork(final IHandler handler) {
        // Each call makes a new Handler on the main looper. The work runs as a later message even
        // when the call comes from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.doWork();
            }
        });
    }

    public void handlerDelay(final IHandler handler, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.doWork();
            }
        }, delayMillis);
    }
}
