/*
 * ButterKnife binding for SelectAppToLockFragment. The constructor finds the four views by id in
 * the inflated layout, stores them in the fragment's fields, and sends Done-button clicks through
 * a debouncing listener to the fragment's onClick. unbind reverses all of this and may run only
 * once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.selectapptolock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;

public class SelectAppToLockFragment_ViewBinding implements Unbinder {
  private SelectAppToLockFragment target;

  private View btnDoneView;

  @UiThread
  public SelectAppToLockFragment_ViewBinding(final SelectAppToLockFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // message names the field.
    target.rvAllApps = Utils.findRequiredViewAsType(source, R.id.rv_all_apps, "field 'rvAllApps'", EmptyRecyclerView.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    view = Utils.findRequiredView(source, R.id.btn_done_button, "field 'btnDone' and method 'onClick'");
    target.btnDone = view;
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyView = Utils.findRequiredView(source, R.id.tv_no_result_search, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppToLockFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAllApps = null;
    target.viewRoot = null;
    target.btnDone = null;
    target.emptyView = null;

    // btnDoneView is kept apart from the target fields so its listener can still be removed after
    // those fields are nulled.
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
  }
}
