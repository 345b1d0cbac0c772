/*
 * Binds ViewToolBar's toolbar, its left and right image views and its title text to views found in
 * the source view. Only the two image views get click listeners, and both forward to the toolbar's
 * onClick. unbind works only once: it nulls the four fields, removes both listeners and drops the
 * kept views, and a repeat call throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class ViewToolBar_ViewBinding implements Unbinder {
    private ViewToolBar target;

    /**
     * Only the two clickable views are kept, because unbind must remove their listeners.
     */
    private View leftClickView;
    private View rightClickView;

    @UiThread
    public ViewToolBar_ViewBinding(final ViewToolBar target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step. It is used for fields that have no
        // click handler.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        leftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both image views call the same onClick and pass the tapped view.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
        target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewToolBar target = this.target;
        // A cleared target means unbind has already run, so it fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imgLeft = null;
        target.imgRight = null;
        target.tvTitle = null;

        // Removing the listeners stops clicks on views that are still alive from reaching the
        // toolbar.
        leftClickView.setOnClickListener(null);
        leftClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
    }
}
