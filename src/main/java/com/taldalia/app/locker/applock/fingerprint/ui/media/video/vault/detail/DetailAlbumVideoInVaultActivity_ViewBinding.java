/*
 * Connects DetailAlbumVideoInVaultActivity's five annotated fields to its layout. It routes clicks
 * on the trash, select-all and unlock buttons to the one onClick, which tells them apart by id.
 * The constructor does all lookups at once, unbind reverses them, and a second unbind throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DetailAlbumVideoInVaultActivity_ViewBinding implements Unbinder {
  private DetailAlbumVideoInVaultActivity target;

  private View view2131296560;

  private View view2131296554;

  private View view2131296561;

  @UiThread
  public DetailAlbumVideoInVaultActivity_ViewBinding(DetailAlbumVideoInVaultActivity target) {
    // Without an explicit root, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAlbumVideoInVaultActivity_ViewBinding(final DetailAlbumVideoInVaultActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class for a typed field, throws here, so a layout
    // mismatch shows up when the activity binds.
    target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.contanerBannerAds = Utils.findRequiredView(source, R.id.contaner_banner_ads, "field 'contanerBannerAds'");
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads, "field 'viewBannerAds'", FrameLayout.class);
    target.bottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'bottomTabs'");
    // Each button is kept in its own field so unbind can remove that exact listener; the shared
    // local is only used while wiring.
    view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
    view2131296560 = view;
    // Debouncing ignores a click that comes too soon after another, so a double tap does not run
    // an action twice.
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
    DetailAlbumVideoInVaultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw.
    this.target = null;

    target.viewRoot = null;
    target.rvVideos = null;
    target.contanerBannerAds = null;
    target.viewBannerAds = null;
    target.bottomTabs = null;

    // Removing the listeners means the buttons keep no reference to the activity through this
    // binding.
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
  }
}
