/*
 * Connects a SelectVideoAdapter.ViewHolder to its item layout. The constructor finds the
 * thumbnail, selection cover and name views by id and stores them on the holder. It also sends
 * clicks on the cv_container view to the holder's onClick through a debouncing listener. unbind
 * clears all of this and may run only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.media.video.gallery.select.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class SelectVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectVideoAdapter.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener set on this view.
   */
  private View view2131296425;

  @UiThread
  public SelectVideoAdapter$ViewHolder_ViewBinding(final SelectVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgVideoLeft = Utils.findRequiredViewAsType(source, R.id.imv_video_left, "field 'imgVideoLeft'", ImageView.class);
    target.imgCoverLeft = Utils.findRequiredViewAsType(source, R.id.imv_cover_left, "field 'imgCoverLeft'", ImageView.class);
    target.tvNameVideoLeft = Utils.findRequiredViewAsType(source, R.id.tv_name_video_left, "field 'tvNameVideoLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_container, "method 'onClick'");
    view2131296425 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not toggle
    // the selection twice.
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
    SelectVideoAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call finds it cleared and throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoLeft = null;
    target.imgCoverLeft = null;
    target.tvNameVideoLeft = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
