/*
 * ButterKnife binding for one row of SelectAppsLockAdapter. The constructor finds the card, note,
 * icon, name and checkbox views in the row layout and stores them in the ViewHolder's fields.
 * Clicks on both the card and the checkbox go through debouncing listeners to the same
 * ViewHolder.onClick, which tells the two apart by view id. unbind nulls those fields, detaches
 * both listeners and throws if called again. The two clickable views are also held here, because
 * their listeners must be cleared after the target's references are gone.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.selectapptolock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SelectAppsLockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectAppsLockAdapter.ViewHolder target;

  private View cvContainerView;

  private View switchLockView;

  @UiThread
  public SelectAppsLockAdapter$ViewHolder_ViewBinding(final SelectAppsLockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_container, "field 'cvContainer' and method 'onClick'");
    // The view is looked up first and then cast, because the uncast view is also needed for the
    // click listener below.
    target.cvContainer = Utils.castView(view, R.id.cv_container, "field 'cvContainer'", CardView.class);
    cvContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.imvThumbnail = Utils.findRequiredViewAsType(source, R.id.imv_thumbnail, "field 'imvThumbnail'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_lock, "field 'switchLock' and method 'onClick'");
    target.switchLock = Utils.castView(view, R.id.switch_lock, "field 'switchLock'", AppCompatCheckBox.class);
    switchLockView = view;
    // The checkbox has already toggled itself by the time this listener runs, so onClick reads the
    // new checked state.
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
    SelectAppsLockAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvContainer = null;
    target.tvNote = null;
    target.imvThumbnail = null;
    target.tvName = null;
    target.switchLock = null;

    // Both listeners are removed so the row's views no longer call into the cleared ViewHolder.
    cvContainerView.setOnClickListener(null);
    cvContainerView = null;
    switchLockView.setOnClickListener(null);
    switchLockView = null;
  }
}
