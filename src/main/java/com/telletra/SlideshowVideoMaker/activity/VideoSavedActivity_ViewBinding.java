/*
 * Looks up each view that VideoSavedActivity uses by its resource id under a root view and writes
 * it straight into the activity's fields; unbind later sets the same fields back to null. The
 * constructor must run after the activity's content view is set, because the one-argument form
 * searches the window's decor view. Each lookup is required, so a missing id or a view of another
 * type throws and stops binding at that field. unbind works once, and a second call throws.
 */
package com.telletra.SlideshowVideoMaker.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telletra.SlideshowVideoMaker.R;

/**
 * Binds every view field of VideoSavedActivity by id; unbind clears them again.
 */
public class VideoSavedActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private VideoSavedActivity target;

  @UiThread
  public VideoSavedActivity_ViewBinding(VideoSavedActivity target) {
    // Uses the whole window's decor view as the search root, so the ids may sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSavedActivity_ViewBinding(VideoSavedActivity target, View source) {
    this.target = target;

    // The quoted field name only labels the error thrown when the id is absent or its view is not
    // of the given class; for example, a btnHome id placed on an ImageView fails here.
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", LinearLayout.class);
    target.textFilePath = Utils.findRequiredViewAsType(source, R.id.text_save_path, "field 'textFilePath'", TextView.class);
    target.imgThumbVideo = Utils.findRequiredViewAsType(source, R.id.image_thumb_video_saved, "field 'imgThumbVideo'", ImageView.class);
    target.listVideo = Utils.findRequiredViewAsType(source, R.id.recycler_list_video, "field 'listVideo'", RecyclerView.class);
    target.mLayoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad_save_bottom, "field 'mLayoutAd'", LinearLayout.class);
    target.layoutPhotoRecommended = Utils.findRequiredViewAsType(source, R.id.layoutPhotoRecommended, "field 'layoutPhotoRecommended'", LinearLayout.class);
    target.layoutAdRecommendedSave = Utils.findRequiredViewAsType(source, R.id.layoutAdRecommendedSave, "field 'layoutAdRecommendedSave'", LinearLayout.class);
    target.photoRate = Utils.findRequiredViewAsType(source, R.id.layoutPhotoRateUs, "field 'photoRate'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view type at this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.view_line_save_video, "field 'line'");
    target.layoutThumbVideo = Utils.findRequiredViewAsType(source, R.id.relative_root_thumb_video, "field 'layoutThumbVideo'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_list_video, "field 'progressBar'", ContentLoadingProgressBar.class);
    target.iconPlay = Utils.findRequiredViewAsType(source, R.id.iconPlay, "field 'iconPlay'", ImageView.class);
    // The share buttons are FrameLayouts and their icons below are ImageViews. Each button and
    // icon pair shares a name suffix, and the id and class of both must match the layout.
    target.btnShareYoutube = Utils.findRequiredViewAsType(source, R.id.btnShareYoutube, "field 'btnShareYoutube'", FrameLayout.class);
    target.btnShareTwitter = Utils.findRequiredViewAsType(source, R.id.btnShareTwitter, "field 'btnShareTwitter'", FrameLayout.class);
    target.btnShareFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareFacebook, "field 'btnShareFacebook'", FrameLayout.class);
    target.btnShareInstagram = Utils.findRequiredViewAsType(source, R.id.btnShareInstagram, "field 'btnShareInstagram'", FrameLayout.class);
    target.btnShareMessageDefault = Utils.findRequiredViewAsType(source, R.id.btnShareMessageDefault, "field 'btnShareMessageDefault'", FrameLayout.class);
    target.btnShareGooglePlus = Utils.findRequiredViewAsType(source, R.id.btnShareGooglePlus, "field 'btnShareGooglePlus'", FrameLayout.class);
    target.btnShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.btnShareMessageFacebook, "field 'btnShareMessageFacebook'", FrameLayout.class);
    target.btnShareMessageMore = Utils.findRequiredViewAsType(source, R.id.btnShareMessageMore, "field 'btnShareMessageMore'", FrameLayout.class);
    target.iconShareYoutube = Utils.findRequiredViewAsType(source, R.id.iconShareYoutube, "field 'iconShareYoutube'", ImageView.class);
    target.iconShareTwitter = Utils.findRequiredViewAsType(source, R.id.iconShareTwitter, "field 'iconShareTwitter'", ImageView.class);
    target.iconShareFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareFacebook, "field 'iconShareFacebook'", ImageView.class);
    target.iconShareInstagram = Utils.findRequiredViewAsType(source, R.id.iconShareInstagram, "field 'iconShareInstagram'", ImageView.class);
    target.iconShareMessageDefault = Utils.findRequiredViewAsType(source, R.id.iconShareMessageDefault, "field 'iconShareMessageDefault'", ImageView.class);
    target.iconShareGooglePlus = Utils.findRequiredViewAsType(source, R.id.iconShareGooglePlus, "field 'iconShareGooglePlus'", ImageView.class);
    target.iconShareMessageFacebook = Utils.findRequiredViewAsType(source, R.id.iconShareMessageFacebook, "field 'iconShareMessageFacebook'", ImageView.class);
    target.iconShareMessageMore = Utils.findRequiredViewAsType(source, R.id.iconShareMessageMore, "field 'iconShareMessageMore'", ImageView.class);
    target.layoutHorizontalButtonShare = Utils.findRequiredViewAsType(source, R.id.layoutHorizontalButtonShare, "field 'layoutHorizontalButtonShare'", HorizontalScrollView.class);
    target.layoutRate = Utils.findRequiredViewAsType(source, R.id.linear_root_rate_us, "field 'layoutRate'", LinearLayout.class);
    // The four divider lines are bound untyped, like line above, so only their ids must exist.
    target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
    target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
    target.line_3 = Utils.findRequiredView(source, R.id.line_3, "field 'line_3'");
    target.line_4 = Utils.findRequiredView(source, R.id.line_4, "field 'line_4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSavedActivity target = this.target;
    // Guards against a second unbind. The target is read into a local first, so the nulling below
    // still reaches the activity after the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no views after
    // unbind. A field added to one list must be added to the other.
    target.btnHome = null;
    target.btnBack = null;
    target.textFilePath = null;
    target.imgThumbVideo = null;
    target.listVideo = null;
    target.mLayoutAd = null;
    target.layoutPhotoRecommended = null;
    target.layoutAdRecommendedSave = null;
    target.photoRate = null;
    target.line = null;
    target.layoutThumbVideo = null;
    target.progressBar = null;
    target.iconPlay = null;
    target.btnShareYoutube = null;
    target.btnShareTwitter = null;
    target.btnShareFacebook = null;
    target.btnShareInstagram = null;
    target.btnShareMessageDefault = null;
    target.btnShareGooglePlus = null;
    target.btnShareMessageFacebook = null;
    target.btnShareMessageMore = null;
    target.iconShareYoutube = null;
    target.iconShareTwitter = null;
    target.iconShareFacebook = null;
    target.iconShareInstagram = null;
    target.iconShareMessageDefault = null;
    target.iconShareGooglePlus = null;
    target.iconShareMessageFacebook = null;
    target.iconShareMessageMore = null;
    target.layoutHorizontalButtonShare = null;
    target.layoutRate = null;
    target.line_1 = null;
    target.line_2 = null;
    target.line_3 = null;
    target.line_4 = null;
  }
}
