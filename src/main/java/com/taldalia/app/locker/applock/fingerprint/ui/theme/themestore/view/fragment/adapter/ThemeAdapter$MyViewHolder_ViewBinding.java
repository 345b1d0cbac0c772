/*
 * Wires the theme image, the check mark image and the click handler of one theme list row to its
 * holder, and undoes that wiring on unbind. The constructor looks up each view by id in the row
 * and fails if one is missing, then sends debounced clicks on the container to the holder's
 * onClick. unbind clears the holder's fields and the listener, and throws if it is called a second
 * time.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.theme.themestore.view.fragment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class ThemeAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private ThemeAdapter.MyViewHolder target;

    private View viewCvContainer;

    @UiThread
    public ThemeAdapter$MyViewHolder_ViewBinding(final ThemeAdapter.MyViewHolder target, View source) {
        this.target = target;

        View view;
        target.imvTheme = Utils.findRequiredViewAsType(source, R.id.img_theme, "field 'imvTheme'", ImageView.class);
        target.imvSelected = Utils.findRequiredViewAsType(source, R.id.img_item_them_check, "field 'imvSelected'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
        // Kept so that unbind can detach the click listener from the same view.
        viewCvContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ThemeAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvTheme = null;
        target.imvSelected = null;

        viewCvContainer.setOnClickListener(null);
        viewCvContainer = null;
    }
}
