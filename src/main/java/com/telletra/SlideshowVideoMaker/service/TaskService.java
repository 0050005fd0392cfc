/*
 * Started by the alarm set in AppUtils.startTaskService. Each start compares the stored last-open
 * time with now and posts the reminder if the gap is at least PUSH_NO_LONGER_USER_DAY days. It
 * then reschedules itself HOUR_EVERY_CHECK_OPEN_APP_INTERVAL hours ahead and stops. Rescheduling
 * happens whether or not a reminder was posted, so the check keeps recurring.
 */
package com.telletra.SlideshowVideoMaker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.activity.MenuActivity;
import com.telletra.SlideshowVideoMaker.utils.AppUtils;

import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;

/**
 * The reminder: when the app has not been opened for PUSH_NO_LONGER_USER_DAY days it posts a
 * notification that opens the menu, then schedules its next check and stops.
 */
public class TaskService extends Service {
    private static final String CHANNEL_ID = "reminder";
    /**
     * A fixed id, so a new reminder replaces one that is still shown.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharePrefUtils.init(getApplicationContext());
        // Defaults to 0 when nothing is stored, so the gap spans the whole clock time and the
        // reminder is posted.
        long lastOpen = SharePrefUtils.getLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, 0);
        if (System.currentTimeMillis() - lastOpen >= TimeUnit.DAYS.toMillis(AppConst.PUSH_NO_LONGER_USER_DAY)) {
            notifyUser();
        }
        AppUtils.startTaskService(this, TimeUnit.HOURS.toMillis(AppConst.HOUR_EVERY_CHECK_OPEN_APP_INTERVAL));
        // Stops only this start, and START_NOT_STICKY keeps the system from restarting the service
        // if it is killed; the alarm set above brings it back.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void notifyUser() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so doing this on each reminder
            // still leaves a single channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.text_reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Intent open = new Intent(this, MenuActivity.class);
        // The menu opens as a fresh task, clearing any screens the app had open.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.message_reminder))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
