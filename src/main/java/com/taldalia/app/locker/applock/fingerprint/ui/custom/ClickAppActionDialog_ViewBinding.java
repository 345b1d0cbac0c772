/*
 * Connects a ClickAppActionDialog to views in its layout. The constructor finds the unlock button,
 * app image and progress bar by id and stores them in the dialog's fields. Clicks on the unlock
 * button, the root view and the open button are all sent to the dialog's onClick. unbind reverses
 * this once, nulling the dialog's fields and removing the three click listeners; a second call is
 * rejected.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class ClickAppActionDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind call is detected.
   */
  private ClickAppActionDialog target;

  /**
   * Kept, like the two view fields below, only so unbind can detach the click listener from that
   * view.
   */
  private View view2131296382;

  private View view2131296906;

  private View view2131296363;

  @UiThread
  public ClickAppActionDialog_ViewBinding(ClickAppActionDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnLockUnlock' and method 'onClick'");
    target.btnLockUnlock = Utils.castView(view, R.id.btn_unlock, "field 'btnLockUnlock'", TextView.class);
    view2131296382 = view;
    // The debouncing listener ignores clicks that arrive while a previous debounced click is still
    // being handled, then passes the tapped view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvApp = Utils.findRequiredViewAsType(source, R.id.imv_app, "field 'imvApp'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The root view and the open button have no field; they only get a click listener that leads
    // to the shared onClick.
    view = Utils.findRequiredView(source, R.id.view_root, "method 'onClick'");
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    view2131296363 = view;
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
    ClickAppActionDialog target = this.target;
    // target is nulled before anything else, so a repeat call throws here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLockUnlock = null;
    target.imvApp = null;
    target.mProgressBar = null;

    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
