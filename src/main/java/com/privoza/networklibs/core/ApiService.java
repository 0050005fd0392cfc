package com.privoza.networklibs.core;

import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.MoreApp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The calls of the maker's server.
 */
public interface ApiService {
    /**
     * The maker's other apps, shown by the more-app views.
     */
    @GET("moreapp")
    Call<List<MoreApp>> getListMoreApp();

    /**
     * The latest release of this app, for the update check of the more-app menu.
     */
    @GET("appinfo")
    Call<AppInfo> getAppInfo();
}
