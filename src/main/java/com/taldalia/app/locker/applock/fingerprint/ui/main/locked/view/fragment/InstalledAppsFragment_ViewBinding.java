/*
 * ButterKnife binding for InstalledAppsFragment: the constructor finds the recycler view and the
 * empty view by id and assigns them to the fragment's fields, failing when either view is missing.
 * unbind clears both fields and drops the fragment reference.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main.locked.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;

public class InstalledAppsFragment_ViewBinding implements Unbinder {
  private InstalledAppsFragment target;

  @UiThread
  public InstalledAppsFragment_ViewBinding(InstalledAppsFragment target, View source) {
    this.target = target;

    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstalledAppsFragment target = this.target;
    // Calling unbind a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllApps = null;
    target.emptyView = null;
  }
}
