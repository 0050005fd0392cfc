package com.libmoreutil.menuleft;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.libmoreutil.MoreAppLoader;
import com.libmoreutil.R;
import com.privoza.networklibs.core.model.AppInfo;
import com.privoza.networklibs.core.model.MoreApp;
import com.privoza.networklibs.core.network.RestClient;

import java.util.HashMap;
import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The more-apps menu of the drawer: fills the container {@code layoutContentMenuLeft} inside root
 * with three sections (recommended, amazing, you may like), each a title and its items inflated
 * from the given item layouts (an icon {@code libmoreutil_icon} and a name
 * {@code libmoreutil_name}). The activity must implement {@link OnListAppMenuLeft}.
 */
public class MenuLeftFull {
    private static final String TAG = "MenuLeftFull";
    private final Activity activity;
    private final LinearLayout root;
    private final int[] itemLayouts;
    /**
     * Section i uses titles[i] and itemLayouts[i], so both arrays must keep the same order.
     */
    private final int[] titles = {R.string.libmoreutil_title_recommended,
            R.string.libmoreutil_title_amazing, R.string.libmoreutil_title_you_like};
    private int currentVersionCode;
    private String moreAppKey;
    private String checkUpdateKey;
    private HashMap<String, Object> defaults;

    public MenuLeftFull(Activity activity, LinearLayout root, int layoutRecommended,
                        int layoutAmazing, int layoutYouLike) {
        this.activity = activity;
        this.root = root;
        this.itemLayouts = new int[]{layoutRecommended, layoutAmazing, layoutYouLike};
    }

    /**
     * The default is 0, so any server version above 0 counts as an update.
     */
    public void setCurrentVersionCode(int currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    /**
     * Call this before loadDataFromAPI, which passes these values on to the loader.
     */
    public void setFirebaseKeys(String moreAppKey, String checkUpdateKey, HashMap<String, Object> defaults) {
        this.moreAppKey = moreAppKey;
        this.checkUpdateKey = checkUpdateKey;
        this.defaults = defaults;
    }

    /**
     * Requests the app list (see MoreAppLoader) and, when it comes, fills the menu with it. On the
     * same terms, with checkUpdateKey, it asks for the app's latest release and hands a newer one
     * than the current version code to the activity.
     */
    public void loadDataFromAPI() {
        // The update check and the list request are independent, and each is switched by its own
        // key.
        checkUpdate();
        MoreAppLoader.load(activity, moreAppKey, defaults, new MoreAppLoader.OnLoaded() {
            @Override
            public void onLoaded(List<MoreApp> apps) {
                // The list is dropped if the activity is finishing.
                if (!activity.isFinishing()) {
                    fill(apps);
                }
            }
        });
    }

    private void checkUpdate() {
        if (!MoreAppLoader.isOn(activity, checkUpdateKey, defaults)) {
            return;
        }
        RestClient.getInstance().getService().getAppInfo().enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                AppInfo appInfo = response.body();
                if (appInfo == null) {
                    L.e(TAG, "no app info, HTTP " + response.code());
                } else if (appInfo.getVersionCode() > currentVersionCode && !activity.isFinishing()) {
                    ((OnListAppMenuLeft) activity).onUpdateApp(appInfo);
                }
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                L.e(TAG, "app info failed: " + t);
            }
        });
    }

    /**
     * The list is cut into three parts in its order, one a section; an empty part gets no title.
     */
    private void fill(List<MoreApp> apps) {
        ViewGroup container = root.findViewById(R.id.layoutContentMenuLeft);
        // The old views are cleared so a second load replaces the menu instead of appending to it.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int size = apps.size();
        for (int section = 0; section < 3; section++) {
            // Integer division spreads the list: 7 apps give 0-2, 2-4, 4-7 (2, 2, 3). 2 apps leave
            // the first section empty.
            int from = section * size / 3;
            int to = (section + 1) * size / 3;
            if (from == to) {
                continue;
            }
            container.addView(createTitle(titles[section]));
            for (int i = from; i < to; i++) {
                container.addView(createItem(inflater, container, itemLayouts[section], apps.get(i)));
            }
        }
    }

    private TextView createTitle(int text) {
        TextView title = new TextView(activity);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(ExtraUtils.getColor(activity, R.color.libmoreutil_section_title));
        // The padding is 8 dp on the sides and bottom and 16 dp on top.
        int padding = (int) ExtraUtils.convertDpToPixel(8, activity);
        title.setPadding(padding, padding * 2, padding, padding);
        return title;
    }

    private View createItem(LayoutInflater inflater, ViewGroup container, int layout, final MoreApp app) {
        View item = inflater.inflate(layout, container, false);
        ((TextView) item.findViewById(R.id.libmoreutil_name)).setText(app.getName());
        Glide.with(activity).load(app.getIcon()).placeholder(R.drawable.libmoreutil_icon_placeholder)
                .into((ImageView) item.findViewById(R.id.libmoreutil_icon));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-blank urlTarget takes precedence over the store page.
                if (ExtraUtils.isBlank(app.getUrlTarget())) {
                    ExtraUtils.openMarket(activity, app.getPackageName());
                } else {
                    ExtraUtils.openBrowser(activity, app.getUrlTarget());
                }
                ((OnListAppMenuLeft) activity).onClickDownload(app);
            }
        });
        return item;
    }
}
