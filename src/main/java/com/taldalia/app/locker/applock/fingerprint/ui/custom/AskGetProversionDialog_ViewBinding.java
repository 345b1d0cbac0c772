/*
 * ButterKnife binding for AskGetProversionDialog. It looks up the three buttons in the inflated
 * view, routes each click to the dialog's onClick, and unbind detaches those listeners again. It
 * keeps the target and each button so unbind can clear them, and findRequiredView throws if a
 * button id is missing from the layout.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class AskGetProversionDialog_ViewBinding implements Unbinder {
  private AskGetProversionDialog target;

  /**
   * Holds the btn_no_thank view so unbind can remove its listener; the next two fields do the same
   * for btn_later and btn_ok_buy.
   */
  private View view7f0a0121;

  private View view7f0a00b3;

  private View view7f0a00c4;

  @UiThread
  public AskGetProversionDialog_ViewBinding(AskGetProversionDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_no_thank, "method 'onClick'");
    view7f0a0121 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_later, "method 'onClick'");
    view7f0a00b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok_buy, "method 'onClick'");
    view7f0a00c4 = view;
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
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;
    view7f0a00c4.setOnClickListener(null);
    view7f0a00c4 = null;
  }
}
