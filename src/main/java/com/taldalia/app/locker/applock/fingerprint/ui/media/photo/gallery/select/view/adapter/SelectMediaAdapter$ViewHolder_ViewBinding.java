/*
 * Binds the photo, cover, name and video-marker views of a SelectMediaAdapter row into its
 * ViewHolder, and forwards taps on the cv_container card to the holder's onClick. unbind clears
 * those fields and detaches the listener, and a second unbind throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.gallery.select.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SelectMediaAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelectMediaAdapter.ViewHolder target;

    private View cvContainer;

    @UiThread
    public SelectMediaAdapter$ViewHolder_ViewBinding(final SelectMediaAdapter.ViewHolder target, View source) {
        this.target = target;


            // Each lookup throws if the row layout lacks the id or the view is not of the given
            // class; the quoted text names the field in that error.
            target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imv_photo, "field 'imgPhoto'", ImageView.class);


            target.imgCover = Utils.findRequiredViewAsType(source, R.id.imv_cover, "field 'imgCover'", ImageView.class);


            target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);


            target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_is_video, "field 'ivVideo'", ImageView.class);


        View view;
            // The card view is kept in a field so that unbind can remove its listener. The
            // debouncing wrapper ignores taps that come before the main thread re-enables clicks.
            view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
            cvContainer = view;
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
        SelectMediaAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target nulled first, a repeated unbind throws "Bindings already cleared." before
        // any field is touched.
        this.target = null;

        target.imgPhoto = null;
        target.imgCover = null;
        target.tvName = null;
        target.ivVideo = null;


            // Removing the listener keeps the card from calling back into a holder that has been
            // unbound.
            cvContainer.setOnClickListener(null);
            cvContainer = null;

    }
}
