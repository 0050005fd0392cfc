package com.libmoreutil.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.libmoreutil.MoreAppLoader;
import com.libmoreutil.R;
import com.privoza.networklibs.core.model.MoreApp;

import java.util.List;

/**
 * A full-screen banner of the app at the given index of the app list (shown once the list has
 * come and holds that index), with a download button to its store page and a close button.
 * Closing it, by the button or by Back, calls onClose; from then on isBack() is true.
 */
public class MoreAppFullBannerDialog extends DialogFragment {
    private static final String KEY_INDEX = "INDEX";
    private OnClickDialog listener;
    private boolean back;

    public interface OnClickDialog extends MoreAppLoader.OnDownload {
        void onClose();
    }

    /**
     * @param bundle {@link MoreAppLoader#KEY_RELOAD} and {@link MoreAppLoader#DEFAULT_ID}
     */
    public static MoreAppFullBannerDialog newInstance(int index, Bundle bundle) {
        // The bundle is copied so that putting the index does not change the caller's bundle.
        Bundle args = new Bundle(bundle);
        args.putInt(KEY_INDEX, index);
        MoreAppFullBannerDialog dialog = new MoreAppFullBannerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickDialog listener) {
        this.listener = listener;
    }

    public boolean isBack() {
        return back;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.libmoreutil_dialog_full_banner, container, false);
        view.findViewById(R.id.libmoreutil_button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not go through onCancel, so close is called by hand here. Back
                // cancels the dialog and reaches close through onCancel.
                close();
                dismiss();
            }
        });
        final int index = getArguments().getInt(KEY_INDEX);
        MoreAppLoader.load(getActivity(), getArguments(), new MoreAppLoader.OnLoaded() {
            @Override
            public void onLoaded(List<MoreApp> apps) {
                // isAdded drops an answer that arrives after the dialog is gone. An index past the
                // list's end leaves the app block hidden.
                if (isAdded() && index < apps.size()) {
                    MoreAppLoader.showApp(MoreAppFullBannerDialog.this, view, apps.get(index), listener);
                }
            }
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        close();
    }

    private void close() {
        // back is set before the listener runs, so isBack() is already true inside onClose.
        back = true;
        if (listener != null) {
            listener.onClose();
        }
    }
}
