/*
 * Looks up the save button and the ad container in the activity's view tree and stores them in the
 * activity's fields, after DetailPhotoActivity_ViewBinding has bound the inherited views; unbind
 * clears them again.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.intruder.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.photo.DetailPhotoActivity_ViewBinding;

public class ViewIntruderImageActivity_ViewBinding extends DetailPhotoActivity_ViewBinding {
    private ViewIntruderImageActivity target;

    @UiThread
    public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewIntruderImageActivity_ViewBinding(ViewIntruderImageActivity target, View source) {
        super(target, source);
        this.target = target;
        target.tvSaveToGallery = Utils.findRequiredViewAsType(source, R.id.tv_save_to_gallery, "field 'tvSaveToGallery'", TextView.class);
        target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);
    }

   @Override
   public void unbind() {
        ViewIntruderImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a second unbind throw rather than clear twice;
        // the superclass unbinds last.
        this.target = null;
        target.tvSaveToGallery = null;
        target.viewAd = null;
        super.unbind();
    }
}
