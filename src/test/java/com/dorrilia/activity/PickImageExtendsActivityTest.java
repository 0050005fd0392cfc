/*
 * Robolectric tests of the photo picker and of the menu flow that launches it and processes its
 * result. TestViews.startServer runs once per class. Each test first deletes the mounted storage,
 * then writes a Camera folder with one image and a Trip folder with four, each drawn as three
 * horizontal colour bands, so cropping and rotation can be checked by sampling pixels. The tests
 * drive the picker with taps and grid item clicks and read its result intent. tearDown calls
 * TestViews.settle, then deletes the storage again.
 */
package com.dorrilia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilia.R;
import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.TestViews;
import com.telletra.SlideshowVideoMaker.activity.MenuActivity;
import com.telletra.SlideshowVideoMaker.activity.VideoEditorActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickImageExtendsActivityTest {
    private File camera;
    private File trip;

    @BeforeClass
    public static void startServer() throws Exception {
        TestViews.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestViews.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        TestViews.deleteMnt();
        camera = new File(Environment.getExternalStorageDirectory(), "Camera");
        trip = new File(Environment.getExternalStorageDirectory(), "Trip");
        // c1 is the only Camera image, so the album list shows exactly two folders, Camera and
        // Trip.
        photo(new File(camera, "c1.png"), 20, 20, Color.RED, Color.RED, Color.RED);
        // bands top to bottom; t2 is landscape and tagged "rotate 90"
        photo(trip("t1.jpg"), 60, 180, Color.RED, Color.GREEN, Color.BLUE);
        photo(trip("t2.jpg"), 180, 60, Color.RED, Color.GREEN, Color.BLUE);
        photo(trip("t3.jpg"), 40, 40, Color.GREEN, Color.GREEN, Color.GREEN);
        photo(trip("t4.jpg"), 40, 40, Color.BLUE, Color.BLUE, Color.BLUE);
        // Only the EXIF tag turns t2; its stored pixels stay landscape, so the scaled output
        // reveals whether the orientation was applied.
        ExifInterface exif = new ExifInterface(trip("t2.jpg").getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
    }

    @After
    public void tearDown() throws InterruptedException {
        TestViews.settle();
        TestViews.deleteMnt();
    }

    private File trip(String name) {
        return new File(trip, name);
    }

    private static void photo(File file, int w, int h, int top, int middle, int bottom) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {top, middle, bottom};
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            // Band i covers rows h*i/3 up to h*(i+1)/3, so for h = 180 the bands are rows 0-60,
            // 60-120 and 120-180.
            canvas.drawRect(0, h * i / 3, w, h * (i + 1) / 3, paint);
        }
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the JPEG colours close to the drawn ones, but JPEG is still lossy,
        // which is why assertColor allows a margin.
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    /** Taps "Pick photo" on a new menu and returns the intent it started for result 110. */
    private static Intent tapPickPhoto(MenuActivity menu) {
        TestViews.tap(menu.findViewById(com.telletra.SlideshowVideoMaker.R.id.linear_pick_photo));
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(110, started.requestCode);
        // Empties the queue, so later peeks see only the activities started after the pick.
        shadowOf(menu).clearNextStartedActivities();
        return started.intent;
    }

    /** Checks that both folders are listed and opens Trip. */
    private static void openTrip(PickImageExtendsActivity picker) {
        TestViews.idle();
        ListView albums = (ListView) picker.findViewById(R.id.dorrilia_list_album);
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals(2, albums.getChildCount());
        assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.name_album)).getText().toString());
        assertEquals("Trip", ((TextView) albums.getChildAt(1).findViewById(R.id.name_album)).getText().toString());
        // Tapping the Trip row hides the album list and shows Trip's images in the grid.
        TestViews.tap(albums.getChildAt(1).findViewById(R.id.layoutItem));
        assertEquals(View.GONE, albums.getVisibility());
    }

    private static PickImageExtendsActivity picker(Intent intent) {
        return Robolectric.buildActivity(PickImageExtendsActivity.class, intent).setup().get();
    }

    private static void select(PickImageExtendsActivity picker, int... positions) {
        GridView grid = (GridView) picker.findViewById(R.id.dorrilia_grid_image);
        for (int position : positions) {
            // Idles before each click, so the grid children exist when performItemClick runs.
            TestViews.idle();
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
    }

    private ArrayList<String> paths(String... names) {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(trip(name).getAbsolutePath());
        }
        return paths;
    }

    @Test
    public void pickReturnsSelectedPathsInOrder() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The menu asks for between 3 and 60 photos, with action 2.
        Intent intent = tapPickPhoto(menu);
        assertEquals(PickImageExtendsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(60, intent.getIntExtra("KEY_LIMIT_MAX_IMAGE", 0));
        assertEquals(3, intent.getIntExtra("KEY_LIMIT_MIN_IMAGE", 0));
        assertEquals(2, intent.getIntExtra("KEY_ACTION", 0));

        PickImageExtendsActivity picker = picker(intent);
        openTrip(picker);
        View done = picker.findViewById(R.id.dorrilia_btn_done);
        // Grid positions follow t1, t2, t3 and t4, so picking 2 and then 0 selects t3 and t1, one
        // short of the minimum of 3.
        select(picker, 2, 0);
        TestViews.tap(done);
        assertEquals("Please select at least 3 photos", ShadowToast.getTextOfLatestToast());
        // With too few photos, Done keeps the picker open and sets no result.
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());

        select(picker, 1);
        TestViews.tap(done);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result lists paths in selection order, not grid order.
        assertEquals(paths("t3.jpg", "t1.jpg", "t2.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));
    }

    @Test
    public void selectionKeepsMaxAndUnselectLeavesOrder() {
        Intent intent = new Intent().putExtra("KEY_LIMIT_MAX_IMAGE", 3).putExtra("KEY_LIMIT_MIN_IMAGE", 1);
        PickImageExtendsActivity picker = picker(intent);
        openTrip(picker);
        // back from the images shows the folders again
        picker.onBackPressed();
        assertFalse(picker.isFinishing());
        openTrip(picker);

        // The fourth pick, t4, is refused with the maximum toast, leaving t1, t2 and t3 selected.
        select(picker, 0, 1, 2, 3);
        assertEquals("You can select up to 3 photos", ShadowToast.getTextOfLatestToast());
        // Clicking 1 deselects t2, then clicking 3 adds t4, so t1 and t3 keep their order and t4
        // comes last.
        select(picker, 1, 3);
        TestViews.tap(picker.findViewById(R.id.dorrilia_btn_done));
        assertEquals(paths("t1.jpg", "t3.jpg", "t4.jpg"),
                shadowOf(picker).getResultIntent().getStringArrayListExtra("KEY_DATA_RESULT"));
    }

    @Test
    public void pickedPhotosAreScaledThenEditorOpens() throws Exception {
        final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ArrayList<String> picked = paths("t1.jpg", "t2.jpg", "t3.jpg");
        // Feeds the paths back as if the picker had returned them; the menu then shows a progress
        // dialog while it writes the scaled copies.
        shadowOf(menu).receiveResult(tapPickPhoto(menu), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("KEY_DATA_RESULT", picked));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        // The editor is only started after processing, so its appearance marks the end of the
        // work.
        assertTrue(TestViews.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(menu).peekNextStartedActivity() != null;
            }
        }));
        // The dialog is dismissed before the editor starts.
        assertFalse(progress.isShowing());
        Intent editor = shadowOf(menu).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getStringArrayListExtra("LIST_IMG_PICK"));

        // Every output image is a square with AppConst.WIDTH_IMAGE on each side.
        int size = AppConst.WIDTH_IMAGE;
        Bitmap[] out = new Bitmap[3];
        for (int n = 1; n <= 3; n++) {
            // The outputs are numbered from 1 in the order of the picked list.
            out[n - 1] = BitmapFactory.decodeFile("mnt/sdcard/VideoClipMaker/Temp/Image/.Image" + n + ".jpg");
            assertEquals(size, out[n - 1].getWidth());
            assertEquals(size, out[n - 1].getHeight());
        }
        // portrait t1 cropped to its middle band
        assertColor(Color.GREEN, out[0].getPixel(size / 2, size / 8));
        // t2 turned a quarter clockwise: its top band on the right, its bottom band on the left
        assertColor(Color.BLUE, out[1].getPixel(size / 6, size / 2));
        // RED was t2's top band; a quarter turn clockwise moves it to the right-hand third, at x =
        // 5/6 of the side.
        assertColor(Color.RED, out[1].getPixel(size * 5 / 6, size / 2));
        // t3 is plain green, so its centre is green whatever the crop.
        assertColor(Color.GREEN, out[2].getPixel(size / 2, size / 2));
    }

    private static void assertColor(int expected, int actual) {
        // Each channel may differ by less than 80, which absorbs JPEG and scaling blur: 0xFF10F020
        // passes as GREEN. A failure reports the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 80
                && Math.abs(Color.green(expected) - Color.green(actual)) < 80
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 80);
    }
}
