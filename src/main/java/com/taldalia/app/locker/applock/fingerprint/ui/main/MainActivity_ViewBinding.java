/*
 * Connects a MainActivity's view fields to the views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * The two-argument one looks up each required view, casts it to the field's type, and attaches a
 * debounced click handler on the add button that calls addToVault. The binding keeps the target
 * and the add button so that unbind, which may run only once, can null every bound field and
 * detach that listener.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.navigationdrawer.MyNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private MainActivity target;

    /**
     * Kept apart from target.btnAd so unbind can still remove the click listener after that field
     * is cleared.
     */
    private View btnAdView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // Each required lookup throws with the field's name in the message if the id is absent
        // under source, so a layout missing any of these views stops binding here.
        target.viewRoot = Utils.findRequiredView(source, R.id.main_container, "field 'viewRoot'");
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mMyNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mMyNavigationView'", MyNavigationView.class);
        target.adBottomCotainer = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'adBottomCotainer'", ViewGroup.class);
        target.adsBottom = Utils.findRequiredViewAsType(source, R.id.ads_bottom, "field 'adsBottom'", FrameLayout.class);
        View view;
        // The add button is looked up once as a plain View, so the same reference serves both the
        // typed field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAd' and method 'addToVault'");
        target.btnAd = Utils.castView(view, R.id.btn_add, "field 'btnAd'", ImageButton.class);
        btnAdView = view;
        // Debouncing ignores repeat clicks until the current one has been handled, so rapid taps
        // call addToVault once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addToVault();
            }
        });
        target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
        target.appBarSlidingTab = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarSlidingTab'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind already ran; a second call is rejected rather than silently
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.tvLoading = null;
        target.mToolbar = null;
        target.mDrawerLayout = null;
        target.mMyNavigationView = null;
        target.adBottomCotainer = null;
        target.adsBottom = null;
        target.btnAd = null;
        target.slidingTabs = null;
        target.mProgressBar = null;
        target.appBarSlidingTab = null;

        // The listener is removed through the saved view because target.btnAd was already cleared
        // above.
        btnAdView.setOnClickListener(null);
        btnAdView = null;
    }
}
