/*
 * ButterKnife binding for BaseDialog. It fills the target's title, content field and both buttons
 * and attaches click handlers; unbind later nulls those fields and detaches the handlers. The
 * required lookups throw if an id is missing from the layout, and a second unbind throws.
 */
package com.taldalia.app.locker.applock.fingerprint.ui.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldalia.app.locker.applock.fingerprint.R;

public class BaseDialog_ViewBinding implements Unbinder {
  private BaseDialog target;

  /**
   * Button views kept only so unbind can detach their listeners: this one is btn_left, the next is
   * btn_right.
   */
  private View view7f0a0367;

  private View view7f0a0368;

  @UiThread
  public BaseDialog_ViewBinding(BaseDialog target, View source) {
    this.target = target;

    View view;
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", TextView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft', method 'onClick', and method 'onClickLeft'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    view7f0a0367 = view;
    // The left button calls onClick and then onClickLeft on every click, in that order; the right
    // button calls only onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    view7f0a0368 = view;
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
    // Copied to a local so the target's fields can still be cleared after this.target is set to
    // null.
    BaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTile = null;
    target.edtContent = null;
    target.btnLeft = null;
    target.btnRight = null;

    view7f0a0367.setOnClickListener(null);
    view7f0a0367 = null;
    view7f0a0368.setOnClickListener(null);
    view7f0a0368 = null;
  }
}
