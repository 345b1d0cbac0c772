/*
 * Extends the gallery screen's binding to also bind the DIY confirm button into mBtnConfirm, while
 * the parent binding handles every inherited view.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.CustomButton;
import com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.GalleryMediaActivity_ViewBinding;

public class GalleryPhotoDiyActivity_ViewBinding extends GalleryMediaActivity_ViewBinding {
  private GalleryPhotoDiyActivity target;

  @UiThread
  public GalleryPhotoDiyActivity_ViewBinding(GalleryPhotoDiyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPhotoDiyActivity_ViewBinding(GalleryPhotoDiyActivity target, View source) {
    // The parent binds first so the inherited fields are ready before this subclass adds its own.
    super(target, source);

    this.target = target;

    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_diy_confirm, "field 'mBtnConfirm'", CustomButton.class);
  }

  @Override
  public void unbind() {
    GalleryPhotoDiyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This subclass's field is cleared first and the parent then clears the inherited ones.
    // Nulling target beforehand makes a repeated call throw.
    target.mBtnConfirm = null;

    super.unbind();
  }
}
