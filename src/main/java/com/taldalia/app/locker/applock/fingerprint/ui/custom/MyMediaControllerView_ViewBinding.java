/*
 * Connects a MyMediaControllerView to its layout. The five control buttons are found by id, cast
 * to ImageView and stored in the controller's fields, and the seek bar is stored as a SeekBar. The
 * buttons and the controller root all get click listeners that call the controller's onClick.
 * unbind runs once, clearing those fields and detaching all six listeners.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class MyMediaControllerView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call is detected and rejected.
   */
  private MyMediaControllerView target;

  /**
   * This field and the five view fields below keep each clicked view so unbind can remove its
   * listener; nothing else reads them.
   */
  private View view2131296367;

  private View view2131296346;

  private View view2131296373;

  private View view2131296357;

  private View view2131296368;

  private View view2131296667;

  @UiThread
  public MyMediaControllerView_ViewBinding(MyMediaControllerView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'btnPause' and method 'onClick'");
    // castView checks that the found view is an ImageView, throwing with the field name if it is
    // not, and the result is stored in the target's field.
    target.btnPause = Utils.castView(view, R.id.btn_pause, "field 'btnPause'", ImageView.class);
    view2131296367 = view;
    // The debouncing listener ignores clicks that arrive while a previous debounced click is still
    // being handled. It then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ffwd, "field 'btnFfwd' and method 'onClick'");
    target.btnFfwd = Utils.castView(view, R.id.btn_ffwd, "field 'btnFfwd'", ImageView.class);
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rew, "field 'btnRew' and method 'onClick'");
    target.btnRew = Utils.castView(view, R.id.btn_rew, "field 'btnRew'", ImageView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_video, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next_video, "field 'btnNext'", ImageView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prev_video, "field 'btnPrev' and method 'onClick'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev_video, "field 'btnPrev'", ImageView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar is bound as a field only; its changes are handled by the listener set in
    // anchorVideoView.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.time_progress, "field 'mProgress'", SeekBar.class);
    // The controller root gets a listener but no field, so clicks on it reach onClick's empty
    // media_controller case.
    view = Utils.findRequiredView(source, R.id.media_controller, "method 'onClick'");
    view2131296667 = view;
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
    MyMediaControllerView target = this.target;
    // target is cleared before the fields, so this check makes a repeat unbind throw instead of
    // reaching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPause = null;
    target.btnFfwd = null;
    target.btnRew = null;
    target.btnNext = null;
    target.btnPrev = null;
    target.mProgress = null;

    // Listeners are removed through the stored views rather than the target fields, because those
    // fields were just nulled.
    view2131296367.setOnClickListener(null);
    view2131296367 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
  }
}
