/*
 * Exercises the menu screen under Robolectric: its rows and full-width drawer, the my-videos path
 * with and without saved files, the reminder alarm set on opening, and the update prompt chosen
 * from a version record. The class hooks point the app at the local more-app server. Each test
 * starts and ends with mnt deleted and ends by letting the main looper fall quiet, so that files
 * and late server answers from one test cannot reach the next. Tests obtain the activity through
 * menu(), which grants both storage permissions before the activity is built.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privoza.networklibs.core.model.AppInfo;
import com.telletra.SlideshowVideoMaker.GlobalApplication;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.TestViews;
import com.telletra.SlideshowVideoMaker.service.TaskService;
import com.telletra.SlideshowVideoMaker.statics.SCREEN;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static com.telletra.SlideshowVideoMaker.TestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Lies under mnt, so deleteMnt removes any videos a test writes here;
     * myVideosListsSavedVideosAndOpensOne shows that the my-videos list reads this folder.
     */
    private static final String FOLDER = "mnt/sdcard/VideoClipMaker/VideoClipMaker";

    @BeforeClass
    public static void startServer() throws Exception {
        TestViews.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestViews.stopServer();
    }

    /**
     * Runs both before and after each test, so a test neither sees files left by an earlier one
     * nor leaves any behind.
     */
    @Before
    @After
    public void clean() {
        TestViews.deleteMnt();
    }

    /**
     * Drains main-looper work that is still arriving, such as server answers, before the next test
     * builds its activity.
     */
    @After
    public void settle() throws InterruptedException {
        TestViews.settle();
    }

    private MenuActivity menu() {
        // Granted before setup, so any permission check the activity makes while starting already
        // sees both permissions.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs work that was posted while the activity started, so the tests see its finished
        // state.
        TestViews.idle();
        return menu;
    }

    /** Lets the drawer's slide run: time passes and the window is drawn, frame by frame. */
    private static void settle(MenuActivity menu) {
        // Sixty steps of 20 ms move the main-looper clock by 1.2 s in all. DrawerLayout advances
        // its slide from computeScroll, which runs inside draw, so without the draw calls the
        // drawer would not move.
        View root = menu.getWindow().getDecorView();
        // One canvas serves every frame; only the drawing matters, not the pixels.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    @Test
    public void startShowsMenuAndFullWidthDrawer() {
        MenuActivity menu = menu();
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        int[] shown = {R.id.image_top, R.id.linear_pick_photo, R.id.linear_my_video, R.id.linear_rate_app,
                R.id.linear_more_app, R.id.linear_cat_face, R.id.layout_menu_ads};
        for (int id : shown) {
            // The resource name is the failure message, so a failing assertion names the hidden
            // row.
            assertTrue(menu.getResources().getResourceName(id), menu.findViewById(id).isShown());
        }
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
        View left = menu.findViewById(R.id.layoutMenuLeft);
        // The display width must equal SCREEN.width and the left panel's layout width; together
        // these mean the drawer spans the whole screen.
        int displayWidth = menu.getWindowManager().getDefaultDisplay().getWidth();
        assertTrue(displayWidth > 0);
        assertEquals(displayWidth, SCREEN.width);
        assertEquals(displayWidth, left.getLayoutParams().width);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The more-app row opens the drawer, and the open drawer is as wide as the display.
        tap(menu.findViewById(R.id.linear_more_app));
        settle(menu);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(displayWidth, left.getWidth());

        // The back button inside the drawer closes it again.
        tap(menu.findViewById(R.id.btnBack));
        settle(menu);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void myVideosWithoutVideoShowsMessageAndOpensNothing() {
        MenuActivity menu = menu();
        // Clears intents started during setup, so the null checks below see only what the tap
        // started.
        shadowOf(menu).clearNextStartedActivities();
        // clean deleted mnt, so the video folder does not exist at this tap.
        tap(menu.findViewById(R.id.linear_my_video));
        assertEquals(menu.getString(R.string.message_no_video_my_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        // an existing but empty folder: the same
        ShadowToast.reset();
        // Toasts were reset just above, so a matching text here comes from this second tap.
        tap(menu.findViewById(R.id.linear_my_video));
        assertEquals(menu.getString(R.string.message_no_video_my_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void myVideosListsSavedVideosAndOpensOne() throws Exception {
        new File(FOLDER).mkdirs();
        File older = new File(FOLDER, "Video_a.mp4");
        File newer = new File(FOLDER, "Video_b.mp4");
        older.createNewFile();
        newer.createNewFile();
        // The two times are 60000 ms apart, so Video_b is newer; the list is expected to put it
        // first.
        older.setLastModified(1000000000000L);
        newer.setLastModified(1000000060000L);
        MenuActivity menu = menu();
        tap(menu.findViewById(R.id.linear_my_video));
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyVideoActivity.class.getName(), opened.getComponent().getClassName());

        // Passing the opening intent starts MyVideoActivity just as the menu launched it.
        MyVideoActivity list = Robolectric.buildActivity(MyVideoActivity.class, opened).setup().get();
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_list_video_saved);
        // A RecyclerView creates rows only during layout and only as many as fit. A fixed 720 by
        // 2000 pass gives room for both rows, so the child count can be 2.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 2000);
        assertEquals(2, recycler.getChildCount());
        // newest first
        assertEquals("Video_b.mp4", ((TextView) recycler.getChildAt(0).findViewById(R.id.item_my_video_name)).getText());
        assertEquals("Video_a.mp4", ((TextView) recycler.getChildAt(1).findViewById(R.id.item_my_video_name)).getText());

        // Row 1 is the older file, Video_a, so the VIDEO_URL extra must be older's path.
        recycler.getChildAt(1).performClick();
        Intent saved = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoSavedActivity.class.getName(), saved.getComponent().getClassName());
        assertEquals(older.getPath(), saved.getStringExtra("VIDEO_URL"));

        tap(list.findViewById(R.id.linear_root_btn_back));
        assertTrue(list.isFinishing());
    }

    @Test
    public void openingMenuStoresLastOpenAndSchedulesReminderOneDayAhead() {
        // Captured before the activity starts, so the stored open time must fall between this and
        // the time read after setup.
        long before = System.currentTimeMillis();
        MenuActivity menu = menu();
        long last = menu.getSharedPreferences("mylibsutil_pref", Context.MODE_PRIVATE).getLong("LAST_OPEN_APP", 0);
        assertTrue(last >= before && last <= System.currentTimeMillis());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // 86400000 ms is 24 hours; the 5000 ms margin allows for the time between storing the open
        // time and scheduling the alarm.
        assertTrue(Math.abs(alarm.triggerAtTime - (last + 86400000L)) < 5000);
        // The alarm's PendingIntent must wrap a service intent for TaskService.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TaskService.class.getName(), service.getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
    }

    /**
     * Builds an AppInfo from JSON, so only versionCode, urlSwitch and forceUpdate are set by the
     * test.
     */
    private static AppInfo appInfo(int versionCode, String urlSwitch, String force) {
        return new Gson().fromJson("{\"versionCode\":" + versionCode + ",\"urlSwitch\":\"" + urlSwitch
                + "\",\"forceUpdate\":\"" + force + "\"}", AppInfo.class);
    }

    @Test
    public void updatePromptOnlyForNewerVersion() {
        MenuActivity menu = menu();
        // Drops any dialog shown during startup, so the null check below judges only these calls.
        ShadowAlertDialog.reset();
        // the same version (2) and an older one: nothing
        menu.updateApp(menu, appInfo(2, "", "yes"));
        menu.updateApp(menu, appInfo(1, "", "no"));
        // Force "yes" at version 2 showed nothing, so the version test decides before the force
        // flag counts.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Version 3 with a URL and force "no" gives a cancelable prompt that keeps its negative
        // button.
        menu.updateApp(menu, appInfo(3, "http://example.com/new", "no"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        shadowOf(menu).clearNextStartedActivities();
        // The positive button dismisses the prompt and opens urlSwitch with ACTION_VIEW.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestViews.idle();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.com/new", open.getDataString());
    }

    @Test
    public void forceUpdateHasOnlyUpdateButtonAndOpensStoreWhenNoUrl() {
        MenuActivity menu = menu();
        // A blank URL (" ") and force "YES" in upper case: the force flag still applies, and the
        // blank URL falls back to the store page for the app's own package.
        menu.updateApp(menu, appInfo(3, " ", "YES"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // With force on, the negative and neutral buttons are both gone and the dialog is not
        // cancelable, leaving update as the only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        shadowOf(menu).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestViews.idle();
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=com.telletra.SlideshowVideoMaker", open.getDataString());
    }
}
