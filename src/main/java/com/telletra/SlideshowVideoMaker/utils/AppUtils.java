/*
 * Static helpers used across screens: an analytics tracker kept in a static field after first use,
 * update dialogs built on one shared base, file helpers, a navigation bar height lookup and the
 * alarm that drives TaskService. The tracker is the only state any of them holds.
 */
package com.telletra.SlideshowVideoMaker.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.BuildConfig;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.service.TaskService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Set lazily under the class lock in getDefaultTracker and never reset.
     */
    private static Tracker sTracker;

    /**
     * The one analytics tracker of the app, made on first use.
     */
    public static synchronized Tracker getDefaultTracker(Context context) {
        if (sTracker == null) {
            // The tracker id comes from AppConst, and GoogleAnalytics.getInstance gets whatever
            // context the first caller passes.
            sTracker = GoogleAnalytics.getInstance(context).newTracker(AppConst.ANALYTICS_TRACKING_ID);
        }
        return sTracker;
    }

    /**
     * Sends a screen view hit, named after the app, each time a screen comes to the front.
     */
    public static void sendTracker(Application application) {
        Tracker tracker = getDefaultTracker(application);
        // The screen name is the package name, so every screen reports under one name.
        tracker.setScreenName(application.getPackageName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener update,
                                        DialogInterface.OnClickListener later) {
        // Two buttons: update runs the caller's update listener and later runs the other one. The
        // dialog stays cancelable, unlike the forced variant.
        updateDialog(activity, update)
                .setNegativeButton(R.string.text_button_later, later)
                .show();
    }

    /**
     * Only the update button, and neither back nor a tap outside closes it.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener update) {
        updateDialog(activity, update).setCancelable(false).show();
    }

    /**
     * Sets only the title, message and positive button; callers add the negative button or
     * cancelability before calling show.
     */
    private static AlertDialog.Builder updateDialog(Activity activity, DialogInterface.OnClickListener update) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.text_title_update)
                .setMessage(R.string.message_update)
                .setPositiveButton(R.string.text_button_update, update);
    }

    /**
     * Deletes the folder and everything in it (or the single file).
     */
    public static void deleteFolder(File folder) {
        // listFiles returns null for a plain file or an unreadable folder, so the recursion ends
        // there and only delete runs. Failed deletes are not reported.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        folder.delete();
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // Always writes JPEG at quality 100, whatever extension the path has.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // Closed in finally, so the file handle is released even if compress throws;
                // failures to open or close the file are only logged.
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + path + ": " + e);
        }
    }

    public static int getNavigateBarHeight(Context context) {
        // Looks up the system dimen by name; getIdentifier returns 0 when no such resource exists,
        // and 0 is then returned as the height.
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Schedules the reminder service (TaskService) delayMs from now, replacing an earlier schedule.
     */
    public static void startTaskService(Context context, long delayMs) {
        Intent intent = new Intent(context, TaskService.class);
        // The same request code and intent are used every time, so this is the same PendingIntent
        // and set replaces an earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires at wall-clock now plus delayMs and wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pendingIntent);
    }
}
