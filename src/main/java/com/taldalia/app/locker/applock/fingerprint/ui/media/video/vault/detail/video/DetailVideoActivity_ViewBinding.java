/*
 * Finds the views that DetailVideoActivity marks with @BindView and assigns them to its fields. It
 * then attaches click listeners for the five @OnClick ids, all of which forward to the activity's
 * single onClick method. ButterKnife.bind in initViews creates an instance for the activity, and
 * the one-argument constructor searches the window's decor view. unbind reverses every field
 * assignment and listener and can run only once per instance.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.vault.detail.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class DetailVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings were already released.
     */
    private DetailVideoActivity target;

    /**
     * Views are kept so unbind can detach each listener without looking the views up again.
     */
    private View viewImgTrash;
    private View viewImgUnlock;
    private View viewImgShare;
    private View viewImgDetail;
    private View viewContainerVideoView;

    @UiThread
    public DetailVideoActivity_ViewBinding(DetailVideoActivity target) {
        // The decor view is the search root, so any view in the activity's layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailVideoActivity_ViewBinding(final DetailVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field when an id is absent from the
        // layout, so a missing view fails at bind time rather than as a null later.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
        target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
        target.viewBottomTabs = Utils.findRequiredView(source, R.id.bottom_tabs, "field 'viewBottomTabs'");
        target.mediaControllerLayout = Utils.findRequiredView(source, R.id.media_controller, "field 'mediaControllerLayout'");
        view = Utils.findRequiredView(source, R.id.img_trash, "method 'onClick'");
        viewImgTrash = view;
        // DebouncingOnClickListener drops clicks that arrive before an earlier one has been
        // released on the main thread, so a fast double tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // All five ids share one onClick, and the activity branches on view.getId().
        view = Utils.findRequiredView(source, R.id.img_unlock, "method 'onClick'");
        viewImgUnlock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        viewImgShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_detail, "method 'onClick'");
        viewImgDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_video_view, "method 'onClick'");
        viewContainerVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets the field be nulled first, so a second unbind throws
        // IllegalStateException instead of clearing twice.
        DetailVideoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.viewRoot = null;
        target.viewBottomTabs = null;
        target.mediaControllerLayout = null;

        // Listeners are removed before the references are dropped, so these views stop calling
        // into the activity.
        viewImgTrash.setOnClickListener(null);
        viewImgTrash = null;
        viewImgUnlock.setOnClickListener(null);
        viewImgUnlock = null;
        viewImgShare.setOnClickListener(null);
        viewImgShare = null;
        viewImgDetail.setOnClickListener(null);
        viewImgDetail = null;
        viewContainerVideoView.setOnClickListener(null);
        viewContainerVideoView = null;
    }
}
