/*
 * Connects the private photo screen to its layout. It looks up the banner container, root view,
 * album list, empty view and toolbar in the given view and assigns them to the activity. Clicks on
 * the add button go to the activity's onClick through a debouncing listener. unbind nulls those
 * fields and removes the click listener, and a second call throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.photo.vault;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyRecyclerView;
import com.taldalia.app.locker.applock.fingerprint.ui.custom.EmptyView;

public class PrivatePhotoActivity_ViewBinding implements Unbinder {
    private PrivatePhotoActivity target;

    private View view2131296332;

    @UiThread
    public PrivatePhotoActivity_ViewBinding(PrivatePhotoActivity target) {
        // With no view given, the activity's window decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivatePhotoActivity_ViewBinding(final PrivatePhotoActivity target, View source) {
        this.target = target;

        View view;
        target.viewBannerAdsBottom = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAdsBottom'", FrameLayout.class);
        target.viewRoot = Utils.findRequiredView(source, R.id.activity_private_photo, "field 'viewRoot'");
        target.rvPhotoVault = Utils.findRequiredViewAsType(source, R.id.rv_vault, "field 'rvPhotoVault'", EmptyRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
        // Held so unbind can detach the listener from this same button.
        view2131296332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivatePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call fail the check above.
        this.target = null;

        target.viewBannerAdsBottom = null;
        target.viewRoot = null;
        target.rvPhotoVault = null;
        target.emptyView = null;
        target.mToolbar = null;

        view2131296332.setOnClickListener(null);
        view2131296332 = null;
    }
}
