/*
 * An exit-prompt dialog fragment. The Exit and Cancel buttons only report to the listener when one
 * is set; neither dismisses the dialog in this code. The app suggestion comes through
 * MoreAppLoader, which reads its switch key and defaults from the arguments bundle. The suggestion
 * is filled in only if the list arrives while the fragment is still added.
 */
package com.libmoreutil.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.libmoreutil.MoreAppLoader;
import com.libmoreutil.R;
import com.privoza.networklibs.core.model.MoreApp;

import java.util.List;

import mylibsutil.util.UtilLib;

/**
 * The exit dialog: asks whether to exit (Exit, Cancel) and, once the app list has come, suggests
 * one app of it picked at random, with a button to its store page.
 */
public class MoreAppSuggestDialog extends DialogFragment {
    /**
     * May stay null; the buttons and showApp both check it before calling.
     */
    private OnClickDialog listener;

    public interface OnClickDialog extends MoreAppLoader.OnDownload {
        void onExit();

        void onCancel();
    }

    /**
     * @param bundle {@link MoreAppLoader#KEY_RELOAD} and {@link MoreAppLoader#DEFAULT_ID}
     */
    public static MoreAppSuggestDialog newInstance(Bundle bundle) {
        MoreAppSuggestDialog dialog = new MoreAppSuggestDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(OnClickDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 lets DialogFragment pick its default theme for the style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.libmoreutil_dialog_suggest, container, false);
        view.findViewById(R.id.libmoreutil_button_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
        view.findViewById(R.id.libmoreutil_button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // MoreAppLoader calls back only with a non-null, non-empty list, so apps.size() - 1 is at
        // least 0 below.
        MoreAppLoader.load(getActivity(), getArguments(), new MoreAppLoader.OnLoaded() {
            @Override
            public void onLoaded(List<MoreApp> apps) {
                // The answer can arrive after the dialog is gone; showApp needs the fragment and
                // its activity, so it runs only while the fragment is added.
                if (isAdded()) {
                    MoreAppLoader.showApp(MoreAppSuggestDialog.this, view, apps.get(UtilLib.getInstance().getRandomIndex(0, apps.size() - 1)), listener);
                }
            }
        });
        return view;
    }
}
