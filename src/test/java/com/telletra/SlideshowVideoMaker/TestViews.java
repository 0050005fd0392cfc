package com.telletra.SlideshowVideoMaker;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.privoza.networklibs.NetworkConfig;

import java.io.File;

import moreappserver.MoreAppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a finger's tap on a view, running the main looper, the more-app server,
 * cleaning the files the app writes under mnt/.
 */
public final class TestViews {
    private TestViews() {
    }

    /** Presses and releases inside the view, as a finger does. */
    public static void tap(View view) {
        // Both events share one down time, and the release comes 50 ms later, which reads as a
        // short press.
        long now = SystemClock.uptimeMillis();
        // Takes the centre in the view's own coordinates, so the release lands inside and counts
        // as a click.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // The click itself is posted on release, so idle() runs it before the caller asserts.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds or about five seconds pass. */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // 100 rounds with 50 ms sleeps is about five seconds. The condition is checked after each
        // idle, so one that already holds returns without sleeping.
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Runs the main looper until it has stayed empty for 300 ms, so that the answers of the
     * more-app server to this test's screens land in this test and not in the next one's start.
     */
    public static void settle() throws InterruptedException {
        // quiet counts idle checks in a row, 50 ms apart: 6 of them make 300 ms, and any pending
        // work resets the count. i caps the wait at 100 rounds, about five seconds.
        for (int quiet = 0, i = 0; quiet < 6 && i < 100; i++) {
            Thread.sleep(50);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet++;
            } else {
                idle();
                quiet = 0;
            }
        }
    }

    /** Starts the more-app stand-in server and points the app at it (the README's setting). */
    public static void startServer() throws Exception {
        System.setProperty(NetworkConfig.BASE_URL_PROPERTY, MoreAppServer.start());
    }

    public static void stopServer() {
        MoreAppServer.stop();
        // Clears the address so later tests don't reach a stopped server.
        System.clearProperty(NetworkConfig.BASE_URL_PROPERTY);
    }

    public static void deleteMnt() {
        delete(new File("mnt"));
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. listFiles is null for a
     * plain file or a missing path, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
