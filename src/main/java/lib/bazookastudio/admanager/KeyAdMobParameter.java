package lib.bazookastudio.admanager;

import java.io.Serializable;

/**
 * Holds the ad unit ids for the AdMob network; every id defaults to an empty string rather than
 * null.
 */
public class KeyAdMobParameter implements Serializable {
    public String KEY_ADMOB_BANNER = "";
    public String KEY_ADMOB_ADVANCED = "";
    public String KEY_ADMOB_FULL = "";

    /**
     * The constructor overwrites the empty defaults, so null arguments do end up as null fields.
     */
    public KeyAdMobParameter(String KEY_ADMOB_BANNER, String KEY_ADMOB_ADVANCED, String KEY_ADMOB_FULL) {
        this.KEY_ADMOB_BANNER = KEY_ADMOB_BANNER;
        this.KEY_ADMOB_ADVANCED = KEY_ADMOB_ADVANCED;
        this.KEY_ADMOB_FULL = KEY_ADMOB_FULL;
    }

    public String getKEY_ADMOB_BANNER() {
        return KEY_ADMOB_BANNER;
    }

    public String getKEY_ADMOB_ADVANCED() {
        return KEY_ADMOB_ADVANCED;
    }

    public String getKEY_ADMOB_FULL() {
        return KEY_ADMOB_FULL;
    }
}
