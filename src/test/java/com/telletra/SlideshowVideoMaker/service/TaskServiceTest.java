/*
 * Tests that TaskService posts a notification only when the app has gone unopened for at least
 * PUSH_NO_LONGER_USER_DAY days, and always schedules its next check. runAfter stores a last-open
 * time in the shared preferences, runs one start command, then checks that the next alarm restarts
 * TaskService exactly HOUR_EVERY_CHECK_OPEN_APP_INTERVAL hours from the paused clock.
 * Notifications build up across runAfter calls within one test.
 */
package com.telletra.SlideshowVideoMaker.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// instrumented, so the service, AppUtils and this test read the same (paused) clock
@Config(instrumentedPackages = {"com.telletra.SlideshowVideoMaker.service", "com.telletra.SlideshowVideoMaker.utils"})
public class TaskServiceTest {
    // Milliseconds in a day: 24 × 60 × 60 × 1000.
    private static final long DAY = 86400000L;

    /** Runs the service with the app last opened that long ago; checks the next check it schedules. */
    private static void runAfter(long sinceLastOpen) {
        Application app = RuntimeEnvironment.getApplication();
        long now = ShadowSystem.currentTimeMillis();
        // commit() writes synchronously, so the service sees the value when it starts.
        app.getSharedPreferences("mylibsutil_pref", Context.MODE_PRIVATE).edit()
                .putLong("LAST_OPEN_APP", now - sinceLastOpen).commit();
        Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(TaskService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // 3600000 ms per hour; the alarm time must equal now exactly because the clock does not
        // move.
        assertEquals(now + AppConst.HOUR_EVERY_CHECK_OPEN_APP_INTERVAL * 3600000L, alarm.triggerAtTime);
    }

    @Test
    public void notifiesOnlyWhenAppNotOpenedForDaysAndChecksAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        long days = AppConst.PUSH_NO_LONGER_USER_DAY * DAY;

        // One millisecond short of the threshold, so nothing is posted.
        runAfter(days - 1);
        assertEquals(0, notifications.size());

        // the bound is inclusive
        runAfter(days);
        // Exactly the threshold posts one notification; the earlier run added none. Its content
        // intent opens MenuActivity.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(MenuActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }
}
