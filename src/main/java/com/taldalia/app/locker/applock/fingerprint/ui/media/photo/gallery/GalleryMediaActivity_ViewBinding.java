/*
 * Finds the root view, banner container, empty view and album list in the activity's layout and
 * assigns them to its fields; unbind sets all four back to null.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;

public class GalleryMediaActivity_ViewBinding implements Unbinder {
    private GalleryMediaActivity target;

    @UiThread
    public GalleryMediaActivity_ViewBinding(GalleryMediaActivity target) {
        // Searching from the decor view needs the content view set first, which
        // GalleryMediaActivity does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryMediaActivity_ViewBinding(GalleryMediaActivity target, View source) {
        this.target = target;
        // viewRoot stays a plain View, while the other three are checked against their expected
        // classes; the description string names the field in any failure.
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.rvGallery = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'rvGallery'", EmptyRecyclerView.class);
    }

   @Override
   @CallSuper
    public void unbind() {
        GalleryMediaActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns a repeated unbind into an IllegalStateException.
        this.target = null;
        target.viewRoot = null;
        target.viewBannerAdsBottom = null;
        target.emptyView = null;
        target.rvGallery = null;
    }
}
