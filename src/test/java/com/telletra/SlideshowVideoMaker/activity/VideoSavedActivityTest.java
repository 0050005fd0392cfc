/*
 * Robolectric tests for the screen shown after a video is saved. They cover the displayed save
 * path, the play intent, the store links, the list of saved videos, the share buttons with their
 * store-page fallback, the home button and an empty URL. Before each test, two empty MP4 files are
 * created in the save folder, and the list is expected to show both of them. Each test opens the
 * activity through open() and then reads the intents that taps start.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.TestViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.telletra.SlideshowVideoMaker.TestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSavedActivityTest {
    private static final String FOLDER = "mnt/sdcard/VideoClipMaker/VideoClipMaker";
    private static final String VIDEO = FOLDER + "/Video_1.mp4";

    @Before
    public void saveVideos() throws Exception {
        TestViews.deleteMnt();
        new File(FOLDER).mkdirs();
        new File(VIDEO).createNewFile();
        new File(FOLDER, "Video_2.mp4").createNewFile();
    }

    @After
    public void clean() {
        TestViews.deleteMnt();
    }

    /**
     * Builds the activity with VIDEO_URL, and with BACK_HOME only when asked. It then idles the
     * main looper and drops any activities started during setup, so tapAndGetStarted sees only
     * what a tap starts.
     */
    private static VideoSavedActivity open(String url, boolean backHome) {
        Intent intent = new Intent().putExtra("VIDEO_URL", url);
        if (backHome) {
            intent.putExtra("BACK_HOME", true);
        }
        VideoSavedActivity activity = Robolectric.buildActivity(VideoSavedActivity.class, intent).setup().get();
        TestViews.idle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /**
     * Returns the intent the tap started, or null if none.
     */
    private static Intent tapAndGetStarted(VideoSavedActivity activity, int id) {
        tap(activity.findViewById(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsSavedVideoPlaysItAndOpensStorePages() {
        VideoSavedActivity activity = open(VIDEO, false);
        // The displayed path is the file path without its leading "mnt/" segment.
        assertEquals(activity.getString(R.string.text_save_path_to, "sdcard/VideoClipMaker/Video_1.mp4"),
                ((TextView) activity.findViewById(R.id.text_save_path)).getText().toString());
        // Without BACK_HOME the home button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.btnHome).getVisibility());

        Intent play = tapAndGetStarted(activity, R.id.relative_root_thumb_video);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals(Uri.fromFile(new File(VIDEO)), play.getData());

        assertEquals("market://details?id=com.telletra.SlideshowVideoMaker",
                tapAndGetStarted(activity, R.id.linear_root_rate_us).getDataString());
        assertEquals("market://details?id=com.BestPhotoEditor.CatFace.PhotoEditor",
                tapAndGetStarted(activity, R.id.layoutPhotoRecommended).getDataString());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_list_video);
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        // Two items, matching the two files made in saveVideos.
        assertEquals(2, list.getAdapter().getItemCount());

        tap(activity.findViewById(R.id.btnBack));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachShareButtonSendsTheFileToItsAppOrItsStorePage() {
        // Sets com.android.mms as the default SMS app, so the default-message button targets
        // apps[4].
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.mms");
        VideoSavedActivity activity = open(VIDEO, false);
        int[] buttons = {R.id.btnShareYoutube, R.id.btnShareTwitter, R.id.btnShareFacebook, R.id.btnShareInstagram,
                R.id.btnShareMessageDefault, R.id.btnShareGooglePlus, R.id.btnShareMessageFacebook};
        String[] apps = {"com.google.android.youtube", "com.twitter.android", "com.facebook.katana",
                "com.instagram.android", "com.android.mms", "com.google.android.apps.plus", "com.facebook.orca"};
        Uri file = Uri.fromFile(new File(VIDEO));
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(apps[i], "market://details?id=" + apps[i], tapAndGetStarted(activity, buttons[i]).getDataString());

            Intent send = new Intent(Intent.ACTION_SEND).setType("video/*").setPackage(apps[i]);
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = apps[i];
            info.activityInfo.name = apps[i] + ".Share";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
            Intent sent = tapAndGetStarted(activity, buttons[i]);
            assertEquals(apps[i], Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i], sent.getPackage());
            assertEquals(file, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // "more" lets the user choose
        Intent chooser = tapAndGetStarted(activity, R.id.btnShareMessageMore);
        // The chooser wraps a plain ACTION_SEND that carries the same file URI.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(file, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void homeReturnsToFreshMenuTask() {
        // With BACK_HOME the button is shown. It starts MenuActivity with NEW_TASK and CLEAR_TASK
        // and finishes this screen. The masked comparison allows other flags to be set as well.
        VideoSavedActivity activity = open(VIDEO, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnHome).getVisibility());
        Intent home = tapAndGetStarted(activity, R.id.btnHome);
        assertEquals(MenuActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, home.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyVideoUrlShowsNoVideoMessage() {
        // An empty URL gives a toast, and the screen stays open instead of finishing.
        VideoSavedActivity activity = open("", false);
        assertEquals(activity.getString(R.string.message_no_video), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
