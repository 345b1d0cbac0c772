/*
 * Binds the DetailVideoInVaultAdapter.ViewHolder fields and click handlers to views in an item
 * layout, and undoes that in unbind. The constructor looks up each view by id in source and fails
 * if a required one is missing. It fills the holder fields and attaches debounced listeners that
 * call openMore and onClick. The two clickable views are kept in fields so unbind can detach their
 * listeners; unbind works once, and a second call throws IllegalStateException.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DetailVideoInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailVideoInVaultAdapter.ViewHolder target;

  private View view2131296425;

  private View view2131296696;

  @UiThread
  public DetailVideoInVaultAdapter$ViewHolder_ViewBinding(
      final DetailVideoInVaultAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgCenter = Utils.findRequiredViewAsType(source, R.id.imv_video_center, "field 'imgCenter'", ImageView.class);
    target.ckbSelectCenter = Utils.findRequiredViewAsType(source, R.id.ckb_select_center, "field 'ckbSelectCenter'", AppCompatCheckBox.class);
    target.tvNameCenter = Utils.findRequiredViewAsType(source, R.id.tv_name_video_center, "field 'tvNameCenter'", TextView.class);
    // open_more both fills btnOpenMore and gets a click listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.open_more, "field 'btnOpenMore' and method 'openMore'");
    target.btnOpenMore = Utils.castView(view, R.id.open_more, "field 'btnOpenMore'", ImageButton.class);
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMore();
      }
    });
    // cv_container is not stored on the holder; only its listener is set, and it passes the
    // clicked view so onClick can check its id.
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailVideoInVaultAdapter.ViewHolder target = this.target;
    // target is cleared first, so a repeated unbind hits the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCenter = null;
    target.ckbSelectCenter = null;
    target.tvNameCenter = null;
    target.btnOpenMore = null;

    // The listeners capture target, so detaching them stops these views from keeping the holder
    // reachable.
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
