/*
 * Connects SelectMediaActivity's fields to views in its layout and sends OK-button taps to the
 * activity's onClick, then reverses all of it in unbind. The one-argument constructor searches the
 * whole window, and unbind may run only once, since a second call throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SelectMediaActivity_ViewBinding implements Unbinder {
    private SelectMediaActivity target;

    private View btnOk;

    @UiThread
    public SelectMediaActivity_ViewBinding(SelectMediaActivity target) {
        // The decor view is the search root, so the activity's content view must already be set,
        // or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMediaActivity_ViewBinding(final SelectMediaActivity target, View source) {
        this.target = target;


            target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");


            target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);


        View view;
            // The button is kept in a field only so that unbind can detach its listener later.
            view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
            btnOk = view;
            // The debouncing listener ignores further taps until the main thread re-enables it, so
            // a quick double tap runs onClick once.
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
        SelectMediaActivity target = this.target;
        // Clearing target before the fields makes any later unbind fail fast instead of touching
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewRoot = null;
        target.rvPhotos = null;


            btnOk.setOnClickListener(null);
            btnOk = null;

    }
}
