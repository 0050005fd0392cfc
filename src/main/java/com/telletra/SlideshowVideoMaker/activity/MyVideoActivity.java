/*
 * Lists the videos saved in the app's output folder in a vertical list. onCreate sets the layout,
 * binds views, sets the title and makes the back row close the screen. If the output folder is
 * missing, it creates the folder and closes right away, because a new folder holds nothing to
 * show; otherwise an adapter built from the folder path fills the RecyclerView. startActivity is a
 * helper that launches this screen from any Context.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telletra.SlideshowVideoMaker.AppConst;
import com.telletra.SlideshowVideoMaker.R;
import com.telletra.SlideshowVideoMaker.adapter.MyVideoAdapter;

import java.io.File;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class MyVideoActivity extends BaseActivity {

    @BindView(R.id.text_action_bar_title_common)
    TextView textTitleBar;
    @BindView(R.id.recycler_list_video_saved)
    RecyclerView mRecyclerView;
    @BindView(R.id.linear_root_btn_back)
    LinearLayout rootBack;
    private MyVideoAdapter mVideoAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyVideoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        // Must follow setContentView; the bound fields are null until this call.
        ButterKnife.bind(this);
        textTitleBar.setText(R.string.text_title_my_studio);
        // A custom touch listener from UtilLib handles the back row; when it fires, the screen
        // finishes.
        UtilLib.getInstance().setOnCustomTouchViewScale(rootBack, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View view, MotionEvent event) {
                finish();
            }
        });
        File directory = new File(AppConst.OUT_VIDEO_FOLDER);
        if (!directory.exists()) {
            // The result of mkdirs is ignored; the activity finishes whether or not the folder was
            // created.
            directory.mkdirs();
            finish();
        } else {
            // The adapter gets the folder path, not a file list, so it reads the folder's contents
            // itself.
            mVideoAdapter = new MyVideoAdapter(this, AppConst.OUT_VIDEO_FOLDER);
            mRecyclerView.setAdapter(mVideoAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
