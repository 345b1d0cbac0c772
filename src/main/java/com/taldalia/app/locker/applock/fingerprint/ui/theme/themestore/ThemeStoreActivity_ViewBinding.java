/*
 * Looks up ThemeStoreActivity's four bound views by id and assigns them to its fields, then sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as the
 * search root. Each required lookup fails with an exception naming the field if its view is
 * missing or of the wrong type.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class ThemeStoreActivity_ViewBinding implements Unbinder {
  private ThemeStoreActivity target;

  @UiThread
  public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target) {
    // The decor view covers the whole content set by setContentView, so it must be called after
    // the layout is inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeStoreActivity_ViewBinding(ThemeStoreActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_theme_store, "field 'viewRoot'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTabLayout'", TabLayout.class);
    target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeStoreActivity target = this.target;
    // Clearing target first makes a second unbind call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.viewRoot = null;
    target.mTabLayout = null;
    target.viewBannerAdsBottom = null;
  }
}
