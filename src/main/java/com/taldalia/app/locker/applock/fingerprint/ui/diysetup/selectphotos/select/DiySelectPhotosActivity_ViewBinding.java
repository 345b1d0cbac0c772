/*
 * Binds DiySelectPhotosActivity's root, btn_ok and photo list from a view tree and routes
 * debounced btn_ok taps to target.onClick; unbind nulls those fields and removes the listener.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.selectphotos.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DiySelectPhotosActivity_ViewBinding implements Unbinder {
  private DiySelectPhotosActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View btnOk;

  @UiThread
  public DiySelectPhotosActivity_ViewBinding(DiySelectPhotosActivity target) {
    // Binds against the decor view, so the layout must be set before ButterKnife.bind(this).
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiySelectPhotosActivity_ViewBinding(final DiySelectPhotosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field in the
    // message.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    // btn_ok is both a field and the click target of onClick; taps are debounced.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mImgSelectPhoto' and method 'onClick'");
    target.mImgSelectPhoto = Utils.castView(view, R.id.btn_ok, "field 'mImgSelectPhoto'", ImageView.class);
    btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiySelectPhotosActivity target = this.target;
    // One-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.mImgSelectPhoto = null;
    target.rvPhotos = null;

    // Removing the listener drops the view's reference to target before the field is cleared.
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
