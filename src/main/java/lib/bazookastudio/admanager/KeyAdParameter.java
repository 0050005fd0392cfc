/*
 * Bundles the AdMob id set and the Facebook id set into one Serializable value. The constructor
 * stores both references as given, nulls included, and the getters return them unchanged.
 */
package lib.bazookastudio.admanager;

import java.io.Serializable;

/**
 * The unit ids AdManager loads with: one set for AdMob, one for Facebook.
 */
public class KeyAdParameter implements Serializable {
    private KeyAdMobParameter keyAdMobParameter;
    private KeyFacebookParameter keyFacebookParameter;

    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
        this.keyFacebookParameter = keyFacebookParameter;
    }

    public KeyAdMobParameter getKeyAdMobParameter() {
        return keyAdMobParameter;
    }

    public KeyFacebookParameter getKeyFacebookParameter() {
        return keyFacebookParameter;
    }
}
