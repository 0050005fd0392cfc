/*
 * Hands out a cached Retrofit service proxy per interface class. getInstance reads NetworkConfig's
 * current base URL on every call and compares it with the URL a cached client was built with, so a
 * new URL takes effect on the next lookup. Callers that kept an earlier client keep its old proxy.
 */
package com.privoza.networklibs.core.network;

import android.os.Handler;
import android.os.Looper;

import com.privoza.networklibs.NetworkConfig;
import com.privoza.networklibs.core.ApiService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients over NetworkConfig's base URL, one per service interface. A client is made
 * again when the base URL has changed since it was made. Callbacks of enqueued calls run on the
 * main thread.
 */
public class RestClient {
    /**
     * Keyed by the service interface class, and read or written only inside the synchronized
     * getInstance.
     */
    private static final Map<Class<?>, RestClient> clients = new HashMap<>();
    private static final Executor MAIN_THREAD = new Executor() {
        // Created once when the class loads and bound to the main looper, so posted callbacks run
        // on the UI thread whatever thread enqueued the call.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    private final String baseUrl;
    private final Object service;

    private RestClient(String baseUrl, Class<?> serviceClass) {
        this.baseUrl = baseUrl;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(MAIN_THREAD)
                .build();
        service = retrofit.create(serviceClass);
    }

    public static RestClient getInstance() {
        return getInstance(ApiService.class);
    }

    public static synchronized RestClient getInstance(Class<?> serviceClass) {
        String baseUrl = NetworkConfig.getBaseUrl();
        RestClient client = clients.get(serviceClass);
        // Plain string equality, so for example a URL that differs only by a trailing slash still
        // counts as a change and rebuilds the client.
        if (client == null || !client.baseUrl.equals(baseUrl)) {
            client = new RestClient(baseUrl, serviceClass);
            clients.put(serviceClass, client);
        }
        return client;
    }

    /**
     * The cast succeeds only for a client made for ApiService, as the no-argument getInstance
     * makes; clients for other interfaces are read through getCustomService.
     */
    public ApiService getService() {
        return (ApiService) service;
    }

    public Object getCustomService() {
        return service;
    }
}
