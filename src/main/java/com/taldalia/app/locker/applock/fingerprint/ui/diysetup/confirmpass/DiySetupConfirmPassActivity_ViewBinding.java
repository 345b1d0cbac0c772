/*
 * Binds the confirm-passcode activity's root view into its viewRoot field with ButterKnife and
 * releases it on unbind, so the activity can reach its layout root.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.diysetup.confirmpass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DiySetupConfirmPassActivity_ViewBinding implements Unbinder {
  private DiySetupConfirmPassActivity target;

  @UiThread
  public DiySetupConfirmPassActivity_ViewBinding(DiySetupConfirmPassActivity target) {
    // Searches from the window's decor view, so view_root must already be in the content view when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiySetupConfirmPassActivity_ViewBinding(DiySetupConfirmPassActivity target,
      View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiySetupConfirmPassActivity target = this.target;
    // Clearing target before the field makes a repeated unbind fail fast with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
  }
}
