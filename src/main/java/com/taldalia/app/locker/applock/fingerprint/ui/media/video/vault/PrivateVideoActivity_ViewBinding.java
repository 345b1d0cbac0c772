/*
 * Connects PrivateVideoActivity's annotated fields to views in its layout and routes the add
 * button's clicks to its onClick. The constructor fills the fields from a root view. unbind clears
 * the fields and the listener, and a second unbind throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;

public class PrivateVideoActivity_ViewBinding implements Unbinder {
  private PrivateVideoActivity target;

  private View view2131296332;

  @UiThread
  public PrivateVideoActivity_ViewBinding(PrivateVideoActivity target) {
    // When no root is given, the lookups search the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateVideoActivity_ViewBinding(final PrivateVideoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or, for typed fields, if the view is of
    // another class, so a layout mismatch fails at bind time rather than later.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_video, "field 'viewRoot'");
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
    target.rvVideoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvVideoVault'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view2131296332 = view;
    // The debouncing listener ignores a click that follows another too closely, so one tap cannot
    // run onClick twice.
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
    PrivateVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else is what makes a second unbind fail the check above.
    this.target = null;

    target.viewRoot = null;
    target.viewBannerAdsBottom = null;
    target.rvVideoVault = null;
    target.emptyView = null;

    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
