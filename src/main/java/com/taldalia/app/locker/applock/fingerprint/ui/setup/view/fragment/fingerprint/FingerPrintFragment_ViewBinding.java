/*
 * Binds FingerPrintFragment's views from its inflated layout and routes clicks on Enable, Not now
 * and Back to the fragment's handlers. The constructor fills the fragment's fields and keeps each
 * clickable view, so that unbind can later detach its listener; unbind clears everything and can
 * run only once.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.setup.view.fragment.fingerprint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class FingerPrintFragment_ViewBinding implements Unbinder {
  private FingerPrintFragment target;

  private View btnEnableView;
  private View btnNotNowView;
  private View btnBackView;

  @UiThread
  public FingerPrintFragment_ViewBinding(FingerPrintFragment target, View source) {
    // Stored so unbind can null the fragment's fields; a null target afterwards marks the bindings
    // as cleared.
    this.target = target;

    View view;
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    // The description names the field and the method, so a missing view yields a readable error.
    view = Utils.findRequiredView(source, R.id.btn_enable, "field 'btnEnable' and method 'useFingerPrint'");
    target.btnEnable = Utils.castView(view, R.id.btn_enable, "field 'btnEnable'", Button.class);
    btnEnableView = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a quick double tap calls useFingerPrint once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.useFingerPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_not_now, "field 'btnNotNow' and method 'notUseFingerPrintNow'");
    target.btnNotNow = Utils.castView(view, R.id.btn_not_now, "field 'btnNotNow'", Button.class);
    btnNotNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notUseFingerPrintNow();
      }
    });
    // Back has a handler but no field, so only its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FingerPrintFragment target = this.target;
    // A second unbind fails fast instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.btnEnable = null;
    target.btnNotNow = null;

    btnEnableView.setOnClickListener(null);
    btnEnableView = null;
    btnNotNowView.setOnClickListener(null);
    btnNotNowView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
