/*
 * Binds three view fields of a MyVideoActivity by id and clears them on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it works once setContentView has run.
 * Each lookup fails if its id is absent or the view has another type.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletra.SlideshowVideoMaker.R;

public class MyVideoActivity_ViewBinding implements Unbinder {
  private MyVideoActivity target;

  @UiThread
  public MyVideoActivity_ViewBinding(MyVideoActivity target) {
    // Looks views up under the window's decor view, which holds the layout set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideoActivity_ViewBinding(MyVideoActivity target, View source) {
    this.target = target;

    target.textTitleBar = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title_common, "field 'textTitleBar'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list_video_saved, "field 'mRecyclerView'", RecyclerView.class);
    target.rootBack = Utils.findRequiredViewAsType(source, R.id.linear_root_btn_back, "field 'rootBack'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVideoActivity target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable.
    this.target = null;

    target.textTitleBar = null;
    target.mRecyclerView = null;
    target.rootBack = null;
  }
}
