/*
 * A serializable holder for four ad unit key strings (banner, advanced, full and reward), each
 * starting out empty and exposed through public fields and matching getter and setter pairs. The
 * three-argument constructor fills every key except the reward key, which stays empty until its
 * setter is called.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

public class KeyFacebookParameter implements Serializable {
    public String KEY_FACEBOOK_BANNER = "";
    public String KEY_FACEBOOK_ADVANCED = "";
    public String KEY_FACEBOOK_FULL = "";
    public String KEY_FACEBOOK_REWARD = "";

    public KeyFacebookParameter() {

    }

    /**
     * Takes no reward key, so KEY_FACEBOOK_REWARD keeps its initial empty value after this
     * constructor runs.
     */
    public KeyFacebookParameter(String KEY_FACEBOOK_BANNER, String KEY_FACEBOOK_ADVANCED, String KEY_FACEBOOK_FULL) {
        this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
        this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
        this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
    }

    @Override
    public String toString() {
        // Builds one "NAME = value" line per key, each ending in a newline, and leaves out the
        // reward key.
        return "KEY_FACEBOOK_BANNER = " + KEY_FACEBOOK_BANNER + "\n" +
                "KEY_FACEBOOK_ADVANCED = " + KEY_FACEBOOK_ADVANCED + "\n" +
                "KEY_FACEBOOK_FULL = " + KEY_FACEBOOK_FULL + "\n";
    }

    public String getKEY_FACEBOOK_BANNER() {
        return KEY_FACEBOOK_BANNER;
    }

    public void setKEY_FACEBOOK_BANNER(String KEY_FACEBOOK_BANNER) {
        this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
    }

    public String getKEY_FACEBOOK_ADVANCED() {
        return KEY_FACEBOOK_ADVANCED;
    }

    public void setKEY_FACEBOOK_ADVANCED(String KEY_FACEBOOK_ADVANCED) {
        this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
    }

    public String getKEY_FACEBOOK_FULL() {
        return KEY_FACEBOOK_FULL;
    }

    public void setKEY_FACEBOOK_FULL(String KEY_FACEBOOK_FULL) {
        this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
    }

    public String getKEY_FACEBOOK_REWARD() {
        return KEY_FACEBOOK_REWARD;
    }

    public void setKEY_FACEBOOK_REWARD(String KEY_FACEBOOK_REWARD) {
        this.KEY_FACEBOOK_REWARD = KEY_FACEBOOK_REWARD;
    }
}
