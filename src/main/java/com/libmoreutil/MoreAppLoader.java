package com.libmoreutil;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.privoza.firebasetrackerlib.FirebaseUtils;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.RestClient;

import java.util.HashMap;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server for the maker's app list, only while the remote-config switch is 1 and the
 * device is online. The answer comes on the main thread; a failed or empty answer is only logged.
 */
public class MoreAppLoader {
    /** Bundle key of the remote-config key that switches the request on (value 1). */
    public static final String KEY_RELOAD = "KEY_RELOAD";
    /** Bundle key of the remote-config defaults (a HashMap). */
    public static final String DEFAULT_ID = "DEFAULT_ID";
    private static final String TAG = "MoreAppLoader";

    public interface OnLoaded {
        void onLoaded(List<MoreApp> apps);
    }

    /** What the dialogs report when the user asks for an app. */
    public interface OnDownload {
        void onDownload(String name, String packageName);
    }

    /**
     * Shows the app in a dialog's app block (icon, name, download button, hidden until then); the
     * download button reports to the listener and opens the app's store page.
     */
    public static void showApp(final Fragment fragment, View view, final MoreApp app, final OnDownload listener) {
        ((TextView) view.findViewById(R.id.libmoreutil_name)).setText(app.getName());
        Glide.with(fragment).load(app.getIcon()).placeholder(R.drawable.libmoreutil_icon_placeholder)
                .into((ImageView) view.findViewById(R.id.libmoreutil_icon));
        view.findViewById(R.id.libmoreutil_button_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, and the store page opens either way.
                if (listener != null) {
                    listener.onDownload(app.getName(), app.getPackageName());
                }
                ExtraUtils.openMarket(fragment.getActivity(), app.getPackageName());
            }
        });
        view.findViewById(R.id.libmoreutil_layout_app).setVisibility(View.VISIBLE);
    }

    /** Whether the remote-config value of remoteKey is 1 and the device is online. */
    public static boolean isOn(Context context, String remoteKey, HashMap<String, Object> defaults) {
        // The config is checked first, so the network is looked at only when the switch is 1. Any
        // other value turns the request off.
        return FirebaseUtils.getInstance(context).getRemoteConfig(false, defaults).getLong(remoteKey) == 1
                && UtilLib.getInstance().haveNetworkConnection(context);
    }

    @SuppressWarnings("unchecked")
    public static void load(Context context, Bundle args, OnLoaded onLoaded) {
        // Both keys must be in args. The cast is unchecked, so a non-HashMap value throws
        // ClassCastException here.
        load(context, args.getString(KEY_RELOAD),
                (HashMap<String, Object>) args.getSerializable(DEFAULT_ID), onLoaded);
    }

    public static void load(Context context, String remoteKey, HashMap<String, Object> defaults,
                            final OnLoaded onLoaded) {
        // When the switch is off, nothing is requested and onLoaded never fires, so callers keep
        // their blank state.
        if (!isOn(context, remoteKey, defaults)) {
            return;
        }
        RestClient.getInstance().getService().getListMoreApp().enqueue(new Callback<List<MoreApp>>() {
            @Override
            public void onResponse(Call<List<MoreApp>> call, Response<List<MoreApp>> response) {
                List<MoreApp> apps = response.body();
                // onLoaded only ever gets a non-empty list, so callers can index into it without a
                // size check of zero.
                if (apps != null && !apps.isEmpty()) {
                    onLoaded.onLoaded(apps);
                } else {
                    // A non-2xx answer has a null body and also ends up here.
                    L.e(TAG, "no app list, HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<List<MoreApp>> call, Throwable t) {
                L.e(TAG, "app list failed: " + t);
            }
        });
    }
}
