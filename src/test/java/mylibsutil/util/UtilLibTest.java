/*
 * Robolectric tests that pin down what the UtilLib singleton does: the bounds of its random index,
 * the argument order of its bitmap resize, how its touch listener dims a view and clicks it, and
 * how its background work, progress dialog and completion callback run across threads. The last
 * test depends on order: the dialog is shown first, then the work updates its progress, and then
 * completion hides it.
 */
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.OnCustomClickListener;

import static com.telletra.SlideshowVideoMaker.TestViews.waitFor;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UtilLibTest {
    /**
     * Every test shares the one object that getInstance returns.
     */
    private final UtilLib util = UtilLib.getInstance();

    @Test
    public void randomIndexIncludesBothBounds() {
        Set<Integer> seen = new HashSet<>();
        // Five hundred draws over three values leave a chance of about (2/3)^500 that any one
        // value never appears. Matching exactly {3, 4, 5} shows that both bounds can be returned
        // and nothing outside them is.
        for (int i = 0; i < 500; i++) {
            seen.add(util.getRandomIndex(3, 5));
        }
        assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), seen);
    }

    @Test
    public void resizedBitmapTakesHeightFirst() {
        // The source is 40x20. Passing 10 and then 30 must give width 30 and height 10, so the
        // second argument is the height and the third is the width.
        Bitmap resized = util.getResizedBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888), 10, 30);
        assertEquals(30, resized.getWidth());
        assertEquals(10, resized.getHeight());
    }

    @Test
    public void alphaListenerDimsWhilePressedAndClicksOnRelease() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        // The 100x100 bounds put the touch point (50, 50) inside the view.
        view.layout(0, 0, 100, 100);
        final List<View> clicks = new ArrayList<>();
        util.setOnCustomTouchViewAlphaNotOther(view, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                clicks.add(v);
            }
        });
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // While the view is pressed, alpha drops to half and scale stays at 1, so the listener
        // dims the view but does not shrink it.
        assertEquals(0.5f, view.getAlpha(), 0.001f);
        assertEquals(1f, view.getScaleX(), 0.001f);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(1f, view.getAlpha(), 0.001f);
        // Exactly one click arrives, on release, and it carries the touched view.
        assertEquals(Collections.singletonList(view), clicks);
    }

    @Test
    public void backgroundWorkReportsProgressThenCompletesOnMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        util.showLoadingProgress(activity, "Making photos");
        // This reads the latest dialog Robolectric recorded, so showLoadingProgress must run
        // before this line.
        final ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The list is synchronized because the work adds to it off the main thread and the
        // completion adds to it on the main thread.
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        // A one-slot array lets the anonymous callback pass the task out, since captured locals
        // must be final.
        final AsyncTaskLoader[] handed = new AsyncTaskLoader[1];
        util.doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean released) {
                steps.add("work on main: " + (Looper.myLooper() == Looper.getMainLooper()));
                util.updateDialogProgress(60);
            }

            @Override
            public void onCompleted() {
                steps.add("done on main: " + (Looper.myLooper() == Looper.getMainLooper())
                        + " at " + dialog.getProgress());
                util.hideLoadingDownload();
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader task) {
                handed[0] = task;
            }
        });
        // This check comes right after doBackGround returns, so the task must already have been
        // handed over by then.
        assertNotNull(handed[0]);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return steps.size() == 2;
            }
        }));
        // The progress of 60, set from the worker, must be visible when completion runs on the
        // main thread.
        assertEquals(Arrays.asList("work on main: false", "done on main: true at 60"), steps);
        assertFalse(dialog.isShowing());
    }
}
