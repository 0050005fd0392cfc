package com.telletra.SlideshowVideoMaker.adapter;

import android.content.Context;

import com.telletra.SlideshowVideoMaker.R;

/**
 * The saved-video list of VideoSavedActivity: the same rows as MyVideoAdapter, laid out as
 * tiles for a horizontal list.
 */
public class MyVideoAdapterInSaved extends MyVideoAdapter {
    public MyVideoAdapterInSaved(Context context, String folder) {
        // Only the row layout differs; listing and sorting are MyVideoAdapter's.
        super(context, folder, R.layout.item_my_video_in_saved);
    }
}
