package com.privoza.networklibs.core.model;

/**
 * One of the maker's apps as the server lists it. A blank urlTarget means its store page.
 */
public class MoreApp {
    /**
     * Nothing in this class writes these fields, so any the server leaves out stays null.
     */
    private String name;
    private String packageName;
    private String urlTarget;
    private String icon;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    /**
     * The URL of the app's icon.
     */
    public String getIcon() {
        return icon;
    }
}
