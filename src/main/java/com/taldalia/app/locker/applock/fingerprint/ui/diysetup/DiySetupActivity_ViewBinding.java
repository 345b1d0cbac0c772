/*
 * Binds the DIY setup activity's root view into its viewRoot field with ButterKnife and clears
 * that field again on unbind.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DiySetupActivity_ViewBinding implements Unbinder {
  private DiySetupActivity target;

  @UiThread
  public DiySetupActivity_ViewBinding(DiySetupActivity target) {
    // The window's decor view is the search root, so the view_root id must exist somewhere in the
    // activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiySetupActivity_ViewBinding(DiySetupActivity target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiySetupActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
