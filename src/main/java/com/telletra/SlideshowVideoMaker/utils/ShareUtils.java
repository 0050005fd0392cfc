package com.telletra.SlideshowVideoMaker.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.Telephony;

import com.telletra.SlideshowVideoMaker.R;

import java.io.File;

import mylibsutil.util.ExtraUtils;

/**
 * Sends a saved file to a chosen app. Each share method takes the file path or its "file:///"
 * URL; when the target app is not installed its store page opens instead.
 */
public class ShareUtils {
    /**
     * Only the MIME type given to the shared stream.
     */
    public enum MIME {
        VIDEO("video/*");

        private final String type;

        MIME(String type) {
            this.type = type;
        }
    }

    private static final String FILE_URL_PREFIX = "file:///";
    private final MIME mime;

    public ShareUtils(MIME mime) {
        this.mime = mime;
    }

    /**
     * Lets a file:// URI leave the app (API 24+ would throw FileUriExposedException).
     */
    public void disableExposure() {
        // Replaces the whole VM policy with an empty one for the rest of the process, not only for
        // this share.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public void shareYoutube(Activity activity, String path) {
        shareTo(activity, path, "com.google.android.youtube");
    }

    public void shareTwitter(Activity activity, String path) {
        shareTo(activity, path, "com.twitter.android");
    }

    public void shareFacebook(Activity activity, String path) {
        shareTo(activity, path, "com.facebook.katana");
    }

    public void shareInstagram(Activity activity, String path) {
        shareTo(activity, path, "com.instagram.android");
    }

    /**
     * To the default SMS app; a chooser when the device names none.
     */
    public void shareSMS(Activity activity, String path) {
        shareTo(activity, path, Telephony.Sms.getDefaultSmsPackage(activity));
    }

    public void shareGooglePlus(Activity activity, String path) {
        shareTo(activity, path, "com.google.android.apps.plus");
    }

    public void shareMessages(Activity activity, String path) {
        shareTo(activity, path, "com.facebook.orca");
    }

    public void shareMore(Activity activity, String path) {
        shareTo(activity, path, null);
    }

    private void shareTo(Activity activity, String path, String packageName) {
        disableExposure();
        // The caller's "file:///" + path gives back the path it was made from.
        if (path.startsWith(FILE_URL_PREFIX)) {
            path = path.substring(FILE_URL_PREFIX.length());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime.type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // A null package, from shareMore or from a device with no default SMS app, shows a
        // chooser.
        if (packageName == null) {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share_video)));
            return;
        }
        intent.setPackage(packageName);
        // resolveActivity gives null when the package is absent or cannot take the stream; its
        // store page opens instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ExtraUtils.openMarket(activity, packageName);
        } else {
            activity.startActivity(intent);
        }
    }
}
