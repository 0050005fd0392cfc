/*
 * Drives AdManager and ManagerRewardedVideoAd through MenuActivity's left drawer slot. Each test
 * builds a fresh menu after resetting the load counters, so the menu's own startup requests can be
 * counted too. order() issues one request, records which networks were asked before the main
 * looper runs and which only after, and encodes both as a short string such as "F>A". config()
 * builds the Advertisement that decides which networks are enabled and which is asked first.
 * AdManager.clear runs at class start and after every test, so the singleton carries no state
 * between tests.
 */
package lib.bazookastudio.admanager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdLoader;
import com.facebook.ads.NativeAd;
import com.privoza.networklibs.core.model.Advertisement;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.TestViews;
import com.telletra.SlideshowVideoMaker.activity.MenuActivity;
import com.telletra.SlideshowVideoMaker.activity.MyVideoActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import dg.admob.AdMobAd;
import dg.facebook.FacebookAd;
import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad library through the menu's slots. The ad stand-ins answer "no fill"; their static
 * `loads` counters tell which network was asked, and when.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A fresh menu for each test, and its left drawer ad container.
     */
    private MenuActivity menu;
    private LinearLayout slot;

    @BeforeClass
    public static void startServer() throws Exception {
        TestViews.startServer();
        // An AdManager left by other tests goes: each test's must come from the application start.
        AdManager.clear();
    }

    @AfterClass
    public static void stopServer() {
        TestViews.stopServer();
    }

    @Before
    public void setUp() {
        // Nulled so the later assertNotNull checks prove the menu's own startup created the
        // interstitials.
        FacebookAd.getInstance().interstitialAd = null;
        AdMobAd.getInstance().interstitialAd = null;
        TestViews.deleteMnt();
        // Granted before the menu is built, so its setup runs with storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Reset before the menu is built, so its startup loads are counted.
        resetLoads();
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TestViews.idle();
        slot = menu.findViewById(R.id.layoutAdMenuLeft);
    }

    @After
    public void tearDown() throws InterruptedException {
        TestViews.settle();
        AdManager.clear();
        TestViews.deleteMnt();
    }

    /** The drawer slot asks Facebook, then AdMob; both say no fill: one OnLoadFail, slot as it was. */
    @Test
    public void menuSlotFallsBackToAdMobAndFailsOnce() {
        // The menu's own two native slots each asked both networks at start.
        assertEquals(2, NativeAd.loads);
        assertEquals(2, AdLoader.loads);
        // Saved to show that a failed fill leaves the slot's height unchanged.
        int height = slot.getLayoutParams().height;

        Recorder advanced = new Recorder();
        assertEquals("F>A", order(advanced, true));
        assertEquals("fail", advanced.heard.toString());
        Recorder banner = new Recorder();
        assertEquals("F>A", order(banner, false));
        assertEquals("fail", banner.heard.toString());

        assertEquals(height, slot.getLayoutParams().height);
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void configDecidesWhichNetworkIsAskedFirst() {
        // Both networks on and typeAdFirst off: AdMob is asked first for both native and banner.
        AdManager.getInstance().setAdvertisement(config(true, true, false, "", null));
        assertEquals("A>F", order(null, true));
        assertEquals("A>F", order(null, false));
        // typeAdFirst: AdMob first only when the local country is in the Facebook target list.
        AdManager.getInstance().setAdvertisement(config(true, true, true, "VN", "US,VN"));
        assertEquals("A>F", order(null, true));
        AdManager.getInstance().setAdvertisement(config(true, true, true, "JP", "US,VN"));
        assertEquals("F>A", order(null, true));
        assertEquals("F>A", order(null, false));
        // Only Facebook enabled: it is asked first and nothing follows. With only AdMob, the
        // reverse.
        AdManager.getInstance().setAdvertisement(config(false, true, false, "", null));
        assertEquals("F>", order(null, true));
        AdManager.getInstance().setAdvertisement(config(true, false, true, "VN", "VN"));
        assertEquals("A>", order(null, false));
    }

    @Test
    public void offlineOrSwitchedOffClosesAtOnce() {
        // With no active network, nothing is asked and each request closes at once. Two requests
        // give "closeclose".
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder offline = new Recorder();
        assertEquals(">", order(offline, true));
        assertEquals(">", order(offline, false));
        assertEquals("closeclose", offline.heard.toString());

        // Online again, but both slot kinds are switched off, which gives the same immediate
        // close.
        shadowOf(cm).setActiveNetworkInfo(online);
        AdManager.getInstance().setShowAdvanced(false);
        AdManager.getInstance().setShowBanner(false);
        Recorder off = new Recorder();
        assertEquals(">", order(off, true));
        assertEquals(">", order(off, false));
        assertEquals("closeclose", off.heard.toString());
    }

    /** The menu loads the interstitial at start; "My videos" with no ad loaded opens at once. */
    @Test
    public void myVideosOpensAtOnceWithoutInterstitial() throws Exception {
        // Facebook was asked at start, then AdMob after its no fill.
        assertNotNull(FacebookAd.getInstance().interstitialAd);
        assertNotNull(AdMobAd.getInstance().interstitialAd);

        // A video file is put in the save folder before "My videos" is tapped.
        File folder = new File("mnt/sdcard/VideoClipMaker/VideoClipMaker");
        folder.mkdirs();
        new File(folder, "video.mp4").createNewFile();
        while (shadowOf(menu).getNextStartedActivity() != null) ;
        TestViews.tap(menu.findViewById(R.id.linear_my_video));
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MyVideoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void facebookNativeTimeoutSwitchesToAdMobOnly() {
        // JP is not in the US target list, so Facebook is asked first.
        AdManager.getInstance().setAdvertisement(config(true, true, true, "JP", "US"));
        assertEquals("F>A", order(null, true));
        // 4900 ms later Facebook is still asked first. After 100 ms more, 5000 in all, both kinds
        // ask AdMob only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("F>A", order(null, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("A>", order(null, true));
        assertEquals("A>", order(null, false));
    }

    @Test
    public void rewardedVideoTellsFailureWhenBothNetworksFail() {
        final StringBuilder heard = new StringBuilder();
        // Appends each callback's name, so the string shows exactly which callbacks fired and in
        // what order.
        MyRewardedVideoAdListenerShorted listener = new MyRewardedVideoAdListenerShorted() {
            @Override
            public void onAdLoaded() {
                heard.append("loaded ");
            }

            @Override
            public void onAdShowed() {
                heard.append("showed ");
            }

            @Override
            public void onRewarded() {
                heard.append("rewarded ");
            }

            @Override
            public void onFailed() {
                heard.append("failed ");
            }
        };
        try {
            ManagerRewardedVideoAd.getInstance().init(menu, "admob", "facebook", false);
            ManagerRewardedVideoAd.getInstance().showRewardedVideo(listener);
            TestViews.idle();
            assertEquals("failed ", heard.toString());
            // Asked again after the load ended: a new load, and again one failure.
            ManagerRewardedVideoAd.getInstance().showRewardedVideo(listener);
            TestViews.idle();
            assertEquals("failed failed ", heard.toString());
        } finally {
            // Runs in finally, so the singleton lets go of the menu even when an assertion fails.
            ManagerRewardedVideoAd.getInstance().onDestroy(menu);
        }
    }

    /** destroy(key) silences the ads pending under that key only; a second destroy is harmless. */
    @Test
    public void destroyReleasesOnlyThatKey() {
        // k1 and k3 requests report to gone, and the k2 request to kept. k3 is made after the
        // config switch, so it asks AdMob first. Destroying k1 twice must not throw or touch k2,
        // which alone reports its failure after idling.
        Recorder gone = new Recorder();
        Recorder kept = new Recorder();
        AdManager ads = AdManager.getInstance();
        ads.createBanner(menu, slot, AdSizeBanner.HEIGHT_50DP, gone, "k1");
        ads.createAdvancedAndAddView(menu, slot, AdSizeAdvanced.HEIGHT_300DP, gone, "k1");
        ads.createBanner(menu, slot, AdSizeBanner.HEIGHT_50DP, kept, "k2");
        ads.setAdvertisement(config(true, true, false, "", null));
        ads.createBanner(menu, slot, AdSizeBanner.HEIGHT_50DP, gone, "k3");
        ads.destroy("k1");
        ads.destroy("k3");
        ads.destroy("k1");
        TestViews.idle();
        assertEquals("", gone.heard.toString());
        assertEquals("fail", kept.heard.toString());
    }

    /**
     * Maps each argument onto the Advertisement. targets is a comma-separated country list such as
     * "US,VN", and null leaves it unset.
     */
    private static Advertisement config(boolean adMob, boolean facebook, boolean typeAdFirst, String local, String targets) {
        Advertisement advertisement = new Advertisement();
        advertisement.setAdMob(adMob);
        advertisement.setFacebook(facebook);
        advertisement.setTypeAdFirst(typeAdFirst);
        advertisement.setLocal(local);
        advertisement.setListCountryFacebookTarget(targets);
        return advertisement;
    }

    /**
     * Asks for a native (or banner) ad in the drawer slot; answers the networks asked before any
     * answer, then ">", then those asked after the answers, e.g. "F>A": Facebook, then AdMob.
     */
    private String order(OnAdsListener listener, boolean advanced) {
        resetLoads();
        if (advanced) {
            AdManager.getInstance().createAdvancedAndAddView(menu, slot, AdSizeAdvanced.HEIGHT_300DP, listener, "test");
        } else {
            AdManager.getInstance().createBanner(menu, slot, AdSizeBanner.HEIGHT_250DP, listener, "test");
        }
        // first holds the networks asked synchronously. After idling, asked() covers all of them,
        // and removing first leaves the later ones. Example: first "F", then "FA", giving "F>A".
        // Nothing asked gives ">".
        String first = asked();
        TestViews.idle();
        return first + ">" + asked().replace(first, "");
    }

    private static String asked() {
        // Native and banner loads are summed per network, so one letter covers either kind of
        // request.
        int facebook = NativeAd.loads + com.facebook.ads.AdView.loads;
        int adMob = AdLoader.loads + com.google.android.gms.ads.AdView.loads;
        return (facebook > 0 ? "F" : "") + (adMob > 0 ? "A" : "");
    }

    private static void resetLoads() {
        NativeAd.loads = 0;
        AdLoader.loads = 0;
        com.facebook.ads.AdView.loads = 0;
        com.google.android.gms.ads.AdView.loads = 0;
    }

    /**
     * Appends callback names with no separator, in the order they arrive; an untouched Recorder
     * holds "".
     */
    private static class Recorder implements OnAdsListener {
        final StringBuilder heard = new StringBuilder();

        @Override
        public void OnLoaded() {
            heard.append("loaded");
        }

        @Override
        public void OnLoadFail() {
            heard.append("fail");
        }

        @Override
        public void OnCloseAds() {
            heard.append("close");
        }
    }
}
