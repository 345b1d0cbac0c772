/*
 * Connects the activity's annotated fields and click handler to views in a layout. The constructor
 * looks up each view by id, fails if one is missing, and wires the three action buttons to the
 * activity's onClick through debouncing listeners. unbind reverses this and may run only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DetailAlbumMediaInVaultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings have already been cleared.
   */
  private DetailAlbumMediaInVaultActivity target;

  /**
   * The button views are kept so that unbind can detach their listeners.
   */
  private View view2131296560;
  private View view2131296554;
  private View view2131296561;

  @UiThread
  public DetailAlbumMediaInVaultActivity_ViewBinding(DetailAlbumMediaInVaultActivity target) {
    // With no source given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumMediaInVaultActivity_ViewBinding(DetailAlbumMediaInVaultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    view2131296560 = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // so rapid taps produce a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_select_all, "method 'onClick'");
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
    view2131296561 = view;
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
    DetailAlbumMediaInVaultActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.rvPhotos = null;
    target.contanerBannerAds = null;
    target.viewBannerAds = null;
    target.bottomTabs = null;

    // Clearing the listeners stops the button views from referencing the activity after unbind.
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
  }
}
