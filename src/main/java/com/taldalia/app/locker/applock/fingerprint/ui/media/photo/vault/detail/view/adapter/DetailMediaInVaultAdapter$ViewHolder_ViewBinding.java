/*
 * Connects a DetailMediaInVaultAdapter.ViewHolder to its item layout. It looks up each field's
 * view by id in source and casts it to the field's type, and it routes clicks on open_more to
 * openMore() and clicks on cv_container to onClick(view). A missing or wrongly typed view throws
 * at bind time with the quoted field or method name in the message. unbind undoes all of this, and
 * it may run only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail.view.adapter;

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

public class DetailMediaInVaultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailMediaInVaultAdapter.ViewHolder target;

  /**
   * These hold the two clickable views so that unbind can detach their listeners.
   */
  private View view2131296696;

  private View view2131296425;

  @UiThread
  public DetailMediaInVaultAdapter$ViewHolder_ViewBinding(final DetailMediaInVaultAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imvPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imvPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ckbSelect = Utils.findRequiredViewAsType(source, R.id.ckb_select, "field 'ckbSelect'", AppCompatCheckBox.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.open_more, "field 'btnOpenMore' and method 'openMore'");
    target.btnOpenMore = Utils.castView(view, R.id.open_more, "field 'btnOpenMore'", ImageButton.class);
    view2131296696 = view;
    // DebouncingOnClickListener lets only one click through at a time, so a rapid double tap does
    // not open the menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMediaInVaultAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding no longer refers to the holder.
    this.target = null;

    target.imvPhoto = null;
    target.tvName = null;
    target.ckbSelect = null;
    target.ivVideo = null;
    target.btnOpenMore = null;

    // Removing the listeners drops the anonymous listeners' references to the holder.
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
