/*
 * Binds seven view fields of a MenuActivity to views found by id under a root view, and clears
 * them again in unbind. The one-argument constructor uses the activity window's decor view as that
 * root and hands off to the two-argument constructor, which does every lookup. Each lookup fails
 * if its id is absent or the view has another type, so the activity's content must already be set.
 * Field names do not always match their ids (btnStoreMenuLeft is bound from btnHome), so the id
 * decides which view a field gets.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletra.SlideshowVideoMaker.R;

public class MenuActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding writes. It stays set until unbind, and null afterwards
   * marks the bindings as cleared.
   */
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // The decor view holds the whole window, so views set by setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    this.target = target;

    target.textTitleMenuLeft = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitleMenuLeft'", TextView.class);
    // This "button" is a LinearLayout, so code using the field must treat it as a layout, not a
    // TextView or ImageView.
    target.btnBackMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBackMenuLeft'", LinearLayout.class);
    target.btnStoreMenuLeft = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnStoreMenuLeft'", TextView.class);
    target.layoutMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutMenuLeft, "field 'layoutMenuLeft'", LinearLayout.class);
    target.layoutAdMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdMenuLeft, "field 'layoutAdMenuLeft'", LinearLayout.class);
    target.layoutScrollMenuLeft = Utils.findRequiredViewAsType(source, R.id.layoutScrollMenuLeft, "field 'layoutScrollMenuLeft'", ScrollView.class);
    target.txtMessageNetworkNotConnection = Utils.findRequiredViewAsType(source, R.id.txtMessageNetworkNotConnection, "field 'txtMessageNetworkNotConnection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuActivity target = this.target;
    // A second unbind throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // activity reachable.
    this.target = null;

    target.textTitleMenuLeft = null;
    target.btnBackMenuLeft = null;
    target.btnStoreMenuLeft = null;
    target.layoutMenuLeft = null;
    target.layoutAdMenuLeft = null;
    target.layoutScrollMenuLeft = null;
    target.txtMessageNetworkNotConnection = null;
  }
}
