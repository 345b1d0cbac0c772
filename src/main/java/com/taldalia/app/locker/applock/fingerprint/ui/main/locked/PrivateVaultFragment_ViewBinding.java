/*
 * Looks up three views under the given root once, when the binding is built, and stores them in
 * the fragment's fields; unbind later sets those fields back to null. A binding supports one
 * unbind only, because unbind clears its target reference and a second call then fails.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main.locked;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;

/**
 * Binds the vault fragment's list, empty view and progress bar. findRequiredViewAsType throws if
 * an id is missing or has another type.
 */
public class PrivateVaultFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards as the mark that the bindings are
   * cleared.
   */
  private PrivateVaultFragment target;

  @UiThread
  public PrivateVaultFragment_ViewBinding(PrivateVaultFragment target, View source) {
    this.target = target;

    target.rvVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateVaultFragment target = this.target;
    // Calling unbind twice throws here rather than quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are null from here on, so fragment code that uses them afterwards
    // gets a NullPointerException.
    target.rvVault = null;
    target.emptyView = null;
    target.mProgressBar = null;
  }
}
