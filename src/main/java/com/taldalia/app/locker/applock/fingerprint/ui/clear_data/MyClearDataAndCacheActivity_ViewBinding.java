/*
 * Wires the activity's annotated view fields and row clicks by looking each view up by id under a
 * root view. Both clear rows forward their clicks to the activity's onClick, and the views are
 * kept so unbind can later drop their listeners. unbind clears every bound field and listener and
 * can run only once per binding.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.clear_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class MyClearDataAndCacheActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MyClearDataAndCacheActivity target;

  private View viewClearCache;

  private View viewClearData;

  @UiThread
  public MyClearDataAndCacheActivity_ViewBinding(MyClearDataAndCacheActivity target) {
    // The root is the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyClearDataAndCacheActivity_ViewBinding(final MyClearDataAndCacheActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing from the
    // layout, instead of leaving a null field.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvDataSize'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnl_clear_cache, "field 'lnlClearCache' and method 'onClick'");
    target.lnlClearCache = Utils.castView(view, R.id.lnl_clear_cache, "field 'lnlClearCache'", LinearLayout.class);
    viewClearCache = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnl_clear_data, "field 'lnlClearData' and method 'onClick'");
    target.lnlClearData = Utils.castView(view, R.id.lnl_clear_data, "field 'lnlClearData'", LinearLayout.class);
    viewClearData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClearDataAndCacheActivity target = this.target;
    // Calling unbind a second time throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.tvDataSize = null;
    target.tvCacheSize = null;
    target.lnlClearCache = null;
    target.lnlClearData = null;

    // The listeners are removed so the row views no longer hold the anonymous listeners that refer
    // to the activity.
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewClearData.setOnClickListener(null);
    viewClearData = null;
  }
}
