/*
 * The intent's list of picked paths is used only for its size; the photos actually read are the
 * scaled files numbered 1 to photoCount in the temp folder. Saving first checks that at least one
 * of them exists, then shows a progress dialog and runs encode in the background. The background
 * step writes a time-named file and records its path in savedVideoPath, and onCompleted reads that
 * field to either report failure or open the saved screen. asyncTaskLoader holds the running task
 * from when the loader reports it until completion, so onDestroy can cancel it.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.R;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.L;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

/**
 * Shows the first scaled photo and saves the scaled photos that MenuActivity wrote as an MP4
 * slideshow, each photo DEFAULT_INTERVAL_IMAGE seconds, then opens VideoSavedActivity.
 */
public class VideoEditorActivity extends BaseActivity {
    private static final String TAG = "VideoEditorActivity";
    /**
     * Number of picked paths in the intent, 0 when the extra is absent; it bounds the numbered
     * files that saveVideo and encode look for.
     */
    private int photoCount;
    /**
     * Set by OnAsyncCallBackReady and cleared in onCompleted, so a non-null value means a save is
     * still running.
     */
    private AsyncTaskLoader asyncTaskLoader;
    /** The saved video's path, null until an encode succeeds. Written off the main thread. */
    private volatile String savedVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        ArrayList<String> pathList = getIntent().getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK);
        photoCount = pathList == null ? 0 : pathList.size();

        ((TextView) findViewById(R.id.text_action_bar_title_common)).setText(R.string.text_editor_title);
        UtilLib.getInstance().setOnCustomTouchViewScale(findViewById(R.id.linear_root_btn_back), new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent event) {
                finish();
            }
        });
        findViewById(R.id.btn_editor_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideo();
            }
        });

        // The preview is set only if the first scaled file exists; a missing file leaves the view
        // empty instead of failing.
        File first = scaledPhoto(AppConst.NUMBER_START_IMAGE);
        if (first.isFile()) {
            ((ImageView) findViewById(R.id.image_editor_preview)).setImageBitmap(BitmapFactory.decodeFile(first.getPath()));
        }
    }

    /** The n-th photo (from 1) that MenuActivity scaled. */
    private File scaledPhoto(int n) {
        return new File(AppConst.OUT_IMAGE_TEMP_FOLDER + "/" + AppConst.PREFIX_OUT_IMAGE + n + AppConst.FORMAT_OUT_IMAGE);
    }

    private void saveVideo() {
        boolean anyPhoto = false;
        // Stops at the first file that exists. With photoCount 0 the loop never runs and the save
        // is refused, which also keeps encode's progress division from dividing by zero.
        for (int n = 1; n <= photoCount && !anyPhoto; n++) {
            anyPhoto = scaledPhoto(n).isFile();
        }
        if (!anyPhoto) {
            T.show(getString(R.string.message_editor_no_photo));
            return;
        }
        // Cleared before each run so that a path left from an earlier save is not taken as this
        // run's success.
        savedVideoPath = null;
        UtilLib.getInstance().showLoadingProgress(this, getString(R.string.message_editor_saving));
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean released) {
                File folder = new File(AppConst.OUT_VIDEO_FOLDER);
                if (!folder.isDirectory()) {
                    folder.mkdirs();
                }
                File out = new File(folder, AppConst.OUT_VIDEO_PREFIX
                        + new SimpleDateFormat(AppConst.OUT_VIDEO_NAME_FORMAT).format(new Date()) + ".mp4");
                try {
                    encode(out);
                    // Reached only when encode returned normally; any exception leaves the path
                    // null, and the partly written file is deleted.
                    savedVideoPath = out.getPath();
                } catch (Exception e) {
                    L.e(TAG, "encode e = " + e.toString());
                    out.delete();
                }
            }

            @Override
            public void onCompleted() {
                // Cleared first so that onDestroy, which runs after the finish below, does not
                // cancel a task that has already ended.
                asyncTaskLoader = null;
                UtilLib.getInstance().hideLoadingDownload();
                if (savedVideoPath == null) {
                    T.show(getString(R.string.message_editor_save_failed));
                    return;
                }
                Intent intent = new Intent(VideoEditorActivity.this, VideoSavedActivity.class);
                intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, savedVideoPath);
                intent.putExtra(AppConst.BUNDLE_KEY_HOME, true);
                startActivity(intent);
                // Finishing removes the editor, so going back from the saved screen does not
                // return here.
                finish();
            }
        }, new IGetAsyncTaskLoader() {
            @Override
            public void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader) {
                VideoEditorActivity.this.asyncTaskLoader = asyncTaskLoader;
            }
        });
    }

    /** Writes one H.264 frame a scaled photo into out; a frame lasts DEFAULT_INTERVAL_IMAGE seconds. */
    private void encode(File out) throws IOException {
        FileChannelWrapper channel = NIOUtils.writableChannel(out);
        try {
            // The frame rate is 1/interval frames per second, so each frame lasts the interval;
            // for example an interval of "3" gives 1/3 fps and a 3-second photo. The constant is
            // parsed as an int, so a non-numeric value throws and the save fails.
            SequenceEncoder encoder = SequenceEncoder.createWithFps(channel,
                    Rational.R(1, Integer.parseInt(AppConst.DEFAULT_INTERVAL_IMAGE)));
            int w = AppConst.WIDTH_VIDEO, h = AppConst.HEIGHT_VIDEO;
            // One pixel buffer, sized for the fixed video dimensions, is reused for every photo.
            int[] pixels = new int[w * h];
            int frames = 0;
            for (int n = 1; n <= photoCount; n++) {
                File photo = scaledPhoto(n);
                // A missing or undecodable file gives no frame, but it still counts toward the
                // progress shown.
                Bitmap bitmap = photo.isFile() ? BitmapFactory.decodeFile(photo.getPath()) : null;
                if (bitmap != null) {
                    // Stretched to exactly w by h, ignoring aspect ratio. createScaledBitmap may
                    // return the source itself when the sizes already match, hence the identity
                    // check before recycling, so one bitmap is not recycled twice.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                    scaled.getPixels(pixels, 0, w, 0, 0, w, h);
                    Picture picture = Picture.create(w, h, ColorSpace.RGB);
                    byte[] rgb = picture.getPlaneData(0);
                    for (int i = 0; i < pixels.length; i++) {
                        // Each 0..255 channel of the ARGB int is shifted into the signed -128..127
                        // range the Picture plane stores; for example red 255 becomes 127 and 0
                        // becomes -128. Alpha is dropped.
                        rgb[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
                        rgb[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
                        rgb[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
                    }
                    encoder.encodeNativeFrame(picture);
                    frames++;
                    if (scaled != bitmap) {
                        scaled.recycle();
                    }
                    bitmap.recycle();
                }
                // Percent of photos visited, with integer division; for example the 2nd of 3 gives
                // 66.
                UtilLib.getInstance().updateDialogProgress(n * 100 / photoCount);
            }
            // With no frame the encoder is never finished, and saveVideo deletes the output file.
            if (frames == 0) {
                throw new IOException("no photo could be decoded");
            }
            encoder.finish();
        } finally {
            // The channel closes on success and failure alike, before saveVideo deletes a failed
            // file.
            channel.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Non-null only while a save is running; cancelling it here also hides the loading dialog
        // that the save showed.
        if (asyncTaskLoader != null) {
            asyncTaskLoader.cancel(true);
            UtilLib.getInstance().hideLoadingDownload();
        }
    }
}
