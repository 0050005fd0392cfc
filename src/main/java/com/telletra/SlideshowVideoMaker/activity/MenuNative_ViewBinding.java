/*
 * Sets fourteen view fields of a MenuNative from views found by id under a given root, and nulls
 * them in unbind. Only a two-argument constructor exists; MenuNative supplies its activity's decor
 * view when it binds itself. Every lookup fails if its id is missing or the view has another type,
 * so the menu layout must contain all fourteen ids. The menuActivity field is never written here.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletra.SlideshowVideoMaker.R;

public class MenuNative_ViewBinding implements Unbinder {
  /**
   * Bound MenuNative, kept until unbind; null afterwards means the bindings are already cleared.
   */
  private MenuNative target;

  @UiThread
  public MenuNative_ViewBinding(MenuNative target, View source) {
    this.target = target;

    // layoutPhoto must be a FrameLayout, but MenuNative casts its layout params to
    // LinearLayout.LayoutParams, so its parent must be a LinearLayout as well.
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layoutPhoto, "field 'layoutPhoto'", FrameLayout.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_menu_ads, "field 'layoutAds'", LinearLayout.class);
    // The width and height found in the layout are overwritten by MenuNative's constructor right
    // after binding.
    target.imageTop = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'imageTop'", ImageView.class);
    target.btnPickPhoto = Utils.findRequiredViewAsType(source, R.id.btn_pick_photo, "field 'btnPickPhoto'", ImageView.class);
    target.btnMyVideo = Utils.findRequiredViewAsType(source, R.id.btn_my_video, "field 'btnMyVideo'", ImageView.class);
    target.btnRate = Utils.findRequiredViewAsType(source, R.id.btn_rate, "field 'btnRate'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more_app, "field 'btnMore'", ImageView.class);
    target.btnCatFace = Utils.findRequiredViewAsType(source, R.id.btn_cat_face, "field 'btnCatFace'", ImageView.class);
    target.linearPickPhoto = Utils.findRequiredViewAsType(source, R.id.linear_pick_photo, "field 'linearPickPhoto'", LinearLayout.class);
    target.linearMyVideo = Utils.findRequiredViewAsType(source, R.id.linear_my_video, "field 'linearMyVideo'", LinearLayout.class);
    target.linearRate = Utils.findRequiredViewAsType(source, R.id.linear_rate_app, "field 'linearRate'", LinearLayout.class);
    target.linearMore = Utils.findRequiredViewAsType(source, R.id.linear_more_app, "field 'linearMore'", LinearLayout.class);
    target.linearCatFace = Utils.findRequiredViewAsType(source, R.id.linear_cat_face, "field 'linearCatFace'", LinearLayout.class);
    // rootButton is bound but not used by any code in MenuNative.
    target.rootButton = Utils.findRequiredViewAsType(source, R.id.root_button, "field 'rootButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuNative target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the target's menuActivity reference remains.
    target.layoutPhoto = null;
    target.layoutAds = null;
    target.imageTop = null;
    target.btnPickPhoto = null;
    target.btnMyVideo = null;
    target.btnRate = null;
    target.btnMore = null;
    target.btnCatFace = null;
    target.linearPickPhoto = null;
    target.linearMyVideo = null;
    target.linearRate = null;
    target.linearMore = null;
    target.linearCatFace = null;
    target.rootButton = null;
  }
}
