package com.dorrilia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrilia.R;
import com.dorrilia.activity.PickImageExtendsActivity;
import com.dorrilia.model.Item;
import com.dorrilia.myinterface.OnAlbum;

import java.util.ArrayList;

import lib.bazookastudio.admanager.AdManager;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

/**
 * Custom adapter class
 */
public class AlbumAdapterExtends extends BaseAdapter {

    /**
     * Owning activity, used for inflating, Glide and the ad key keyManagerAdCategory.
     */
    private PickImageExtendsActivity pickImageExtendsActivity;

    /* Layout view */
    private int layoutResourceId;

    /* Store data view */
    private ArrayList<Item> mData = new ArrayList<>();

    private int pHeightItem = 0;

    /* Size of next icon */
    private int pWHIconNext = 0;

    private OnAlbum onItem;

    /**
     * Only one ad view exists for the whole list, created on the first getView call for the ad row
     * and then moved into whichever row view renders that position.
     */
    private int indexRowAdsNative = -1;

    /**
     * Stays null until loadAd runs; after that it is never cleared, so loadAd runs at most once
     * per adapter instance.
     */
    private LinearLayout itemAdAdvanced = null;

    /* View holder class */
    private static class RecordHolder {
        TextView txtTitle;
        TextView txtPath;
        ImageView imageItem;
        ImageView iconNext;
        RelativeLayout layoutRoot;
        RelativeLayout layoutItem;
        LinearLayout layoutNativeAds;
    }

    /**
     * Constructor class with default configuration
     * @param context
     * @param layoutResourceId
     * @param mData
     * @param indexRowAdsNative row that shows the ad
     */
    public AlbumAdapterExtends(PickImageExtendsActivity context, int layoutResourceId, ArrayList<Item> mData, int indexRowAdsNative){
        super();

        this.layoutResourceId = layoutResourceId;
        this.pickImageExtendsActivity = context;
        this.mData = mData;

        /* Get height of album item */
        pHeightItem = ExtraUtils.getDisplayInfo().heightPixels / 8;

        /* Resize icon next */
        pWHIconNext = pHeightItem / 4;

        // Ad row index is compared against getView positions; any negative value, such as the
        // field's default of -1, never matches, so no row shows an ad.
        this.indexRowAdsNative = indexRowAdsNative;
    }

    /**
     * Replace data and refresh the list
     * @param mData
     */
    public void sortData(ArrayList<Item> mData) {
        // The list is replaced, not copied; later changes the caller makes to this list show up in
        // the adapter after the next refresh.
        this.mData = mData;

        notifyDataSetChanged();
    }

    /**
     * Load ad
     * @param holder
     */
    private void loadAd(final RecordHolder holder) {
        /* Init layout for ad type advanced */
        itemAdAdvanced = (LinearLayout) View.inflate(pickImageExtendsActivity, R.layout.layout_ad_advanced, null);

        /* Create listener */
        OnAdsListener onAdsListener = new OnAdsListener() {

            /**
             * Ad is loaded and ready for create
             * Precondition: After create ad, ad will load
             */
            @Override
            public void OnLoaded() {
                // The holder captured here belongs to the row view that asked for the ad; by the
                // time the ad loads that view may have been recycled for another position, which
                // hides its ad layout. Then the ad stays where getView put it for the ad row.
                if (holder != null && holder.layoutNativeAds.getVisibility() == View.VISIBLE) {
                    /* Remove ad view from parent layout (Note that, when scroll image, ad will load and the item will be recycle so we need remove it from old parent) */
                    ViewParent parent = itemAdAdvanced.getParent();
                    // A view can have only one parent, so addView throws if itemAdAdvanced is
                    // still attached to an earlier row; detaching first keeps it movable between
                    // recycled rows.
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(itemAdAdvanced);
                    }
                    /* Add ad view to convertView */
                    holder.layoutNativeAds.addView(itemAdAdvanced);

                    L.e("AlbumAdapterExtends", "recordHolderAds != null");
                }
                L.e("AlbumAdapterExtends", "OnLoaded");
            }

            /**
             * Fail when load ad
             */
            @Override
            public void OnLoadFail() {
                if (holder != null) {
                    /* Hide layout ads native */
                    holder.layoutNativeAds.setVisibility(View.GONE);
                }
                L.e("AlbumAdapterExtends", "OnLoadFail");
            }

            /**
             * Implement it for close ad if needed
             */
            @Override
            public void OnCloseAds() {

            }
        };

        /* Advanced ads */
        if (AdManager.getInstance().isAdvanced()) {
            // Advanced ads take priority; the return keeps the banner call below from also filling
            // the same itemAdAdvanced layout.
            AdManager.getInstance().createAdvancedAndAddView(pickImageExtendsActivity, itemAdAdvanced, AdManager.adViewAdMob100dpForLibPicImage_Category, AdManager.adViewFacebook100dpForLibPicImage_Category, AdSizeAdvanced.HEIGHT_100DP, onAdsListener, pickImageExtendsActivity.keyManagerAdCategory);
            return;
        }
        /* Banner ads */
        AdManager.getInstance().createBanner(pickImageExtendsActivity, itemAdAdvanced, AdSizeBanner.HEIGHT_100DP, onAdsListener, pickImageExtendsActivity.keyManagerAdCategory);
    }

    @Override
    public int getCount() {
        // Count comes straight from mData, so the ad occupies an existing item's row instead of
        // adding an extra one.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null and 0 for every position, so callers must read items through their own list
        // rather than getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RecordHolder holder;
        /* Create new view */
        if (convertView == null) {
            LayoutInflater inflater = pickImageExtendsActivity.getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            /* Set holder to tag */
            holder = new RecordHolder();

            /* Add view for each item */
            holder.txtTitle  = convertView.findViewById(R.id.name_album);
            holder.txtPath   = convertView.findViewById(R.id.path_album);
            holder.imageItem = convertView.findViewById(R.id.icon_album);
            holder.iconNext  = convertView.findViewById(R.id.iconNext);

            holder.layoutRoot = convertView.findViewById(R.id.layoutRoot);
            holder.layoutItem = convertView.findViewById(R.id.layoutItem);
            holder.layoutNativeAds = convertView.findViewById(R.id.layoutNativeAds);

            // Each row is one eighth of the screen height, e.g. 1920 px tall gives 240 px rows and
            // a 60 px next icon. Sizes are set only when the view is inflated, since recycled
            // views keep them.
            holder.layoutRoot.getLayoutParams().height = pHeightItem;

            /* Resize all items */
            holder.imageItem.getLayoutParams().width = pHeightItem;
            holder.imageItem.getLayoutParams().height = pHeightItem;

            /* Resize next icon */
            holder.iconNext.getLayoutParams().width = pWHIconNext;
            holder.iconNext.getLayoutParams().height = pWHIconNext;

            convertView.setTag(holder);
        }
        /* Reuse view */
        else holder = (RecordHolder) convertView.getTag();

        /* Update value for each item */
        Item item = mData.get(position);
        holder.txtTitle.setText(item.getName());
        holder.txtPath.setText(item.getPathFolder());

        /* Use lib glide + animation */
        Glide.with(pickImageExtendsActivity).
                load(item.getPathFile()).
                asBitmap().
                /* Set resize image for better respone */
                override(200,200).
                /* Set animation */
                animate(R.anim.anim_fade_in).
                thumbnail(0.1f).
                error(R.drawable.piclist_icon_default).
                fallback(R.drawable.piclist_icon_default).
                placeholder(R.drawable.piclist_icon_default).
                into(holder.imageItem);

        // A new listener is set on every bind because recycled views carry the previous position;
        // the listener reads onItem when clicked, so setOnItem can be called after rows are shown.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItem != null)
                    onItem.OnItemAlbumClick(position);
            }
        });

        /* Add ads */
        if (position == indexRowAdsNative) {
            /* Show layout ads native */
            holder.layoutNativeAds.setVisibility(View.VISIBLE);

            /* Item advanced ads is not created */
            if (itemAdAdvanced == null) {
                /* Preload ad */
                loadAd(holder);
                L.e("AlbumAdapterExtends", "loadAd");
            }
            else {
                /* Remove child before add */
                ViewParent adParent = itemAdAdvanced.getParent();
                // Same reattach rule as in OnLoaded: the single ad view must leave its previous
                // row before joining this one.
                if (adParent != null) {
                    ((ViewGroup) adParent).removeView(itemAdAdvanced);
                }

                /* Add ad view to convertView */
                holder.layoutNativeAds.addView(itemAdAdvanced);
                L.e("AlbumAdapterExtends", "show ad");
            }
        }
        else {
            /* Hide layout ads native */
            holder.layoutNativeAds.setVisibility(View.GONE);
        }


        return convertView;
    }

    public void setOnItem(OnAlbum onItem) {
        this.onItem = onItem;
    }

    public OnAlbum getOnItem() {
        return this.onItem;
    }
}
