/*
 * A plain holder of ad settings, two network flags, an order flag and two strings, with getters
 * and setters and no logic; nothing here checks or parses the values.
 */
package com.privoza.networklibs.core.model;

/**
 * Which ad networks to use and in what order.
 */
public class Advertisement {
    private boolean adMob;
    private boolean facebook;
    private boolean typeAdFirst;
    private String local;
    /** Comma-separated country codes where Facebook goes first. */
    private String listCountryFacebookTarget;

    public boolean isAdMob() {
        return adMob;
    }

    public void setAdMob(boolean adMob) {
        this.adMob = adMob;
    }

    public boolean isFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }

    public boolean isTypeAdFirst() {
        return typeAdFirst;
    }

    public void setTypeAdFirst(boolean typeAdFirst) {
        this.typeAdFirst = typeAdFirst;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    /**
     * Returned as stored, as one unsplit string; it stays null until the setter is called.
     */
    public String getListCountryFacebookTarget() {
        return listCountryFacebookTarget;
    }

    public void setListCountryFacebookTarget(String listCountryFacebookTarget) {
        this.listCountryFacebookTarget = listCountryFacebookTarget;
    }
}
