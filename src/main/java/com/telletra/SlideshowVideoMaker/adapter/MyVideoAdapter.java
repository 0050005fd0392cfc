/*
 * Reads the folder once, when constructed, and keeps only regular files whose names end in .mp4 in
 * any letter case, then sorts them. Files added to the folder later appear only in a new adapter.
 * Each row binds the file name as text and has Glide load the video file itself as the thumbnail.
 */
package com.telletra.SlideshowVideoMaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.activity.VideoSavedActivity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The .mp4 files of a folder, newest first, as rows of a thumbnail and the file name; a tap
 * opens VideoSavedActivity for that file.
 */
public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.VideoHolder> {
    private final Context context;
    private final int rowLayout;
    /**
     * Fixed after the constructor; positions in onBindViewHolder index into it.
     */
    private final List<File> videos = new ArrayList<>();

    public MyVideoAdapter(Context context, String folder) {
        this(context, folder, R.layout.item_my_video);
    }

    /**
     * Subclasses supply another row layout, which must still contain the thumb and name ids that
     * VideoHolder looks up.
     */
    protected MyVideoAdapter(Context context, String folder, int rowLayout) {
        this.context = context;
        this.rowLayout = rowLayout;
        File[] files = new File(folder).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().toLowerCase().endsWith(".mp4");
            }
        });
        // listFiles gives null when the folder is missing or is not a directory, leaving the list
        // empty.
        if (files != null) {
            videos.addAll(Arrays.asList(files));
        }
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed to put the newest first. Equal times fall back to
                // reverse name order, for example b.mp4 before a.mp4, so the order is always fully
                // determined.
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final File video = videos.get(position);
        holder.name.setText(video.getName());
        Glide.with(context).load(video).centerCrop()
                .placeholder(R.drawable.piclist_icon_default).into(holder.thumb);
        // Set on every bind because holders are reused, so the listener always captures the file
        // at the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoSavedActivity.class);
                intent.putExtra(AppConst.BUNDLE_KEY_VIDEO_URL, video.getPath());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        VideoHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.item_my_video_thumb);
            name = itemView.findViewById(R.id.item_my_video_name);
        }
    }
}
