package com.privoza.networklibs;

/**
 * Holds the server address the REST client talks to. The Java system property
 * {@value #BASE_URL_PROPERTY}, when set, replaces the address given to init (it is read on every
 * call, so a server started later is picked up by the next request).
 */
public class NetworkConfig {
    public static final String BASE_URL_PROPERTY = "moreapp.baseUrl";

    private static String baseUrl;
    private static boolean devMode;

    public static void init(String baseUrl, boolean devMode) {
        NetworkConfig.baseUrl = baseUrl;
        NetworkConfig.devMode = devMode;
    }

    public static String getBaseUrl() {
        // A set property takes precedence over the init value. The result is null if init has not
        // run and the property is unset.
        return System.getProperty(BASE_URL_PROPERTY, baseUrl);
    }

    public static boolean isDevMode() {
        return devMode;
    }
}
