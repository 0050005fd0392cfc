/*
 * Checks, through MenuActivity, the library parts the menu relies on. These are the
 * press-and-release drawer buttons, the left drawer list loaded from the more-app server, the
 * remote switches that gate that list and the update check, the exit and full-banner dialogs, the
 * store-link rows, and the storage permission flow of the my-videos row. Each test builds the
 * activity with start, which stores it in the menu field that find, nextUri and dialog read.
 * Server answers arrive asynchronously, so assertions on them poll with waitFor. Analytics events
 * are checked through log lines under the FirebaseAnalytics tag.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.libmoreutil.fragment.MoreAppFullBannerDialog;
import com.libmoreutil.fragment.MoreAppSuggestDialog;
import com.libmoreutil.menuleft.MenuLeftFull;
import com.telletra.SlideshowVideoMaker.R;

import com.telletra.SlideshowVideoMaker.TestViews;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static com.telletra.SlideshowVideoMaker.TestViews.deleteMnt;
import static com.telletra.SlideshowVideoMaker.TestViews.idle;
import static com.telletra.SlideshowVideoMaker.TestViews.tap;
import static com.telletra.SlideshowVideoMaker.TestViews.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the maker's libraries as the menu uses them: touches, drawer, dialogs, permission. */
@RunWith(RobolectricTestRunner.class)
public class MenuLibrariesTest {
    /**
     * Prefix of store-page URIs; a package id is appended to it.
     */
    private static final String STORE = "market://details?id=";
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Set by start and read by every helper below; it stays null until a test calls start.
     */
    private MenuActivity menu;

    @BeforeClass
    public static void startServer() throws Exception {
        TestViews.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestViews.stopServer();
    }

    @Before
    @After
    public void clean() {
        deleteMnt();
    }

    @After
    public void settle() throws InterruptedException {
        TestViews.settle();
    }

    /**
     * Tests pass null when they need no extras; idle runs the work posted while the activity
     * starts.
     */
    private MenuActivity start(Intent intent) {
        menu = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        idle();
        return menu;
    }

    private View find(int id) {
        return menu.findViewById(id);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees a new one. A null
     * result means nothing was started, which is what assertNull(nextUri()) relies on.
     */
    private String nextUri() {
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Lets the drawer's slide run: draws the window while time passes. */
    private boolean drawerOpen() {
        // Twenty rounds, each drawing and then advancing the looper 50 ms, give the slide one
        // second before the drawer state is read.
        View root = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            root.draw(new Canvas(bitmap));
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return ((DrawerLayout) find(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
    }

    /**
     * The event goes straight to the view, so x is in the view's own coordinates; an x past the
     * width simulates a finger that has left the button.
     */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    private DialogFragment dialog(Class<?> type) {
        // Dialog fragments are looked up by their class's canonical name as tag; the result is
        // null once a fragment is removed or was never added.
        return (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(type.getCanonicalName());
    }

    private static boolean logged(String event) {
        // Scans every log line under the analytics tag and matches the event name as a substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.contains(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void drawerButtonsScaleWhilePressedAndClickOnReleaseInsideOnly() {
        start(null);
        View store = find(R.id.btnHome), back = find(R.id.btnBack);
        assertTrue(store.getWidth() > 0);
        // Pressing inside at x = 1 shrinks the button to 0.9 scale.
        touch(store, MotionEvent.ACTION_DOWN, 1);
        assertEquals(0.9f, store.getScaleX(), 0.001f);
        // Releasing at width + 20, outside the button, restores scale 1 and clicks nothing, so no
        // activity starts.
        touch(store, MotionEvent.ACTION_UP, store.getWidth() + 20);
        assertEquals(1f, store.getScaleX(), 0.001f);
        assertNull(nextUri());

        // while the store button is held, the back button ("NotOther") does nothing
        touch(store, MotionEvent.ACTION_DOWN, 1);
        // While the store button is still held down, a tap on back neither scales back nor opens
        // the drawer.
        tap(back);
        assertEquals(1f, back.getScaleX(), 0.001f);
        assertFalse(drawerOpen());
        // Releasing inside the button clicks it and opens the publisher search.
        touch(store, MotionEvent.ACTION_UP, 1);
        assertEquals("market://search?q=pub:EXAMPLE+STUDIO", nextUri());

        // Once the store button is released, back works again and opens the drawer.
        tap(back);
        assertTrue(drawerOpen());
    }

    @Test
    public void moreOpensDrawerFilledFromServerAndAppTapsOpenTheirPages() throws Exception {
        start(null);
        tap(find(R.id.linear_more_app));
        assertTrue(drawerOpen());
        final ViewGroup list = (ViewGroup) find(R.id.layoutContentMenuLeft);
        // The list fills only after the server answers, so the test polls instead of asserting at
        // once.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        }));
        // six apps: three sections, each a title and two items of its own layout
        assertEquals(9, list.getChildCount());
        // Section s has its title at child 3s and its two items at 3s+1 and 3s+2; for example, the
        // second section has its title at 3 and its items at 4 and 5.
        int[] colors = {R.color.libmoreutil_item_recommended, R.color.libmoreutil_item_amazing,
                R.color.libmoreutil_item_you_like};
        for (int section = 0; section < 3; section++) {
            assertEquals(menu.getString(new int[]{R.string.libmoreutil_title_recommended,
                    R.string.libmoreutil_title_amazing, R.string.libmoreutil_title_you_like}[section]),
                    ((TextView) list.getChildAt(section * 3)).getText().toString());
            // Only the first item of each section is checked for its section's background color.
            assertEquals(menu.getResources().getColor(colors[section]),
                    ((ColorDrawable) list.getChildAt(section * 3 + 1).getBackground()).getColor());
        }
        View first = list.getChildAt(1);
        assertEquals("Photo Frames Demo", ((TextView) first.findViewById(R.id.libmoreutil_name)).getText().toString());
        tap(first); // blank urlTarget
        // With no target URL, the item opens the store page for its package id and logs a click
        // event.
        assertEquals(STORE + "com.example.photoframes", nextUri());
        assertTrue(logged("CLICK_DOWNLOAD_MENU_LEFT"));
        // The second item has a web target, which is opened as it is.
        tap(list.getChildAt(2));
        assertEquals("https://www.example.com/apps/puzzleblocks", nextUri());
    }

    @Test
    public void offlineDrawerShowsMessageInsteadOfList() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before start, so the drawer sees itself offline from creation.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(null);
        assertEquals(View.VISIBLE, find(R.id.txtMessageNetworkNotConnection).getVisibility());
        assertEquals(View.GONE, find(R.id.layoutScrollMenuLeft).getVisibility());
        // Half a second and an idle give any request time to answer; an empty list afterwards
        // means no list was loaded.
        Thread.sleep(500);
        idle();
        assertEquals(0, ((ViewGroup) find(R.id.layoutContentMenuLeft)).getChildCount());
    }

    @Test
    public void remoteSwitchOtherThanOneRequestsNoList() throws Exception {
        start(null);
        // Two standalone roots, each holding a child with the content id, for the two MenuLeftFull
        // instances to fill.
        final LinearLayout on = root(), off = root();
        MenuLeftFull[] menus = {new MenuLeftFull(menu, on, R.layout.item_recommended_menu_left,
                R.layout.item_amazing_menu_left, R.layout.item_you_like_menu_left),
                new MenuLeftFull(menu, off, R.layout.item_recommended_menu_left,
                        R.layout.item_amazing_menu_left, R.layout.item_you_like_menu_left)};
        for (int i = 0; i < 2; i++) {
            HashMap<String, Object> defaults = new HashMap<>();
            // 1 - i gives menu 0 a SWITCH value of 1 and menu 1 a value of 0, so only the first
            // should request a list.
            defaults.put("SWITCH", 1 - i);
            menus[i].setFirebaseKeys("SWITCH", "CHECK", defaults);
            menus[i].loadDataFromAPI();
        }
        // The "on" menu filling proves its request completed; the 200 ms wait that follows gives
        // the "off" menu the same chance.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) on.getChildAt(0)).getChildCount() > 0;
            }
        }));
        Thread.sleep(200);
        idle();
        assertEquals(0, ((ViewGroup) off.getChildAt(0)).getChildCount());
    }

    @Test
    public void startShowsUpdatePromptForNewerServedVersionOnlyWhileCheckIsOn() throws Exception {
        // The server answers from this file, so raising versionCode from 2 to 3 makes the served
        // version newer than the app's.
        File data = new File("stubs/moreapp/appinfo.json");
        byte[] served = Files.readAllBytes(data.toPath());
        Files.write(data.toPath(), new String(served, StandardCharsets.UTF_8)
                .replace("\"versionCode\": 2", "\"versionCode\": 3").getBytes(StandardCharsets.UTF_8));
        try {
            start(null);
            assertTrue(waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowAlertDialog.getLatestAlertDialog() != null;
                }
            }));
            // The menu's own start-up check saw version 3 as newer and showed the prompt.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // the check switched off, and a current version that is not below the served one
            for (int current = 1; current <= 3; current += 2) {
                MenuLeftFull menuLeft = new MenuLeftFull(menu, root(), R.layout.item_recommended_menu_left,
                        R.layout.item_amazing_menu_left, R.layout.item_you_like_menu_left);
                HashMap<String, Object> defaults = new HashMap<>();
                defaults.put("CHECK", current == 1 ? 0 : 1);
                menuLeft.setCurrentVersionCode(current);
                menuLeft.setFirebaseKeys("SWITCH", "CHECK", defaults);
                menuLeft.loadDataFromAPI();
            }
            Thread.sleep(300);
            idle();
            // Still one shown dialog: neither extra MenuLeftFull added a prompt to the one shown
            // at start.
            assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        } finally {
            // Restores the original bytes even when an assertion fails, so later tests get the
            // unchanged file.
            Files.write(data.toPath(), served);
        }
    }

    private LinearLayout root() {
        LinearLayout root = new LinearLayout(menu), content = new LinearLayout(menu);
        // MenuLeftFull fills the child carrying this id, which the tests reach as getChildAt(0).
        content.setId(R.id.layoutContentMenuLeft);
        root.addView(content);
        return root;
    }

    @Test
    public void backShowsExitDialogWhoseButtonsCancelExitAndOpenTheSuggestedApp() throws Exception {
        start(null);
        // Back shows the exit dialog instead of finishing the activity.
        menu.onBackPressed();
        idle();
        DialogFragment exit = dialog(MoreAppSuggestDialog.class);
        assertTrue(exit.getDialog().isShowing());
        // Cancel removes the dialog fragment and leaves the activity running.
        tap(exit.getView().findViewById(R.id.libmoreutil_button_cancel));
        assertNull(dialog(MoreAppSuggestDialog.class));
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        idle();
        final View view = dialog(MoreAppSuggestDialog.class).getView();
        // The suggested app's layout becomes visible only after the server answers, so the test
        // polls for it.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.findViewById(R.id.libmoreutil_layout_app).getVisibility() == View.VISIBLE;
            }
        }));
        // Download opens a store page and logs the install event.
        tap(view.findViewById(R.id.libmoreutil_button_download));
        assertTrue(nextUri().startsWith(STORE + "com.example."));
        assertTrue(logged("INSTALL_SUGGEST_APPS"));
        // Exit finishes the activity.
        tap(view.findViewById(R.id.libmoreutil_button_exit));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void fullBannerShownOnRequestAndBackWaitsUntilItIsClosed() {
        // This extra makes the menu show the full banner as soon as it starts.
        start(new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        DialogFragment banner = dialog(MoreAppFullBannerDialog.class);
        assertTrue(banner.getDialog().isShowing());
        // While the banner is present, back does not add the exit dialog.
        menu.onBackPressed();
        idle();
        assertNull(dialog(MoreAppSuggestDialog.class));

        // After the close button removes the banner, back shows the exit dialog as usual.
        tap(banner.getView().findViewById(R.id.libmoreutil_button_close));
        assertNull(dialog(MoreAppFullBannerDialog.class));
        menu.onBackPressed();
        idle();
        assertTrue(dialog(MoreAppSuggestDialog.class).getDialog().isShowing());
    }

    @Test
    public void rateAndOtherAppRowsOpenStorePages() {
        start(null);
        // The rate row opens the app's own store page; the cat-face row opens another package's
        // page.
        tap(find(R.id.linear_rate_app));
        assertEquals(STORE + "com.telletra.SlideshowVideoMaker", nextUri());
        tap(find(R.id.linear_cat_face));
        assertEquals(STORE + "com.telletra.videoslidemakerwithmusic", nextUri());
    }

    @Test
    public void myVideosRowAsksForStorageAndFollowsTheAnswer() {
        // Denied before start, so the tap has to request the permission instead of opening the
        // list.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        start(null);
        tap(find(R.id.linear_my_video));
        PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{READ}, request.requestedPermissions);

        // denied, may ask again: the deny dialog asks again with 101
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // Denied while a rationale may still be shown: the deny dialog's positive button makes a
        // fresh request, so the request object changes while the code stays 101.
        menu.onRequestPermissionsResult(101, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog deny = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(deny.isShowing());
        deny.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(request, shadowOf(menu).getLastRequestedPermission());
        assertEquals(101, shadowOf(menu).getLastRequestedPermission().requestCode);

        // granted: on to my videos, none saved yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        // Once granted, the row continues to my videos, and with no saved files it shows the
        // no-video toast.
        menu.onRequestPermissionsResult(101, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(menu.getString(R.string.message_no_video_my_video), ShadowToast.getTextOfLatestToast());

        // denied for good: the app settings
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        shadowOf(menu.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        // Denied with no rationale allowed: the app-details settings screen opens, with a package:
        // URI for this app.
        menu.onRequestPermissionsResult(101, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + menu.getPackageName(), settings.getDataString());
    }
}
