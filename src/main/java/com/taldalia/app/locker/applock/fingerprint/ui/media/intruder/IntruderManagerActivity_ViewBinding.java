/*
 * Butter Knife view binding for IntruderManagerActivity. It looks up required views in a source
 * view and assigns them to the activity's fields. Save-to-gallery, delete and cancel all route
 * clicks to onViewClicked through debouncing listeners. unbind clears those fields and listeners
 * and may be called only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.intruder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class IntruderManagerActivity_ViewBinding implements Unbinder {
    private IntruderManagerActivity target;
    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View view7f09026d;
    private View view7f090255;
    private View view7f09024e;

    @UiThread
    public IntruderManagerActivity_ViewBinding(IntruderManagerActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntruderManagerActivity_ViewBinding(final IntruderManagerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type,
        // naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.llBottomNavContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_nav_container, "field 'llBottomNavContainer'", LinearLayout.class);
        target.rlViewRoot = Utils.findRequiredViewAsType(source, R.id.rl_view_root, "field 'rlViewRoot'", RelativeLayout.class);
        target.viewAd = Utils.findRequiredViewAsType(source, R.id.view_ad, "field 'viewAd'", FrameLayout.class);

        view7f09026d = Utils.findRequiredView(source, R.id.tv_save_to_gallery, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers
        // onViewClicked once.
        view7f09026d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view7f090255 = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        view7f090255.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view7f09024e = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        view7f09024e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntruderManagerActivity target = this.target;
        // A second unbind fails fast instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.toolBar = null;
        target.llBottomNavContainer = null;
        target.rlViewRoot = null;
        target.viewAd = null;

        // Removing the listeners drops the anonymous classes' references to target, so the views
        // no longer keep the activity reachable.
        view7f09026d.setOnClickListener(null);
        view7f09026d = null;
        view7f090255.setOnClickListener(null);
        view7f090255 = null;
        view7f09024e.setOnClickListener(null);
        view7f09024e = null;
    }
}
