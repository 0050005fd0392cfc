package com.libmoreutil.menuleft;

import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.MoreApp;

/**
 * Implemented by the activity that holds a MenuLeftFull.
 */
public interface OnListAppMenuLeft {
    /** An app of the menu was tapped (its page has been opened). */
    void onClickDownload(MoreApp moreApp);

    void OnNameStoreChange(String name);

    /** The server has a newer version of the app than the menu's current version code. */
    void onUpdateApp(AppInfo appInfo);
}
