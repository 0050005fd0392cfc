/*
 * Robolectric tests that run the path from picking photos in the menu to saving an MP4 in the
 * editor, then open the written file with the jcodec MP4 demuxer to check its frame count,
 * duration and frame size. A shared server is started once for the class. The mnt folder is wiped
 * before and after each test, so the save folder can be expected to hold exactly one video. After
 * each test the test waits for background work to settle.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.dorrilia.activity.PickImageExtendsActivity;
import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.TestViews;

import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {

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
        TestViews.deleteMnt();
    }

    @After
    public void settle() throws InterruptedException {
        TestViews.settle();
    }

    /**
     * Writes a 40x40 JPEG of one solid colour at quality 90, creating missing parent folders
     * first, and returns the same file so callers can chain getPath.
     */
    private static File jpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    /** Waits (encoding takes a few seconds) until the activity has started another. */
    private static Intent started(final Activity activity) throws Exception {
        // The peek leaves the started intent queued, so the final getNextStartedActivity can still
        // take it.
        Callable<Boolean> started = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        };
        // The condition does all the work, so the body is empty: waitFor is retried up to four
        // times until something has been started. If nothing starts, the method returns null.
        for (int i = 0; i < 4 && !TestViews.waitFor(started); i++) {
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps save and returns the video's track, checking that VideoSavedActivity opens with it. */
    private static DemuxerTrackMeta save(VideoEditorActivity editor) throws Exception {
        TestViews.tap(editor.findViewById(R.id.btn_editor_save));
        Intent saved = started(editor);
        assertEquals(VideoSavedActivity.class.getName(), saved.getComponent().getClassName());
        assertTrue(saved.getBooleanExtra("BACK_HOME", false));
        // Exactly one file is expected here, which holds only because clean() emptied mnt
        // beforehand. The VIDEO_URL extra must name that same file.
        File[] videos = new File("mnt/sdcard/VideoClipMaker/VideoClipMaker").listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
        assertEquals(videos[0].getAbsolutePath(), new File(saved.getStringExtra("VIDEO_URL")).getAbsolutePath());
        // The channel is closed in finally, so it is released even when the demuxer throws on a
        // bad file.
        SeekableByteChannel channel = NIOUtils.readableChannel(videos[0]);
        try {
            return MP4Demuxer.createMP4Demuxer(channel).getVideoTrack().getMeta();
        } finally {
            channel.close();
        }
    }

    @Test
    public void threePickedPhotosMakeAVideo() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        File gallery = new File(Environment.getExternalStorageDirectory(), "Camera");
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(
                jpeg(new File(gallery, "a.jpg"), Color.RED).getPath(),
                jpeg(new File(gallery, "b.jpg"), Color.GREEN).getPath(),
                jpeg(new File(gallery, "c.jpg"), Color.BLUE).getPath()));
        TestViews.tap(menu.findViewById(R.id.linear_pick_photo));
        // Tapping the pick tile starts the picker for a result. Clearing the queue afterwards
        // ensures started(menu) below returns the editor intent and not an earlier one.
        Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).clearNextStartedActivities();
        assertEquals(PickImageExtendsActivity.class.getName(), pick.getComponent().getClassName());
        // Acts as the picker returning, handing back the three paths under KEY_DATA_RESULT.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("KEY_DATA_RESULT", picked));
        Intent editorIntent = started(menu);
        assertEquals(VideoEditorActivity.class.getName(), editorIntent.getComponent().getClassName());

        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, editorIntent).setup().get();
        DemuxerTrackMeta meta = save(editor);
        // Three photos give three frames over 6 s, so each picture is shown for 2 s. The output is
        // 720x720 although each input is only 40x40.
        assertEquals(3, meta.getTotalFrames());
        assertEquals(6.0, meta.getTotalDuration(), 0.01);
        assertEquals(720, meta.getVideoCodecMeta().getSize().getWidth());
        assertEquals(720, meta.getVideoCodecMeta().getSize().getHeight());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveNeedsAScaledPhotoAndSkipsMissingOnes() throws Exception {
        // Only bare names are passed and no scaled images exist yet in OUT_IMAGE_TEMP_FOLDER, so
        // save shows a toast and starts nothing.
        Intent intent = new Intent().putStringArrayListExtra("LIST_IMG_PICK",
                new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg")));
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class, intent).setup().get();
        TestViews.tap(editor.findViewById(R.id.btn_editor_save));
        assertEquals("No photo to save", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // .Image2.jpg is missing
        jpeg(new File(AppConst.OUT_IMAGE_TEMP_FOLDER, ".Image1.jpg"), Color.RED);
        jpeg(new File(AppConst.OUT_IMAGE_TEMP_FOLDER, ".Image3.jpg"), Color.BLUE);
        // Two of the three scaled images exist, so the video has 2 frames and 2 × 2 s = 4 s; the
        // missing one is skipped rather than failing the save.
        DemuxerTrackMeta meta = save(editor);
        assertEquals(2, meta.getTotalFrames());
        assertEquals(4.0, meta.getTotalDuration(), 0.01);
    }
}
