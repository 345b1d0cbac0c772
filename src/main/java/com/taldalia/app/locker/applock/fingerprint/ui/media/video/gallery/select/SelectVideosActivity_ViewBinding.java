/*
 * Binds SelectVideosActivity's annotated fields and its OK-button click handler to views in its
 * layout, and clears them again on unbind. Binding must happen after the layout is set, because
 * each lookup is required and fails when the view is absent. unbind may run only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SelectVideosActivity_ViewBinding implements Unbinder {
    private View viewBtnOk;
    private SelectVideosActivity target;
    @UiThread
    public SelectVideosActivity_ViewBinding(SelectVideosActivity mSelectVideosActivity) {
        // Without an explicit root view, the window's decor view is searched.
        this(mSelectVideosActivity, mSelectVideosActivity.getWindow().getDecorView());
    }

    @UiThread
    public SelectVideosActivity_ViewBinding(SelectVideosActivity mSelectVideosActivity, View view) {
        this.target = mSelectVideosActivity;
        mSelectVideosActivity.viewRoot = Utils.findRequiredView(view, R.id.view_root, "field 'viewRoot'");
        mSelectVideosActivity.rvVideos = Utils.findRequiredViewAsType(view, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
        this.viewBtnOk = Utils.findRequiredView(view, R.id.btn_ok, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onClick once.
        this.viewBtnOk.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                mSelectVideosActivity.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectVideosActivity mSelectVideosActivity = this.target;
        // A second unbind finds target already null and throws, so the bindings are cleared only
        // once.
        if (mSelectVideosActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            mSelectVideosActivity.viewRoot = null;
            mSelectVideosActivity.rvVideos = null;
            // Removing the click listener stops the button from holding a reference to the
            // activity.
            this.viewBtnOk.setOnClickListener(null);
            this.viewBtnOk = null;
        }
    }
}
