/*
 * Collects the app's shared constants: photo-picker limits and defaults, toolbox column counts,
 * preference keys, intent and bundle keys, asset paths, temp and output folder paths, temp file
 * names, date and file-name patterns, and server-relative paths. Many paths are built by joining
 * shorter pieces, so renaming a base piece changes every path derived from it. There are two
 * temp-folder bases: TEMP_FOLDER is a fixed string, while RELATIVE_TEMP_FOLDER is built from the
 * external storage directory when the class loads. Audio and effect temps use the second base; the
 * other temps use the first.
 */
package com.telletra.SlideshowVideoMaker;

import android.Manifest;
import android.os.Environment;

import java.util.Arrays;
import java.util.List;

public class AppConst {


    public static final int DEFAULT_DURATION_SELECT_INDEX = 3;
    public static final int TOOLBOX_COLUMNS_FILTER_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_BORDER_COUNT = 6;
    public static final int TOOLBOX_COLUMNS_EFFECT_COUNT = 6;
    public static final int HOUR_EVERY_CHECK_OPEN_APP_INTERVAL = 24;
    public static final int PUSH_NO_LONGER_USER_DAY = 3;
    public static final String SHARE_PREFS_LAST_OPEN_APP = "LAST_OPEN_APP";
    public static final String MESSAGE_SHARE = "Video create by: ";
    public static final String MESSAGE_SHARE_VI = "Video được tạo bởi: ";
    public static final String NAME_STORE = "SAMPLE+APP+STUDIO";
    public static final int CURRENT_CROP_VERSION = 1;
    public static final String APP_ADS_SAVE = "com.BestPhotoEditor.CatFace.PhotoEditor";
    public static final String PACKAGE_NAME_CROP = "com.telletra.photocropeditor";
    public static final float DEFAULT_OPACITY = 0.6f;
    /**
     * Unlike the video size, the image width and height are not final, so other code can change
     * them at runtime.
     */
    public static int WIDTH_IMAGE = 720;
    public static int HEIGHT_IMAGE = 720;
    public static final int WIDTH_VIDEO = 720;
    public static final int HEIGHT_VIDEO = 720;
    public static final int IGNORE_PERCENT_LOOP = 5;



    /**
     * Arrays.asList returns a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> LIST_PERMISSION_REQUEST = Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    public static final String ACTION_INTENT_FILTER_PHOTO_CROP = "com.telletra.photocropeditor.COMPLETED";
    public static final String BUNDLE_KEY_HOME = "BACK_HOME";
    public static final String BUNDLE_KEY_LIST_IMG_PICK = "LIST_IMG_PICK";
    public static final String BUNDLE_KEY_VIDEO_URL = "VIDEO_URL";
    public static final String BUNDLE_KEY_VIDEO_OPEN_FROM_MY_VIDEO = "VIDEO_OPEN_FROM_MY_VIDEO";


    public final static String DEFAULT_INTERVAL_IMAGE = "2";
    /**
     * With the maximum below, a selection must hold 3 to 60 photos.
     */
    public static final int MIN_SIZE_SELECT_PHOTO = 3;
    public static final int MAX_SIZE_SELECT_PHOTO = 60;

    private static final String ASSET_FOLDER_EFFECT_NAME = "effect";
    public static final String ASSET_FOLDER_EFFECT_VIDEO_NAME = ASSET_FOLDER_EFFECT_NAME + "/video";
    private static final String FULL_ASSET_FOLDER_EFFECT_FOLDER = "file:///android_asset/" + ASSET_FOLDER_EFFECT_NAME;
    public static final String FULL_ASSET_EFFECT0_VIDEO = FULL_ASSET_FOLDER_EFFECT_FOLDER + "/video/effect0.mp4";
    public static final String FULL_ASSET_EFFECT0_THUMB = FULL_ASSET_FOLDER_EFFECT_FOLDER + "/thumb/thumb0.png";
    public static final String SHARE_PREFS_JSON_EFFECT = "JSON_EFFECT";


    /**
     * The first pattern is day-first and the second is year-first.
     */
    public static final String FORMAT_DATE_VN = "dd/MM/yyyy";
    public static final String FORMAT_DATE_DEFAULT = "yyyy/MM/dd";
    public static final String FORMAT_OUT_IMAGE = ".jpg";
    public static final int NUMBER_START_IMAGE = 1;
    public static final String DOT = ".";
    public static final String EFFECT_NONE_NAME = "NONE";
    public static final String EFFECT_DEFAULT_NAME = "effect0.mp4";


    public static final String PREFIX_OUT_IMAGE = ".Image";
    public final static String VIDEO_TEMP_NAME = ".VideoTemp";
    public final static String VIDEO_WITH_EFFECT_TEMP = ".VideoEffectTemp";
    public final static String VIDEO_WITH_FILTER_TEMP = ".VideoFilterTemp";
    public final static String VIDEO_WITH_AUDIO_TEMP_NAME = ".VideoTempAudio";
    /**
     * This is evaluated once, at class load, as the absolute external storage path followed by
     * /VideoClipMaker/Temp/.
     */
    private static final String RELATIVE_TEMP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VideoClipMaker/Temp/";
    public static final String AUDIO_COPY_TEMP = ".TempAudioCopy";
    public static final String AUDIO_LOOP_TEMP = ".AudioLoop";
    public static final String EFFECT_LOOP_TEMP = ".EffectLoop";
    public static final String NO_MEDIA_NAME = ".nomedia";


    public static final String SHARF_RELOAD_NAVIGATE_AD = "RELOAD_NAVIGATE_AD";
    public static final String SHARE_PREFS_MORE_APP = "MORE_APP";
    public static final String SHARE_PREFS_CACHE_NAVIGATE_APP = "CACHE_NAVIGATE_APP";
    public static final String FOLDER_SAVED_VIDEO = "VideoClipMaker";

    private static final String ROOT_FOLDER = "mnt/sdcard/VideoClipMaker/";

    /**
     * This forward reference still gets the endpoint rather than null, because SERVER_ENDPOINT is
     * a compile-time constant copied from BuildConfig. Since that value ends in a slash, the
     * result is the endpoint followed by App/VideoEditor/Filter/.
     */
    public static final String FOLDER_FILTER = AppConst.SERVER_ENDPOINT + "App/VideoEditor/Filter/";

    private static final String ASSETS = "file:///android_asset";
    public static final String ASSET_FOLDER_BORDER_NAME = "overlay_border";
    public static final String ASSET_FILTER_NAME = "filter_video";

    public static final String FULL_ASSET_FOLDER_FILTER_NAME = ASSETS + "/" + ASSET_FILTER_NAME;
    public static final String FOLDER_THEME = "overlay_border";
    public static final String FULL_ASSET_FOLDER_BORDER_NAME = ASSETS + "/" + ASSET_FOLDER_BORDER_NAME;

    public static final String TEMP_FOLDER = "mnt/sdcard/VideoClipMaker/Temp/";
    /**
     * This resolves to mnt/sdcard/VideoClipMaker/Temp/.nomedia.
     */
    public static final String OUR_NO_MEDIA = TEMP_FOLDER + AppConst.NO_MEDIA_NAME;
    /**
     * The folder name is appended to the root, so the result is
     * mnt/sdcard/VideoClipMaker/VideoClipMaker.
     */
    public static final String OUT_VIDEO_FOLDER = ROOT_FOLDER + FOLDER_SAVED_VIDEO;
    public static final String OUT_FILTER_TEMP_FOLDER = TEMP_FOLDER + "Filter";

    public static final String OUT_BORDER_TEMP_FOLDER = AppConst.TEMP_FOLDER + "Border";
    public static final String OUT_LOOP_MEDIA_TEMP_FOLDER = AppConst.TEMP_FOLDER + "Loop";

    public static final String OUT_IMAGE_TEMP_FOLDER = TEMP_FOLDER + "Image";
    public static final String OUT_VIDEO_TEMP_FOLDER = TEMP_FOLDER + "Video";
    public static final String OUT_AUDIO_TEMP_FOLDER = RELATIVE_TEMP_FOLDER + "Audio";
    public static final String OUT_EFFECT_TEMP_FOLDER = RELATIVE_TEMP_FOLDER + "Effect";
    public static final String FILTER_TEMP_NAME = "Filter.png";
    public static final String MEDIA_TEXT_TEMP = "MY_LIST.txt";
    public static final String FORMAT_FILTER = ".png";
    public final static String ANALYTICS_TRACKING_ID = "UA-XXXXXXXX-X";


    /**
     * In date-pattern letters, hh is a 12-hour clock and a is the AM/PM marker, so 2:05:09 PM ends
     * in _02_05_09_PM.
     */
    public final static String OUT_VIDEO_NAME_FORMAT = "yyyy_MM_dd_hh_mm_ss_a";

    public static final String OUT_VIDEO_PREFIX = "Video_";
    /**
     * The string ends with the id query parameter, so appending a package name forms a store page
     * address.
     */
    public static final String BASE_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String APP_ADS_MENU = "com.telletra.videoslidemakerwithmusic";

    public static final String SERVER_ENDPOINT = BuildConfig.SERVER_ENDPOINT;

    /**
     * The two names cover the folder spelled with and without a space.
     */
    public static final String MP3_ZING_FOLDER = "ZingMp3";
    public static final String MP3_ZING_FOLDER1 = "Zing MP3";

    public static final String URL_STICKER = "App/PhotoEditor/Stickers/VideoClipMaker_SAMPLEAPPSTUDIO_Stickers.php";
}
