/*
 * Fills the four view fields of GalleryVideoActivity by resource id and clears them again in
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root. ButterKnife's findRequired helpers throw an IllegalStateException
 * naming the field when an id is missing or the view has the wrong type.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;

public class GalleryVideoActivity_ViewBinding implements Unbinder {
  private GalleryVideoActivity target;

  @UiThread
  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryVideoActivity_ViewBinding(GalleryVideoActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call fail with the exception above instead of
    // clearing the fields twice.
    this.target = null;

    target.viewRoot = null;
    target.viewBannerAdsBottom = null;
    target.emptyView = null;
    target.rvGallery = null;
  }
}
